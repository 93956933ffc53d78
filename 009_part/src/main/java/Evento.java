/*
 * Edits the list of dated events. Each list row shows an event's date and description and carries
 * its id, and the date picker and text field hold the values that Add and Modify write. Every
 * write goes straight to the database and is followed by actualizar, which rebuilds the whole list
 * from a fresh query.
 */
import java.util.Vector;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.DateTime;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;

/** Ficha de los eventos: fecha y texto. */
public class Evento extends Composite {

	private ListConId listConIdEventos;
	private DateTime dateFecha;
	private Text textEvento;

	public Evento(Composite parent, int style) {
		super(parent, style);
		PCuaderno p = PCuaderno.MiPCuaderno;
		setLayout(new GridLayout(5, false));
		List listEventos = new List(this, SWT.BORDER | SWT.V_SCROLL);
		listEventos.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 5, 1));
		listConIdEventos = new ListConId(listEventos);
		dateFecha = new DateTime(this, SWT.DATE | SWT.DROP_DOWN);
		textEvento = new Text(this, SWT.BORDER);
		textEvento.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		GrupoClase.boton(this, "Add", new Runnable() {
			public void run() {
				// No check on the text, so an empty description is inserted as is.
				String id = p.bbdd.insertar("evento", "fecha,descripcion", Calendario.fecha(dateFecha), textEvento.getText());
				actualizar();
				// The new row is selected explicitly after the refill, since rellenar only
				// restores ids that were selected before the insert.
				listConIdEventos.seleccionarId(id);
			}
		});
		GrupoClase.boton(this, "Modify", new Runnable() {
			public void run() {
				if (listConIdEventos.idSeleccionado() != null) {
					p.bbdd.modificar("evento", listConIdEventos.idSeleccionado(), "fecha,descripcion", Calendario.fecha(dateFecha), textEvento.getText());
					// The edited event stays selected because rellenar reselects ids still
					// present; after Delete the removed id is gone, so nothing remains selected.
					actualizar();
				}
			}
		});
		GrupoClase.boton(this, "Delete", new Runnable() {
			public void run() {
				if (listConIdEventos.idSeleccionado() != null) {
					p.bbdd.borrar("evento", listConIdEventos.idSeleccionado());
					actualizar();
				}
			}
		});
		listEventos.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event e) {
				// Re-queries every event and copies the date and description of the row whose id
				// matches the selection; with nothing selected no id matches and the fields keep
				// their values.
				Vector<Vector<String>> eventos = p.bbdd.consultarEventos();
				for (int i = 0; i < eventos.size(); i++) {
					Vector<String> f = eventos.get(i);
					if (f.get(0).equals(listConIdEventos.idSeleccionado())) {
						Calendario.fecha(dateFecha, Fecha.fecha(f.get(3), f.get(2), f.get(1)));
						textEvento.setText(f.get(4) == null ? "" : f.get(4));
					}
				}
			}
		});
		actualizar();
	}

	public void actualizar() {
		Vector<Vector<String>> filas = new Vector<Vector<String>>();
		Vector<Vector<String>> eventos = PCuaderno.MiPCuaderno.bbdd.consultarEventos();
		for (int i = 0; i < eventos.size(); i++) {
			Vector<String> f = eventos.get(i);
			Vector<String> fila = new Vector<String>();
			fila.add(f.get(0));
			// Row columns are id, year, month, day and description; the label is the date with its
			// weekday followed by the description, with a null description shown as empty.
			fila.add(Fecha.formaFechaDia(Fecha.fecha(f.get(3), f.get(2), f.get(1))) + " " + (f.get(4) == null ? "" : f.get(4)));
			filas.add(fila);
		}
		listConIdEventos.rellenar(filas);
	}
}
