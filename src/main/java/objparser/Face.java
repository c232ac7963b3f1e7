/*
 * Plain holder for three integer vertex indices, set once by the constructor and read through
 * public fields.
 */
package objparser;

/**
 * Cara triangular: los indices de sus tres vertices en la pieza.
 */
public class Face {
	public int v0;
	public int v1;
	public int v2;

	/**
	 * Constructor de la clase.
	 */
	public Face(int i0, int i1, int i2) {
		v0 = i0;
		v1 = i1;
		v2 = i2;
	}
}
