import java.util.Calendar;
import java.util.Vector;

//La clase Arbol toma sus datos de la base de datos y los mantiene ocultos a la clase
// que la utiliza con lo que agiliza su gestión

public class Arbol
{
	/**
	 * Fija un árbol nuevo
	 * @param idMateriaX
	 * @param idClaseX
	 */
	public void fijarArbol(String idMateriaX, String idClaseX)
	{
		//Comprobar si redibujo el árbol
		if ((idMateria == idMateriaX) && (idClase == idClaseX))
		{
			//No es necesario redibujar
			return;
		}
		
		actualizarArbol(idMateriaX, idClaseX);
	}
	
	private String idMateria = null;
	private String idClase = null;
	/**
	 * The five vectors are parallel: position i in each one describes the same node, so every add
	 * or clear must touch all of them together. Nodes are stored depth first, with each parent
	 * before its children.
	 */
	private Vector<String> ids = new Vector<String>();
	private Vector<String> nodos = new Vector<String>();//Contiene texto
	private Vector<Integer> duraciones = new Vector<Integer>();//Contiene números
	private Vector<Integer> niveles = new Vector<Integer>();//Contiene números
	private Vector<String> padres = new Vector<String>();//Contiene texto
	
	/**
	 * Borra toda la información
	 */
	public void borrarTodo()
	{
		ids.removeAllElements();
		nodos.removeAllElements();
		duraciones.removeAllElements();
		niveles.removeAllElements();
		padres.removeAllElements();
	}
	
