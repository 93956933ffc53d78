/*
 * Builds and runs the application's main window: main creates the single PCuaderno kept in
 * MiPCuaderno, locates or creates the BBDD, gets an encryption key when one is needed, then builds
 * a tabbed shell and runs the SWT event loop until the shell is closed. Each tab holds one panel,
 * and that panel's actualizar runs when its tab is selected. Other classes reach shared state and
 * helpers through MiPCuaderno: the database, the localized messages, the modal dialogs, the md5
 * hash and the trace printing. The order in main matters. MiPCuaderno, bbdd, display and
 * shellPrincipal must exist before any dialog opens, and iniciar must run before the panels are
 * built.
 */
import java.io.File;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;
import java.util.ResourceBundle;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Monitor;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;

/**
 * Keeps application-wide state in public fields so panels and helpers can reach the database,
 * display and messages through the static MiPCuaderno.
 */
public class PCuaderno {

	final String espanol = "es";
	final Locale ingles = new Locale ("en","UK");
	final String arch_mensajes = "messages";
	/**
	 * Picks the locale by comparing the default language with espanol, using ingles otherwise;
	 * field initializers run in declaration order, so this must stay above every field that calls
	 * mensajes.getString.
	 */
	public ResourceBundle mensajes = ResourceBundle.getBundle(arch_mensajes, Locale.getDefault().getLanguage() == espanol ? Locale.getDefault(): ingles);

	/**
	 * Assigned once in main; dialogs and helpers read MiPCuaderno.shellPrincipal and
	 * MiPCuaderno.bbdd, so they only work after main has set it up.
	 */
	public static PCuaderno MiPCuaderno = null;

	public Display display = null;
	public Shell shellPrincipal = null;

	public BBDD bbdd = null;

	public BBDD bbdd_temporal = null;

	public Arbol arbolDeTrabajo = null;

	// Cadenas con la descripcion del programa
	public String titulo="PCuaderno";
	public String descripcion=mensajes.getString("Description");
	public String usando=mensajes.getString("Using");
	public String version="0.5";

	private TabFolder tabFolderClasificador = null;

	private TabItem tabItemClase;
	/**
	 * These titles also identify tabs: the selection listener and seleccionarFicha compare tab
	 * text against them, so if two translations were equal the first matching branch would always
	 * win.
	 */
	public final String tituloClase = mensajes.getString("Class");
	private TabItem tabItemHorario;
	public final String tituloHorario = mensajes.getString("ClassSchedule");
	private TabItem tabItemCalendario;
	public final String tituloCalendario = mensajes.getString("Calendar");
	private TabItem tabItemEventos;
	public final String tituloEventos = mensajes.getString("Events");
	private TabItem tabItemEvaluables;
	public final String tituloEvaluables = mensajes.getString("Assessable");
	private TabItem tabItemProgramacion;
	public final String tituloProgramacion = mensajes.getString("Programming");
	private TabItem tabItemMantenimiento;
	public final String tituloMantenimiento = mensajes.getString("Maintenance");
	private TabItem tabItemMatricula;
	public final String tituloMatricula = mensajes.getString("Enrollment");

	public GrupoClase grupoClase=null;

	public Horario horario=null;

	public Calendario calendario=null;

	public Evento evento=null;

	public Evaluable evaluable=null;

	public Programacion programacion=null;

	public Mantenimiento mantenimiento=null;

	public Matricula matricula=null;

	// Para vaciar el buffer en la BBDD despues de "x" milisegundos
	// Se ejecuta mediante display.timerExec
	private static Runnable runnableCloseBBDD;
	/**
	 * Idle delay of 10000 ms, i.e. 10 seconds, before runnableCloseBBDD closes the connection.
	 */
	private static final int timeToCloseBBDD = 10000;

