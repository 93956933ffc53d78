/*
 * Manages the students enrolled in each class. The combo lists every class and decides which
 * students the list shows; picking a student copies surname and name from the stored row into the
 * two fields. Add, Modify and Delete write through bbdd and reload the list. actualizar rebuilds
 * the class combo while keeping the chosen class where it still exists, and the constructor ends
 * by calling it.
 */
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

/** Ficha de la matricula: los estudiantes de cada clase. */
public class Matricula extends Composite {

	private ComboConId comboConIdClase;
	private ListConId listConIdEstudiantes;
	private Text textApellidos;
	private Text textNombre;

	public Matricula(Composite parent, int style) {
		super(parent, style);
		PCuaderno p = PCuaderno.MiPCuaderno;
		setLayout(new GridLayout(4, false));
		Combo comboClase = new Combo(this, SWT.READ_ONLY);
		comboClase.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 4, 1));
		comboConIdClase = new ComboConId(comboClase);
		comboClase.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event e) {
				// Changing class only reloads the students; the two fields keep their text.
				actualizarEstudiantes();
			}
		});
		List listEstudiantes = new List(this, SWT.BORDER | SWT.V_SCROLL);
		listEstudiantes.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 4, 1));
		listConIdEstudiantes = new ListConId(listEstudiantes);
		listEstudiantes.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event e) {
				// The class's students are read again and columns 1 and 2 of the row with the
				// selected id fill the surname and name fields.
				Vector<Vector<String>> estudiantes = p.bbdd.consultarEstudiantesClase(comboConIdClase.idSeleccionado());
				for (int i = 0; i < estudiantes.size(); i++) {
					Vector<String> f = estudiantes.get(i);
					if (f.get(0).equals(listConIdEstudiantes.idSeleccionado())) {
						textApellidos.setText(f.get(1));
						textNombre.setText(f.get(2));
					}
				}
			}
		});
		new Label(this, SWT.NONE).setText(p.mensajes.getString("Surname"));
		textApellidos = new Text(this, SWT.BORDER);
		textApellidos.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		new Label(this, SWT.NONE).setText(p.mensajes.getString("Name"));
		textNombre = new Text(this, SWT.BORDER);
		textNombre.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		// Three equal columns hold the three buttons, and the row spans the four columns of the
		// page.
		Composite botones = new Composite(this, SWT.NONE);
		botones.setLayout(new GridLayout(3, true));
		botones.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 4, 1));
		GrupoClase.boton(botones, "Add", new Runnable() {
			public void run() {
				// A class and a surname are required; the name may be blank.
				if (comboConIdClase.idSeleccionado() != null && !textApellidos.getText().trim().equals("")) {
					String id = p.bbdd.insertarEstudiante(comboConIdClase.idSeleccionado(), textApellidos.getText().trim(), textNombre.getText().trim());
					actualizarEstudiantes();
					// The new student is selected, so a Modify right after Add changes that
					// student, e.g. 'Lopez, Lu' becomes 'Lopez, Luis' when only the name is
					// edited.
					listConIdEstudiantes.seleccionarId(id);
				}
			}
		});
		GrupoClase.boton(botones, "Modify", new Runnable() {
			public void run() {
				if (listConIdEstudiantes.idSeleccionado() != null && !textApellidos.getText().trim().equals("")) {
					// As with Add, a blank surname stops the change, and both columns are
					// rewritten from the two fields.
					p.bbdd.modificar("estudiante", listConIdEstudiantes.idSeleccionado(), "apellidos,nombre", textApellidos.getText().trim(), textNombre.getText().trim());
					actualizarEstudiantes();
				}
			}
		});
		GrupoClase.boton(botones, "Delete", new Runnable() {
			public void run() {
				if (listConIdEstudiantes.idSeleccionado() != null) {
					p.bbdd.borrarEstudiante(listConIdEstudiantes.idSeleccionado());
					actualizarEstudiantes();
				}
			}
		});
		actualizar();
	}

	/** Relee las clases (seleccionando la de trabajo si no habia otra) y sus estudiantes. */
	public void actualizar() {
		// The selected id is taken before borrar empties the combo; with nothing selected, as on
		// the first call, the working class from MateriaClase is used instead.
		String id = comboConIdClase.idSeleccionado() != null ? comboConIdClase.idSeleccionado() : MateriaClase.getIdClaseDeTrabajo();
		comboConIdClase.borrar();
		Vector<Vector<String>> clases = PCuaderno.MiPCuaderno.bbdd.consultarClase(null, null);
		// Each item shows the class as MateriaClase.formaClase formats it, e.g. '1º ESO B', with
		// its id kept beside it.
		for (int i = 0; i < clases.size(); i++) comboConIdClase.addElemento(clases.get(i).get(0), MateriaClase.formaClase(clases.get(i).get(0)));
		comboConIdClase.seleccionarId(id);
		// If the kept id is not among the classes, e.g. a deleted class or null, the first class
		// is chosen.
		if (comboConIdClase.idSeleccionado() == null) comboConIdClase.seleccionarPrimero();
		actualizarEstudiantes();
	}

	private void actualizarEstudiantes() {
		listConIdEstudiantes.rellenar(ListConId.textoEstudiantes(PCuaderno.MiPCuaderno.bbdd.consultarEstudiantesClase(comboConIdClase.idSeleccionado())));
	}
}
