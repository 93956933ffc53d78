/*
 * Static string helpers for fixed-width text layout, number and date conversion, and checking
 * numeric input in text fields. The padding methods truncate or pad to an exact width, and
 * splitStringAndFill builds on fillStringWithSpace to cut one string into padded columns. The
 * parsing helpers (convertDate, convertDecimal, getBigDecimal, getInt, getEncodedString) print a
 * stack trace and return a fallback of null, 0 or the input instead of throwing. The public
 * constants supply orientation values, date patterns, separators and keyword spellings that
 * callers pass to these methods or to SimpleDateFormat and String.split.
 */
package util;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.StringTokenizer;

public class StringUtil 
{
	public static final String ENCODE_UTF_8 = "UTF-8";
	public static final String ENCODE_UTF8 = "UTF8";
	public static final String ENCODE_LATIN1 = "ISO-8859-1";
	
    public static final String ORIENTATION_RIGHT = "RIGHT";
    public static final String ORIENTATION_LEFT = "LEFT";
    public static final String TIME_SEPARATOR = ":";
    public static final String TIME_FORMAT_HH_MM = "HH:mm";
    public static final String TIME_FORMAT_DD_MM_YYYY = "dd/MM/yyyy";
    public static final String TIME_FORMAT_DD_MM_YYYY_HH_MM = "dd/MM/yyyy HH:mm";
    public static final String TIME_FORMAT_DD_MM_YYYY_HH_MM_SS = "dd/MM/yyyy HH:mm:ss";
    public static final String TIME_FORMAT_YYYY_MM_DD_HH_MM = "yyyy-MM-dd HH:mm";
    /**
     * Despite its name, this is a day-first pattern with a two-digit year and seconds, the same
     * text as TIME_FORMAT_DD_MM_YY_HH_MM_SS.
     */
    public static final String TIME_FORMAT_YY_MM_DD_HH_MM = "dd/MM/yy HH:mm:ss";
    public static final String TIME_FORMAT_YY_MM_DD_HH = "dd/MM/yy HH:mm";
    public static final String TIME_FORMAT_HH_MM_SS = "HH:mm:ss";
    public static final String TIME_FORMAT_DD_MM_YYYY_HH_MM_SS_ = "dd_MM_yyyy_HH_mm_ss";
    
    public static final String TIME_FORMAT_DD_MM_YY = "dd/MM/yy";
    public static final String TIME_FORMAT_DD_MM_YY_HH_MM_SS = "dd/MM/yy HH:mm:ss";
    
    public static final String EMPTY_SPACE = " ";
    public static final String EMPTY_STRING = "";
    
    public static final String COMMA = ",";
    public static final String DOT = ".";
    public static final String COLON = ":";
    /**
     * The brackets make each pattern match its character literally when used with String.split,
     * which takes a regular expression.
     */
    public static final String REGEX_PLUS = "[+]";
    public static final String REGEX_COLON = "[:]";
    public static final String REGEX_COMMA = "[,]";
    public static final String BREAK_LINE = "\n";
    public static final String CRLF = "\r\n";
    
    public static final String NEGATIVE_STRING_FALSE = "FALSE";
    public static final String NEGATIVE_STRING_FALSO = "FALSO";
    public static final String NEGATIVE_STRING_NO = "NO";
    public static final String NEGATIVE_STRING_NAO = "N\u00e3O";
    public static final String NEGATIVE_STRING_DISABLE = "DISABLE";
    public static final String NEGATIVE_STRING_DESATIVA = "DESATIVA";
    public static final String NEGATIVE_STRING_DESABILITADO = "DESABILITADO";
    public static final String NEGATIVE_STRING_LETTER = "N";
    
    public static final String POSITIVE_STRING_TRUE = "TRUE";
    public static final String POSITIVE_STRING_ENABLE = "ENABLE";
    public static final String POSITIVE_STRING_YES = "YES";
    public static final String POSITIVE_STRING_VERDADEIRO = "VERDADEIRO";
    public static final String POSITIVE_STRING_ATIVA = "ATIVA";
    public static final String POSITIVE_STRING_SIM = "SIM";
    
    public static final String WINDOWS_SO = "WINDOWS";
    public static final String LINUX_SO = "LINUX";
    
    /**
     * A string made only of whitespace counts as empty, because the value is trimmed before
     * comparing.
     */
    public static boolean isNullOrEmpty(String s)
    {
    	if(s == null || s.trim().equals(""))
    	{
    		return true;
    	}
    	else
    	{
    		return false;
    	}
    }
    /**
     * The result is always exactly len characters: longer input is cut to its first len
     * characters. Shorter input is padded with spaces after the text for ORIENTATION_RIGHT and
     * before it for any other value. For example, ("ab", 5, RIGHT) gives "ab   " and ("ab", 5,
     * LEFT) gives "   ab".
     */
    public static String fillStringWithSpace(String str, int len, String orientation)
    {
        if (str.length() > len)
        {
            return str.substring(0, len);
        }
        String ret = str;
        String empty = "";
        if (ret.length() < len)
        {
            for (int i = str.length(); i < len; i++)
            {
                empty = empty + " ";
            }
            if (orientation.equals(StringUtil.ORIENTATION_RIGHT))
            {
                ret += empty;
            }
            else
            {
                ret = empty + ret;
            }
        }
        return ret;
    }
    
