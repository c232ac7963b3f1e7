/*
 * Parses texture coordinates from text into s, t and r. The two-argument constructor delegates
 * with r '0.0', and the no-argument constructor gives all zeros.
 */
package objparser;

/**
 * Coordenadas de textura de un vertice. La r vale 0 cuando el fichero no la da.
 */
public class VertexTexCoord {
	public double s;
	public double t;
	public double r;

	/**
	 * Constructor de un vertice sin coordenadas de textura (0, 0).
	 */
	public VertexTexCoord() {
		s = 0.0;
		t = 0.0;
		r = 0.0;
	}

	/**
	 * Constructor de la clase.
	 */
	public VertexTexCoord(String stS, String stT) {
		this(stS, stT, "0.0");
	}

	/**
	 * Constructor de la clase con coordenada r.
	 */
	public VertexTexCoord(String stS, String stT, String stR) {
		// Non-numeric text throws NumberFormatException, which propagates unchecked.
		s = Double.parseDouble(stS);
		t = Double.parseDouble(stT);
		r = Double.parseDouble(stR);
	}
}
