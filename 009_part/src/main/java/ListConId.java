import java.util.Vector;

import org.eclipse.swt.widgets.List;

/** List cuyos elementos llevan un id: la posicion i de la lista es la del id i. */
public class ListConId {

	private List lista;
	private Vector<String> ids = new Vector<String>();

	public ListConId(List lista) {
		this.lista = lista;
	}

	public void addElemento(String id, String texto) {
		lista.add(texto == null ? "" : texto);
		ids.add(id);
	}

	/** Rellena con filas de id y texto, manteniendo seleccionados los ids que sigan. */
	public void rellenar(Vector<Vector<String>> filas) {
		Vector<String> seleccionados = idSeleccionados();
		borrar();
		for (int i = 0; i < filas.size(); i++) addElemento(filas.get(i).get(0), filas.get(i).get(1));
		for (int i = 0; i < seleccionados.size(); i++) if (ids.indexOf(seleccionados.get(i)) >= 0) lista.select(ids.indexOf(seleccionados.get(i)));
	}

	public void borrar() {
		lista.removeAll();
		ids.clear();
	}

	public void habilitar() {
		lista.setEnabled(true);
	}

	public void deshabilitar() {
		lista.setEnabled(false);
	}

	public void deSeleccionarTodo() {
		lista.deselectAll();
	}

	public int numeroElementos() {
		return ids.size();
	}

	public String id(int i) {
		return ids.get(i);
	}

	public String elemento(int i) {
		return lista.getItem(i);
	}

	public String idSeleccionado() {
		return lista.getSelectionIndex() >= 0 ? ids.get(lista.getSelectionIndex()) : null;
	}

	public Vector<String> idSeleccionados() {
		Vector<String> r = new Vector<String>();
		int[] indices = lista.getSelectionIndices();
		for (int i = 0; i < indices.length; i++) r.add(ids.get(indices[i]));
		return r;
	}

	public String elementoSeleccionado() {
		return lista.getSelectionIndex() >= 0 ? lista.getItem(lista.getSelectionIndex()) : null;
	}

	public void seleccionarId(String id) {
		lista.deselectAll();
		if (id != null && ids.indexOf(id) >= 0) lista.select(ids.indexOf(id));
	}

	public void seleccionarIds(Vector<String> seleccion) {
		lista.deselectAll();
		if (seleccion != null) for (int i = 0; i < seleccion.size(); i++) if (ids.indexOf(seleccion.get(i)) >= 0) lista.select(ids.indexOf(seleccion.get(i)));
	}

	public void seleccionarPrimero() {
		if (ids.size() > 0) lista.select(0);
	}

	/** Texto de una fila de evaluable: fecha, tipo y referencia. */
	public static String textoEvaluable(Vector<String> e) {
		return Fecha.formaFechaDia(Fecha.fecha(e.get(3), e.get(2), e.get(1))) + " " + e.get(10) + " " + (e.get(5) == null ? "" : e.get(5));
	}

	/** Evaluables de la materia-clase en el parcial. */
	public void rellenarEvaluables(String idMateriaClase, int parcial) {
		Vector<Vector<String>> filas = new Vector<Vector<String>>();
		if (idMateriaClase != null && parcial > 0 && parcial <= Parcial.numeroParciales()) {
			Vector<Vector<String>> evaluables = PCuaderno.MiPCuaderno.bbdd.consultarEvaluables(idMateriaClase, Parcial.getFechaInicioParcial(parcial), Parcial.getFechaFinParcial(parcial), false);
			for (int i = 0; i < evaluables.size(); i++) {
				Vector<String> e = evaluables.get(i);
				Vector<String> f = new Vector<String>();
				f.add(e.get(0));
				f.add(textoEvaluable(e));
				filas.add(f);
			}
		}
		rellenar(filas);
	}

	/** Nodos del arbol de trabajo del parcial, sangrados segun su nivel. */
	public void rellenarProgramacionNodosArbolDeTrabajo(int parcial) {
		Arbol arbol = PCuaderno.MiPCuaderno.arbolDeTrabajo;
		rellenar(parcial > 0 ? arbol.enunciadosNodos(arbol.idNodosParcial(parcial)) : new Vector<Vector<String>>());
	}

	/** Los estudiantes sin grupo (id "") y los grupos-evaluacion del evaluable; queda seleccionada la primera. */
	public void rellenarGrupoEvalEvaluable(String idEvaluable) {
		borrar();
		if (idEvaluable == null) return;
		addElemento("", PCuaderno.MiPCuaderno.mensajes.getString("Evaluable_ListEvaluacionesGrupos_SinGrupo"));
		Vector<Vector<String>> grupos = PCuaderno.MiPCuaderno.bbdd.consultarGruposEvalEvaluable(idEvaluable);
		for (int i = 0; i < grupos.size(); i++) addElemento(grupos.get(i).get(0), grupos.get(i).get(1));
		lista.select(0);
	}

	/** Estudiantes del grupo-evaluacion ("" los que no estan en ningun grupo). */
	public void rellenarEstudiantesGrupoEval(String idEvaluable, String idGrupoEval) {
		Vector<Vector<String>> estudiantes = idGrupoEval.equals("")
				? PCuaderno.MiPCuaderno.bbdd.consultarEstudiantesSinGrupoEvaluable(idEvaluable)
				: PCuaderno.MiPCuaderno.bbdd.consultarEstudiantesEvalEvaluable(idGrupoEval);
		rellenar(textoEstudiantes(estudiantes));
	}

	/** Filas id, apellidos, nombre a id, "apellidos, nombre". */
	public static Vector<Vector<String>> textoEstudiantes(Vector<Vector<String>> estudiantes) {
		Vector<Vector<String>> filas = new Vector<Vector<String>>();
		for (int i = 0; i < estudiantes.size(); i++) {
			Vector<String> e = estudiantes.get(i);
			Vector<String> f = new Vector<String>();
			f.add(e.get(0));
			f.add(e.get(1) + ", " + e.get(2));
			filas.add(f);
		}
		return filas;
	}
}
