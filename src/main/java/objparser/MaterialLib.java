package objparser;

import java.io.PrintStream;
import java.util.Vector;

public class MaterialLib {
	private Vector<Material> list;
	private Material active;

	/**
	 * Constructor de la clase
	 */
	public MaterialLib() {
		list = new Vector<Material>();
		active = null;
	}

	/**
	 * Devuelve la lista de materiales de la libreria
	 */
	public Vector<Material> getList() {
		return list;
	}
	
	/**
	 * Anade un nuevo material a la lista.
	 */
	public void NewMtl(String n) {
		// Codes follow the position within this library: the first material is mtl0, the second
		// mtl1.
		String code = "mtl" + list.size();
		active = new Material(n, code);
		list.add(active);
	}

	/**
	 * Coeficientes de reflexion ambiente (R, G, B).
	 */
	public void SetAmbientReflect(String stR, String stG, String stB) {
		// Attribute lines that come before any newmtl have no target and are ignored.
		if (active == null) return;
		active.SetAmbientReflect(stR, stG, stB);
	}

	/**
	 * Coeficientes de reflexion difusa (R, G, B).
	 */
	public void SetDifusseReflect(String stR, String stG, String stB) {
		if (active == null) return;
		active.SetDifusseReflect(stR, stG, stB);		
	}

	/**
	 * Coeficientes de reflexion especular (R, G, B).
	 */
	public void SetSpecularReflect(String stR, String stG, String stB) {
		if (active == null) return;
		active.SetSpecularReflect(stR, stG, stB);
	}

	/**
	 * Coeficiente de determinacion del nivel de brillo de la reflexion especular.
	 */
	public void SetShininess(String stNs) {
		if (active == null) return;
		active.SetShininess(stNs);
	}

	/**
	 * Coeficiente de disolucion.
	 */
	public void SetDissolved(String stA) {
		if (active == null) return;
		active.SetDissolved(stA);		
	}
	
	/**
	 * Coeficiente de transparencia (1- coeficiente de disolucion).
	 */
	public void SetTransparency(String stA) {
		if (active == null) return;
		active.SetTransparency(stA);
	}
	
	/**
	 * Modelo de iluminacion de un material.
	 */
	public void SetIllumination(String stI) {
		if (active == null) return;
		active.SetIllumination(stI);
	}
	
	/**
	 * Textura difusa de un material.
	 */
	public void SetTexture(String stTex) {
		if (active == null) return;
		active.SetTexture(stTex);
	}

	/**
	 * Distorsion del normal de un material.
	 */
	public void SetNormalmap(String stNm) {
		if (active == null) return;
		active.SetNormalmap(stNm);
	}
	
	/**
	 * Selecciona un material en la libreria por su nombre.
	 */
	public Material GetMaterial(String name) {
		for (int i = 0; i < list.size(); i++) {
			if (list.elementAt(i).equals(name)) {
				return list.elementAt(i);
			}
		}
		return null;
	}

	/**
	 * Genera las definiciones de los materiales.
	 */
	public void printMaterials(PrintStream stream) {
		// Materials are emitted in definition order, so each one is declared under its code in the
		// generated constructor.
		for (int i = 0; i < list.size(); i++) {
			Material material = list.elementAt(i);
			material.printMaterial(stream);
		}
	}
}
