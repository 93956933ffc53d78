/*
 * Shows a window listing stored settlements from a table chosen by place and bar number, and lets
 * the user turn the selected one into a PDF or a POS printout. The constructor builds the table
 * and buttons but loads no data, so the caller must run PopuniTablu afterwards, as main does.
 * PopuniTablu and IdPromjenjeni both open the shared conn field and close it in their finally
 * blocks. The PDF button first looks up the settlement's staff id through IdPromjenjeni, which
 * stores it in static fields, and only then asks KreatePdfObracun for the document.
 */
package login;

import telneRio.KreatePdfObracun;

import ispisPos.IspisPos;
import ispisPos.IzborIspisaPort;
import ispisPos.PostavkeIspis;
import ispisPos.Putanje;
import ispisPos.kreirajObracun;

import java.awt.EventQueue;
import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

public class PregledObracuna extends JFrame {

	private JTable table;
	/**
	 * Model column indices read by isCellEditable; 3 is the costs column, and the model has
	 * columns 0 to 5.
	 */
	private int OmoguciDonos = 3;
	private int OmoguciOstatak = 6;


	/**
	 * Creates the frame on the Swing event thread and fills the table before showing it.
	 */
	public static void main(String[] args) {
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				try {
					PregledObracuna frame = new PregledObracuna();
					frame.setLocationRelativeTo(null);		
					frame.PopuniTablu();
					frame.setVisible(true);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
   /**
    * Read from Postavke once, as field initializers, when the frame is built; later changes to the
    * settings are not seen by this instance.
    */
   String DB_URL=Postavke.getDB_URL();
   String USER=Postavke.getUSER() ;
   String PASS=Postavke.getPASS();
       /**
        * PopuniTablu and IdPromjenjeni both open conn; only PopuniTablu uses stmt, since
        * IdPromjenjeni declares its own local statement.
        */
       Connection conn = null;
       Statement stmt = null;

	public PregledObracuna() {
		setTitle(jezik.getPregledObracuna());
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		setBounds(100, 100, 800, 600);
		getContentPane().setLayout(null);
		
		JScrollPane scrollPane = new JScrollPane();
		scrollPane.setBounds(12, 13, 597, 449);
		getContentPane().add(scrollPane);
		
		// Headers follow the order in which PopuniTablu selects the columns and Ubacivrijednost
		// adds the values.
		DefaultTableModel model = new DefaultTableModel(new String[] {jezik.getBrojObracuna(), jezik.getDatumTable(), jezik.getIznosTable(), jezik.getTroskoviTable(),"razlika" , "ID Djelatnika" }, 0) {
			private static final long serialVersionUID = 1L;
			
			@Override      	
		    public boolean isCellEditable(int row, int column) {                
				int rowSelect = table.getRowCount();
		        // Because && binds tighter than ||, this allows editing column 3 only in the
		        // selected row, or column 6 in any row.
		        if(row == table.getSelectedRow() && column == OmoguciDonos || column == OmoguciOstatak) return true;            
				return false;
		    }
		};
				
		table = new JTable();
		// Ends a pending cell edit when the table loses focus, so clicking a button does not leave
		// the edit open.
		table.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
		table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		table.setColumnSelectionAllowed(true);
		table.setCellSelectionEnabled(true);
		table.setModel(model);
		table.getColumnModel().getColumn(0).setPreferredWidth(20);
		table.getColumnModel().getColumn(1).setPreferredWidth(30);
		table.getColumnModel().getColumn(2).setPreferredWidth(100);
		table.getColumnModel().getColumn(3).setPreferredWidth(46);
		table.getColumnModel().getColumn(4).setPreferredWidth(54);
		table.getColumnModel().getColumn(5).setPreferredWidth(51);
		scrollPane.setViewportView(table);
		
		
		JButton pregledajObracun = new JButton("PREGLEDAJ OBRAČUN");
		pregledajObracun.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// With no selection this is -1, and getValueAt below throws; the catch then shows
				// the "not selected" message.
				int selectedRow = table.getSelectedRow();
		         String BrojObracuna = null;
		         String Obracuni = "obracun"+Postavke.getBrojMjesta()+Postavke.getBrojSanka();
		        	 try {
		          	   BrojObracuna =  (String) table.getValueAt(selectedRow, 0);
		        		 // Runs before the PDF is made, so the staff id for this settlement is
		        		 // already stored in Postavke and in KreatePdfObracun.iddjel.
		        		 IdPromjenjeni(BrojObracuna);
		          	   KreatePdfObracun pdf = new KreatePdfObracun();
		          	   pdf.NapraviPdfObracun(BrojObracuna,Putanje.getTelneRio());		        
		        	 }
		        	 catch(Exception ex) {
		        		 JOptionPane.showMessageDialog(null, "NISTE IZABRALI OBRAČUN");
		        	 }
		        	 finally{
		        	      // PopuniTablu and IdPromjenjeni close the shared statement and
		        	      // connection themselves; closing them again here does nothing.
		        	      try{
		        	         if(stmt!=null)
		        	            stmt.close();
		        	      }catch(SQLException se2){
		        	      }// nothing we can do
		        	      try{
		        	         if(conn!=null)
		        	            conn.close();
		        	      }catch(SQLException se){
		        	         se.printStackTrace();
		        	      }
		        	   }
			}
		});
		pregledajObracun.setFont(new Font("Tahoma", Font.BOLD, 16));
		pregledajObracun.setBounds(12, 475, 251, 41);
		getContentPane().add(pregledajObracun);
		
