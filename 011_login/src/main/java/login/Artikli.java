/*
 * Shows a form for entering a new article (code, name, price, counter flag and minimum quantity)
 * and inserts it as one row into the table named artikli followed by Postavke's place and bar
 * numbers. The code field is read-only and is filled by NovSifra with the highest stored code plus
 * one. Pressing Enter in a field moves focus to the next field. The save button runs SpremiArtikl,
 * which reads every field again, writes the row through provjerilogin and then fetches the next
 * code. Izlaz switches to the warehouse overview.
 */
package login;

import java.awt.EventQueue;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.text.DecimalFormat;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

import skladiste.PregledSkladista;

public class Artikli extends JFrame {

	private JPanel contentPane;
	private JTextField sifra;
	private JTextField naziv;
	private JTextField cijena;
	private JComboBox brojcanik; 
	private JButton spremi;
	private JButton izlaz;
	/**
	 * Values captured by the Enter handlers; SpremiArtikl rereads Naziv and Cjena from the fields,
	 * so saving does not depend on Enter having been pressed.
	 */
	String Sifra;
	String Naziv;
	String Cjena;
	/**
	 * Holds the selected text of the combo box and starts as NE, so saving without touching the
	 * combo box stores 0.
	 */
	String Brojcanik="NE";
	private JTextField minimalna;
	private JLabel lblMinimalnaKoliina;
	
	public static void main(String[] args) {
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				try {
					Artikli frame = new Artikli();					
					frame.setLocationRelativeTo(null);
					frame.setVisible(true);
					// The constructor leaves the code field empty; the first code is filled in
					// only here, after the frame is shown.
					frame.NovSifra();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	public Artikli() {
		setTitle(jezik.getDodavanjeArtikla());
		// Closing this window ends the whole application, not only the form.
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		setBounds(100, 100, 450, 474);
		contentPane = new JPanel();
		contentPane.setBorder(new EmptyBorder(5, 5, 5, 5));
		setContentPane(contentPane);
		contentPane.setLayout(null);
		
		JLabel lblifra = new JLabel(jezik.getSifra());
		lblifra.setBounds(26, 21, 64, 14);
		contentPane.add(lblifra);
		
		JLabel lblNaziv = new JLabel(jezik.getNaziv());
		lblNaziv.setBounds(26, 46, 64, 14);
		contentPane.add(lblNaziv);
		
		JLabel lblCijena = new JLabel(jezik.getCijena());		
		lblCijena.setBounds(26, 71, 86, 14);
		contentPane.add(lblCijena);
		JLabel lblBrojanik = new JLabel(jezik.getBrojcanik());	
		lblBrojanik.setBounds(27, 125, 100, 14);
		contentPane.add(lblBrojanik);
		sifra= new JTextField();
		// The code is assigned by NovSifra, so the user cannot type it.
		sifra.setEditable(false);
		sifra.addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent e) {
				final int keyCode = e.getKeyCode();
				  switch (keyCode) {
				    case KeyEvent.VK_ENTER:
				    	Sifra=sifra.getText();
				    	naziv.grabFocus();
					break;
				    default: break;}
			}
		});
		sifra.setBounds(127, 18, 281, 20);
		contentPane.add(sifra);
		sifra.setColumns(10);
		
