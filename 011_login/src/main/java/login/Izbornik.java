/*
 * Builds the main menu, where each button opens another window and hides this one, plus one button
 * that prints the article list and one that exits. Building the menu first initialises the printer
 * through DizanjeSistema, then disables the settings, workplace and user-data buttons unless
 * Postavke.getOvlast() is 999. The static izlaz helper gives other windows an exit button that
 * builds a fresh menu, so every return to the menu repeats the printer start-up and the permission
 * check.
 */
package login;

import pelmeNex.PodaciOKorisniku;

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

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

import pokretanjeSistema.DizanjeSistema;

import sankovi.DodajRadnoMjesto;
import sankovi.IzborMjesta;
import sankovi.IzborSanka;

public class Izbornik extends JFrame {	
	private JPanel contentPane;
	public static void main(String[] args) {
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				try {
					Izbornik frame = new Izbornik();
					frame.setLocationRelativeTo(null);
					frame.setVisible(true);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	/**
	 * These buttons are created during field initialisation, before the constructor body runs, so
	 * jezik must already return its texts when the menu is constructed.
	 */
	JButton noviobracun = new JButton(jezik.getNoviObracun());
	JButton btnPostavke = new JButton(jezik.getPostavkePrograma());
	private final JButton btnRadnoMjesto = new JButton(jezik.getDodajRadnoMjesto());
	private final JButton pregledobracunabtn = new JButton(jezik.getPregledObracuna());
	private final JButton podacikorisnik = new JButton("PODACI O KORISNIKU");

	public Izbornik() {
		setTitle(jezik.getIzbornik());
		DizanjeSistema dizanje = new DizanjeSistema();
		// Runs on every construction of the menu, including each return through izlaz.
		dizanje.InicirajPrinter();
		// Only permission level 999 keeps these three buttons enabled.
		if(Postavke.getOvlast()!=999){
			podacikorisnik.setEnabled(false);
			btnPostavke.setEnabled(false);
			btnRadnoMjesto.setEnabled(false);
		}
		
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		setBounds(100, 100, 450, 553);
		contentPane = new JPanel();
		contentPane.setBorder(new EmptyBorder(5, 5, 5, 5));
		setContentPane(contentPane);
		contentPane.setLayout(null);
		
		
		
						
		
		noviobracun.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Provjere provjer = new Provjere();
				// The check returns a code from 0 to 3; any other value falls to default and
				// leaves the menu shown with nothing opened.
				String provjera = provjer.ProvjeraMJiSankova();
				// The obracun frame is built before the switch, so it is created even in cases
				// that only open a selection window, where ModRada is still called on it while it
				// stays hidden.
				obracun obr = new obracun();
				switch (provjera) {
				case "0":
					// Case 0 starts a new accounting: NovObracun and PopuniOstatak run before the
					// frame is shown, and ModRada runs after.
					obr.NovObracun();
					obr.PopuniOstatak();
					obr.setLocationRelativeTo(null);  // uvodi novi obracun
			  	    obr.setVisible(true);  // i dize ga 
			  	    obr.ModRada();
			  	    setVisible(false);
		        break;
				case "1":
					// Cases 1 and 3 both open the place selection, while case 2 opens the bar
					// selection.
					IzborMjesta mjesto = new IzborMjesta();      
					mjesto.setLocationRelativeTo(null);
		  	    mjesto.setVisible(true);  // uvija na izbor mjesta
		  	    setVisible(false);
		  	    obr.ModRada();
		        break;      
				case "2":
					IzborSanka sank = new IzborSanka();      
		        sank.setLocationRelativeTo(null);
		  	    sank.setVisible(true);    // uvija na izbor sank
		  	    setVisible(false);
		  	    obr.ModRada();
		  	    break;
				case "3":
					IzborMjesta mjesto2 = new IzborMjesta();      
		        mjesto2.setLocationRelativeTo(null);
		  	    mjesto2.setVisible(true);  // uvija na izbor mjesta
		  	    setVisible(false);
		  	    obr.ModRada();
			break;
		
			default:
				break;
				}
			}
		});
		
