import java.util.Calendar;
import java.util.Vector;

import org.eclipse.swt.widgets.Combo;

public class Parcial {
	
	// Fecha Inicio y final
	private Calendar fPrimera;
	private Calendar fUltima;
	
	/**
	 * Constructor del objeto Parcial
	 * @param primera fecha con la que se inicia el Parcial
	 * @param ultima fecha con la que se finaliza el Parcial
	 */
	private Parcial(Calendar primera, Calendar ultima){
		fPrimera=primera;
		fUltima=ultima;
	}
	
	private static Vector<Parcial> parciales = new Vector<Parcial>();

	/**
	 * Como no hace nada y el procedimiento para
	 * cargar todos los metodos estaticos utiliza los
	 * metodos para realizar diferentes pruebas... 
	 * dejare esto sin contenido
	 */
	public static void inicializar(){

	}
	
	/**
	 * Busca en la BBDD las fechas correspondientes
	 * y contruye todo los objetos Parcial que forman
	 * un curso... La cosa es que tiene que ser segun se encuentre
	 * en el arbol la PClase y la materia
	 */
	public static void defParciales(){
		parciales.removeAllElements();
		
		Vector<Vector<String>> fechas = PCuaderno.MiPCuaderno.bbdd.consultarParcial(MateriaClase.getIdMateriaDeTrabajo(),null);
		if (fechas != null){
		for(int i=0;i<fechas.size();i++){
			Calendar fi = Fecha.fechaHora(fechas.get(i).get(2),fechas.get(i).get(3),fechas.get(i).get(4),"0","0");
			Calendar ff = Fecha.fechaHora(fechas.get(i).get(5),fechas.get(i).get(6),fechas.get(i).get(7),"23","59");
			Parcial p = new Parcial(fi,ff);
			parciales.add(p);
		}
		}
	}
	
	/**
	 * Establece el parcial de trabajo al indicado
	 * Si el parcial actual es el de trabajo deja
	 * la fecha para trabajar la actual
	 * En caso contrario establece la fecha de trabajo
	 * al inicio del parcial si es dia laboral
	 * o al siguiente
	 * @param p
	 */
	public static void setParcialDeTrabajo(Integer p){
		Calendar fechaActual = Fecha.getFechaHoraLaboralOSiguiente(Calendar.getInstance(),true);
		Integer parcialActual = getParcial(fechaActual);
		if(p.equals(parcialActual)){
			Fecha.fechaDeTrabajo = fechaActual;
		} else {
			Fecha.fechaDeTrabajo = Fecha.getFechaHoraLaboralOSiguiente(getFechaInicioParcial(p),true);
		}
	}

	/**
	 * Rellena el combo dado con el numero de parciales
	 * de este trimestre... Y si la fecha de trabajo esta
	 * en un parcial especifico lo selecciona
	 * @param comboParciales
	 */
	public static void rellenarParciales(Combo comboParciales){
		if (comboParciales != null){
			comboParciales.removeAll();
			for(int p=1; p<=Parcial.parciales.size(); p++){
				comboParciales.add(String.valueOf(p));
				if(p==Parcial.getParcial(Fecha.fechaDeTrabajo)){
					comboParciales.select(p-1);
				}
			}
			if(comboParciales.getSelectionIndex()<0){
				comboParciales.select(0);
			}
		}	
	}
	
	/**
	 * Devuelve el numero de parcial correspondiente a la fecha dada
	 * todo: Se puede evitar iterar en la busqueda
	 * @param f
	 * @return el parcial, 1 si es anterior al primero o -1 si no hay parciales
	 */
	public static int getParcial(Calendar f){
		int p=-1;
		if(Parcial.parciales.size()>0){
		  if(f.compareTo(Parcial.parciales.get(0).fPrimera)>=0){
			p=0;
			do {
				p++;
			} while (p<Parcial.parciales.size() && f.compareTo(Parcial.parciales.get(p).fPrimera)>=0);
		  } else {
			p=1;
		  }
		}
		return p;
	}
	
	/**
	 * Devuelve el numero de parcial correspondiente a la fecha dada
	 * pero en caso de que este fuera del rango devuelve -1;
	 * @param f fecha tipo Calendar
	 * @return el parcial o -1 si no lo encuentra
	 */
	public static int getParcialEstricto(Calendar f){
		int p=-1;
		if(Parcial.parciales.size()>0){
			if(f.compareTo(Parcial.parciales.get(0).fPrimera)>=0){
				p=0;
				do {
					p++;
				} while (p<Parcial.parciales.size() && f.compareTo(Parcial.parciales.get(p).fPrimera)>=0);
				if(f.compareTo(Parcial.getFechaFinParcial(Parcial.numeroParciales()))>0){
					p=-1;
				}
			} else {
				p=-1;
			}
		}
		return p;
	}

	/**
	 * Devuelve la fecha correspondiente al primer dia del Parcial
	 * @param p es Parcial
	 * @return null si esta fuera de rango o la fecha correspondiente si no hay error.
	 */
	public static Calendar getFechaInicioParcial(int p){
		Calendar f = null;
		if (p>0 && p<=Parcial.parciales.size()){
		  f = Parcial.parciales.get(p-1).fPrimera;
		}
		return (f != null ? (Calendar)f.clone() : null);
	}

	/**
	 * Devuelve la fecha correspondiente al ultimo dia del Parcial
	 * @param p es Parcial
	 * @return null si esta fuera de rango o la fecha correspondiente si no hay error.
	 */
	public static Calendar getFechaFinParcial(int p){
		Calendar f = null;
		if (p>0 && p<=Parcial.parciales.size()){
		  f = parciales.get(p-1).fUltima;
		}
		return (f != null ? (Calendar)f.clone() : null);
	}
	
	/**
	 * Devuelve el numero de dias entre la primera fecha de inicio
	 * y la ultima fecha de todo el curso....
	 * se puede utilizar para calcular las semanas totales de
	 * un curso o mes anno
	 * @return
	 */
	public static int numeroDiasCurso(){
		return (int) ((getFechaFinParcial(numeroParciales()).getTimeInMillis() - getFechaInicioParcial(1).getTimeInMillis()) / (24L * 60 * 60 * 1000));
	}
	
	/**
	 * Devuelve el numero de parciales de este trimestre
	 * o curso, segun se modifique...
	 * @return
	 */
	public static int numeroParciales(){
		return parciales.size();
	}
	
	/**
	 * Para probar que se crean todos los periodos... y en
	 * orden
	 */
	public static void imprimirParciales(){
		for(int i=1; i<=Parcial.parciales.size(); i++){
			PCuaderno.MiPCuaderno.notificar("Partial "+i+": "+Fecha.formaFechaDia(Parcial.getFechaInicioParcial(i)) + " - " + Fecha.formaFechaDia(Parcial.getFechaFinParcial(i)));
		}
	}
}
