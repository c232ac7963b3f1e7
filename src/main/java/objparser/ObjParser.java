/*
 * Reads a Wavefront OBJ stream line by line and calls a Figure for each statement: positions,
 * texture coordinates, normals, faces, piece breaks, materials and material libraries. parse
 * creates the Figure, gives readLines a lambda bound to it, and returns the Figure only if no line
 * failed. The error text is kept for getErrorMsg. readLines and checkValues are shared with
 * MtlParser, so both formats stop at the first bad line and report it as 'Error in line N: text'.
 */
package objparser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.function.Consumer;

/**
 * Lector de ficheros OBJ. Llama a la figura en el orden del fichero, ya que Figure.addFace
 * resuelve los indices negativos contra las listas tal como estan.
 */
public class ObjParser {
	private BufferedReader reader;
	private String errorMsg;

	/**
	 * Constructor de la clase.
	 */
	public ObjParser(InputStream stream) {
		reader = new BufferedReader(new InputStreamReader(stream));
		errorMsg = null;
	}

	/**
	 * Lee el fichero y devuelve la figura, o null si hay un error.
	 */
	public Figure parse(String name) throws IOException {
		Figure figure = new Figure(name);
		errorMsg = readLines(reader, word -> parseLine(figure, word));
		return errorMsg == null ? figure : null;
	}

	/**
	 * Devuelve el mensaje de error.
	 */
	public String getErrorMsg() {
		return errorMsg;
	}

	/**
	 * Procesa una sentencia. Las lineas vacias, los comentarios y las sentencias desconocidas se
	 * ignoran.
	 */
	private void parseLine(Figure figure, String[] word) {
		String key = word[0];
		if (key.equals("v")) {
			checkValues(word, 3, 4);
			// checkValues has already limited the count to 3 or 4, and that count picks the
			// overload.
			if (word.length == 4) figure.addVertex(word[1], word[2], word[3]);
			else figure.addVertex(word[1], word[2], word[3], word[4]);
		}
		else if (key.equals("vt")) {
			checkValues(word, 2, 3);
			if (word.length == 3) figure.addTexCoord(word[1], word[2]);
			else figure.addTexCoord(word[1], word[2], word[3]);
		}
		else if (key.equals("vn")) {
			checkValues(word, 3, 3);
			figure.addNormal(word[1], word[2], word[3]);
		}
		else if (key.equals("f")) {
			checkValues(word, 3, Integer.MAX_VALUE);
			// Every word is parsed before any triangle is added, so a malformed index word throws
			// before the figure changes.
			VertexIndex[] index = new VertexIndex[word.length - 1];
			for (int i = 0; i < index.length; i++) {
				index[i] = new VertexIndex(word[i + 1]);
			}
			// A polygon is split into a fan of triangles from its first vertex.
			for (int i = 2; i < index.length; i++) {
				// For 'f 1 2 3 4' this adds (1,2,3) and then (1,3,4); a three-word face adds just
				// one triangle.
				figure.addFace(index[0], index[i - 1], index[i]);
			}
		}
		else if (key.equals("g") || key.equals("o")) {
			// The group or object name is not read; only the break is used.
			figure.newPiece();
		}
		else if (key.equals("usemtl")) {
			checkValues(word, 1, 1);
			// newPiece runs before useMaterial, so faces after usemtl are not added to the piece
			// that came before it.
			figure.newPiece();
			figure.useMaterial(word[1]);
		}
		else if (key.equals("mtllib")) {
			checkValues(word, 1, Integer.MAX_VALUE);
			for (int i = 1; i < word.length; i++) {
				figure.addMaterialLib(word[i]);
			}
		}
	}

	/**
	 * Lee el fichero linea a linea y pasa las palabras de cada una a la sentencia. Devuelve el
	 * mensaje del primer error, o null si no hay ninguno.
	 */
	static String readLines(BufferedReader reader, Consumer<String[]> statement) throws IOException {
		// Blank and comment lines are counted too, so the number in the message matches the file.
		int number = 0;
		for (String line = reader.readLine(); line != null; line = reader.readLine()) {
			number++;
			try {
				// trim keeps leading spaces from producing an empty first word, and splitting on
				// whitespace runs accepts tabs and repeated spaces.
				statement.accept(line.trim().split("\\s+"));
			}
			catch (RuntimeException e) {
				// A wrong count, text that is not a number or an index that names no vertex.
				return "Error in line " + number + ": " + line;
			}
		}
		return null;
	}

	/**
	 * Comprueba que la sentencia tiene entre min y max valores.
	 */
	static void checkValues(String[] word, int min, int max) {
		// word[0] is the keyword, so the value count is one less than the word count. 'Ka 1 1' has
		// count 2 and fails a 3..3 check.
		int count = word.length - 1;
		if (count < min || count > max) {
			// An unchecked exception passes through the Consumer, and readLines catches it just as
			// it catches NumberFormatException.
			throw new IllegalArgumentException("wrong count of values");
		}
	}
}
