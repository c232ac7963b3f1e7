package objparser;

/**
 * Pairs one position, texture coordinate and normal, compared by reference. An index of -1 means
 * no piece has assigned it a slot yet.
 */
public class AttribVertex {
	private VertexPosition vp;
	private VertexTexCoord vt;
	private VertexNormal vn;
	
	private int index; 
	
	/**
	 * Contructor de vertice atribuido.
	 */
	public AttribVertex(VertexPosition p, VertexTexCoord t, VertexNormal n) {
		vp = p;
		vt = t;
		vn = n;
		index = -1;
	}
	
	/**
	 * Devuelve el indice del vertice atribuido.
	 */
	public int getIndex() {
		return index;
	}

	/**
	 * Asigna el indice del vertice atribuido.
	 */
	public void setIndex(int i) {
		index = i;
	}
	
	/**
	 * Devuelve la vertice de posicion.
	 */
	public VertexPosition getPosition() {
		return vp;
	}

	/**
	 * Devuelve el vertice de coordenadas de textura.
	 */
	public VertexTexCoord getTexCoord() {
		return vt;
	}
	
	/**
	 * Devuelve el vertice de normal.
	 */
	public VertexNormal getNormal() {
		return vn;
	}
	
	/**
	 * Compara referencias de vertices.
	 */
	public boolean isEqual(VertexPosition p, VertexTexCoord t, VertexNormal n) {
		if (vp == p && vt == t && vn == n) {
			return true;
		}
		else {
			return false;
		}
	}
}