	/**
	 * Comprueba si un nodo tiene hijos o no
	 * @param indice número de elemento del árbol
	 * @return Devuelve true en caso de que sea padre
	 */
	public boolean esPadre(Integer indice)
	{
		if (padres.indexOf(ids.get(indice))>=0)
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	/**
	 * Comprueba si un nodo tiene hijos o no
	 * @param indice número de elemento del árbol
	 * @return Devuelve true en caso de que sea padre
	 */
	private boolean tieneHijos(Integer indice)
	{
		if (padres.indexOf(ids.get(indice))>=0)
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	/**
	 * Devuelve los ids de los hijos del nodo indicado
	 * @param indice Índice del nodo padre
	 * @return Vector con los ids de los hijos del nodo
	 */
	public Vector<String> hijos(Integer indice)
	{
		Vector<String> resultado = new Vector<String>();
		for (int i=0; i<ids.size(); i++)
		{
			//Los nodos raíz tienen padre null
			if (ids.get(indice).equals(padres.get(i)))
			{
				resultado.add(ids.get(i));
			}
		}
		return resultado;
	}
	
	/**
	 * Comprueba si está un id de nodo en el árbol
	 * @param idNodo Identificador del nodo buscado
	 * @return Devuelve true si está en el árbol
	 */
	public boolean estaIdNodo(String idNodo)
	{
		if (ids.indexOf(idNodo)>=0)
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	/**
	 * Devuelve el nodo que corresponde a los minutos indicados
	 * @param minutos Minutos dedicados al nodo conforme a la programación
	 * @return ID del nodo correspondiente
	 */
	public String idNodoParaMinutosRequeridos(int minutos)
	{
		String idNodo = null;
		int mi = minutos;
		// Only leaves count, laid end to end as blocks of minutes. With leaf durations 30, 45 and
		// 20 and minutos 50, we get 50-30=20 and 20<45, so the second leaf is returned. Minutes at
		// or past the total give null.
		for (int i=0; i<nodos.size(); i++)
		{
			//Verificar si es nodo hoja o no (sólo tratar los finales)
			if (!tieneHijos(i))
			{
				Integer duracion = duraciones.get(i);
				if (duracion == null) duracion = 0;
				//Seguir hasta que los minutos sean menores que la duración del elemento
				if (mi<duracion) 
				{
					//Esta es la buena
					idNodo = ids.get(i);
					break;
				}
				
				//Restar la duración
				mi = mi - duracion;
			}
		}
		
		return idNodo;
	}

	/**
	 * Devuelve los minutos disponibles para el parcial seleccionado
	 * @param parcial Número de parcial
	 * @return Minutos disponibles en el parcial
	 */
	public int minutosDisponiblesParaParcial(Integer parcial)
	{
		Integer minutos = 0;
		if (parcial != null)
		{
			if (Parcial.numeroParciales() > 0)
			{
				//Averiguar el número de minutos disponibles en el parcial
				//para ello es preciso recorrer todas las fechas teniendo en cuenta que:
				//			a) Minutos por día de la semana
				//			b) Festivos y fechas especiales
				int ndiasSemana = Fecha.NDiasSemana;
				
				//a) Minutos por día de la semana
				//Obtener todas las uhorarias para tenerlas en cuenta
				Vector<Vector<String>> uhorarias = PCuaderno.MiPCuaderno.bbdd.consultarUHMateriaClase(MateriaClase.getIdMateriaClase(idMateria, idClase));
				Vector<Integer> duracionDia = null;
				if ((uhorarias != null) && (uhorarias.size()>0))
				{
					//Rellenar el vector de días
					duracionDia = new Vector<Integer>();
					for (int i=0; i<ndiasSemana; i++)
					{
						duracionDia.add(0);
					}

					Calendar fi, ff;
					//Añadir las horas
					for (int i=0; i<uhorarias.size(); i++)
					{
						fi = Fecha.hora(uhorarias.get(i).get(2), uhorarias.get(i).get(3));
						ff = Fecha.hora(uhorarias.get(i).get(4), uhorarias.get(i).get(5));
						// Column 1 is the day index, and columns 2-5 are the start and end time
						// parts. A 09:00-10:30 slot adds 90 minutes to that day.
						int minutosDia = duracionDia.get(Integer.valueOf(uhorarias.get(i).get(1)));
						minutosDia = minutosDia + (int) (ff.getTimeInMillis() - fi.getTimeInMillis())/60000;
						
						duracionDia.set(Integer.valueOf(uhorarias.get(i).get(1)), minutosDia);
					}
				}
				
				uhorarias = null;//Vaciar la estuctura de datos
				// With no timetable slots the result stays 0.
				if ((duracionDia != null) && (duracionDia.size()>0))
				{
					//Ir explorando día a día cada uno y sumando los minutos con su duración
					Calendar fecha = Fecha.fechaHoraCero(Parcial.getFechaInicioParcial(parcial));
					Calendar fechaLimite = Parcial.getFechaFinParcial(parcial);
					// The limit is moved one day forward and set to midnight, so the strict
					// comparison below still counts the final day of the parcial.
					fechaLimite.add(Calendar.DAY_OF_MONTH, 1);
					fechaLimite = Fecha.fechaHoraCero(fechaLimite);//Primer día siguiente al final de parcial
					while (fecha.compareTo(fechaLimite) < 0)
					{
						//Añadir los minutos por el día de la semana en caso de que fuera lectivo
						if (Fecha.diaLaboral(fecha, true))
						{
							// duracionDia is indexed by Calendar.DAY_OF_WEEK, so the day numbers
							// in column 1 must use the same numbering.
							minutos += duracionDia.get(fecha.get(Calendar.DAY_OF_WEEK));
						}
						
						fecha.add(Calendar.DAY_OF_MONTH, 1);
					}
				}
			}
		}
		
		return minutos;
	}


	
	/**
	 * Devuelve todos los identificadores para el parcial seleccionado
	 * @param parcial Número de parcial
	 * @return ID de nodos correspondientes al parcial
	 */
	public Vector<String> idNodosParcial(Integer parcial)
	{
		Integer desde = 0;
		Vector<String> idNodos = new Vector<String>();
		
		// Parciales are numbered from 1. The minutes of the earlier ones are summed to find where
		// this one starts. With parciales of 600 and 900 minutes, parcial 2 gets desde 600 and
		// hasta 1500.
		for (int i=1; i<=(parcial - 1); i++)
		{
			desde += minutosDisponiblesParaParcial(i);
		}
		Integer hasta = desde + minutosDisponiblesParaParcial(parcial);
		
		int mi = 0;
		for (int i=0; i<ids.size(); i++)
		{
			Integer duracion = duraciones.get(i);
			if (duracion == null) duracion = 0;

			//Añadir a partir de la posición donde empieza el parcial
			if (mi>=desde) 
			{
				//Añadir el valor al vector
				idNodos.add(ids.get(i));
			}

			//Parar al llegar a la posición donde se acaba el parcial
			if ((mi + duracion) >= (hasta))
			{
				break;
			}

			//Sumar la duración si es final
			if (!esPadre(i))
			{
				mi += duracion;
			}
		}
		
		return idNodos;
	}
	
	/**
	 * Devuelve una tabla con los enunciados para los idNodos indicados en la tabla por parámetro
	 * @param idNodos IDs de los nodos de los que se sabrán los enunciados correspondientes
	 * @return Vector<Vector<String>> Tabla con todas las filas de la consulta
	 */
	public Vector<Vector<String>> enunciadosNodos(Vector<String> idNodos)
	{
		Vector<Vector<String>> tabla = new Vector<Vector<String>>();
		
		if (idNodos != null)
		{
			if (idNodos.size() > 0)
			{
				for (int i=0; i<idNodos.size(); i++)
				{
					String sangria = "";
					// Each level adds one space of indentation. Every id passed in must be in the
					// tree, because indexOf returns -1 otherwise.
					for (int j=0; j<niveles.get(ids.indexOf(idNodos.get(i))); j++)
					{
						sangria += " ";
					}
					
					Vector<String> registro = new Vector<String>();
					registro.add(idNodos.get(i));
					registro.add(sangria + nodos.get(ids.indexOf(idNodos.get(i))));
					tabla.add(registro);
				}
			}
		}
		
		return tabla;
	}
	
	//////////////////////////////////////////////////////
	///////Actualiza el árbol mediante funciones privadas
	/////////////////////////////////////////////////////
	
	/**
	 * Crea un nuevo árbol
	 * @param idMateria id de la materia
	 * @param idClase Clase para la que se crea el árbol
	 */
	public void actualizarArbol(String idMateria, String idClase)
	{
		//borrar árbol anterior
		borrarTodo();

		// A null parent id loads the roots at level 0.
		actualizarNodo(0, null, idMateria, idClase);
		
		//Actualizar idMateria e idClase
		this.idMateria = idMateria;
		// These are stored only after building, so fijarArbol compares against the tree last
		// loaded.
		this.idClase = idClase;
	}

	/**
	 * La función se llama a sí misma recursivamente
	 * @param nivel Es el nivel al que está clareada
	 * @param idNodo ID del nodo padre
	 * @param idMateria ID de la materia del árbol
	 * @param idClase Clase para la que se realza la consulta
	 */
	private void actualizarNodo(Integer nivel, String idNodo, String idMateria, String idClase)
	{
		Vector<Vector<String>> nodosHijo = PCuaderno.MiPCuaderno.bbdd.consultarProgramacionNodoHijos(idNodo, idMateria);
		if (nodosHijo != null)
		{
			if (nodosHijo.size()>0)
			{
				//Añadir datos al array
				for (int i=0; i<nodosHijo.size(); i++)
				{
					//Añadir el id
					ids.add(nodosHijo.get(i).get(0));
					//Añadir el texto del nodo
					nodos.add(nodosHijo.get(i).get(4));
					//Añadir quién es padre en este nodo
					padres.add(idNodo);
					//Añadir duración
					duraciones.add(0);
					
					//Añadir el nivel
					niveles.add(nivel);
					
					//Llamada recursiva
					actualizarNodo(nivel+1, nodosHijo.get(i).get(0), idMateria, idClase);
				}
			}
			else //Es un nodo final
			{
				//Buscar el tiempo que se le suele asignar
				if (idClase != null)
				{
					//Acceder a la base de datos para realizar la consulta
					Vector<Vector<String>> nodoInfo = PCuaderno.MiPCuaderno.bbdd.consultarProgramacionDuracionNodo(idNodo, idClase);
					if (nodoInfo != null)
					{
						if (nodoInfo.size()>0)
						{
							//Anotar los minutos de este nodo hoja
							duraciones.set(ids.indexOf(idNodo), Integer.valueOf(nodoInfo.get(0).get(2)));
						}
					}
				}
				
			}
		}
	}
}
