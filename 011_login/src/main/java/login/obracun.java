package login;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.EmptyBorder;
import javax.swing.table.DefaultTableModel;

/**
 * The billing window of one shift: every article with what was left at the last bill (stanje), what
 * was brought in (donos) and what is left now (ostatak), both entered; IZRAČUNAJ works out the sold
 * quantities and amounts, saves them as bill brojObracuna in obracun&lt;place&gt;&lt;bar&gt; (an earlier
 * try of the same bill gets its pokusaj raised) and opens UpisTroskova for the expenses. For an
 * article with a counter (brojčanik) stanje and ostatak are the counter's readings at the last bill
 * and now; a counter that passed MaximalnaVelicinaBrojaca starts again from 0.
 */
public class obracun extends JFrame {
	private static final int NAZIV = 0, STANJE = 1, DONOS = 2, UKUPNO = 3, PRODANO = 4, OSTATAK = 5, CIJENA = 6, IZNOS = 7;
	private JTable table;
	private DefaultTableModel model;
	private JLabel ukupnoLbl = new JLabel();
	private java.util.List<Boolean> brojcanik = new java.util.ArrayList<>();

	public obracun() {
		setTitle(jezik.getNoviObracun());
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		setBounds(100, 100, 900, 600);
		JPanel contentPane = new JPanel();
		contentPane.setBorder(new EmptyBorder(5, 5, 5, 5));
		contentPane.setLayout(null);
		setContentPane(contentPane);
		model = new DefaultTableModel(new String[] { "NAZIV", jezik.getOstatakOdJucer(), jezik.getDonos(),
				jezik.getUkupno(), jezik.getProdano(), jezik.getOstatak(), jezik.getCijena(), "IZNOS" }, 0) {
			@Override
			public boolean isCellEditable(int row, int column) {
				return column == DONOS || column == OSTATAK;
			}
		};
		table = new JTable(model);
		table.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
		JScrollPane scroll = new JScrollPane(table);
		scroll.setBounds(12, 12, 860, 400);
		contentPane.add(scroll);
		ukupnoLbl.setFont(new Font("Tahoma", Font.BOLD, 16));
		ukupnoLbl.setBounds(12, 420, 500, 30);
		contentPane.add(ukupnoLbl);
		JButton izracunaj = new JButton(jezik.getIzracunaj());
		izracunaj.setFont(new Font("Tahoma", Font.BOLD, 16));
		izracunaj.setBounds(12, 460, 420, 60);
		izracunaj.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (table.isEditing()) {
					table.getCellEditor().stopCellEditing();
				}
				if (Izracunaj() && Spremi()) {
					UpisTroskova tros = new UpisTroskova();
					tros.setLocationRelativeTo(null);
					tros.setVisible(true);
				}
			}
		});
		contentPane.add(izracunaj);
		contentPane.add(Izbornik.izlaz(this, 452, 460, 420));
	}

	private Connection veza() throws SQLException {
		try {
			Class.forName(Postavke.getClassForName());
		} catch (ClassNotFoundException e) {
			throw new SQLException(e);
		}
		return DriverManager.getConnection(Postavke.getDB_URL(), Postavke.getUSER(), Postavke.getPASS());
	}

	private static String sufiks() {
		return Postavke.getBrojMjesta() + Postavke.getBrojSanka();
	}

	/** The work mode (places and bars, as Provjere gives it) goes to Postavke and to the title. */
	public void ModRada() {
		Postavke.setModRada(new Provjere().ProvjeraMJiSankova());
		setTitle(jezik.getNoviObracun() + " " + Postavke.getBrojObracuna() + "  " + jezik.getMjesto() + " "
				+ Postavke.getBrojMjesta() + "  " + jezik.getBrojSanka() + " " + Postavke.getBrojSanka());
	}

	/** The new bill's number: one more than the last bill whose totals are saved. */
	public void NovObracun() {
		try (Connection conn = veza()) {
			ResultSet rs = conn.createStatement().executeQuery("SELECT max(brojobracuna) FROM obracuniznosi" + sufiks());
			int zadnji = rs.next() ? rs.getInt(1) : 0;
			Postavke.setBrojObracuna(String.valueOf(zadnji + 1));
			Postavke.setPonovljeniobracun(0);
		} catch (SQLException e) {
			e.printStackTrace();
			JOptionPane.showMessageDialog(null, jezik.getNeSpajanjeNaBzu());
		}
	}

	/** One row per article, its stanje being what was left at the last saved bill. */
	public void PopuniOstatak() {
		model.setRowCount(0);
		brojcanik.clear();
		try (Connection conn = veza()) {
			ResultSet rs = conn.createStatement().executeQuery("SELECT naziv,cijena,brojcanik FROM artikli" + sufiks() + " ORDER BY sifra");
			PreparedStatement ps = conn.prepareStatement("SELECT ostatak FROM obracun" + sufiks()
					+ " WHERE naziv = ? AND pokusaj = 0 AND brojobracuna < ? ORDER BY brojobracuna DESC");
			while (rs.next()) {
				ps.setString(1, rs.getString("naziv"));
				ps.setString(2, Postavke.getBrojObracuna());
				ResultSet zadnji = ps.executeQuery();
				double stanje = zadnji.next() ? zadnji.getDouble(1) : 0;
				brojcanik.add("1".equals(rs.getString("brojcanik")));
				model.addRow(new Object[] { rs.getString("naziv"), String.valueOf(stanje), "0", "", "", "", 
						String.valueOf(rs.getDouble("cijena")), "" });
			}
		} catch (SQLException e) {
			e.printStackTrace();
			JOptionPane.showMessageDialog(null, jezik.getNeSpajanjeNaBzu());
		}
	}

	private static double broj(Object v) {
		return Double.parseDouble(String.valueOf(v).trim().replace(",", "."));
	}

	/**
	 * ukupno = stanje + donos, prodano = ukupno - ostatak (for a counter: ostatak - stanje), iznos =
	 * prodano * cijena; false, with the reason shown, on a wrong entry.
	 */
	private boolean Izracunaj() {
		double suma = 0;
		for (int i = 0; i < model.getRowCount(); i++) {
			String naziv = (String) model.getValueAt(i, NAZIV);
			double donos, ostatak, prodano;
			try {
				donos = broj(model.getValueAt(i, DONOS));
			} catch (NumberFormatException e) {
				JOptionPane.showMessageDialog(null, jezik.getNeispravanZnak() + naziv);
				return false;
			}
			if (donos < 0) {
				JOptionPane.showMessageDialog(null, jezik.getUnosDonosa() + naziv);
				return false;
			}
			double stanje = broj(model.getValueAt(i, STANJE));
			double ukupno = stanje + donos;
			String unos = String.valueOf(model.getValueAt(i, OSTATAK)).trim();
			try {
				ostatak = broj(unos);
			} catch (NumberFormatException e) {
				JOptionPane.showMessageDialog(null, (brojcanik.get(i) ? jezik.getNijeBrojBrojac() : jezik.getPonoviteObracun()) + naziv);
				return false;
			}
			if (brojcanik.get(i)) {
				if (ostatak < 0) {
					JOptionPane.showMessageDialog(null, jezik.getNeMozeBitiMinus() + naziv);
					return false;
				}
				prodano = ostatak - stanje;
				if (prodano < 0 && stanje > Postavke.getMaxVelicinaBrojacaPrije()) {
					prodano += Postavke.getMaximalnaVelicinaBrojaca();
				}
				if (prodano < 0 || unos.length() > Postavke.getBrojacDuzina()) {
					JOptionPane.showMessageDialog(null, jezik.getProvjeriBrojcanik() + naziv);
					return false;
				}
				ukupno = stanje;
			} else {
				if (ostatak < 0) {
					JOptionPane.showMessageDialog(null, jezik.getPonoviteObracun() + naziv);
					return false;
				}
				if (ostatak > ukupno) {
					JOptionPane.showMessageDialog(null, jezik.getVeciOstatak() + naziv);
					return false;
				}
				prodano = ukupno - ostatak;
			}
			double iznos = prodano * broj(model.getValueAt(i, CIJENA));
			model.setValueAt(String.valueOf(ukupno), i, UKUPNO);
			model.setValueAt(String.valueOf(prodano), i, PRODANO);
			model.setValueAt(String.valueOf(iznos), i, IZNOS);
			suma += iznos;
		}
		Postavke.setIznosObracuna(String.valueOf(suma));
		ukupnoLbl.setText(jezik.getUkupno() + Postavke.getIznosObracuna());
		return true;
	}

	/** Saves the rows as the bill's try 0; the rows of an earlier try of the same bill move up one. */
	private boolean Spremi() {
		String tabla = "obracun" + sufiks();
		try (Connection conn = veza()) {
			PreparedStatement ps = conn.prepareStatement("UPDATE " + tabla + " SET pokusaj = pokusaj + 1 WHERE brojobracuna = ?");
			ps.setString(1, Postavke.getBrojObracuna());
			if (ps.executeUpdate() > 0) {
				Postavke.setPonovljeniobracun(Postavke.getPonovljeniobracun() + 1);
			}
			ps = conn.prepareStatement("INSERT INTO " + tabla + " (naziv,stanje,donos,ukupno,prodano,ostatak,cijena,iznos,"
					+ "djelatnik,datum,brojobracuna,pokusaj,radnomjesto,brojsanka) VALUES (?,?,?,?,?,?,?,?,?,?,?,0,?,?)");
			Timestamp sada = new Timestamp(System.currentTimeMillis());
			for (int i = 0; i < model.getRowCount(); i++) {
				ps.setString(1, (String) model.getValueAt(i, NAZIV));
				for (int k = STANJE; k <= IZNOS; k++) {
					ps.setDouble(k + 1, broj(model.getValueAt(i, k)));
				}
				ps.setString(9, Postavke.getIdDjelatnika());
				ps.setTimestamp(10, sada);
				ps.setString(11, Postavke.getBrojObracuna());
				ps.setString(12, Postavke.getBrojMjesta());
				ps.setString(13, Postavke.getBrojSanka());
				ps.executeUpdate();
			}
			return true;
		} catch (SQLException e) {
			e.printStackTrace();
			JOptionPane.showMessageDialog(null, jezik.getNeSpajanjeNaBzu());
			return false;
		}
	}
}
