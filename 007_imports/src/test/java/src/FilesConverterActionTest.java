/*
 * Runs the converter's command line and its convert action against sample input folders from the
 * test resources. One scale, listed in Balancas.txt, points at a temporary folder. A successful
 * run writes Produtos_convertidos.txt under the data folder and copies it to the scale's product
 * file. The cases cover all seven import models, a missing input, settings read from Config.txt, a
 * product line without validity, and nutrition values with two decimals.
 */
package src;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;
import org.junit.jupiter.params.provider.ValueSource;

import util.CommandUtil;

class FilesConverterActionTest {

	/** The program's data folder: the classpath root, as the code finds it. */
	static final String ROOT = CommandUtil.convertUrl(ClassLoader.getSystemResource("").getPath());

	@TempDir
	Path tmp;

	static File data(String name) {
		// The Arquivos folder and name are appended with backslashes as a plain string, not with
		// File's separator.
		return new File(ROOT + "\\Arquivos\\" + name);
	}

	static String input(String model) throws Exception {
		// Each model's sample input is the resource folder /model followed by its number, e.g.
		// /model4 for model 4.
		return new File(FilesConverterActionTest.class.getResource("/model" + model).toURI()).getPath();
	}

	@BeforeEach
	void clean() {
		// Deleting these before each test keeps an earlier scale list, saved settings or converted
		// output from leaking in, and lets the missing-input test see that no output was written.
		for (String name : new String[] {"Balancas.txt", "Config.txt", "Produtos_convertidos.txt"}) {
			data(name).delete();
		}
	}

	/** Lists one scale in Balancas.txt and returns the file the product file is copied to. */
	Path scale() throws Exception {
		Path dest = tmp.resolve("Produtos_loja.txt");
		// Balancas.txt holds one full product-file path per line, ended by CRLF.
		Files.writeString(data("Balancas.txt").toPath(), dest + "\r\n", StandardCharsets.ISO_8859_1);
		return dest;
	}

	@ParameterizedTest
	@CsvSource({"1, 000001WPAO FRANCES", "2, 000002WQUEIJO MINAS", "3, 000003WPRESUNTO COZIDO",
			"4, 000004WMORTADELA", "5, 000005WSALAME", "6, 000006WBOLO DE FUBA", "7, 000007UPUDIM"})
	void commandLineConvertsEachModelAndCopiesToTheScales(String model, String record) throws Exception {
		Path dest = scale();
		// A settings file beside the scale's product file gets modification time zero, so the
		// later check shows that the run touched it.
		Files.createFile(tmp.resolve("Configuracoes_loja.txt")).toFile().setLastModified(0);

		// The arguments are a leading 0, the input folder and the model number.
		FilesConverterAction.main(new String[] {"0", input(model), model});

		String converted = Files.readString(data("Produtos_convertidos.txt").toPath(), StandardCharsets.ISO_8859_1);
		assertTrue(converted.contains(record), converted);
		// The scale's file must equal the converted file, both read in the same charset.
		assertEquals(converted, Files.readString(dest, StandardCharsets.ISO_8859_1));
		assertTrue(tmp.resolve("Configuracoes_loja.txt").toFile().lastModified() > 0);
	}

	@ParameterizedTest
	@ValueSource(strings = {"1", "2", "3", "4", "5", "6", "7"})
	void missingInputFileGivesTheImportersMessage(String model) throws Exception {
		// Both standard streams are captured and restored in finally, so a failing run cannot
		// leave the test JVM's output redirected.
		PrintStream out = System.out, err = System.err;
		ByteArrayOutputStream o = new ByteArrayOutputStream(), e = new ByteArrayOutputStream();
		System.setOut(new PrintStream(o, true));
		System.setErr(new PrintStream(e, true));
		try {
			// The temporary folder is empty, so every model finds no input file.
			FilesConverterAction.main(new String[] {"0", tmp.toString(), model});
		} finally {
			System.setOut(out);
			System.setErr(err);
		}
		assertTrue(o.toString().contains("Erro ao importar produtos!"), o.toString());
		// The failure must appear as the importer's message on standard output, not as a
		// NullPointerException trace on standard error.
		assertFalse(e.toString().contains("NullPointerException"), e.toString());
		assertFalse(data("Produtos_convertidos.txt").exists());
	}

	@Test
	void convertButtonConvertsWithTheSavedSettings() throws Exception {
		Path dest = scale();
		Properties props = new Properties();
		// Config.txt is a properties file: importDir is the input folder and importType the model
		// number.
		props.setProperty("importDir", input("4"));
		props.setProperty("importType", "4");
		try (FileOutputStream fos = new FileOutputStream(data("Config.txt"))) {
			props.store(fos, "");
		}

		// convertFiles takes its settings from Config.txt and returns the message shown to the
		// user.
		String message = FilesConverterAction.convertFiles();

		assertTrue(message.startsWith("Conversão efetuada com sucesso.\n\nArquivo de produtos gerado com sucesso para: " + dest), message);
		assertTrue(Files.readString(dest, StandardCharsets.ISO_8859_1).contains("000004WMORTADELA"));
	}

	@Test
	void productLineWithoutValidityDoesNotEndTheImport() throws Exception {
		scale();
		// A line with no validity field is put before the model 4 sample lines, so the check shows
		// the lines after it are still imported; its type letter P is expected to come out as W.
		Files.writeString(tmp.resolve("CADTXT.TXT"), "000008PPAO DE QUEIJO         0000990\r\n"
				+ Files.readString(Path.of(input("4"), "CADTXT.TXT"), StandardCharsets.ISO_8859_1), StandardCharsets.ISO_8859_1);

		FilesConverterAction.main(new String[] {"0", tmp.toString(), "4"});

		String converted = Files.readString(data("Produtos_convertidos.txt").toPath(), StandardCharsets.ISO_8859_1);
		assertTrue(converted.contains("000008WPAO DE QUEIJO"), converted);
		assertTrue(converted.contains("000004WMORTADELA"), converted);
	}

	@Test
	void nutritionWithTwoDecimalsIsExported() throws Exception {
		scale();
		Files.copy(Path.of(input("7"), "Produtos.txt"), tmp.resolve("Produtos.txt"));
		// The fourth column, 2,55, has two decimals and a comma; the output is expected to show
		// 2.6 g, one decimal with a point.
		Files.writeString(tmp.resolve("InformacoesNutricionais.txt"), "00001  100  120  2,55   3,0   1,0   0,5   0,0   0,0   50\r\n", StandardCharsets.ISO_8859_1);
		// The link line puts product code 000007 beside nutrition record 00001.
		Files.writeString(tmp.resolve("ProdutosInformacoesNutricionais.txt"), "00000700001\r\n", StandardCharsets.ISO_8859_1);

		FilesConverterAction.main(new String[] {"0", tmp.toString(), "7"});

		String converted = Files.readString(data("Produtos_convertidos.txt").toPath(), StandardCharsets.ISO_8859_1);
		assertTrue(converted.contains("000007UPUDIM"), converted);
		assertTrue(converted.contains("2.6 g"), converted);
	}
}
