/*
 * Turns characters and numbers into byte and char values: accented characters are remapped through
 * a fixed table, integers are split into big-endian groups of two hex digits, and checksums are
 * summed from character codes. The charMap table is filled once when the class loads and is only
 * read afterwards. Both charArrayToByteArray and getCHK read it, so a mapped character adds the
 * same value to the byte array and to the sum. The numeric helpers pair up: convertValueInto2Bytes
 * splits a value and convert2BytesIntoValue or charHexArrayToInteger rebuild it. convertUrl stands
 * apart and decodes percent escapes, first with the standard decoder and then with its own table.
 */
package util;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/**
 * CommandUtil class.
 * 
 */
public class CommandUtil {

	public static final String ORIENTATION_RIGHT = "RIGHT";
	public static final String ORIENTATION_LEFT = "LEFT";

	/** The empty hex char. */
	private static final char EMPTY_HEX_CHAR = (char)32;

	/** The hex zero. */
	private static final char HEX_ZERO = (char)0;

	/** Accented characters and the byte values they are converted to. */
	private static Map<String, Integer> charMap = new HashMap<String, Integer>();

	static {
		// Keys are one-character strings rather than chars, so every lookup must wrap the char
		// with String.valueOf. Values above 0x7F do not fit in a signed byte and turn negative
		// after a (byte) cast; for example 0x90 for é becomes -112.
		charMap.put("À", 0x7F);
		charMap.put("Ã", 0x80);
		charMap.put("Á", 0x81);
		charMap.put("Ê", 0x82);
		charMap.put("É", 0x83);
		charMap.put("Í", 0x84);
		charMap.put("Ô", 0x85);
		charMap.put("Ó", 0x86);
		charMap.put("Õ", 0x87);
		charMap.put("Ú", 0x88);

		charMap.put("Ü", 0x89);
		charMap.put("Ç", 0x8A);
		charMap.put("Ñ", 0x8B);
		charMap.put("à", 0x8C);
		charMap.put("ã", 0x8D);
		charMap.put("á", 0x8E);
		charMap.put("ê", 0x8F);
		charMap.put("é", 0x90);
		charMap.put("í", 0x91);
		charMap.put("ô", 0x92);

		charMap.put("ó", 0x93);
		charMap.put("õ", 0x94);
		charMap.put("ú", 0x95);
		charMap.put("ü", 0x96);
		charMap.put("ç", 0x97);
		charMap.put("ñ", 0x98);
		
		// Unlike the entries above, these two map to 65 and 97, the codes of plain A and a. The
		// circumflex is dropped instead of getting a value of its own.
		charMap.put("Â", 65);
		charMap.put("â", 97);
	}

	/**
	 * Instantiates a new command util.
	 */
	private CommandUtil() {
	}

	/**
	 * <B>Description:</B> <BR>
	 * Char ARRAY to Byte Array. (It does not be converted in according latyn table)
	 * 
	 * @param char[] charArray
	 * @return byte[] byteArray
	 * 
	 */
	private static byte[] charArrayToByteArrayNoConvert(char[] charArray) {

		// Output length always equals input length, and an empty array gives an empty array.
		byte[] byteArray = new byte[charArray.length];

		int k = 0;

		for (char i : charArray) {
			
			// Each char is narrowed to its low 8 bits with no table lookup. The trip through
			// String.valueOf and Byte.parseByte gives back the byte the cast produced, so 'A'
			// gives 65 and a char with code 0x1E9 gives -23.
			int value = (int) i;
			
			byteArray[k++] = Byte
					.parseByte(new StringBuilder(String.valueOf((byte) value)).toString());
		}

		return byteArray;

	}
	
	/**
	 * <B>Description:</B> <BR>
	 * Char ARRAY to Byte Array. (convert in according latyn table)
	 * 
	 * @param char[] charArray
	 * @return byte[] byteArray
	 * 
	 */
	public static byte[] charArrayToByteArray(char[] charArray) {

		// Output has one byte per input char, in the same order; a null array throws when its
		// length is read.
		byte[] byteArray = new byte[charArray.length];

		int k = 0;

		for (char i : charArray) {
			
			int value = (int) i;
			
			// A table hit replaces the char's own code before narrowing, so 'É' becomes 0x83 and
			// then -125. A miss keeps the char code, and any code above 255 loses everything but
			// its low 8 bits in the cast below.
			Integer specialChar = charMap.get(new StringBuilder(String.valueOf(i)).toString());
			if (specialChar != null) {
				value = specialChar;
			}

			byteArray[k++] = Byte
					.parseByte(new StringBuilder(String.valueOf((byte) value)).toString());
		}

		return byteArray;

	}

