/*
 * Collects the triangles of one part of a model and writes them as C++ arrays plus a constructor.
 * Each added face passes its three corners through addAttribVertex. That method reuses an earlier
 * corner whose position, texture coordinate and normal are the same objects, so faces store
 * indexes into the shared attrib list. printCode then emits per-vertex arrays aligned with attrib
 * and an index array built from face, all named with the piece number the caller supplies.
 */
package objparser;

import java.io.PrintStream;
import java.util.Vector;

public class Piece {
	private Material mtl = null;
	/**
	 * Distinct corners in index order; each entry's index field equals its position in this list.
	 */
	private Vector<AttribVertex> attrib;
	/**
	 * Triangles stored as triples of indexes into attrib.
	 */
	private Vector<Face> face = new Vector();

	/**
	 * Constructor de la clase
	 */
	public Piece() {
		attrib = new Vector();
	}
	
	/**
	 * Selecciona un Material para usar en las caras siguientes de la pieza
	 */
	public void SetMaterial(Material material) {
		mtl = material;
	}
	
	/**
	 * Devuelve el Material de la pieza
	 */
	public Material GetMaterial() {
		return mtl;
	}
	
	/**
	 * Devuelve TRUE si la pieza no incluye ninguna cara.
	 */
	public boolean isEmpty() {
		if (face.size() == 0) {
			return true;
		}
		return false;
	}
	
	/**
	 * Anade una cara a la pieza.
	 */
	public void addFace(AttribVertex v1, AttribVertex v2, AttribVertex v3) {
		// Corners are registered in order, so the face keeps its winding. Adding (a,b,c) and then
		// (a,c,d) leaves attrib as [a,b,c,d] and the faces as {0,1,2} and {0,2,3}.
		int i1 = addAttribVertex(v1);
		int i2 = addAttribVertex(v2);
		int i3 = addAttribVertex(v3);
		face.addElement(new Face(i1, i2, i3));
	}
	
	/**
	 * Anade un vertice a la pieza.
	 */
	public int addAttribVertex(AttribVertex v) {
		// This is a linear search that compares references, not coordinate values. Corners built
		// from distinct but equal objects therefore stay separate, and the cost grows with the
		// number of stored corners.
		for (int i = 0; i < attrib.size(); i++) {
			AttribVertex attr = attrib.elementAt(i);
			if (attr.isEqual(v.getPosition(), v.getTexCoord(), v.getNormal())) {
				return attr.getIndex();
			}
		}
		
		// The index is the size before the append, so it equals the slot the vertex is about to
		// occupy.
		v.setIndex(attrib.size());
		attrib.addElement(v);
		return v.getIndex();
	}

	/**
	 * Declares only the constructor; j must match the suffix passed to printCode for this piece.
	 */
	public void printClass(PrintStream stream, String name, int j) {
		stream.println("class " + name + "_" + j + " : public Piece3D {");
		
		stream.println("public:");
		stream.println("\t" + name + "_" + j + "(Material* mtl);");
		stream.println("};");
		stream.println();
	}
	
	/**
	 * The arrays are written first because the generated constructor copies from them by name.
	 */
	public void printCode(PrintStream stream, String name, int j, double scale) {
		printCodeVertices(stream, j, scale);
		printCodeTexCoords(stream, j);	
		printCodeNormals(stream, j);
		printCodeIndices(stream, j);
		printCodeConstructor(stream, name, j);		
	}

	/**
	 * GENERA EL CODIGO DE LOS VERTICES.
	 */
	private void printCodeVertices(PrintStream stream, int j, double scale) {
		int numVertices = attrib.size();
		stream.println("GLfloat static p_vertices_" + j + "[" + numVertices + "][3] = {");
		for (int i = 0; i < numVertices; i++) {
			AttribVertex att = attrib.elementAt(i);
			VertexPosition pos = att.getPosition();
			// A corner without a position is written with a default VertexPosition. Coordinates
			// are multiplied by scale, so x 1.5 with scale 2.0 is written as 3.0f.
			if (pos == null) pos = new VertexPosition();
			stream.print("\t{ " + (pos.x * scale) + "f, " + (pos.y * scale) + "f, " + (pos.z * scale) + "f }");
			// The last row omits the trailing comma so that the initializer list ends cleanly.
			if (i == numVertices - 1) {
				stream.println();
			}
			else {
				stream.println(",");
			}
		}
		stream.println("};");
		stream.println();
	}
	
