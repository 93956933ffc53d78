/*
 * Shows a settings menu whose buttons sit at fixed pixel positions on a null layout. Each button
 * opens another screen centred on the display. Six of the seven handlers then hide this menu, and
 * Izlaz returns to a new Izbornik; the warehouse-overview button leaves the menu showing. Captions
 * come from jezik getters, except for two hard-coded ones.
 */
package login;

import ispisPos.PostavkePrinter;

import java.awt.EventQueue;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

import skladiste.PregledSkladista;

public class PostavkeIzbornik extends JFrame 
{

	private JPanel contentPane;

	public static void main(String[] args) {
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				try {

					PostavkeIzbornik frame = new PostavkeIzbornik();
                    frame.setLocationRelativeTo(null); 
					frame.setVisible(true);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
 
	public PostavkeIzbornik() {
		setTitle(jezik.getPostavkePrograma());
		
		// Closing this window from its title bar ends the whole JVM, including any other frames
		// still open.
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		setBounds(100, 100, 800, 493);
		contentPane = new JPanel();
		contentPane.setBorder(new EmptyBorder(5, 5, 5, 5));
		setContentPane(contentPane);
		contentPane.setLayout(null);
		
		JButton korisnici = new JButton(jezik.getKorisnici());
		korisnici.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Korisnici kor = new Korisnici();
				kor.setLocationRelativeTo(null);
				kor.setVisible(true);
				// Korisnici is made visible before PopuniTablu runs, so its table loads with the
				// window already on screen.
				kor.PopuniTablu();
				setVisible(false);
			}
		});
		korisnici.setFont(new Font("Tahoma", Font.BOLD, 16));
		korisnici.setBounds(0, 155, 300, 60);
		contentPane.add(korisnici);
		
		JButton artikli = new JButton(jezik.getArtikl());
		artikli.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The button captioned by jezik.getArtikl opens PregledSkladista, while the button
				// captioned as a warehouse overview opens PregledArtikala.
				PregledSkladista sklad = new PregledSkladista();
				sklad.setLocationRelativeTo(null);
				sklad.setVisible(true);
				sklad.PopuniTablu();
				setVisible(false);
				
			}
		});
		artikli.setFont(new Font("Tahoma", Font.BOLD, 16));
		artikli.setBounds(0, 16, 300, 60);
		contentPane.add(artikli);
		
		JButton radnamjesta = new JButton(jezik.getRadnaMjesta());
		// Hidden from the start, so its handler cannot be reached unless the button is made
		// visible elsewhere.
		radnamjesta.setVisible(false);
		// Uses mouseClicked rather than an action listener, so activating the button from the
		// keyboard does nothing; the same holds for every MouseAdapter button below.
		radnamjesta.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				PostavkeObracuna pos = new PostavkeObracuna();
				pos.setLocationRelativeTo(null);
				pos.setVisible(true);
				setVisible(false);
			}
		});
		radnamjesta.setFont(new Font("Tahoma", Font.BOLD, 16));
		radnamjesta.setBounds(0, 86, 300, 60);
		contentPane.add(radnamjesta);
		
		JButton posprinter = new JButton(jezik.getPrinterPostavke());
		posprinter.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				PostavkePrinter pos = new PostavkePrinter();
				pos.setLocationRelativeTo(null);
				pos.setVisible(true);
				setVisible(false);
				
			}
		});
		posprinter.setFont(new Font("Tahoma", Font.BOLD, 16));
		posprinter.setBounds(0, 231, 300, 60);
		contentPane.add(posprinter);
		
		JButton btnNewButton = new JButton(jezik.getIzlaz());
		btnNewButton.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				Izbornik izb = new Izbornik();
				izb.setLocationRelativeTo(null);
				izb.setVisible(true);
				setVisible(false);
				
			}
		});
		btnNewButton.setFont(new Font("Tahoma", Font.BOLD, 16));
		btnNewButton.setBounds(0, 307, 300, 60);
		contentPane.add(btnNewButton);
		
		JButton pregledSkladista = new JButton("PREGLED SKLADIŠTA");
		pregledSkladista.setFont(new Font("Tahoma", Font.BOLD, 16));
		pregledSkladista.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				PregledArtikala sklad = new PregledArtikala();
				sklad.setLocationRelativeTo(null);
				sklad.setVisible(true);
				// PopuniOstatak fills this view. Unlike the other handlers, this one does not hide
				// the menu, so both windows stay open.
				sklad.PopuniOstatak();
				
			}
		});
		// The second column starts at x=312, twelve pixels to the right of the 300-pixel-wide
		// first column.
		pregledSkladista.setBounds(312, 16, 300, 60);
		contentPane.add(pregledSkladista);
		
		JButton Inicializacija = new JButton("INICIJALIZACIJA");
		Inicializacija.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				IniciranjeObracuna ino = new IniciranjeObracuna();
				ino.setLocationRelativeTo(null);
				ino.setVisible(true);	
				setVisible(false);
			}
		});
		Inicializacija.setFont(new Font("Tahoma", Font.BOLD, 16));
		Inicializacija.setBounds(312, 86, 300, 60);
		contentPane.add(Inicializacija);
		
	}
	
	
}
