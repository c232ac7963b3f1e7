/*
 * Exercises Project8Parser.main end to end. Each test writes an OBJ model, sometimes with an MTL
 * library, into a JUnit temporary folder and runs main with 'cube.obj' and optional scale
 * arguments. It then checks the generated C++ files, Error.txt or the captured console output. run
 * swaps System.out and the user.dir property for the call and restores both in finally, so a
 * failing main does not leave them changed for later tests. assertNoFileLeftOpen depends on the
 * Linux /proc/self/fd listing.
 */
package objparser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Runs Project8Parser.main on a model written into a temporary working directory.
 */
public class Project8ParserTest {
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	/**
	 * Returns the full path, so an mtllib statement can name the library wherever the temporary
	 * folder lives.
	 */
	private String write(String file, String text) throws Exception {
		File f = new File(dir.getRoot(), file);
		Files.writeString(f.toPath(), text);
		return f.getPath();
	}

	private String read(String file) throws Exception {
		return Files.readString(new File(dir.getRoot(), file).toPath());
	}

	/** Runs the program on cube.obj and returns what it printed. */
	private String run(String obj, String... scale) throws Exception {
		write("cube.obj", obj);
		// args[0] is the model name relative to the working directory, and any scale strings
		// follow it.
		String[] args = new String[scale.length + 1];
		args[0] = "cube.obj";
		System.arraycopy(scale, 0, args, 1, scale.length);
		String userDir = System.getProperty("user.dir");
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Points user.dir at the folder only for this call, since every output is read back from
		// there.
		System.setProperty("user.dir", dir.getRoot().getPath());
		// Autoflush is on, so nothing printed is still buffered when printed is read.
		System.setOut(new PrintStream(printed, true));
		try {
			Project8Parser.main(args);
		}
		finally {
			System.setOut(out);
			System.setProperty("user.dir", userDir);
		}
		return printed.toString();
	}

	/** Fails while the process still holds a file of the working directory open. */
	private void assertNoFileLeftOpen() throws Exception {
		// The real path is used because descriptor links hold resolved paths, and the temporary
		// root may sit behind a symbolic link.
		Path root = dir.getRoot().toPath().toRealPath();
		// Each entry is a link to whatever that descriptor has open.
		try (DirectoryStream<Path> fds = Files.newDirectoryStream(Paths.get("/proc/self/fd"))) {
			for (Path fd : fds) {
				// Reading a link fails if its descriptor closed after listing, such as the
				// directory stream's own. Those entries are skipped.
				try {
					assertFalse(fd + " is open", Files.readSymbolicLink(fd).startsWith(root));
				}
				catch (IOException closed) {
				}
			}
		}
	}

	@Test
	public void convertsGroupsIntoPiecesOfTriangles() throws Exception {
		// The quad '1/1/1 2/2/1 3/2/1 4/1/1' fans into (0,1,2) and (0,2,3), the same as the two
		// explicit triangles of group pair. The comment, the blank line, the four-value v, the
		// three-value vt and 's 1' are all lines that must be tolerated.
		run("# comment\n\nv 0 0 0\nv 1 0 0 1\nv 1 1 0\nv 0 1 0\nvt 0 0\nvt 1 0 0\nvn 0 0 1\ns 1\n"
			+ "g quad\nf 1/1/1 2/2/1 3/2/1 4/1/1\n"
			+ "g pair\nf 1//1 2//1 3//1\nf 1//1 3//1 4//1\n");
		String pieces = read("cube_pieces.cpp");
		assertTrue(pieces.contains("p_indexes_0[2][3] = {\n\t{ 0, 1, 2 },\n\t{ 0, 2, 3 }\n};"));
		assertTrue(pieces.contains("p_vertices_1[4][3]"));
		assertTrue(pieces.contains("p_indexes_1[2][3] = {\n\t{ 0, 1, 2 },\n\t{ 0, 2, 3 }\n};"));
		assertTrue(read("cube_pieces.h").contains("class cube_1 : public Piece3D {"));
		assertTrue(read("cube.h").contains("Piece3D* pieces[2];"));
		assertTrue(read("cube.cpp").contains("pieces[1] = new cube_1(mtl0);"));
	}

	@Test
	public void buildsEachPieceWithItsMaterial() throws Exception {
		// map_Kd carries the options '-s 1 1 1', and only red.png is expected in InitTexture.
		String mtl = write("cube.mtl", "newmtl red\nKa 0.1 0 0\nKd 0.8 0.1 0.1\nKs 0.5 0.5 0.5\nNs 32\n"
			+ "map_Kd -s 1 1 1 red.png\nnewmtl blue\nKd 0 0 1\n");
		run("mtllib " + mtl + "\nv 0 0 0\nv 1 0 0\nv 1 1 0\n"
			+ "g a\nusemtl blue\nf 1 2 3\ng b\nusemtl red\nf 1 2 3\n");
		String code = read("cube.cpp");
		assertTrue(code.contains("\tMaterial* mtl0 = new Material();\n"
			+ "\tmtl0->SetAmbientReflect(0.1f, 0.0f, 0.0f);\n"
			+ "\tmtl0->SetDifusseReflect(0.8f, 0.1f, 0.1f);\n"
			+ "\tmtl0->SetSpecularReflect(0.5f, 0.5f, 0.5f);\n"
			+ "\tmtl0->SetShininess(32.0f);\n"
			+ "\tmtl0->InitTexture(\"red.png\");\n"));
		assertTrue(code.contains("mtl1->SetDifusseReflect(0.0f, 0.0f, 1.0f);"));
		// red is the library's first entry and becomes mtl0, and blue becomes mtl1. Group a uses
		// blue, so pieces[0] gets mtl1.
		assertTrue(code.contains("pieces[0] = new cube_0(mtl1);\n\tpieces[1] = new cube_1(mtl0);"));
		// Reading both the model and the library must leave no descriptor open in the folder.
		assertNoFileLeftOpen();
	}

