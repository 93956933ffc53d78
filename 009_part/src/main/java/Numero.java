import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.ParseException;

/** Clase para realizar funciones con tipos de dato numericos 
 * */
public class Numero {
	/**
	 * This is the fraction digit count used by cadena.
	 */
	private static final int decimales=1;
	public static final Double notaMax= 10.0;
	/** Valida un número decimal
	 * @param n
	 * @param maximo
	 * @param vacio
	 * @return String
	 * */
	public static String validarNumeroDecimal(String n, Double maximo, boolean vacio){
		String resultado=null;
		Double valor=null;
		if(n!=null){
			if(n.equals("")){
				if(vacio)
					resultado=n;
			}
			else{
				DecimalFormat format = (DecimalFormat) DecimalFormat.getInstance();
				DecimalFormatSymbols symbols = format.getDecimalFormatSymbols();
				char sep=symbols.getDecimalSeparator();
				// The separator comes from the default locale. Only unsigned digits are accepted,
				// optionally followed by the separator and at least one more digit, so "7," and
				// "-1" fail.
				if(n.matches("[0-9][0-9]*(["+sep+"]"+"[0-9][0-9]*|)")){
					try{
						valor=numeroDecimal(n);
						// The maximum is checked on the parsed value, and the text returned is
						// reformatted to one decimal, so 8,43 comes back as 8,4.
						if(maximo!=null){
							if(valor!=null && valor<=maximo)
								resultado=cadena(valor);
						}
						else if(valor!=null)
							resultado=cadena(valor);
					}  
					catch(NumberFormatException ex){  
						resultado=null;
					}
				}
			}
		}
		return resultado;
	}
	/** Valida un número entero
	 * @param n
	 * @param maximo
	 * @param vacio
	 * @return String
	 * */
	public static String validarNumeroEntero(String n, Double maximo, boolean vacio){
		String resultado=null;
		Integer valor=null;
		if(n!=null){
			if(n.equals("")){
				if(vacio)
					resultado=n;
			}
			else if(n.matches("[0-9][0-9]*")){
				try{
					valor=Integer.valueOf(n);
					if(maximo!=null){
						if(valor!=null && valor<=maximo)
							resultado=valor.toString();
					}
					else if(valor!=null)
						resultado=valor.toString();
				}  
				catch(NumberFormatException ex){  
					resultado=null;
				}
			}
		}
		return resultado;
	}
	/** Convierte un número decimal a cadena
	 * @param d
	 * @return String
	 * */
	public static String cadena(Double d){
		NumberFormat nf = NumberFormat.getInstance();
		nf.setMaximumFractionDigits(decimales);
		return nf.format(d);
	}
	/** Convierte un número real a un número entero
	 * @param d
	 * @return String
	 * */
	public static String cadenaEntero(Double d){
		NumberFormat nf = NumberFormat.getInstance();
		nf.setMaximumFractionDigits(0);
		// The value is rounded toward zero: 2.7 gives "2" and -2.7 gives "-2". Grouping separators
		// follow the locale.
		return nf.format((d<=0)?Math.ceil(d):Math.floor(d));
	}
	/** Convierte un String a un numero real
	 * @param c
	 * @return Double
	 * */
	public static Double numeroDecimal(String c){
		Double resultado=null;
		NumberFormat nf = NumberFormat.getInstance();
		try{
			// An unparsable string gives null. The parse reads the longest valid prefix, so "3abc"
			// gives 3.
			resultado=nf.parse(c).doubleValue();
		}
		catch(ParseException ex){
		}
		return resultado;
	}
	/** Convierte un String a un numero entero
	 * @param c
	 * @return Integer
	 * */
	public static Integer numeroEntero(String c){
		Integer resultado=null;
		NumberFormat nf = NumberFormat.getInstance();
		try{
			// intValue drops the fraction, so "3,9" gives 3 where the decimal separator is a
			// comma.
			resultado=nf.parse(c).intValue();
		}
		catch(ParseException ex){
		}
		return resultado;
	}
	/** Convierte un número Real a un String
	 * @param d
	 * @return String
	 * */
	public static String cadenaDecimal(Double d){
		DecimalFormat dF=(DecimalFormat)NumberFormat.getInstance();
		dF.setMaximumFractionDigits(1);
		return dF.format(d);
	}
	/** Convierte un número entero a un String
	 * @param d
	 * @return String
	 * */
	public static String cadenaEntero(Integer d){
		DecimalFormat dF=(DecimalFormat)NumberFormat.getInstance();
		dF.setMaximumFractionDigits(0);
		return dF.format(d);
	}
}
