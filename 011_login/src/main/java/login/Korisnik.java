/*
 * Edits a single row of the korisnici table, either adding a new user, changing an existing one or
 * deleting one. The constructor copies the id from Postavke.getIdPromjenjeni into a hidden field.
 * Callers may then replace it with NoviKorisnik or fill the name fields with PopuniKorisnika.
 * Update and insert bind the field values through izvrsiUpit, while delete builds its statement
 * text and passes it to Spremanje. Each of these, and the exit button, opens a fresh Korisnici
 * list, loads it, and hides this form.
 */
package login;

import java.awt.EventQueue;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

import upiti.Spremanje;

public class Korisnik extends JFrame {

	private static final long serialVersionUID = 1L;
	private JPanel contentPane;
	private JTextField txtKorSifra;
	private JTextField txtKorIme;
	private JTextField txtIme;
	private JTextField txtPrezime;
	private JTextField txtOib;
	private JTextField textId;
	private JButton btnDodaj;
	private JButton btnObrisiKorisnika;
	/**
	 * This value is written to the Ovlast column. It starts at 1 and changes only through the
	 * combo box listener further down.
	 */
	private int OvlastInt=1;

	/**
	 * Launch the application.
	 */
	public static void main(String[] args) {
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				try {
					Korisnik frame = new Korisnik();
					frame.setLocationRelativeTo( null );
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
	public Korisnik() {
		
		setTitle(jezik.getDodavanjeKorisnika());
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		setBounds(100, 100, 496, 446);
		contentPane = new JPanel();
		contentPane.setBorder(new EmptyBorder(5, 5, 5, 5));
		setContentPane(contentPane);
		contentPane.setLayout(null);
		
		JLabel lblNewLabel = new JLabel(jezik.getKorisnickoIme());
		lblNewLabel.setBounds(10, 11, 133, 20);
		contentPane.add(lblNewLabel);
		
		JLabel lblNewLabel_1 = new JLabel(jezik.getSifra());
		lblNewLabel_1.setBounds(10, 42, 97, 20);
		contentPane.add(lblNewLabel_1);
		
		txtKorSifra = new JTextField();
		// Pressing Enter moves focus along the fields in this order: username, password, first
		// name, surname, OIB. The OIB field has no key listener, so the chain ends there.
		txtKorSifra.addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent e) {
				int keyCode = e.getKeyCode();
	           
				switch( keyCode ) { 
									case KeyEvent.VK_ENTER:
										txtIme.grabFocus();
										break;									
				    }
			}
		});
		txtKorSifra.setBounds(144, 42, 315, 20);
		contentPane.add(txtKorSifra);
		txtKorSifra.setColumns(10);
		
		txtKorIme = new JTextField();
		txtKorIme.addKeyListener(new KeyAdapter() {

			@Override
			public void keyPressed(KeyEvent e) {
				int keyCode = e.getKeyCode();
	           
				switch( keyCode ) { 
									case KeyEvent.VK_ENTER:
										txtKorSifra.grabFocus();
										break;									
				    }
			}
		});
		txtKorIme.setBounds(144, 11, 315, 20);
		contentPane.add(txtKorIme);
		txtKorIme.setColumns(10);
		
		JLabel lblNewLabel_2 = new JLabel(jezik.getIme());
		lblNewLabel_2.setBounds(10, 73, 97, 20);
		contentPane.add(lblNewLabel_2);
		
		txtIme = new JTextField();
		txtIme.addKeyListener(new KeyAdapter() {
			
			@Override
			public void keyPressed(KeyEvent e) {
				int keyCode = e.getKeyCode();
	           
				switch( keyCode ) { 
									case KeyEvent.VK_ENTER:
										txtPrezime.grabFocus();
										break;									
				    }
			}
		});
		txtIme.setBounds(144, 73, 315, 20);
		contentPane.add(txtIme);
		txtIme.setColumns(10);
		
		JLabel lblNewLabel_3 = new JLabel(jezik.getPrezime());
		lblNewLabel_3.setBounds(10, 104, 97, 20);
		contentPane.add(lblNewLabel_3);
		
