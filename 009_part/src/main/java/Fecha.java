import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;
import java.util.Vector;

/** Utilidades de fechas y datos del curso: inicio, fin, dias no lectivos y fecha de trabajo. */
public class Fecha {

	/** Tamaño de los vectores indexados con Calendar.DAY_OF_WEEK (1 a 7). */
	public static final int NDiasSemana = 8;

	/** Mes de inicio del curso (0 = enero, como Calendar.MONTH). */
	public static int MesInicioCurso = Calendar.SEPTEMBER;
	/** Meses que dura el curso. */
	public static int MesesLectivosCurso = 10;
	/** Año en que empieza el curso: el actual o, antes del mes de inicio, el anterior. */
	public static int AgnoInicioCurso = Calendar.getInstance().get(Calendar.MONTH) >= MesInicioCurso
			? Calendar.getInstance().get(Calendar.YEAR) : Calendar.getInstance().get(Calendar.YEAR) - 1;

	public static Calendar inicioCurso = null;
	public static Calendar finCurso = null;
	/** Fecha y hora con la que se trabaja. */
	public static Calendar fechaDeTrabajo = null;

	/** Dias no lectivos de todas las clases y de la clase de trabajo (en milisegundos a las 0:00). */
	private static Set<Long> noLectivos = new HashSet<Long>();
	private static Set<Long> noLectivosClase = new HashSet<Long>();

	/** Calcula el curso con la configuracion, pone la fecha de trabajo en hoy y lee los dias no lectivos. */
	public static void inicializar() {
		inicioCurso = Calendar.getInstance();
		inicioCurso.clear();
		inicioCurso.set(AgnoInicioCurso, MesInicioCurso, 1);
		finCurso = (Calendar) inicioCurso.clone();
		finCurso.add(Calendar.MONTH, MesesLectivosCurso);
		finCurso.add(Calendar.DAY_OF_MONTH, -1);
		fechaDeTrabajo = Calendar.getInstance();
		actualizarDiasNoLectivosClase();
	}

	/** Lee los dias no lectivos de todas las clases y los de la clase de trabajo. */
	public static void actualizarDiasNoLectivosClase() {
		noLectivos.clear();
		noLectivosClase.clear();
		Vector<Vector<String>> dias = PCuaderno.MiPCuaderno.bbdd.consultarNoLectivos();
		for (int i = 0; i < dias.size(); i++) {
			Vector<String> d = dias.get(i);
			long dia = fecha(d.get(3), d.get(2), d.get(1)).getTimeInMillis();
			if (d.get(5) == null) noLectivos.add(dia);
			else if (d.get(5).equals(MateriaClase.getIdClaseDeTrabajo())) noLectivosClase.add(dia);
		}
	}

	/** Sabado y domingo no son lectivos. */
	public static boolean diaSemanaFestivo(int diaSemana) {
		return diaSemana == Calendar.SATURDAY || diaSemana == Calendar.SUNDAY;
	}

	/**
	 * @param clase si cuentan tambien los dias no lectivos de la clase de trabajo
	 * @return si la fecha es dia lectivo
	 */
	public static boolean diaLaboral(Calendar f, boolean clase) {
		long dia = fechaHoraCero(f).getTimeInMillis();
		return !diaSemanaFestivo(f.get(Calendar.DAY_OF_WEEK)) && !noLectivos.contains(dia) && !(clase && noLectivosClase.contains(dia));
	}

	/** La misma fecha si es lectiva, si no el siguiente dia lectivo a las 0:00 (null si no hay en un año). */
	public static Calendar getFechaHoraLaboralOSiguiente(Calendar f, boolean clase) {
		if (f == null) return null;
		Calendar r = (Calendar) f.clone();
		for (int i = 0; i < 366; i++) {
			if (diaLaboral(r, clase)) return r;
			r = fechaHoraCero(r);
			r.add(Calendar.DAY_OF_MONTH, 1);
		}
		return null;
	}

	/** Copia de la fecha a las 0:00, o null. */
	public static Calendar fechaHoraCero(Calendar f) {
		if (f == null) return null;
		Calendar r = (Calendar) f.clone();
		r.set(Calendar.HOUR_OF_DAY, 0);
		r.set(Calendar.MINUTE, 0);
		r.set(Calendar.SECOND, 0);
		r.set(Calendar.MILLISECOND, 0);
		return r;
	}

	/** Fecha a las 0:00 de dia, mes (1-12) y año, o null si falta alguno. */
	public static Calendar fecha(String dia, String mes, String agno) {
		return fechaHora(dia, mes, agno, "0", "0");
	}

	public static Calendar fechaHora(String dia, String mes, String agno, String hora, String minuto) {
		if (dia == null || mes == null || agno == null) return null;
		Calendar f = Calendar.getInstance();
		f.clear();
		f.set(Integer.parseInt(agno), Integer.parseInt(mes) - 1, Integer.parseInt(dia), Integer.parseInt(hora), Integer.parseInt(minuto));
		return f;
	}

	/** Hora del dia sobre una fecha fija, para comparar horas. */
	public static Calendar hora(String hora, String minuto) {
		return hora(Integer.parseInt(hora), Integer.parseInt(minuto));
	}

	public static Calendar hora(int hora, int minuto) {
		Calendar f = Calendar.getInstance();
		f.clear();
		f.set(1970, Calendar.JANUARY, 1, hora, minuto);
		return f;
	}

	/** Texto de la fecha con el dia de la semana, p. ej. "lun 14/09/2026". */
	public static String formaFechaDia(Calendar f) {
		return f == null ? "" : new SimpleDateFormat("EEE dd/MM/yyyy").format(f.getTime());
	}

	/** Nombre del mes. */
	public static String mesLargo(Calendar f) {
		return new SimpleDateFormat("MMMM").format(f.getTime());
	}

	/** Texto de una hora, p. ej. "09:05". */
	public static String formaHora(String hora, String minuto) {
		return String.format("%02d:%02d", Integer.parseInt(hora), Integer.parseInt(minuto));
	}
}
