/*
 * Reads an MTL material library line by line and passes each recognised statement to a
 * MaterialLib. It reuses ObjParser.readLines for splitting and error reporting, and
 * ObjParser.checkValues for value counts, so messages share the OBJ format. parse drives the whole
 * read, and getErrorMsg has a value only after parse has run.
 */
package objparser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Lector de librerias de materiales MTL, con las mismas reglas de lineas que ObjParser.
 */
public class MtlParser {
	private BufferedReader reader;
	private String errorMsg;

	/**
	 * Constructor de la clase.
	 */
	public MtlParser(InputStream stream) {
		reader = new BufferedReader(new InputStreamReader(stream));
		errorMsg = null;
	}

	/**
	 * Lee el fichero y devuelve la libreria, o null si hay un error.
	 */
	public MaterialLib parse() throws IOException {
		MaterialLib lib = new MaterialLib();
		// The lambda captures lib, so every statement writes into the same library. readLines
		// returns null only when every line was handled without a runtime exception.
		errorMsg = ObjParser.readLines(reader, word -> parseLine(lib, word));
		// A partly filled library is dropped on error, so callers get either the full result or
		// null plus the message.
		return errorMsg == null ? lib : null;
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
	private void parseLine(MaterialLib lib, String[] word) {
		// word[0] always exists: splitting a trimmed blank line yields one empty string, which
		// matches no key.
		String key = word[0];
		if (key.equals("newmtl")) {
			// Exactly one value is required. checkValues throws on any other count, and readLines
			// turns that into the line's error.
			ObjParser.checkValues(word, 1, 1);
			lib.NewMtl(word[1]);
		}
		else if (key.equals("Ka")) {
			ObjParser.checkValues(word, 3, 3);
			lib.SetAmbientReflect(word[1], word[2], word[3]);
		}
		else if (key.equals("Kd")) {
			ObjParser.checkValues(word, 3, 3);
			lib.SetDifusseReflect(word[1], word[2], word[3]);
		}
		else if (key.equals("Ks")) {
			ObjParser.checkValues(word, 3, 3);
			lib.SetSpecularReflect(word[1], word[2], word[3]);
		}
		else if (key.equals("Ns")) {
			ObjParser.checkValues(word, 1, 1);
			lib.SetShininess(word[1]);
		}
		else if (key.equals("d")) {
			ObjParser.checkValues(word, 1, 1);
			lib.SetDissolved(word[1]);
		}
		else if (key.equals("Tr")) {
			ObjParser.checkValues(word, 1, 1);
			lib.SetTransparency(word[1]);
		}
		else if (key.equals("illum")) {
			ObjParser.checkValues(word, 1, 1);
			lib.SetIllumination(word[1]);
		}
		// The file is the last word, after any options.
		else if (key.equals("map_Kd")) {
			// Options are not checked, only that at least one word follows the key. With 'map_Kd
			// -s 1 1 1 red.png', the kept word is red.png.
			ObjParser.checkValues(word, 1, Integer.MAX_VALUE);
			lib.SetTexture(word[word.length - 1]);
		}
		else if (key.equals("map_Bump") || key.equals("bump")) {
			// Both bump spellings share one branch and the same last-word rule.
			ObjParser.checkValues(word, 1, Integer.MAX_VALUE);
			lib.SetNormalmap(word[word.length - 1]);
		}
	}
}
