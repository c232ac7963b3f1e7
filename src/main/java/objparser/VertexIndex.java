/*
 * Splits one face word on slashes into vertex, texture and normal indices, leaving 0 for any part
 * that is absent or empty.
 */
package objparser;

/**
 * Indices de un vertice de cara: v, v/vt, v//vn o v/vt/vn. Un indice que no se da vale 0.
 */
public class VertexIndex {
	public int vertex;
	public int texture;
	public int normal;

	/**
	 * Constructor de la clase.
	 */
	public VertexIndex(String word) {
		String[] part = word.split("/");
		vertex = parseIndex(part, 0);
		texture = parseIndex(part, 1);
		normal = parseIndex(part, 2);
	}

	/**
	 * Lee un indice, o 0 si no se da.
	 */
	private static int parseIndex(String[] part, int i) {
		// For '3//2', the split gives ['3', '', '2'], so texture is 0; for '3', parts 1 and 2 are
		// absent. Negative values pass through unchanged.
		if (i >= part.length || part[i].isEmpty()) return 0;
		return Integer.parseInt(part[i]);
	}
}