		noviobracun.setFont(new Font("Tahoma", Font.BOLD, 16));
		noviobracun.setBounds(48, 32, 340, 63);
		contentPane.add(noviobracun);
		
		
//Postavke programa		
		btnPostavke.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				PostavkeIzbornik pos = new PostavkeIzbornik();      
				pos.setLocationRelativeTo(null);
				pos.setVisible(true);
				setVisible(false);
			}
		});
		btnPostavke.setFont(new Font("Tahoma", Font.BOLD, 16));
		btnPostavke.setBounds(48, 292, 340, 63);
		contentPane.add(btnPostavke);
		
		
		btnRadnoMjesto.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				DodajRadnoMjesto san = new DodajRadnoMjesto();      
		        san.setLocationRelativeTo(null);
		  	    san.setVisible(true);
		  	    setVisible(false);
			}
		});
		btnRadnoMjesto.setFont(new Font("Tahoma", Font.BOLD, 16));
		// This button is hidden, so the enabled state set for lower permissions has no visible
		// effect.
		btnRadnoMjesto.setVisible(false);
		btnRadnoMjesto.setBounds(48, 356, 340, 63);	
		contentPane.add(btnRadnoMjesto);		
		//Pregled obracuna 		
		pregledobracunabtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				PregledObracuna obrac =new PregledObracuna(); 
		        obrac.setLocationRelativeTo(null);
		        obrac.PopuniTablu();
			    obrac.setVisible(true);  // dize formu za pregled obracuna
			    setVisible(false);
		  	    
			}
		});
		pregledobracunabtn.setFont(new Font("Tahoma", Font.BOLD, 16));
		pregledobracunabtn.setBounds(48, 159, 340, 63);
		contentPane.add(pregledobracunabtn);
		//---------------- izlaz iz programa ----------------------------
		JButton btnIzlaz = new JButton("IZLAZ");
		btnIzlaz.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// Ends the JVM at once, without hiding or disposing frames.
				System.exit(0);
			}
		});
		btnIzlaz.setFont(new Font("Tahoma", Font.BOLD, 16));
		btnIzlaz.setBounds(48, 419, 340, 63);
		contentPane.add(btnIzlaz);
		
		JButton popisispis = new JButton("ISPIŠI POPIS");
		popisispis.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				kreirajObracun kreiraj = new kreirajObracun();
				try {
					// PopisArtikala prepares the list file; if it fails with IOException, nothing
					// is printed.
					kreiraj.PopisArtikala();
				} catch (IOException ex) {
					ex.printStackTrace();
					return;
				}					
		/////ispis popisa/////
				if(PostavkeIspis.getModPrintanja().equals("Direktni print")){
					IzborIspisaPort izbor = new IzborIspisaPort();
					izbor.ispisi(Putanje.getPopisArtikala());
				}else if(PostavkeIspis.getModPrintanja().equals("IzborPrintera")){
					IspisPos natermal = new IspisPos();
					String putanja = Putanje.getPopisArtikala();
					natermal.ispisNaPosTermal(putanja, "");
				}
				
			}
		});
		popisispis.setFont(new Font("Tahoma", Font.BOLD, 16));
		popisispis.setBounds(48, 96, 340, 63);
		contentPane.add(popisispis);
		
		
		podacikorisnik.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// Mouse listeners still receive clicks on a disabled button, so without this check
				// a user below permission 999 could open the user data.
				if (!podacikorisnik.isEnabled()) {
					return;
				}
				PodaciOKorisniku pod = new PodaciOKorisniku();
				pod.setVisible(true);
				setVisible(false);
			}
		});
		podacikorisnik.setFont(new Font("Tahoma", Font.BOLD, 16));
		podacikorisnik.setBounds(48, 223, 340, 69);
		contentPane.add(podacikorisnik);
		
		
	}	


	/** The exit button of a window: it hides the window and opens the main menu again. */
	public static JButton izlaz(final JFrame prozor, int x, int y, int sirina) {
		// The button is 60 pixels high at the given position and width, and the caller must add it
		// to its own panel.
		JButton izlaz = new JButton(jezik.getIzlaz());
		izlaz.setFont(new Font("Tahoma", Font.BOLD, 16));
		izlaz.setBounds(x, y, sirina, 60);
		izlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Each click builds a new menu, and prozor is only hidden, not disposed.
				Izbornik izb = new Izbornik();
				izb.setLocationRelativeTo(null);
				izb.setVisible(true);
				prozor.setVisible(false);
			}
		});
		return izlaz;
	}
}
