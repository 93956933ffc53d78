package telneRio;

import com.lowagie.text.Document;
import com.lowagie.text.FontFactory;
import com.lowagie.text.Phrase;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

import login.Postavke;
import login.obracun;

import upiti.ImeDjelatnika;

public class KreatePdfObracun {

	private static DecimalFormat df2 = new DecimalFormat(".##");
	public static String iddjel ;
	
	public static final String FONT = "resources/fonts/FreeSans.ttf";
	String DB_URL= Postavke.getDB_URL();
	String USER=Postavke.getUSER();
	String PASS=Postavke.getPASS();
	
	public String formatiranibarcod(String tekst){
		
	
		String prvi = tekst.replace("Ć", "Ć");
		String drugi= prvi.replace("ć", "ć");
		String treci= drugi.replace("Č", "Č");
		String cetvrti= treci.replace("č", "č");
		String peti= cetvrti.replace("Đ", "Đ");
		String sesti= peti.replace("đ", "đ");
		String sedmi= sesti.replace("Š", "Š");
		String osmi= sedmi.replace("š", "š");
		String deveti= osmi.replace("Ž", "Ž");
		String givenString= deveti.replace("ž", "ž");
		
		
		return givenString;
	}
	public String formatiraniString(String tekst){
		
		String delims = "[.]";
		String []red = tekst.split(delims);
		String prvi = null;
		String drugi = null;
	for(int i=0;i<2;i++){ 
		
		switch(i){
		case 0:
			prvi = red[i];
			prvi = prvi+".";
			break;
		case 1:
			drugi = red[i];
			int duzina = drugi.length();
			duzina = duzina-2;
			drugi = drugi.substring(0, duzina);
			prvi = prvi +drugi;
			break;
		}
	}
		return prvi;
	}
			
			
			
