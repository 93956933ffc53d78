/*
 * A Swing login window that prepares the local install and then checks a user against a database.
 * main builds the window on the event thread; the constructor creates the C:/Info folder tree,
 * checks the database and loads each settings XML that exists, then lays out the username and
 * password fields. Pressing Enter in the password field copies the password into the shared pass
 * field and then either opens Izbornik for the demo account or calls provjeri. provjeri sends the
 * credentials to provjerilogin, may upload a file over FTP on set days, and opens Izbornik when
 * this machine's settings file exists.
 */
package login;

import bakupIpokretanje.BackupPostavke;
import bakupIpokretanje.MetodeBakupa;

import pelmeNex.CompName;
import pelmeNex.FtpFunkcije;
import pelmeNex.FtpPostavke;
import pelmeNex.InfoKorisnikaPopis;
import pelmeNex.ProvjeraVerzije;
import pelmeNex.vrijeme;

import ispisPos.Putanje;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Label;

import pokretanjeSistema.DizanjeSistema;

import upiti.DatabaseExist;

public class Login {
	private JFrame frmLogin;
	private JTextField korisnik;
	public JPasswordField txtSifra;											
	/**
	 * Written by the password field's key listener on every key press and read by provjeri, so
	 * provjeri only sees a password after a key event has fired; it stays null until then.
	 */
	private String pass=null;
	public Label lblKorisnikoIme;
	public Label lblifra;
	public Button btnok;
	public Button btnizlaz;
	/**
	 * Result of the last provjeri call: the id returned by spoji, or null when the login was
	 * rejected.
	 */
	public String Radniid;

