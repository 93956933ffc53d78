/*
 * Records expenses against a settlement total, works out the difference, saves both to the
 * database and then unlocks printing, correcting and exiting. The constructor loads employees from
 * the korisnici table into a combo box. Picking an employee, or pressing the free-entry button,
 * adds a table row. IZRAČUNAJ then checks and cleans the amounts, sums them, fills the expense and
 * difference fields, inserts one row per expense plus one settlement row, and enables the other
 * buttons. The zaustavi flag gates employee rows and calculation: they act only while it is 0,
 * which runs from the end of construction until the first successful calculation.
 */
package login;

import telneRio.KreatePdfObracun;

import ispisPos.IspisPos;
import ispisPos.IzborIspisaPort;
import ispisPos.PostavkeIspis;
import ispisPos.Putanje;
import ispisPos.kreirajObracun;

import java.awt.EventQueue;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.table.DefaultTableModel;

import upiti.Spremanje;

public class UpisTroskova extends JFrame {

	private JPanel contentPane;
	private JTable table;
	private JButton dodajTrosak;
	private JButton btnIzlaz;
	private JButton PonoviObracun;
	private JButton telneRio_2;
	/**
	 * Starts at 1 so combo loading in the constructor cannot add rows. It becomes 0 as the
	 * constructor's last step and returns to 1 once a calculation has been saved.
	 */
	private int zaustavi = 1;
	String Prezime = null;
	String Id = null;
	/**
	 * Column indices read by isCellEditable: the amount column (2) is always editable, while the
	 * name column (1) is editable only as described there.
	 */
	private int OmoguciIznos = 2;
	private int OmoguciPrezime = 1;
	/**
	 * Running total used by ZbrojiTroskove. It is reset to 0 after each sum so that later
	 * calculations start fresh.
	 */
	private double SumaTroskova;
	public String obracunukupno1;
	/**
	 * Table names include the place and bar numbers, so place "1" and bar "2" give "troskovi12"
	 * and "obracuniznosi12".
	 */
	String troskovi = "troskovi" + Postavke.getBrojMjesta() + Postavke.getBrojSanka();
	String obracunVrijednost = "obracuniznosi" + Postavke.getBrojMjesta() + Postavke.getBrojSanka();

	/**
	 * Launch the application.
	 */
	public static void main(String[] args) {
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				try {
					UpisTroskova frame = new UpisTroskova();
					frame.setLocationRelativeTo(null);
					frame.setVisible(true);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	// Database URL

	String DB_URL = Postavke.getDB_URL();
	// Database credentials
	String USER = Postavke.getUSER();
	String PASS = Postavke.getPASS();
	Connection conn = null;
	Statement stmt = null;
	private JTextField obracunukupno;
	private JTextField troskovitxt;
	private JTextField razlikatxt;

	/**
	 * Create the frame.
	 */
	public UpisTroskova() {
		setUndecorated(true);
		setTitle("UPIS TROŠKOVA");

		setBounds(100, 100, 654, 592);

		contentPane = new JPanel();
		contentPane.setBorder(new EmptyBorder(5, 5, 5, 5));
		setContentPane(contentPane);
		contentPane.setLayout(null);

		JScrollPane scrollPane = new JScrollPane();
		scrollPane.setBounds(15, 101, 615, 220);
		contentPane.add(scrollPane);
		DefaultTableModel model1 = new DefaultTableModel(new String[] { "ID DJELATNIKA", "NAZIV TROŠKA", "IZNOS" }, 0) {

			private static final long serialVersionUID = 1L;

			@Override
			public boolean isCellEditable(int row, int column) {
				int BrojRedova = table.getRowCount();
				String id = (String) table.getValueAt(row, 0);
				int ida = Integer.valueOf(id);
				// Column 2 is always editable. Column 1 is editable only in the currently selected
				// row whose id is "0", which marks a free-entry row, so employee surnames cannot
				// be edited.
				if ((row == table.getSelectedRow() && id.equals("0") && column == OmoguciPrezime)
						|| column == OmoguciIznos) {
					return true;
				} else {
					return false;
				}
			}
		};
		table = new JTable();
		table.setModel(model1);
		table.getColumnModel().getColumn(0).setPreferredWidth(5);
		table.getColumnModel().getColumn(1).setPreferredWidth(150);
		table.getColumnModel().getColumn(2).setPreferredWidth(10);
		// Ends a cell edit when the table loses focus, so a value typed just before clicking a
		// button is committed before the handlers read the model.
		table.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
		table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		table.setColumnSelectionAllowed(true);
		table.setCellSelectionEnabled(true);
		table.setModel(model1);
		scrollPane.setViewportView(table);

		dodajTrosak = new JButton("ISPIŠI NA POS PRINTER");
		// Stays disabled until SetEnable runs after a successful calculation and save.
		dodajTrosak.setEnabled(false);
		dodajTrosak.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				kreirajObracun obra = new kreirajObracun();

				try {
					String Obracuni = "obracun" + Postavke.getBrojMjesta() + Postavke.getBrojSanka();
					// Writes the settlement text file for the current settlement number, reading
					// the table named "obracun" plus place and bar numbers. If that fails, nothing
					// is printed.
					obra.posTxtObracun(Putanje.getObracunIspisPos(), Obracuni, Postavke.getBrojObracuna());
				} catch (IOException e2) {
					e2.printStackTrace();
					return;
				}

				// Only these two mode strings lead to printing; any other value makes the click do
				// nothing after the file is written.
				if (PostavkeIspis.getModPrintanja().equals("Direktni print")) {
					IzborIspisaPort izbor = new IzborIspisaPort();
					izbor.ispisi(Putanje.getObracunIspisPos());

				} else if (PostavkeIspis.getModPrintanja().equals("IzborPrintera")) {
					IspisPos natermal = new IspisPos();
					String putanja = Putanje.getObracunIspisPos();
					natermal.ispisNaPosTermal(putanja, "");
				}

			}
		});
		dodajTrosak.setFont(new Font("Tahoma", Font.BOLD, 16));
		dodajTrosak.setBounds(15, 334, 300, 50);
		contentPane.add(dodajTrosak);

