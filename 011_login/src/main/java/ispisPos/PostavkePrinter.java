/*
 * Frame for editing the POS printer settings. Its fields start from the current values in
 * PostavkeIspis, read when the frame is built. Saving writes them back to PostavkeIspis first and
 * then to the XML file, and Exit returns to the settings menu.
 */
package ispisPos;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

import login.PostavkeIzbornik;
import login.jezik;
import pokretanjeSistema.DizanjeSistema;

/** POS printer settings: print mode, port and printer name, saved to PrinterPostavke.xml. */
public class PostavkePrinter extends JFrame {
	/**
	 * If the stored mode is not one of these two strings, setSelectedItem on this non-editable box
	 * leaves the first item selected.
	 */
	private JComboBox<String> mod = new JComboBox<>(new String[] { "IzborPrintera", "Direktni print" });
	private JTextField port = new JTextField(PostavkeIspis.getPort());
	private JTextField printer = new JTextField(PostavkeIspis.getPrinter());

	public PostavkePrinter() {
		setTitle(jezik.getPrinterPostavke());
		// Closing the window ends the whole program, unlike the Exit button, which only hides the
		// frame.
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		setBounds(100, 100, 520, 330);
		JPanel contentPane = new JPanel();
		contentPane.setBorder(new EmptyBorder(5, 5, 5, 5));
		// Null layout: every component is placed by its setBounds.
		contentPane.setLayout(null);
		setContentPane(contentPane);
		mod.setSelectedItem(PostavkeIspis.getModPrintanja());
		String[] oznake = { "NAČIN ISPISA", "PORT", "PRINTER" };
		javax.swing.JComponent[] polja = { mod, port, printer };
		// Row i sits at y = 15 + 35·i, so at 15, 50 and 85, with the label at x 15 and the field
		// at x 150.
		for (int i = 0; i < oznake.length; i++) {
			JLabel l = new JLabel(oznake[i]);
			l.setBounds(15, 15 + i * 35, 130, 25);
			contentPane.add(l);
			polja[i].setBounds(150, 15 + i * 35, 340, 25);
			contentPane.add(polja[i]);
		}
		JButton spremi = new JButton(jezik.getSpremi());
		spremi.setFont(new Font("Tahoma", Font.BOLD, 16));
		spremi.setBounds(15, 130, 475, 60);
		spremi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The statics are set first so that the XML gets the same values the program now
				// uses.
				PostavkeIspis.setModPrintanja((String) mod.getSelectedItem());
				PostavkeIspis.setPort(port.getText());
				PostavkeIspis.setPrinter(printer.getText());
				// The printer's name is stored under the tag "Naziv".
				DizanjeSistema.SpremiXml(Putanje.getPrinterPostavkeXml(), "PrinterPostavke", "ModPrintanja",
						PostavkeIspis.getModPrintanja(), "Port", PostavkeIspis.getPort(), "Naziv",
						PostavkeIspis.getPrinter());
				JOptionPane.showMessageDialog(null, "POSTAVKE SU SPREMLJENE");
			}
		});
		contentPane.add(spremi);
		JButton izlaz = new JButton(jezik.getIzlaz());
		izlaz.setFont(new Font("Tahoma", Font.BOLD, 16));
		izlaz.setBounds(15, 200, 475, 60);
		izlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				PostavkeIzbornik pos = new PostavkeIzbornik();
				pos.setLocationRelativeTo(null);
				pos.setVisible(true);
				// The frame is hidden, not disposed.
				setVisible(false);
			}
		});
		contentPane.add(izlaz);
	}
}
