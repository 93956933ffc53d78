/*
 * Lets the user pick a bar for the place already stored in Postavke, then opens the billing
 * window. The constructor finds the place's row in DodajRadnoMjesto.Mjesta() and takes its bar
 * count from column 5, offering bars numbered 0 to count minus 1. The button stores the chosen bar
 * in Postavke and calls OtvoriObracun, which IzborMjesta also calls directly when bars are not
 * used.
 */
package sankovi;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

import login.Izbornik;
import login.Postavke;
import login.jezik;
import login.obracun;

/** Choice of the bar of the current work place for a new bill (work with several bars). */
public class IzborSanka extends JFrame {

	/** Opens the billing window of the chosen place and bar, as the main menu does. */
	static void OtvoriObracun() {
		// NovObracun and PopuniOstatak run before the window is shown, and ModRada runs after it;
		// this order is kept.
		obracun obr = new obracun();
		obr.NovObracun();
		obr.PopuniOstatak();
		obr.setLocationRelativeTo(null);
		obr.setVisible(true);
		obr.ModRada();
	}

	public IzborSanka() {
		setTitle(jezik.getSankIzbor());
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		setBounds(100, 100, 450, 300);
		JPanel contentPane = new JPanel();
		contentPane.setBorder(new EmptyBorder(5, 5, 5, 5));
		contentPane.setLayout(null);
		setContentPane(contentPane);
		// Stays 1 when no row matches the place. Math.max also raises a stored count of 0 or less
		// to 1, so "0" still gives one entry, "0".
		int sankova = 1;
		for (String[] m : DodajRadnoMjesto.Mjesta()) {
			if (m[0].equals(Postavke.getBrojMjesta())) {
				// A non-numeric column 5 makes parseInt throw NumberFormatException here, so the
				// constructor fails.
				sankova = Math.max(1, Integer.parseInt(m[5]));
			}
		}
		JComboBox<String> izbor = new JComboBox<>();
		for (int i = 0; i < sankova; i++) {
			izbor.addItem(String.valueOf(i));
		}
		izbor.setFont(new Font("Tahoma", Font.BOLD, 16));
		izbor.setBounds(15, 15, 405, 40);
		contentPane.add(izbor);
		JButton dalje = new JButton(jezik.getSankIzbor());
		dalje.setFont(new Font("Tahoma", Font.BOLD, 16));
		dalje.setBounds(15, 70, 405, 60);
		dalje.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The bar number is the entry text, e.g. "1" for the second bar. It is stored
				// before OtvoriObracun so that the new bill uses it.
				Postavke.setBrojSanka((String) izbor.getSelectedItem());
				OtvoriObracun();
				setVisible(false);
			}
		});
		contentPane.add(dalje);
		contentPane.add(Izbornik.izlaz(this, 15, 140, 405));
	}
}
