/*
 * Shows a window listing the work places from DodajRadnoMjesto.Mjesta() as "number - name" entries
 * and, on confirmation, stores the chosen place number in Postavke before moving on. When
 * Postavke.getRadSasankovima() is "1" it opens IzborSanka to pick a bar. Otherwise it opens the
 * billing window at once through IzborSanka.OtvoriObracun. In both cases it then hides itself.
 */
package sankovi;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

import login.Izbornik;
import login.Postavke;
import login.jezik;

/** Choice of the work place for a new bill (work with several places); then the bar or the bill. */
public class IzborMjesta extends JFrame {

	public IzborMjesta() {
		setTitle(jezik.getMjestoIzbor());
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		setBounds(100, 100, 450, 300);
		JPanel contentPane = new JPanel();
		contentPane.setBorder(new EmptyBorder(5, 5, 5, 5));
		contentPane.setLayout(null);
		setContentPane(contentPane);
		List<String[]> mjesta = DodajRadnoMjesto.Mjesta();
		JComboBox<String> izbor = new JComboBox<>();
		for (String[] m : mjesta) {
			izbor.addItem(m[0] + " - " + m[1]);
		}
		if (mjesta.isEmpty()) {
			// With no places, a single "0" entry is offered, so the handler still gets a place
			// number, and the bill is made for place 0.
			izbor.addItem("0");
		}
		izbor.setFont(new Font("Tahoma", Font.BOLD, 16));
		izbor.setBounds(15, 15, 405, 40);
		contentPane.add(izbor);
		JButton dalje = new JButton(jezik.getMjestoIzbor());
		dalje.setFont(new Font("Tahoma", Font.BOLD, 16));
		dalje.setBounds(15, 70, 405, 60);
		dalje.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The place number is the text before the first space, e.g. "2 - Terasa" gives
				// "2"; it is set before IzborSanka is built because that constructor reads it.
				Postavke.setBrojMjesta(((String) izbor.getSelectedItem()).split(" ")[0]);
				if (Postavke.getRadSasankovima().equals("1")) {
					IzborSanka sank = new IzborSanka();
					sank.setLocationRelativeTo(null);
					sank.setVisible(true);
				} else {
					IzborSanka.OtvoriObracun();
				}
				setVisible(false);
			}
		});
		contentPane.add(dalje);
		contentPane.add(Izbornik.izlaz(this, 15, 140, 405));
	}
}
