/*
 * Lists the rows of the korisnici table in a Swing window and sends the user to a Korisnik form to
 * add, change or delete one. Callers construct the frame and then call PopuniTablu, because the
 * constructor leaves the table without data. The row selection listener keeps the chosen row index
 * in red, which the edit and delete buttons use to read the row's id, name, surname and OIB. Those
 * buttons store the id through Postavke.setIdPromjenjeni before constructing Korisnik, whose
 * constructor reads it back. Every navigation opens the other frame and then hides or disposes
 * this one.
 */
package login;

import java.awt.Container;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import net.proteanit.sql.DbUtils;

public class Korisnici extends JFrame {

	private static final long serialVersionUID = -3037679126530769994L;
	private JPanel contentPane;
	private JTable table;

	/**
	 * Launch the application.
	 */
	public static void main(String[] args) {
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				try {
					Korisnici frame = new Korisnici();
					frame.setLocationRelativeTo( null );
					frame.setVisible(true);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	/**
	 * Starts at 0, so the edit and delete buttons act on the first row even before any click.
	 * getSelectedRow gives -1 when nothing is selected, and the red>=0 checks then skip the click.
	 */
	int red=0;
	/**
	 * Both buttons reset this to 0 before reading, so the id is always taken from column 0.
	 */
	int stupac=1;
	Postavke p=new Postavke();
	/**
	 * The connection settings are read once, when the frame is built, and PopuniTablu uses these
	 * values.
	 */
	String DB_URL=Postavke.getDB_URL();
	String USER=Postavke.getUSER();
	String PASS=Postavke.getPASS();
	/**
	 * PopuniTablu reuses these two fields and closes both in its finally block.
	 */
	Connection conn=null;
	Statement stmt=null;
	
	public class RowListener implements ListSelectionListener {
	      public void valueChanged(ListSelectionEvent event) {
	        // Events fired while the selection is still being dragged are ignored, so only the
	        // settled row is stored.
	        if (!event.getValueIsAdjusting()) {
	        	int rows=table.getSelectedRow();
	        	red=rows;
	          return;
	        }
	      }
	    }
	public class ColumnListener implements ListSelectionListener {
	      public void valueChanged(ListSelectionEvent event) {
	        // Unlike RowListener, this records the column only on intermediate events that are
	        // still adjusting.
	        if (event.getValueIsAdjusting()) {
	        	int columns=table.getSelectedColumn();
	        	stupac=columns;
	          return;
	        }
	      }
	    }

	
	public Korisnici() {
		
		setTitle(jezik.getKorisnici());
		setLocationRelativeTo( null );
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		setBounds(121, 32, 696, 593);
		contentPane = new JPanel();
		contentPane.setBorder(new EmptyBorder(5, 5, 5, 5));
		setContentPane(contentPane);
		contentPane.setLayout(null);
		
		JScrollPane scrollPane_1 = new JScrollPane();
		scrollPane_1.setBounds(121, 32, 464, 121);
		contentPane.add(scrollPane_1);
		
		JScrollPane scrollPane = new JScrollPane();
		scrollPane_1.setViewportView(scrollPane);
		table = new JTable();
		
		    table.getSelectionModel().addListSelectionListener(
		            new RowListener());
		    table.getColumnModel().getSelectionModel()
		        .addListSelectionListener(new ColumnListener());

		// Each time the table gains focus, its current row count is written to the shared Postavke
		// setting. The add button later overwrites that same setting with the new id.
		table.addFocusListener(new FocusAdapter() {
			@Override
			public void focusGained(FocusEvent e) {
				int rows=table.getRowCount();
				Postavke.setBrojRedKorisnika(rows);
			}
		});
		scrollPane.setColumnHeaderView(table);
		
		JButton btnDodaj = new JButton(jezik.getDodavanjeKorisnika());
		btnDodaj.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				provjerilogin prov=new provjerilogin();
				String id=prov.IDDjelatnikaNovi();
				// The id from provjerilogin arrives as text, and Integer.valueOf throws
				// NumberFormatException if that text is not numeric.
				int idnovi=Integer.valueOf(id);
				Postavke.setBrojRedKorisnika(idnovi);
				Korisnik kor=new Korisnik();
				kor.setLocationRelativeTo( null );
				kor.setVisible( true );
				// This runs after the constructor, which filled the hidden id field from
				// Postavke.getIdPromjenjeni, so it replaces that value with the new id.
				kor.NoviKorisnik(idnovi);
				Korisnici.this.setVisible( false );	
			}
		});
		btnDodaj.setBounds(121, 160, 464, 50);
		contentPane.add(btnDodaj);
		