	/**
	 * Char Hex Array to Integer.
	 * 
	 * @param charArray
	 *            the char array
	 * 
	 * @return the int
	 */
	public static int charHexArrayToInteger(char[] charArray) {

		// Needs at least two elements and reads only the first two. The first is shifted into the
		// high byte and the second is added as the low byte; the char casts keep the result within
		// 16 bits. Example: {1, 45} gives 256 + 45 = 301, the inverse of
		// convertValueInto2Bytes(301).
		char byte0 = charArray[0];
		byte0 = (char) (byte0 << 8);
		byte0 = (char) (byte0 + charArray[1]);

		return byte0;
	}

	public static char[] convertValueInto2Bytes(float pictureSize) {
		char[] toReturn = new char[2];
		// Rounds up before splitting, so 300.2 becomes 301. Its hex "12d" takes the three-digit
		// branch: "01" gives 1 and "2d" gives 45, so the result is {1, 45}, high byte first. The
		// branches cover hex strings of one to four digits, that is rounded values from 0 to
		// 0xFFFF.
		int pictureSizeRounded = (int) Math.ceil(pictureSize);
		String stringSizeHex = Integer.toHexString(pictureSizeRounded);

		char[] hexDigits = stringSizeHex.toCharArray();
		// Four digits fill both bytes directly; shorter strings are padded on the left, either
		// with a "0" digit or with a HEX_ZERO byte.
		if (hexDigits.length == 4) {
			toReturn[0] = (char) Integer.parseInt(new StringBuilder(
					String.valueOf(hexDigits[0])).append(hexDigits[1]).toString(), 16);
			toReturn[1] = (char) Integer.parseInt(new StringBuilder(
					String.valueOf(hexDigits[2])).append(hexDigits[3]).toString(), 16);
		} else if(hexDigits.length == 3) {
			toReturn[0] = (char) Integer.parseInt(new StringBuilder("0").append(hexDigits[0]).toString(), 16);
			toReturn[1] = (char) Integer.parseInt(new StringBuilder(
					String.valueOf(hexDigits[1])).append(hexDigits[2]).toString(), 16);
		} else {
			// Values below 0x100 have a zero high byte, so 10 ("a") becomes {0, 10} through the
			// "0" + digit path.
			toReturn[0] = HEX_ZERO;
			if(hexDigits.length == 2) {
				toReturn[1] = (char) Integer.parseInt(new StringBuilder(
						String.valueOf(hexDigits[0])).append(hexDigits[1]).toString(), 16);	
			} else {
				toReturn[1] = (char) Integer.parseInt(new StringBuilder("0").append(hexDigits[0]).toString(), 16);
			}
		}

		return toReturn;
	}
	
	public static int convert2BytesIntoValue(char byteH, char byteL) {
		// Rebuilds the number from a high and a low byte, e.g. (1, 45) gives 301. Only inputs of 0
		// to 255 in each argument act as single bytes; a larger byteL would overlap the high
		// byte's range.
		return (int)byteH * 256 + (int)byteL;
	}
	
