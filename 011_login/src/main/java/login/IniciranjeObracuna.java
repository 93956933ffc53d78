/*
 * Offers a confirmed deletion of all rows from the three accounting tables and, separately, from
 * the article table, each table name ending in Postavke's place and bar numbers. The deletes run
 * through Spremanje only after the user answers YES, while NO or Cancel only shows a message.
 * Izlaz returns to PostavkeIzbornik.
 */
package login;

import java.awt.EventQueue;
import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

import upiti.Spremanje;

public class IniciranjeObracuna extends JFrame {

	private JPanel contentPane;

	/**
	 * Launch the application.
	 */
	public static void main(String[] args) {
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				try {
					IniciranjeObracuna frame = new IniciranjeObracuna();
					frame.setVisible(true);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Create the frame.
	 */
	public IniciranjeObracuna() {
		setTitle("INICIRANJE OBRAČUNA");
		// Closing the window ends the application.
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		setBounds(100, 100, 450, 300);
		contentPane = new JPanel();
		contentPane.setBorder(new EmptyBorder(5, 5, 5, 5));
		setContentPane(contentPane);
		contentPane.setLayout(null);
		
		JButton BrisanjeObracuna = new JButton("BRISANJE OBRAČUNA");
		// A mouse listener is used, so this runs only on mouse clicks, not when the button is
		// triggered from the keyboard.
		BrisanjeObracuna.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				String obracunTbl = "obracun";
				obracunTbl = obracunTbl + Postavke.getBrojMjesta() + Postavke.getBrojSanka();
				String obracuniznosi = "obracuniznosi";
				obracuniznosi = obracuniznosi + Postavke.getBrojMjesta() + Postavke.getBrojSanka();
				String troskovi = "troskovi";
				troskovi = troskovi + Postavke.getBrojMjesta() + Postavke.getBrojSanka();
				// showConfirmDialog offers YES, NO and Cancel; closing the dialog returns
				// CLOSED_OPTION, which matches none of the branches and shows nothing.
				int input = JOptionPane.showConfirmDialog(null,
						"Jeste li sigurni da želite obrisati obračune ,\n "
						+ "ova opcija se ne može poništiti ,ako želite obrisati obračune pritisnite YES ,\n "
								+ "ako želite još jednom provjeriti pritisnite NO");
			 if(input == JOptionPane.YES_OPTION){
				 try {
					 String sql = "DELETE * FROM "+obracunTbl+";";
					 String sql1 = "DELETE * FROM "+obracuniznosi+";";
					 String sql2 = "DELETE * FROM "+troskovi+";";
					Spremanje sprem = new Spremanje();
					// The three deletes run in this order, each as its own call; if one throws,
					// the later ones are skipped, tables already emptied stay empty, and only a
					// stack trace is printed with no message to the user.
					sprem.Spremi(sql);
					sprem.Spremi(sql1);
					sprem.Spremi(sql2);
					JOptionPane.showMessageDialog(	null, "Obračuni su izbrisani"	);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			 }if(input == JOptionPane.NO_OPTION){
				 JOptionPane.showMessageDialog(	null, "Nisu izvršene nikakve promjene i brisanja"	);
			 }
			 if(input == JOptionPane.CANCEL_OPTION){
				 JOptionPane.showMessageDialog(	null, "Nisu izvršene nikakve promjene i brisanja"	);
			 }
			}
		});
		BrisanjeObracuna.setFont(new Font("Tahoma", Font.BOLD, 16));
		BrisanjeObracuna.setBounds(12, 13, 408, 47);
		contentPane.add(BrisanjeObracuna);
		
		JButton BrisanjeArtikala = new JButton("BRISANJE ARTIKALA");
		BrisanjeArtikala.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				String artikli = "artikli";
				artikli = artikli + Postavke.getBrojMjesta() + Postavke.getBrojSanka();
				// Same YES, NO and Cancel handling as for the accounting tables, but only the
				// artikli table is emptied.
				int input = JOptionPane.showConfirmDialog(null,
						"Jeste li sigurni da želite obrisati Artikle ,\n "
						+ "ova opcija se ne može poništiti ,ako želite obrisati obračune pritisnite YES ,\n "
								+ "ako želite još jednom provjeriti pritisnite NO");
			 if(input == JOptionPane.YES_OPTION){
				 try {
					 String sql = "DELETE * FROM "+artikli+";";
					Spremanje sprem = new Spremanje();
					sprem.Spremi(sql);
					JOptionPane.showMessageDialog(	null, "Artikli su izbrisani"	);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			 }if(input == JOptionPane.NO_OPTION){
				 JOptionPane.showMessageDialog(	null, "Nisu izvršene nikakve promjene i brisanja"	);
			 }
			 if(input == JOptionPane.CANCEL_OPTION){
				 JOptionPane.showMessageDialog(	null, "Nisu izvršene nikakve promjene i brisanja"	);
			 }
			}
		});
		BrisanjeArtikala.setFont(new Font("Tahoma", Font.BOLD, 16));
		BrisanjeArtikala.setBounds(12, 62, 408, 47);
		contentPane.add(BrisanjeArtikala);
		
		JButton btnNewButton = new JButton("IZLAZ");
		btnNewButton.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// A new settings menu is built on each click, and this frame is only hidden.
				PostavkeIzbornik pos = new PostavkeIzbornik();      
		  	    pos.setLocationRelativeTo(null);
		  	    pos.setVisible(true);
		  	    setVisible(false);
			}
		});
		btnNewButton.setFont(new Font("Tahoma", Font.BOLD, 16));
		btnNewButton.setBounds(12, 110, 408, 47);
		contentPane.add(btnNewButton);
	}
}