	/**
	 * Resetea el temporizador del display.timerExec
	 * que cierra la conexion a la BBDD
	 */
	public void resetTimerCloseBBDD(){
		// SWT timerExec reschedules a runnable that is already pending, so calling this after
		// database work pushes the close back by another timeToCloseBBDD.
		MiPCuaderno.display.timerExec(timeToCloseBBDD,runnableCloseBBDD);
	}

	/**
	 * Para mostrar la traza de las llamadas
	 * para seguir la ejecucion
	 */
	private Integer nivelNotificable = 0;
	public static final boolean noti = false;
	/**
	 * Passing visible as true decrements nivelNotificable and false increments it, before
	 * printing, so the printed number is the updated level; from 0, a call with false prints 1.
	 */
	public void notificar(String texto,boolean visible){
		// In the trace array, index 0 is getStackTrace, 1 is notificar and 2 is the method that
		// called notificar.
		String clase = Thread.currentThread().getStackTrace()[2].getClassName();
		String metodo = Thread.currentThread().getStackTrace()[2].getMethodName();
		// Calls coming from a widgetSelected handler indent with dashes so that event handlers
		// stand out in the trace.
		String tabulador = (metodo.equals("widgetSelected") ? "--" : "  ");
		//------------ Para hacer un sangria dependiendo de la pila de llamadas
	    String sangria = "";
	    int num = Thread.currentThread().getStackTrace().length;
	    // Adds one tabulador for each frame beyond three; a stack of 6 frames gives three
	    // repetitions.
	    for (int i = num; i > 3 ;i--){
	      sangria += tabulador;
	    }
	    if (visible){
	    	nivelNotificable--;
	    } else {
	    	nivelNotificable++;
	    }
	    System.out.println(sangria +nivelNotificable+": "+clase+"."+metodo+": "+texto);
	    //------------
	}
	public void notificar(String texto){
		// Prints only while MiPCuaderno's counter is 0, that is, when the two-argument calls with
		// true and false have balanced out; unlike the other overload it prints no level number.
		if (MiPCuaderno.nivelNotificable.equals(0)){
			String clase = Thread.currentThread().getStackTrace()[2].getClassName();
			String metodo = Thread.currentThread().getStackTrace()[2].getMethodName();
			String tabulador = (metodo.equals("widgetSelected") ? "--" : "  ");

			String sangria = "";
		    int num = Thread.currentThread().getStackTrace().length;
		    for (int i = num; i > 3 ;i--){
		      sangria += tabulador;
		    }
		    System.out.println(sangria+clase+"."+metodo+": "+texto);
		}
	}

	/**
	 * Ventana modal -informacion-
	 * @param mensaje
	 */
	public void informacion(String mensaje){
		// Modal box parented to the main shell; open blocks until the user closes it.
		MessageBox mB = new MessageBox(MiPCuaderno.shellPrincipal,SWT.ICON_INFORMATION | SWT.OK);
		mB.setText(titulo+" - "+mensajes.getString("Information"));
		mB.setMessage(mensaje);
		mB.open();
	}

	/**
	 * Ventana modal -pregunta-
	 * @param mensaje
	 * @return OK / CANCEL
	 */
	public int pregunta(String mensaje){
		MessageBox mB = new MessageBox(MiPCuaderno.shellPrincipal,SWT.ICON_QUESTION | SWT.OK | SWT.CANCEL);
		mB.setText(titulo+ " - " +mensajes.getString("Question"));
		mB.setMessage(mensaje);
		// Returns the SWT constant of the pressed button, SWT.OK or SWT.CANCEL.
		return mB.open();
	}

	/**
	 * Ventana modal -error-
	 * @param mensaje
	 */
	public void error(String mensaje){
		MessageBox mB = new MessageBox(MiPCuaderno.shellPrincipal,SWT.ICON_ERROR | SWT.OK);
		mB.setText(titulo+" - "+mensajes.getString("Error"));
		mB.setMessage(mensaje);
		mB.open();
	}