		naziv = new JTextField();	
		naziv.addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent e) {
			  final int keyCode = e.getKeyCode();
			  switch (keyCode) {
			    case KeyEvent.VK_ENTER:
					Naziv=naziv.getText();
					cijena.grabFocus();
				break;
			    default: break;}
			}
		});
		naziv.setBounds(127, 43, 281, 20);
		contentPane.add(naziv);
		naziv.setColumns(10);
		
		cijena= new JTextField();
		
		cijena.addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent e) {
				 final int keyCode = e.getKeyCode();
					  switch (keyCode) {
					    case KeyEvent.VK_ENTER:
							String text =cijena.getText();		
						    text = text.replaceAll(",", ".");
						    // Parsing only checks the price: 12,5 becomes 12.5 and passes, while
						    // non-numeric text throws out of the listener before Cjena is set and
						    // before focus moves on.
						    double textd= Double.valueOf(text);	
						    Cjena=text;
						    minimalna.grabFocus();
							break;
					    default: break;}
			}
		});
	
		cijena.setBounds(127, 68, 281, 20);
		contentPane.add(cijena);
		cijena.setColumns(10);
		
		String[] brojacDaNe = { jezik.getNe(), jezik.getDa() };	    
		 brojcanik = new JComboBox(brojacDaNe);
		 brojcanik.setBounds(129, 122, 279, 20);
		 // Adds action listener.
		 brojcanik.addActionListener(new ActionListener() {
			 public void actionPerformed(ActionEvent event) {
				 JComboBox cb = (JComboBox) event.getSource();
				 // Stores the displayed item text, which SpremiArtikl later compares with the
				 // literals NE and DA.
				 Brojcanik = (String) cb.getSelectedItem();
			 }
		 });
		 // end of listener
		contentPane.add(brojcanik);
		
		
		
		spremi = new JButton(jezik.getDodajArtikl());
		spremi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				try {
					// Any exception from SpremiArtikl, such as an unparsable price, ends up here;
					// no row is written and the fields keep their text.
					SpremiArtikl();
					// SpremiArtikl clears the other fields but not the minimum quantity, so it is
					// cleared here; focus then ends on naziv, overriding the sifra focus set
					// inside SpremiArtikl.
					minimalna.setText("");
					naziv.grabFocus();
					
				} catch (Exception ex) {
					JOptionPane.showMessageDialog(null,jezik.getNeispravniPodaci());
				}
			}
		});
		spremi.setFont(new Font("Tahoma", Font.BOLD, 14));
		spremi.setBounds(26, 155, 382, 47);
		contentPane.add(spremi);
		
		izlaz = new JButton(jezik.getIzlaz());
		izlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The warehouse view is built and filled by PopuniTablu, while this frame is only
				// hidden, not disposed.
				PregledSkladista sklad = new PregledSkladista();      
		        sklad.setLocationRelativeTo(null);
		  	    sklad.setVisible(true);
		  	    sklad.PopuniTablu();
		  	    setVisible(false);				
			}
		});
		izlaz.setFont(new Font("Tahoma", Font.BOLD, 14));
		izlaz.setBounds(26, 271, 382, 47);
		contentPane.add(izlaz);
		
		minimalna = new JTextField();
		minimalna.setBounds(188, 95, 116, 22);
		contentPane.add(minimalna);
		minimalna.setColumns(10);
		
		lblMinimalnaKoliina = new JLabel("MINIMALNA KOLIČINA");
		lblMinimalnaKoliina.setBounds(26, 98, 150, 16);
		contentPane.add(lblMinimalnaKoliina);
		
	}	
	private void SpremiArtikl() {
		String sif=sifra.getText();
		
		Cjena=cijena.getText();
		Naziv=naziv.getText();
		
	    Cjena = Cjena.replaceAll(",", ".");
	    // Throws NumberFormatException for an empty or non-numeric price, which stops the save
	    // before anything is written.
	    double textd= Double.valueOf(Cjena);
	    String brojcanikVrijednost = "0";
	    // Any other selected text leaves the stored value at 0.
	    if(Brojcanik.equals("NE")){
	    	brojcanikVrijednost = "0"; 
	    	
	    } else if(Brojcanik.equals("DA")){
	    	brojcanikVrijednost = "1";
	    	
	    }  	
	    if(minimalna.getText().length()<0){
	    	minimalna.setText("0");
	    }
	    DecimalFormat df = new DecimalFormat("#.00"); 
	    String minimalac = minimalna.getText();
	    minimalac = minimalac.replace(",", ".");
	    double min = 0;
	    try{
	    	// An empty or unparsable minimum quantity becomes 0 without any message, while 3,5 is
	    	// stored as 3.5.
	    	min = Double.valueOf(minimalac);
	    }catch(Exception e){
	    	
	    }
		String table = "artikli";
		// With place 1 and bar 2 the table is artikli12.
		table =  table + Postavke.getBrojMjesta() + Postavke.getBrojSanka();
		// navodnici u nazivu se udvostrucuju da ne prekinu SQL literal
		String sql = "INSERT INTO " +table+
				" (sifra,naziv,cijena,brojcanik,minimalnakol)" +
				"VALUES " +
				"('"+sif+"','"+Naziv.replace("'", "''")+"','"+textd+"','"+brojcanikVrijednost+"','"+min+"')";
		// Price and minimum are written from their parsed doubles, so a price of 12 is stored as
		// '12.0'.
		provjerilogin prov = new provjerilogin();
				prov.Sql(sql);		
		    sifra.setText(null);
		    naziv.setText(null);
		    cijena.setText(null);
		    // The next code is fetched only after the insert, so it already counts the row just
		    // written: a highest code of 41 yields 42.
		    NovSifra();
		    sifra.grabFocus();
	  }
		
	public String NovSifra() {
		provjerilogin vise = new provjerilogin();
		String tabla="artikli";
		tabla = tabla + Postavke.getBrojMjesta() + Postavke.getBrojSanka();
		String sql="SELECT max(`sifra`)as sifra FROM "+tabla+"";
		// Integer.valueOf throws if BrojSifre returns text that is not an integer; the new code is
		// shown in the field as well as returned.
		int NoviBrojRAC=Integer.valueOf(vise.BrojSifre(sql))+1;	
		String novasifra=String.valueOf(NoviBrojRAC);
		sifra.setText(novasifra);
		  return novasifra;
	  }
	
}