    /**
     * Same truncate-or-pad rule as fillStringWithSpace, but the padding uses letter. For example,
     * ("7", 3, '0', LEFT) gives "007".
     */
    public static String fillStringWithChar(String str, int len, char letter, String orientation)
    {
        if (str.length() > len)
        {
            return str.substring(0, len);
        }
        String ret = str;
        String empty = "";
        if (ret.length() < len)
        {
            for (int i = str.length(); i < len; i++)
            {
                empty = empty + letter;
            }
            if (orientation.equals(StringUtil.ORIENTATION_RIGHT))
            {
                ret += empty;
            }
            else
            {
                ret = empty + ret;
            }
        }
        return ret;
    }
    
    
    /**
     * Pads with leading zeros up to the given width and never truncates: ("123", 5) gives "00123"
     * and ("123456", 5) stays "123456".
     */
    public static String fillLeftZeroes(String text, int zeroes) 
    {
    	String toReturn = "";
        for(int i = text.length(); i < zeroes; i++)
        {
        	toReturn += "0";
        }
        toReturn += text; 
        return toReturn;
    }
    
    public static String fillLeftZeroes(Long value, int zeroes) 
    {
    	String toReturn = "";
    	String text = String.valueOf(value);
        for(int i = text.length(); i < zeroes; i++)
        {
        	toReturn += "0";
        }
        toReturn += text; 
        return toReturn;
    }
    public static String fillLeftZeroes(int number, int zeros) {
    	
    	String toReturn = "";
    	String strNumber = Integer.toString(number);
        for(int i = strNumber.length(); i < zeros; i++)
        {
        	toReturn += "0";
        }
        toReturn += strNumber; 
        return toReturn;
		
	}
    
    /**
     * Character.isDigit also accepts non-ASCII Unicode digits, so these are kept as well. Null
     * input returns null.
     */
    public static String getOnlyNumerics(String str) {

		if (str == null) {
			return null;
		}

		StringBuffer strBuff = new StringBuffer();
		char c;

		for (int i = 0; i < str.length(); i++) {

			c = str.charAt(i);

			if (Character.isDigit(c)) {
				strBuff.append(c);
			}
		}

		return strBuff.toString();
	}
    
    /**
     * Pads like fillLeftZeroes, then keeps only the last four characters: ("7", 4) gives "0007"
     * and ("12345", 4) gives "2345". The padded text must be at least four characters long, or
     * substring fails.
     */
    public static String fillLeftZeroesFor4Bytes(String text, int zeroes) 
    {
    	String toReturn = "";
        for(int i = text.length(); i < zeroes; i++)
        {
        	toReturn += "0";
        }
        toReturn += text; 
        toReturn =  toReturn.substring( toReturn.length()-4); 
        return  toReturn;
    }
    
    /**
     * Strips every '.' and ',', so "1.234,56" becomes "123456".
     */
    public static String removeDotComma(String currentValue) 
    {
    	String toReturn = "";
    	char []chars = currentValue.toCharArray();
    	for (int i = 0; i < chars.length; i++)
    	{
    		if(chars[i] != '.' && chars[i] != ',')
    		{
    			toReturn += chars[i];
    		}
    	}
		return toReturn;
	}
	
    public static String removeCommercialE(String currentValue) 
    {
    	String toReturn = "";
    	char []chars = currentValue.toCharArray();
    	for (int i = 0; i < chars.length; i++)
    	{
    		if(chars[i] != '&')
    		{
    			toReturn += chars[i];
    		}
    	}
		return toReturn;
	}
    