	/**
	 * Launch the application.
	 */
	public static void main(String[] args) {
		// Swing components are created and shown on the event dispatch thread.
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				try {
					// The constructor may end the process before the frame exists, because
					// initialize exits when the connection check succeeds.
					Login window = new Login();
					//center the frame
					window.frmLogin.setLocationRelativeTo(null);
					window.frmLogin.setVisible(true);
				
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		
}

	// udvostručuje navodnike i obrnute kose crte za SQL literal
	private static String escapeSql(String s){
		if(s==null){
			return null;
		}
		// Example: O'Brien becomes O''Brien and a\b becomes a\\b, so the value stays inside one
		// quoted SQL literal.
		return s.replace("\\","\\\\").replace("'","''");
	}

	/**
	 * Checks the typed username and the stored pass against the korisnici table, shows an error on
	 * failure, and on success runs the FTP and menu steps; returns the id or null.
	 */
	public  String provjeri(){
  		 String korisnickoIme = korisnik.getText(); 
		 String sifra=pass;
		 provjerilogin p = new provjerilogin();
		 String sql="SELECT ID,Ime,Prezime,Korisnik,Sifra,Ovlast FROM korisnici "
			 		+ "WHERE Korisnik ='" + escapeSql(korisnickoIme) + "'"
			 		+ " and Sifra ='" + escapeSql(sifra) + "'";;
		 
		 // spoji receives the raw name and password as well as the finished query; a null result
		 // counts as a failed login.
		 Radniid =p.spoji(korisnickoIme,sifra,sql);
	
		 // On failure the username is cleared and gets focus again, so the user can retype it.
		 if(Radniid==null){
			 JOptionPane.showMessageDialog(null,jezik.getNepoznatoKorisnickoIme());
			 korisnik.grabFocus();
			 korisnik.setText(null);
		
		 }else if(Radniid !=null){
			 // The dd pattern gives a two-digit day, so the 2nd formats as 02 and matches the
			 // comparison below.
			 SimpleDateFormat sdf = new SimpleDateFormat("dd");
			 Calendar calendar = new GregorianCalendar();
			 vrijeme vrijeme1 = new vrijeme();
			 int godina =vrijeme1.godina();
			    
			 String godinabaze = "obracuni" + godina;
			
			 
			 	 String trenutni = sdf.format(calendar.getTime());
			   	 
				 CompName comp = new CompName();
				
				// 2., 15. i 21. u mjesecu šalje datoteku na FTP
				if ((trenutni.equals("02")) || trenutni.equals("15") || trenutni.equals("21"))
				 {
					// The upload is attempted only when the configured path names an existing
					// regular file; any exception from sending is printed and the login goes on.
					new FtpPostavke();
					File f = new File(FtpPostavke.getPutanjaFileaZaUpload());
					 if (f.exists() && !f.isDirectory()) { 
						 try{
							 FtpFunkcije ftpo = new FtpFunkcije();
							 ftpo.posalji();	 
						 
						 }catch(Exception e){
							 e.printStackTrace();
							 
						 }
					 }
				 }
						
		
			 
				InfoKorisnikaPopis info = new InfoKorisnikaPopis();
				// The computer's serial names the per-machine settings file: with serial ABC the
				// path becomes getPostavkeXml() + ABC.xml.
				String ime=comp.serial();	
				
				
				Putanje.setKorisnikPostavkeXml(Putanje.getPostavkeXml()+ime+".xml");
				File f =new File(Putanje.getKorisnikPostavkeXml());
							
				boolean internet =Login.netIsAvailable();
				// When offline with no per-machine file, the user gets the update message, and the
				// menu below is not opened because the file check fails.
				if(internet== false && f.exists()==false){
					JOptionPane.showMessageDialog(null,jezik.getPorukaOAzuriranju());
				}
			
				String imeBaze = "obracuni"+String.valueOf(godina);
				 if (Postavke.getNapravljenaNovaBaza().equals("0")){
                 				
                }
				
				// Izbornik opens only when the per-machine settings file exists, even after a
				// valid login.
				if(f.exists()){
				   
							Izbornik izb =new Izbornik();
							
							izb.setLocationRelativeTo(null);
							izb.setVisible(true);
													
								
							
				}
						
				
		 }
		
		 	    
    	return  Radniid;
	}
	/**
	 * Create the application.
	 */
	public Login() {
		
		initialize();
	
		}

	/**
	 * Initialize the contents of the frame.
	 */
	private void initialize() {
		// With a working connection the version check runs and the process exits with status 0, so
		// the setup and window below are built only when the check fails.
		boolean internet =Login.netIsAvailable();
		// s internetom se provjerava verzija i program se zatvara
		if(internet== true){
			ProvjeraVerzije.provjeri();
			System.exit(0);
		}

		
		// The directories must exist before the database check and the XML loaders below, which
		// read files under them.
		NapraviDirektorije();
		DatabaseExist exi =new DatabaseExist();
		exi.ProvjeriBazu();
		FtpPostavke.StvoriIme();
		
		
		DizanjeSistema diz = new DizanjeSistema();	
			//PodaciOKorisniku======================================
		File kori= new File(Putanje.getPodacoOKorisnikuXml());
				// Each DizanjeSistema loader runs only if its XML file is present, so a fresh
				// install with none of them skips all of these steps.
				if(kori.exists()){
					diz.PodaciOkorisniku();					
				}	
			//pod ListaRadnihMjesta	
			File  mjesto=new File(Putanje.getRadnoMjestoXml());
			if(mjesto.exists()){
			diz.PodaciORadnimMjestima();	
			}
			File  sank=new File(Putanje.getRadSaMjestimaSankovimaXml());
			if(sank.exists()){
			diz.PodaciORadnimMjestimaSankovima();	
			}
			
			//InicirajPrinter====================================
			File ini= new File(Putanje.getPrinterPostavkeXml());
						
			if(ini.exists()){
				diz.InicirajPrinter();
			}	
			
			//****popunjavanje Godina Bz + ukupno===========================
			File f= new File(Putanje.getPodacioGodinama());
			if(f.exists()){
			diz.GodineDizanje();
			}
		

			InfoKorisnikaPopis info = new InfoKorisnikaPopis();
				info.PopuniPelmeNex();	
				boolean bool=false;
				f =new File(FtpPostavke.getPutanjaFileaZaUpload());
					if(f.exists()) {
				
					}
					
		frmLogin = new JFrame();
		frmLogin.getContentPane().setBackground(Color.PINK);
		frmLogin.setForeground(Color.BLACK);
		frmLogin.setTitle("LOGIN -beta");
		frmLogin.setResizable(false);
		frmLogin.setBounds(100, 100, 326, 213);
		// Closing the login window ends the whole program, including any Izbornik already opened
		// from it.
		frmLogin.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		// With a null layout every component is placed by the absolute setBounds values.
		frmLogin.getContentPane().setLayout(null);
		
		korisnik = new JTextField();
		korisnik.addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent e) {
				int a = e.getKeyCode();
				String k = korisnik.getText();
				
				// Only Enter is handled: a non-empty username moves focus to the password, and an
				// empty one keeps focus here.
				switch(a){
				case KeyEvent.VK_ENTER:
				if(k.length()>0){
					txtSifra.grabFocus();
				}else{
					korisnik.grabFocus();
				}break;
				}
			}
		});
		korisnik.setBounds(119, 44, 86, 20);
		frmLogin.getContentPane().add(korisnik);
		korisnik.setColumns(10);

		txtSifra = new JPasswordField();
		txtSifra.addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent e) {
				String k = korisnik.getText();
				char[] sifrapass = txtSifra.getPassword();
				// The password is copied on every key press, including the Enter press handled
				// below.
				pass =String.valueOf(sifrapass);
				
				int a =e.getKeyCode();
				switch(a){
				case KeyEvent.VK_ENTER:
					// The demo credentials skip the database, set authority level 999 and open the
					// menu directly.
					if(k.equals("demo") && pass.equals("demo")){
						Postavke.setOvlast(999);
						
						Izbornik izbor = new Izbornik();
						izbor.setLocationRelativeTo(null);
						izbor.setVisible(true);
						
						
					}else{
						provjeri();
						
					}
					// Both fields are cleared after every Enter, whatever the outcome of the
					// check.
					korisnik.setText("");
					txtSifra.setText("");
				
				break;
				}
			}
		});
		txtSifra.setBounds(119, 97, 86, 20);
		frmLogin.getContentPane().add(txtSifra);
		txtSifra.setColumns(20);
		
		 JLabel lblKorisnikoIme = new JLabel("Korisničko ime");
		lblKorisnikoIme.setBounds(12, 47, 93, 14);
		frmLogin.getContentPane().add(lblKorisnikoIme);
		
		 JLabel lblifra = new JLabel("Šifra");
		lblifra.setBounds(33, 100, 46, 14);
		frmLogin.getContentPane().add(lblifra);
		
		JLabel lblPcInformatika = new JLabel("DEMO SOFT");
		lblPcInformatika.setHorizontalAlignment(SwingConstants.CENTER);
		lblPcInformatika.setFont(new Font("Tahoma", Font.BOLD, 16));
		lblPcInformatika.setBounds(12, 151, 296, 16);
		frmLogin.getContentPane().add(lblPcInformatika);
		
		JLabel lblPrijavaKorisnika = new JLabel("PRIJAVA KORISNIKA");
		lblPrijavaKorisnika.setHorizontalAlignment(SwingConstants.CENTER);
		lblPrijavaKorisnika.setFont(new Font("Tahoma", Font.PLAIN, 14));
		lblPrijavaKorisnika.setBounds(12, 13, 296, 16);
		frmLogin.getContentPane().add(lblPrijavaKorisnika);
	}

