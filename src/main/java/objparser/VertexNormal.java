/*
 * Holds a normal as three doubles, either defaulting to (0, 0, 1) or parsed from text.
 */
package objparser;

public class VertexNormal {
	public double x;
	public double y;
	public double z;
	
	public VertexNormal() {
		x = 0.0;
		y = 0.0;
		z = 1.0;
	}	
	
	public VertexNormal(String stX, String stY, String stZ) {
		x = Double.parseDouble(stX);
		y = Double.parseDouble(stY);
		z = Double.parseDouble(stZ);
	}	
}