	/**
	 * Ventana modal -aviso-
	 * @param mensaje
	 * @return OK / CANCEL
	 */
	public int aviso(String mensaje){
		MessageBox mB = new MessageBox(MiPCuaderno.shellPrincipal,SWT.ICON_WARNING | SWT.OK | SWT.CANCEL);
		mB.setText(titulo + " - " +mensajes.getString("Warning"));
		mB.setMessage(mensaje);
		return mB.open();
	}

	/**
	 * Ventana modal -entrada-
	 * @param campo
	 * @param texto
	 * @param clave
	 * @return Cadena de entrada
	 */
	public String entrada(String campo,String texto, boolean clave){
		// Returns whatever Entrada.open gives; main treats a null result as the user declining to
		// give a key.
		Entrada ventana = new Entrada(MiPCuaderno.shellPrincipal,campo,texto,clave);
		return ventana.open();
	}

	/**
	 * Genera Hash[128] tipo MD5
	 * @param cadena tipo String
	 * @return Hash de la cadena tipo MD5
	 */
	public String md5(String cadena){
		// Returns null for null input; otherwise the 128-bit digest as lowercase hex.
		String md5Cadena = null;
		if (cadena != null){
			MessageDigest md = null;
			try {
				md = MessageDigest.getInstance("MD5");
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			}

			md.reset();
			byte[] md5Digest = md.digest(cadena.getBytes());
			// Signum 1 makes the digest read as a positive number, so no minus sign can appear in
			// the hex text.
			BigInteger md5Numero = new BigInteger(1, md5Digest);
			md5Cadena = md5Numero.toString(16);
			// toString(16) drops leading zeros, so a digest whose first byte is 0x0a gives 31
			// digits starting with a, and one 0 is prepended to restore 32.
			md5Cadena = (md5Cadena.length() == 31 ? "0" + md5Cadena: md5Cadena);
		}
		return md5Cadena;
	}


	/**
	 * Every tab follows the same steps: create the item, set its title, build the panel as a child
	 * of tabFolderClasificador, then attach it with setControl; the order of these blocks fixes
	 * the tab order.
	 */
	private void createTabFolderPrincipal() {
		GridData gridDataClasificador = new GridData();
		gridDataClasificador.horizontalAlignment = GridData.FILL;
		gridDataClasificador.grabExcessHorizontalSpace = true;
		gridDataClasificador.grabExcessVerticalSpace = true;
		gridDataClasificador.verticalAlignment = GridData.FILL;
		// The grid data makes the folder fill the shell's cell in both directions and absorb any
		// extra space.
		tabFolderClasificador = new TabFolder(shellPrincipal, SWT.BORDER);
		tabFolderClasificador.setLayoutData(gridDataClasificador);

		tabItemClase = new TabItem(tabFolderClasificador, SWT.NONE);
		tabItemClase.setText(tituloClase);
		createClase();
		tabItemClase.setControl(grupoClase);

		tabItemHorario = new TabItem(tabFolderClasificador, SWT.NONE);
		tabItemHorario.setText(tituloHorario);
		createHorario();
		tabItemHorario.setControl(horario);

		tabItemCalendario = new TabItem(tabFolderClasificador, SWT.NONE);
		tabItemCalendario.setText(tituloCalendario);
		createCalendario();
		tabItemCalendario.setControl(calendario);

		tabItemEventos = new TabItem(tabFolderClasificador, SWT.NONE);
		tabItemEventos.setText(tituloEventos);
		createEvento();
		tabItemEventos.setControl(evento);

		tabItemEvaluables = new TabItem(tabFolderClasificador, SWT.NONE);
		tabItemEvaluables.setText(tituloEvaluables);
		createEvaluable();
		tabItemEvaluables.setControl(evaluable);

		tabItemProgramacion = new TabItem(tabFolderClasificador, SWT.NONE);
		tabItemProgramacion.setText(tituloProgramacion);
		createProgramacion();
		tabItemProgramacion.setControl(programacion);

		tabItemMantenimiento = new TabItem(tabFolderClasificador, SWT.NONE);
		tabItemMantenimiento.setText(tituloMantenimiento);
		createMantener();
		tabItemMantenimiento.setControl(mantenimiento);

		tabItemMatricula = new TabItem(tabFolderClasificador, SWT.NONE);
		tabItemMatricula.setText(tituloMatricula);
		createMatricula();
		tabItemMatricula.setControl(matricula);

		// Para detectar el cambio de tab seleccionado
		tabFolderClasificador.addSelectionListener(new SelectionAdapter() {
			// Finds the newly selected tab by its text and refreshes only that tab's panel.
			public void widgetSelected(SelectionEvent e) {
				  if (((TabItem)e.item).getText().equals(tituloClase)) {
					  grupoClase.actualizar();
				  } else if (((TabItem)e.item).getText().equals(tituloHorario)) {
					  horario.actualizar();
				  } else if (((TabItem)e.item).getText().equals(tituloCalendario)) {
					  calendario.actualizar();
				  } else if (((TabItem)e.item).getText().equals(tituloEventos)) {
					  evento.actualizar();
				  } else if (((TabItem)e.item).getText().equals(tituloEvaluables)) {
					  evaluable.actualizar();
				  } else if (((TabItem)e.item).getText().equals(tituloProgramacion)) {
					  programacion.actualizar();
				  } else if (((TabItem)e.item).getText().equals(tituloMantenimiento)) {
					  mantenimiento.actualizar();
				  } else if (((TabItem)e.item).getText().equals(tituloMatricula)) {
					  matricula.actualizar();
				  }
			}
		});
	}