	/**
	 * GENERA EL CODIGO DE LAS COORDENADAS DE TEXTURA.
	 */
	private void printCodeTexCoords(PrintStream stream, int j) {
		int numVertices = attrib.size();
		stream.println("GLfloat static p_textures_" + j + "[" + numVertices + "][2] = {");
		for (int i = 0; i < numVertices; i++) {
			AttribVertex att = attrib.elementAt(i);
			VertexTexCoord tc = att.getTexCoord();
			// Only s and t are written, two per row; a missing coordinate uses a default
			// VertexTexCoord.
			if (tc == null) tc = new VertexTexCoord();
			stream.print("\t{ " + tc.s + "f, " + tc.t + "f }");
			if (i == numVertices - 1) {
				stream.println();
			}
			else {
				stream.println(",");
			}
		}
		stream.println("};");
		stream.println();
	}	
	
	/**
	 * GENERA EL CODIGO DE LAS NORMALES.
	 */
	private void printCodeNormals(PrintStream stream, int j) {
		int numVertices = attrib.size();
		stream.println("GLfloat static p_normals_" + j + "[" + numVertices + "][3] = {");
		for (int i = 0; i < numVertices; i++) {
			AttribVertex att = attrib.elementAt(i);
			VertexNormal vn = att.getNormal();
			// A corner without a normal gets the default (0, 0, 1).
			if (vn == null) vn = new VertexNormal();			
			stream.print("\t{ " + vn.x + "f, " + vn.y + "f, " + vn.z + "f }");
			if (i == numVertices - 1) {
				stream.println();
			}
			else {
				stream.println(",");
			}
		}
		stream.println("};");
		stream.println();
	}	
	
	/**
	 * GENERA EL CODIGO DE LOS INDICES DE LAS CARAS.
	 */
	private void printCodeIndices(PrintStream stream, int j) {
		int numFaces = face.size();
		// Each row holds one face's three corner indexes into the vertex arrays above.
		stream.println("GLushort static p_indexes_" + j + "[" + numFaces + "][3] = {");
		for (int i = 0; i < numFaces; i++) {
			Face f = face.elementAt(i);
			stream.print("\t{ " + f.v0 + ", " + f.v1 + ", " + f.v2 + " }");
			if (i == numFaces - 1) {
				stream.println();
			}
			else {
				stream.println(",");
			}
		}
		stream.println("};");
		stream.println();
	}

	/**
	 * GENERA EL CODIGO DEL CONSTRUCTOR
	 */
	private void printCodeConstructor(PrintStream stream, String name, int j) {
		stream.println(
			name + "_" + j + "::" +
			name + "_" + j + "(Material* mtl)"					
		);
		stream.println("{");
		stream.println("\tnumFaces = " + face.size() + ";");
		stream.println("\tnumVertices = " + attrib.size() + ";");
		
		stream.println();
		stream.println("\tnormals = new GLfloat[numVertices * 3];");
		// The p_ suffix is the Java j, the piece number, concatenated into the text. The j inside
		// the emitted loop is a separate C++ variable. Each loop flattens a 2-D array row by row,
		// so row 1, column 2 lands at 3*1+2 = 5.
		stream.println("\tfor (int i = 0; i < numVertices; i++) for (int j = 0; j < 3; j++) normals[3 * i + j] = p_normals_" + j + "[i][j];");
	
		stream.println("\tvertices = new GLfloat[numVertices * 3];");
		stream.println("\tfor (int i = 0; i < numVertices; i++) for (int j = 0; j < 3; j++) vertices[3 * i + j] = p_vertices_" + j + "[i][j];");
		
		stream.println("\ttextures = new GLfloat[numVertices * 2];");
		stream.println("\tfor (int i = 0; i < numVertices; i++) for (int j = 0; j < 2; j++) textures[2 * i + j] = p_textures_" + j + "[i][j];");

		stream.println("\tindexes = new GLushort[numFaces * 3];");
		stream.println("\tfor (int i = 0; i < numFaces; i++) for (int j = 0; j < 3; j++) indexes[3 * i + j] = p_indexes_" + j + "[i][j];");
		
		stream.println();
		// Buffers are initialized only after all four arrays are filled; then the material passed
		// in by the figure constructor is applied.
		stream.println("\tInitBuffers();");

		stream.println("\tSetMaterial(mtl);");

		stream.println("}");
		stream.println();
	}
}
