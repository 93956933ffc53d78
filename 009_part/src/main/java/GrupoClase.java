/*
 * Manages classes and the subjects taught in each. The left list holds the classes and the right
 * one the subjects of the selected class. Selecting a class loads its group text and its subjects.
 * Selecting a subject makes it the working materia-clase, which actualizarMaterias keeps selected.
 * Every class edit goes through actualizar(String), which refills the subject list right after the
 * class list, so both lists follow the class selection. The static boton helper is also used by
 * the other tabs.
 */
import java.util.Vector;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;

/** Ficha de las clases (nivel y grupo) y de las materias que se dan en cada una. */
public class GrupoClase extends Composite {

	private ListConId listConIdClases;
	private ListConId listConIdMaterias;
	private Text textGrupo;

	public GrupoClase(Composite parent, int style) {
		super(parent, style);
		PCuaderno p = PCuaderno.MiPCuaderno;
		setLayout(new GridLayout(5, false));
		List listClases = new List(this, SWT.BORDER | SWT.V_SCROLL);
		// The class list takes three of the five grid columns and the subject list the other two;
		// the next row holds the label, the group text, the class buttons and then the subject
		// buttons spanning two cells.
		listClases.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 3, 1));
		listConIdClases = new ListConId(listClases);
		List listMaterias = new List(this, SWT.BORDER | SWT.V_SCROLL);
		listMaterias.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 2, 1));
		listConIdMaterias = new ListConId(listMaterias);
		new Label(this, SWT.NONE).setText(p.mensajes.getString("Group"));
		textGrupo = new Text(this, SWT.BORDER);
		textGrupo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		Composite botones = new Composite(this, SWT.NONE);
		botones.setLayout(new GridLayout(3, true));
		boton(botones, "Add", new Runnable() {
			public void run() {
				// The level is picked in a separate dialog; a null answer is treated as cancelled,
				// and a blank group also skips the insert.
				String idNivel = new ElegirDeUnList(getShell(), p.tituloClase, p.mensajes.getString("Level"), p.bbdd.consultarNiveles()).open();
				if (idNivel != null && !textGrupo.getText().trim().equals("")) {
					// Passing the new id makes the refilled list select the class just created.
					actualizar(p.bbdd.insertar("clase", "id_nivel,grupo", idNivel, textGrupo.getText().trim()));
				}
			}
		});
		boton(botones, "Modify", new Runnable() {
			public void run() {
				if (listConIdClases.idSeleccionado() != null && !textGrupo.getText().trim().equals("")) {
					// Only the group column is written; the class keeps its level.
					p.bbdd.modificar("clase", listConIdClases.idSeleccionado(), "grupo", textGrupo.getText().trim());
					actualizar(listConIdClases.idSeleccionado());
				}
			}
		});
		boton(botones, "Delete", new Runnable() {
			public void run() {
				if (listConIdClases.idSeleccionado() != null) {
					p.bbdd.borrar("clase", listConIdClases.idSeleccionado());
					// With null, seleccionarId clears the selection, so the subject list is
					// refilled with no class selected.
					actualizar(null);
				}
			}
		});
		Composite botonesMateria = new Composite(this, SWT.NONE);
		botonesMateria.setLayout(new GridLayout(2, true));
		botonesMateria.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 2, 1));
		boton(botonesMateria, "AddSubject", new Runnable() {
			public void run() {
				Vector<Vector<String>> clase = p.bbdd.consultarClase(null, listConIdClases.idSeleccionado());
				if (clase.size() > 0) {
					// Column 4 of the class row is passed as the level, so the choice offered is
					// the subjects of that class's level.
					String idMateria = new ElegirDeUnList(getShell(), p.tituloClase, p.mensajes.getString("Subject"), p.bbdd.consultarMateriasNivel(clase.get(0).get(4))).open();
					if (idMateria != null) {
						String id = p.bbdd.insertar("materia_clase", "id_materia,id_clase", idMateria, listConIdClases.idSeleccionado());
						// Making the new link the working materia-clase is what lets
						// actualizarMaterias select it right afterwards.
						MateriaClase.fijarMateriaClase(id);
						actualizarMaterias();
					}
				}
			}
		});
		boton(botonesMateria, "DeleteSubject", new Runnable() {
			public void run() {
				if (listConIdMaterias.idSeleccionado() != null) {
					p.bbdd.borrar("materia_clase", listConIdMaterias.idSeleccionado());
					actualizarMaterias();
				}
			}
		});
		listClases.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event e) {
				Vector<Vector<String>> clase = p.bbdd.consultarClase(null, listConIdClases.idSeleccionado());
				// Column 3 of the class row is the group text.
				textGrupo.setText(clase.size() > 0 ? clase.get(0).get(3) : "");
				actualizarMaterias();
			}
		});
		// La materia elegida pasa a ser la materia-clase de trabajo
		listMaterias.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event e) {
				MateriaClase.fijarMateriaClase(listConIdMaterias.idSeleccionado());
			}
		});
		actualizar();
	}

	/**
	 * Shared by Evento and Horario as well: the key is looked up in the message bundle for the
	 * label, the button fills its cell horizontally, and accion runs on each selection.
	 */
	static Button boton(Composite parent, String clave, Runnable accion) {
		Button b = new Button(parent, SWT.NONE);
		b.setText(PCuaderno.MiPCuaderno.mensajes.getString(clave));
		b.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		b.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event e) {
				accion.run();
			}
		});
		return b;
	}

	/** Relee las clases; queda seleccionada la de la materia-clase de trabajo. */
	public void actualizar() {
		// The current selection wins; the working class is used only when nothing is selected, as
		// on the first build.
		actualizar(listConIdClases.idSeleccionado() != null ? listConIdClases.idSeleccionado() : MateriaClase.getIdClaseDeTrabajo());
	}

	private void actualizar(String idClase) {
		Vector<Vector<String>> filas = new Vector<Vector<String>>();
		Vector<Vector<String>> clases = PCuaderno.MiPCuaderno.bbdd.consultarClase(null, null);
		for (int i = 0; i < clases.size(); i++) {
			Vector<String> c = clases.get(i);
			Vector<String> f = new Vector<String>();
			f.add(c.get(0));
			f.add(MateriaClase.formaClase(c.get(0)));
			filas.add(f);
		}
		listConIdClases.rellenar(filas);
		// seleccionarId deselects first, overriding whatever selection rellenar carried over.
		listConIdClases.seleccionarId(idClase);
		actualizarMaterias();
	}

	private void actualizarMaterias() {
		listConIdMaterias.rellenar(PCuaderno.MiPCuaderno.bbdd.consultarMateriasClase(listConIdClases.idSeleccionado()));
		// If the working materia-clase is not among this class's subjects, nothing is selected.
		listConIdMaterias.seleccionarId(MateriaClase.getIdMateriaClaseDeTrabajo());
	}
}