	/**
	 * Each create method needs tabFolderClasificador to exist, because it is the parent of the new
	 * panel.
	 */
	public void createClase() {
		grupoClase = new GrupoClase(tabFolderClasificador, SWT.NONE);
	}

	public void createHorario() {
		horario = new Horario(tabFolderClasificador, SWT.NONE);
	}

	public void createCalendario() {
		calendario = new Calendario(tabFolderClasificador, SWT.NONE);
	}

	public void createEvento() {
		evento = new Evento(tabFolderClasificador, SWT.NONE);
	}

	public void createEvaluable() {
		evaluable = new Evaluable(tabFolderClasificador, SWT.NONE);
	}

	public void createProgramacion() {
		programacion = new Programacion(tabFolderClasificador, SWT.NONE);
	}

	public void createMantener() {
		mantenimiento = new Mantenimiento(tabFolderClasificador, SWT.NONE);
	}

	public void createMatricula() {
	    matricula = new Matricula(tabFolderClasificador, SWT.NONE);
	}

	/**
	 * Refreshes the configuration from the database, then initializes Fecha, MateriaClase and
	 * Parcial in that order; main calls this only after the connection has been verified.
	 */
	public void iniciar() {
		MiPCuaderno.bbdd.configuracionActualizar();
		Fecha.inicializar();
		MateriaClase.inicializar();
		Parcial.inicializar();
	}

