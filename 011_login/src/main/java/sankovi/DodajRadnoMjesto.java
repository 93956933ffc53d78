/*
 * Records a new work place and creates its database tables. The button first parses the ID and the
 * bar count, so a non-number stops before anything is written. Dodaj then appends the place to
 * RadnaMjesta.xml, and NapraviTablice runs the first database script's place-0, bar-0 table
 * statements once per bar with the new numbers. Both wrap failures in IllegalStateException, whose
 * cause the button shows. Mjesta reads the file back for other code in the package.
 */
package sankovi;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import bakupIpokretanje.BackupPostavke;
import ispisPos.Putanje;
import login.Izbornik;
import login.jezik;
import upiti.Spremanje;

/**
 * Adds a work place (id, name, street, town, description, number of bars) to RadnaMjesta.xml and
 * makes its tables (artikli, obracun, troskovi, obracuniznosi with the place and bar numbers).
 */
public class DodajRadnoMjesto extends JFrame {
	/**
	 * The order fixes the input fields, the child element names Dodaj writes and the value order
	 * Mjesta returns; index 0 is the ID and 5 the bar count.
	 */
	private static final String[] POLJA = { "ID", "Naziv", "Ulica", "Grad", "Opis", "Sankovi" };
	private JTextField[] unos = new JTextField[POLJA.length];

	/** The places of RadnaMjesta.xml, each as its values in the order of POLJA. */
	static List<String[]> Mjesta() {
		List<String[]> mjesta = new ArrayList<>();
		try {
			File f = new File(Putanje.getRadnoMjestoXml());
			if (f.exists()) {
				NodeList l = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(f).getElementsByTagName("Mjesto");
				for (int i = 0; i < l.getLength(); i++) {
					Element m = (Element) l.item(i);
					String[] v = new String[POLJA.length];
					for (int k = 0; k < POLJA.length; k++) {
						// Each value is the text of the first child with that name.
						v[k] = m.getElementsByTagName(POLJA[k]).item(0).getTextContent();
					}
					mjesta.add(v);
				}
			}
		} catch (Exception e) {
			// On a read or parse error, the places already collected are still returned.
			e.printStackTrace();
		}
		return mjesta;
	}

	public DodajRadnoMjesto() {
		setTitle(jezik.getDodajRadnoMjesto());
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		setBounds(100, 100, 520, 420);
		JPanel contentPane = new JPanel();
		contentPane.setBorder(new EmptyBorder(5, 5, 5, 5));
		contentPane.setLayout(null);
		setContentPane(contentPane);
		String[] oznake = { jezik.getIDmjesta(), jezik.getNazivMjesta(), jezik.getUlicaibROJ(), jezik.getMjesto(),
				jezik.getOpis(), jezik.getPregledSankova() };
		for (int i = 0; i < POLJA.length; i++) {
			JLabel l = new JLabel(oznake[i]);
			l.setBounds(15, 15 + i * 32, 160, 25);
			contentPane.add(l);
			unos[i] = new JTextField();
			unos[i].setBounds(180, 15 + i * 32, 310, 25);
			contentPane.add(unos[i]);
		}
		JButton dodaj = new JButton(jezik.getDodajRadnoMjesto());
		dodaj.setFont(new Font("Tahoma", Font.BOLD, 16));
		dodaj.setBounds(15, 215, 475, 60);
		dodaj.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				try {
					int id = Integer.parseInt(unos[0].getText().trim());
					// At least one bar: an entry of 0 or -3 still makes tables for one bar.
					int sankova = Math.max(1, Integer.parseInt(unos[5].getText().trim()));
					// The place is written before its tables, so a failure in NapraviTablice
					// leaves the place in the file without all its tables.
					Dodaj();
					NapraviTablice(id, sankova);
					JOptionPane.showMessageDialog(null, jezik.getRadnoMjestoDodano());
				} catch (NumberFormatException ex) {
					JOptionPane.showMessageDialog(null, jezik.getNeispravniPodaci());
				} catch (IllegalStateException ex) {
					JOptionPane.showMessageDialog(null, String.valueOf(ex.getCause()));
				}
			}
		});
		contentPane.add(dodaj);
		contentPane.add(Izbornik.izlaz(this, 15, 285, 475));
	}

	private void Dodaj() {
		try {
			File f = new File(Putanje.getRadnoMjestoXml());
			Document doc;
			if (f.exists()) {
				doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(f);
			} else {
				doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
				// A new file gets the RadnaMjesta root that the new place is appended under.
				doc.appendChild(doc.createElement("RadnaMjesta"));
			}
			Element m = doc.createElement("Mjesto");
			for (int i = 0; i < POLJA.length; i++) {
				Element e = doc.createElement(POLJA[i]);
				e.appendChild(doc.createTextNode(unos[i].getText().trim()));
				m.appendChild(e);
			}
			doc.getDocumentElement().appendChild(m);
			// The whole document is written back over the file.
			TransformerFactory.newInstance().newTransformer().transform(new DOMSource(doc), new StreamResult(f));
		} catch (Exception e) {
			e.printStackTrace();
			throw new IllegalStateException(e);
		}
	}

	/** The tables of the first database script (those of place 0, bar 0) once more for each bar of this place. */
	private void NapraviTablice(int mjesto, int sankova) {
		try {
			String skripta = new String(Files.readAllBytes(Paths.get(BackupPostavke.getBazaSourcePrva())), StandardCharsets.UTF_8);
			Spremanje sprem = new Spremanje();
			for (int s = 0; s < sankova; s++) {
				for (String naredba : skripta.split(";")) {
					// Only statements naming a table with suffix 00 are used; with place 3 and bar
					// 1, "artikli00 (" becomes "artikli31 (". Bars run from 0 to sankova - 1, and
					// place 12 with bar 0 gives suffix 120.
					if (naredba.contains("00 (")) {
						sprem.Spremi(naredba.trim().replace("00 (", "" + mjesto + s + " ("));
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new IllegalStateException(e);
		}
	}
}
