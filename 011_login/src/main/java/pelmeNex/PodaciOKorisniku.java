/*
 * Shows seven fields prefilled from Postavke. Saving copies them back into Postavke, writes them
 * to the customer XML file and then regenerates the installation info file. The info file is built
 * from Postavke, so the setters must run before PopuniPelmeNex.
 */
package pelmeNex;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

import ispisPos.Putanje;
import login.Izbornik;
import login.Postavke;
import login.jezik;
import pokretanjeSistema.DizanjeSistema;

/** The customer's (firm's) data, saved to PodaciOKorisniku.xml and to this installation's info file. */
public class PodaciOKorisniku extends JFrame {
	/**
	 * Each name is both the field's label in capitals and its XML element name, the tags
	 * DizanjeSistema reads back at start.
	 */
	private static final String[] IMENA = { "Naziv", "Adresa", "Mjesto", "Oib", "Vlasnik", "Mail", "Telefon" };
	private JTextField[] polja = new JTextField[IMENA.length];

	public PodaciOKorisniku() {
		setTitle("PODACI O KORISNIKU");
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		setBounds(100, 100, 520, 450);
		setLocationRelativeTo(null);
		JPanel contentPane = new JPanel();
		contentPane.setBorder(new EmptyBorder(5, 5, 5, 5));
		contentPane.setLayout(null);
		setContentPane(contentPane);
		String[] vrijednosti = { Postavke.getNazivKorisnik(), Postavke.getAdresaKorisnik(), Postavke.getMjestoKorisnik(),
				Postavke.getOibKorisnik(), Postavke.getVlasnikKorisnik(), Postavke.getMailKorisnik(),
				Postavke.getTelefonKorisnik() };
		for (int i = 0; i < IMENA.length; i++) {
			JLabel l = new JLabel(IMENA[i].toUpperCase());
			// Rows sit 32 pixels apart: the seventh starts at 15 + 6 × 32 = 207, above the button
			// at 250.
			l.setBounds(15, 15 + i * 32, 120, 25);
			contentPane.add(l);
			polja[i] = new JTextField(vrijednosti[i]);
			polja[i].setName(IMENA[i]);
			polja[i].setBounds(140, 15 + i * 32, 350, 25);
			contentPane.add(polja[i]);
		}
		JButton spremi = new JButton(jezik.getSpremi());
		spremi.setFont(new Font("Tahoma", Font.BOLD, 16));
		spremi.setBounds(15, 250, 475, 60);
		spremi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Indices follow IMENA's order: 0 is Naziv, 6 is Telefon.
				Postavke.setNazivKorisnik(polja[0].getText());
				Postavke.setAdresaKorisnik(polja[1].getText());
				Postavke.setMjestoKorisnik(polja[2].getText());
				Postavke.setOibKorisnik(polja[3].getText());
				Postavke.setVlasnikKorisnik(polja[4].getText());
				Postavke.setMailKorisnik(polja[5].getText());
				Postavke.setTelefonKorisnik(polja[6].getText());
				// Names and values alternate, such as Naziv, its text, Adresa, its text, making 14
				// entries for SpremiXml.
				String[] par = new String[IMENA.length * 2];
				for (int i = 0; i < IMENA.length; i++) {
					par[2 * i] = IMENA[i];
					par[2 * i + 1] = polja[i].getText();
				}
				// SpremiXml throws IllegalStateException when the file cannot be written; it is
				// not caught here, so it stops the info file and the message.
				DizanjeSistema.SpremiXml(Putanje.getPodacoOKorisnikuXml(), "PodaciOKorisniku", par);
				new InfoKorisnikaPopis().PopuniPelmeNex();
				JOptionPane.showMessageDialog(null, "PODACI SU SPREMLJENI");
			}
		});
		contentPane.add(spremi);
		contentPane.add(Izbornik.izlaz(this, 15, 320, 475));
	}
}
