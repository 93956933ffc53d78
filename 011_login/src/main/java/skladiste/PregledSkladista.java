/*
 * Shows a read-only table of the articles for the current place and bar, and leads on to adding an
 * article or back to the settings menu. The constructor only builds the window. PopuniTablu must
 * be called to load the rows, and it can be called again because it clears the model first. The
 * table name joins the place and bar numbers from Postavke, so place "0" and bar "0" read
 * artikli00.
 */
package skladiste;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import login.Artikli;
import login.PostavkeIzbornik;
import login.Postavke;
import login.jezik;

/** The articles of the current place and bar, with a way to add one (Artikli). */
public class PregledSkladista extends JFrame {
	/**
	 * The columns are code, name, price, counter flag and minimum quantity. isCellEditable returns
	 * false, so no cell can be edited.
	 */
	private DefaultTableModel model = new DefaultTableModel(
			new String[] { jezik.getSifra(), jezik.getNaziv(), jezik.getCijena(), jezik.getBrojcanik(), "MINIMALNA KOLIČINA" }, 0) {
		@Override
		public boolean isCellEditable(int row, int column) {
			return false;
		}
	};

	public PregledSkladista() {
		setTitle(jezik.getArtikl());
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		setBounds(100, 100, 700, 560);
		getContentPane().setLayout(null);
		JScrollPane scroll = new JScrollPane(new JTable(model));
		scroll.setBounds(12, 12, 660, 360);
		getContentPane().add(scroll);
		JButton dodaj = new JButton(jezik.getDodajArtikl());
		dodaj.setFont(new Font("Tahoma", Font.BOLD, 16));
		dodaj.setBounds(12, 385, 660, 55);
		dodaj.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Artikli art = new Artikli();
				art.setLocationRelativeTo(null);
				art.setVisible(true);
				// NovSifra runs on the Artikli window after it is shown.
				art.NovSifra();
				setVisible(false);
			}
		});
		getContentPane().add(dodaj);
		JButton izlaz = new JButton(jezik.getIzlaz());
		izlaz.setFont(new Font("Tahoma", Font.BOLD, 16));
		izlaz.setBounds(12, 445, 660, 55);
		izlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				PostavkeIzbornik pos = new PostavkeIzbornik();
				pos.setLocationRelativeTo(null);
				pos.setVisible(true);
				setVisible(false);
			}
		});
		getContentPane().add(izlaz);
	}

	public void PopuniTablu() {
		// Clears old rows so that a repeated call does not add duplicates.
		model.setRowCount(0);
		try {
			// Loads the JDBC driver class named in Postavke before connecting.
			Class.forName(Postavke.getClassForName());
			try (Connection conn = DriverManager.getConnection(Postavke.getDB_URL(), Postavke.getUSER(), Postavke.getPASS())) {
				ResultSet rs = conn.createStatement().executeQuery("SELECT sifra,naziv,cijena,brojcanik,minimalnakol FROM artikli"
						+ Postavke.getBrojMjesta() + Postavke.getBrojSanka() + " ORDER BY sifra");
				while (rs.next()) {
					// A brojcanik of "1" shows the yes text. Any other value, null included, shows
					// the no text.
					model.addRow(new Object[] { rs.getInt("sifra"), rs.getString("naziv"), rs.getDouble("cijena"),
							"1".equals(rs.getString("brojcanik")) ? jezik.getDa() : jezik.getNe(), rs.getDouble("minimalnakol") });
				}
			}
		} catch (Exception e) {
			// On an error the table keeps whatever rows were added before it.
			e.printStackTrace();
		}
	}
}
