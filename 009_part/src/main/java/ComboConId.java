import java.util.Vector;

import org.eclipse.swt.widgets.Combo;

/** Combo cuyos elementos llevan un id: la posicion i del combo es la del id i. */
public class ComboConId {

	private Combo combo;
	private Vector<String> ids = new Vector<String>();

	public ComboConId(Combo combo) {
		this.combo = combo;
	}

	public void addElemento(String id, String texto) {
		combo.add(texto == null ? "" : texto);
		ids.add(id);
	}

	/** Rellena con filas de id y texto. */
	private void rellenar(Vector<Vector<String>> filas) {
		borrar();
		for (int i = 0; i < filas.size(); i++) addElemento(filas.get(i).get(0), filas.get(i).get(1));
	}

	public void borrar() {
		combo.removeAll();
		ids.clear();
	}

	public void habilitar() {
		combo.setEnabled(true);
	}

	public void deshabilitar() {
		combo.setEnabled(false);
	}

	public Integer numeroElementos() {
		return ids.size();
	}

	public String idSeleccionado() {
		return combo.getSelectionIndex() >= 0 ? ids.get(combo.getSelectionIndex()) : null;
	}

	/** Texto del elemento seleccionado, o null. */
	public String eSeleccionado() {
		return combo.getSelectionIndex() >= 0 ? combo.getItem(combo.getSelectionIndex()) : null;
	}

	public String primerId() {
		return ids.size() > 0 ? ids.get(0) : null;
	}

	/** Selecciona el elemento del id; si no esta, ninguno. */
	public void seleccionarId(String id) {
		int i = id == null ? -1 : ids.indexOf(id);
		if (i >= 0) combo.select(i);
		else combo.deselectAll();
	}

	public void seleccionarPrimero() {
		if (ids.size() > 0) combo.select(0);
	}

	/** Todas las materias-clase, seleccionando la de trabajo.
	 * @param vacio si se añade primero un elemento vacio */
	public void rellenarMateriaClase(boolean vacio) {
		borrar();
		if (vacio) addElemento("", "");
		Vector<Vector<String>> filas = PCuaderno.MiPCuaderno.bbdd.consultarMateriaClase();
		for (int i = 0; i < filas.size(); i++) addElemento(filas.get(i).get(0), filas.get(i).get(1));
		seleccionarId(MateriaClase.getIdMateriaClaseDeTrabajo());
	}

	/** Tipos de evaluable de la materia. */
	public void rellenarTipoEvaluable(String idMateria) {
		rellenar(PCuaderno.MiPCuaderno.bbdd.consultarTipoEvaluable(idMateria));
	}

	/** Un elemento vacio y los evaluables del parcial que no son recuperaciones ni estan seleccionados en la lista. */
	public void rellenarConEvaluablesNoRecuNoSeleLista(String idMateriaClase, int parcial, ListConId lista) {
		borrar();
		addElemento("", "");
		Vector<String> seleccionados = lista.idSeleccionados();
		Vector<Vector<String>> evaluables = PCuaderno.MiPCuaderno.bbdd.consultarEvaluables(idMateriaClase, Parcial.getFechaInicioParcial(parcial), Parcial.getFechaFinParcial(parcial), true);
		for (int i = 0; i < evaluables.size(); i++) {
			Vector<String> e = evaluables.get(i);
			if (!seleccionados.contains(e.get(0))) addElemento(e.get(0), ListConId.textoEvaluable(e));
		}
	}

	/** Un elemento vacio con el texto dado y los de la lista salvo el seleccionado. */
	public void rellenarConListaSalvoSeleccionado(ListConId lista, String vacio) {
		borrar();
		addElemento("", vacio);
		String sel = lista.idSeleccionado();
		for (int i = 0; i < lista.numeroElementos(); i++)
			if (!lista.id(i).equals(sel)) addElemento(lista.id(i), lista.elemento(i));
	}
}
