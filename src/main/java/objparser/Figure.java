/*
 * Builds an in-memory model from parsed geometry and writes it out as C++ source. Callers add
 * positions, texture coordinates and normals to three growing lists. They then add faces whose
 * indexes are resolved against those lists into AttribVertex triples and appended to the active
 * Piece. Material libraries are loaded from files with MtlParser, and the selected material is
 * given to the active piece and to each new one. printModel drops empty pieces, then writes four
 * files in the working directory, using the figure name as file prefix and C++ class name.
 */
package objparser;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.Vector;

public class Figure {
	private String name;
	/**
	 * Elements are stored in arrival order, so a face index n refers to the nth element added to
	 * the matching list.
	 */
	private Vector<VertexPosition> vertex;
	private Vector<VertexTexCoord> texture;
	private Vector<VertexNormal> normal;
	/**
	 * A piece's position in this list becomes the suffix of its generated class name.
	 */
	private Vector<Piece> list;
	/**
	 * The piece that addFace appends to; it is null until the first piece is created.
	 */
	private Piece active;

	private Vector<MaterialLib> materialLib;
	/**
	 * Material given to pieces created later; it stays null until useMaterial finds a matching
	 * name.
	 */
	private Material usedMaterial;

	/**
	 * Constructor de la clase.
	 */
	public Figure(String n) {
		name = n;
		vertex = new Vector();
		texture = new Vector();
		normal = new Vector();
		list = new Vector();
		active = null;
		materialLib = new Vector();
		usedMaterial = null;
	}

	/**
	 * Anade un vertice a la lista.
	 */
	public void addVertex(String stX, String stY, String stZ) {
		vertex.add(new VertexPosition(stX, stY, stZ));
	}
	/**
	 * Anade un vertice a la lista.
	 */
	public void addVertex(String stX, String stY, String stZ, String stW) {
		vertex.add(new VertexPosition(stX, stY, stZ, stW));
	}
	
	/**
	 * Anade un vertice de textura a la lista.
	 */
	public void addTexCoord(String stS, String stT) {
		texture.add(new VertexTexCoord(stS, stT));
	}
	
	/**
	 * Anade un vertice de textura a la lista.
	 */
	public void addTexCoord(String stS, String stT, String stR) {
		texture.add(new VertexTexCoord(stS, stT, stR));
	}
	
	/**
	 * Anade un vertice de normal a la lista.
	 */
	public void addNormal(String stX, String stY, String stZ) {
		normal.add(new VertexNormal(stX, stY, stZ));
	}	
	
	/**
	 * Anade una libreria de materiales a la lista
	 */
	public void addMaterialLib(String file) {
		// The path is opened as given, so a relative name resolves against the process working
		// directory. A null parser result, or any exception, is reported on standard output and
		// the library is skipped.
		try (FileInputStream stream = new FileInputStream(file)) {
			MtlParser parser = new MtlParser(stream);
			MaterialLib mtlLib = parser.parse();
			if (mtlLib != null) {
				materialLib.addElement(mtlLib);
			}
			else {
				System.out.println(parser.getErrorMsg());
			}
		}
		catch (Exception ex) {
			ex.printStackTrace(System.out);
		}
	}
	
	/**
	 * Selecciona un material para usar en las caras siguientes 
	 */
	public void useMaterial(String name) {
		// Every library is searched without stopping, so the last library defining the name wins.
		// If none defines it, the previous selection is kept.
		for (int i = 0; i < materialLib.size(); i++) {
			MaterialLib lib = materialLib.elementAt(i);
			Material mtl = lib.GetMaterial(name);
			if (mtl != null) {
				usedMaterial = mtl;
			}
		}
		// A piece carries one material, so assigning it here also covers faces already in the
		// active piece.
		if (active != null) {
			active.SetMaterial(usedMaterial);
		}
	}
	
	/**
	 * Crea una nueva pieza.
	 */
	public void newPiece() {
		// An active piece with no faces is discarded before it is replaced, so two consecutive
		// piece starts leave one piece in the list.
		if (active != null && active.isEmpty()) {
			list.remove(active);
		}

		Piece piece = new Piece();
		// The new piece inherits the current selection, possibly null.
		piece.SetMaterial(usedMaterial);
		list.addElement(piece);
		active = piece;
	}
	
