package login;

import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.Predicate;
import java.util.stream.Stream;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/** Drives the program's windows as a user does: start, find windows, type, click, answer dialogs. */
final class Ekran {
	private Ekran() {
	}

	/**
	 * Starts the program in a fresh folder (first start: answers YES to making the database) and waits
	 * for the login. The folder C: stands for the Windows drive the program keeps its data on.
	 */
	static JFrame pokreni() throws Exception {
		obrisi();
		Login.main(new String[0]);
		odgovori("PRVI PUT", JOptionPane.YES_OPTION);
		return prozor("LOGIN");
	}

	/** Starts the program in a fresh folder that holds only this settings file (so not a first start). */
	static JFrame pokreniSa(String datoteka, String sadrzaj) throws Exception {
		obrisi();
		Path f = Paths.get(datoteka);
		Files.createDirectories(f.getParent());
		Files.write(f, sadrzaj.getBytes(java.nio.charset.StandardCharsets.UTF_8));
		Login.main(new String[0]);
		return prozor("LOGIN");
	}

	private static void obrisi() throws IOException {
		Path info = Paths.get("C:");
		if (Files.exists(info)) {
			try (Stream<Path> s = Files.walk(info)) {
				s.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
			}
		}
		Files.createDirectories(info);
	}

	/** Types user name and password into the login window and presses Enter. */
	static void prijava(String korisnik, String sifra) throws Exception {
		JFrame login = prozor("LOGIN");
		List<JTextComponent> polja = sve(login, JTextComponent.class, t -> true);
		SwingUtilities.invokeLater(() -> {
			polja.get(0).setText(korisnik);
			polja.get(1).setText(sifra);
			KeyEvent enter = new KeyEvent(polja.get(1), KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0,
					KeyEvent.VK_ENTER, '\n');
			polja.get(1).dispatchEvent(enter);
		});
	}

	static <T> T cekaj(String sto, Callable<T> uvjet) throws Exception {
		long kraj = System.currentTimeMillis() + 30000;
		while (System.currentTimeMillis() < kraj) {
			T v = naEdt(uvjet);
			if (v != null && !Boolean.FALSE.equals(v)) {
				return v;
			}
			Thread.sleep(100);
		}
		fail("nije se dogodilo: " + sto);
		return null;
	}

	static <T> T naEdt(Callable<T> c) throws Exception {
		Object[] r = new Object[1];
		Exception[] ex = new Exception[1];
		SwingUtilities.invokeAndWait(() -> {
			try {
				r[0] = c.call();
			} catch (Exception e) {
				ex[0] = e;
			}
		});
		if (ex[0] != null) {
			throw ex[0];
		}
		@SuppressWarnings("unchecked")
		T t = (T) r[0];
		return t;
	}

	/** The showing frame whose title starts with naslov. */
	static JFrame prozor(String naslov) throws Exception {
		return cekaj("prozor " + naslov, () -> {
			for (Frame f : Frame.getFrames()) {
				if (f.isShowing() && f.getTitle().startsWith(naslov) && f instanceof JFrame) {
					return (JFrame) f;
				}
			}
			return null;
		});
	}

	/** Waits for a message or confirm dialog whose text holds tekst, answers it and gives its text. */
	static String odgovori(String tekst, int odgovor) throws Exception {
		JOptionPane pane = cekaj("dijalog " + tekst, () -> {
			for (Window w : Window.getWindows()) {
				if (w instanceof JDialog && w.isShowing()) {
					for (JOptionPane p : sve((JDialog) w, JOptionPane.class, x -> true)) {
						if (String.valueOf(p.getMessage()).contains(tekst)) {
							return p;
						}
					}
				}
			}
			return null;
		});
		String poruka = String.valueOf(pane.getMessage());
		SwingUtilities.invokeLater(() -> pane.setValue(odgovor));
		return poruka;
	}

	static String ok(String tekst) throws Exception {
		return odgovori(tekst, JOptionPane.OK_OPTION);
	}

	static <T extends Component> List<T> sve(Container c, Class<T> vrsta, Predicate<T> uvjet) {
		List<T> l = new ArrayList<>();
		for (Component k : c.getComponents()) {
			if (vrsta.isInstance(k) && uvjet.test(vrsta.cast(k))) {
				l.add(vrsta.cast(k));
			}
			if (k instanceof Container) {
				l.addAll(sve((Container) k, vrsta, uvjet));
			}
		}
		return l;
	}

	static AbstractButton gumb(Container c, String tekst) {
		List<AbstractButton> l = sve(c, AbstractButton.class, b -> b.getText() != null && b.getText().trim().equals(tekst.trim()));
		assertTrue(l.size() == 1, "gumb " + tekst);
		return l.get(0);
	}

	static JTable tablica(Container c) {
		return sve(c, JTable.class, t -> true).get(0);
	}

	/** A mouse click on the button: press, release and click, as the mouse sends them. */
	static void klik(Container c, String tekst) {
		AbstractButton b = gumb(c, tekst);
		assertTrue(b.isEnabled() && b.isShowing(), "gumb nije dostupan: " + tekst);
		SwingUtilities.invokeLater(() -> {
			long t = System.currentTimeMillis();
			for (int id : new int[] { MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_CLICKED }) {
				b.dispatchEvent(new MouseEvent(b, id, t, MouseEvent.BUTTON1_DOWN_MASK, 5, 5, 1, false, MouseEvent.BUTTON1));
			}
		});
	}

	/** Types a value into a table cell, as editing it does. */
	static void upisi(JTable t, int red, int stupac, String vrijednost) throws Exception {
		naEdt(() -> {
			t.setValueAt(vrijednost, red, stupac);
			return null;
		});
	}

	static Connection baza() throws SQLException {
		return DriverManager.getConnection(Postavke.getDB_URL(), Postavke.getUSER(), Postavke.getPASS());
	}

	static void sql(String... naredbe) throws SQLException {
		try (Connection c = baza()) {
			for (String n : naredbe) {
				c.createStatement().executeUpdate(n);
			}
		}
	}

	static String jedan(String upit) throws SQLException {
		try (Connection c = baza()) {
			ResultSet rs = c.createStatement().executeQuery(upit);
			return rs.next() ? rs.getString(1) : null;
		}
	}

	static String tekst(String putanja) throws IOException {
		return new String(Files.readAllBytes(Paths.get(putanja)), java.nio.charset.StandardCharsets.UTF_8);
	}
}
