/*
 * Edits five name tables (teachings, degrees, levels, subjects, assessable types), each but the
 * first linked to a row of the table before it. The combo picks a row of tablas by its index, and
 * every handler reads that index again, so the combo items must stay in tablas order. The list
 * shows each row as nombres formats it, and picking a row copies its stored name into the text
 * field. Add, Modify and Delete write through bbdd and then call actualizar to reload the list. On
 * a linked table, Add first asks for the parent in an ElegirDeUnList dialog.
 */
import java.util.Vector;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;

/** Ficha de mantenimiento de las tablas de nombres: enseñanzas, titulos, niveles, materias y
 * tipos de evaluable, cada una con su padre (que se elige al añadir). */
public class Mantenimiento extends Composite {

	/** Tabla, columna del padre, tabla del padre, clave del mensaje con su nombre. */
	private static final String[][] tablas = { { "ensenanza", null, null, "Teachings" },
			{ "titulo", "id_ensenanza", "ensenanza", "Degrees" },
			{ "nivel", "id_titulo", "titulo", "Levels" },
			{ "materia", "id_nivel", "nivel", "Subjects" },
			{ "tipo_evaluable", "id_materia", "materia", "AssessableTypes" } };

	private Combo comboTabla;
	private ListConId listConIdFilas;
	private Text textNombre;

	public Mantenimiento(Composite parent, int style) {
		super(parent, style);
		PCuaderno p = PCuaderno.MiPCuaderno;
		setLayout(new GridLayout(4, false));
		comboTabla = new Combo(this, SWT.READ_ONLY);
		// Items are added in tablas order, so combo index i is row i of tablas; select(0) next
		// keeps getSelectionIndex from being -1 when actualizar runs at the end of the
		// constructor.
		for (int i = 0; i < tablas.length; i++) comboTabla.add(p.mensajes.getString(tablas[i][3]));
		comboTabla.select(0);
		comboTabla.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 4, 1));
		comboTabla.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event e) {
				// The list is emptied before it is refilled, so rows of the previously chosen
				// table do not stay in it.
				listConIdFilas.borrar();
				actualizar();
			}
		});
		List listFilas = new List(this, SWT.BORDER | SWT.V_SCROLL);
		listFilas.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 4, 1));
		listConIdFilas = new ListConId(listFilas);
		listFilas.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event e) {
				String[] t = tablas[comboTabla.getSelectionIndex()];
				Vector<Vector<String>> tabla = p.bbdd.consultarTabla(t[0], t[1], t[2]);
				// The name comes from the stored row, not from the shown text, so a name that
				// itself holds parentheses, such as 'Maths (advanced)' shown as 'Maths (advanced)
				// (1)', is copied whole and Modify writes it back unchanged.
				for (int i = 0; i < tabla.size(); i++) if (tabla.get(i).get(0).equals(listConIdFilas.idSeleccionado())) textNombre.setText(tabla.get(i).get(1));
			}
		});
		textNombre = new Text(this, SWT.BORDER);
		textNombre.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		GrupoClase.boton(this, "Add", new Runnable() {
			public void run() {
				String[] t = tablas[comboTabla.getSelectionIndex()];
				// A blank name stops Add before the parent dialog is opened.
				if (textNombre.getText().trim().equals("")) return;
				if (t[1] == null) {
					p.bbdd.insertar(t[0], "nombre", textNombre.getText().trim());
				} else {
					// El padre se elige de su tabla; un tipo de evaluable puede ser de todas las materias
					Vector<Vector<String>> padres = nombres(tablaDe(t[2]));
					// Assessable types get an extra entry labelled with the All message, put at
					// index 0 so it heads the dialog's list.
					if (t[0].equals("tipo_evaluable")) {
						Vector<String> todas = new Vector<String>();
						todas.add("");
						todas.add(p.mensajes.getString("All"));
						padres.add(0, todas);
					}
					// The dialog lists the parent table's rows as nombres formats them, e.g. a
					// level shown as '1 (ESO)', under the parent table's message name, and gives
					// back the id that is stored as the parent.
					String idPadre = new ElegirDeUnList(getShell(), p.tituloMantenimiento, p.mensajes.getString(tablaDe(t[2])[3]), padres).open();
					// Null means the dialog was left without a choice, e.g. by Cancel, and nothing
					// is inserted.
					if (idPadre == null) return;
					// The column list pairs with the values in order, e.g. "id_nivel,nombre"
					// receives the level id and then the subject name.
					p.bbdd.insertar(t[0], t[1] + ",nombre", idPadre, textNombre.getText().trim());
				}
				actualizar();
			}
		});
		GrupoClase.boton(this, "Modify", new Runnable() {
			public void run() {
				if (listConIdFilas.idSeleccionado() != null && !textNombre.getText().trim().equals("")) {
					// Only the name changes; the parent chosen at Add is kept.
					p.bbdd.modificar(tablas[comboTabla.getSelectionIndex()][0], listConIdFilas.idSeleccionado(), "nombre", textNombre.getText().trim());
					actualizar();
				}
			}
		});
		GrupoClase.boton(this, "Delete", new Runnable() {
			public void run() {
				if (listConIdFilas.idSeleccionado() != null) {
					p.bbdd.borrar(tablas[comboTabla.getSelectionIndex()][0], listConIdFilas.idSeleccionado());
					actualizar();
				}
			}
		});
		actualizar();
	}

	/**
	 * Finds the row of tablas for a table name; it is only called with a parent table name taken
	 * from tablas, so a row is found.
	 */
	private static String[] tablaDe(String nombre) {
		for (int i = 0; i < tablas.length; i++) if (tablas[i][0].equals(nombre)) return tablas[i];
		return null;
	}

	/** Filas de la tabla: id y "nombre (padre)". */
	private static Vector<Vector<String>> nombres(String[] t) {
		Vector<Vector<String>> filas = new Vector<Vector<String>>();
		// Each row read comes back as id, name and parent name; a null parent name adds no suffix,
		// so a teaching stays 'Secundaria' while a subject under level 1 shows as 'Mathematics
		// (1)'.
		Vector<Vector<String>> tabla = PCuaderno.MiPCuaderno.bbdd.consultarTabla(t[0], t[1], t[2]);
		for (int i = 0; i < tabla.size(); i++) {
			Vector<String> f = tabla.get(i);
			Vector<String> fila = new Vector<String>();
			fila.add(f.get(0));
			fila.add(f.get(1) + (f.get(2) == null ? "" : " (" + f.get(2) + ")"));
			filas.add(fila);
		}
		return filas;
	}

	public void actualizar() {
		// Reloads the rows of the table chosen in the combo; every change above ends by calling
		// it.
		listConIdFilas.rellenar(nombres(tablas[comboTabla.getSelectionIndex()]));
	}
}
