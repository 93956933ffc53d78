import java.util.Calendar;
import java.util.Vector;

import org.eclipse.swt.widgets.Combo;

/**
 * Keeps the combo items and the fechas vector index-aligned, so combo index i always maps to
 * fechas.get(i). Some fills also record their parameters so that a repeat call can skip
 * rebuilding.
 */
public class FechaCombo {
	
	private Combo objetoCombo;
	
	private Vector<Calendar> fechas = new Vector<Calendar>();
	
	// Inicializamos a valores que nunca coinciden (argumentos serán null la primera vez)
	private Integer ultimoLectivo = -1;			// -1: aún no relleno. 0: con todas las fechas desde una fecha inicial. 1: con días lectivos desde una fecha inicial hasta fecha final de un parcial para una materia-aula
	private Calendar ultimoFechaInicio = null;	// Fecha inicial del último relleno. Solo para ultimoLectivo=0 o 1
	// Los siguientes valores solo se emplean cuando ultimoLectivo=1
	private String ultimoIdMateria = null;
	private Integer ultimoParcial = null;
	
	// El constructor recibe el combo cuyas fechas muestra
	public FechaCombo(Combo comboDestino) {
		objetoCombo = comboDestino;
	}
	
	// Añadir fecha con texto correspondiente al combo y vector
	public void add (Calendar cal, String s) {
		objetoCombo.add(s);
		// Each entry is cloned because the fill loops pass one Calendar and then advance it in
		// place. Without the clone, every entry would share that instance and end at the last
		// date.
		fechas.add(cal == null ? null : (Calendar)cal.clone());
	}
	
	// Deshabilitar combo seleccion fecha
	public void deshabilitar () {
		objetoCombo.setEnabled(false);
	}
	
	// Habilitar combo seleccion fecha
	public void habilitar () {
		objetoCombo.setEnabled(true);
	}
	
	// Dejar combo en su opción 0
	public void seleccionarPrimera () {
		if (objetoCombo != null)
			objetoCombo.select(0);
	}
	
	// Borrar todas las fechas del combo
	public void borrar() {
		objetoCombo.removeAll();	// Limpiarlo antes del reconstruirlo
		// Borrar vector de fechas
		fechas.clear();
		// Borrar info de última llenada
		ultimoLectivo = -1;
		ultimoFechaInicio = null;
		ultimoIdMateria = null;
	}
	
	// Obtener fecha seleccionada en combo (o null)
	public Calendar fechaSeleccionada() {
		return objetoCombo.getSelectionIndex() >= 0 ? fechas.get(objetoCombo.getSelectionIndex()) : null;
	}
	
	// Selecciona fecha milisegundos=0 (si puede) en combo de fechas a partir de una fecha dada
	public void seleccionarFecha(Calendar fecha) {
		
		if (fechas.size() > 0) {
		
			// The time is zeroed so the comparisons line up with the stored dates.
			fecha = Fecha.fechaHoraCero(fecha);
			
			if (fecha != null) {
			
				// Determinar intervalo donde buscar la fecha
				int indPriFecha = fechas.get(0) != null ? 0 : 1;	// La lista puede empezar con una entrada null
				int indUltFecha = fechas.size()-1;
				
				if (indUltFecha >= 0) {
					if (indUltFecha == 0)
						objetoCombo.select(0);
					else {
						if (fecha.compareTo(fechas.get(indPriFecha)) <= 0)
							objetoCombo.select(indPriFecha);
						else {
							if (fecha.compareTo(fechas.get(indUltFecha)) < 0) {
								// Selects the first entry on or after fecha, so a missing day
								// falls to the next listed one. For example, with Mon, Wed and Fri
								// listed, asking for Tue selects Wed.
								for (int i=indPriFecha; i<indUltFecha; i++) {	// Si es menor que la última fecha
									if (fecha.compareTo(fechas.get(i)) <= 0) {
										objetoCombo.select(i);
										break;
									}			
								}
							}
							else
								objetoCombo.select(indUltFecha);
						}
					}
				}
			}
			else if (fechas.get(0) == null)
				objetoCombo.select(0);
			
			// Si no se ha seleccionado nada, seleccionar primera fecha
			if (objetoCombo.getSelectionIndex() < 0 && objetoCombo.getItemCount() > 0)
				objetoCombo.select(0);
		}
	}
	
