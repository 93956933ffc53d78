import java.util.Calendar;
import java.util.Vector;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.Text;

/** Panel de datos de los evaluables. */
public class Evaluable extends Composite {
	/** Color original del texto de las etiquetas. */
	public static Color colorTextoLabel=null;
	/** Etiqueta del combo de materia-clase. */
	private Label labelGrupo;
	/** Etiqueta del combo del parcial de la evaluación. */
	private Label labelParcial;
	/** Etiqueta del combo del tipo de la evaluación. */
	private Label labelTipo;
	/** Referencia para el nombre de la evaluación. */
	private Label labelReferencia;
	/** Enunciado. */
	private Label labelEnunciado;
	/** Etiqueta del peso relativo. */
	private Label labelPeso;
	/** Hora del final de la evaluación. */
	private Label labelFinHora;
	/** Referencia para el nombre de la evaluación. */
	private Text textReferencia;
	/** Peso relativo de la evaluación en la media. */
	private Text textPeso;
	/**
	 * Statement of the evaluable, saved through TextoDemorado.
	 */
	private Text textAreaEnunciado;
	/** Lista de evaluables del parcial. */
	private List listEvaluables;
	/** Parcial de trabajo. */
	private Combo comboParcial;
	/** Lista de los tipos. */
	private Combo comboTipo;
	/** Hora (unidad horaria) del evaluable. */
	private Combo comboFinHora;
	/** Fecha del evaluable. */
	private Combo comboFinFecha;
	// Composites de la figura en sus 2 columnas.
	/** Columna izquierda: materia-clase, parcial y lista de evaluables. */
	private Composite compositeSeleccion;
	/** Debajo del compositeSeleccion, para las acciones sobre el evaluable. */
	private Composite compositeAcciones;
	// Grupos. Fuera de composites.
	/** Contiene el tipo, la referencia, el peso y el enunciado. */
	private Group groupContenido;
	/** Contiene la fecha y la hora del evaluable. */
	private Group groupCuando;
	/** Contiene evaluaciones de los estudiantes y observaciones. */
	private Group groupEvaluaciones;
	/** Añade un evaluable. */
	private Button buttonNuevo;
	/** Elimina los evaluables seleccionados. */
	private Button buttonBorrar;
	/** Estudiantes que pueden aparecer en una evaluación. */
	private List listEvaluacionesEstudiantes;
	/** Cada línea de la lista es un grupo-evaluación. */
	private List listEvaluacionesGrupos;
	/** Nota al estudiante seleccionado. */
	private Label labelEvaluacionesNota;
	/** Nota al estudiante seleccionado. */
	private Text textEvaluacionesNota;
	/** Etiqueta de las observaciones. */
	private Label labelEvaluacionesObservaciones;
	/** Etiqueta antes del combo que pone el nombre del grupo-evaluación a donde se mueve la
	 * selección de la lista de estudiantes. */
	private Label labelEvaluacionesMoverA;
	/** Observaciones del estudiante seleccionado. */
	private Text textAreaEvaluacionesObservaciones;
	/** Grupos-evaluación del evaluable. */
	private Group groupEvaluacionesGrupo;
	/** Estudiantes del grupo-evaluación. */
	private Group groupEvaluacionesEstudiantes;
	/** Añadir un grupo a la lista. */
	private Button buttonEvaluacionesNuevoGrupo;
	/** Borrar el evaluación-grupo seleccionado en la lista. */
	private Button buttonEvaluacionesBorrarGrupo;
	/** Mueve a los estudiantes seleccionados a otro grupo-evaluación. */
	private Combo comboEvaluacionesMoverA;
	/** Versión con Id. */
	private ComboConId comboConIdMateriaClase;
	/** Cada idEvaluable de los que componen la lista. */
	private ListConId listConIdEvaluables;
	/** Versión con Id. */
	private ComboConId comboConIdTipo;
	/** Versión con id. */
	private FechaCombo fechaComboFin;
	/** Versión con id. */
	private UHCombo uHComboFin;
	/** Versión con id de la lista de estudiantes. */
	private ListConId listConIdEvaluacionesEstudiantes;
	/** Id de cada grupo-evaluación (aunque a veces sea de un solo individuo). */
	private ListConId listConIdEvaluacionesGrupos;
	/** Nombre de la agrupación. */
	private Text textEvaluacionGrupoNombre;
	/**
	 * The getters expose the text fields whose content TextoDemorado saves.
	 */
	public Text getTextReferencia(){return textReferencia;}
	public Text getTextPeso(){return textPeso;}
	public Text getTextAreaEnunciado(){return textAreaEnunciado;}
	public Text getTextEvaluacionesNota(){return textEvaluacionesNota;}
	public Text getTextAreaEvaluacionesObservaciones(){return textAreaEvaluacionesObservaciones;}
	/** Etiqueta del nombre del grupo-evaluación. */
	private Label labelReferenciaGrupo = null;
	/** Versión con id de comboEvaluacionesMoverA. */
	private ComboConId comboConIdEvaluacionesMoverA;
	/**
	 * Row holding the type, reference and weight widgets at the top of groupContenido.
	 */
	private Composite composite;
	/** Etiqueta de comboRecupera. */
	private Label lblRecupera;
	/** ¿Es recuperación de otra evaluación? */
	private Combo comboRecupera;
	/** Versión con Ids. */
	private ComboConId comboConIdEvaluableEsRecuperado;
	/**
	 * Row holding the recovery label and combo inside compositeSeleccion.
	 */
	private Composite compositeRecupera;
	/** Label para comboMoverA */
	private Label lblMoverA;
	/** Combo para mover el evaluable de parcial*/
	private Combo comboMoverA;
	/** Composite que contendrá a groupCuando y a List de Nodos*/
	private Composite compositeCuandoNodo;
	/** Etiqueta para cuadro de nodos asociados al evaluable*/
	private Label labelNodo;
	/** Lista de los nodos del ArbolDeTrabajo del parcial de trabajo. */
	private List listNodos;
	/** Versión con id. */
	private ListConId listConIdNodos;
	/**
	 * Gives access to the group-evaluation name field.
	 */
	public Text getTextEvaluacionGrupoNombre(){return textEvaluacionGrupoNombre;}
	/** Constructor.
	 * @param parent Composite padre donde se ubicará el panel.
	 * @param style Estilo SWT del panel. */
	public Evaluable(Composite parent, int style) {
		// initialize() must run before any other method, because every field used by the handlers
		// and refresh methods is created there.
		super(parent, style);
		initialize();
	}
	/** Rellena el combo de grupos-materia con los de esa clase. Reselecciona el
	 * idMateriaClase que estaba seleccionado. También la lista de parciales, tipos y la lista
	 * de evaluables. */
	public void actualizar(){
		// Guardando los ids seleccionados, para reseleccionarlos
		Vector<String> idEvaluable=listConIdEvaluables.idSeleccionados();
		// Actualizando combo de grupo
		comboConIdMateriaClase.rellenarMateriaClase(false);
		// The materia-clase combo is refilled first and then reselected with the working one.
		// Everything after it reads the working materia and clase.
		comboConIdMateriaClase.seleccionarId(MateriaClase.getIdMateriaClaseDeTrabajo());
		// Actualizando el ArbolDeTrabajo
		PCuaderno.MiPCuaderno.arbolDeTrabajo.actualizarArbol(
			MateriaClase.getIdMateriaDeTrabajo(),MateriaClase.getIdClaseDeTrabajo()
		);
		// Actualizando combo de tipo
		comboConIdTipo.rellenarTipoEvaluable(MateriaClase.getIdMateriaDeTrabajo());
		// Actualizando parciales y nodos
		Parcial.rellenarParciales(comboParcial);
		// This must follow Parcial.rellenarParciales, because it copies the parciales from
		// comboParcial and leaves out the one now selected.
		rellenarParcialesMoverA();
		// A parcial number is always the combo index plus one, e.g. index 2 is parcial 3. With
		// nothing selected the index is -1, so parcial 0 is passed.
		listConIdNodos.rellenarProgramacionNodosArbolDeTrabajo(comboParcial.getSelectionIndex()+1);
		// Actualizando lista de evaluables
		actualizarListaEvaluables(idEvaluable);
	}//actualizar
	/** Rellena comboMoverA con un elemento vacío y los parciales distintos del seleccionado. */
	public void rellenarParcialesMoverA(){
		// Rebuilt from scratch each time, so it must be called again whenever comboParcial's items
		// or selection change.
		comboMoverA.removeAll();
		// With one parcial or none there is nowhere to move to, so the combo stays disabled and
		// empty.
		if(comboParcial.getItemCount()>1){
			comboMoverA.setEnabled(true);
			// The blank first entry is the "do not move" choice. Its handler ignores it, and it is
			// what select(0) leaves shown.
			comboMoverA.add("");
			// Only the selected parcial is skipped. E.g. with items 1,2,3,4 and index 1 selected,
			// the combo holds "", "1", "3", "4".
			for(int i=0;i<comboParcial.getItemCount();i++)if(comboParcial.getSelectionIndex()!=i)
				comboMoverA.add(comboParcial.getItem(i));
			comboMoverA.select(0);
		}else comboMoverA.setEnabled(false);
	}//rellenarParcialesMoverA
	/**
	 * This method initializes composite
	 */
	private void initialize() {
		// The panel is a two-column grid that fills and grabs all space in its parent.
		GridLayout gridLayoutEvaluable = new GridLayout();
		gridLayoutEvaluable.horizontalSpacing = 2;
		gridLayoutEvaluable.verticalSpacing = 2;
		gridLayoutEvaluable.marginWidth = 2;
		gridLayoutEvaluable.marginHeight = 2;
		gridLayoutEvaluable.numColumns = 2;
		GridData gridDataEvaluable = new GridData();
		gridDataEvaluable.grabExcessHorizontalSpace = true;
		gridDataEvaluable.grabExcessVerticalSpace = true;
		gridDataEvaluable.horizontalAlignment = GridData.FILL;
		gridDataEvaluable.verticalAlignment = GridData.FILL;
		this.setLayoutData(gridDataEvaluable);
		this.setLayout(gridLayoutEvaluable);
		this.setSize(new Point(685, 340));
		// The creation order decides where each part lands in the two-column grid.
		// compositeSeleccion spans two rows in column 0. compositeCuandoNodo takes row 0 of column
		// 1. groupEvaluaciones, which also spans two rows, takes rows 1-2 of column 1.
		// groupContenido ends up in row 2 of column 0. Reordering these calls moves the parts
		// around.
		createGroupSeleccion();
		createCompositeCuandoNodo();
		createGroupEvaluaciones();
		createGroupContenido();
		// The default label colour is read here, after labelNodo exists. It is static, so every
		// panel shares the colour used to restore labelNodo after it was highlighted.
		colorTextoLabel=labelNodo.getForeground();
	}//initialize
	/** This method initializes group *compositeSeleccion* */
	private void createGroupSeleccion() {
		GridLayout gl_compositeSeleccion = new GridLayout();
		gl_compositeSeleccion.numColumns = 3;
		gl_compositeSeleccion.verticalSpacing = 2;
		gl_compositeSeleccion.marginWidth = 2;
		gl_compositeSeleccion.marginHeight = 2;
		gl_compositeSeleccion.horizontalSpacing = 2;
		// Left part
		GridData gd_compositeSeleccion = new GridData();
		gd_compositeSeleccion.widthHint = 300;
		gd_compositeSeleccion.horizontalAlignment = SWT.FILL;
		gd_compositeSeleccion.grabExcessVerticalSpace = true;
		gd_compositeSeleccion.grabExcessHorizontalSpace = true;
		// Spanning two rows leaves column 0 of row 1 taken, which is what pushes groupEvaluaciones
		// to column 1.
		gd_compositeSeleccion.verticalSpan=2;
		gd_compositeSeleccion.verticalAlignment = SWT.FILL;
		compositeSeleccion = new Composite(this, SWT.NONE);
		compositeSeleccion.setToolTipText("");
		compositeSeleccion.setLayoutData(gd_compositeSeleccion);
		compositeSeleccion.setLayout(gl_compositeSeleccion);
		// labelGrupo
		labelGrupo = new Label(compositeSeleccion, SWT.NONE);
		labelGrupo.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		labelGrupo.setText(PCuaderno.MiPCuaderno.mensajes.getString("Evaluable_LabelGroup_Text"));
		labelGrupo.setToolTipText(PCuaderno.MiPCuaderno.mensajes.getString("Evaluable_LabelGroup_ToolTip"));
		// ComboGrupoMateria
		createComboGrupoMateria();
		// Listado de evaluables
		listEvaluables = new List(compositeSeleccion, SWT.BORDER|SWT.V_SCROLL|SWT.MULTI);
		listEvaluables.setToolTipText(PCuaderno.MiPCuaderno.mensajes.getString("Evaluable_ListEvaluables_ToolTip"));
		GridData gridDataListEvaluables = new GridData();
		gridDataListEvaluables.heightHint = 100;
		gridDataListEvaluables.grabExcessVerticalSpace = true;
		gridDataListEvaluables.grabExcessHorizontalSpace = true;
		gridDataListEvaluables.widthHint = 183;
		gridDataListEvaluables.minimumHeight = 50;
		gridDataListEvaluables.horizontalAlignment = GridData.FILL;
		gridDataListEvaluables.verticalAlignment = GridData.FILL;
		gridDataListEvaluables.horizontalSpan = 2;
		gridDataListEvaluables.verticalSpan = 5;
		listEvaluables.setLayoutData(gridDataListEvaluables);
		listEvaluables.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Any change in the list selection reloads the whole right-hand side for zero, one
				// or several evaluables.
				actualizarDatosEvaluable();
			}
		});
		// The wrapper is built after the listener is added but before any refresh can run, since
		// the listener goes through it.
		listConIdEvaluables=new ListConId(listEvaluables);
		// Parcial
		GridData gridDataLabelParcial = new GridData();
		gridDataLabelParcial.grabExcessHorizontalSpace = false;
		gridDataLabelParcial.verticalAlignment = SWT.BOTTOM;
		gridDataLabelParcial.horizontalAlignment = SWT.LEFT;
		labelParcial = new Label(compositeSeleccion, SWT.NONE);
		labelParcial.setLayoutData(gridDataLabelParcial);
		labelParcial.setText(PCuaderno.MiPCuaderno.mensajes.getString("Evaluable_LabelParcial_Text"));
		labelParcial.setToolTipText(PCuaderno.MiPCuaderno.mensajes.getString("Evaluable_LabelParcial_ToolTip"));
		// Combo Parcial
		GridData gridDataComboParcial = new GridData();
		gridDataComboParcial.widthHint = 50;
		gridDataComboParcial.verticalAlignment = SWT.TOP;
		gridDataComboParcial.horizontalAlignment = SWT.LEFT;
		comboParcial = new Combo(compositeSeleccion, SWT.READ_ONLY);
		comboParcial.setText("9");
		comboParcial.setToolTipText(PCuaderno.MiPCuaderno.mensajes.getString("Evaluable_ComboParcial_ToolTip"));
		comboParcial.setLayoutData(gridDataComboParcial);
		comboParcial.addSelectionListener(new SelectionListener() {
			@Override
		    public void widgetSelected(SelectionEvent e) {
				// The parcial number is index plus one. Nodes are refilled for the new parcial
				// before the list is rebuilt.
				listConIdNodos.rellenarProgramacionNodosArbolDeTrabajo(
					comboParcial.getSelectionIndex()+1
				);
				actualizarListaEvaluables(null);
				listConIdEvaluables.seleccionarId(null);
				rellenarParcialesMoverA();
				// The working parcial is stored last, after the widgets already show the new one.
				Parcial.setParcialDeTrabajo(comboParcial.getSelectionIndex()+1);
		    }
		    @Override
		    public void widgetDefaultSelected(SelectionEvent e){}
		});
		// lblMoverA
		lblMoverA = new Label(compositeSeleccion, SWT.NONE);
		lblMoverA.setLayoutData(new GridData(SWT.LEFT, SWT.BOTTOM, false, false, 1, 1));
		lblMoverA.setText(PCuaderno.MiPCuaderno.mensajes.getString("Evaluable_LblMoverA_Text"));
		lblMoverA.setToolTipText(PCuaderno.MiPCuaderno.mensajes.getString("Evaluable_LblMoverA_ToolTip"));
		// comboMoverA
		comboMoverA = new Combo(compositeSeleccion, SWT.READ_ONLY);
		GridData gd_combo=new GridData(SWT.LEFT, SWT.TOP, false, false, 1, 1);
		gd_combo.widthHint = 50;
		comboMoverA.setLayoutData(gd_combo);
		comboMoverA.setToolTipText(PCuaderno.MiPCuaderno.mensajes.getString("Evaluable_ComboMoverA_ToolTip"));
		comboMoverA.addSelectionListener(new SelectionListener() {
			@Override
		    public void widgetSelected(SelectionEvent e) {
				// Item text is compared with "" so the blank entry does nothing. Every other entry
				// is a parcial number copied from comboParcial.
				if(!comboMoverA.getItem(comboMoverA.getSelectionIndex()).equals("")){
					/* Muevo los evaluables al parcial seleccionado y les pongo el primer día
					 * laboral desde el inicio de ese parcial. */
					Calendar fecha=null;
					// The item text is parsed as the destination parcial number, so comboParcial
					// items must be plain integers or this throws NumberFormatException.
					int pSeleccionado=Integer.valueOf(
						comboMoverA.getItem(comboMoverA.getSelectionIndex())
					);
					int pOrigen=comboParcial.getSelectionIndex();
					// Fecha de inicio del parcial destino...
					fecha=Parcial.getFechaInicioParcial(pSeleccionado);
					// ...o el siguiente día laboral
					fecha=Fecha.getFechaHoraLaboralOSiguiente(fecha, true);
					// If neither the parcial start nor a later working day gives a date, the
					// evaluables keep their date and uh. The combo still switches to the
					// destination parcial below.
					if(fecha!=null){
						// Le pongo la primera uh de la materia-clase en ese día de la semana
						Vector<Vector<String>> uhs=new Vector<Vector<String>>();
						uhs=PCuaderno.MiPCuaderno.bbdd.consultarUHOrdenadaMateriaClase(
							MateriaClase.getIdMateriaClaseDeTrabajo(),fecha.get(Calendar.DAY_OF_WEEK)
						);
						// The first row of the ordered uh query is the earliest uh of the
						// materia-clase on that weekday, and column 0 is its id. If the
						// materia-clase has no uh that weekday, the date is not written either.
						if(uhs!=null&&uhs.size()>0) PCuaderno.MiPCuaderno.bbdd.modificarFechaHoraEvaluables(
							listConIdEvaluables.idSeleccionados(),fecha,uhs.get(0).get(0)
						);
						// The moved date becomes the working date even when no uh was found and
						// nothing was stored.
						Fecha.fechaDeTrabajo=fecha;
					}
					// Parcial number back to combo index: number minus one, e.g. "3" selects index
					// 2.
					comboParcial.select(
						Integer.valueOf(
							comboMoverA.getItem(
								comboMoverA.getSelectionIndex()
							)
						).intValue()-1
					);
					// This must come after the select above so the new current parcial is excluded
					// from the move-to list.
					rellenarParcialesMoverA();
					listConIdNodos.rellenarProgramacionNodosArbolDeTrabajo(
						comboParcial.getSelectionIndex()+1
					);
					// The selected ids are read before the list is rebuilt. The moved evaluables
					// now belong to the shown parcial, so they stay selected.
					actualizarListaEvaluables(listConIdEvaluables.idSeleccionados());
				}
			}
		    @Override
		    public void widgetDefaultSelected(SelectionEvent e){}
		});
		// CompositeAcciones
		GridData gd_compositeAcciones = new GridData();
		gd_compositeAcciones.horizontalAlignment = GridData.BEGINNING;
		gd_compositeAcciones.verticalAlignment = GridData.END;
		GridLayout gl_compositeAcciones = new GridLayout();
		gl_compositeAcciones.horizontalSpacing = 2;
		gl_compositeAcciones.marginWidth = 2;
		gl_compositeAcciones.marginHeight = 2;
		gl_compositeAcciones.numColumns = 1;
		gl_compositeAcciones.verticalSpacing = 2;
		compositeAcciones=new Composite(compositeSeleccion, SWT.NONE);
		compositeAcciones.setLayout(gl_compositeAcciones);
		compositeAcciones.setLayoutData(gd_compositeAcciones);
		// buttonNuevo
		buttonNuevo = new Button(compositeAcciones, SWT.NONE);
		buttonNuevo.setText(PCuaderno.MiPCuaderno.mensajes.getString("Evaluable_ButtonNueva_Text"));
		buttonNuevo.setToolTipText(PCuaderno.MiPCuaderno.mensajes.getString("Evaluable_ButtonNueva_ToolTip"));
		buttonNuevo.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Comprobando datos imprescindibles
				if(comboConIdMateriaClase.numeroElementos()==0)
					PCuaderno.MiPCuaderno.error(
						PCuaderno.MiPCuaderno.mensajes.getString("Evaluable_ButtonNueva_Error_NoSubjectClass")
					);
				else if(comboConIdMateriaClase.idSeleccionado()==null)
					PCuaderno.MiPCuaderno.error(PCuaderno.MiPCuaderno.mensajes.getString("Evaluable_ButtonNueva_Error_NoSelSubjectClass"));
				else if(PCuaderno.MiPCuaderno.bbdd.consultarUHvacio(MateriaClase.getIdMateriaClaseDeTrabajo()))
					PCuaderno.MiPCuaderno.error(
						PCuaderno.MiPCuaderno.mensajes.getString("Evaluable_ButtonNueva_Error_NoSchedule")
					);
				else if(comboParcial.getItemCount()==0)
					PCuaderno.MiPCuaderno.error(
						PCuaderno.MiPCuaderno.mensajes.getString("Evaluable_ButtonNueva_Error_NoPartial")
					);
				else if(comboParcial.getSelectionIndex()<0)
					PCuaderno.MiPCuaderno.error(
						PCuaderno.MiPCuaderno.mensajes.getString("Evaluable_ButtonNueva_Error_NoSelPartial")
					);
				else if(comboConIdTipo.numeroElementos().equals(0))
					PCuaderno.MiPCuaderno.error(
						PCuaderno.MiPCuaderno.mensajes.getString("Evaluable_ButtonNueva_Error_NoType")
					);
				else{
					// Si no hay tipo seleccionado asigno el primero
					String tipo=comboConIdTipo.idSeleccionado();
					// An unselected type combo still has items (checked above), so the first type
					// id is used for the new evaluable.
					if(tipo==null) tipo=comboConIdTipo.primerId();
					String id=PCuaderno.MiPCuaderno.bbdd.insertarEvaluable(tipo);
					// Si cae en otro parcial le cambio el numero del combo del parcial
					Vector<Vector<String>> evaluable=PCuaderno.MiPCuaderno.bbdd.consultarEvaluable(id);
					// In an evaluable row, columns 3, 2 and 1 are passed to Fecha.fecha in that
					// order to build its date. The same triple is used wherever a date is read
					// from a row.
					Calendar fecha=Fecha.fecha(
						evaluable.get(0).get(3),evaluable.get(0).get(2),evaluable.get(0).get(1)
					);
					// The new evaluable can fall in another parcial than the one shown. E.g.
					// getParcial returns 2 while index 0 is shown, so index 1 is selected.
					int parcial=Parcial.getParcial(fecha);
					// parcial=pxxx, combo parcial=selectionIndex+1
					if(comboParcial.getSelectionIndex()+1!=parcial) comboParcial.select(parcial-1);
					// Actualizo forzando a añadir el evaluable y dejarlo seleccionado.
					Vector<String> ids=new Vector<String>();
					ids.add(id);
					// Passing the new id makes the rebuilt list select the new evaluable instead
					// of the first one.
					actualizarListaEvaluables(ids);
					// Focus goes to the reference field after the refresh, because
					// actualizarListaEvaluables moves focus to the list.
					textReferencia.setFocus();
				}
			}
		});
		// buttonBorrar 
		buttonBorrar = new Button(compositeAcciones, SWT.NONE);
		buttonBorrar.setText(PCuaderno.MiPCuaderno.mensajes.getString("Evaluable_ButtonBorrar_Text"));
		buttonBorrar.setToolTipText(PCuaderno.MiPCuaderno.mensajes.getString("Evaluable_ButtonBorrar_ToolTip"));
		buttonBorrar.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Pide confirmación porque borra todo
				int buttonID=PCuaderno.MiPCuaderno.pregunta(
					PCuaderno.MiPCuaderno.mensajes.getString("Evaluable_ButtonBorrar_Preg_Seguro")
				);
				// Nothing is changed unless the user confirms with OK.
				if(buttonID==SWT.OK){
					// Desvinculo los evaluables que recuperan al que se va a borrar.
					Vector<Vector<String>> recuperaciones=PCuaderno.MiPCuaderno.bbdd.consultarEvaluableRecuperacionesDe(
						listConIdEvaluables.idSeleccionado()
					);
					// Evaluables that recover the one being deleted get their link set to ""
					// before deletion, the same value the recovery combo stores for no recovery.
					for(int i=0;i<recuperaciones.size();i++) PCuaderno.MiPCuaderno.bbdd.modificarEvaluableRecupera(
						recuperaciones.get(i).get(0),""
					);
					// Borrando...
					PCuaderno.MiPCuaderno.bbdd.borrarEvaluable(listConIdEvaluables.idSeleccionados());
					// The old selection is gone, so the list is rebuilt with no ids and the first
					// remaining evaluable gets selected.
					actualizarListaEvaluables(null);
				}
			}
		});
		// *compositeRecupera*
		compositeRecupera = new Composite(compositeSeleccion, SWT.NONE);
		// This composite takes a whole row of compositeSeleccion below the list, parcial and
		// action widgets.
		compositeRecupera.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, false, 4, 1));
		GridLayout gl_compositeRecupera = new GridLayout(2, false);
		gl_compositeRecupera.verticalSpacing = 0;
		gl_compositeRecupera.marginWidth = 0;
		gl_compositeRecupera.marginHeight = 0;
		gl_compositeRecupera.horizontalSpacing = 0;
		compositeRecupera.setLayout(gl_compositeRecupera);
		// Label
		lblRecupera = new Label(compositeRecupera, SWT.NONE);
		lblRecupera.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		lblRecupera.setText(PCuaderno.MiPCuaderno.mensajes.getString("Evaluable_LabelRecupera_Text"));
		lblRecupera.setToolTipText(PCuaderno.MiPCuaderno.mensajes.getString("Evaluable_LabelRecupera_ToolTip"));
		// Combo
		comboRecupera = new Combo(compositeRecupera, SWT.READ_ONLY);
		GridData gd_comboRecupera = new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1);
		gd_comboRecupera.widthHint=100;
		comboRecupera.setLayoutData(gd_comboRecupera);
		comboRecupera.setToolTipText(PCuaderno.MiPCuaderno.mensajes.getString("Evaluable_ComboRecupera_ToolTip"));
		comboRecupera.addSelectionListener(new SelectionListener() {
			@Override
		    public void widgetSelected(SelectionEvent e) {
				// A null id means no item is chosen, so nothing is stored and only the list is
				// refreshed.
				if(comboConIdEvaluableEsRecuperado.idSeleccionado()!=null){
					// Guardo
					PCuaderno.MiPCuaderno.bbdd.modificarEvaluableRecupera(
						listConIdEvaluables.idSeleccionado(),
						comboConIdEvaluableEsRecuperado.idSeleccionado()
					);
					// Si recupera a otro evaluable, le pongo la fecha y hora de ese
					if(!comboConIdEvaluableEsRecuperado.idSeleccionado().equals("")){
						Vector<Vector<String>> recuperado=PCuaderno.MiPCuaderno.bbdd.consultarEvaluable(
							comboConIdEvaluableEsRecuperado.idSeleccionado()
						);
						// A recovery always takes the recovered evaluable's date and uh. Column 4
						// of the row is the uh id. It is applied to every selected id.
						if(recuperado!=null&&recuperado.size()>0){
							PCuaderno.MiPCuaderno.bbdd.modificarFechaHoraEvaluables(
								listConIdEvaluables.idSeleccionados(),
								Fecha.fecha(
									recuperado.get(0).get(3),
									recuperado.get(0).get(2),
									recuperado.get(0).get(1)
								),
								// La uh es la del recuperado
								recuperado.get(0).get(4)
							);
						}
					}
				}
				// The list is rebuilt keeping the selection, so the panel reloads with the new
				// recovery state.
				actualizarListaEvaluables(listConIdEvaluables.idSeleccionados());
		    }
		    @Override
		    public void widgetDefaultSelected(SelectionEvent e){}
		});
		// Created after the listener, but the listener only runs on user selection, when the
		// wrapper already exists.
		comboConIdEvaluableEsRecuperado=new ComboConId(comboRecupera);
	}//createGroupSeleccion
	/**
	 * This method initializes comboGrupoMateria
	 */
	private void createComboGrupoMateria() {
		GridData gridDataComboGrupoMateria = new GridData();
		gridDataComboGrupoMateria.horizontalSpan = 2;
		gridDataComboGrupoMateria.widthHint = 100;
		gridDataComboGrupoMateria.horizontalAlignment = GridData.FILL;
		gridDataComboGrupoMateria.verticalAlignment = GridData.CENTER;
		Combo comboMateriaClase = new Combo(compositeSeleccion, SWT.READ_ONLY);
		comboMateriaClase.setText("XXXXX");
		comboMateriaClase.setToolTipText(PCuaderno.MiPCuaderno.mensajes.getString("Evaluable_ComboMateriaClase_ToolTip"));
		comboMateriaClase.setLayoutData(gridDataComboGrupoMateria);
		comboMateriaClase.addSelectionListener(new SelectionListener() {
			@Override
		    public void widgetSelected(SelectionEvent e) {
				// The working materia-clase is fixed first, because the calls below read the
				// working materia and clase ids.
				MateriaClase.fijarMateriaClase(comboConIdMateriaClase.idSeleccionado());
				// Without any uh for the materia-clase no parcial is offered. The empty combo then
				// makes the list refresh below clear the evaluables.
				if(!PCuaderno.MiPCuaderno.bbdd.consultarUHvacio(comboConIdMateriaClase.idSeleccionado()))
					Parcial.rellenarParciales(comboParcial);
				else comboParcial.removeAll();
				// Must follow the parcial refill, since it copies from comboParcial.
				rellenarParcialesMoverA();
				comboConIdTipo.rellenarTipoEvaluable(MateriaClase.getIdMateriaDeTrabajo());
				PCuaderno.MiPCuaderno.arbolDeTrabajo.fijarArbol(
						MateriaClase.getIdMateriaDeTrabajo(),MateriaClase.getIdClaseDeTrabajo()
				);
				// With comboParcial empty the index is -1, so nodes are requested for parcial 0.
				listConIdNodos.rellenarProgramacionNodosArbolDeTrabajo(comboParcial.getSelectionIndex()+1);
				// No previous selection makes sense after changing materia-clase, so null is
				// passed.
				actualizarListaEvaluables(null);
		    }
		    @Override
		    public void widgetDefaultSelected(SelectionEvent e){}
		});
		// All later access goes through this wrapper. The raw combo is kept only as a local.
		comboConIdMateriaClase=new ComboConId(comboMateriaClase);
	}//createComboGrupoMateria
	/** This method initializes *groupContenido* */
	private void createGroupContenido() {
		GridLayout gridLayoutgroupContenido = new GridLayout();
		gridLayoutgroupContenido.verticalSpacing = 2;
		gridLayoutgroupContenido.marginWidth = 2;
		gridLayoutgroupContenido.marginHeight = 2;
		gridLayoutgroupContenido.horizontalSpacing = 2;
		GridData gridDataGroupContenido = new GridData();
		gridDataGroupContenido.widthHint = 300;
		gridDataGroupContenido.minimumHeight = 50;
		gridDataGroupContenido.horizontalAlignment = GridData.FILL;
		gridDataGroupContenido.grabExcessHorizontalSpace = true;
		gridDataGroupContenido.grabExcessVerticalSpace = true;
		gridDataGroupContenido.verticalAlignment = GridData.FILL;
		groupContenido = new Group(this, SWT.NONE);
		groupContenido.setText(PCuaderno.MiPCuaderno.mensajes.getString("Evaluable_GroupContenido_Text"));
		groupContenido.setLayout(gridLayoutgroupContenido);
		groupContenido.setLayoutData(gridDataGroupContenido);
		// Tipo, referencia y peso
		createComboTipo();
		// LabelEnunciado
		GridData gridDataLabelEnunciado = new GridData();
		gridDataLabelEnunciado.verticalAlignment = GridData.END;
		gridDataLabelEnunciado.horizontalAlignment=GridData.BEGINNING;
		labelEnunciado = new Label(groupContenido, SWT.NONE);
		labelEnunciado.setText(PCuaderno.MiPCuaderno.mensajes.getString("Evaluable_LabelEnunciado_Text"));
		labelEnunciado.setToolTipText(PCuaderno.MiPCuaderno.mensajes.getString("Evaluable_LabelEnunciado_ToolTip"));
		labelEnunciado.setLayoutData(gridDataLabelEnunciado);
		// TextAreaEnunciado
		GridData gridDataTextAreaEnunciado = new GridData();
		gridDataTextAreaEnunciado.heightHint = 15;
		gridDataTextAreaEnunciado.minimumHeight = 15;
		gridDataTextAreaEnunciado.horizontalAlignment = GridData.FILL;
		gridDataTextAreaEnunciado.verticalAlignment = GridData.FILL;
		gridDataTextAreaEnunciado.grabExcessHorizontalSpace = true;
		gridDataTextAreaEnunciado.grabExcessVerticalSpace = true;
		textAreaEnunciado = new Text(groupContenido, SWT.WRAP | SWT.V_SCROLL | SWT.MULTI | SWT.BORDER);
		textAreaEnunciado.setToolTipText(PCuaderno.MiPCuaderno.mensajes.getString("Evaluable_TextAreaEnunciado_ToolTip"));
		textAreaEnunciado.setLayoutData(gridDataTextAreaEnunciado);
		// listConIdEvaluables already exists at this point because createGroupSeleccion runs
		// earlier in initialize.
		TextoDemorado.add(textAreaEnunciado, false, 2048, null, null,
			true,
			listConIdEvaluables,
			null
		);
	}//creategroupContenido
	/** This method initializes comboTipo. */
	private void createComboTipo(){
		// Composite que contiene el label de Tipo y el Combo Tipo, la referencia y el peso.
		composite = new Composite(groupContenido, SWT.NONE);
		composite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, false, 1, 1));
		GridLayout gl_composite = new GridLayout(6, false);
		gl_composite.verticalSpacing = 0;
		gl_composite.marginWidth = 2;
		gl_composite.marginHeight = 0;
		gl_composite.horizontalSpacing = 2;
		composite.setLayout(gl_composite);
		// labelTipo
		labelTipo = new Label(composite, SWT.NONE);
		labelTipo.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		labelTipo.setText(PCuaderno.MiPCuaderno.mensajes.getString("Evaluable_LabelTipo_Text"));
		labelTipo.setToolTipText(PCuaderno.MiPCuaderno.mensajes.getString("Evaluable_LabelTipo_ToolTip"));
		// ComboTipoEvaluable
		comboTipo = new Combo(composite, SWT.READ_ONLY);
		GridData gd_comboTipo = new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1);
		gd_comboTipo.widthHint = 20;
		comboTipo.setLayoutData(gd_comboTipo);
		comboTipo.setText("XXX");
		comboTipo.setToolTipText(PCuaderno.MiPCuaderno.mensajes.getString("Evaluable_ComboTipo_ToolTip"));
		comboTipo.addSelectionListener(new SelectionListener() {
			@Override
		    public void widgetSelected(SelectionEvent e) {
				// Primero guardamos y luego actualizamos.
				PCuaderno.MiPCuaderno.bbdd.modificarTipoDeEvaluable(
					listConIdEvaluables.idSeleccionado(),
					comboConIdTipo.idSeleccionado()
				);
				// Saving comes first so the rebuilt list reads the new type from storage. Only the
				// list is refreshed, and the panel fields keep their content.
				actualizarSoloListaEvaluables();
		    }
		    @Override
		    public void widgetDefaultSelected(SelectionEvent e){}
		});
		comboConIdTipo=new ComboConId(comboTipo);
		// labelReferencia
		labelReferencia = new Label(composite, SWT.NONE);
		labelReferencia.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		labelReferencia.setText(PCuaderno.MiPCuaderno.mensajes.getString("Evaluable_LabelReferencia_Text"));
		labelReferencia.setToolTipText(PCuaderno.MiPCuaderno.mensajes.getString("Evaluable_LabelReferencia_ToolTip"));
		// TextReferencia
		textReferencia = new Text(composite, SWT.BORDER);
		GridData gd_textReferencia = new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1);
		gd_textReferencia.widthHint = 20;
		textReferencia.setLayoutData(gd_textReferencia);
		textReferencia.setToolTipText(PCuaderno.MiPCuaderno.mensajes.getString("Evaluable_TextReferencia_ToolTip"));
		// Registered with the evaluables list, like the statement and weight fields.
		TextoDemorado.add(textReferencia, false, 8, null, null,
			false,
			listConIdEvaluables,
			null
		);
		// labelPeso
		labelPeso = new Label(composite, SWT.NONE);
		labelPeso.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		labelPeso.setText(PCuaderno.MiPCuaderno.mensajes.getString("Evaluable_LabelPeso_Text"));
		labelPeso.setToolTipText(PCuaderno.MiPCuaderno.mensajes.getString("Evaluable_LabelPeso_ToolTip"));
		// TextPeso
		textPeso = new Text(composite, SWT.BORDER);
		GridData gd_textPeso = new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1);
		gd_textPeso.minimumHeight=15;
		gd_textPeso.heightHint=15;
		gd_textPeso.widthHint=20;
		textPeso.setLayoutData(gd_textPeso);
		textPeso.setToolTipText(PCuaderno.MiPCuaderno.mensajes.getString("Evaluable_TextPeso_ToolTip"));
		// textPeso is the only field in this composite registered with true as the second
		// argument.
		TextoDemorado.add(textPeso, true, 3, null, null,
			false,
			listConIdEvaluables,
			null
		);
	}//createComboTipo
	/**
	 * This method initializes composite
	 */
	private void createCompositeCuandoNodo() {
		compositeCuandoNodo = new Composite(this, SWT.NONE);
		compositeCuandoNodo.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, false, 1, 1));
		GridLayout gl_compositeCuandoNodo = new GridLayout(2, false);
		gl_compositeCuandoNodo.marginRight = 0;
		gl_compositeCuandoNodo.verticalSpacing = 2;
		gl_compositeCuandoNodo.marginWidth = 0;
		gl_compositeCuandoNodo.horizontalSpacing = 2;
		compositeCuandoNodo.setLayout(gl_compositeCuandoNodo);
		createGroupCuando();
		createGroupNodo();
	}//createCompositeCuandoNodo
	/** Este método inicializa groupCuando */
	private void createGroupCuando() {
		GridLayout gridLayoutGroupCuando = new GridLayout();
		gridLayoutGroupCuando.numColumns = 2;
		gridLayoutGroupCuando.horizontalSpacing = 2;
		gridLayoutGroupCuando.marginWidth = 2;
		gridLayoutGroupCuando.marginHeight = 2;
		gridLayoutGroupCuando.verticalSpacing = 2;
		groupCuando = new Group(compositeCuandoNodo, SWT.NONE);
		groupCuando.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false, 1, 1));
		groupCuando.setText(PCuaderno.MiPCuaderno.mensajes.getString("Evaluable_GroupCuando_Text"));
		groupCuando.setLayout(gridLayoutGroupCuando);
		// ComboFinFecha
		comboFinFecha = new Combo(groupCuando, SWT.READ_ONLY);
		GridData gd_comboFinFecha = new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1);
		gd_comboFinFecha.widthHint = 120;
		gd_comboFinFecha.minimumWidth = 120;
		comboFinFecha.setLayoutData(gd_comboFinFecha);
		comboFinFecha.addSelectionListener(new SelectionListener() {
			@Override
		    public void widgetSelected(SelectionEvent e) {
				// Al modificar la fecha relleno las uh de ese día y guardo fecha y hora.
				String idMateria=comboConIdMateriaClase.idSeleccionado();
				// The uh choices depend on the date, so they are refilled before saving. The saved
				// uh is whatever the refilled combo has selected.
				uHComboFin.rellenaUHMateriaClaseDesdeHora(
					idMateria,fechaComboFin.fechaSeleccionada(),null
				);
				// Date and uh are written together for every selected evaluable, which is why this
				// combo stays enabled with several selected.
				PCuaderno.MiPCuaderno.bbdd.modificarFechaHoraEvaluables(
					listConIdEvaluables.idSeleccionados(),
					fechaComboFin.fechaSeleccionada(),
					uHComboFin.idSelecionado()
				);
				// Sólo actualizo la lista de evaluables, sin tocar la selección
				actualizarSoloListaEvaluables();
				// La fecha elegida pasa a ser la de trabajo
				Fecha.fechaDeTrabajo=fechaComboFin.fechaSeleccionada();
		    }
		    @Override
		    public void widgetDefaultSelected(SelectionEvent e){}
		});
		// All date access goes through this wrapper.
		fechaComboFin=new FechaCombo(comboFinFecha);
		// LabelFinHora
		labelFinHora = new Label(groupCuando, SWT.NONE);
		labelFinHora.setText(PCuaderno.MiPCuaderno.mensajes.getString("Evaluable_LabelFinHora_Text"));
		// ComboFinHora
		comboFinHora = new Combo(groupCuando, SWT.READ_ONLY);
		GridData gd_comboFinHora = new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1);
		gd_comboFinHora.widthHint = 90;
		gd_comboFinHora.minimumWidth = 90;
		comboFinHora.setLayoutData(gd_comboFinHora);
		comboFinHora.addSelectionListener(new SelectionListener() {
			@Override
		    public void widgetSelected(SelectionEvent e) {
				// Guardo la fecha y la uh seleccionadas.
				PCuaderno.MiPCuaderno.bbdd.modificarFechaHoraEvaluables(
						listConIdEvaluables.idSeleccionados(),
						fechaComboFin.fechaSeleccionada(),
						uHComboFin.idSelecionado()
				);
				// No hace falta actualizar el parcial.
				actualizarSoloListaEvaluables();
		    }
		    @Override
		    public void widgetDefaultSelected(SelectionEvent e){}
		});
		// All uh access goes through this wrapper.
		uHComboFin=new UHCombo(comboFinHora);
	}//createGroupCuando
	/** Este método inicializa la lista de nodos y su etiqueta. */
	private void createGroupNodo() {
		// List de nodos
		listNodos = new List(compositeCuandoNodo, SWT.BORDER | SWT.V_SCROLL | SWT.MULTI);
		GridData gd_listNodo = new GridData(SWT.FILL, SWT.FILL, true, true, 1, 2);
		gd_listNodo.heightHint = 45;
		gd_listNodo.minimumHeight = 45;
		gd_listNodo.widthHint = 200;
		gd_listNodo.minimumWidth = 200;
		listNodos.setLayoutData(gd_listNodo);
		listNodos.setToolTipText(PCuaderno.MiPCuaderno.mensajes.getString("Evaluable_ListNodo_ToolTip"));
		listNodos.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// The chosen nodes are stored for every selected evaluable, not only the first.
				PCuaderno.MiPCuaderno.bbdd.modificarEvaluableNodo(
						listConIdEvaluables.idSeleccionados(),
						listConIdNodos.idSeleccionados()
				);
				// Resaltar la etiqueta si no hay ningún nodo seleccionado
				labelNodo.setForeground(
						listConIdNodos.idSeleccionado()==null?
								Display.getCurrent().getSystemColor(SWT.COLOR_DARK_YELLOW):
									colorTextoLabel
				);
			}
		});
		// Created after the listener and before labelNodo. The listener only reads both on user
		// selection.
		listConIdNodos=new ListConId(listNodos);
		// Label de nombre de nodos
		labelNodo = new Label(compositeCuandoNodo, SWT.NONE);
		// labelNodo is also the source of colorTextoLabel, read in initialize once this line has
		// run.
		labelNodo.setLayoutData(new GridData(SWT.RIGHT, SWT.BOTTOM, false, false, 1, 1));
		labelNodo.setText(PCuaderno.MiPCuaderno.mensajes.getString("Evaluable_LabelNodo_Text"));
	}//createGroupNodo
	/**
	 * This method initializes groupEvaluaciones
	 */
	private void createGroupEvaluaciones() {
		GridData gridDataGroupEvaluaciones = new GridData();
		gridDataGroupEvaluaciones.widthHint = 300;
		gridDataGroupEvaluaciones.horizontalAlignment = GridData.FILL;
		gridDataGroupEvaluaciones.grabExcessHorizontalSpace = true;
		gridDataGroupEvaluaciones.grabExcessVerticalSpace = true;
		gridDataGroupEvaluaciones.verticalSpan=2;
		gridDataGroupEvaluaciones.verticalAlignment = GridData.FILL;
		GridLayout gridLayoutGroupEvaluaciones = new GridLayout();
		gridLayoutGroupEvaluaciones.horizontalSpacing = 2;
		gridLayoutGroupEvaluaciones.marginWidth = 2;
		gridLayoutGroupEvaluaciones.marginHeight = 2;
		gridLayoutGroupEvaluaciones.numColumns = 3;
		gridLayoutGroupEvaluaciones.verticalSpacing = 2;
		// The group children are created left to right: groups list, students, then observations
		// label, mark label and mark field in a three-column grid.
		groupEvaluaciones = new Group(this, SWT.NONE);
		groupEvaluaciones.setText(PCuaderno.MiPCuaderno.mensajes.getString("Evaluable_GroupEvaluaciones_Text"));
		groupEvaluaciones.setLayoutData(gridDataGroupEvaluaciones);
		groupEvaluaciones.setLayout(gridLayoutGroupEvaluaciones);
		createGroupEvaluacionesGrupo();
		createGroupEvaluacionesEstudiantes();
		// labelObservaciones
		labelEvaluacionesObservaciones = new Label(groupEvaluaciones, SWT.NONE);
		labelEvaluacionesObservaciones.setText(PCuaderno.MiPCuaderno.mensajes.getString("Evaluable_LabelEvaluacionesObservaciones_Text"));
		labelEvaluacionesObservaciones.setToolTipText(PCuaderno.MiPCuaderno.mensajes.getString("Evaluable_LabelEvaluacionesObservaciones_ToolTip"));
		// LabelEvaluacionesNota
		GridData gridDataLabelEvaluacionesNota = new GridData();
		gridDataLabelEvaluacionesNota.grabExcessHorizontalSpace = true;
		gridDataLabelEvaluacionesNota.verticalAlignment = GridData.CENTER;
		gridDataLabelEvaluacionesNota.horizontalAlignment = GridData.END;
		labelEvaluacionesNota = new Label(groupEvaluaciones, SWT.NONE);
		labelEvaluacionesNota.setText(PCuaderno.MiPCuaderno.mensajes.getString("Evaluable_LabelEvaluacionesNota_Text"));
		labelEvaluacionesNota.setLayoutData(gridDataLabelEvaluacionesNota);
		labelEvaluacionesNota.setToolTipText(PCuaderno.MiPCuaderno.mensajes.getString("Evaluable_LabelEvaluacionesNota_ToolTip"));
		// TextEvaluacionesNota
		textEvaluacionesNota = new Text(groupEvaluaciones, SWT.BORDER);
		textEvaluacionesNota.setToolTipText(PCuaderno.MiPCuaderno.mensajes.getString("Evaluable_LabelEvaluacionesNota_ToolTip"));
		// listConIdEvaluacionesEstudiantes is already built, because
		// createGroupEvaluacionesEstudiantes runs a few lines above.
		TextoDemorado.add(textEvaluacionesNota, true, 1,
			2, Numero.notaMax, true, listConIdEvaluacionesEstudiantes, listConIdEvaluables
		);
		// TextAreaObservacionesEval
		GridData gridDataTextAreaEvaluacionesObservaciones = new GridData();
		gridDataTextAreaEvaluacionesObservaciones.minimumHeight = 15;
		gridDataTextAreaEvaluacionesObservaciones.heightHint = 15;
		gridDataTextAreaEvaluacionesObservaciones.horizontalSpan = 3;
		gridDataTextAreaEvaluacionesObservaciones.verticalAlignment = GridData.FILL;
		gridDataTextAreaEvaluacionesObservaciones.grabExcessHorizontalSpace = true;
		gridDataTextAreaEvaluacionesObservaciones.grabExcessVerticalSpace = true;
		gridDataTextAreaEvaluacionesObservaciones.horizontalAlignment = GridData.FILL;
		textAreaEvaluacionesObservaciones = new Text(groupEvaluaciones, SWT.WRAP | SWT.V_SCROLL | SWT.MULTI | SWT.BORDER);
		textAreaEvaluacionesObservaciones.setToolTipText(PCuaderno.MiPCuaderno.mensajes.getString("Evaluable_TextAreaEvaluacionesObservaciones_ToolTip"));
		textAreaEvaluacionesObservaciones.setLayoutData(gridDataTextAreaEvaluacionesObservaciones);
		// Tied to the same student and evaluable lists as the mark field.
		TextoDemorado.add(textAreaEvaluacionesObservaciones, false, 2048, null, null,
			true, listConIdEvaluacionesEstudiantes, listConIdEvaluables
		);
	}//createGroupEvaluaciones
	/** Inicializa groupEvaluacionesGrupo, a la izquierda del groupEvaluaciones */
	private void createGroupEvaluacionesGrupo(){
		GridLayout gridLayoutGroupEvaluacionesGrupo = new GridLayout();
		gridLayoutGroupEvaluacionesGrupo.horizontalSpacing = 2;
		gridLayoutGroupEvaluacionesGrupo.marginWidth = 2;
		gridLayoutGroupEvaluacionesGrupo.marginHeight = 2;
		gridLayoutGroupEvaluacionesGrupo.numColumns = 3;
		gridLayoutGroupEvaluacionesGrupo.verticalSpacing = 2;
		GridData gridDataGroupEvaluacionesGrupo = new GridData();
		gridDataGroupEvaluacionesGrupo.widthHint = 100;
		gridDataGroupEvaluacionesGrupo.horizontalAlignment = GridData.FILL;
		gridDataGroupEvaluacionesGrupo.verticalSpan = 1;
		gridDataGroupEvaluacionesGrupo.horizontalSpan = 1;
		gridDataGroupEvaluacionesGrupo.grabExcessHorizontalSpace = true;
		gridDataGroupEvaluacionesGrupo.verticalAlignment = GridData.FILL;
		groupEvaluacionesGrupo = new Group(groupEvaluaciones, SWT.NONE);
		groupEvaluacionesGrupo.setLayoutData(gridDataGroupEvaluacionesGrupo);
		groupEvaluacionesGrupo.setLayout(gridLayoutGroupEvaluacionesGrupo);
		groupEvaluacionesGrupo.setText(PCuaderno.MiPCuaderno.mensajes.getString("Evaluable_GroupEvaluacionesGrupo_Text"));
		groupEvaluacionesGrupo.setToolTipText(PCuaderno.MiPCuaderno.mensajes.getString("Evaluable_GroupEvaluacionesGrupo_ToolTip"));
		// Insertar la listEvaluacionesGrupos
		GridData gridDataListEvaluacionesGrupos = new GridData();
		gridDataListEvaluacionesGrupos.minimumHeight = 45;
		gridDataListEvaluacionesGrupos.horizontalAlignment = GridData.FILL;
		gridDataListEvaluacionesGrupos.grabExcessVerticalSpace = true;
		gridDataListEvaluacionesGrupos.horizontalSpan = 3;
		gridDataListEvaluacionesGrupos.grabExcessHorizontalSpace = true;
		gridDataListEvaluacionesGrupos.heightHint = 45;
		gridDataListEvaluacionesGrupos.widthHint = SWT.DEFAULT;
		gridDataListEvaluacionesGrupos.verticalAlignment = GridData.FILL;
		// No SWT.MULTI here, so at most one group-evaluation is selected at a time.
		listEvaluacionesGrupos = new List(groupEvaluacionesGrupo, SWT.BORDER | SWT.V_SCROLL);
		listEvaluacionesGrupos.setToolTipText(PCuaderno.MiPCuaderno.mensajes.getString("Evaluable_ListEvaluacionesGrupos_ToolTip"));
		listEvaluacionesGrupos.setLayoutData(gridDataListEvaluacionesGrupos);
		listEvaluacionesGrupos.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				/* Actualizar el texto del nombre y cambiar los estudiantes, habilitando
				 * o no los botones si hay nombre o no. */
				actualizarNombreNuevoBorrar();
				actualizarEstudiantesEvaluacion();
				/* Al cambiar el grupo seleccionado cambio tb la lista del
				 * comboEvaluacionesMoverA. */
				comboConIdEvaluacionesMoverA.rellenarConListaSalvoSeleccionado(
					listConIdEvaluacionesGrupos,""
				);
			}
		});
		// The groups list identifies each group-evaluation by the eval id it belongs to. That is
		// why a new group is selected below with idEval.
		listConIdEvaluacionesGrupos = new ListConId(listEvaluacionesGrupos);
		// labelReferenciaGrupo
		labelReferenciaGrupo = new Label(groupEvaluacionesGrupo, SWT.NONE);
		labelReferenciaGrupo.setText(PCuaderno.MiPCuaderno.mensajes.getString("Evaluable_LabelReferenciaGrupo_Text"));
		// textEvaluacionGrupoNombre
		GridData gridDataTextEvaluacionGrupoNombre = new GridData();
		gridDataTextEvaluacionGrupoNombre.horizontalAlignment = GridData.FILL;
		gridDataTextEvaluacionGrupoNombre.grabExcessHorizontalSpace = true;
		gridDataTextEvaluacionGrupoNombre.horizontalSpan=2;
		gridDataTextEvaluacionGrupoNombre.verticalAlignment=GridData.CENTER;
		textEvaluacionGrupoNombre = new Text(groupEvaluacionesGrupo, SWT.BORDER);
		// This 10-character limit matches the 10 passed to TextoDemorado for the same field.
		textEvaluacionGrupoNombre.setTextLimit(10);
		//El máximo de caracteres que mete son 10.
		textEvaluacionGrupoNombre.setLayoutData(gridDataTextEvaluacionGrupoNombre);
		TextoDemorado.add(textEvaluacionGrupoNombre, false, 10,
				null, null, false, listConIdEvaluacionesGrupos, null
		);
		// ButtonEvaluacionesNuevoGrupo
		GridData gridDataButtonEvaluacionesNuevoGrupo = new GridData();
		gridDataButtonEvaluacionesNuevoGrupo.horizontalSpan = 2;
		buttonEvaluacionesNuevoGrupo = new Button(groupEvaluacionesGrupo, SWT.NONE);
		buttonEvaluacionesNuevoGrupo.setText(PCuaderno.MiPCuaderno.mensajes.getString("Evaluable_ButtonEvaluacionesNuevoGrupo_Text"));
		buttonEvaluacionesNuevoGrupo.setLayoutData(gridDataButtonEvaluacionesNuevoGrupo);
		buttonEvaluacionesNuevoGrupo.setToolTipText(PCuaderno.MiPCuaderno.mensajes.getString("Evaluable_ButtonEvaluacionesNuevoGrupo_ToolTip"));
		buttonEvaluacionesNuevoGrupo.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Crea un grupo-evaluación nuevo con los estudiantes seleccionados.
				String idEval=PCuaderno.MiPCuaderno.bbdd.consultarIdEvalEstudianteEvaluable(
					listConIdEvaluacionesEstudiantes.idSeleccionado(),
					listConIdEvaluables.idSeleccionado()
				);
				// Borrando las evaluaciones del resto de estudiantes seleccionados.
				int nEstudiantes=listConIdEvaluacionesEstudiantes.idSeleccionados().size();
				// The first selected student keeps their eval. Each other selected student loses
				// their own eval, e.g. with 3 selected, students 1 and 2 lose theirs and join the
				// first one's group.
				for(int i=1;i<nEstudiantes;i++) PCuaderno.MiPCuaderno.bbdd.borrarEvalEvaluable(
					PCuaderno.MiPCuaderno.bbdd.consultarIdEvalEstudianteEvaluable(
						listConIdEvaluacionesEstudiantes.idSeleccionados().get(i),
						listConIdEvaluables.idSeleccionado()
					)
				);
				// A null eval means the first student had no evaluation for this evaluable.
				if(idEval!=null){
					// Moviéndolo a su nuevo grupo.
					PCuaderno.MiPCuaderno.bbdd.modificarGrupoEvalEvaluable(
						BBDD.expNuevoGrupoEvaluacion,idEval
					);
					// Metiendo al resto de los estudiantes dentro del grupo-Evaluación junto al
					// primero.
					for(int i=1;i<nEstudiantes;i++) PCuaderno.MiPCuaderno.bbdd.insertarEstudianteGrupoEvalEvaluable(
						listConIdEvaluacionesEstudiantes.idSeleccionados().get(i),idEval
					);
				}else{ // El primero no tenía evaluación: la creo y añado al resto
					// The eval is created with a mark of "0" so the group has an evaluation to
					// hang on.
					idEval=PCuaderno.MiPCuaderno.bbdd.insertarEvalEstudianteEvaluable(
						listConIdEvaluacionesEstudiantes.idSeleccionado(),listConIdEvaluables.idSeleccionado(),"0"
					);
					PCuaderno.MiPCuaderno.bbdd.modificarGrupoEvalEvaluable(
						BBDD.expNuevoGrupoEvaluacion,idEval
					);
					for(int i=1;i<nEstudiantes;i++) PCuaderno.MiPCuaderno.bbdd.insertarEstudianteGrupoEvalEvaluable(
						listConIdEvaluacionesEstudiantes.idSeleccionados().get(i),idEval
					);
				}
				// Releo la lista de grupos y selecciono el nuevo.
				actualizarGrupoEvaluacion();
				// The group list was just rebuilt, so the new group is selected by its eval id
				// before the name, buttons and students are refreshed.
				listConIdEvaluacionesGrupos.seleccionarId(idEval);
				actualizarNombreNuevoBorrar();
				actualizarEstudiantesEvaluacion();
				comboConIdEvaluacionesMoverA.rellenarConListaSalvoSeleccionado(
					listConIdEvaluacionesGrupos,""
				);
			}
		});
		// ButtonEvaluacionesBorrarGrupo
		GridData gridDataButtonEvaluacionesBorrarGrupo = new GridData();
		gridDataButtonEvaluacionesBorrarGrupo.horizontalAlignment = GridData.END;
		gridDataButtonEvaluacionesBorrarGrupo.verticalAlignment = GridData.CENTER;
		buttonEvaluacionesBorrarGrupo = new Button(groupEvaluacionesGrupo, SWT.NONE);
		buttonEvaluacionesBorrarGrupo.setText(PCuaderno.MiPCuaderno.mensajes.getString("Evaluable_ButtonEvaluacionesBorrarGrupo_Text"));
		buttonEvaluacionesBorrarGrupo.setToolTipText(PCuaderno.MiPCuaderno.mensajes.getString("Evaluable_ButtonEvaluacionesBorrarGrupo_ToolTip"));
		buttonEvaluacionesBorrarGrupo.setLayoutData(gridDataButtonEvaluacionesBorrarGrupo);
		buttonEvaluacionesBorrarGrupo.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				/* Con esto borro los datos y dejo a cada estudiante del grupo-evaluación
				 * desconectado de su evalEstudiante del evaluable. */
				PCuaderno.MiPCuaderno.bbdd.borrarEvalEvaluable(
					PCuaderno.MiPCuaderno.bbdd.consultarIdEvalEstudianteEvaluable(
						listConIdEvaluacionesEstudiantes.idSeleccionado(),listConIdEvaluables.idSeleccionado()
					)
				);
				// actualizarGrupoEvaluacion borra el contenido de listConIdEvaluacionesGrupos.
				actualizarGrupoEvaluacion();
			}
		});
	}//createGroupEvaluacionesGrupo
	/** Inicializa groupEvaluacionesEstudiantes, el de la derecha del groupEvaluaciones, y los
	 * elementos que contiene.*/
	private void createGroupEvaluacionesEstudiantes(){
		GridLayout gridLayoutGroupEvaluacionesEstudiantes = new GridLayout();
		gridLayoutGroupEvaluacionesEstudiantes.horizontalSpacing = 2;
		gridLayoutGroupEvaluacionesEstudiantes.marginWidth = 2;
		gridLayoutGroupEvaluacionesEstudiantes.marginHeight = 2;
		gridLayoutGroupEvaluacionesEstudiantes.numColumns = 1;
		gridLayoutGroupEvaluacionesEstudiantes.verticalSpacing = 2;
		GridData gridDataGroupEvaluacionesEstudiantes = new GridData();
		gridDataGroupEvaluacionesEstudiantes.horizontalAlignment = GridData.FILL;
		gridDataGroupEvaluacionesEstudiantes.verticalSpan = 1;
		gridDataGroupEvaluacionesEstudiantes.horizontalSpan = 2;
		gridDataGroupEvaluacionesEstudiantes.grabExcessHorizontalSpace = true;
		gridDataGroupEvaluacionesEstudiantes.grabExcessVerticalSpace = true;
		gridDataGroupEvaluacionesEstudiantes.widthHint = 175;
		gridDataGroupEvaluacionesEstudiantes.verticalAlignment = GridData.FILL;
		groupEvaluacionesEstudiantes = new Group(groupEvaluaciones, SWT.NONE);
		groupEvaluacionesEstudiantes.setLayoutData(gridDataGroupEvaluacionesEstudiantes);
		groupEvaluacionesEstudiantes.setLayout(gridLayoutGroupEvaluacionesEstudiantes);
		groupEvaluacionesEstudiantes.setText(PCuaderno.MiPCuaderno.mensajes.getString("Evaluable_GroupEvaluacionesEstudiantes_Text"));
		// Lista de evaluaciones de los estudiantes
		GridData gridDataListEvaluacionesEstudiantes = new GridData();
		gridDataListEvaluacionesEstudiantes.minimumHeight = 45;
		gridDataListEvaluacionesEstudiantes.grabExcessHorizontalSpace = true;
		gridDataListEvaluacionesEstudiantes.horizontalAlignment = GridData.FILL;
		gridDataListEvaluacionesEstudiantes.verticalAlignment = GridData.FILL;
		gridDataListEvaluacionesEstudiantes.grabExcessVerticalSpace = true;
		gridDataListEvaluacionesEstudiantes.heightHint = 45;
		// SWT.MULTI lets several students be grouped or moved together. The first one selected
		// drives the lookups.
		listEvaluacionesEstudiantes = new List(groupEvaluacionesEstudiantes, SWT.MULTI | SWT.BORDER | SWT.V_SCROLL);
		listEvaluacionesEstudiantes.setToolTipText(PCuaderno.MiPCuaderno.mensajes.getString("Evaluable_ListEvaluacionesEstudiantes_ToolTip"));
		listEvaluacionesEstudiantes.setLayoutData(gridDataListEvaluacionesEstudiantes);
		listEvaluacionesEstudiantes.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Al seleccionar en la lista cargo la nota y las observaciones.
				actualizarNotaObservaciones();
			}
		});
		listConIdEvaluacionesEstudiantes=new ListConId(listEvaluacionesEstudiantes);
		// labelEvaluacionesMoverA
		GridData gridDataLabelEvaluacionesMoverA = new GridData();
		gridDataLabelEvaluacionesMoverA.horizontalAlignment = GridData.END;
		gridDataLabelEvaluacionesMoverA.verticalAlignment = GridData.CENTER;
		labelEvaluacionesMoverA = new Label(groupEvaluacionesEstudiantes, SWT.NONE);
		labelEvaluacionesMoverA.setText(PCuaderno.MiPCuaderno.mensajes.getString("Evaluable_LabelEvaluacionesMoverA_Text"));
		labelEvaluacionesMoverA.setLayoutData(gridDataLabelEvaluacionesMoverA);
		labelEvaluacionesMoverA.setToolTipText(PCuaderno.MiPCuaderno.mensajes.getString("Evaluable_LabelEvaluacionesMoverA_ToolTip"));
		// comboEvaluacionesMoverA
		createComboEvaluacionesMoverA();
	}//createGroupEvaluacionesEstudiantes
	/** Este método inicializa comboEvaluacionesMoverA. */
	private void createComboEvaluacionesMoverA(){
		// comboEvaluacionesMoverA
		GridData gridDataComboEvaluacionesMoverA = new GridData();
		gridDataComboEvaluacionesMoverA.widthHint = 100;
		gridDataComboEvaluacionesMoverA.horizontalAlignment = GridData.FILL;
		gridDataComboEvaluacionesMoverA.verticalAlignment = GridData.CENTER;
		gridDataComboEvaluacionesMoverA.grabExcessHorizontalSpace = true;
		comboEvaluacionesMoverA = new Combo(groupEvaluacionesEstudiantes, SWT.READ_ONLY);
		comboEvaluacionesMoverA.setToolTipText(PCuaderno.MiPCuaderno.mensajes.getString("Evaluable_ComboEvaluacionesMoverA_ToolTip"));
		comboEvaluacionesMoverA.setLayoutData(gridDataComboEvaluacionesMoverA);
		// The wrapper is made before the listener, and the listener reads it.
		comboConIdEvaluacionesMoverA = new ComboConId(comboEvaluacionesMoverA);
		comboEvaluacionesMoverA.addSelectionListener(new SelectionListener() {
			@Override
		    public void widgetSelected(SelectionEvent e) {
				// A negative index means no selection, e.g. after select(-1) below.
				if(comboEvaluacionesMoverA.getSelectionIndex()>=0){
					// Si se selecciona el elemento vacío, lo pongo sin selección.
					if(comboConIdEvaluacionesMoverA.idSeleccionado().equals("")
							&&comboConIdEvaluacionesMoverA.eSeleccionado().equals("")){
						// The blank entry (id "" and text "") only clears the combo and leaves the
						// students where they are.
						comboEvaluacionesMoverA.select(-1);
					}else{
						/* Si el primero seleccionado tiene evaluación hay que sacar a los
						 * seleccionados de su grupo antes de meterlos en el nuevo. */
						String idEval=PCuaderno.MiPCuaderno.bbdd.consultarIdEvalEstudianteEvaluable(
							listConIdEvaluacionesEstudiantes.idSeleccionado(),
							listConIdEvaluables.idSeleccionado()
						);
						// The students must leave their current group first, or they would belong
						// to two group-evaluations of the same evaluable.
						if(idEval!=null){
							Vector<Vector<String>> estudiantes=PCuaderno.MiPCuaderno.bbdd.consultarEstudiantesEvalEvaluable(
								listConIdEvaluacionesGrupos.idSeleccionado()
							);
							int ne=listConIdEvaluacionesEstudiantes.idSeleccionados().size();
							// Example: a group of 4 with 2 selected unlinks just those 2. With all
							// 4 selected the eval is deleted and the group disappears.
							if(estudiantes.size()>ne){
								/* Si hay más estudiantes, desvincular sólo a los seleccionados
								 * del grupo-evaluación. */
								for(int i=0;i<ne;i++)PCuaderno.MiPCuaderno.bbdd.borrarEstudianteGrupoEvalEvaluable(
									listConIdEvaluacionesEstudiantes.idSeleccionados().get(i),
									listConIdEvaluacionesGrupos.idSeleccionado()
								);
							}else{
								// De resto borro la evaluación.
								PCuaderno.MiPCuaderno.bbdd.borrarEvalEvaluable(
									idEval
								);
								// Y asi actualizo la lista...
								actualizarGrupoEvaluacion();
							}
						}
						// A null or "" target means the students are only taken out of their
						// group.
						String idEvalMoverA=comboConIdEvaluacionesMoverA.idSeleccionado();
						if(idEvalMoverA==null) idEvalMoverA="";
						if(!idEvalMoverA.equals("")){
							// Añado los estudiantes seleccionados al grupo-evaluación destino.
							int ne=listConIdEvaluacionesEstudiantes.idSeleccionados().size();
							// Every selected student, the first included, is added to the target
							// group.
							for(int i=0;i<ne;i++) PCuaderno.MiPCuaderno.bbdd.insertarEstudianteGrupoEvalEvaluable(
								listConIdEvaluacionesEstudiantes.idSeleccionados().get(i),idEvalMoverA
							);
						}
						// Selecciono el grupo a donde se han movido y actualizo sus datos.
						listConIdEvaluacionesGrupos.seleccionarId(idEvalMoverA);
						// The target group is selected before the name, students and combo are
						// refreshed, so they show the destination.
						actualizarNombreNuevoBorrar();
						// Actualizo las evaluaciones de los estudiantes del grupo seleccionado
						actualizarEstudiantesEvaluacion();
						// Actualizo la lista del comboEvaluacionesMoverA.
						comboConIdEvaluacionesMoverA.rellenarConListaSalvoSeleccionado(
							listConIdEvaluacionesGrupos,""
						);
					}
				}
		    }
		    @Override
		    public void widgetDefaultSelected(SelectionEvent e){}
		});
	}//createComboEvaluacionesMoverA
	/** Actualiza el listEvaluables con los datos del comboParcial y el combo de materia-clase.
	 * @param idSeleccionados Lista de ids de los evaluables seleccionados. Puede ser null. */
	public void actualizarListaEvaluables(Vector<String> idSeleccionados){
		// Rellenar la lista sólo si ya hay un idMateriaClase seleccionado y parcial
		if(comboConIdMateriaClase.idSeleccionado()!=null&&comboParcial.getSelectionIndex()>=0){
			// The list is filled only with both a materia-clase and a parcial selected. Otherwise
			// it is emptied.
			actualizarSoloListaEvaluables();
			// A null or stale id list selects nothing, and the first evaluable is then selected
			// below.
			listConIdEvaluables.seleccionarIds(idSeleccionados);
		}else listConIdEvaluables.borrar();
		// Si no hay ninguno seleccionado y hay alguno en la lista selecciono el primero
		if(listConIdEvaluables.idSeleccionado()==null&&listConIdEvaluables.numeroElementos()>0)
			listConIdEvaluables.seleccionarPrimero();
		// Si está vacía paso el foco al botón nuevo porque ya no puedo hacer nada con los combos
		// hasta que añada un evaluable por lo menos, luego...
		if(listConIdEvaluables.numeroElementos()==0) buttonNuevo.setFocus();
		// Pero si hay alguno lo paso a la listaEvaluables
		else listEvaluables.setFocus();
		// Leer todo el evaluable seleccionado
		actualizarDatosEvaluable();
	}//actualizarListaEvaluables
	/** Escribe solo la lista de evaluables, sin tocar el foco.
	 * Lo llamo al pasar de tipo para que no me mueva la lista. */
	public void actualizarSoloListaEvaluables(){
		// Does not reselect, move focus or reload the panel fields, so it can run while an
		// evaluable is being edited.
		listConIdEvaluables.rellenarEvaluables(
			comboConIdMateriaClase.idSeleccionado(),
			comboParcial.getSelectionIndex()+1
		);
	}
	/** Actualiza la información referente al evaluable seleccionado, si hay alguno. Si hay más de
	 * uno seleccionado sólo permite modificar fecha, hora y nodos. Si no hay ninguno deshabilita
	 * los componentes. */
	private void actualizarDatosEvaluable(){
		// si no hay ninguno seleccionado deshabilito los componentes resetando los valores
		if(listConIdEvaluables.idSeleccionado()==null){
			// No evaluable selected: every editing widget is cleared and disabled, and only "new"
			// stays usable.
			comboMoverA.setEnabled(false);
			comboConIdEvaluableEsRecuperado.borrar();
			comboConIdEvaluableEsRecuperado.deshabilitar();
			textReferencia.setEnabled(false);
			textReferencia.setText("");
			textPeso.setEnabled(false);
			textPeso.setText("");
			textAreaEnunciado.setEnabled(false);
			textAreaEnunciado.setText("");
			textAreaEvaluacionesObservaciones.setEnabled(false);
			textAreaEvaluacionesObservaciones.setText("");
			textEvaluacionesNota.setEnabled(false);
			textEvaluacionesNota.setText("");
			comboConIdTipo.deshabilitar();
			fechaComboFin.borrar();
			fechaComboFin.deshabilitar();
			uHComboFin.borrar();
			uHComboFin.getCombo().setEnabled(false);
			listConIdNodos.deSeleccionarTodo();
			listConIdNodos.deshabilitar();
			listConIdEvaluacionesEstudiantes.deshabilitar();
			listConIdEvaluacionesGrupos.borrar();
			listConIdEvaluacionesGrupos.deshabilitar();
			textEvaluacionGrupoNombre.setEnabled(false);
			textEvaluacionGrupoNombre.setText("");
			comboEvaluacionesMoverA.setEnabled(false);
			buttonEvaluacionesBorrarGrupo.setEnabled(false);
			buttonEvaluacionesNuevoGrupo.setEnabled(false);
			buttonBorrar.setEnabled(false);
			// The nodes label goes back to its normal colour, since no evaluable is shown.
			labelNodo.setForeground(colorTextoLabel);
		}else if(listConIdEvaluables.idSeleccionados().size()>1){ // Si hay más de uno sólo puedo modificar la FinFecha, la finHora y el nodo
			// Se puede mover la selección a otro parcial
			comboMoverA.setEnabled(true);
			// Several selected: only date, uh and nodes stay editable for all at once. Recovery,
			// texts, type and mark are cleared and disabled.
			Vector<String> idsSeleccionados=listConIdEvaluables.idSeleccionados();
			comboConIdEvaluableEsRecuperado.borrar();
			comboConIdEvaluableEsRecuperado.deshabilitar();
			textReferencia.setEnabled(false);
			textReferencia.setText("");
			textPeso.setEnabled(false);
			textPeso.setText("");
			textAreaEnunciado.setEnabled(false);
			textAreaEnunciado.setText("");
			textAreaEvaluacionesObservaciones.setEnabled(false);
			textAreaEvaluacionesObservaciones.setText("");
			textEvaluacionesNota.setEnabled(false);
			textEvaluacionesNota.setText("");
			comboConIdTipo.deshabilitar();
			// Comprobando si hay alguno recuperación...
			boolean algunoEsRecuperacion=false;
			Calendar fechaPrimero=null;
			String uhPrimero=null;
			// A non-null, non-empty column 11 marks an evaluable as a recovery here, and the scan
			// stops at the first one.
			for(int i=0;i<idsSeleccionados.size();i++){
				Vector<Vector<String>> evaluable=PCuaderno.MiPCuaderno.bbdd.consultarEvaluable(
					listConIdEvaluables.idSeleccionados().get(i)
				);
				// Si es recuperación paro.
				if(evaluable.get(0).get(11)!=null&&!evaluable.get(0).get(11).equals("")){
					algunoEsRecuperacion=true;
					break;
				}
				// Recojo la fecha del primero...
				if(i==0){
					// Only the first selected evaluable gives the date and uh shown for the whole
					// selection.
					fechaPrimero=Fecha.fecha(
						evaluable.get(0).get(3),
						evaluable.get(0).get(2),
						evaluable.get(0).get(1)
					);
					uhPrimero=evaluable.get(0).get(4);
				}
			}
			// Si alguno es recuperación no se pueden cambiar fecha ni hora
			if(algunoEsRecuperacion){
				// A recovery takes its date from the recovered evaluable, so date and uh cannot be
				// edited while any selected evaluable is one.
				fechaComboFin.borrar();
				fechaComboFin.deshabilitar();
				uHComboFin.borrar();
				uHComboFin.getCombo().setEnabled(false);
			}else{
				// The dates offered are the school days of the shown parcial, and the first
				// evaluable's date and uh are then preselected.
				fechaComboFin.rellenarLectivosParcialDesdeFechaMateria(
					comboParcial.getSelectionIndex()+1,null,true
				);
				fechaComboFin.seleccionarFecha(fechaPrimero);
				fechaComboFin.habilitar();
				uHComboFin.rellenaUHMateriaClaseDesdeHora(
					MateriaClase.getIdMateriaClaseDeTrabajo(),
					fechaComboFin.fechaSeleccionada(),
					null
				);
				uHComboFin.seleccionarId(uhPrimero);
				uHComboFin.getCombo().setEnabled(true);
			}
			// Nodes are preselected only when every selected evaluable has exactly the same set.
			listConIdNodos.deSeleccionarTodo();
			listConIdNodos.habilitar();
			// The reference set is the first selected evaluable's.
			Vector<String> nodos=PCuaderno.MiPCuaderno.bbdd.consultarIdProgramacionNodoParaEvaluable(
				listConIdEvaluables.idSeleccionado()
			);
			// Si todos tienen los mismos nodos...
			boolean todosIguales=true;
			boolean nodosFuera=false;
			// The check is size first, then membership. E.g. {a,b} against {b,a} is equal, and
			// {a,b} against {a} stops at once.
			for(int i=1;i<idsSeleccionados.size();i++){
				Vector<String> nodosSiguiente=PCuaderno.MiPCuaderno.bbdd.consultarIdProgramacionNodoParaEvaluable(
					idsSeleccionados.get(i)
				);
				// Si hay distintos tamaños paro
				if(nodos.size()!=nodosSiguiente.size()){
					todosIguales=false;
					break;
				}
				// Si sólo uno de los nodos es diferente también paro.
				for(int j=0;j<nodos.size();j++){
					if(nodosSiguiente.indexOf(nodos.get(j))<0){
						todosIguales=false;
						break;
					}
					// The red flag is only raised inside this loop, so it needs at least two
					// evaluables selected. It checks only the first one's nodes looked at before a
					// mismatch.
					if(!nodosFuera
					&&!PCuaderno.MiPCuaderno.arbolDeTrabajo.estaIdNodo(nodos.get(j))
					) nodosFuera=true;
				}
				if(!todosIguales) break;
			}
			// Seleccionando los que cumplen...
			if(todosIguales) listConIdNodos.seleccionarIds(nodos);
			// Color de la etiqueta de nodos
			Color color=null;
			// Label colour priority: red when the flag is set, dark yellow when no node is
			// selected, normal otherwise.
			if(nodosFuera) color=Display.getCurrent().getSystemColor(SWT.COLOR_DARK_RED);
			else if(listConIdNodos.idSeleccionado()==null) 
				color=Display.getCurrent().getSystemColor(SWT.COLOR_DARK_YELLOW);
			else color=colorTextoLabel;
			labelNodo.setForeground(color);
			listConIdEvaluacionesEstudiantes.deshabilitar();
			listConIdEvaluacionesGrupos.borrar();
			listConIdEvaluacionesGrupos.deshabilitar();
			textEvaluacionGrupoNombre.setEnabled(false);
			textEvaluacionGrupoNombre.setText("");
			comboEvaluacionesMoverA.setEnabled(false);
			buttonEvaluacionesBorrarGrupo.setEnabled(false);
			buttonEvaluacionesNuevoGrupo.setEnabled(false);
			// Deleting works on the whole selection, so it stays enabled.
			buttonBorrar.setEnabled(true);
		// Si hay exactamente uno seleccionado...
		}else{
			// Exactly one selected: everything is loaded from that evaluable's row.
			comboMoverA.setEnabled(true);
			// This runs before any field is reloaded through modificaSinActualizar, so whatever it
			// writes still belongs to the fields as they were.
			TextoDemorado.escribeSiHay();
			// Cargando evaluable seleccionado...
			Vector<Vector<String>> evaluable=PCuaderno.MiPCuaderno.bbdd.consultarEvaluable(
				listConIdEvaluables.idSeleccionado()
			);
			// Recojo el id
			String idEvaluable=evaluable.get(0).get(0);
			// Recojo el evaluable recuperado, del que se toman el peso, el tipo y las fechas
			String idEvaluableEsRecuperado=evaluable.get(0).get(11);
			// A null or "" column 11 means this evaluable recovers nothing. Otherwise the
			// recovered row supplies weight, type and the date range.
			Vector<Vector<String>> evaluableEsRecuperado=null;
			if(idEvaluableEsRecuperado!=null&&!idEvaluableEsRecuperado.equals("")) evaluableEsRecuperado=
				PCuaderno.MiPCuaderno.bbdd.consultarEvaluable(idEvaluableEsRecuperado);
			// Recojo los evaluables que recuperan a este.
			Vector<Vector<String>> evaluablesRecuperaciones=
				PCuaderno.MiPCuaderno.bbdd.consultarEvaluableRecuperacionesDe(
					idEvaluable
				);
			// Relleno el combo de evaluables recuperables sólo si no tiene recuperaciones
			comboConIdEvaluableEsRecuperado.borrar();
			comboConIdEvaluableEsRecuperado.deshabilitar();
			// An evaluable that others already recover cannot itself become a recovery, so the
			// combo stays empty and disabled.
			if(evaluablesRecuperaciones==null||evaluablesRecuperaciones.size()==0){
				comboConIdEvaluableEsRecuperado.rellenarConEvaluablesNoRecuNoSeleLista(
					comboConIdMateriaClase.idSeleccionado(),
					comboParcial.getSelectionIndex()+1,
					listConIdEvaluables
				);
				comboConIdEvaluableEsRecuperado.habilitar();
				// With no recovered evaluable the first combo entry is selected. Otherwise the
				// stored one is.
				if(evaluableEsRecuperado==null) comboConIdEvaluableEsRecuperado.seleccionarPrimero();
				else comboConIdEvaluableEsRecuperado.seleccionarId(idEvaluableEsRecuperado);
			}
			// Colocando los datos a los textos...
			TextoDemorado.modificaSinActualizar(textReferencia,evaluable.get(0).get(5));
			// Column 5 is the reference, column 6 the statement, column 7 the weight and column 8
			// the type id.
			if(evaluableEsRecuperado==null) TextoDemorado.modificaSinActualizar(
				textPeso,evaluable.get(0).get(7)
			);
			else{
				// Si es recuperación se muestra el peso del evaluable recuperado y no se edita.
				TextoDemorado.modificaSinActualizar(textPeso,evaluableEsRecuperado.get(0).get(7));
				// A recovery shows the recovered weight read-only, so the two cannot diverge from
				// this panel.
				textPeso.setEnabled(false);
			}
			/* Seleccionando el tipo del evaluable, o el del evaluable recuperado si es
			 * recuperación; en ese caso no se puede cambiar. */
			if(evaluableEsRecuperado==null){
				comboConIdTipo.seleccionarId(evaluable.get(0).get(8));
				comboTipo.setEnabled(true);
			}else{
				// The type likewise comes from the recovered evaluable and the combo is locked.
				comboConIdTipo.seleccionarId(evaluableEsRecuperado.get(0).get(8));
				comboTipo.setEnabled(false);
			}
			TextoDemorado.modificaSinActualizar(
				textAreaEnunciado,evaluable.get(0).get(6)
			);
			textAreaEnunciado.setEnabled(true);
			// Rellenando el combo de fechas
			// Si es recuperación, desde la fecha del evaluable recuperado.
			if(evaluableEsRecuperado==null)
				fechaComboFin.rellenarLectivosParcialDesdeFechaMateria(
					comboParcial.getSelectionIndex()+1,null,true
				);
			else
				fechaComboFin.rellenarLectivosParcialDesdeFechaMateria(
					null,Fecha.fecha(
						evaluableEsRecuperado.get(0).get(3),
						evaluableEsRecuperado.get(0).get(2),
						evaluableEsRecuperado.get(0).get(1)
					),
					true
				);
			// The stored date is selected after the combo is refilled, because the fill replaces
			// the items.
			fechaComboFin.seleccionarFecha(
				Fecha.fecha(
					evaluable.get(0).get(3),
					evaluable.get(0).get(2),
					evaluable.get(0).get(1)
				)
			);
			// The date combo is enabled here whether or not the evaluable is a recovery.
			fechaComboFin.habilitar();
			// Rellenando el combo de horas
			uHComboFin.rellenaUHMateriaClaseDesdeHora(
				MateriaClase.getIdMateriaClaseDeTrabajo(),
				fechaComboFin.fechaSeleccionada(),
				null
			);
			// Seleccionando la hora a la que coincida
			uHComboFin.seleccionarId(evaluable.get(0).get(4));
			uHComboFin.getCombo().setEnabled(true);
			// Nodes are cleared before the stored ones are selected, so nothing from the last
			// evaluable stays selected.
			listConIdNodos.habilitar();
			listConIdNodos.deSeleccionarTodo();
			Vector<String> nodos=PCuaderno.MiPCuaderno.bbdd.consultarIdProgramacionNodoParaEvaluable(evaluable.get(0).get(0));
			listConIdNodos.seleccionarIds(nodos);
			Color nodoColor=null;
			// Stored nodes that are not in the list give red. E.g. 2 stored nodes and none
			// selectable is red. No stored nodes gives dark yellow.
			if(listConIdNodos.idSeleccionado()==null&&nodos.size()>0)
				nodoColor=Display.getCurrent().getSystemColor(SWT.COLOR_DARK_RED);
			else if(listConIdNodos.idSeleccionado()==null)
				nodoColor=Display.getCurrent().getSystemColor(SWT.COLOR_DARK_YELLOW);
			else nodoColor=colorTextoLabel;
			labelNodo.setForeground(nodoColor);
			// LocalizandoGrupoEvaluacion
			actualizarGrupoEvaluacion();
			// The group and student lists are enabled after being refilled for this evaluable.
			listConIdEvaluacionesGrupos.habilitar();
			listConIdEvaluacionesEstudiantes.habilitar();
			// Información del estudiante seleccionado
			actualizarNotaObservaciones();
			// Deleting is allowed for a single selection too.
			buttonBorrar.setEnabled(true);
		}
	}//actualizarDatosEvaluable
	/** Rellena los estudiantes del grupo-evaluación seleccionado y carga su nota. */
	private void actualizarEstudiantesEvaluacion(){
		// Without a selected group the student list is emptied, and the mark is refreshed anyway.
		if(listConIdEvaluacionesGrupos.idSeleccionado()!=null){
			listConIdEvaluacionesEstudiantes.rellenarEstudiantesGrupoEval(
				listConIdEvaluables.idSeleccionado(),
				listConIdEvaluacionesGrupos.idSeleccionado()
			);
		}else listConIdEvaluacionesEstudiantes.borrar();
		// Runs on every path, so mark and observations always match the student list.
		actualizarNotaObservaciones();
	}//actualizarEstudiantesEvaluacion
	/** Rellena listConIdEvaluacionesGrupos con los grupos-evaluación del evaluable seleccionado,
	 * reseleccionando el que estaba seleccionado, y actualiza el resto de componentes. */
	public void actualizarGrupoEvaluacion(){
		// The old id is read before borrar(), which would drop the selection.
		String idAntiguo=listConIdEvaluacionesGrupos.idSeleccionado();
		listConIdEvaluacionesGrupos.borrar();
		listConIdEvaluacionesGrupos.rellenarGrupoEvalEvaluable(
			listConIdEvaluables.idSeleccionado()
		);
		// The old group is reselected only if it is still in the refilled list. A deleted group
		// leaves nothing selected.
		if(idAntiguo!=null) listConIdEvaluacionesGrupos.seleccionarId(idAntiguo);
		// seleccionando a su vez los estudiantes de ese grupo y el nombre de abajo
		actualizarNombreNuevoBorrar();
		actualizarEstudiantesEvaluacion();
		// Actualizando el combo de mover a
		comboConIdEvaluacionesMoverA.rellenarConListaSalvoSeleccionado(
			listConIdEvaluacionesGrupos,""
		);
		// The move-to combo is usable only when there is at least one other choice.
		if(comboConIdEvaluacionesMoverA.numeroElementos()>0)
			comboConIdEvaluacionesMoverA.habilitar();
		else
			comboConIdEvaluacionesMoverA.deshabilitar();
	}//actualizaGrupoEvaluacion
	/** Si sólo hay un estudiante seleccionado en la lista cargo su nota y sus observaciones. Si
	 * no tiene nota pongo la cadena vacía. */
	public void actualizarNotaObservaciones(){
		// Si hay más de un estudiante seleccionado no se muestra nota
		if(listConIdEvaluacionesEstudiantes.idSeleccionados().size()>1){
			// A mark cannot be shown or typed for several students at once, so it is blanked and
			// disabled. The observations keep their text.
			TextoDemorado.modificaSinActualizar(textEvaluacionesNota,"");
			textEvaluacionesNota.setEnabled(false);
		}
		// De otra forma
		else{
			// With zero or one student selected the mark field is enabled. Zero students means the
			// lookup is done with a null student id.
			textEvaluacionesNota.setEnabled(true);
			String nota=PCuaderno.MiPCuaderno.bbdd
				.consultarEvalNota(
					listConIdEvaluables.idSeleccionado(),
					listConIdEvaluacionesEstudiantes.idSeleccionado()
				);
			// A stored mark is parsed as a double and reformatted, e.g. a stored "7.5" goes
			// through Numero.cadenaDecimal. A malformed value would throw NumberFormatException.
			if(nota!=null){
				TextoDemorado.modificaSinActualizar(
					textEvaluacionesNota,
					Numero.cadenaDecimal(Double.parseDouble(nota))
				);
				TextoDemorado.modificaSinActualizar(
					textAreaEvaluacionesObservaciones,
					PCuaderno.MiPCuaderno.bbdd.consultarEvalObservaciones(
						listConIdEvaluables.idSeleccionado(),
						listConIdEvaluacionesEstudiantes.idSeleccionado()
					)
				);
			}else{
				// No evaluation for this student: mark and observations are blanked and the
				// observations are disabled.
				TextoDemorado.modificaSinActualizar(textEvaluacionesNota,"");
				TextoDemorado.modificaSinActualizar(textAreaEvaluacionesObservaciones,"");
				textAreaEvaluacionesObservaciones.setEnabled(false);
			}
		}
	}//actualizarNotaObservaciones
	/** Pone el nombre del grupo seleccionado y habilita los botones nuevo/borrar según haya
	 * grupo seleccionado. El id "" se trata como sin grupo. */
	private void actualizarNombreNuevoBorrar(){
		// An id of "" is the no-group entry and behaves like no selection. Only then can a new
		// group be created.
		if(listConIdEvaluacionesGrupos.idSeleccionado()==null
				||listConIdEvaluacionesGrupos.idSeleccionado().equals("")){
			TextoDemorado.modificaSinActualizar(textEvaluacionGrupoNombre,"");
			textEvaluacionGrupoNombre.setEnabled(false);
			buttonEvaluacionesBorrarGrupo.setEnabled(false);
			buttonEvaluacionesNuevoGrupo.setEnabled(true);
		}else{
			// The group name is the list text of the selected group. "New" is disabled while a
			// group is selected.
			TextoDemorado.modificaSinActualizar(textEvaluacionGrupoNombre,listConIdEvaluacionesGrupos.elementoSeleccionado());
			buttonEvaluacionesBorrarGrupo.setEnabled(true);
			buttonEvaluacionesNuevoGrupo.setEnabled(false);
		}
	}//actualizarNombreNuevoBorrar
}//class Evaluable
