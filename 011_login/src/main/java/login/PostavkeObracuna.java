/*
 * Lets the user switch two settings flags, kept in Postavke as "1" or "0", through Da/Ne combo
 * boxes, and save both flags to an XML file. A selection updates Postavke at once, so later code
 * in the same JVM sees it even if Spremi is never pressed. Spremi only copies the current Postavke
 * values into the file through NapraviXmlMjestaSankovi. Izlaz opens a new PostavkeIzbornik and
 * hides this frame.
 */
package login;

import pelmeNex.CompName;
import pelmeNex.InfoKorisnikaPopis;

import ispisPos.Putanje;

import java.awt.EventQueue;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class PostavkeObracuna extends JFrame 
{

	private JPanel contentPane;

	public static void main(String[] args) {
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				try {

					PostavkeObracuna frame = new PostavkeObracuna();
                    frame.setLocationRelativeTo(null); 
					frame.setVisible(true);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	
	public PostavkeObracuna() 
	{	
		setTitle(jezik.getRadnaMjesta());
		// As in PostavkeIzbornik, closing this frame from its title bar ends the program.
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		setBounds(100, 100, 671, 346);
		contentPane = new JPanel();
		contentPane.setBorder(new EmptyBorder(5, 5, 5, 5));
		setContentPane(contentPane);
		contentPane.setLayout(null);
		
		JLabel lblNewLabel = new JLabel(jezik.getRadSaViseNjesta());
		lblNewLabel.setBounds(15, 16, 193, 20);
		contentPane.add(lblNewLabel);
		
		// Turns the stored flag into the caption to preselect: "0" becomes "Ne", "1" becomes "Da",
		// and any other value, such as "2", passes through unchanged.
		String radSaviseMjesta = Postavke.getRadSaMjestima();
		if(radSaviseMjesta.equals("0"))
		{
			radSaviseMjesta = "Ne";
		}	
		else if(radSaviseMjesta.equals("1"))
		{
			radSaviseMjesta = "Da";
		}	
		
		// The third item is the raw stored "0" or "1". The combo starts on the item matching the
		// stored value. Choosing the raw item changes nothing, because the listener reacts
		// only to "Da" and "Ne".
		String[] mjestaDaNe = {"Da","Ne",Postavke.getRadSaMjestima()};
		JComboBox cmbRadSaViseMjesta = new JComboBox(mjestaDaNe);
		// The selection is set before the listener is attached, so opening the screen calls no
		// setter.
		cmbRadSaViseMjesta.setSelectedItem(radSaviseMjesta);
		cmbRadSaViseMjesta.addActionListener(new ActionListener() {
			
			
			public void actionPerformed(ActionEvent e) {
				
				JComboBox cb = (JComboBox)e.getSource();
				String Vrijednost = (String)cb.getSelectedItem();
				
				if(Vrijednost.equals("Da"))
					{	
						Postavke.setRadSaMjestima("1");
					}	
				else if(Vrijednost.equals("Ne"))
				{	
					Postavke.setRadSaMjestima("0");
				}	
				
			}
		});
		
	
		
		cmbRadSaViseMjesta.setBounds(230, 13, 120, 26);
		contentPane.add(cmbRadSaViseMjesta);
		
		JLabel lblNewLabel_1 = new JLabel(jezik.getRadSaviseSankova());
		lblNewLabel_1.setBounds(15, 67, 185, 20);
		contentPane.add(lblNewLabel_1);
		
		
		String radSaviseSankova = Postavke.getRadSasankovima();
		if(radSaviseSankova.equals("0"))
		{
			radSaviseSankova = "Ne";
		}	
		else if(radSaviseSankova.equals("1"))
		{
			radSaviseSankova = "Da";
		}	
		
		
		// Same layout as the first combo. With a stored "0" the items are Da, Ne, 0, and Ne is
		// preselected.
		String[] SankoviDaNe = {"Da","Ne",Postavke.getRadSasankovima()};
		JComboBox  comboBox = new JComboBox(SankoviDaNe);
		// Again preselected before the listener exists, so the constructor leaves radSasankovima
		// unchanged.
		comboBox.setSelectedItem(radSaviseSankova);
		comboBox.addActionListener(new ActionListener() {
		
			
			public void actionPerformed(ActionEvent e) {
							
				JComboBox cb = (JComboBox)e.getSource();
				String Vrijednost = (String)cb.getSelectedItem();
				
				if(Vrijednost.equals("Da"))
					{	
						Postavke.setRadSasankovima("1");
					}	
				else if(Vrijednost.equals("Ne"))
				{	
						Postavke.setRadSasankovima("0");
				}
			}
		});
		comboBox.setBounds(230, 64, 120, 26);
		contentPane.add(comboBox);
		
		JButton spremi = new JButton(jezik.getSpremi());
		spremi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Saves whatever Postavke holds at the moment of the click, which already reflects
				// both combo boxes.
				NapraviXmlMjestaSankovi();
							
			}});
		
		spremi.setFont(new Font("Tahoma", Font.BOLD, 16));
		spremi.setBounds(15, 152, 619, 60);
		contentPane.add(spremi);
		
		JButton btnNewButton = new JButton(jezik.getIzlaz());
		btnNewButton.setFont(new Font("Tahoma", Font.BOLD, 16));
		btnNewButton.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				PostavkeIzbornik pos = new PostavkeIzbornik();
				pos.setLocationRelativeTo(null);
				pos.setVisible(true);
				setVisible(false);
			}
		});
		btnNewButton.setBounds(15, 219, 619, 60);
		contentPane.add(btnNewButton);
		
		
	}

	/**
	 * Builds a small DOM and writes it to the path from Putanje.getRadSaMjestimaSankovimaXml().
	 * The result has a MultiRad root holding one radSaMjestimaSankovima element with id 1, whose
	 * mjesta and Sankovi children carry the two flags. For example, after choosing Da for the
	 * first combo and Ne for the second, the file holds mjesta 1 and Sankovi 0.
	 */
	public void NapraviXmlMjestaSankovi()
	{
		//--RAD SA MJESTIMA SANKOVIMA 
		String	RadSaMjestima = Postavke.getRadSaMjestima();
		String RadSaSankovima = Postavke.getRadSasankovima();
		
		CompName comp = new CompName();
		InfoKorisnikaPopis ikp = new InfoKorisnikaPopis();
		
		try {
		DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
		DocumentBuilder docBuilder = docFactory.newDocumentBuilder();
		
		// root elements
		Document doc = docBuilder.newDocument();
		Element rootElement = doc.createElement("MultiRad");
		doc.appendChild(rootElement);
		
		// settings element
		Element MultiRad = doc.createElement("radSaMjestimaSankovima");
		rootElement.appendChild(MultiRad);
		
		// set id attribute on settings element
		Attr attr = doc.createAttribute("id");
		attr.setValue("1");
		MultiRad.setAttributeNode(attr);
		
		// mjesta element
		Element mjesta = doc.createElement("mjesta");
		mjesta.appendChild(doc.createTextNode(RadSaMjestima));
		MultiRad.appendChild(mjesta);
		 
		// Sankovi element
		Element Sankovi = doc.createElement("Sankovi");
		Sankovi.appendChild(doc.createTextNode(RadSaSankovima));
		MultiRad.appendChild(Sankovi);
		
		
		
		// write the content into xml file
		TransformerFactory transformerFactory = TransformerFactory.newInstance();
		// A default Transformer is used, so no output properties such as indentation are set.
		Transformer transformer = transformerFactory.newTransformer();
		DOMSource source = new DOMSource(doc);
		StreamResult result = new StreamResult(new File(Putanje.getRadSaMjestimaSankovimaXml()));
		transformer.transform(source, result);
		
									
			}
		catch (ParserConfigurationException pce) {
					// Only these two checked exceptions are caught: each prints its stack trace
					// and shows its text in a dialog owned by this frame. A runtime exception from
					// building or writing the file propagates to the Swing event thread instead.
					pce.printStackTrace();
					JOptionPane.showMessageDialog(this, pce.toString());
										
					}
		catch (TransformerException tfe) {
					tfe.printStackTrace();
					JOptionPane.showMessageDialog(this, tfe.toString());
										}
		
		
	}
}