	// Funcion para crear una lista de fechas a partir de una determinada hasta el fin de curso
	public void rellenarDesdeFecha(Calendar fechaInicio) {
		
		// A rebuild happens only on a mode change or a start date differing from the last fill,
		// with nulls compared as values.
		if (objetoCombo != null) {

			// Si se produce un cambio en los parámetros que afecten a la construcción del combo o aún no se ha rellenado
			if (ultimoLectivo != 0 || (ultimoFechaInicio == null && fechaInicio != null) || (ultimoFechaInicio != null && fechaInicio == null) || (ultimoFechaInicio != null && fechaInicio != null && !ultimoFechaInicio.equals(fechaInicio))) {

				// The selected date is captured before the list is cleared, so that it can be
				// reselected afterwards.
				Calendar fechaAntigua =  objetoCombo.getSelectionIndex() >= 0 ? (fechas.get(objetoCombo.getSelectionIndex()) != null ? (Calendar)fechas.get(objetoCombo.getSelectionIndex()).clone() : null) : null;
				
				ultimoLectivo = 0;
				// A clone is stored so that later changes to the caller's Calendar cannot alter
				// the key used for comparison.
				ultimoFechaInicio = fechaInicio != null ? (Calendar)fechaInicio.clone() : null;
				
				objetoCombo.removeAll();
				fechas = new Vector<Calendar> ();
				
				if (fechaInicio == null)
					fechaInicio = Fecha.inicioCurso;
				Calendar fechaFin = Fecha.finCurso;
				
				Calendar fecha = Fecha.fechaHoraCero(fechaInicio);
				
				while (fecha.compareTo(fechaFin) <= 0){
					
					add (fecha, Fecha.formaFechaDia(fecha));
					
					fecha.add(Calendar.DAY_OF_MONTH, 1);
				}
				
				// Seleccionar fecha
				seleccionarFecha (fechaAntigua);
			}
		}
	}
	
	
	// Rellena con las fechas laborables entre desde y hasta (ambas incluidas)
	public void rellenarLectivosDesdeHastaFecha(Calendar desde, Calendar hasta, boolean cuenta) {

		if (objetoCombo != null) {
			
			// borrar also resets ultimoLectivo to -1, so the next cached fill always rebuilds.
			borrar();	// Limpiarlo antes del reconstruirlo
			
			Calendar fecha = (Calendar)desde.clone();
			while (fecha.compareTo(hasta) <= 0) {
				if (Fecha.diaLaboral(fecha,cuenta))
					add (fecha, Fecha.formaFechaDia(fecha));

				fecha.add(Calendar.DAY_OF_MONTH, 1);
			}
		}
	}
	