	public static char[] convertValueInto3Bytes(int number) {
		char[] toReturn = new char[3];
		
		// Splits a value into three big-endian bytes. Non-negative values below 0x1000000 give six
		// or fewer hex digits, which are the lengths the branches handle. Example: 70000 is
		// "11170", five digits, so the result is {0x01, 0x11, 0x70} = {1, 17, 112}, and 1*65536 +
		// 17*256 + 112 = 70000.
		String stringSizeHex = Integer.toHexString(number);
		char[] hexDigits = stringSizeHex.toCharArray();
		
		if (hexDigits.length == 6) {
			toReturn[0] = (char) Integer.parseInt(new StringBuilder(
					String.valueOf(hexDigits[0])).append(hexDigits[1]).toString(), 16);
			toReturn[1] = (char) Integer.parseInt(new StringBuilder(
					String.valueOf(hexDigits[2])).append(hexDigits[3]).toString(), 16);
			toReturn[2] = (char) Integer.parseInt(new StringBuilder(
					String.valueOf(hexDigits[4])).append(hexDigits[5]).toString(), 16);
		} else if (hexDigits.length == 5) {
			// An odd digit count leaves one digit for the top byte, so a "0" is prefixed before
			// parsing it.
			toReturn[0] = (char) Integer.parseInt(new StringBuilder("0")
					.append(hexDigits[0]).toString(), 16);
			toReturn[1] = (char) Integer.parseInt(new StringBuilder(
					String.valueOf(hexDigits[1])).append(hexDigits[2]).toString(), 16);
			toReturn[2] = (char) Integer.parseInt(new StringBuilder(
					String.valueOf(hexDigits[3])).append(hexDigits[4]).toString(), 16);
		} else if (hexDigits.length == 4) {
			toReturn[0] = HEX_ZERO;
			toReturn[1] = (char) Integer.parseInt(new StringBuilder(
					String.valueOf(hexDigits[0])).append(hexDigits[1]).toString(), 16);
			toReturn[2] = (char) Integer.parseInt(new StringBuilder(
					String.valueOf(hexDigits[2])).append(hexDigits[3]).toString(), 16);
		} else if (hexDigits.length == 3) {
			toReturn[0] = HEX_ZERO;
			toReturn[1] = (char) Integer.parseInt(new StringBuilder("0")
					.append(hexDigits[0]).toString(), 16);
			toReturn[2] = (char) Integer.parseInt(new StringBuilder(
					String.valueOf(hexDigits[1])).append(hexDigits[2]).toString(), 16);
		} else {
			// Values below 0x100 have both upper bytes zero; zero itself is "0" and gives {0, 0,
			// 0}.
			toReturn[0] = HEX_ZERO;
			toReturn[1] = HEX_ZERO;
			if (hexDigits.length == 2) {
				toReturn[2] = (char) Integer.parseInt(new StringBuilder(
						String.valueOf(hexDigits[0])).append(hexDigits[1]).toString(), 16);
			} else {
				toReturn[2] = (char) Integer.parseInt(new StringBuilder("0")
						.append(hexDigits[0]).toString(), 16);
			}
		}

		return toReturn;
	}
	
