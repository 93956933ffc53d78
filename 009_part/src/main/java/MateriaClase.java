import java.util.Calendar;
import java.util.Vector;

/** Esta clase nos permite conocer y manipular las diferentes materia_clase existentes
 * y la relacion existente entre las materias, las clases y los niveles
 * */
public class MateriaClase {
	/**
	 * These ids describe one working materia-clase and are always assigned together by the fijar
	 * methods; when a lookup finds no row, all six become null.
	 */
	private static String idMateriaClaseDeTrabajo; 
	private static String idMateriaDeTrabajo;
	private static String idClaseDeTrabajo;
	private static String idEnsenanzaDeTrabajo;
	private static String idTituloDeTrabajo;
	private static String idNivelDeTrabajo;
	/** Inicializa idMateriaClaseDeTrabajo en la materia-clase actual
	 * @return void
	 * */
	public static void inicializar(){
		// When consultarUHvacio(null) is false, the materia-clase for Fecha.fechaDeTrabajo is
		// tried first. Otherwise, or when that gives null, the first materia-clase is used.
		if(!PCuaderno.MiPCuaderno.bbdd.consultarUHvacio(null)){
			String id=PCuaderno.MiPCuaderno.bbdd.consultarIdMateriaClaseParaFechaHora(Fecha.fechaDeTrabajo);
			if(id!=null)
				MateriaClase.fijarMateriaClase(id);
			else
				MateriaClase.fijarMateriaClase(PCuaderno.MiPCuaderno.bbdd.consultarIdMateriaClasePrimera());
		}
		else
			MateriaClase.fijarMateriaClase(PCuaderno.MiPCuaderno.bbdd.consultarIdMateriaClasePrimera());
	}
	/** Devuelve idMateriaClaseTrabajo 
	 * @return String
	 * */
	public static String getIdMateriaClaseDeTrabajo(){
		return idMateriaClaseDeTrabajo;
	}
	/** Devuelve idMateriaTrabajo 
	 * @return String
	 * */
	public static String getIdMateriaDeTrabajo(){
		return idMateriaDeTrabajo;
	}
	/** Devuelve idClaseTrabajo 
	 * @return String
	 * */
	public static String getIdClaseDeTrabajo(){
		return idClaseDeTrabajo;
	}
	/** Devuelve idEnsenanzaTrabajo 
	 * @return String
	 * */
	public static String getIdEnsenanzaDeTrabajo(){
		return idEnsenanzaDeTrabajo;
	}
	/** Devuelve idTituloTrabajo 
	 * @return String
	 * */
	public static String getIdTituloDeTrabajo(){
		return idTituloDeTrabajo;
	}
	/** Devuelve idNivelTrabajo 
	 * @return String
	 * */
	public static String getIdNivelDeTrabajo(){
		return idNivelDeTrabajo;
	}
	/** Obtiene id de la materia_clase dado el id de la materia y el id de la clase
	 * @param idMateria
	 * @param idClase
	 * @return String
	 * */
	public static String getIdMateriaClase(String idMateria, String idClase){
		String resultado=null;
		if(idMateria!=null && idClase!=null){
			// Only the first column of the first row is returned; a null id or an empty result
			// gives null.
			Vector<String> registro=PCuaderno.MiPCuaderno.bbdd.consultarIdMateriaClase(idMateria, idClase);
			if(registro!=null && registro.size()>0)
				resultado=registro.get(0);
		}
		return resultado;
	}
	/** Obtiene el texto que describe la clase a partir de sus datos
	 * @param idClase
	 * @return String
	 * */
	public static String formaClase(String idClase){
		String resultado=null;
		// A null or empty id gives null without a query. The text joins columns 1 and 2 of the
		// first row with the localized "Ordinal" message, then a space and column 3.
		if(idClase!=null && !idClase.equals("")){
			Vector<Vector<String>> registro=PCuaderno.MiPCuaderno.bbdd.consultarClase(null, idClase);
			if(registro!=null && registro.size()>0)
				resultado=new String(registro.get(0).get(1)+ PCuaderno.MiPCuaderno.mensajes.getString("Ordinal")+registro.get(0).get(2)+ " "+registro.get(0).get(3));
		}
		return resultado;
	}
	/** Fija la materia y clase de trabajo a partir del id de una materia-clase
	 * @param idMateriaClase
	 * @return void
	 * */
	public static void fijarMateriaClase(String idMateriaClase){
		// Columns are read by position: 0 materia-clase, 1 materia, 2 clase, 3 nivel, 4 titulo, 5
		// ensenanza. In both branches, parciales and non-teaching days are refreshed only after
		// every field has been assigned, even when all are cleared.
		Vector<String> mc= PCuaderno.MiPCuaderno.bbdd.consultarIdMateriaClase(idMateriaClase);
		if(mc==null || mc.size()==0){
			idMateriaClaseDeTrabajo=null;
			idMateriaDeTrabajo=null;
			idClaseDeTrabajo=null;
			idNivelDeTrabajo=null;
			idTituloDeTrabajo=null;
			idEnsenanzaDeTrabajo=null;
			Parcial.defParciales();
			Fecha.actualizarDiasNoLectivosClase();
		}
		else{
			idMateriaClaseDeTrabajo= mc.get(0);
			idMateriaDeTrabajo= mc.get(1);
			idClaseDeTrabajo= mc.get(2);
			idNivelDeTrabajo= mc.get(3);
			idTituloDeTrabajo= mc.get(4);
			idEnsenanzaDeTrabajo= mc.get(5);
			Parcial.defParciales();
			Fecha.actualizarDiasNoLectivosClase();
		}
	}
	/** Fija la materia y clase de trabajo de una tabla de materias y clases en base a el id de una materia
	 * @param idMateria
	 * @param idClase
	 * @return void
	 * */
	public static void fijarMateriaClaseParaMateria(String idMateria, String idClase){
		// Same column layout and refresh order as fijarMateriaClase; only the query differs.
		Vector<String> mc= PCuaderno.MiPCuaderno.bbdd.consultarIdMateriaClaseParaMateria(idMateria, idClase);
		if(mc==null || mc.size()==0){
			idMateriaClaseDeTrabajo=null;
			idMateriaDeTrabajo=null;
			idClaseDeTrabajo=null;
			idNivelDeTrabajo=null;
			idTituloDeTrabajo=null;
			idEnsenanzaDeTrabajo=null;
			Parcial.defParciales();
			Fecha.actualizarDiasNoLectivosClase();
		}
		else{
			idMateriaClaseDeTrabajo= mc.get(0);
			idMateriaDeTrabajo= mc.get(1);
			idClaseDeTrabajo= mc.get(2);
			idNivelDeTrabajo= mc.get(3);
			idTituloDeTrabajo= mc.get(4);
			idEnsenanzaDeTrabajo= mc.get(5);
			Parcial.defParciales();
			Fecha.actualizarDiasNoLectivosClase();
		}
	}
	/** Fija la materia y clase de trabajo de una tabla de materias y clases en base a el id de una clase
	 * @param idMateria
	 * @param idClase
	 * @return void
	 * */
	public static void fijarMateriaClaseParaClase(String idMateria, String idClase){
		// Same column layout and refresh order as fijarMateriaClase; only the query differs.
		Vector<String> mc= PCuaderno.MiPCuaderno.bbdd.consultarIdMateriaClaseParaClase(idMateria, idClase);
		if(mc==null || mc.size()==0){
			idMateriaClaseDeTrabajo=null;
			idMateriaDeTrabajo=null;
			idClaseDeTrabajo=null;
			idNivelDeTrabajo=null;
			idTituloDeTrabajo=null;
			idEnsenanzaDeTrabajo=null;
			Parcial.defParciales();
			Fecha.actualizarDiasNoLectivosClase();
		}
		else{
			idMateriaClaseDeTrabajo= mc.get(0);
			idMateriaDeTrabajo= mc.get(1);
			idClaseDeTrabajo= mc.get(2);
			idNivelDeTrabajo= mc.get(3);
			idTituloDeTrabajo= mc.get(4);
			idEnsenanzaDeTrabajo= mc.get(5);
			Parcial.defParciales();
			Fecha.actualizarDiasNoLectivosClase();
		}
	}
	/** Devuelve la cantidad de minutos que se llevan de la materia-clase de trabajo hasta una fecha y hora dada.
	 * @param hasta
	 * @return int
	 * */
	public static int minutosHastaFechaEnMateriaClaseTrabajo(Calendar hasta){
		// Returns 0 when hasta is null, when there are no parciales or when the working
		// materia-clase has no units.
		Integer llevo=0;
	    if(hasta!=null && Parcial.numeroParciales()>0){
				Vector<Vector<String>> uhorarias=PCuaderno.MiPCuaderno.bbdd.consultarUHMateriaClase(MateriaClase.getIdMateriaClaseDeTrabajo());
		    Vector<Integer>duracionDia=null;
		    if(uhorarias !=null && uhorarias.size()>0){
	    	  // duracionDia is indexed by the weekday stored in column 1, which is later looked up
	    	  // with Calendar.DAY_OF_WEEK (1 to 7). Fecha.NDiasSemana must therefore exceed every
	    	  // index used.
	    	  duracionDia=new Vector<Integer>();
	    	  // Inicializamos duracionDia a 0
	    	  for(int i=0;i<Fecha.NDiasSemana;i++){
	    		  duracionDia.add(0);
	    	  }
	    	  // Calculo la duracion total por día de las uhorarias
	    	  for(int i=0;i<uhorarias.size();i++){
	    		  Calendar fi=Fecha.hora(uhorarias.get(i).get(2), uhorarias.get(i).get(3));
	    		  Calendar ff=Fecha.hora(uhorarias.get(i).get(4), uhorarias.get(i).get(5));
	    		  int minutosDia=duracionDia.get(Integer.valueOf(uhorarias.get(i).get(1)));
	    		  // The cast applies to the millisecond difference before the division; a span
	    		  // within one day fits in an int. Units 09:00-10:30 and 11:00-12:00 on the same
	    		  // weekday add up to 150.
	    		  minutosDia=minutosDia+(int)(ff.getTimeInMillis()-fi.getTimeInMillis())/60000;
	    		  duracionDia.set(Integer.valueOf(uhorarias.get(i).get(1)), minutosDia);
	    	  }
	      }
		    // solo sigo si el vector duracion no es null
	      if(duracionDia !=null && duracionDia.size()>0){
	    	  // Whole working days are added from the start of parcial 1 until the day of hasta,
	    	  // which is not added here. Days between two parciales are skipped.
	    	  Calendar fecha=Fecha.fechaHoraCero(Parcial.getFechaInicioParcial(1));
	    	  Calendar fechaLimite=Fecha.fechaHoraCero(hasta);
	    	  boolean llegoAlDia=false;
	    	  for(int i=1;i<=Parcial.numeroParciales() && !llegoAlDia;i++){
	    		  while(fecha.compareTo(Parcial.getFechaFinParcial(i))<0 && !llegoAlDia){
	    			  if(fecha.compareTo(fechaLimite)>=0)
	    				  llegoAlDia=true;
	    			  else if(Fecha.diaLaboral(fecha, true))
	    				  llevo=llevo+duracionDia.get(fecha.get(Calendar.DAY_OF_WEEK));
	    			  if(!llegoAlDia)
	    				  fecha.add(Calendar.DAY_OF_MONTH, 1);
	    		  }
	    		  if(i<Parcial.numeroParciales() && !llegoAlDia){
	    			  // The clone keeps fecha.add from moving the start date held by Parcial.
	    			  fecha=(Calendar)(Parcial.getFechaInicioParcial(i+1).clone());
	    		  }
	    	  }
	  	    // podemos estar entre uh de un dia
		    for(int i=0;i<uhorarias.size();i++){
				if(Integer.valueOf(uhorarias.get(i).get(1))==fecha.get(Calendar.DAY_OF_WEEK) && Fecha.diaLaboral(fecha, true)){
					// hasta's time is rebuilt with Fecha.hora so it compares on the same base as
					// the unit times.
					Calendar fh=Fecha.hora(hasta.get(Calendar.HOUR_OF_DAY),hasta.get(Calendar.MINUTE));
					Calendar fi=Fecha.hora(uhorarias.get(i).get(2), uhorarias.get(i).get(3));
					Calendar ff=Fecha.hora(uhorarias.get(i).get(4), uhorarias.get(i).get(5));
					if(fh.compareTo(ff)<0){
						Integer dih=(int)(fh.getTimeInMillis()-fi.getTimeInMillis())/ 60000;
						llevo=llevo+Math.max(dih, 0);
						break;
					}
					else{
						Integer dHU=(int)(ff.getTimeInMillis()-fi.getTimeInMillis()) / 60000;
						llevo=llevo+dHU;
					}
				}
		    }
	      }
	    }
		return llevo;
	}
	/** Devuelve la fecha en la que se alcanzan los minutos requeridos, o la fecha límite en caso de que no se dispongan de los suficientes minutos
	 * @param minutos
	 * @return Calendar
	 * */
	public static Calendar fechaDisponibleParaMinutosRequeridosEnMateriaClaseTrabajo(Integer minutos){
		// Returns null when there are no parciales or no units.
		Calendar fecha=null;
		 Vector<Vector<String>> uhorarias=null;
		if(Parcial.numeroParciales()>0){
			uhorarias=PCuaderno.MiPCuaderno.bbdd.consultarUHMateriaClase(MateriaClase.getIdMateriaClaseDeTrabajo());
			if(uhorarias !=null && uhorarias.size()>0){
				Vector<Integer>duracionDia=new Vector<Integer>();
		    	  // Inicializamos duracionDia a 0
		    	  for(int i=0;i<Fecha.NDiasSemana;i++){
		    		  duracionDia.add(0);
		    	  }
		    	  // Calculo la duracion total por día de las uhorarias
		    	  for(int i=0;i<uhorarias.size();i++){
		    		  Calendar fi=Fecha.hora(uhorarias.get(i).get(2), uhorarias.get(i).get(3));
		    		  Calendar ff=Fecha.hora(uhorarias.get(i).get(4), uhorarias.get(i).get(5));
		    		  int minutosDia=duracionDia.get(Integer.valueOf(uhorarias.get(i).get(1)));
		    		  minutosDia=minutosDia+(int)(ff.getTimeInMillis()-fi.getTimeInMillis())/60000;
		    		  duracionDia.set(Integer.valueOf(uhorarias.get(i).get(1)), minutosDia);
		    	  }
		    	  fecha=Parcial.getFechaInicioParcial(1);
		    	  fecha=Fecha.fechaHoraCero(fecha);
		    	  boolean llegoAlDia=false;
		    	  Integer llevo=0;
		    	  for(int i=1;i<=Parcial.numeroParciales() && !llegoAlDia;i++){
		    		  // calculamos el dia siguiente al fin del parcial i
		    		  Calendar fechaLimiteParcial=Parcial.getFechaFinParcial(i);
		    		  fechaLimiteParcial.add(Calendar.DAY_OF_MONTH, 1);
		    		  fechaLimiteParcial=Fecha.fechaHoraCero(fechaLimiteParcial);
		    		  // This stops on the first working day whose total would pass minutos. A day
		    		  // that reaches minutos exactly is counted whole and the walk goes on.
		    		  while(fecha.compareTo(fechaLimiteParcial)<0 && !llegoAlDia){
		    			  if(Fecha.diaLaboral(fecha, true)){
		    				  if(llevo+duracionDia.get(fecha.get(Calendar.DAY_OF_WEEK))>minutos)
		    					  llegoAlDia=true;
		    				  else
		    					  llevo=llevo+duracionDia.get(fecha.get(Calendar.DAY_OF_WEEK));
		    			  }
		    			  if(!llegoAlDia)
		    				  fecha.add(Calendar.DAY_OF_MONTH, 1);
		    		  }
		    		  if(i<Parcial.numeroParciales() && !llegoAlDia){
		    			  fecha=Parcial.getFechaInicioParcial(i+1);
		    		  }
		    	  }
	  	    // podemos estar entre uh de un dia
		    for(int i=0;i<uhorarias.size();i++){
				if(Integer.valueOf(uhorarias.get(i).get(1))==fecha.get(Calendar.DAY_OF_WEEK)){
					Calendar fi=Fecha.hora(uhorarias.get(i).get(2), uhorarias.get(i).get(3));
					Calendar ff=Fecha.hora(uhorarias.get(i).get(4), uhorarias.get(i).get(5));
					Integer dHU=(int)(ff.getTimeInMillis()-fi.getTimeInMillis()) / 60000;
					// For example, with minutos 100, llevo 60 and a unit 09:00-10:00, 60 + 60 >
					// 100 gives 09:00 + 40 = 09:40.
					if(llevo+dHU>minutos){
						fecha.set(Calendar.HOUR_OF_DAY,Integer.valueOf(uhorarias.get(i).get(2)));
						fecha.set(Calendar.MINUTE, Integer.valueOf(uhorarias.get(i).get(3)));
						fecha.add(Calendar.MINUTE,minutos-llevo);
						return fecha;
					}
					else
						llevo=llevo+dHU;
				}
		    }
		    // When no unit passes the count, the date is returned at the start of the day where
		    // the walk ended.
		    return fecha;
			}
		}// fin de no parciales
		return fecha;
	}
	/** Devuelve el número de minutos disponibles en la materia-clase de trabajo desde la fecha indicada
	 * @param fechaDesde 
	 * @return Integer
	 * */
	public static Integer minutosDisponiblesEnMateriaClaseTrabajoDesdeFecha(Calendar fechaDesde){
		Integer duracion=0;
		Vector<Vector<String>> uhorarias=PCuaderno.MiPCuaderno.bbdd.consultarUHMateriaClase(MateriaClase.getIdMateriaClaseDeTrabajo());
	    // Returns 0 when there are no units or no parciales.
	    if(uhorarias !=null && uhorarias.size()>0 && Parcial.numeroParciales()>0){
	    	  Vector<Integer>duracionDia=new Vector<Integer>();
	    	  // Inicializamos duracionDia a 0
	    	  for(int i=0;i<Fecha.NDiasSemana;i++){
	    		  duracionDia.add(0);
	    	  }
	    	  // Calculo la duracion total por día de las uhorarias
	    	  for(int i=0;i<uhorarias.size();i++){
	    		  Calendar fi=Fecha.hora(uhorarias.get(i).get(2), uhorarias.get(i).get(3));
	    		  Calendar ff=Fecha.hora(uhorarias.get(i).get(4), uhorarias.get(i).get(5));
	    		  int minutosDia=duracionDia.get(Integer.valueOf(uhorarias.get(i).get(1)));
	    		  minutosDia=minutosDia+(int)(ff.getTimeInMillis()-fi.getTimeInMillis())/60000;
	    		  duracionDia.set(Integer.valueOf(uhorarias.get(i).get(1)), minutosDia);
	    	  }
	    	  for(int i=0;i<duracionDia.size();i++){
	    	  }
	      Calendar fecha;
	      if(fechaDesde!=null){
	    	  // primero el caso del dia desde donde contamos
	    	  Vector<Vector<String>> uhs=PCuaderno.MiPCuaderno.bbdd.consultarUHMateriaClaseDiaDesdeHora(MateriaClase.getIdMateriaClaseDeTrabajo(),fechaDesde);
	    	  fecha=Fecha.hora(String.valueOf(fechaDesde.get(Calendar.HOUR_OF_DAY)),String.valueOf(fechaDesde.get(Calendar.MINUTE)));
	    	  int minutos=0;
	    	  Calendar hi;
	    	  Calendar hf;
	    	  Calendar hhi=null;
	    	  for(int i=0;i<uhs.size();i++){
	    		  hi=Fecha.hora(uhs.get(i).get(1),uhs.get(i).get(2));
	    		  hf=Fecha.hora(uhs.get(i).get(3),uhs.get(i).get(4));
	    		  if(hi.compareTo(fecha)<0)
	    			  hhi=fecha;
	    		  else
	    			  hhi=hi;
	    		  minutos=minutos+(int)(hf.getTimeInMillis()-hhi.getTimeInMillis())/60000;
	    	  }
	    	  duracion=duracion+minutos;
	    	  // el primer dia con sus posibles particularidades, ahora paso al siguiente dia
	    	  fecha=(Calendar)(fechaDesde.clone());
	    	  fecha.add(Calendar.DAY_OF_MONTH, 1);
	    	  fecha=Fecha.fechaHoraCero(fecha);
	      }
	      else{
	    	  // ponemos fecha en el inicio del primer parcial
	    	  fecha=Parcial.getFechaInicioParcial(1);
	    	  fecha=Fecha.fechaHoraCero(fecha);
	      }
	      // Counting starts at the parcial that contains fecha.
	      for(int i=Parcial.getParcial(fecha);i<=Parcial.numeroParciales();i++){
	    	  while(fecha.compareTo(Parcial.getFechaFinParcial(i))<0){
	    		  if(Fecha.diaLaboral(fecha, true))
	    			  duracion=duracion+duracionDia.get(fecha.get(Calendar.DAY_OF_WEEK));
	    		  fecha.add(Calendar.DAY_OF_MONTH, 1);
	    	  }
	    	  if(i<Parcial.numeroParciales())
	    		  fecha=Parcial.getFechaInicioParcial(i+1);
	      }
		}
		return duracion;
	}
}