	// Rellena con los días lectivos del curso, insertando además el día indicado en su posición
	public void rellenarLectivosYDiaConcreto(Calendar noLectivo) {
		
		if (objetoCombo != null) {
		
			if (noLectivo != null) {
				
				borrar();	// Limpiarlo antes del reconstruirlo
				
				Calendar fechaInicio = Fecha.inicioCurso;
				Calendar fechaFin = Fecha.finCurso;
				
				boolean anyadido = false;
				Calendar fecha = Fecha.fechaHoraCero(fechaInicio);
				while (fecha.compareTo(fechaFin) <= 0) {
					
					if (!Fecha.diaSemanaFestivo(fecha.get(Calendar.DAY_OF_WEEK))) {
						
						// The given day is inserted once, at the first non-weekend day whose
						// timestamp is on or after it. If the two are equal, that day appears only
						// once.
						if ((fecha.compareTo(noLectivo) >= 0) && !anyadido) {	// Cuando lleguemos a la primera fecha superior o igual, insertar la indicada
							
							add (noLectivo, Fecha.formaFechaDia(noLectivo));
							anyadido = true;
							
							// Si no coincide con la superior, insertar ambas
							if (fecha.compareTo(noLectivo) > 0)
								add (fecha, Fecha.formaFechaDia(fecha));
						}
						else if (Fecha.diaLaboral(fecha,false)) {
							add (fecha, Fecha.formaFechaDia(fecha));
						}
					}
					
					fecha.add(Calendar.DAY_OF_MONTH, 1);
				}
			}
		}
	}
	
	
	// Función para crear una lista de días lectivos desde una fecha inicial (o el inicio del parcial o del curso) hasta el fin del parcial (o del curso)
	// RECIBE:
	// nParcial: parcial cuyas fechas se muestran, o null
	// fechaInicio: fecha a partir de la cual empezar el combo, o null
	// cuenta: si solo deben incluirse los días de la semana en que se imparte la materia-clase de trabajo
	public void rellenarLectivosParcialDesdeFechaMateria(Integer nParcial, Calendar fechaInicio, boolean cuenta) {
		
		// A rebuild happens only when the mode, the start date, the parcial or the working
		// materia-clase differs from the last fill. Otherwise the list and its selection are kept
		// as they are.
		if (objetoCombo != null) {
		
			// Si se produce un cambio en los parámetros que afecten a la construcción del combo o aún no se ha rellenado
			if (ultimoLectivo != 1 || (ultimoFechaInicio == null && fechaInicio != null) || (ultimoFechaInicio != null && fechaInicio == null) || (ultimoFechaInicio != null && fechaInicio != null && !ultimoFechaInicio.equals(fechaInicio)) || (ultimoIdMateria == null && cuenta) || (ultimoIdMateria != null && !cuenta) || (ultimoIdMateria != null && cuenta && !ultimoIdMateria.equals(MateriaClase.getIdMateriaClaseDeTrabajo())) || (ultimoParcial == null && nParcial != null) || (ultimoParcial != null && nParcial == null) || (ultimoParcial != null && nParcial != null && !ultimoParcial.equals(nParcial))) {
				
				// The old selection is read before removeAll clears it, and a null entry yields
				// null.
				Calendar fechaAntigua = objetoCombo.getSelectionIndex() >= 0 ? (fechas.get(objetoCombo.getSelectionIndex()) != null ? (Calendar)fechas.get(objetoCombo.getSelectionIndex()).clone() : null) : null;
				
				ultimoLectivo = 1;
				ultimoFechaInicio = fechaInicio != null ? (Calendar)fechaInicio.clone() : null;
				ultimoIdMateria = MateriaClase.getIdMateriaClaseDeTrabajo();
				ultimoParcial = nParcial;
				
				objetoCombo.removeAll();
				fechas.clear();
				
				// The start falls back to fechaInicio, then the start of the parcial, then the
				// start of the course.
				if (fechaInicio == null) {
					if (nParcial != null)
						fechaInicio = Parcial.getFechaInicioParcial(nParcial);
					if (fechaInicio == null)
						fechaInicio = Fecha.inicioCurso;
				}
				// The end is the end of the parcial if it is known, otherwise the end of the
				// course.
				Calendar fechaFin = nParcial != null ? Parcial.getFechaFinParcial(nParcial) : null;
				if (fechaFin == null)
					fechaFin = Fecha.finCurso;
				
				Vector<Integer> dias = null;
				// dias is loaded only when cuenta is true, and it is read only in that branch.
				if (cuenta)
					dias = PCuaderno.MiPCuaderno.bbdd.consultarDiasSemanaMateriaClase(MateriaClase.getIdMateriaClaseDeTrabajo());
								
				Calendar fecha = Fecha.fechaHoraCero(fechaInicio);
				while (fecha.compareTo(fechaFin) <= 0) {
										
					if (cuenta) {
					
						if (Fecha.diaLaboral(fecha,true)) {
							
							// Si el día de la semana lo ha marcado como lectivo
							boolean diaDaMateria = false;
							for (int j=0; j<dias.size(); j++) {			
								if (dias.get(j) == Integer.valueOf(fecha.get(Calendar.DAY_OF_WEEK))) {
									diaDaMateria = true;
									break;
								}
							}
							
							// Si el día de la semana da esa materia, añadir esta fecha
							if (diaDaMateria) {
								
								add (fecha, Fecha.formaFechaDia(fecha));
							}
						}
					}
					else if (Fecha.diaLaboral(fecha,false) && !Fecha.diaSemanaFestivo(fecha.get(Calendar.DAY_OF_WEEK)))
						add (fecha, Fecha.formaFechaDia(fecha));
					
					fecha.add(Calendar.DAY_OF_MONTH, 1);
				}
				
				// Seleccionar fecha
				if (fechaAntigua != null)
					seleccionarFecha (fechaAntigua);
				else
					objetoCombo.select(0);
			}
		}
	}

}