	public static void main(String[] args) {

		/**
		 * La aplicacion arranca en el metodo main
		 *
		 * Crea la clase con todos los parametros principales vinculados a ella
		 *
		 * Es donde se configura el runnable que cierra la bbdd al timerExec
		 *
		 * Llama al metodo que crea el shell padre de todos los componentes
		 */
		System.out.println("Starting application...");

		System.out.println("Making class PCuaderno...");
		// MiPCuaderno must be set before entrada, md5 and the BBDD checks below, because they are
		// called through it.
		PCuaderno thisClass = new PCuaderno();
		MiPCuaderno = thisClass;

		// The database is named from titulo, giving PCuaderno_bbdd.
		thisClass.bbdd = new BBDD(MiPCuaderno.titulo+"_bbdd");
		thisClass.arbolDeTrabajo = new Arbol();

		// The display and shell must exist before the key dialog below, which is parented to
		// shellPrincipal.
		thisClass.display = Display.getDefault();
		thisClass.createSShellPricipal();

		boolean vacio = false ;
		// A missing script file means there is no database yet, so vacio marks that one must be
		// created.
		if ((new File(MiPCuaderno.bbdd.archivoSCRIPT)).exists() == false) {
			vacio = true ;
			File viejo = null;
			// Renombra la carpeta de la BBDD con el nombre antiguo si existe
			viejo = new File("pCuaderno_bbdd");
			// If a folder named pCuaderno_bbdd exists, it is renamed to dirBBDD and vacio is
			// recomputed from the script file; if the rename fails, vacio stays true.
			if (viejo.exists()){
				System.out.print("Update folder database name ... ");
				String dir = MiPCuaderno.bbdd.dirBBDD;
				File nuevo = new File(dir);
				if (viejo.renameTo(nuevo)){
					System.out.println("Updated");
					if ((new File(MiPCuaderno.bbdd.archivoSCRIPT)).exists() == false) {
						vacio = true;
					} else {
						vacio = false;
					}
				} else {
					System.out.println("Error - Can't rename folder");
				}
			}
		}

		// Se pide la clave de cifrado/descifrado
		// si la bbdd esta vacia se pide la clave para crear la bbdd
		// si no esta vacia se prueba primero sin clave y si falla se pide
		String acceso = null;
		Boolean comprobada = false;
		// For a new database the user picks the key. An empty entry stays empty, meaning a plain
		// connection, and null stays null; any other entry is replaced by its md5 hash.
		if (vacio){
			System.out.println("Asking encryption key...");
			String m=thisClass.mensajes.getString("EmptyInit");
			m +="\n\n"+thisClass.mensajes.getString("Licencia");
			acceso = MiPCuaderno.entrada(thisClass.mensajes.getString("EncriptionKey"), m, true);
			if (acceso != null && acceso.equals("") == false){
				acceso = MiPCuaderno.md5(acceso);
			}
		} else {
			// For an existing database a plain connection is tried first. If it fails, the key is
			// asked for; md5 passes null through, and an empty entry is hashed rather than kept
			// empty.
			System.out.println("try without encryption key...");
			acceso = "";
			MiPCuaderno.bbdd.conexionFijaCadenaPlana();
			if (MiPCuaderno.bbdd.conexionComprobar() == false) {
				System.out.println("Requested encryption key...");
				String m=thisClass.mensajes.getString("Init1")+" '"+MiPCuaderno.titulo +"_bbdd"+"' "+thisClass.mensajes.getString("Init2");
				m +="\n\n"+thisClass.mensajes.getString("Licencia");
				acceso = MiPCuaderno.md5(MiPCuaderno.entrada(thisClass.mensajes.getString("EncriptionKey"), m, true));
			} else {
				comprobada = true;
			}
		}

		// A null acceso means no key was given, so everything is skipped except disposing the
		// shell and display.
		if (acceso != null){
			// Fijamos la clave para acceder
			// comprobamos la conexion a la BBDD
			if (!comprobada){
				if (acceso.equals("")){
					MiPCuaderno.bbdd.conexionFijaCadenaPlana();
				} else {
					MiPCuaderno.bbdd.conexionFijaCadenaCifrada(acceso);
				}
				comprobada = MiPCuaderno.bbdd.conexionDriverComprobar();
			}

			if (comprobada){
				acceso = null;

				// Prepara el Runnable que cierra la BBDD al cabo de timeToCloseBBDD milisegundos
				runnableCloseBBDD = new Runnable(){
					public void run(){
						MiPCuaderno.bbdd.conexionCerrar();
					}
				};

				System.out.println(thisClass.mensajes.getString("RemovingLock"));
				// The lock file is deleted before any database work begins.
				BBDD.archivoBorra(MiPCuaderno.bbdd.archivoLCK);

				// Crea la estructura de la BBDD y los datos iniciales, si estaba vacia
				if (vacio) {
					MiPCuaderno.bbdd.bbddCrear();
					MiPCuaderno.bbdd.bbddValoresIniciales();
					MiPCuaderno.bbdd.configuracionValores();
				}

				// Actualiza la configuracion de la BBDD e inicializa las clases auxiliares
				thisClass.iniciar();

				// El PROGRAMA !!!
				thisClass.createTabFolderPrincipal();
				// Centrar
				Monitor primary = thisClass.display.getPrimaryMonitor();
				Rectangle bounds = primary.getBounds();
				Rectangle rect = thisClass.shellPrincipal.getBounds();
				// Centers the shell: on a 1920x1080 monitor at 0,0 a 700x400 shell is placed at x
				// 610, y 340.
				int x = bounds.x + (bounds.width - rect.width) / 2;
				int y = bounds.y + (bounds.height - rect.height) / 2;
				thisClass.shellPrincipal.setLocation(x, y);
				thisClass.shellPrincipal.open();

				// When no event is pending, the close timer is rescheduled before sleeping, so the
				// connection closes only after timeToCloseBBDD with no events dispatched.
				while (!thisClass.shellPrincipal.isDisposed()) {
					if (!thisClass.display.readAndDispatch()) {
						thisClass.display.timerExec(timeToCloseBBDD,runnableCloseBBDD);
						thisClass.display.sleep();
						thisClass.display.readAndDispatch();
					}
				}
				// After the window closes, pending text is written before the connection is
				// closed.
				TextoDemorado.escribeSiHay();
				MiPCuaderno.bbdd.conexionCerrar();
			} else {
				String m = thisClass.mensajes.getString("NoConnectBBDD");
				// The message box is parented to a shell that was never opened, but it still
				// shows.
				MiPCuaderno.informacion(m);
			}
			acceso = null;
		}
		thisClass.shellPrincipal.dispose();
		thisClass.display.dispose();
	}