	@Test
	public void scaleMultipliesPositionsOnly() throws Exception {
		// Scale 2.0 turns (1,2,3) into (2,4,6), while the texture and normal values stay as read.
		run("v 1 2 3\nvt 0.5 0.25\nvn 0 1 0\nf 1/1/1 1/1/1 1/1/1\n", "2.0");
		String pieces = read("cube_pieces.cpp");
		assertTrue(pieces.contains("{ 2.0f, 4.0f, 6.0f }"));
		assertTrue(pieces.contains("{ 0.5f, 0.25f }"));
		assertTrue(pieces.contains("{ 0.0f, 1.0f, 0.0f }"));
	}

	@Test
	public void parseErrorWritesErrorFileAndNoCode() throws Exception {
		// The second statement has 'x' for y, so parsing stops there. Error.txt then holds exactly
		// the message, and no code file may exist.
		run("v 0 0 0\nv 1 x 0\nf 1 1 1\n");
		assertEquals("Error in line 2: v 1 x 0\n", read("Error.txt"));
		for (String file : new String[] {"cube.h", "cube.cpp", "cube_pieces.h", "cube_pieces.cpp"}) {
			assertFalse(new File(dir.getRoot(), file).exists());
		}
	}

	@Test
	public void wrongCountsAndUnknownVerticesEndTheParse() throws Exception {
		// Each case fails at the second model line: wrong counts for vn, v, vt, f and usemtl, then
		// indices naming nothing, since only one vertex exists. These are vertices 2 and 3,
		// texture 5 with no vt, and -2 counting back past the first vertex.
		String[] bad = {"vn 0 1", "v 1 2 3 4 5", "vt 1", "f 1 2", "usemtl", "f 1 2 3", "f 1/5 1 1", "f -2 1 1"};
		for (String line : bad) {
			// Each pass rewrites cube.obj and reruns main, and Error.txt is read again after every
			// run.
			run("v 0 0 0\n" + line + "\n");
			assertEquals("Error in line 2: " + line + "\n", read("Error.txt"));
		}
	}

	@Test
	public void badMaterialLibraryIsPrintedAndSkipped() throws Exception {
		String bad = write("bad.mtl", "newmtl red\nKa 1 1\n");
		// bad.mtl fails at 'Ka 1 1' and missing.mtl does not exist. Both are reported on the
		// console, yet code is still generated, with no Material and the piece still given mtl0.
		String printed = run("mtllib " + bad + " missing.mtl\nv 0 0 0\nf 1 1 1\n");
		assertTrue(printed.contains("Error in line 2: Ka 1 1"));
		assertTrue(printed.contains("missing.mtl"));
		String code = read("cube.cpp");
		assertFalse(code.contains("Material*"));
		assertTrue(code.contains("pieces[0] = new cube_0(mtl0);"));
	}

	@Test
	public void negativeIndicesCountBackFromLastVertexRead() throws Exception {
		// In the first face, -1, -2 and -3 over three vertices name vertices 3, 2 and 1. After 'v
		// 4 0 0' the same words name 4, 3 and 2, because indices count back from the last vertex
		// read when the face is parsed.
		run("v 1 0 0\nv 2 0 0\nv 3 0 0\nf -1 -2 -3\nv 4 0 0\ng b\nf -1 -2 -3\n");
		String pieces = read("cube_pieces.cpp");
		assertTrue(pieces.contains("p_vertices_0[3][3] = {\n\t{ 3.0f, 0.0f, 0.0f },\n\t{ 2.0f, 0.0f, 0.0f },\n\t{ 1.0f, 0.0f, 0.0f }\n};"));
		assertTrue(pieces.contains("p_vertices_1[3][3] = {\n\t{ 4.0f, 0.0f, 0.0f },\n\t{ 3.0f, 0.0f, 0.0f },\n\t{ 2.0f, 0.0f, 0.0f }\n};"));
	}

	@Test
	public void faceWordsWithoutTextureOrNormalGetDefaults() throws Exception {
		// Word '1' has neither texture nor normal, '1/1' lacks a normal and '1//1' lacks a
		// texture. The missing ones come out as (0,0) and (0,0,1).
		run("v 0 0 0\nvt 0.5 0.5\nvn 1 0 0\nf 1 1/1 1//1\n");
		String pieces = read("cube_pieces.cpp");
		assertTrue(pieces.contains("p_textures_0[3][2] = {\n\t{ 0.0f, 0.0f },\n\t{ 0.5f, 0.5f },\n\t{ 0.0f, 0.0f }\n};"));
		assertTrue(pieces.contains("p_normals_0[3][3] = {\n\t{ 0.0f, 0.0f, 1.0f },\n\t{ 0.0f, 0.0f, 1.0f },\n\t{ 1.0f, 0.0f, 0.0f }\n};"));
	}
}
