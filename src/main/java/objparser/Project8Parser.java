/*
 * Command-line entry point that parses the object file named by the first argument from the
 * working directory. It writes the generated C++ files there, or writes Error.txt when parsing
 * fails.
 */
package objparser;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.PrintStream;

public class Project8Parser {

	public static void main(String[] args) {
		final File workingdir = new File(System.getProperty("user.dir"));

		try {
			// The last four characters are cut as the extension, so car.obj gives car. An optional
			// second argument sets the scale.
			String name = args[0].substring(0, args[0].length() - 4);
			double scale = 1.0;
			if (args.length > 1) {
				scale = Double.parseDouble(args[1]);
			}
			
			File file = new File(workingdir, args[0]);			
			ObjParser parser;
			Figure model;
			try (FileInputStream fis = new FileInputStream(file)) {
				parser = new ObjParser(fis);
				model = parser.parse(name);
			}
			if (model == null) {
				printError(workingdir, parser.getErrorMsg());
			}
			else {
				model.printModel(workingdir, scale);
			}
		}
		catch (Throwable error) {
			error.printStackTrace();
		}
	}

	private static void printError(File workingdir, String msg) {
		try {
			FileOutputStream outputfile = new FileOutputStream(new File(workingdir, "Error.txt"));
			PrintStream stream = new PrintStream(outputfile);
			stream.println(msg);
			stream.close();
		}
		catch (Exception e) {
		}
	}

}