	public void NapraviPdfObracun(String BrojObracuna,String Putanja) {
			
		String tabla = "obracun"+Postavke.getBrojMjesta()+Postavke.getBrojSanka();
		String troskovi = "troskovi"+Postavke.getBrojMjesta()+Postavke.getBrojSanka();
		String iznos = "obracuniznosi"+Postavke.getBrojMjesta()+Postavke.getBrojSanka();
		
		int pokusaj =0 ;
		
		Document document = new Document();
		OutputStream outputStream = null;
		try {
             document.setMargins(0, 0, 5, 5);
            outputStream = new FileOutputStream(new File(Putanja+BrojObracuna+".pdf"));
            PdfWriter.getInstance(document, outputStream);
            document.open();
            //referencija na identitet djelatnika kojem se printa obračun
           
            PdfPTable djelatnik = new PdfPTable(3); 
            //ako dovoljno velik mijenjaj iznad proširenje tabele	
            djelatnik.setWidths(new int[] { 1, 2, 4});
            djelatnik.addCell(new Phrase("BROJ OBRAČUNA:",FontFactory.getFont(FontFactory.TIMES_ROMAN, "Cp1250",9)));
            String brojobracuna = BrojObracuna;
            djelatnik.addCell(brojobracuna);
            djelatnik.addCell("");
            djelatnik.addCell(new Phrase("DJELATNIK:",FontFactory.getFont(FontFactory.TIMES_ROMAN, "Cp1250",9)));			        
            ImeDjelatnika ime = new ImeDjelatnika();
           
            String idDjelatnika = String.valueOf( Postavke.getIdPromjenjeni());
            String imeiprezime = ime.ImePrezime(iddjel);
            djelatnik.addCell(new Phrase(imeiprezime,FontFactory.getFont(FontFactory.TIMES_ROMAN, "Cp1250",9)));
            djelatnik.addCell("");
            djelatnik.addCell(new Phrase("DATUM:",FontFactory.getFont(FontFactory.TIMES_ROMAN, "Cp1250",9)));
            obracun cl = new obracun();
            SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy");
            Calendar calendar = new GregorianCalendar();
            String trenutni = sdf.format(calendar.getTime());
            djelatnik.addCell(trenutni);
            djelatnik.addCell("");
            
            //tabela u PDF za naziv komponente pdfa printanog obračuna, odnosno obračun
            PdfPTable Table  = new PdfPTable(8);
            //ako dovoljno velik mijenjaj iznad proširenje tabele	
            Table.setWidths(new int[] { 2, 1, 1, 1, 1, 1, 1, 1});
            Table.addCell(new Phrase("NAZIV",FontFactory.getFont(FontFactory.TIMES_ROMAN, "Cp1250",9)));
            Table.addCell(new Phrase("OSTATAK",FontFactory.getFont(FontFactory.TIMES_ROMAN, "Cp1250",9)));
            Table.addCell(new Phrase("DONOS",FontFactory.getFont(FontFactory.TIMES_ROMAN, "Cp1250",9)));
            Table.addCell(new Phrase("UKUPNO",FontFactory.getFont(FontFactory.TIMES_ROMAN, "Cp1250",9)));
            Table.addCell(new Phrase("PRODANO",FontFactory.getFont(FontFactory.TIMES_ROMAN, "Cp1250",9)));
            Table.addCell(new Phrase("OSTATAK",FontFactory.getFont(FontFactory.TIMES_ROMAN, "Cp1250",9)));
            Table.addCell(new Phrase("CIJENA",FontFactory.getFont(FontFactory.TIMES_ROMAN, "Cp1250",9)));
            Table.addCell(new Phrase("IZNOS",FontFactory.getFont(FontFactory.TIMES_ROMAN, "Cp1250",9)));
                 
            /**
             * ovaj dio koda koji se nalazi ispod ispisuje tekstualne komponente iz tabele u bazi podataka
             * u PDF tablicu
             */
        	Connection conn = null;
            PreparedStatement stmt = null;
    		try {
  		      //STEP 2: Register JDBC driver
  		      Class.forName(Postavke.getClassForName());

  		      //STEP 3: Open a connection
  		      conn = DriverManager.getConnection(DB_URL, USER, PASS);
 
  		      //STEP 4: Execute a query
  		      String sql = "SELECT naziv,stanje,donos,ukupno,prodano,ostatak,cijena,iznos,djelatnik,datum,brojobracuna,pokusaj,radnomjesto,brojsanka FROM " + tabla +" WHERE pokusaj =? and brojobracuna =?"; 
  		      stmt = conn.prepareStatement(sql);
  		      stmt.setString(1, String.valueOf(pokusaj));
  		      stmt.setString(2, BrojObracuna);
  		      ResultSet rs = stmt.executeQuery();
  		      
  		      //STEP 5: Extract data from result set
  		      while(rs.next()){
  		         FontFactory.getFont(FONT, "Cp1250",true);
  		        FontFactory.getFont(FontFactory.TIMES_ROMAN, "Cp1250",9);
  		        
  		         //Retrieve by column name
  		         String naziv = rs.getString("naziv");
  		       naziv = formatiranibarcod(naziv);
  		       PdfPCell nazivKomponente= new  PdfPCell(new Phrase());
  		
  		  	  Table.addCell(new Phrase(naziv, FontFactory.getFont(FontFactory.TIMES_ROMAN, "Cp1250",10)));
  		        //Display values
  		      String stanje =formatiraniString(rs.getString("stanje"));
  		     Table.addCell(new Phrase(stanje, FontFactory.getFont(FontFactory.TIMES_ROMAN, "Cp1250",10)));
  		        String donos = formatiraniString(rs.getString("donos"));
  		      Table.addCell(new Phrase(donos, FontFactory.getFont(FontFactory.TIMES_ROMAN, "Cp1250",10)));
  		   
  		     String ukupno = formatiraniString(rs.getString("ukupno"));
  		 Table.addCell(new Phrase(ukupno, FontFactory.getFont(FontFactory.TIMES_ROMAN, "Cp1250",10)));
  		        String prodano =formatiraniString(rs.getString("prodano"));
  		       Table.addCell(new Phrase(prodano, FontFactory.getFont(FontFactory.TIMES_ROMAN, "Cp1250",10)));
  		 
  		        String ostatak = formatiraniString(rs.getString("ostatak"));
  		Table.addCell(new Phrase(ostatak, FontFactory.getFont(FontFactory.TIMES_ROMAN, "Cp1250",10)));
  		        String cijena = formatiraniString(rs.getString("cijena"));
  		Table.addCell(new Phrase(cijena, FontFactory.getFont(FontFactory.TIMES_ROMAN, "Cp1250",10)));
  		        String iznos2 = formatiraniString(rs.getString("iznos"));
  		 Table.addCell(new Phrase(iznos2, FontFactory.getFont(FontFactory.TIMES_ROMAN, "Cp1250",10)));
  		   	
  		      
  		      }
  		  
  		   }catch(Exception e){
  		      //Handle errors
  		     throw e;
  		   }finally{
  		      //STEP 6: Clean-up environment
  		      try{
  		         if(stmt!=null)
  		            stmt.close();
  		      }catch(SQLException e){
  		      }
  		      try{
  		         if(conn!=null)
  		            conn.close();
  		      }catch(SQLException se){
  		         se.printStackTrace();
  		      }
  		   }
  	
  		
  		PdfPTable Troskovi  = new PdfPTable(3);
          //ako dovoljno velik mijenjaj iznad proširenje tabele	
  		Troskovi.setWidths(new int[] { 4, 2, 1});
   		            
     	try {
  		      //STEP 2: Register JDBC driver
  		      Class.forName(Postavke.getClassForName());

  		      //STEP 3: Open a connection
  		      conn = DriverManager.getConnection(DB_URL, USER, PASS);

  		      //STEP 4: Execute a query
  		      String sql = "SELECT brojobracuna,radnomjesto,brojsanka,opis,iznos,idradnika FROM " + troskovi +" WHERE brojobracuna =?"; 
  		      stmt = conn.prepareStatement(sql);
  		      stmt.setString(1, BrojObracuna);
  		      ResultSet rs = stmt.executeQuery();

  		      //STEP 5: Extract data from result set
  		      while(rs.next()){
  	    		Troskovi.addCell("Trosak");
  		        Troskovi.addCell(new Phrase(rs.getString("opis"), FontFactory.getFont(FontFactory.TIMES_ROMAN, "Cp1250")));
  		        Troskovi.addCell(rs.getString("iznos"));

  		   	}
	  }catch(Exception e){
		      //Handle errors
		     throw e;
		   }finally{
		      //STEP 6: Clean-up environment
		      try{
		         if(stmt!=null)
		            stmt.close();
		      }catch(SQLException e){
		      }
		      try{
		         if(conn!=null)
		            conn.close();
		      }catch(SQLException se){
		         se.printStackTrace();
		      }
		   }
     	
     	 PdfPTable Iznosi  = new PdfPTable(3);
         //ako dovoljno velik mijenjaj iznad proširenje tabele	
     	 Iznosi.setWidths(new int[] { 4, 2, 1});
      		            
        	try {
     		      //STEP 2: Register JDBC driver
     		      Class.forName(Postavke.getClassForName());

     		      //STEP 3: Open a connection
     		      conn = DriverManager.getConnection(DB_URL, USER, PASS);

     		      //STEP 4: Execute a query
     		      String sql = "SELECT brojobracuna,iznosobracuna,troskoviobracuna,razlika,iddjelatnika FROM " + iznos +" WHERE brojobracuna =?"; 
     		      stmt = conn.prepareStatement(sql);
     		      stmt.setString(1, BrojObracuna);
     		      ResultSet rs = stmt.executeQuery();

     		      //STEP 5: Extract data from result set
     		      while(rs.next()){
    
     		        Iznosi.addCell("");
     		        Iznosi.addCell(new Phrase("Ukupno obračun", FontFactory.getFont(FontFactory.TIMES_ROMAN, "Cp1250")));
     		        Iznosi.addCell(formatiraniString(rs.getString("iznosobracuna")));
     		        
     		        Iznosi.addCell("");
     		        Iznosi.addCell(new Phrase("Ukupno troškovi", FontFactory.getFont(FontFactory.TIMES_ROMAN, "Cp1250")));
     		        Iznosi.addCell(formatiraniString(rs.getString("troskoviobracuna")));
     		        
     		        Iznosi.addCell("");
     		        Iznosi.addCell(new Phrase("Ostatak novaca", FontFactory.getFont(FontFactory.TIMES_ROMAN, "Cp1250")));
     		        Iznosi.addCell(formatiraniString(rs.getString("razlika")));

     		   	}
	  		}catch(Exception e){
		      //Handle errors
		     throw e;
		 }finally{
		      //STEP 6: Clean-up environment
		      try{
		         if(stmt!=null)
		            stmt.close();
		      }catch(SQLException e){
		      }
		      try{
		         if(conn!=null)
		            conn.close();
		      }catch(SQLException se){
		         se.printStackTrace();
		      }
		   }

            document.add(djelatnik);
            document.add(Table );
            document.add(Troskovi);
            document.add(Iznosi);
               
            document.close();
            outputStream.close();
            // Open the PDF file
           String[] cmds = { "cmd", "/c", Putanja + BrojObracuna + ".pdf"};
           try {
             Runtime.getRuntime().exec(cmds);
           }
           catch (Exception e){};
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (document.isOpen())
                    document.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (outputStream != null)
                    outputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } 
	}
}