    /**
	 * Converte uma data para uma formatacao de data
	 * 
	 * @param Date
	 *            date contendo a data
	 * @param SimpleDateFormat
	 *            dateFormat contendo a formatacao da data
	 * @return Uma String 
	 */
	public static String convertDate(Date date, SimpleDateFormat dateFormat) {
		String toReturn = null;
		try {
			toReturn = dateFormat.format(date);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return toReturn;
	}
	
	/**
	 * Converte um BigDecimal para uma String com virgula como separador decimal
	 * 
	 * @param BigDecimal
	 *            decimal contendo o numero
	 * @return Uma String 
	 */
	public static String convertDecimal(BigDecimal decimal) {
		String toReturn = null;
		try {
			toReturn = decimal.toString().replace(".",",");
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return toReturn;
	}
	
	/**
	 * Each entry of fillBlankSpace is a column width parsed as an int. The next slice of the
	 * string is taken and space-padded to that width using the given orientation. Once the text
	 * runs out, hasEnd makes later columns all spaces. For example, "ABCDEFG" with widths
	 * {3,3,3,2} and RIGHT gives "ABC", "DEF", "G  " and "  ".
	 */
	public static String splitStringAndFill(String stringToSplit, String[] fillBlankSpace, String orientationRight)
	{
		String toReturn = "";
		int k = 0;
		
		boolean hasEnd = false;
			
		for (int i = 0; i < fillBlankSpace.length; i++)
		{
			int lineSize = Integer.parseInt(fillBlankSpace[i]);
			
			int nextIndex = k + lineSize;
			String addString;
			if(nextIndex > stringToSplit.length())
			{
				nextIndex = stringToSplit.length();
				
				if(hasEnd)
				{
					addString = "";
				}
				else
				{
					addString = stringToSplit.substring(k, stringToSplit.length());
				}
				
				hasEnd = true;
			}
			else
			{
				addString = stringToSplit.substring(k, nextIndex);
			}
			
			
			toReturn += fillStringWithSpace(addString, lineSize, orientationRight);
			
			k += Integer.parseInt(fillBlankSpace[i]);
		}
		
		return toReturn;
	}
	
	/**
	 * StringTokenizer skips empty tokens between adjacent separators, and every separator
	 * character counts on its own. Slots after the last token stay null. More tokens than
	 * arraySize throws ArrayIndexOutOfBoundsException.
	 */
	public static String[] splitKeppingEmpty(String stringToSplit, int arraySize, String separator) 
	{
		String[] result = new String[arraySize];
		StringTokenizer st = new StringTokenizer(stringToSplit, separator);
		int index = 0;
		while (st.hasMoreTokens()) {
			String token = st.nextToken();
			String value = token == null ? "" : token;
			result[index] = value;
			index++;
		}
		return result;
	}
	
	/**
	 * Converte um numero para determinada cadeia de caracteres de zeros a esquerda
	 * @param n - Valor
	 * @param padding - Quantidade de zeros ... ou casas decimais
	 * @return
	 */
	public static String leftPad(int n, int padding) 
	{
	    return String.format("%0" + padding + "d", n);
	}
	
	/**
	 * Builds a new name from the current time in milliseconds plus the second dot-separated piece
	 * of fileName. So "report.txt" keeps ".txt", while "a.b.c" keeps ".b". A name without a dot
	 * throws ArrayIndexOutOfBoundsException.
	 */
	public static String get(String fileName)
	{
		String[] items = fileName.split("[.]");
		String toReturn = "" + System.currentTimeMillis();
		toReturn +=  "." + items[1];
		return toReturn;
	}
	
	/**
	 * Encodes the text to bytes with fromEncode and reads those bytes back as toEncode. If either
	 * charset name is unsupported, the original string is returned unchanged.
	 */
	public static String getEncodedString(String strToEncode, String fromEncode, String toEncode, boolean targetFrom) 
	{
		String strToReturn = strToEncode;
	    try 
	    {
		
			byte[] byteEncode = strToReturn.getBytes(fromEncode);
			strToReturn = new String(byteEncode, toEncode);
		} 
	    catch (UnsupportedEncodingException e) {
		
			e.printStackTrace();
		}
	    return strToReturn;
	}
	
	/**
	 * Commas become dots, and a missing fraction is completed before parsing. "12,5" becomes 12.5,
	 * "12" becomes 12.00, and "12," becomes 12.00. If the text still cannot be parsed, the
	 * exception is printed and null is returned.
	 */
	public static BigDecimal getBigDecimal(final String moduleName, final String messageKey, String value, final String... infos)
	{
		BigDecimal toReturn = null;
		value = value.replace(',', '.');
		int dotIndex = value.indexOf('.');
		if (dotIndex < 0)
		{
			value += ".00";
		}
		else if (value.endsWith("."))
		{
			value += "00";
		}
		else if (value.length() - dotIndex < 2)
		{
			value += "0";
		}
		final Object[] infos2 = new String[infos.length + 1];
		infos2[0] = value;
		System.arraycopy(infos, 0, infos2, 1, infos.length);
		try
		{
			toReturn = new BigDecimal(value);
		}
		catch (final NumberFormatException nfe)
		{
			nfe.printStackTrace();
		}
		return toReturn;
	}

	public static BigDecimal getBigDecimal(final String value)
	{
		return getBigDecimal("", "", value); //$NON-NLS-1$ //$NON-NLS-2$
	}
	/**
	 * Returns 0 when value cannot be parsed as an int, so a real 0 and a failed parse look the
	 * same to the caller.
	 */
	public static int getInt(final String moduleName, final String messageKey, final String value, final String... infos)
	{
		int toReturn = 0;
		final Object[] infos2 = new String[infos.length + 1];
		infos2[0] = value;
		System.arraycopy(infos, 0, infos2, 1, infos.length);
		try
		{
			toReturn = Integer.parseInt(value);
		}
		catch (final NumberFormatException nfe)
		{
			nfe.printStackTrace();
		}
		return toReturn;
	}
	/**
	 * Only spaces are replaced, each with "%20". Every other character is copied as it is.
	 */
	public static String urlEncodeForSpaces(char[] input) 
	{
		StringBuffer toReturn = new StringBuffer(input.length);
		for (int i = 0; i < input.length; i++)
		{
			if (input[i] == ' ')
				toReturn.append("%20");
			else
				toReturn.append(input[i]);
		}
		return toReturn.toString();
	}
	
	/**
	 * Skips the first two characters as a prefix and parses the rest as hex. For example, "0x41"
	 * gives 65, which is 'A'.
	 */
	public static char hexStringToChar(String hexStr)
	{
		return (char) Integer.parseInt(hexStr.substring(2, hexStr.length()), 16);
	}
	
	/**
	 * Only "t" or "true", in any letter case, give true. Everything else, including "f", "false"
	 * and unrecognised text, gives false.
	 */
	public static boolean getBoolean(String value)
	{
		boolean toReturn = false;
		String valueToConvert = value.toLowerCase();
		if(valueToConvert.equals("t") || valueToConvert.equals("f") || valueToConvert.equals("true") || valueToConvert.equals("false"))
		{
			if (valueToConvert.equals("t") || valueToConvert.equals("true"))
			{
				toReturn = true;
			}
		}
		return toReturn;
	}
	
	public static String convertByteArrayToString(byte[] byteArray)
	{
		char [] charArray = new char[byteArray.length];
		int cont = 0;
		for (byte byteValue : byteArray)
		{
			// Masking with 0xFF turns negative bytes into 128 to 255, so each byte maps to the
			// character with the same unsigned value. For example, (byte) -23 becomes char 233.
			charArray[cont] = (char) (byteValue & 0x00FF);
			cont++;
		}
	
		return new String(charArray);
	}
	
	/**
	 * Returns true if all characters of the text field are from '0' to '9'.
	 * 
	 * @param inputText
	 *            the text field with the numeric text
	 * @return true if all characters are from '0' to '9'.
	 */
	public static boolean validateNumericTextField(String inputText) {

		// An empty string passes, because the loop has nothing to reject.
		char[] chars = new char[inputText.length()];
		inputText.getChars(0, chars.length, chars, 0);

		for (int i = 0; i < chars.length; i++) {

			if (!('0' <= chars[i] && chars[i] <= '9')) {
				return false;
			}
		}

		return true;
	}
	
	/**
	 * Returns true if the pressed key may be added to the text field.
	 * Digits and a single ',' are accepted, limited to the given number of decimal places.
	 * 
	 * @param text
	 * 			   the text field with the numeric text
	 * @param inputText
	 *            the pressed key
	 * @param decimal
	 *            the maximum number of decimal places
	 * @return true if the pressed key is accepted.
	 */
	public static boolean validateNumericTextField(String text, String inputText, int decimal) {

		// Each character of inputText is checked against the current text. A digit is refused once
		// the part from the comma onward, comma included, is longer than decimal. With decimal 2,
		// "1,2" still accepts a digit, while "1,23" does not. A comma is refused on empty text or
		// when one is already present.
		char[] chars = new char[inputText.length()];
		inputText.getChars(0, chars.length, chars, 0);

		for (int i = 0; i < chars.length; i++) {

			if (('0' <= chars[i] && chars[i] <= '9')) {
				
				if(text.contains(",")) {
					
					// if it already has the maximum decimal digits, should not accept more
					int pos = text.indexOf(",");
					if (text.subSequence(pos, text.length()).length() > decimal) {
						return false;
					}
				}
				
			}else if(chars[i] == ','){
				
				if(text.length() == 0) {
					return false;
				}
				// do not allow double ","
				if (text.contains(",")) {
					return false;
				}
				
			}
			else {
				return false;
			}
		}

		return true;
	}
	
	/**
	 * Upper-cases the key, then inserts the separator after every blockSize characters. The step
	 * adds the separator length because each insert shifts the later text. For example,
	 * ("abcdefgh", "-", 4) gives "ABCD-EFGH".
	 */
	public static String formatKey(String key, String separator, int blockSize) {
		
        StringBuffer formatedKey = new StringBuffer(key.toUpperCase());
        
        for (int x = blockSize; x < formatedKey.length();
             x = x + blockSize + separator.length()) {
        	
            formatedKey.insert(x, separator);
        }

        return formatedKey.toString();
    }
}
