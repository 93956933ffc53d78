/*
 * Edits the programme of the working subject as a tree of nodes, plus the minutes each node takes
 * in the working class. The combo sets the working subject-class through MateriaClase, and every
 * read and write here then takes the subject or class id from MateriaClase again. actualizarNodos
 * walks the tree from its roots into a flat list, indenting each level and recording each node's
 * parent in padres, which Add needs to insert beside the selected node. Picking a row puts its
 * bare text and its minutes for the class into the two fields.
 */
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;

/** Ficha de la programacion: arbol de nodos (temas, apartados...) de la materia y minutos de
 * cada nodo en la clase de la materia-clase elegida. */
public class Programacion extends Composite {

	private ComboConId comboConIdMateriaClase;
	private ListConId listConIdNodos;
	private Text textNodo;
	private Text textMinutos;
	/** Padre de cada nodo de la lista. */
	private Map<String, String> padres = new HashMap<String, String>();

	public Programacion(Composite parent, int style) {
		super(parent, style);
		PCuaderno p = PCuaderno.MiPCuaderno;
		setLayout(new GridLayout(4, false));
		Combo comboMateriaClase = new Combo(this, SWT.READ_ONLY);
		comboMateriaClase.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 4, 1));
		comboConIdMateriaClase = new ComboConId(comboMateriaClase);
		comboMateriaClase.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event e) {
				// The working subject-class is set before the reload, because actualizarNodos
				// reads the subject and class from MateriaClase.
				MateriaClase.fijarMateriaClase(comboConIdMateriaClase.idSeleccionado());
				actualizarNodos();
			}
		});
		List listNodos = new List(this, SWT.BORDER | SWT.V_SCROLL);
		listNodos.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 4, 1));
		listConIdNodos = new ListConId(listNodos);
		new Label(this, SWT.NONE).setText(p.mensajes.getString("Text"));
		textNodo = new Text(this, SWT.BORDER);
		textNodo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		new Label(this, SWT.NONE).setText(p.mensajes.getString("Minutes"));
		textMinutos = new Text(this, SWT.BORDER);
		Composite botones = new Composite(this, SWT.NONE);
		botones.setLayout(new GridLayout(4, true));
		botones.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 4, 1));
		// Añadir: al mismo nivel que el nodo seleccionado; añadir hijo: debajo de el
		GrupoClase.boton(botones, "Add", new Runnable() {
			public void run() {
				// Node ids are the keys of padres, so with no row selected the lookup on null
				// finds nothing and the new node becomes a root; otherwise it gets the selected
				// node's parent.
				insertar(padres.get(listConIdNodos.idSeleccionado()));
			}
		});
		GrupoClase.boton(botones, "AddChild", new Runnable() {
			public void run() {
				// A child needs a selected node to hang under.
				if (listConIdNodos.idSeleccionado() != null) insertar(listConIdNodos.idSeleccionado());
			}
		});
		GrupoClase.boton(botones, "Modify", new Runnable() {
			public void run() {
				String id = listConIdNodos.idSeleccionado();
				if (id != null && !textNodo.getText().trim().equals("")) {
					p.bbdd.modificar("programacion_nodo", id, "texto", textNodo.getText().trim());
					// The text belongs to the node, shared by all classes of the subject, while
					// the minutes are stored for the node and the working class only.
					p.bbdd.modificarProgramacionDuracion(id, MateriaClase.getIdClaseDeTrabajo(), Numero.numeroEntero(textMinutos.getText()));
					actualizarNodos();
				}
			}
		});
		GrupoClase.boton(botones, "Delete", new Runnable() {
			public void run() {
				if (listConIdNodos.idSeleccionado() != null) {
					p.bbdd.borrarProgramacionNodo(listConIdNodos.idSeleccionado());
					actualizarNodos();
				}
			}
		});
		listNodos.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event e) {
				String id = listConIdNodos.idSeleccionado();
				// Strips the indentation and the minutes suffix that anadirHijos added, e.g. "
				// Lesson 1.1 [60']" gives 'Lesson 1.1'.
				textNodo.setText(listConIdNodos.elementoSeleccionado().replaceAll("^ *", "").replaceAll(" \\[\\d+'\\]$", ""));
				Vector<Vector<String>> duracion = p.bbdd.consultarProgramacionDuracionNodo(id, MateriaClase.getIdClaseDeTrabajo());
				// Column 2 of the first duration row holds the minutes; without a row for this
				// class the field is cleared.
				textMinutos.setText(duracion.size() > 0 ? duracion.get(0).get(2) : "");
			}
		});
		actualizar();
	}

	private void insertar(String idPadre) {
		String idMateria = MateriaClase.getIdMateriaDeTrabajo();
		if (idMateria != null && !textNodo.getText().trim().equals("")) {
			BBDD bbdd = PCuaderno.MiPCuaderno.bbdd;
			// The new node's orden is the count of siblings it already has, so it goes last: under
			// a parent with two children it gets 2.
			int orden = bbdd.consultarProgramacionNodoHijos(idPadre, idMateria).size();
			String id = bbdd.insertar("programacion_nodo", "id_padre,id_materia,orden,texto", idPadre, idMateria, orden, textNodo.getText().trim());
			// Minutes are stored for the new node in the working class at once, from the same
			// field the list suffix is built from.
			bbdd.modificarProgramacionDuracion(id, MateriaClase.getIdClaseDeTrabajo(), Numero.numeroEntero(textMinutos.getText()));
			actualizarNodos();
			// Selecting the new node lets Add child or Modify act on it next.
			listConIdNodos.seleccionarId(id);
		}
	}

	public void actualizar() {
		comboConIdMateriaClase.rellenarMateriaClase(false);
		actualizarNodos();
	}

	/** Relee el arbol de la materia de trabajo, sangrando cada nivel y con los minutos en la clase. */
	private void actualizarNodos() {
		Vector<Vector<String>> filas = new Vector<Vector<String>>();
		// padres is rebuilt along with the list, so it holds only the nodes now listed.
		padres.clear();
		anadirHijos(filas, null, "");
		listConIdNodos.rellenar(filas);
	}

	/**
	 * Adds the children of idPadre in the order the query returns them, each followed at once by
	 * all its descendants with two more spaces of indentation, so the list reads as the tree in
	 * pre-order; each node costs one children query and one duration query.
	 */
	private void anadirHijos(Vector<Vector<String>> filas, String idPadre, String sangria) {
		BBDD bbdd = PCuaderno.MiPCuaderno.bbdd;
		Vector<Vector<String>> hijos = bbdd.consultarProgramacionNodoHijos(idPadre, MateriaClase.getIdMateriaDeTrabajo());
		for (int i = 0; i < hijos.size(); i++) {
			Vector<String> n = hijos.get(i);
			Vector<Vector<String>> duracion = bbdd.consultarProgramacionDuracionNodo(n.get(0), MateriaClase.getIdClaseDeTrabajo());
			Vector<String> fila = new Vector<String>();
			fila.add(n.get(0));
			// Column 4 holds the node text; the minutes suffix appears only when the node has a
			// duration row for the class, e.g. "  Lesson 1.1 [60']" one level down.
			fila.add(sangria + n.get(4) + (duracion.size() > 0 ? " [" + duracion.get(0).get(2) + "']" : ""));
			filas.add(fila);
			padres.put(n.get(0), idPadre);
			anadirHijos(filas, n.get(0), sangria + "  ");
		}
	}
}
