/*
 * Parses a vertex position from text into four public doubles. The three-argument constructor
 * delegates with w '1.0', and the no-argument constructor gives the origin.
 */
package objparser;

/**
 * Posicion de un vertice. La w vale 1 cuando el fichero no la da.
 */
public class VertexPosition {
	public double x;
	public double y;
	public double z;
	public double w;

	/**
	 * Constructor de un vertice sin posicion (0, 0, 0).
	 */
	public VertexPosition() {
		x = 0.0;
		y = 0.0;
		z = 0.0;
		w = 1.0;
	}

	/**
	 * Constructor de la clase.
	 */
	public VertexPosition(String stX, String stY, String stZ) {
		this(stX, stY, stZ, "1.0");
	}

	/**
	 * Constructor de la clase con coordenada w.
	 */
	public VertexPosition(String stX, String stY, String stZ, String stW) {
		// Text such as 'x' makes parseDouble throw NumberFormatException, an unchecked exception
		// that propagates to the caller.
		x = Double.parseDouble(stX);
		y = Double.parseDouble(stY);
		z = Double.parseDouble(stZ);
		w = Double.parseDouble(stW);
	}
}