		JButton izlaz = new JButton("IZLAZ");
		izlaz.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// Goes back to the menu by opening a new Izbornik and hiding this frame rather
				// than disposing it.
				Izbornik izbor = new Izbornik();
				 izbor.setLocationRelativeTo(null);	
				 izbor.setVisible(true);
				 setVisible(false);
			}
		});
		izlaz.setFont(new Font("Tahoma", Font.BOLD, 16));
		izlaz.setBounds(519, 475, 251, 41);
		getContentPane().add(izlaz);
		
		JButton ispisiNaPos = new JButton("ISPIS NA POS PRINTER");
		ispisiNaPos.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				int selectedRow = table.getSelectedRow();
		         String BrojObracuna = null;
		        
		        	 try {
		        		 kreirajObracun obra = new kreirajObracun();
		          	   BrojObracuna =  (String) table.getValueAt(selectedRow, 0);
		          	   String artikli = "korisnici"+Postavke.getBrojMjesta()+Postavke.getBrojSanka();
		          	   String Obracuni = "obracun"+Postavke.getBrojMjesta()+Postavke.getBrojSanka();
		          	   // Writes the settlement text to the POS output path first, and the chosen
		          	   // print mode then sends that same file. If the mode matches neither string,
		          	   // the file is written but nothing is printed.
		          	   obra.posTxtObracun(Putanje.getObracunIspisPos(), Obracuni, BrojObracuna);
		          	   if(PostavkeIspis.getModPrintanja().equals("Direktni print")) {
		          		   IzborIspisaPort izbor = new IzborIspisaPort();
		          		   izbor.ispisi(Putanje.getObracunIspisPos());
		          	   }
		          	   else if(PostavkeIspis.getModPrintanja().equals("IzborPrintera")) {
		          		   IspisPos natermal = new IspisPos();
		          		   String putanja = Putanje.getObracunIspisPos();
		          		   natermal.ispisNaPosTermal(putanja, "");
		          	   }
		        	 }
		        	 catch(Exception ex) {
		        		 // Any failure in the block lands here, not only a missing selection, and
		        		 // it shows the same message.
		        		 JOptionPane.showMessageDialog(null, "NISTE IZABRALI OBRAČUN");
		        	 }
			}
		});
		ispisiNaPos.setFont(new Font("Tahoma", Font.BOLD, 16));
		ispisiNaPos.setBounds(266, 475, 241, 41);
		getContentPane().add(ispisiNaPos);
	}
	
	 public void PopuniTablu() {
	     // The table name is built from the place and bar numbers; for example, place 1 and bar 2
	     // give obracuniznosi12.
	     String artikli = "obracuniznosi"+Postavke.getBrojMjesta()+Postavke.getBrojSanka();
		  
	 try{
	      String sql = "SELECT brojobracuna,datum,iznosobracuna,troskoviobracuna,razlika,iddjelatnika FROM "+artikli;
	      
	      // Loads the JDBC driver class named in the settings before connecting.
	      Class.forName(Postavke.getClassForName());

		      
		      conn = DriverManager.getConnection(DB_URL,USER,PASS);

		      stmt = conn.createStatement();
		      
		      ResultSet rs = stmt.executeQuery(sql);
		      
		      while(rs.next()){
			   	   // Reset for each row; trenutni stays null if the date has fewer than three
			   	   // dash-separated parts.
			   	   String trenutni =null;
				   String godina = null;
				   String mjesec = null;
				   String dan = null;
		    	  //Retrieve by column name
		    	  String BrojObracuna = rs.getString("brojobracuna");
		      String Datum = rs.getString("datum");
		      // datum godina-mjesec-dan... pretvara se u dan.mjesec.godina
		      String delims = "[-]";
	   	      String[] red;
	   	      // A value shaped YYYY-MM-DD hh:mm:ss splits into year, month and "DD hh:mm:ss". The
	   	      // first two characters of the third part give the day, so the cell shows DD.MM.YYYY.
	   	      red = Datum.split(delims);
	   	      for (int i = 0; i < red.length; i++) {
	   	            switch (i) 
	   	  		   	 {
	   	  		    	case 0 : 
	   	  		    	godina = red[i] ;
	   	  		    	break;
	   	  		    	case 1 : 
	   	  		    	mjesec=red[i];
	   					break;
	   				case 2 : 
	   					dan=red[i];
	   					// Throws if the day part is shorter than two characters, and a null date
	   					// already throws at split. Either case ends the loop through the outer
	   					// catch, and the rows added so far stay in the table.
	   					dan=dan.substring(0, 2);
	   					trenutni =  dan+"."+mjesec+"."+ godina;
	   					break;
	   				default: 
	   						
			  					break;
			  				  }
	   	            }
		      
		 
		      String IznosOb = rs.getString("iznosobracuna");
		      String TroskoviOb = rs.getString("troskoviobracuna");
		      String razlika = rs.getString("razlika");
		      String IdDjelatnika = rs.getString("iddjelatnika");
		      Ubacivrijednost(BrojObracuna,trenutni,IznosOb,TroskoviOb,razlika,IdDjelatnika);
		      }	
	      
	      }  catch (Exception ex) {ex.printStackTrace();}
	 finally{
	      // Closing the statement also closes its result set.
	      try{
	         if(stmt!=null)
	            stmt.close();
	      }catch(SQLException se2){
	      }// nothing we can do
	      try{
	         if(conn!=null)
	            conn.close();
	      }catch(SQLException se){
	         se.printStackTrace();
	      }
	   }
	}

	
	
	
	/**
	 * Appends one row to the table model only, with no database write; the values must come in
	 * header order.
	 */
	public void Ubacivrijednost(final String brojObracuna,final String datum,final String iznos,final String troskovi,String razlika,String idDjelatnika){
		 DefaultTableModel model1 = (DefaultTableModel) table.getModel();
		    model1.addRow(new Object[] {brojObracuna,datum,iznos,troskovi,razlika,idDjelatnika});
	   
	  }
	

	
	/**
	 * Finds the staff member for the given settlement among rows of this place's obracun table
	 * where pokusaj is 0, and stores the id in Postavke and in the static KreatePdfObracun.iddjel.
	 * With several rows the last one wins, and with none both keep their earlier values. All
	 * errors are ignored.
	 */
	public void IdPromjenjeni(String BrojObracuna){
		 String tabla = "obracun"+Postavke.getBrojMjesta()+Postavke.getBrojSanka();
	     int pokusaj =0;

	     // This local statement hides the field, so the finally block closes this one, while conn
	     // is still the shared field.
	     PreparedStatement stmt = null;
		try{
			  Class.forName(Postavke.getClassForName());
			  conn = DriverManager.getConnection(DB_URL,USER,PASS);
              String sql = "SELECT djelatnik,brojobracuna,pokusaj FROM "+tabla+" WHERE pokusaj = ? and brojobracuna = ?";
			  stmt = conn.prepareStatement(sql);
			  // pokusaj is bound as the string "0", and the settlement number comes from the
			  // table's first column.
			  stmt.setString(1, String.valueOf(pokusaj));
			  stmt.setString(2, BrojObracuna);
		      ResultSet rs = stmt.executeQuery();
		      int iddjelatnika=0;
	          while(rs.next())
	          {
		    	  iddjelatnika = rs.getInt("djelatnik");
		    	  Postavke.setIdPromjenjeni(iddjelatnika);
		    	  String idText = String.valueOf(iddjelatnika);
		    	  KreatePdfObracun.iddjel = idText;
	          }
	           }
		   catch(Exception ex){

			   
			   }
		   finally{
		      try{
		         if(stmt!=null)
		            stmt.close();
		      }catch(SQLException se2){
		      }// nothing we can do
		      try{
		         if(conn!=null)
		            conn.close();
		      }catch(SQLException se){
		         se.printStackTrace();
		      }
		   }
	}
}
