package ispisPos;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;

import javax.swing.JOptionPane;

/** Direct print: sends a text file as it is to the printer port set in PostavkeIspis. */
public class IzborIspisaPort {
	public void ispisi(String putanja) {
		try {
			Files.write(Paths.get(PostavkeIspis.getPort()), Files.readAllBytes(Paths.get(putanja)),
					StandardOpenOption.CREATE, StandardOpenOption.APPEND);
		} catch (IOException e) {
			e.printStackTrace();
			JOptionPane.showMessageDialog(null, "Greška ispisa na port " + PostavkeIspis.getPort());
		}
	}
}