	/**
	 * Anade una cara a la pieza actual.
	 */
	public void addFace(VertexIndex v1, VertexIndex v2, VertexIndex v3) {
		// Faces that arrive before any piece start get an implicit first piece.
		if (active == null) newPiece();

		// A zero index yields null, which marks a corner without that component; the generator
		// substitutes defaults for null components.
		VertexPosition vp1 = getVertexPosition(v1.vertex);
		VertexTexCoord vt1 = getTexCoord(v1.texture);
		VertexNormal vn1 = getNormal(v1.normal);
		AttribVertex a1 = new AttribVertex(vp1, vt1, vn1);

		VertexPosition vp2 = getVertexPosition(v2.vertex);
		VertexTexCoord vt2 = getTexCoord(v2.texture);
		VertexNormal vn2 = getNormal(v2.normal);
		AttribVertex a2 = new AttribVertex(vp2, vt2, vn2);

		VertexPosition vp3 = getVertexPosition(v3.vertex);
		VertexTexCoord vt3 = getTexCoord(v3.texture);
		VertexNormal vn3 = getNormal(v3.normal);
		AttribVertex a3 = new AttribVertex(vp3, vt3, vn3);

		// Each corner is a fresh AttribVertex; the piece merges it with an earlier corner whose
		// three component references all match.
		active.addFace(a1, a2, a3);
	}

	/**
	 * Devuelve la posicion de un vertice especifico de la lista.
	 */
	public VertexPosition getVertexPosition(int index) {
		// Positive indexes are 1-based and negative ones count back from the end. With 5
		// positions, 2 gives element 1 and -1 gives element 4. An out-of-range index makes
		// elementAt throw.
		if (index > 0) return vertex.elementAt(index - 1);
		else if (index == 0) return null;
		else return vertex.elementAt(vertex.size() + index);
	}
	
	/**
	 * Devuelve el vertice de coordenadas de textura.
	 */
	public VertexTexCoord getTexCoord(int index) {
		if (index > 0) return texture.elementAt(index - 1);
		else if (index == 0) return null;
		else return texture.elementAt(texture.size() + index);
	}
	
	/**
	 * Devuelve el vertice de normal. 
	 */
	public VertexNormal getNormal(int index) {
		if (index > 0) return normal.elementAt(index - 1);
		else if (index == 0) return null;
		else return normal.elementAt(normal.size() + index);
	}	


	/**
	 * Genera el codigo fuente de la figura 3d.
	 * Crea una clase Figure3D y varias Piece3D.
	 */
	public void printModel(File workingdir, double scale) throws Exception {
		// The loop walks backwards so that a removal does not shift an unvisited piece into the
		// slot just checked.
		for (int i = list.size() - 1; i >= 0; i--) {
			Piece piece = list.elementAt(i);
			if (piece.isEmpty()) {
				list.remove(piece);
			}
		}
		
		// Every generated name is derived from a piece's index in list, so the list must not
		// change between these four calls.
		printPiecesHeader(workingdir);
		printPiecesCode(workingdir, scale);
		printFigureHeader(workingdir);
		printFigureCode(workingdir);
	}


	/**
	 * Genera la cabecera de todas las clases Piece3D.
	 */
	private void printPiecesHeader(File workingdir) throws Exception {
		FileOutputStream outputfileHeader = new FileOutputStream(new File(workingdir, name + "_pieces.h"));
		PrintStream stream = new PrintStream(outputfileHeader);

		stream.println("#ifndef " + name.toUpperCase() + "_PIECES_H");
		stream.println("#define " + name.toUpperCase() + "_PIECES_H");
		stream.println();
		stream.println("#include \"stdafx.h\" ");
		stream.println("#include <glew.h>");
		stream.println("#include \"Piece3D.h\"");
		stream.println();

		for (int i = 0; i < list.size(); i++) {
			Piece piece = list.elementAt(i);
			// i becomes the class suffix, such as name_0 or name_1, matching printPiecesCode and
			// the constructor calls in printFigureCode.
			piece.printClass(stream, name, i);
		}
		stream.println("#endif");
		stream.println();
		stream.close();
	}
	
