package ispisPos;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;

import javax.swing.JOptionPane;

/**
 * Stand-in for the POS thermal printer (a device): the raw text that would be sent to it is
 * appended to the file C:/Info/print/pos/&lt;printer&gt;.prn, the printer's name taken from
 * PostavkeIspis when none is given.
 */
public class IspisPos {
	public void ispisNaPosTermal(String putanja, String printer) {
		if (printer == null || printer.isEmpty()) {
			printer = PostavkeIspis.getPrinter();
		}
		Path izlaz = Paths.get("C:/Info/print/pos", printer + ".prn");
		try {
			Files.createDirectories(izlaz.getParent());
			Files.write(izlaz, Files.readAllBytes(Paths.get(putanja)), StandardOpenOption.CREATE,
					StandardOpenOption.APPEND);
		} catch (IOException e) {
			e.printStackTrace();
			JOptionPane.showMessageDialog(null, "Greška ispisa na POS printer " + printer);
		}
	}
}