		txtPrezime = new JTextField();
		txtPrezime.addKeyListener(new KeyAdapter() {
			
			@Override
			public void keyPressed(KeyEvent e) {
				int keyCode = e.getKeyCode();
	           
				switch( keyCode ) { 
									case KeyEvent.VK_ENTER:
										txtOib.grabFocus();
										break;									
				    }
			}
		});
		txtPrezime.setBounds(144, 104, 315, 20);
		contentPane.add(txtPrezime);
		txtPrezime.setColumns(10);
		
		JLabel lblNewLabel_4 = new JLabel(jezik.getOIB());
		lblNewLabel_4.setBounds(10, 135, 97, 20);
		contentPane.add(lblNewLabel_4);
		
		txtOib = new JTextField();
		txtOib.setBounds(144, 135, 315, 20);
		contentPane.add(txtOib);
		txtOib.setColumns(10);
		
		JButton btnDodajKorisnika = new JButton(jezik.getPromjenaPdataka());
		btnDodajKorisnika.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String ID=textId.getText();
				// This parses the hidden id field, which holds whatever the constructor or
				// NoviKorisnik put there. Text that is not a number throws NumberFormatException
				// before any SQL runs.
				int id=Integer.parseInt(ID);
				String oib=txtOib.getText();
				String ime=txtIme.getText();
				String prezime=txtPrezime.getText();
				String sifra=txtKorSifra.getText();
				String user=txtKorIme.getText();
				int ovlastInt=OvlastInt;
				// NULLIF turns an empty username or password into NULL, and COALESCE then keeps
				// the stored value. So leaving those fields blank leaves them unchanged. Name,
				// surname, OIB, Ovlast and ImePrezime are always overwritten.
				String sql ="UPDATE `korisnici` SET `ImePrezime`=?,`ID`=?,`Ime`=?,`Prezime`=?"+
							",`OIB`=?,`Ovlast`=?,`Korisnik`=COALESCE(NULLIF(?,''),`Korisnik`),`Sifra`=COALESCE(NULLIF(?,''),`Sifra`) WHERE ID=?";
				// The nine arguments follow the nine placeholders in order. ImePrezime joins the
				// two names with one space, so "Ana" and "Horvat" become "Ana Horvat". The id
				// fills both the SET and the WHERE, so the row keeps its ID.
				izvrsiUpit(sql, ime+" "+prezime, id, ime, prezime, oib, ovlastInt, user, sifra, id);
				// If izvrsiUpit throws, this message and the navigation below are skipped.
				JOptionPane.showMessageDialog(null,"KORISNIK JE IZMJENJEN");
				Korisnici kor=new Korisnici();
				kor.setLocationRelativeTo( null );
				kor.setVisible( true );
				// A new Korisnici frame has an empty table, so PopuniTablu loads the rows,
				// including this change.
				kor.PopuniTablu();
				Korisnik.this.setVisible( false );	
			}
		});
		btnDodajKorisnika.setFont(new Font("Tahoma", Font.BOLD, 12));
		btnDodajKorisnika.setBounds(10, 197, 449, 42);
		contentPane.add(btnDodajKorisnika);
		
		JButton btnOdustani = new JButton(jezik.getIzlaz());
		btnOdustani.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Korisnici kor=new Korisnici();
				kor.setLocationRelativeTo( null );
				kor.setVisible( true );
				kor.PopuniTablu();
				Korisnik.this.setVisible( false );
			}
		});
		btnOdustani.setFont(new Font("Tahoma", Font.BOLD, 12));
		btnOdustani.setBounds(10, 357, 449, 42);
		contentPane.add(btnOdustani);
		
		textId = new JTextField();
		textId.setBounds(10, 166, 86, 20);
		contentPane.add(textId);
		textId.setColumns(10);
		textId.setVisible(false);
		// The id is read only here, at construction, so callers have to store it in Postavke
		// before creating the frame.
		int idint=Postavke.getIdPromjenjeni();
		String idstring=String.valueOf(idint);
		textId.setText(idstring);
	
		btnDodaj = new JButton(jezik.getDodavanjeKorisnika());
		btnDodaj.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String ID=textId.getText();
				int id=Integer.parseInt(ID);
				String oib=txtOib.getText();
				String ime=txtIme.getText();
				String prezime=txtPrezime.getText();
				String sifra=txtKorSifra.getText();
				String user=txtKorIme.getText();
				int ovlastInt=OvlastInt;
				// Insert stores the username and password exactly as typed, empty strings
				// included, and does not set ImePrezime.
				String sql ="INSERT INTO korisnici (ID,Korisnik,Sifra,Ovlast,OIB,Ime,Prezime)"
								+"VALUES (?,?,?,?,?,?,?)";
				// The seven values follow the column list order: ID, Korisnik, Sifra, Ovlast, OIB,
				// Ime, Prezime.
				izvrsiUpit(sql, id, user, sifra, ovlastInt, oib, ime, prezime);
				JOptionPane.showMessageDialog(null,"KORISNIK JE DODAN");
				Korisnici kor=new Korisnici();
				kor.setLocationRelativeTo( null );
				kor.setVisible( true );
				kor.PopuniTablu();
				Korisnik.this.setVisible( false );	
			}
		});
		btnDodaj.setFont(new Font("Tahoma", Font.BOLD, 12));
		btnDodaj.setBounds(10, 250, 449, 42);
		contentPane.add(btnDodaj);
		
		btnObrisiKorisnika = new JButton(jezik.getObrisiKorisnika());
		btnObrisiKorisnika.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String ID=textId.getText();
				int id=Integer.parseInt(ID);	
				// The id has already passed parseInt, so the statement text contains only a signed
				// integer inside quotes.
				String sql="delete from korisnici where ID ='"+id+"'";
				Spremanje sp=new Spremanje();
				sp.Spremi(sql);
				JOptionPane.showMessageDialog(null,jezik.getKorisnikJeObrisan());
				Korisnici kor=new Korisnici();
				kor.setLocationRelativeTo( null );
				kor.setVisible( true );
				kor.PopuniTablu();
				Korisnik.this.setVisible( false );
			}	
		});
		btnObrisiKorisnika.setFont(new Font("Tahoma", Font.BOLD, 12));
		btnObrisiKorisnika.setBounds(10, 301, 449, 42);
		contentPane.add(btnObrisiKorisnika);
				
		// These are the two values offered for Ovlast.
		String [] Ovlast= {"999","1"};

		JComboBox	ovlastcmb	= new JComboBox(Ovlast);
			ovlastcmb.addActionListener (new ActionListener () {
				public void actionPerformed(ActionEvent e) {
			             JComboBox cb = (JComboBox)e.getSource();
			             String OvlastBroj = (String)cb.getSelectedItem();
			             // Every item in the array is a numeric string, so Integer.valueOf always
			             // succeeds here.
			             OvlastInt=Integer.valueOf(OvlastBroj);
			            }
			    });
			ovlastcmb.setFont(new Font("Tahoma", Font.BOLD, 16));
			ovlastcmb.setBounds(144, 168, 315, 22);
			contentPane.add(ovlastcmb);
			// The combo box starts on its first item, "999". Selecting "1" changes the selection,
			// which fires the listener and sets OvlastInt to 1, so the shown item matches the
			// stored value.
			ovlastcmb.setSelectedItem(String.valueOf(OvlastInt));
			
	}
	
	/**
	 * Only the name and OIB are filled; the username and password fields stay empty. When the
	 * update runs, the NULLIF/COALESCE turns those empty fields into keeping the stored values.
	 */
	public void PopuniKorisnika(String ime,String prezime,String oib)
	{
		txtIme.setText(ime);
		txtPrezime.setText(prezime);
		txtOib.setText(oib);
	}
	
	/**
	 * This overwrites the id the constructor copied from Postavke, and it is used for a brand-new
	 * row.
	 */
	public void NoviKorisnik(int id)
	{
		String noviid=String.valueOf(id);
		textId.setText(noviid);
	}
	
	/**
	 * Parameters are bound in order with setObject at 1-based positions, and try-with-resources
	 * closes the statement and the connection. Any failure is printed, shown in a dialog, and
	 * rethrown as IllegalStateException, so the calling button stops before its success message.
	 */
	private void izvrsiUpit(String sql, Object... parametri)
	{
		try
		{
			Class.forName("com.mysql.jdbc.Driver");
			try (Connection conn=DriverManager.getConnection(Postavke.getDB_URL(), Postavke.getUSER(), Postavke.getPASS());
				 PreparedStatement ps=conn.prepareStatement(sql))
			{
				for(int i=0;i<parametri.length;i++)
					ps.setObject(i+1, parametri[i]);
				ps.executeUpdate();
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
			JOptionPane.showMessageDialog(null, ex.getMessage());
			throw new IllegalStateException(ex);
		}
	}
}
