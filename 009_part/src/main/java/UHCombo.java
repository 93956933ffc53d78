import java.util.Calendar;
import java.util.Vector;

import org.eclipse.swt.widgets.Combo;

/** Combo de unidades horarias (uh) con su id. */
public class UHCombo {

	private Combo combo;
	private Vector<String> ids = new Vector<String>();

	public UHCombo(Combo combo) {
		this.combo = combo;
	}

	public Combo getCombo() {
		return combo;
	}

	public void borrar() {
		combo.removeAll();
		ids.clear();
	}

	public String idSelecionado() {
		return combo.getSelectionIndex() >= 0 ? ids.get(combo.getSelectionIndex()) : null;
	}

	public void seleccionarId(String id) {
		int i = id == null ? -1 : ids.indexOf(id);
		if (i >= 0) combo.select(i);
		else if (ids.size() > 0) combo.select(0);
	}

	/**
	 * Rellena con las uh de la materia-clase el dia de la semana de la fecha, desde la hora dada
	 * (null: todas las del dia); queda seleccionada la primera.
	 */
	public void rellenaUHMateriaClaseDesdeHora(String idMateriaClase, Calendar fecha, Calendar desde) {
		borrar();
		if (idMateriaClase == null || fecha == null) return;
		Calendar f = desde != null ? (Calendar) desde.clone() : Fecha.fechaHoraCero(fecha);
		f.set(Calendar.DAY_OF_WEEK, fecha.get(Calendar.DAY_OF_WEEK));
		Vector<Vector<String>> uhs = PCuaderno.MiPCuaderno.bbdd.consultarUHMateriaClaseDiaDesdeHora(idMateriaClase, f);
		for (int i = 0; i < uhs.size(); i++) {
			Vector<String> uh = uhs.get(i);
			combo.add(Fecha.formaHora(uh.get(1), uh.get(2)) + "-" + Fecha.formaHora(uh.get(3), uh.get(4)));
			ids.add(uh.get(0));
		}
		if (ids.size() > 0) combo.select(0);
	}
}
