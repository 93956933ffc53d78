/*
 * Edits the weekly time slots of one materia-clase. The top combo chooses the materia-clase and
 * sets it as the shared working one. The list below shows its slots. The day combo and the start
 * and end fields hold the values that Add and Modify write once valores has checked them.
 * Selecting a slot copies its stored values back into those fields, and each change refills the
 * slot list from the database.
 */
import java.text.DateFormatSymbols;
import java.util.Calendar;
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

/** Ficha del horario: las unidades horarias (dia, inicio y fin) de cada materia-clase. */
public class Horario extends Composite {

	/** Dias de la semana del combo, de lunes a domingo (Calendar.DAY_OF_WEEK). */
	private static final int[] dias = { Calendar.MONDAY, Calendar.TUESDAY, Calendar.WEDNESDAY, Calendar.THURSDAY, Calendar.FRIDAY, Calendar.SATURDAY, Calendar.SUNDAY };
	/**
	 * getWeekdays is indexed by the Calendar day constants, with index 0 unused, so
	 * nombresDias[Calendar.MONDAY] is Monday's name in the default locale; combo position i stands
	 * for dias[i].
	 */
	private static final String[] nombresDias = new DateFormatSymbols().getWeekdays();

	private ComboConId comboConIdMateriaClase;
	private ListConId listConIdUH;
	private Combo comboDia;
	private Text textInicio;
	private Text textFin;

	public Horario(Composite parent, int style) {
		super(parent, style);
		PCuaderno p = PCuaderno.MiPCuaderno;
		setLayout(new GridLayout(6, false));
		Combo comboMateriaClase = new Combo(this, SWT.READ_ONLY);
		comboMateriaClase.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 6, 1));
		comboConIdMateriaClase = new ComboConId(comboMateriaClase);
		comboMateriaClase.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event e) {
				// Sets the shared working materia-clase before the slots of the new choice are
				// loaded.
				MateriaClase.fijarMateriaClase(comboConIdMateriaClase.idSeleccionado());
				actualizarUH();
			}
		});
		List listUH = new List(this, SWT.BORDER | SWT.V_SCROLL);
		listUH.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 6, 1));
		listConIdUH = new ListConId(listUH);
		new Label(this, SWT.NONE).setText(p.mensajes.getString("Day"));
		comboDia = new Combo(this, SWT.READ_ONLY);
		for (int i = 0; i < dias.length; i++) comboDia.add(nombresDias[dias[i]]);
		// Monday is the default day.
		comboDia.select(0);
		new Label(this, SWT.NONE).setText(p.mensajes.getString("Start"));
		textInicio = new Text(this, SWT.BORDER);
		textInicio.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		new Label(this, SWT.NONE).setText(p.mensajes.getString("End"));
		textFin = new Text(this, SWT.BORDER);
		textFin.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		Composite botones = new Composite(this, SWT.NONE);
		botones.setLayout(new GridLayout(3, true));
		botones.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 6, 1));
		GrupoClase.boton(botones, "Add", new Runnable() {
			public void run() {
				Object[] v = valores();
				if (v != null && comboConIdMateriaClase.idSeleccionado() != null) {
					// Stored values are the Calendar day constant, then start hour and minute,
					// then end hour and minute.
					String id = p.bbdd.insertar("uh", "id_materia_clase,dia,hora_ini,min_ini,hora_fin,min_fin", comboConIdMateriaClase.idSeleccionado(), v[0], v[1], v[2], v[3], v[4]);
					actualizarUH();
					// The new slot is selected after the refill, because rellenar only restores
					// ids that were selected before.
					listConIdUH.seleccionarId(id);
				}
			}
		});
		GrupoClase.boton(botones, "Modify", new Runnable() {
			public void run() {
				Object[] v = valores();
				if (v != null && listConIdUH.idSeleccionado() != null) {
					// The array from valores supplies the five named columns in the same order.
					p.bbdd.modificar("uh", listConIdUH.idSeleccionado(), "dia,hora_ini,min_ini,hora_fin,min_fin", v);
					actualizarUH();
				}
			}
		});
		GrupoClase.boton(botones, "Delete", new Runnable() {
			public void run() {
				if (listConIdUH.idSeleccionado() != null) {
					p.bbdd.borrar("uh", listConIdUH.idSeleccionado());
					actualizarUH();
				}
			}
		});
		listUH.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event e) {
				Vector<Vector<String>> uhs = p.bbdd.consultarUHMateriaClase(comboConIdMateriaClase.idSeleccionado());
				for (int j = 0; j < uhs.size(); j++) {
					Vector<String> uh = uhs.get(j);
					if (uh.get(0).equals(listConIdUH.idSeleccionado())) {
						// Maps the stored Calendar day constant back to its combo position, e.g.
						// Calendar.WEDNESDAY (4) is position 2.
						for (int i = 0; i < dias.length; i++) if (dias[i] == Integer.parseInt(uh.get(1))) comboDia.select(i);
						textInicio.setText(Fecha.formaHora(uh.get(2), uh.get(3)));
						textFin.setText(Fecha.formaHora(uh.get(4), uh.get(5)));
					}
				}
			}
		});
		actualizar();
	}

	/** Dia, hora y minuto de inicio y de fin de los campos, o null si las horas no son validas. */
	private Object[] valores() {
		// Expects "h:mm". Text without a colon gives a one-element array whose [1] throws, and
		// non-numeric parts throw too; both are caught below and return null.
		String[] i = textInicio.getText().trim().split(":");
		String[] f = textFin.getText().trim().split(":");
		try {
			Integer[] v = { dias[comboDia.getSelectionIndex()], Integer.valueOf(i[0]), Integer.valueOf(i[1]), Integer.valueOf(f[0]), Integer.valueOf(f[1]) };
			// Start must be strictly before end in minutes, with the end hour below 24 and both
			// minutes below 60: "9:05" to "9:55" gives 545 < 595 and passes, while "10:00" to
			// "9:00" gives 600 < 540 and is rejected.
			return v[1] * 60 + v[2] < v[3] * 60 + v[4] && v[3] < 24 && v[2] < 60 && v[4] < 60 ? v : null;
		} catch (RuntimeException e) {
			return null;
		}
	}

	public void actualizar() {
		// false adds no empty first entry; the working materia-clase is selected if present,
		// otherwise none, and the slot list follows that selection.
		comboConIdMateriaClase.rellenarMateriaClase(false);
		actualizarUH();
	}

	private void actualizarUH() {
		Vector<Vector<String>> filas = new Vector<Vector<String>>();
		Vector<Vector<String>> uhs = PCuaderno.MiPCuaderno.bbdd.consultarUHMateriaClase(comboConIdMateriaClase.idSeleccionado());
		for (int i = 0; i < uhs.size(); i++) {
			Vector<String> uh = uhs.get(i);
			Vector<String> f = new Vector<String>();
			f.add(uh.get(0));
			// The label is the day name plus the time range, e.g. Monday 09:05-09:55 in an English
			// locale.
			f.add(nombresDias[Integer.parseInt(uh.get(1))] + " " + Fecha.formaHora(uh.get(2), uh.get(3)) + "-" + Fecha.formaHora(uh.get(4), uh.get(5)));
			filas.add(f);
		}
		listConIdUH.rellenar(filas);
	}
}