	public static char[] convertValueInto4Bytes(int number) {
		char[] toReturn = new char[4];
		
		// Same scheme as the three-byte version, widened to four. Integer.toHexString prints
		// negative numbers as eight-digit two's complement, so they take the first branch: -1
		// gives {255, 255, 255, 255}, and 0x12345678 gives {0x12, 0x34, 0x56, 0x78}.
		String stringSizeHex = Integer.toHexString(number);
		char[] hexDigits = stringSizeHex.toCharArray();
		
		if (hexDigits.length == 8) {
			toReturn[0] = (char) Integer.parseInt(new StringBuilder(
					String.valueOf(hexDigits[0])).append(hexDigits[1]).toString(), 16);
			toReturn[1] = (char) Integer.parseInt(new StringBuilder(
					String.valueOf(hexDigits[2])).append(hexDigits[3]).toString(), 16);
			toReturn[2] = (char) Integer.parseInt(new StringBuilder(
					String.valueOf(hexDigits[4])).append(hexDigits[5]).toString(), 16);
			toReturn[3] = (char) Integer.parseInt(new StringBuilder(
					String.valueOf(hexDigits[6])).append(hexDigits[7]).toString(), 16);
		} else if (hexDigits.length == 7) {
			toReturn[0] = (char) Integer.parseInt(new StringBuilder("0")
					.append(hexDigits[0]).toString(), 16);
			toReturn[1] = (char) Integer.parseInt(new StringBuilder(
					String.valueOf(hexDigits[1])).append(hexDigits[2]).toString(), 16);
			toReturn[2] = (char) Integer.parseInt(new StringBuilder(
					String.valueOf(hexDigits[3])).append(hexDigits[4]).toString(), 16);
			toReturn[3] = (char) Integer.parseInt(new StringBuilder(
					String.valueOf(hexDigits[5])).append(hexDigits[6]).toString(), 16);
		} else if (hexDigits.length == 6) {
			toReturn[0] = HEX_ZERO;
			toReturn[1] = (char) Integer.parseInt(new StringBuilder(
					String.valueOf(hexDigits[0])).append(hexDigits[1]).toString(), 16);
			toReturn[2] = (char) Integer.parseInt(new StringBuilder(
					String.valueOf(hexDigits[2])).append(hexDigits[3]).toString(), 16);
			toReturn[3] = (char) Integer.parseInt(new StringBuilder(
					String.valueOf(hexDigits[4])).append(hexDigits[5]).toString(), 16);
		} else if (hexDigits.length == 5) {
			toReturn[0] = HEX_ZERO;
			// Five digits, e.g. "1e240" for 123456, give {0, 0x01, 0xe2, 0x40}.
			toReturn[1] = (char) Integer.parseInt(new StringBuilder("0")
					.append(hexDigits[0]).toString(), 16);
			toReturn[2] = (char) Integer.parseInt(new StringBuilder(
					String.valueOf(hexDigits[1])).append(hexDigits[2]).toString(), 16);
			toReturn[3] = (char) Integer.parseInt(new StringBuilder(
					String.valueOf(hexDigits[3])).append(hexDigits[4]).toString(), 16);
		} else if (hexDigits.length == 4) {
			toReturn[0] = HEX_ZERO;
			toReturn[1] = HEX_ZERO;
			toReturn[2] = (char) Integer.parseInt(new StringBuilder(
					String.valueOf(hexDigits[0])).append(hexDigits[1]).toString(), 16);
			toReturn[3] = (char) Integer.parseInt(new StringBuilder(
					String.valueOf(hexDigits[2])).append(hexDigits[3]).toString(), 16);
		} else if (hexDigits.length == 3) {
			toReturn[0] = HEX_ZERO;
			toReturn[1] = HEX_ZERO;
			toReturn[2] = (char) Integer.parseInt(new StringBuilder("0")
					.append(hexDigits[0]).toString(), 16);
			toReturn[3] = (char) Integer.parseInt(new StringBuilder(
					String.valueOf(hexDigits[1])).append(hexDigits[2]).toString(), 16);
		} else {
			// One or two digits leave the three upper bytes zero; 255 gives {0, 0, 0, 255}.
			toReturn[0] = HEX_ZERO;
			toReturn[1] = HEX_ZERO;
			toReturn[2] = HEX_ZERO;
			if (hexDigits.length == 2) {
				toReturn[3] = (char) Integer.parseInt(new StringBuilder(
						String.valueOf(hexDigits[0])).append(hexDigits[1]).toString(), 16);
			} else {
				toReturn[3] = (char) Integer.parseInt(new StringBuilder("0")
						.append(hexDigits[0]).toString(), 16);
			}
		}

		return toReturn;
	}

	public static byte[] invertPixels(byte[] pixels) {

		// Returns a new array and leaves the input untouched; each byte has all 8 bits flipped, so
		// 0x0F becomes 0xF0 and 0 becomes -1. An empty array gives an empty array.
		byte[] toReturn = new byte[pixels.length];

		for (int i = 0; i < pixels.length; i++) {
			toReturn[i] = (byte) ~(pixels[i]);
		}

		return toReturn;
	}

	public static char[] fillHexSpace(int len) {

		// Every element is char 32, the space character; len 0 gives an empty array and a negative
		// len throws NegativeArraySizeException.
		char[] toReturn = new char[len];

		for (int i = 0; i < len; i++) {
			toReturn[i] = EMPTY_HEX_CHAR;
		}

		return toReturn;
	}

	public static char[] fillHexZero(int len) {

		// Every element is the char with code 0; the length rules match fillHexSpace.
		char[] toReturn = new char[len];

		for (int i = 0; i < len; i++) {
			toReturn[i] = HEX_ZERO;
		}

		return toReturn;
	}
	
