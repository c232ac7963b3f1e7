package objparser;

import java.io.PrintStream;

/**
 * Defaults: white ambient and diffuse, no specular, shininess 16, opaque, illumination model 2.
 */
public class Material {
	private String code;
	private String name;
	private double Ka[] = {1.0, 1.0, 1.0};	//Coefficientes de reflexion ambiente (color)
	private double Kd[] = {1.0, 1.0, 1.0};	//Coefficientes de reflexion difusa (color)
	private double Ks[] = {0.0, 0.0, 0.0};	//Coefficientes de reflexion especular (color)
	private double Ns = 16;			//Coefficientes de brillo especular.
	private double d = 1.0;			//Coeficiente de disolucion o transparencia		
	private int illum = 2;			//Modelo de iluminacion
	private String texture = null;		//Textura difusa
	private String normalmap = null;	//Textura bump/normal mapping.
	
	/**
	 * Constructor del material.
	 */
	public Material(String n, String c) {
		code = c;
		name = n;
	}
	
	/**
	 * Coeficientes de reflexion ambiente (R, G, B).
	 */
	public void SetAmbientReflect(String stR, String stG, String stB) {
		// Text that isn't a number throws NumberFormatException and leaves the earlier components
		// already set.
		Ka[0] = Double.parseDouble(stR);
		Ka[1] = Double.parseDouble(stG);
		Ka[2] = Double.parseDouble(stB);
	}
	
	/**
	 * Coeficientes de reflexion difusa (R, G, B).
	 */
	public void SetDifusseReflect(String stR, String stG, String stB) {
		Kd[0] = Double.parseDouble(stR);
		Kd[1] = Double.parseDouble(stG);
		Kd[2] = Double.parseDouble(stB);
	}
	
	/**
	 * Coeficientes de reflexion especular (R, G, B).
	 */
	public void SetSpecularReflect(String stR, String stG, String stB) {
		Ks[0] = Double.parseDouble(stR);
		Ks[1] = Double.parseDouble(stG);
		Ks[2] = Double.parseDouble(stB);
	}
	
	/**
	 * Coeficiente de determinacion del nivel de brillo de la reflexion especular.
	 */
	public void SetShininess(String stNs) {
		Ns = Double.parseDouble(stNs);
	}
		
	/**
	 * Coeficiente de disolucion.
	 */
	public void SetDissolved(String stA) {
		d = Double.parseDouble(stA);
	}

	/**
	 * Coeficiente de transparencia (1- coeficiente de disolucion).
	 */
	public void SetTransparency(String stA) {
		// Stores the complement, so a transparency of 0.25 gives d = 0.75.
		d = 1.0 - Double.parseDouble(stA);
	}
	
	/**
	 * Modelo de iluminacion.
	 */
	public void SetIllumination(String stI) {
		illum = Integer.parseInt(stI);
	}
	
	/**
	 * Textura difusa.
	 */
	public void SetTexture(String stTex) {
		texture = stTex;
	}

	/**
	 * Distorsion del normal del material.
	 */
	public void SetNormalmap(String stNm) {
		normalmap = stNm;
	}

	/**
	 * Compara nombres.
	 */
	public boolean equals(String n) {
		if (name.equals(n)) return true;
		else return false;
	}
	
	/**
	 * Codigo del material.
	 */
	public String GetCode() {
		return code;
	}

	/**
	 * Genera el codigo fuente de un material
	 */
	public void printMaterial(PrintStream stream) {
		stream.println("\t" + "Material* " + code + " = new Material();");
		// Appending f turns Java's double text into a C++ float literal, e.g. 0.5 becomes "0.5f"
		// and 1.0E-5 becomes "1.0E-5f".
		stream.println("\t" + code + "->SetAmbientReflect(" + Ka[0] + "f, " + Ka[1] + "f, " + Ka[2] + "f);");
		stream.println("\t" + code + "->SetDifusseReflect(" + Kd[0] + "f, " + Kd[1] + "f, " + Kd[2] + "f);");
		stream.println("\t" + code + "->SetSpecularReflect(" + Ks[0] + "f, " + Ks[1] + "f, " + Ks[2] + "f);");
		stream.println("\t" + code + "->SetShininess(" + Ns + "f);");
		// A texture call is emitted only when a diffuse texture was given.
		if (texture != null) {
			stream.println("\t" + code + "->InitTexture(\"" + texture + "\");");
		}
		stream.println("");
	}

}