		JButton btnIzmjeniKorisnika = new JButton(jezik.getPromjenaPdataka());
		btnIzmjeniKorisnika.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if(red>=0)
				{
					stupac=0;
					// The casts assume the model built by DbUtils holds an Integer in column 0 and
					// Strings in columns 1 to 3. The order matters: setIdPromjenjeni has to run
					// before new Korisnik(), because that constructor copies the value into its
					// hidden id field.
					int id=(int)table.getValueAt(red, stupac);
					String ime=(String)table.getValueAt(red, 1);
					String prezime=(String)table.getValueAt(red, 2);
					String oib =(String)table.getValueAt(red, 3);
					Postavke.setIdPromjenjeni(id);
					Korisnik kor=new Korisnik();
					kor.setLocationRelativeTo( null );
					kor.setVisible( true );
					kor.PopuniKorisnika(ime, prezime,oib);
					// This climbs the parent chain from the button until it reaches the enclosing
					// JFrame, which is this window, and disposes it.
					Container frame = btnIzmjeniKorisnika.getParent();
			        do
			            frame = frame.getParent();
			        while (!(frame instanceof JFrame));
			        ((JFrame) frame).dispose();
				
				}
			}
		});
		btnIzmjeniKorisnika.setBounds(121, 210, 464, 50);
		contentPane.add(btnIzmjeniKorisnika);
		
		JButton btnIzbrisiKorisnika = new JButton(jezik.getIzbrisiKorisnik());
		btnIzbrisiKorisnika.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if(red>=0)
				{
					stupac=0;
					// This is the same flow as the edit button: it reads the selected row, stores
					// the id, and opens Korisnik filled with the name, surname and OIB.
					int id=(int)table.getValueAt(red, stupac);
					String ime=(String)table.getValueAt(red, 1);
					String prezime=(String)table.getValueAt(red, 2);
					String oib =(String)table.getValueAt(red, 3);
					Postavke.setIdPromjenjeni(id);
					Korisnik kor=new Korisnik();
					kor.setLocationRelativeTo( null );
					kor.setVisible( true );
					kor.PopuniKorisnika(ime, prezime,oib);
					Container frame = btnIzmjeniKorisnika.getParent();
			        do
			            frame = frame.getParent();
			        while (!(frame instanceof JFrame));
			        ((JFrame) frame).dispose();
				
				}
			}
		});
		btnIzbrisiKorisnika.setBounds(121, 260, 464, 50);
		contentPane.add(btnIzbrisiKorisnika);
		
		JButton btnIzlaz = new JButton(jezik.getIzlaz());
		btnIzlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Exit goes back to the PostavkeIzbornik window, then hides and disposes this
				// frame.
				PostavkeIzbornik pos = new PostavkeIzbornik();
				pos.setLocationRelativeTo( null );
		        pos.setVisible(true);
		        Korisnici.this.setVisible( false );	
			     Container frame = btnIzlaz.getParent();
			        do
			            frame = frame.getParent();
			        while (!(frame instanceof JFrame));
			        ((JFrame) frame).dispose();
			}
		});
		btnIzlaz.setBounds(121, 310, 464, 50);
		contentPane.add(btnIzlaz);
		
	}

	public void PopuniTablu()
	{
		try
		{
			String sql="Select Id,Ime,Prezime,OIB from korisnici";
			// This loads the MySQL JDBC driver class before the connection is requested.
			Class.forName("com.mysql.jdbc.Driver");   
			conn=DriverManager.getConnection(DB_URL, USER, PASS);
			stmt=conn.createStatement();
			ResultSet rs=stmt.executeQuery(sql);
			
			// The whole result set is copied into a new table model that replaces the previous
			// one, which is why rs can be closed straight after. If any step fails, the table
			// keeps its old model and the error is only printed.
			table.setModel(DbUtils.resultSetToTableModel(rs));
			rs.close();
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		finally
		{
			// Each close sits in its own try, so a failure closing stmt still lets conn be closed.
			try { if(stmt!=null) stmt.close(); } catch(Exception ex) { ex.printStackTrace(); }
			try { if(conn!=null) conn.close(); } catch(Exception ex) { ex.printStackTrace(); }
		}
	}
}