	public static int getCHK(String auxCHK) {
		
		// The sum is a plain int total with no wrap to a byte, so callers needing a one-byte
		// checksum must reduce it themselves. An empty string gives 0.
		int toReturn = 0;
		
		for (char i : auxCHK.toCharArray()) {
			
			int value = (int) i;
			
			// The mapped value is used first, so the sum matches what charArrayToByteArray would
			// emit for mapped characters, though here the value stays unsigned. Example: "Éa"
			// gives 0x83 + 97 = 131 + 97 = 228.
			Integer specialChar = charMap.get(new StringBuilder(String.valueOf(i)).toString());
			if (specialChar != null) {
				value = specialChar;
			} else if (value > 255) {
				// keep only the low byte
				String s = Integer.toHexString(value);
				// A value above 255 has at least three hex digits, so the last two are always
				// present and form its low byte. Example: code 0x141 gives "141", then "41", so 65
				// is added.
				s = s.substring(s.length() - 2);
				value = Integer.parseInt(s, 16);
			}
			toReturn += value;
		}
		
		return toReturn;
	}
	
	public static int getCHKNoConvert(String auxCHK) {
		
		// Same sum as getCHK but skips the accent table, so 'É' adds its own code instead of the
		// mapped 0x83.
		int toReturn = 0;
		
		for (char i : auxCHK.toCharArray()) {
			
			int value = (int) i;
		
			// Codes of 255 or less are added unchanged; larger ones are cut to their low byte as
			// in getCHK.
			if (value > 255) {
				// keep only the low byte
				String s = Integer.toHexString(value);
				s = s.substring(s.length() - 2);
				value = Integer.parseInt(s, 16);
			}
			toReturn += value;
		}
		
		return toReturn;
	}

