/*
 * An SWT panel for the working subject's course calendar, with two groups side by side: partial
 * periods with a from and a to date, and non-teaching days with a date, a description and an
 * optional link to the working class. Each Add, Modify or Delete button writes through PCuaderno's
 * shared bbdd and then calls actualizar, which reloads the program-wide partials and non-teaching
 * days and refills both lists from the database. Selecting a list entry copies its stored values
 * back into the fields. A Settings button opens the configuration dialog and then reloads the
 * configuration and the dates.
 */
import java.util.Calendar;
import java.util.Vector;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.DateTime;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;

/** Ficha del calendario: parciales del curso, dias no lectivos y configuracion del curso. */
public class Calendario extends Composite {

	/**
	 * Modify and Delete act only when idSeleccionado on these wrappers returns a non-null id.
	 */
	private ListConId listConIdParciales;
	private DateTime dateDesde;
	private DateTime dateHasta;
	private ListConId listConIdNoLectivos;
	private DateTime dateNoLectivo;
	private Text textNoLectivo;
	private Button checkClase;

	public Calendario(Composite parent, int style) {
		super(parent, style);
		// The shared PCuaderno instance supplies the messages and the database used by every
		// handler below.
		PCuaderno p = PCuaderno.MiPCuaderno;
		// Two equal columns put the two groups side by side; the Settings button then takes the
		// next cell.
		setLayout(new GridLayout(2, true));
		// Parciales
		Group groupParciales = new Group(this, SWT.NONE);
		groupParciales.setText(p.mensajes.getString("Partials"));
		groupParciales.setLayout(new GridLayout(2, false));
		groupParciales.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		List listParciales = new List(groupParciales, SWT.BORDER | SWT.V_SCROLL);
		// The list spans both columns, so the two date pickers after it share one row.
		listParciales.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 2, 1));
		listConIdParciales = new ListConId(listParciales);
		dateDesde = new DateTime(groupParciales, SWT.DATE | SWT.DROP_DOWN);
		dateHasta = new DateTime(groupParciales, SWT.DATE | SWT.DROP_DOWN);
		Composite botonesParciales = botones(groupParciales);
		GrupoClase.boton(botonesParciales, "Add", new Runnable() {
			public void run() {
				// Dates are stored at midnight through fecha(DateTime), in the order fecha_ini,
				// fecha_fin.
				p.bbdd.insertar("parcial", "fecha_ini,fecha_fin", fecha(dateDesde), fecha(dateHasta));
				// Each change is followed by actualizar, so the list and the program-wide partials
				// match the database.
				actualizar();
			}
		});
		GrupoClase.boton(botonesParciales, "Modify", new Runnable() {
			public void run() {
				if (listConIdParciales.idSeleccionado() != null) {
					p.bbdd.modificar("parcial", listConIdParciales.idSeleccionado(), "fecha_ini,fecha_fin", fecha(dateDesde), fecha(dateHasta));
					actualizar();
				}
			}
		});
		GrupoClase.boton(botonesParciales, "Delete", new Runnable() {
			public void run() {
				if (listConIdParciales.idSeleccionado() != null) {
					p.bbdd.borrar("parcial", listConIdParciales.idSeleccionado());
					actualizar();
				}
			}
		});
		listParciales.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event e) {
				// The subject and the selected id are passed; columns 2 to 4 and 5 to 7 of each
				// row build the from and to dates, so if several rows came back the last would set
				// the pickers.
				Vector<Vector<String>> parciales = p.bbdd.consultarParcial(MateriaClase.getIdMateriaDeTrabajo(), listConIdParciales.idSeleccionado());
				for (int i = 0; i < parciales.size(); i++) {
					Vector<String> f = parciales.get(i);
					fecha(dateDesde, Fecha.fecha(f.get(2), f.get(3), f.get(4)));
					fecha(dateHasta, Fecha.fecha(f.get(5), f.get(6), f.get(7)));
				}
			}
		});
		// Dias no lectivos
		Group groupNoLectivos = new Group(this, SWT.NONE);
		groupNoLectivos.setText(p.mensajes.getString("NonTeachingDays"));
		groupNoLectivos.setLayout(new GridLayout(2, false));
		groupNoLectivos.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		List listNoLectivos = new List(groupNoLectivos, SWT.BORDER | SWT.V_SCROLL);
		listNoLectivos.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 2, 1));
		listConIdNoLectivos = new ListConId(listNoLectivos);
		dateNoLectivo = new DateTime(groupNoLectivos, SWT.DATE | SWT.DROP_DOWN);
		textNoLectivo = new Text(groupNoLectivos, SWT.BORDER);
		textNoLectivo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		// When checked, the day is saved with the working class's id; when unchecked, id_clase is
		// null.
		checkClase = new Button(groupNoLectivos, SWT.CHECK);
		checkClase.setText(p.mensajes.getString("OnlyWorkingClass"));
		checkClase.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false, 2, 1));
		Composite botonesNoLectivos = botones(groupNoLectivos);
		GrupoClase.boton(botonesNoLectivos, "Add", new Runnable() {
			public void run() {
				p.bbdd.insertar("no_lectivo", "fecha,descripcion,id_clase", fecha(dateNoLectivo), textNoLectivo.getText(), claseNoLectivo());
				actualizar();
			}
		});
		GrupoClase.boton(botonesNoLectivos, "Modify", new Runnable() {
			public void run() {
				if (listConIdNoLectivos.idSeleccionado() != null) {
					p.bbdd.modificar("no_lectivo", listConIdNoLectivos.idSeleccionado(), "fecha,descripcion,id_clase", fecha(dateNoLectivo), textNoLectivo.getText(), claseNoLectivo());
					actualizar();
				}
			}
		});
		GrupoClase.boton(botonesNoLectivos, "Delete", new Runnable() {
			public void run() {
				if (listConIdNoLectivos.idSeleccionado() != null) {
					p.bbdd.borrar("no_lectivo", listConIdNoLectivos.idSeleccionado());
					actualizar();
				}
			}
		});
		listNoLectivos.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event e) {
				// consultarNoLectivos takes no id, so all days are read and scanned for the
				// selected id; columns 3, 2 and 1 go to Fecha.fecha in that order, the reverse of
				// the partials' column order.
				Vector<Vector<String>> noLectivos = p.bbdd.consultarNoLectivos();
				for (int i = 0; i < noLectivos.size(); i++) {
					Vector<String> f = noLectivos.get(i);
					if (f.get(0).equals(listConIdNoLectivos.idSeleccionado())) {
						fecha(dateNoLectivo, Fecha.fecha(f.get(3), f.get(2), f.get(1)));
						// A null description shows as empty text, and the box is ticked exactly
						// when column 5 is non-null.
						textNoLectivo.setText(f.get(4) == null ? "" : f.get(4));
						checkClase.setSelection(f.get(5) != null);
					}
				}
			}
		});
		// Configuracion del curso
		GrupoClase.boton(this, "Settings", new Runnable() {
			public void run() {
				// After the dialog, the configuration values are reloaded before Fecha is
				// initialised again.
				new Configuracion(getShell()).open();
				p.bbdd.configuracionValores();
				Fecha.inicializar();
			}
		});
		// Filling both lists here requires both groups above to exist, since actualizar writes
		// into both ListConId fields.
		actualizar();
	}

	/** Fila de tres botones bajo los campos del grupo. */
	private static Composite botones(Group group) {
		Composite botones = new Composite(group, SWT.NONE);
		// Three equal columns, one per button, with no side margin so the row lines up with the
		// fields above.
		GridLayout gl = new GridLayout(3, true);
		gl.marginWidth = 0;
		botones.setLayout(gl);
		// The button row spans both columns of the group.
		botones.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));
		return botones;
	}

	private String claseNoLectivo() {
		// A null result is what the insert and update store in id_clase for days that apply to
		// every class.
		return checkClase.getSelection() ? MateriaClase.getIdClaseDeTrabajo() : null;
	}

	/** Fecha a las 0:00 del DateTime. */
	static Calendar fecha(DateTime d) {
		Calendar c = Calendar.getInstance();
		// clear zeroes every field first, so no current time or milliseconds remain; DateTime
		// months are zero-based like Calendar's, so no adjustment is needed.
		c.clear();
		c.set(d.getYear(), d.getMonth(), d.getDay());
		return c;
	}

	/** Pone la fecha en el DateTime. */
	static void fecha(DateTime d, Calendar c) {
		// Only year, month and day are copied; the time of day in c is ignored.
		d.setDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
	}

	/** Relee parciales y dias no lectivos, tambien los que usa el resto del programa. */
	public void actualizar() {
		// Program-wide partials and non-teaching days are refreshed first; the lists below then
		// read the database again themselves.
		Parcial.defParciales();
		Fecha.actualizarDiasNoLectivosClase();
		PCuaderno p = PCuaderno.MiPCuaderno;
		Vector<Vector<String>> filas = new Vector<Vector<String>>();
		// A null id asks for all partials of the subject, where the selection listener asks for
		// one.
		Vector<Vector<String>> parciales = p.bbdd.consultarParcial(MateriaClase.getIdMateriaDeTrabajo(), null);
		for (int i = 0; i < parciales.size(); i++) {
			Vector<String> f = parciales.get(i);
			Vector<String> fila = new Vector<String>();
			fila.add(f.get(0));
			// Column 0 keeps the id, and rows are numbered from 1 by position, so the second
			// partial reads 2: followed by its from and to dates.
			fila.add((filas.size() + 1) + ": " + Fecha.formaFechaDia(Fecha.fecha(f.get(2), f.get(3), f.get(4))) + " - " + Fecha.formaFechaDia(Fecha.fecha(f.get(5), f.get(6), f.get(7))));
			filas.add(fila);
		}
		listConIdParciales.rellenar(filas);
		filas = new Vector<Vector<String>>();
		Vector<Vector<String>> noLectivos = p.bbdd.consultarNoLectivos();
		for (int i = 0; i < noLectivos.size(); i++) {
			Vector<String> f = noLectivos.get(i);
			Vector<String> fila = new Vector<String>();
			fila.add(f.get(0));
			// The row shows the date, the description (or nothing when it is null), and the
			// formatted class in parentheses only when one is set.
			fila.add(Fecha.formaFechaDia(Fecha.fecha(f.get(3), f.get(2), f.get(1))) + " " + (f.get(4) == null ? "" : f.get(4)) + (f.get(5) == null ? "" : " (" + MateriaClase.formaClase(f.get(5)) + ")"));
			filas.add(fila);
		}
		listConIdNoLectivos.rellenar(filas);
	}
}
