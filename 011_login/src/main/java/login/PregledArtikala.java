/*
 * Shows the stock of the current place and bar as a read-only table: code, name, price, what was
 * left at the last saved bill, and minimal quantity. The constructor only lays out the window;
 * rows appear when PopuniOstatak is called, and each call reloads them. PopuniOstatak reads
 * articles in code order and, for each one, looks up the newest try-0 bill row to take its
 * ostatak.
 */
package login;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/** Stock overview: each article with what was left at the last saved bill and its minimal quantity. */
public class PregledArtikala extends JFrame {
	private DefaultTableModel model = new DefaultTableModel(
			new String[] { jezik.getSifra(), jezik.getNaziv(), jezik.getCijena(), jezik.getOstatak(), "MINIMALNA KOLIČINA" }, 0) {
		// Every cell refuses editing, so the table only displays.
		@Override
		public boolean isCellEditable(int row, int column) {
			return false;
		}
	};

	public PregledArtikala() {
		setTitle(jezik.getPregledSkladista());
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		setBounds(100, 100, 700, 520);
		getContentPane().setLayout(null);
		JScrollPane scroll = new JScrollPane(new JTable(model));
		scroll.setBounds(12, 12, 660, 380);
		getContentPane().add(scroll);
		JButton izlaz = new JButton(jezik.getIzlaz());
		izlaz.setFont(new Font("Tahoma", Font.BOLD, 16));
		izlaz.setBounds(12, 405, 660, 55);
		izlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});
		getContentPane().add(izlaz);
	}

	public void PopuniOstatak() {
		// Table suffix: place "1" and bar "2" give "12", so the queries read artikli12 and
		// obracun12.
		String s = Postavke.getBrojMjesta() + Postavke.getBrojSanka();
		// Clearing first keeps a repeated call from adding the rows twice.
		model.setRowCount(0);
		try {
			Class.forName(Postavke.getClassForName());
			try (Connection conn = DriverManager.getConnection(Postavke.getDB_URL(), Postavke.getUSER(), Postavke.getPASS())) {
				ResultSet rs = conn.createStatement().executeQuery("SELECT sifra,naziv,cijena,minimalnakol FROM artikli" + s + " ORDER BY sifra");
				PreparedStatement ps = conn.prepareStatement(
						"SELECT ostatak FROM obracun" + s + " WHERE naziv = ? AND pokusaj = 0 ORDER BY brojobracuna DESC");
				while (rs.next()) {
					ps.setString(1, rs.getString("naziv"));
					ResultSet zadnji = ps.executeQuery();
					// The descending order puts the highest bill number first, so the first row is
					// the latest bill; an article never billed shows 0.0.
					model.addRow(new Object[] { rs.getInt("sifra"), rs.getString("naziv"), rs.getDouble("cijena"),
							zadnji.next() ? zadnji.getDouble(1) : 0.0, rs.getDouble("minimalnakol") });
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