	public static String convertUrl(String url) {
		
		// On failure the input is still put through the table below, so toReturn must start as the
		// raw url.
		String toReturn = url;
		
		// Both arrays are indexed in step and sized to match the loop bound of 158; an entry added
		// to one must be added to the other and the bound raised with it.
		String[] specialCaracter = new String[158];
		String[] convertedCaracter = new String[158];
		
		// Only lowercase hex escapes appear in the table, so a leftover "%2A" would not match
		// entry 10.
		specialCaracter[0] = "%20";
		convertedCaracter[0] = " ";

		specialCaracter[1] = "%21";
		convertedCaracter[1] = "!";

		specialCaracter[2] = "%22";
		convertedCaracter[2] = "\"";

		specialCaracter[3] = "%23";
		convertedCaracter[3] = "#";

		specialCaracter[4] = "%24";
		convertedCaracter[4] = "$";

		// This entry turns "%25" back into a bare "%", and entries later in the loop can then
		// match the escape it completes.
		specialCaracter[5] = "%25";
		convertedCaracter[5] = "%";

		specialCaracter[6] = "%26";
		convertedCaracter[6] = "&";

		specialCaracter[7] = "%27";
		convertedCaracter[7] = "'";

		specialCaracter[8] = "%28";
		convertedCaracter[8] = "(";

		specialCaracter[9] = "%29";
		convertedCaracter[9] = ")";

		specialCaracter[10] = "%2a";
		convertedCaracter[10] = "*";

		specialCaracter[11] = "%2b";
		convertedCaracter[11] = "+";

		specialCaracter[12] = "%2c";
		convertedCaracter[12] = ",";

		specialCaracter[13] = "%3a";
		convertedCaracter[13] = ":";

		specialCaracter[14] = "%3b";
		convertedCaracter[14] = ";";

		specialCaracter[15] = "%3c";
		convertedCaracter[15] = "<";

		specialCaracter[16] = "%3d";
		convertedCaracter[16] = "=";

		specialCaracter[17] = "%3e";
		convertedCaracter[17] = ">";

		specialCaracter[18] = "%3f";
		convertedCaracter[18] = "?";

		specialCaracter[19] = "%40";
		convertedCaracter[19] = "@";

		specialCaracter[20] = "%5b";
		convertedCaracter[20] = "[";

		specialCaracter[21] = "%5c";
		convertedCaracter[21] = "\\";

		specialCaracter[22] = "%5d";
		convertedCaracter[22] = "]";

		specialCaracter[23] = "%5e";
		convertedCaracter[23] = "^";

		specialCaracter[24] = "%60";
		convertedCaracter[24] = "`";

		specialCaracter[25] = "%7b";
		convertedCaracter[25] = "{";

		specialCaracter[26] = "%7c";
		convertedCaracter[26] = "|";

		specialCaracter[27] = "%7d";
		convertedCaracter[27] = "}";

		specialCaracter[28] = "%7e";
		convertedCaracter[28] = "~";

		specialCaracter[29] = "%7f";
		convertedCaracter[29] = " ";

		// Escapes from %80 to %ff map to single characters here, while the decoder above reads
		// such bytes as parts of UTF-8 sequences.
		specialCaracter[30] = "%80";
		convertedCaracter[30] = "€";

		specialCaracter[31] = "%81";
		convertedCaracter[31] = " ";

		specialCaracter[32] = "%82";
		convertedCaracter[32] = "‚";

		specialCaracter[33] = "%83";
		convertedCaracter[33] = "ƒ";

		specialCaracter[34] = "%84";
		convertedCaracter[34] = "„";

		specialCaracter[35] = "%85";
		convertedCaracter[35] = "…";

		specialCaracter[36] = "%86";
		convertedCaracter[36] = "†";

		specialCaracter[37] = "%87";
		convertedCaracter[37] = "‡";
		
		specialCaracter[38] = "%88";
		convertedCaracter[38] = "ˆ";

		specialCaracter[39] = "%89";
		convertedCaracter[39] = "‰";

		specialCaracter[40] = "%8a";
		convertedCaracter[40] = "Š";

		specialCaracter[41] = "%8b";
		convertedCaracter[41] = "‹";

		specialCaracter[42] = "%8c";
		convertedCaracter[42] = "Œ";

		specialCaracter[43] = "%8d";
		convertedCaracter[43] = " ";

		specialCaracter[44] = "%8e";
		convertedCaracter[44] = "Ž";
		
		specialCaracter[45] = "%8f";
		convertedCaracter[45] = " ";

		specialCaracter[46] = "%90";
		convertedCaracter[46] = " ";

		specialCaracter[47] = "%91";
		convertedCaracter[47] = "‘";

		specialCaracter[48] = "%92";
		convertedCaracter[48] = "’";

		specialCaracter[49] = "%93";
		convertedCaracter[49] = "“";

		specialCaracter[50] = "%94";
		convertedCaracter[50] = "”";

		specialCaracter[51] = "%95";
		convertedCaracter[51] = "•";

		specialCaracter[52] = "%96";
		convertedCaracter[52] = "–";

		specialCaracter[53] = "%97";
		convertedCaracter[53] = "—";
		
		specialCaracter[54] = "%98";
		convertedCaracter[54] = "˜";

		specialCaracter[55] = "%99";
		convertedCaracter[55] = "™";

		specialCaracter[56] = "%9a";
		convertedCaracter[56] = "š";

		specialCaracter[57] = "%9b";
		convertedCaracter[57] = "›";

		specialCaracter[58] = "%9c";
		convertedCaracter[58] = "œ";

		specialCaracter[59] = "%9d";
		convertedCaracter[59] = " ";

		specialCaracter[60] = "%9e";
		convertedCaracter[60] = "ž";
		
		specialCaracter[61] = "%9f";
		convertedCaracter[61] = "Ÿ";

		specialCaracter[62] = "%a0";
		convertedCaracter[62] = " ";

		specialCaracter[63] = "%a1";
		convertedCaracter[63] = "¡";

		specialCaracter[64] = "%a2";
		convertedCaracter[64] = "¢";

		specialCaracter[65] = "%a3";
		convertedCaracter[65] = "£";

		specialCaracter[66] = "%a4";
		convertedCaracter[66] = "¤";

		specialCaracter[67] = "%a5";
		convertedCaracter[67] = "¥";

		specialCaracter[68] = "%a6";
		convertedCaracter[68] = "¦";

		specialCaracter[69] = "%a7";
		convertedCaracter[69] = "§";

		specialCaracter[70] = "%a8";
		convertedCaracter[70] = "¨";

		specialCaracter[71] = "%a9";
		convertedCaracter[71] = "©";

		specialCaracter[72] = "%aa";
		convertedCaracter[72] = "ª";

		specialCaracter[73] = "%ab";
		convertedCaracter[73] = "«";

		specialCaracter[74] = "%ac";
		convertedCaracter[74] = "¬";

		specialCaracter[75] = "%ad";
		convertedCaracter[75] = " ";

		specialCaracter[76] = "%ae";
		convertedCaracter[76] = "®";

		specialCaracter[77] = "%af";
		convertedCaracter[77] = "¯";

		specialCaracter[78] = "%b0";
		convertedCaracter[78] = "°";

		specialCaracter[79] = "%b1";
		convertedCaracter[79] = "±";

		specialCaracter[80] = "%b2";
		convertedCaracter[80] = "²";

		specialCaracter[81] = "%b3";
		convertedCaracter[81] = "³";

		specialCaracter[82] = "%b4";
		convertedCaracter[82] = "´";

		specialCaracter[83] = "%b5";
		convertedCaracter[83] = "µ";

		specialCaracter[84] = "%b6";
		convertedCaracter[84] = "¶";

		specialCaracter[85] = "%b7";
		convertedCaracter[85] = "·";

		specialCaracter[86] = "%b8";
		convertedCaracter[86] = "¸";

		specialCaracter[87] = "%b9";
		convertedCaracter[87] = "¹";

		specialCaracter[88] = "%ba";
		convertedCaracter[88] = "º";

		specialCaracter[89] = "%bb";
		convertedCaracter[89] = "»";

		specialCaracter[90] = "%bc";
		convertedCaracter[90] = "¼";

		specialCaracter[91] = "%bd";
		convertedCaracter[91] = "½";

		specialCaracter[92] = "%be";
		convertedCaracter[92] = "¾";

		specialCaracter[93] = "%bf";
		convertedCaracter[93] = "¿";

		specialCaracter[94] = "%c0";
		convertedCaracter[94] = "À";

		specialCaracter[95] = "%c1";
		convertedCaracter[95] = "Á";

		specialCaracter[96] = "%c2";
		convertedCaracter[96] = "Â";

		specialCaracter[97] = "%c3";
		convertedCaracter[97] = "Ã";

		specialCaracter[98] = "%c4";
		convertedCaracter[98] = "Ä";

		specialCaracter[99] = "%c5";
		convertedCaracter[99] = "Å";

		specialCaracter[100] = "%c6";
		convertedCaracter[100] = "Æ";

		specialCaracter[101] = "%c7";
		convertedCaracter[101] = "Ç";

		specialCaracter[102] = "%c8";
		convertedCaracter[102] = "È";

		specialCaracter[103] = "%c9";
		convertedCaracter[103] = "É";

		specialCaracter[104] = "%ca";
		convertedCaracter[104] = "Ê";

		specialCaracter[105] = "%cb";
		convertedCaracter[105] = "Ë";

		specialCaracter[106] = "%cc";
		convertedCaracter[106] = "Ì";

		specialCaracter[107] = "%cd";
		convertedCaracter[107] = "Í";

		specialCaracter[108] = "%ce";
		convertedCaracter[108] = "Î";

		specialCaracter[109] = "%cf";
		convertedCaracter[109] = "Ï";

		specialCaracter[110] = "%d0";
		convertedCaracter[110] = "Ð";

		specialCaracter[111] = "%d1";
		convertedCaracter[111] = "Ñ";

		specialCaracter[112] = "%d2";
		convertedCaracter[112] = "Ò";

		specialCaracter[113] = "%d3";
		convertedCaracter[113] = "Ó";

		specialCaracter[114] = "%d4";
		convertedCaracter[114] = "Ô";

		specialCaracter[115] = "%d5";
		convertedCaracter[115] = "Õ";

		specialCaracter[116] = "%d6";
		convertedCaracter[116] = "Ö";

		specialCaracter[117] = "%d7";
		convertedCaracter[117] = "×";

		specialCaracter[118] = "%d8";
		convertedCaracter[118] = "Ø";

		specialCaracter[119] = "%d9";
		convertedCaracter[119] = "Ù";

		specialCaracter[120] = "%da";
		convertedCaracter[120] = "Ú";

		specialCaracter[121] = "%db";
		convertedCaracter[121] = "Û";

		specialCaracter[122] = "%dc";
		convertedCaracter[122] = "Ü";

		specialCaracter[123] = "%dd";
		convertedCaracter[123] = "Ý";

		specialCaracter[124] = "%de";
		convertedCaracter[124] = "Þ";

		specialCaracter[125] = "%df";
		convertedCaracter[125] = "ß";

		specialCaracter[126] = "%e0";
		convertedCaracter[126] = "à";

		specialCaracter[127] = "%e1";
		convertedCaracter[127] = "á";

		specialCaracter[128] = "%e2";
		convertedCaracter[128] = "â";

		specialCaracter[129] = "%e3";
		convertedCaracter[129] = "ã";

		specialCaracter[130] = "%e4";
		convertedCaracter[130] = "ä";

		specialCaracter[131] = "%e5";
		convertedCaracter[131] = "å";

		specialCaracter[132] = "%e6";
		convertedCaracter[132] = "æ";

		specialCaracter[133] = "%e7";
		convertedCaracter[133] = "ç";

		specialCaracter[134] = "%e8";
		convertedCaracter[134] = "è";

		specialCaracter[135] = "%e9";
		convertedCaracter[135] = "é";

		specialCaracter[136] = "%ea";
		convertedCaracter[136] = "ê";

		specialCaracter[137] = "%eb";
		convertedCaracter[137] = "ë";

		specialCaracter[138] = "%ec";
		convertedCaracter[138] = "ì";

		specialCaracter[139] = "%ed";
		convertedCaracter[139] = "í";

		specialCaracter[140] = "%ee";
		convertedCaracter[140] = "î";

		specialCaracter[141] = "%ef";
		convertedCaracter[141] = "ï";

		specialCaracter[142] = "%f0";
		convertedCaracter[142] = "ð";

		specialCaracter[143] = "%f1";
		convertedCaracter[143] = "ñ";

		specialCaracter[144] = "%f2";
		convertedCaracter[144] = "ò";

		specialCaracter[145] = "%f3";
		convertedCaracter[145] = "ó";

		specialCaracter[146] = "%f4";
		convertedCaracter[146] = "ô";

		specialCaracter[147] = "%f5";
		convertedCaracter[147] = "õ";

		specialCaracter[148] = "%f6";
		convertedCaracter[148] = "ö";

		specialCaracter[149] = "%f7";
		convertedCaracter[149] = "÷";
		
		specialCaracter[150] = "%f8";
		convertedCaracter[150] = "ø";

		specialCaracter[151] = "%f9";
		convertedCaracter[151] = "ù";

		specialCaracter[152] = "%fa";
		convertedCaracter[152] = "ú";

		specialCaracter[153] = "%fb";
		convertedCaracter[153] = "û";

		specialCaracter[154] = "%fc";
		convertedCaracter[154] = "ü";

		specialCaracter[155] = "%fd";
		convertedCaracter[155] = "ý";

		specialCaracter[156] = "%fe";
		convertedCaracter[156] = "þ";

		specialCaracter[157] = "%ff";
		convertedCaracter[157] = "ÿ";

		try {
			// Decoding runs first: every escape forms a UTF-8 byte sequence, and '+' becomes a
			// space. URLDecoder throws IllegalArgumentException on a malformed escape such as
			// "%zz"; the string is then left undecoded for the table pass.
			toReturn = URLDecoder.decode(toReturn, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// Reached only if the JVM lacks UTF-8; the string is left undecoded and only the table
			// pass applies.
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			// Malformed escape; toReturn still holds the raw url and only the table pass applies.
			e.printStackTrace();
		}
		
		// replace any escapes still left after decoding
		for (int i = 0; i < 158 && toReturn.contains("%"); i++) {
			// Handles escapes that survive decoding, such as a doubly encoded "%252a". Decoding
			// gives "%2a", and entry 10 turns it into "*". The contains check ends the loop early
			// once no '%' is left.
			toReturn = toReturn.replace(specialCaracter[i],
					convertedCaracter[i]);
		}
		return toReturn;

	}

}