/**
 * Opens a connection to a fixed external URL; any IOException means no connection and returns
 * false. The MalformedURLException branch cannot be reached with this well-formed literal.
 */
public static boolean netIsAvailable() {	
	    try {
	        final URL url = new URL("http://www.google.com");
	        final URLConnection conn = url.openConnection();
	        conn.connect();
	        
	        return true;
	    } catch (MalformedURLException e) {
	        throw new RuntimeException(e);
	    } catch (IOException e) {
	        return false;
	    }
	}


/**
 * Takes the year from the system calendar, whereas provjeri takes it from vrijeme.
 */
public void ProvjeraGodine(){
	Calendar calendar = new GregorianCalendar();
	    
    
    int godina =calendar.get(Calendar.YEAR);
    
    String imeBaze = "obracuni"+String.valueOf(godina);
    if (Postavke.getNapravljenaNovaBaza().equals("0")){
    	
    }

    }

public void zamjeni() throws IOException {
	Path path = Paths.get(BackupPostavke.getBazaSourcePrva());
	Charset charset = StandardCharsets.UTF_8;

	// A read failure propagates to the caller, while a write failure is only printed.
	String content = new String(Files.readAllBytes(path), charset);
	// replaceAll treats the first argument as a regex and replaces every occurrence, so running
	// this twice turns obracuni2018 into obracuni20182018.
	content = content.replaceAll("obracuni","obracuni2018");
	try {
		Files.write(path, content.getBytes(charset));
	} catch (IOException e) {
		e.printStackTrace();
	}

}
/**
 * Creates the fixed folder tree under C:/Info with mkdir, which makes one level at a time, so each
 * parent has to be created before its children in the order below. A missing C:/Info is taken as a
 * first run and offers to create the database.
 */