		JButton btnGotovo = new JButton("IZRAČUNAJ");
		btnGotovo.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (troskovitxt.getText().equals(null)) {
					String tr = "0";
					troskovitxt.setText(tr);
				}

				// The order matters: null amounts become "0" before ProvjeriTroskove calls replace
				// on them. If a value still fails to parse, ZbrojiTroskove throws, and the return
				// skips both saves and leaves zaustavi at 0 so the user can correct it and press
				// again.
				if (zaustavi == 0) {
					provjeriDaliJePopunjeno();
					ProvjeriTroskove();
					try {
						ZbrojiTroskove();
					} catch (NumberFormatException ex) {
						SumaTroskova = 0;
						return;
					}
					RazlikaSuma();
					SpremiTrosak(troskovi);
					SpremiObracun(obracunVrijednost);
					// Setting 1 blocks a second save of the same settlement; SetEnable then
					// unlocks printing, correction and exit.
					zaustavi = 1;
					SetEnable();
				}

			}
		});
		btnGotovo.setFont(new Font("Tahoma", Font.BOLD, 16));
		btnGotovo.setBounds(313, 334, 300, 50);
		contentPane.add(btnGotovo);

		JComboBox izaberidjelatnika = new JComboBox();
		izaberidjelatnika.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				JComboBox cb = (JComboBox) e.getSource();
				String djelatnik = (String) cb.getSelectedItem();
				String delims = "[-]";
				// Items are built as "Surname-  -ID", so splitting on '-' gives the surname, a
				// blank and the id. For example, "Surname-  -7" yields Prezime "Surname" and Id
				// "7".
				String[] red = djelatnik.split(delims);
				for (int i = 0; i < red.length; i++) {
					switch (i) {
					case 0:
						Prezime = red[i];

						break;
					case 2:
						Id = red[i];
						break;
					}
				}

				if (zaustavi == 0) {
					// Adds a row holding the id and surname with an empty amount, which the user
					// then types in.
					Ubacivrijednost(Id, Prezime);
				}

			}
		});
		// Fills the combo box. If loading fails, a message is shown and the box stays empty,
		// leaving only free entry. The finally block closes the statement and connection either
		// way.
		try {
			// Register JDBC driver
			String sql;
			sql = "SELECT id,Prezime FROM korisnici";
			// Adding the first item selects it and fires the combo's action listener, which is why
			// zaustavi is still 1 here.
			Class.forName("com.mysql.jdbc.Driver");
			conn = DriverManager.getConnection(DB_URL, USER, PASS);
			stmt = conn.createStatement();
			ResultSet rs = stmt.executeQuery(sql);
			while (rs.next()) {
				// Retrieve by column name

				izaberidjelatnika.addItem(rs.getString("Prezime") + "-" + "  " + "-" + rs.getString("ID"));

			}
			rs.close();

		} catch (Exception a) {
			a.printStackTrace();

			JOptionPane.showMessageDialog(null, "Greška ne mogu učitati djelatnike");
		} finally {
			try {
				if (stmt != null) {
					stmt.close();
				}
				if (conn != null) {
					conn.close();
				}
			} catch (Exception c) {
				c.printStackTrace();
			}
		}

		izaberidjelatnika.setBounds(15, 71, 218, 28);
		contentPane.add(izaberidjelatnika);

		JButton slobodanunos = new JButton("SLOBODAN UNOS");
		slobodanunos.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {

				// An id of "0" marks a free-entry row, whose name cell becomes editable when
				// selected.
				String id = "0";
				String unos = "";

				DefaultTableModel model1 = (DefaultTableModel) table.getModel();
				model1.addRow(new Object[] { id, unos });
			}
		});
		slobodanunos.setFont(new Font("Tahoma", Font.BOLD, 14));
		slobodanunos.setBounds(15, 13, 218, 45);
		contentPane.add(slobodanunos);

		JLabel lblObraunUkupno = new JLabel("OBRAČUN UKUPNO");
		lblObraunUkupno.setFont(new Font("Tahoma", Font.BOLD, 14));
		lblObraunUkupno.setBounds(259, 13, 151, 28);
		contentPane.add(lblObraunUkupno);

		obracunukupno = new JTextField();
		obracunukupno.setFont(new Font("Tahoma", Font.BOLD, 14));
		// Pre-filled settlement total; RazlikaSuma parses it as a number.
		obracunukupno.setText(Postavke.getIznosObracuna());
		obracunukupno.setBounds(412, 13, 176, 22);
		contentPane.add(obracunukupno);
		obracunukupno.setColumns(10);

		troskovitxt = new JTextField();
		troskovitxt.setFont(new Font("Tahoma", Font.BOLD, 14));
		troskovitxt.setBounds(412, 43, 176, 22);
		contentPane.add(troskovitxt);
		troskovitxt.setColumns(10);

		JLabel lblTrokovi = new JLabel("TROŠKOVI");
		lblTrokovi.setFont(new Font("Tahoma", Font.BOLD, 14));
		lblTrokovi.setBounds(259, 43, 141, 20);
		contentPane.add(lblTrokovi);

		razlikatxt = new JTextField();
		razlikatxt.setFont(new Font("Tahoma", Font.BOLD, 14));
		razlikatxt.setBounds(412, 74, 176, 22);
		contentPane.add(razlikatxt);
		razlikatxt.setColumns(10);

		JLabel lblRazlika = new JLabel("RAZLIKA");
		lblRazlika.setFont(new Font("Tahoma", Font.BOLD, 14));
		lblRazlika.setBounds(259, 77, 141, 22);
		contentPane.add(lblRazlika);

		btnIzlaz = new JButton("IZLAZ");
		btnIzlaz.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// Mouse listeners still fire on disabled buttons, so this check keeps exit
				// unavailable until the calculation is saved.
				if (!btnIzlaz.isEnabled()) {
					return;
				}
				int input = JOptionPane.showConfirmDialog(null,
						"Jeste li sigurni da želite završiti sa radom ,\n "
								+ "spremljeni obračun se ne može mjenjati ,ako želite završiti sa radmo"
								+ " pritisnite yes ,\n ako želite još jednom provjeriti obračun pritinite no"
								+ " \n i ispišite i provjerite obračun");

				if (input == JOptionPane.YES_OPTION) {
					// Ends the whole JVM, not just this frame.
					System.exit(0);
				}
				if (input == JOptionPane.NO_OPTION) {
					zaustavi = 1;
				}
				if (input == JOptionPane.CANCEL_OPTION) {
					zaustavi = 1;
				}

			}
		});
		btnIzlaz.setFont(new Font("Dialog", Font.BOLD, 16));
		btnIzlaz.setEnabled(true);
		btnIzlaz.setBounds(15, 453, 598, 50);
		// The last setEnabled wins, so the button starts disabled.
		btnIzlaz.setEnabled(false);
		contentPane.add(btnIzlaz);

		telneRio_2 = new JButton("ISPIS PDF A4");
		telneRio_2.setFont(new Font("Tahoma", Font.BOLD, 16));
		telneRio_2.setEnabled(false);
		telneRio_2.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				if (!telneRio_2.isEnabled()) {
					return;
				}
				String idprijavljenog = Postavke.getIdDjelatnika();
				// The logged-in employee id is passed through a static field, so it is set before
				// the PDF is built.
				KreatePdfObracun.iddjel = idprijavljenog;
				KreatePdfObracun pdf = new KreatePdfObracun();
				pdf.NapraviPdfObracun(Postavke.getBrojObracuna(), Putanje.getTelneRio());

			}
		});
		telneRio_2.setBounds(15, 390, 300, 50);
		contentPane.add(telneRio_2);

		PonoviObracun = new JButton("ISPRAVI OBRAČUN");
		PonoviObracun.setEnabled(false);
		PonoviObracun.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {

				if (!PonoviObracun.isEnabled()) {
					return;
				}
				int input = JOptionPane.showConfirmDialog(null,
						"Jeste li sigurni da želite izmjeniti obračun ,Budite oprezni sa nastavkom rada"
								+ " sve radnje se snimaju ,ako želite izmjeniti obračun pritisnite yes ,"
								+ "ako ne pritisnite no i ispišite i provjerite obračun");

				if (input == JOptionPane.YES_OPTION) {
					// Hides the frame without disposing of it. Nothing in this class shows it
					// again.
					setVisible(false);
				}
				if (input == JOptionPane.NO_OPTION) {
					zaustavi = 1;
				}
				if (input == JOptionPane.CANCEL_OPTION) {
					zaustavi = 1;
				}

			}
		});
		PonoviObracun.setFont(new Font("Tahoma", Font.BOLD, 16));
		PonoviObracun.setBounds(313, 390, 300, 50);
		contentPane.add(PonoviObracun);

		// Set last so that the employee items added during construction do not create table rows.
		zaustavi = 0;
	}

	/**
	 * Replaces each null amount with "0" after showing a message naming that row's id. This runs
	 * before ProvjeriTroskove, whose replace calls need non-null text.
	 */
	public void provjeriDaliJePopunjeno() {
		int brred = table.getRowCount();
		for (int i = 0; i < brred; i++) {
			String iznos = (String) table.getValueAt(i, 2);
			String naziv = (String) table.getValueAt(i, 1);
			try {
				if (iznos == null) {
					JOptionPane.showMessageDialog(null,
							jezik.getNeispravniPodaci() + String.valueOf(table.getValueAt(i, 0)));
					table.setValueAt("0", i, 2);
				}
			} catch (Exception e) {
			}

		}
	}

	// ======================== UBACI POTREBNE VRIJEDNOSTI U TABLICI
	// ========================
	public void Ubacivrijednost(String str1, String str2) {

		DefaultTableModel model1 = (DefaultTableModel) table.getModel();
		model1.addRow(new Object[] { str1, str2 });
	}

	// ========================PROVJERI DALI SU UNESENI TEKST ILI NULI
	// ===========
	private void ProvjeriTroskove() {
		// Turns a comma into a dot and strips '/', '*', '-' and '+', so "-12,50" becomes "12.50".
		// A cleaned value is written back only if it parses. Otherwise a message names the item
		// and the original text stays, so ZbrojiTroskove will throw on it.
		int BrojRedova = table.getRowCount();
		for (int i = 0; i <= BrojRedova - 1; i++) {
			String a = (String) table.getValueAt(i, 2);
			a = a.replace(",", ".");
			a = a.replace("/", "");
			a = a.replace("*", "");
			a = a.replace("-", "");
			a = a.replace("+", "");
			try {

				double b = Double.valueOf(a);
				table.setValueAt(a, i, 2);
			} catch (Exception e) {
				SumaTroskova = 0;
				JOptionPane.showMessageDialog(null,
						jezik.getNeispravniPodaci() + String.valueOf(table.getValueAt(i, 1))); // prvi tekst za uputu
																								// koji tekst je neispravno
																								// unesen
			}

		}
	}

	// ======================
	// ZBROJI TROŠKOVE
	// ====================================================
	private void ZbrojiTroskove() {
		// Adds up all amount cells: "12.50" and "7" give 19.5, shown as "19.5". A non-numeric cell
		// throws NumberFormatException to the caller.
		int BrojRedova = table.getRowCount();
		for (int i = 0; i <= BrojRedova - 1; i++) {
			String a = (String) table.getValueAt(i, 2);
			double b = Double.valueOf(a);
			SumaTroskova = SumaTroskova + b;

		}
		String troskovi = String.valueOf(SumaTroskova);
		troskovitxt.setText(troskovi);
		SumaTroskova = 0;
	}

	// ======================RAZLIKA SUME
	// ========================================================
	private void RazlikaSuma() {
		// Subtracts expenses from the settlement total, for example 100 minus 19.5 gives 80.5 in
		// the difference field.
		String a = obracunukupno.getText();
		String b = troskovitxt.getText();
		double aa = Double.valueOf(a);
		double bb = Double.valueOf(b);
		double razlika = aa - bb;
		a = String.valueOf(razlika);
		razlikatxt.setText(a);
	}

	// ==================================SPREMI TROŠKOVE I OBRAČUN
	// =================================================
	private void SpremiTrosak(String tros) {
		// Inserts one row per table line through Spremanje, each tagged with the settlement, place
		// and bar numbers. Every value is written as a quoted string literal.
		String ID, opis, cijena;
		int BrojRedova = table.getRowCount();
		for (int i = 0; i <= BrojRedova - 1; i++) {
			ID = (String) table.getValueAt(i, 0);
			opis = (String) table.getValueAt(i, 1);
			// single quotes in free text would break the SQL literal
			if (opis != null) {
				// Doubling each single quote keeps a name containing an apostrophe inside its
				// quoted literal.
				opis = opis.replace("'", "''");
			}
			cijena = (String) table.getValueAt(i, 2);
			String sql = "INSERT INTO " + tros + " (brojobracuna,radnomjesto,brojsanka,idradnika,opis,iznos)"
					+ "VALUES " + "(" + "'" + Postavke.getBrojObracuna() + "'" + "," + "'" + Postavke.getBrojMjesta()
					+ "'" + "," + "'" + Postavke.getBrojSanka() + "'" + "," + "'" + ID + "'" + "," + "'" + opis + "'"
					+ "," + "'" + cijena + "'" + ")";
			Spremanje sprem = new Spremanje();
			sprem.Spremi(sql);

		}

	}

	private void SpremiObracun(String obracunVrijed) {

		String iznosObracuna = obracunukupno.getText();
		String troskovi = troskovitxt.getText();
		String razlika = razlikatxt.getText();
		// The current time is formatted with the configured pattern and wrapped in '#' delimiters
		// in the SQL.
		SimpleDateFormat sdf = new SimpleDateFormat(Postavke.getFormatDatuma());
		Calendar calendar = new GregorianCalendar();
		String trenutni = sdf.format(calendar.getTime());
		String sql = "INSERT INTO " + obracunVrijed
				+ " (brojobracuna,datum,iznosobracuna,troskoviobracuna,razlika,iddjelatnika,brojmjesta,brojsanka)"
				+ "VALUES " + "('" + Postavke.getBrojObracuna() + "'" + "," + "#" + trenutni + "#" + "," + "'"
				+ iznosObracuna + "'" + "," + "'" + troskovi + "'" + "," + "'" + razlika + "'" + "," + "'"
				+ Postavke.getIdDjelatnika() + "'" + "," + "'" + Postavke.getBrojMjesta() + "'" + "," + "'"
				+ Postavke.getBrojSanka() + "'" + ")";

		Spremanje sprem = new Spremanje();
		sprem.Spremi(sql);

	}

	/**
	 * Called only after both inserts, so printing, correcting and exiting all work on a saved
	 * settlement.
	 */
	private void SetEnable() {
		dodajTrosak.setEnabled(true);
		btnIzlaz.setEnabled(true);
		PonoviObracun.setEnabled(true);
		telneRio_2.setEnabled(true);
	}

}