	/**
	 * Genera las definiciones del codigo fuente de todas las clases Piece3D.
	 */
	private void printPiecesCode(File workingdir, double scale) throws Exception {
		FileOutputStream outputfileCode = new FileOutputStream(new File(workingdir, name + "_pieces.cpp"));
		PrintStream stream = new PrintStream(outputfileCode);

		stream.println("#include \"stdafx.h\" ");
		stream.println("#include <glew.h>");
		stream.println("#include \"Piece3D.h\"");
		stream.println("#include \"" + name + "_pieces.h\"");
		stream.println();
		for (int i = 0; i < list.size(); i++) {
			Piece piece = list.elementAt(i);
			piece.printCode(stream, name, i, scale);
		}
		stream.close();
	}
	
	/**
	 * Genera la cabecera de la clase Figure3D.
	 */
	private void printFigureHeader(File workingdir) throws Exception {
		FileOutputStream outputfileHeader = new FileOutputStream(new File(workingdir, name + ".h"));
		PrintStream stream = new PrintStream(outputfileHeader);

		stream.println("#ifndef " + name.toUpperCase() + "_H");
		stream.println("#define " + name.toUpperCase() + "_H");
		stream.println();
		stream.println("#include \"stdafx.h\" ");
		stream.println("#include <glew.h>");
		stream.println("#include \"Figure3D.h\"");
		stream.println("#include \"Piece3D.h\"");
		stream.println();
		stream.println("class " + name + " : public Figure3D {");
	
		stream.println("private:");
		stream.println("\t" + "Piece3D* pieces[" + list.size() + "];");
		stream.println();
		
		stream.println("public:");
		stream.println("\t" + name + "();");
		stream.println("\t~" + name + "();");
		stream.println("\t" + "virtual int GetNumPieces();");
		stream.println("\t" + "virtual Piece3D* GetPiece(int i);");
	
		stream.println("};");
		stream.println();
		stream.println("#endif");

		stream.close();
	}	
	
	/**
	 * Genera las definiciones del codigo fuente de la clase Figure3D.
	 */
	private void printFigureCode(File workingdir) throws Exception {
		FileOutputStream outputfileCode = new FileOutputStream(new File(workingdir, name + ".cpp"));
		PrintStream stream = new PrintStream(outputfileCode);

		stream.println("#include \"stdafx.h\" ");
		stream.println("#include <glew.h>");
		stream.println("#include \"Figure3D.h\"");
		stream.println("#include \"Piece3D.h\"");
		stream.println("#include \"" + name + ".h\"");
		stream.println("#include \"" + name + "_pieces.h\"");

		stream.println();
		stream.println(name + "::" + name + "()");
		stream.println("{");

		// Materials become local variables of the generated constructor, named by their codes, and
		// are emitted before the piece allocations that use them.
		for (int i = 0; i < materialLib.size(); i++) {
			MaterialLib mtllib = materialLib.elementAt(i);
			mtllib.printMaterials(stream);
		}
	
		for (int i = 0; i < list.size(); i++) {
			Piece piece = list.elementAt(i);
			Material mtl = piece.GetMaterial();
			// A piece without a material falls back to mtl0, the code MaterialLib.NewMtl gives to
			// a library's first material.
			String mtlname = mtl == null ? "mtl0" : mtl.GetCode();
			stream.println("\t" + "pieces[" + i + "] = new " + name + "_" + i + "(" + mtlname + ");");
		}
		stream.println("}");

		stream.println();
		stream.println(name + "::" + "~" + name + "()");
		stream.println("{");
		// The loop bound is written as a literal piece count, the same value that GetNumPieces
		// returns.
		stream.println("\t" + "for (int i = 0; i < " + list.size() + "; i++) delete pieces[i];");
		stream.println("}");
	
		stream.println();
		stream.println("int " + name + "::" + "GetNumPieces()");
		stream.println("{");
		stream.println("\t" + "return " + list.size() + ";");
		stream.println("}");
	
		stream.println();
		stream.println("Piece3D* " + name + "::" + "GetPiece(int index)");
		stream.println("{");
		stream.println("\t" + "return pieces[index];");
		stream.println("}");
		
		stream.println();
		stream.close();
	}
}