public void NapraviDirektorije(){

	File f = null;
	boolean bool = false;

	f =new File("C:/Info");
	
	
	boolean exists = f.exists();
	if(!exists){
		int input=JOptionPane.showConfirmDialog(null,"AKO PRVI PUT POKREĆETE PROGRAM MORATE STVORITI BAZU PODATAKA,UKOLIKO ŽELITE NAPRAVITI BAZU PODATAKA PRITISNITE YES");
		// On yes the database is restored from the first backup source using the Postavke
		// credentials; any exception only shows a message telling the user to retry.
		if(input==JOptionPane.YES_OPTION){
			try{
		MetodeBakupa bakap =new MetodeBakupa();
			
		//pokrenuti metodu za stvaranje baze 
		bakap.VratiBazu(Postavke.getUSER(),Postavke.getPASS(),BackupPostavke.getBazaSourcePrva());
			}catch(Exception e){
				JOptionPane.showMessageDialog(null,"niste napravili bazu ,provjerite dali je pokrenut wamp server, obrišite folder c:/Info i ponovite radnju");
			}
		
		}
		
	}
	// exists still holds the value from before the dialog, so the folder is created whether or not
	// the user chose to create the database.
	if(!exists)
	try{
	bool = f.mkdir();
	if(!bool) {
		if(bool) {
		}
		else if(!bool) {
			JOptionPane.showMessageDialog(null,"direktorij nije napravljen imaju podaci u njemu obrišite ručno ako mislite da treba  "+f);
		}
	}
	}catch(Exception e){
		
			
	}
		
	
	f =new File("C:/Info/arhiv");
	
	exists = f.exists();
	
	if(!exists)
	try{
	bool = f.mkdir();
	if(!bool) {
		if(bool) {
		}
		else if(!bool) {
			JOptionPane.showMessageDialog(null,"direktorij nije napravljen imaju podaci u njemu obrišite ručno ako mislite da treba  "+f);
		}
	}
	}catch(Exception e){
		
			
	}
	
	
	f =new File("C:/Info/ini");
	
	exists = f.exists();
	
	if(!exists)
	try{
	bool = f.mkdir();
	if(!bool) {
		if(bool) {
		}
		else if(!bool) {
			JOptionPane.showMessageDialog(null,"direktorij nije napravljen imaju podaci u njemu obrišite ručno ako mislite da treba  "+f);
		}
	}
	}catch(Exception e){
		
			
	}
		
	
	f =new File("C:/Info/postavke_xml");
	
	exists = f.exists();
	
	if(!exists)
	try{
	bool = f.mkdir();
	// Only when this folder is newly created, the default printer settings are copied from the
	// working directory's postavke_xml folder.
	if(bool) {
		File Source = new File("./postavke_xml/PrinterPostavke.xml");
		File Dest = new File("C:/Info/postavke_xml//PrinterPostavke.xml");
		try{
			KopirajFile(Source, Dest);
		}catch(IOException e){
			JOptionPane.showMessageDialog(null,"postavke printera nisu kopirane u "+Dest);
		}
		
	}
	else if(!bool) {
		JOptionPane.showMessageDialog(null,"direktorij nije napravljen imaju podaci u njemu obrišite ručno ako mislite da treba  "+f);
	}
	}catch(Exception e){
		
			
	}
		
		
	
	
	f =new File("C:/Info/print");
	
	exists = f.exists();
	
	if(!exists)
	try{
	bool = f.mkdir();
	if(!bool) {
		if(bool) {
		}
		else if(!bool) {
			JOptionPane.showMessageDialog(null,"direktorij nije napravljen imaju podaci u njemu obrišite ručno ako mislite da treba  "+f);
		}
	}
	}catch(Exception e){
		
			
	}
		
	
	// The print folder above has to exist before this one can be created.
	f =new File("C:/Info/print/2018");
	
	exists = f.exists();
	
	if(!exists)
	try{
	bool = f.mkdir();
	if(!bool) {
		if(bool) {
		}
		else if(!bool) {
			JOptionPane.showMessageDialog(null,"direktorij nije napravljen imaju podaci u njemu obrišite ručno ako mislite da treba  "+f);
		}
	}
	}catch(Exception e){
		
			
	}
		
	
	f =new File("C:/Info/print/2018/A4");
	
	exists = f.exists();
	
	if(!exists)
	try{
	bool = f.mkdir();
	if(!bool) {
		if(bool) {
		}
		else if(!bool) {
			JOptionPane.showMessageDialog(null,"direktorij nije napravljen imaju podaci u njemu obrišite ručno ako mislite da treba  "+f);
		}
	}
	}catch(Exception e){
		
			
	}
		
	
	f =new File("C:/Info/print/2018/A4");
	
	exists = f.exists();
	
	if(!exists)
	try{
	bool = f.mkdir();
	if(!bool) {
		if(bool) {
		}
		else if(!bool) {
			JOptionPane.showMessageDialog(null,"direktorij nije napravljen imaju podaci u njemu obrišite ručno ako mislite da treba  "+f);
		}
	}
	}catch(Exception e){
		
			
	}
	f =new File("C:/Info/print/A4");
	
	exists = f.exists();
	
	if(!exists)
	try{
	bool = f.mkdir();
	if(!bool) {
		if(bool) {
		}
		else if(!bool) {
			JOptionPane.showMessageDialog(null,"direktorij nije napravljen imaju podaci u njemu obrišite ručno ako mislite da treba  "+f);
		}
	}
	}catch(Exception e){
		
			
	}
	f =new File("C:/Info/print/pos");
	
	exists = f.exists();
	
	if(!exists)
	try{
	bool = f.mkdir();
	if(!bool) {
		if(bool) {
		}
		else if(!bool) {
			JOptionPane.showMessageDialog(null,"direktorij nije napravljen imaju podaci u njemu obrišite ručno ako mislite da treba  "+f);
		}
	}
	}catch(Exception e){
		
			
	}
		
}
private static void KopirajFile(File source, File dest) throws IOException{
	
	// Without copy options Files.copy throws if the destination already exists; the caller catches
	// this and shows a message.
	Files.copy(source.toPath(), dest.toPath());

}
}