	/**
	 * This method initializes shellPrincipal
	 */
	private void createSShellPricipal() {
		// The grid uses 2-pixel margins and spacing; the 700x400 size set below is the size main
		// centers on the monitor.
		GridLayout gridLayout = new GridLayout();
		gridLayout.horizontalSpacing = 2;
		gridLayout.marginWidth = 2;
		gridLayout.marginHeight = 2;
		gridLayout.verticalSpacing = 2;
		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.verticalAlignment = GridData.CENTER;
		shellPrincipal = new Shell(display);
		shellPrincipal.setText(titulo);
		shellPrincipal.setLayout(gridLayout);
		shellPrincipal.setSize(new Point(700, 400));
	}

	/**
	 * Selecciona la ficha por el nombre dado independientemente de su posicion
	 * @param titulo es el mismo titulo de la ficha
	 *        puede ser tituloClase, tituloHorario,...
	 */
	public void seleccionarFicha(String titulo){
		// A title that matches no tab leaves the selection unchanged.
		if (titulo.equals(tituloClase)) {
			tabFolderClasificador.setSelection(tabItemClase);
		} else if  (titulo.equals(tituloHorario)) {
			tabFolderClasificador.setSelection(tabItemHorario);
		} else if  (titulo.equals(tituloCalendario)) {
			tabFolderClasificador.setSelection(tabItemCalendario);
		} else if  (titulo.equals(tituloEventos)) {
			tabFolderClasificador.setSelection(tabItemEventos);
		} else if  (titulo.equals(tituloEvaluables)) {
			tabFolderClasificador.setSelection(tabItemEvaluables);
		} else if  (titulo.equals(tituloProgramacion)) {
			tabFolderClasificador.setSelection(tabItemProgramacion);
		} else if  (titulo.equals(tituloMantenimiento)) {
			tabFolderClasificador.setSelection(tabItemMantenimiento);
		} else if  (titulo.equals(tituloMatricula)) {
			tabFolderClasificador.setSelection(tabItemMatricula);
		}
	}
}
