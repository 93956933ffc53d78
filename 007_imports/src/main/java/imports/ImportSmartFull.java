/*
 * Imports product data from a directory of ISO-8859-1 text files into in-memory maps of Product,
 * NutritionalInformation and SpecialAdditionalInformation objects. processFile is the entry point.
 * It fixes the directory, then builds the extra-text maps, the product-to-nutrition id map, the
 * nutrition map, and finally the products. The order matters because processFileProducts looks up
 * entries in all of the earlier maps. Each stage replaces its own map before reading, skips a
 * missing file without output, and on other exceptions prints a trace and keeps whatever it had
 * stored up to that point. Callers read the results through the getters afterwards.
 */
package imports;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.TreeMap;

import src.NutritionalInformation;
import src.Product;
import src.SpecialAdditionalInformation;

import util.FilesUtil;
import util.StringUtil;

/**
 * All results live in instance fields. Each processing step assigns a fresh map, so after a second
 * processFile call the maps reflect only the latest directory and nothing is merged from the
 * earlier run.
 */
public class ImportSmartFull {

	/**
	 * Piece width used only by formatLine. The '@'-separated text files are instead wrapped or cut
	 * at 56 characters inline.
	 */
	private static final int ADD_INFO_LINE_SIZE = 41;
	/**
	 * Fixed-width product file. It is read three separate times: by processFileProdNutriInfo, by
	 * processFileInfoNutri and by processFileProducts.
	 */
	private static final String PRODUCT_FILE = "CADTXT.TXT";
	/**
	 * Base extra-text file. Its records always create new entries. The four files below are read
	 * after it and can extend an entry already created for the same product id.
	 */
	private static final String INFO_ADD_FILE = "REC_ASS.TXT";
	/**
	 * Read fourth of the five extra-text files, after RECEXTRA and RECMEN and before RECFRA. The
	 * read order decides which file's lines land in the earlier line slots of a shared entry.
	 */
	private static final String INFO_ADD_SUPLIER = "RECFOR.TXT";
	private static final String INFO_ADD_EXTRA = "RECEXTRA.TXT";
	private static final String INFO_ADD_FRACTIONATOR = "RECFRA.TXT"; 
	private static final String INFO_ADD_CONSERVATION = "RECMEN.TXT"; 
	/**
	 * Read only by processFileInfoNutri2 and processFileProdNutriInfo2. processFile calls neither
	 * of them, so the nutrition data normally comes from PRODUCT_FILE.
	 */
	private static final String INFO_NUTRI = "NUTRI.TXT"; 
	/**
	 * Read only by processFileTare, which fills mapTare.
	 */
	private static final String TARE_FILE = "TARATXT.TXT"; 
	private HashMap<String, String> mapQuickAccess;
	/**
	 * Tare code to tare value, sorted by code because it is a TreeMap. It stays null until
	 * processFileTare runs.
	 */
	private TreeMap<Integer, BigDecimal> mapTare;
	/**
	 * Directory prefix that is concatenated directly with the file names. processFile appends
	 * File.separator; setDirPath does not.
	 */
	private String dirPath;

	/**
	 * Nutrition records keyed by the id string with its leading zeros removed through an Integer
	 * round trip, e.g. "000123" is stored under "123".
	 */
	private HashMap<String, NutritionalInformation> mapMaxInfoNutri;
	/**
	 * Product id to nutrition id. As filled by both builders, every entry maps an id to itself.
	 */
	private HashMap<Integer, Integer> mapMaxProdNutriInfo;
	/**
	 * Extra-text entries keyed by the running counter contInfo in processFileInfoAddSpecial, not
	 * by product id. The product link lives in mapMaxProdInfoAddSpecial.
	 */
	private TreeMap<Long, SpecialAdditionalInformation> mapMaxInfoAddSpecial; 
	private HashMap<Long, Long> mapMaxProdInfoAddSpecial; //<IdProd,IdAddSpecial>

	/**
	 * Final output of processFile: products keyed by id. Lines with an empty description or id 0
	 * are never stored.
	 */
	private HashMap<Long, Product> mapMaxProducts;

	/**
	 * Any line whose first character equals this code is skipped by the line-based readers.
	 */
	private static final char SMART_FILE_END = 26;
	/**
	 * Largest value six decimal digits can hold. Product ids above it are rejected; nutrition ids
	 * above it only trigger a message.
	 */
	private static final long URANO_MAX_ID = 999999;
	

	/**
	 * Runs the four import steps in dependency order. Products must come last, because each
	 * product is linked to nutrition and extra-text entries that must already be in their maps.
	 */
	public void processFile(String dirPath) {
		// Adding the separator here lets every reader build its path as dirPath + file name. A
		// caller who uses setDirPath instead must supply the trailing separator.
		this.dirPath = dirPath + File.separator;
		try {
			processFileInfoAddSpecial();
			processFileProdNutriInfo();
			processFileInfoNutri();
			processFileProducts();
		} catch (Exception e) {
			e.printStackTrace();
		} 
	}

	/*
	 * Informacoes adicionais especiais
	 */
	private void processFileInfoAddSpecial() {
		// currentByte holds the last char read as an int, with -1 meaning end of stream.
		// currentLine counts '@' marks but is never read.
		int currentByte = 0;
		// Shared counter that supplies the keys of mapMaxInfoAddSpecial across all five files. It
		// keeps growing from file to file, so entries added by later files never reuse a key from
		// an earlier one.
		long contInfo = 0;
		int currentLine = 0;
		// Both maps are recreated here, so they hold only data from this run. Every later lookup
		// of extra text depends on them.
		this.mapMaxInfoAddSpecial = new TreeMap<Long, SpecialAdditionalInformation>();
		this.mapMaxProdInfoAddSpecial = new HashMap<Long, Long>();
		BufferedReader content = null;
		try {
			// The file is read one char at a time and split on '@', not on line breaks. A record
			// can therefore span several physical lines.
			content = new BufferedReader(new InputStreamReader(new FileInputStream(dirPath+INFO_ADD_FILE), "ISO-8859-1"));
			StringBuffer addInfoContent = new StringBuffer();
			while ((currentByte = content.read()) != -1) {
				// In REC_ASS every '@' bumps contInfo, even when the text before it is too short
				// to form a record. Keys in mapMaxInfoAddSpecial can therefore skip numbers.
				if (currentByte == 64) { //Separador de informacao adicional @
					contInfo++;
					currentLine ++;
				} else {
					// Every char except '@' is added to the pending record. The continue means the
					// record is handled only when its closing '@' arrives.
					addInfoContent.append(Character.toString((char) currentByte));
					continue;
				}
				// A record needs more than 12 chars to be processed. A shorter run, such as just
				// the line break after the previous '@', is not cleared. It stays in the buffer
				// and becomes the front of the next record. The while loop below then strips any
				// leading line breaks.
				if(addInfoContent.length() > 12){
					// Strips leading CR/LF left over from the previous record's line ending.
					// Without this, the fixed offsets below would shift by one char for each
					// break.
					while(addInfoContent.toString().startsWith("\n") || addInfoContent.toString().startsWith("\r")){
						addInfoContent.delete(0, 1);
					}
					// Drops the first 12 chars of the record. The next 12 become lineInfoCodes. In
					// this first file the normalisation happens only after the codes are taken, so
					// their positions count raw characters.
					addInfoContent = new StringBuffer(addInfoContent.toString().substring(12, addInfoContent.length()));

					String lineInfoCodes = addInfoContent.toString().substring(0, 12);
					// CR becomes LF, then a single pass turns each LF pair into one LF. A "\r\n"
					// line end becomes one LF. A blank line ("\r\n\r\n") becomes two LFs, which
					// leaves one empty string in the split below.
					addInfoContent = new StringBuffer(addInfoContent.toString().replaceAll("\r", "\n").replaceAll("\n\n","\n"));
					// The text starts after the 12 code chars. Empty strings from blank lines
					// yield no pieces in the chunking loop, because 0/56 and 0%56 are both zero.
					// So blank lines are dropped from REC_ASS text.
					String[] stringLines2 = addInfoContent.toString().substring(12, addInfoContent.length()).split("\n");
					// Holds at most 23 pieces. Pieces beyond that are not stored.
					String [] stringLines = new String [23];
					Integer cont = 0;
					// Quebra cada linha em pedacos de 56 caracteres
					for(String str :stringLines2){
						Integer chunk = 0;
						// Wraps each text line at 56 chars. Example: a 130-char line gives 130/56
						// = 2 full pieces (0-56 and 56-112). The remainder is 130%56 = 18, so a
						// third piece covers 112-130. That line contributes 3 entries.
						for(chunk = 0; chunk < str.length() / 56 && cont < stringLines.length; chunk++){
							stringLines[cont] = str.substring(56 * chunk, 56 * (chunk+1));
							cont++;
						}
						if(((str.length() % 56) != 0) && (cont < stringLines.length)){
							stringLines[cont] = str.substring(56 * chunk, str.length());
							cont++;
						}
					}


					SpecialAdditionalInformation sai = new SpecialAdditionalInformation();						
					// The product id is the first six chars of lineInfoCodes. Any non-digit there,
					// including a space, throws NumberFormatException and ends reading of this
					// file.
					long idProd = Long.parseLong(lineInfoCodes.substring(0, 6));
					// Piece x goes to setLine(x+1) for x = 0..21. A 23rd piece (index 22) matches
					// only default and is dropped, so an entry never has more than 22 lines.
					for(int x = 0; x < cont; x++){
						switch (x) {
						// Each piece is padded on the right with StringUtil.fillStringWithSpace,
						// cut to its first 56 chars and trimmed. A stored line is therefore at
						// most 56 chars with no trailing blanks.
						case 0: sai.setLine1(StringUtil.fillStringWithSpace(stringLines[x], 56, "RIGHT").substring(0, 56).trim()); break;
						case 1: sai.setLine2(StringUtil.fillStringWithSpace(stringLines[x], 56, "RIGHT").substring(0, 56).trim()); break;
						case 2: sai.setLine3(StringUtil.fillStringWithSpace(stringLines[x], 56, "RIGHT").substring(0, 56).trim()); break;
						case 3: sai.setLine4(StringUtil.fillStringWithSpace(stringLines[x], 56, "RIGHT").substring(0, 56).trim()); break;
						case 4: sai.setLine5(StringUtil.fillStringWithSpace(stringLines[x], 56, "RIGHT").substring(0, 56).trim()); break;
						case 5: sai.setLine6(StringUtil.fillStringWithSpace(stringLines[x], 56, "RIGHT").substring(0, 56).trim()); break;
						case 6: sai.setLine7(StringUtil.fillStringWithSpace(stringLines[x], 56, "RIGHT").substring(0, 56).trim()); break;
						case 7: sai.setLine8(StringUtil.fillStringWithSpace(stringLines[x], 56, "RIGHT").substring(0, 56).trim()); break;
						case 8: sai.setLine9(StringUtil.fillStringWithSpace(stringLines[x], 56, "RIGHT").substring(0, 56).trim()); break;
						case 9: sai.setLine10(StringUtil.fillStringWithSpace(stringLines[x], 56, "RIGHT").substring(0, 56).trim()); break;
						case 10: sai.setLine11(StringUtil.fillStringWithSpace(stringLines[x], 56, "RIGHT").substring(0, 56).trim()); break;
						case 11: sai.setLine12(StringUtil.fillStringWithSpace(stringLines[x], 56, "RIGHT").substring(0, 56).trim()); break;
						case 12: sai.setLine13(StringUtil.fillStringWithSpace(stringLines[x], 56, "RIGHT").substring(0, 56).trim()); break;
						case 13: sai.setLine14(StringUtil.fillStringWithSpace(stringLines[x], 56, "RIGHT").substring(0, 56).trim()); break;
						case 14: sai.setLine15(StringUtil.fillStringWithSpace(stringLines[x], 56, "RIGHT").substring(0, 56).trim()); break;
						case 15: sai.setLine16(StringUtil.fillStringWithSpace(stringLines[x], 56, "RIGHT").substring(0, 56).trim()); break;
						case 16: sai.setLine17(StringUtil.fillStringWithSpace(stringLines[x], 56, "RIGHT").substring(0, 56).trim()); break;
						case 17: sai.setLine18(StringUtil.fillStringWithSpace(stringLines[x], 56, "RIGHT").substring(0, 56).trim()); break;
						case 18: sai.setLine19(StringUtil.fillStringWithSpace(stringLines[x], 56, "RIGHT").substring(0, 56).trim()); break;
						case 19: sai.setLine20(StringUtil.fillStringWithSpace(stringLines[x], 56, "RIGHT").substring(0, 56).trim()); break;
						case 20: sai.setLine21(StringUtil.fillStringWithSpace(stringLines[x], 56, "RIGHT").substring(0, 56).trim()); break;
						case 21: sai.setLine22(StringUtil.fillStringWithSpace(stringLines[x], 56, "RIGHT").substring(0, 56).trim()); break;

						default:
							break;
						}
					}
					
					// The entry is stored under the current counter, and the product is pointed at
					// it. If a product id repeats, the later record takes over the link, and the
					// older entry stays in the TreeMap with no product pointing to it.
					mapMaxInfoAddSpecial.put(contInfo, sai);
					mapMaxProdInfoAddSpecial.put(idProd, contInfo);
					// The buffer is cleared only after a record has been processed, which is what
					// lets short fragments carry over to the next record.
					addInfoContent = new StringBuffer();
				}
			}	
			
 		} catch(FileNotFoundException fnfex){} catch(IOException ioex) {
			// Reached on read errors. A missing file is caught just above with an empty handler
			// and silently skipped. The printed number is contInfo, the count of entries or '@'
			// marks so far, not a text line.
			ioex.printStackTrace();
			System.out.println("\nErro na linha:"+(int)contInfo);
		}
		catch(Exception ex) {
			ex.printStackTrace();
			System.out.println("\nErro na linha:"+(int)contInfo);
		}
		finally {
			FilesUtil.closeReader(content);
		}
		
		BufferedReader contentExtra = null;
		try {
			currentLine = 0;
			// Same '@' framing as REC_ASS, with one difference: contInfo advances only when this
			// file creates a new entry, not on every '@'.
			contentExtra = new BufferedReader(new InputStreamReader(new FileInputStream(dirPath+INFO_ADD_EXTRA), "ISO-8859-1"));
			StringBuffer addInfoContentExtra = new StringBuffer();
			while ((currentByte = contentExtra.read()) != -1) {
				if (currentByte == 64) { //Separador de informacao adicional @
					currentLine ++;
				} else {
					addInfoContentExtra.append(Character.toString((char) currentByte));
					continue;
				}
				// The same 12-char threshold and carry-over of short fragments as in the first
				// file apply here.
				if(addInfoContentExtra.length() > 12){
					while(addInfoContentExtra.toString().startsWith("\n") || addInfoContentExtra.toString().startsWith("\r")){
						addInfoContentExtra.delete(0, 1);
					}
					
					// Here CR/LF is normalised before the 12 chars are dropped. A "\r\n" inside
					// the first 24 chars therefore shifts the code field by one char compared with
					// REC_ASS.
					addInfoContentExtra = new StringBuffer(addInfoContentExtra.toString().replaceAll("\r", "\n").replaceAll("\n\n","\n"));
					addInfoContentExtra = new StringBuffer(addInfoContentExtra.toString().substring(12, addInfoContentExtra.length()));
					String lineInfoCodes = addInfoContentExtra.toString().substring(0, 12);
					// Text after the codes is wrapped into 56-char pieces exactly as in REC_ASS,
					// and blank lines likewise yield no piece.
					String[] stringLines2 = addInfoContentExtra.toString().substring(12, addInfoContentExtra.length()).split("\n");
					String [] stringLines = new String [23];
					Integer cont = 0;
					// Quebra cada linha em pedacos de 56 caracteres
					for(String str :stringLines2){
						Integer chunk = 0;
						for(chunk = 0; chunk < str.length() / 56 && cont < stringLines.length; chunk++){
							stringLines[cont] = str.substring(56 * chunk, 56 * (chunk+1));
							cont++;
						}
						if(((str.length() % 56) != 0) && (cont < stringLines.length)){
							stringLines[cont] = str.substring(56 * chunk, str.length());
							cont++;
						}
					}

					long idProd = Long.parseLong(lineInfoCodes.substring(0, 6));
					// A product that already has an entry gets this record's pieces written into
					// that same SpecialAdditionalInformation object through its line setters. No
					// new key is allocated in that case.
					if((this.mapMaxProdInfoAddSpecial != null) && (this.mapMaxProdInfoAddSpecial.containsKey(idProd))){
						int line = searchLastLine(idProd);
						int stringPosition = 0;
						for(int x = line; x < cont+line; x++){
							
							switch (x) {
							case 1: this.mapMaxInfoAddSpecial.get(this.mapMaxProdInfoAddSpecial.get(idProd)).setLine1(StringUtil.fillStringWithSpace(stringLines[stringPosition], 56, "RIGHT").substring(0, 56).trim()); stringPosition++; break;
							case 2: this.mapMaxInfoAddSpecial.get(this.mapMaxProdInfoAddSpecial.get(idProd)).setLine2(StringUtil.fillStringWithSpace(stringLines[stringPosition], 56, "RIGHT").substring(0, 56).trim()); stringPosition++; break;
							case 3: this.mapMaxInfoAddSpecial.get(this.mapMaxProdInfoAddSpecial.get(idProd)).setLine3(StringUtil.fillStringWithSpace(stringLines[stringPosition], 56, "RIGHT").substring(0, 56).trim()); stringPosition++; break;
							case 4: this.mapMaxInfoAddSpecial.get(this.mapMaxProdInfoAddSpecial.get(idProd)).setLine4(StringUtil.fillStringWithSpace(stringLines[stringPosition], 56, "RIGHT").substring(0, 56).trim()); stringPosition++; break;
							case 5: this.mapMaxInfoAddSpecial.get(this.mapMaxProdInfoAddSpecial.get(idProd)).setLine5(StringUtil.fillStringWithSpace(stringLines[stringPosition], 56, "RIGHT").substring(0, 56).trim()); stringPosition++; break;
							case 6: this.mapMaxInfoAddSpecial.get(this.mapMaxProdInfoAddSpecial.get(idProd)).setLine6(StringUtil.fillStringWithSpace(stringLines[stringPosition], 56, "RIGHT").substring(0, 56).trim()); stringPosition++; break;
							case 7: this.mapMaxInfoAddSpecial.get(this.mapMaxProdInfoAddSpecial.get(idProd)).setLine7(StringUtil.fillStringWithSpace(stringLines[stringPosition], 56, "RIGHT").substring(0, 56).trim()); stringPosition++; break;
							case 8: this.mapMaxInfoAddSpecial.get(this.mapMaxProdInfoAddSpecial.get(idProd)).setLine8(StringUtil.fillStringWithSpace(stringLines[stringPosition], 56, "RIGHT").substring(0, 56).trim()); stringPosition++; break;
							case 9: this.mapMaxInfoAddSpecial.get(this.mapMaxProdInfoAddSpecial.get(idProd)).setLine9(StringUtil.fillStringWithSpace(stringLines[stringPosition], 56, "RIGHT").substring(0, 56).trim()); stringPosition++; break;
							case 10: this.mapMaxInfoAddSpecial.get(this.mapMaxProdInfoAddSpecial.get(idProd)).setLine10(StringUtil.fillStringWithSpace(stringLines[stringPosition], 56, "RIGHT").substring(0, 56).trim()); stringPosition++; break;
							case 11: this.mapMaxInfoAddSpecial.get(this.mapMaxProdInfoAddSpecial.get(idProd)).setLine11(StringUtil.fillStringWithSpace(stringLines[stringPosition], 56, "RIGHT").substring(0, 56).trim()); stringPosition++; break;
							case 12: this.mapMaxInfoAddSpecial.get(this.mapMaxProdInfoAddSpecial.get(idProd)).setLine12(StringUtil.fillStringWithSpace(stringLines[stringPosition], 56, "RIGHT").substring(0, 56).trim()); stringPosition++; break;
							case 13: this.mapMaxInfoAddSpecial.get(this.mapMaxProdInfoAddSpecial.get(idProd)).setLine13(StringUtil.fillStringWithSpace(stringLines[stringPosition], 56, "RIGHT").substring(0, 56).trim()); stringPosition++; break;
							case 14: this.mapMaxInfoAddSpecial.get(this.mapMaxProdInfoAddSpecial.get(idProd)).setLine14(StringUtil.fillStringWithSpace(stringLines[stringPosition], 56, "RIGHT").substring(0, 56).trim()); stringPosition++; break;
							case 15: this.mapMaxInfoAddSpecial.get(this.mapMaxProdInfoAddSpecial.get(idProd)).setLine15(StringUtil.fillStringWithSpace(stringLines[stringPosition], 56, "RIGHT").substring(0, 56).trim()); stringPosition++; break;
							case 16: this.mapMaxInfoAddSpecial.get(this.mapMaxProdInfoAddSpecial.get(idProd)).setLine16(StringUtil.fillStringWithSpace(stringLines[stringPosition], 56, "RIGHT").substring(0, 56).trim()); stringPosition++; break;
							case 17: this.mapMaxInfoAddSpecial.get(this.mapMaxProdInfoAddSpecial.get(idProd)).setLine17(StringUtil.fillStringWithSpace(stringLines[stringPosition], 56, "RIGHT").substring(0, 56).trim()); stringPosition++; break;
							case 18: this.mapMaxInfoAddSpecial.get(this.mapMaxProdInfoAddSpecial.get(idProd)).setLine18(StringUtil.fillStringWithSpace(stringLines[stringPosition], 56, "RIGHT").substring(0, 56).trim()); stringPosition++; break;
							case 19: this.mapMaxInfoAddSpecial.get(this.mapMaxProdInfoAddSpecial.get(idProd)).setLine19(StringUtil.fillStringWithSpace(stringLines[stringPosition], 56, "RIGHT").substring(0, 56).trim()); stringPosition++; break;
							case 20: this.mapMaxInfoAddSpecial.get(this.mapMaxProdInfoAddSpecial.get(idProd)).setLine20(StringUtil.fillStringWithSpace(stringLines[stringPosition], 56, "RIGHT").substring(0, 56).trim()); stringPosition++; break;
							case 21: this.mapMaxInfoAddSpecial.get(this.mapMaxProdInfoAddSpecial.get(idProd)).setLine21(StringUtil.fillStringWithSpace(stringLines[stringPosition], 56, "RIGHT").substring(0, 56).trim()); stringPosition++; break;
							case 22: this.mapMaxInfoAddSpecial.get(this.mapMaxProdInfoAddSpecial.get(idProd)).setLine22(StringUtil.fillStringWithSpace(stringLines[stringPosition], 56, "RIGHT").substring(0, 56).trim()); stringPosition++; break;

							default: 
								break;
							}
						}
						// Resetting inside both branches gives every processed record a clean
						// buffer. Fragments of 12 chars or fewer still carry over.
						addInfoContentExtra = new StringBuffer();
					}else{
				
						// A product not seen before gets the next counter value. Pieces fill line1
						// to line22 from the start, exactly as in REC_ASS.
						contInfo++;
						SpecialAdditionalInformation sai = new SpecialAdditionalInformation();
						for(int x = 0; x < cont; x++){
								
							switch (x) {
							case 0: sai.setLine1(StringUtil.fillStringWithSpace(stringLines[x], 56, "RIGHT").substring(0, 56).trim()); break;
							case 1: sai.setLine2(StringUtil.fillStringWithSpace(stringLines[x], 56, "RIGHT").substring(0, 56).trim()); break;
							case 2: sai.setLine3(StringUtil.fillStringWithSpace(stringLines[x], 56, "RIGHT").substring(0, 56).trim()); break;
							case 3: sai.setLine4(StringUtil.fillStringWithSpace(stringLines[x], 56, "RIGHT").substring(0, 56).trim()); break;
							case 4: sai.setLine5(StringUtil.fillStringWithSpace(stringLines[x], 56, "RIGHT").substring(0, 56).trim()); break;
							case 5: sai.setLine6(StringUtil.fillStringWithSpace(stringLines[x], 56, "RIGHT").substring(0, 56).trim()); break;
							case 6: sai.setLine7(StringUtil.fillStringWithSpace(stringLines[x], 56, "RIGHT").substring(0, 56).trim()); break;
							case 7: sai.setLine8(StringUtil.fillStringWithSpace(stringLines[x], 56, "RIGHT").substring(0, 56).trim()); break;
							case 8: sai.setLine9(StringUtil.fillStringWithSpace(stringLines[x], 56, "RIGHT").substring(0, 56).trim()); break;
							case 9: sai.setLine10(StringUtil.fillStringWithSpace(stringLines[x], 56, "RIGHT").substring(0, 56).trim()); break;
							case 10: sai.setLine11(StringUtil.fillStringWithSpace(stringLines[x], 56, "RIGHT").substring(0, 56).trim()); break;
							case 11: sai.setLine12(StringUtil.fillStringWithSpace(stringLines[x], 56, "RIGHT").substring(0, 56).trim()); break;
							case 12: sai.setLine13(StringUtil.fillStringWithSpace(stringLines[x], 56, "RIGHT").substring(0, 56).trim()); break;
							case 13: sai.setLine14(StringUtil.fillStringWithSpace(stringLines[x], 56, "RIGHT").substring(0, 56).trim()); break;
							case 14: sai.setLine15(StringUtil.fillStringWithSpace(stringLines[x], 56, "RIGHT").substring(0, 56).trim()); break;
							case 15: sai.setLine16(StringUtil.fillStringWithSpace(stringLines[x], 56, "RIGHT").substring(0, 56).trim()); break;
							case 16: sai.setLine17(StringUtil.fillStringWithSpace(stringLines[x], 56, "RIGHT").substring(0, 56).trim()); break;
							case 17: sai.setLine18(StringUtil.fillStringWithSpace(stringLines[x], 56, "RIGHT").substring(0, 56).trim()); break;
							case 18: sai.setLine19(StringUtil.fillStringWithSpace(stringLines[x], 56, "RIGHT").substring(0, 56).trim()); break;
							case 19: sai.setLine20(StringUtil.fillStringWithSpace(stringLines[x], 56, "RIGHT").substring(0, 56).trim()); break;
							case 20: sai.setLine21(StringUtil.fillStringWithSpace(stringLines[x], 56, "RIGHT").substring(0, 56).trim()); break;
							case 21: sai.setLine22(StringUtil.fillStringWithSpace(stringLines[x], 56, "RIGHT").substring(0, 56).trim()); break;
							default:
								break;
							}
						}
						// This registers the new entry and links the product to it. Later files in
						// this method will then treat the product as existing and append to this
						// entry.
						this.mapMaxInfoAddSpecial.put(contInfo, sai);
						this.mapMaxProdInfoAddSpecial.put(idProd, contInfo);
						addInfoContentExtra = new StringBuffer();
					}
				}
			}
			
 		} catch(FileNotFoundException fnfex){} catch(IOException ioex) {
			// The same handling as the first file: a missing RECEXTRA is ignored silently, and
			// other errors print a trace and the current contInfo.
			ioex.printStackTrace();
			System.out.println("\nErro na linha:"+(int)contInfo);
		}
		catch(Exception ex) {
			ex.printStackTrace();
			System.out.println("\nErro na linha:"+(int)contInfo);
		}
		finally {
			FilesUtil.closeReader(contentExtra);
		}
		
		BufferedReader contentConserv = null;
		try {
			currentLine = 0;
			// The conservation text file is framed by '@' like the others. Its lines are used as
			// they stand, with no 56-char wrapping.
			contentConserv = new BufferedReader(new InputStreamReader(new FileInputStream(dirPath+INFO_ADD_CONSERVATION), "ISO-8859-1"));
			StringBuffer addInfoContentConserv = new StringBuffer();
			while ((currentByte = contentConserv.read()) != -1) {
				if (currentByte == 64) { //Separador de informacao adicional @
					currentLine ++;
				} else {
					addInfoContentConserv.append(Character.toString((char) currentByte));
					continue;
				}
				// Short fragments carry over here too, and leading CR/LF are stripped before the
				// fixed offsets apply.
				if(addInfoContentConserv.length() > 12){
					while(addInfoContentConserv.toString().startsWith("\n") || addInfoContentConserv.toString().startsWith("\r")){
						addInfoContentConserv.delete(0, 1);
					}
					// The first 12 chars are dropped and the next 12 hold the codes. CR is not
					// converted here, so the offsets count raw characters.
					addInfoContentConserv = new StringBuffer(addInfoContentConserv.toString().substring(12, addInfoContentConserv.length()));
					String lineInfoCodes = addInfoContentConserv.toString().substring(0, 12);
					
					// Split on LF only. A trailing CR stays on each line until trim removes it
					// below. Lines longer than 56 chars are cut rather than wrapped. Blank lines
					// survive as empty strings and each takes a slot.
					String[] stringLines = addInfoContentConserv.toString().substring(12, addInfoContentConserv.length()).split("\n");
				
					// The first six code chars must be digits. Otherwise NumberFormatException
					// ends this file's loop.
					long idProd = Long.parseLong(lineInfoCodes.substring(0, 6));
					// For an existing product, the new lines are appended after the lines already
					// set.
					if((this.mapMaxProdInfoAddSpecial != null) && (this.mapMaxProdInfoAddSpecial.containsKey(idProd))){
						// Continua a partir da primeira linha livre
						int line = searchLastLine(idProd);
						int stringPosition = 0;
						// x runs from the first free slot returned by searchLastLine, while
						// stringPosition walks the lines from 0. Example: if line1..line3 are set,
						// line is 4, and two input lines go to line4 and line5.
						for(int x = line; x < stringLines.length+line; x++){
							
							// Slots above 22 match only default. If the entry is already full
							// (line = 23), or the lines overflow, the extra lines are dropped
							// without notice.
							switch (x) {
							// An input blank line is stored as "" here, not null. searchLastLine
							// then counts that slot as filled.
							case 1: this.mapMaxInfoAddSpecial.get(this.mapMaxProdInfoAddSpecial.get(idProd)).setLine1(StringUtil.fillStringWithSpace(stringLines[stringPosition], 56, "RIGHT").substring(0, 56).trim()); stringPosition++; break;
							case 2: this.mapMaxInfoAddSpecial.get(this.mapMaxProdInfoAddSpecial.get(idProd)).setLine2(StringUtil.fillStringWithSpace(stringLines[stringPosition], 56, "RIGHT").substring(0, 56).trim()); stringPosition++; break;
							case 3: this.mapMaxInfoAddSpecial.get(this.mapMaxProdInfoAddSpecial.get(idProd)).setLine3(StringUtil.fillStringWithSpace(stringLines[stringPosition], 56, "RIGHT").substring(0, 56).trim()); stringPosition++; break;
							case 4: this.mapMaxInfoAddSpecial.get(this.mapMaxProdInfoAddSpecial.get(idProd)).setLine4(StringUtil.fillStringWithSpace(stringLines[stringPosition], 56, "RIGHT").substring(0, 56).trim()); stringPosition++; break;
							case 5: this.mapMaxInfoAddSpecial.get(this.mapMaxProdInfoAddSpecial.get(idProd)).setLine5(StringUtil.fillStringWithSpace(stringLines[stringPosition], 56, "RIGHT").substring(0, 56).trim()); stringPosition++; break;
							case 6: this.mapMaxInfoAddSpecial.get(this.mapMaxProdInfoAddSpecial.get(idProd)).setLine6(StringUtil.fillStringWithSpace(stringLines[stringPosition], 56, "RIGHT").substring(0, 56).trim()); stringPosition++; break;
							case 7: this.mapMaxInfoAddSpecial.get(this.mapMaxProdInfoAddSpecial.get(idProd)).setLine7(StringUtil.fillStringWithSpace(stringLines[stringPosition], 56, "RIGHT").substring(0, 56).trim()); stringPosition++; break;
							case 8: this.mapMaxInfoAddSpecial.get(this.mapMaxProdInfoAddSpecial.get(idProd)).setLine8(StringUtil.fillStringWithSpace(stringLines[stringPosition], 56, "RIGHT").substring(0, 56).trim()); stringPosition++; break;
							case 9: this.mapMaxInfoAddSpecial.get(this.mapMaxProdInfoAddSpecial.get(idProd)).setLine9(StringUtil.fillStringWithSpace(stringLines[stringPosition], 56, "RIGHT").substring(0, 56).trim()); stringPosition++; break;
							case 10: this.mapMaxInfoAddSpecial.get(this.mapMaxProdInfoAddSpecial.get(idProd)).setLine10(StringUtil.fillStringWithSpace(stringLines[stringPosition], 56, "RIGHT").substring(0, 56).trim()); stringPosition++; break;
							case 11: this.mapMaxInfoAddSpecial.get(this.mapMaxProdInfoAddSpecial.get(idProd)).setLine11(StringUtil.fillStringWithSpace(stringLines[stringPosition], 56, "RIGHT").substring(0, 56).trim()); stringPosition++; break;
							case 12: this.mapMaxInfoAddSpecial.get(this.mapMaxProdInfoAddSpecial.get(idProd)).setLine12(StringUtil.fillStringWithSpace(stringLines[stringPosition], 56, "RIGHT").substring(0, 56).trim()); stringPosition++; break;
							case 13: this.mapMaxInfoAddSpecial.get(this.mapMaxProdInfoAddSpecial.get(idProd)).setLine13(StringUtil.fillStringWithSpace(stringLines[stringPosition], 56, "RIGHT").substring(0, 56).trim()); stringPosition++; break;
							case 14: this.mapMaxInfoAddSpecial.get(this.mapMaxProdInfoAddSpecial.get(idProd)).setLine14(StringUtil.fillStringWithSpace(stringLines[stringPosition], 56, "RIGHT").substring(0, 56).trim()); stringPosition++; break;
							case 15: this.mapMaxInfoAddSpecial.get(this.mapMaxProdInfoAddSpecial.get(idProd)).setLine15(StringUtil.fillStringWithSpace(stringLines[stringPosition], 56, "RIGHT").substring(0, 56).trim()); stringPosition++; break;
							case 16: this.mapMaxInfoAddSpecial.get(this.mapMaxProdInfoAddSpecial.get(idProd)).setLine16(StringUtil.fillStringWithSpace(stringLines[stringPosition], 56, "RIGHT").substring(0, 56).trim()); stringPosition++; break;
							case 17: this.mapMaxInfoAddSpecial.get(this.mapMaxProdInfoAddSpecial.get(idProd)).setLine17(StringUtil.fillStringWithSpace(stringLines[stringPosition], 56, "RIGHT").substring(0, 56).trim()); stringPosition++; break;
							case 18: this.mapMaxInfoAddSpecial.get(this.mapMaxProdInfoAddSpecial.get(idProd)).setLine18(StringUtil.fillStringWithSpace(stringLines[stringPosition], 56, "RIGHT").substring(0, 56).trim()); stringPosition++; break;
							case 19: this.mapMaxInfoAddSpecial.get(this.mapMaxProdInfoAddSpecial.get(idProd)).setLine19(StringUtil.fillStringWithSpace(stringLines[stringPosition], 56, "RIGHT").substring(0, 56).trim()); stringPosition++; break;
							case 20: this.mapMaxInfoAddSpecial.get(this.mapMaxProdInfoAddSpecial.get(idProd)).setLine20(StringUtil.fillStringWithSpace(stringLines[stringPosition], 56, "RIGHT").substring(0, 56).trim()); stringPosition++; break;
							case 21: this.mapMaxInfoAddSpecial.get(this.mapMaxProdInfoAddSpecial.get(idProd)).setLine21(StringUtil.fillStringWithSpace(stringLines[stringPosition], 56, "RIGHT").substring(0, 56).trim()); stringPosition++; break;
							case 22: this.mapMaxInfoAddSpecial.get(this.mapMaxProdInfoAddSpecial.get(idProd)).setLine22(StringUtil.fillStringWithSpace(stringLines[stringPosition], 56, "RIGHT").substring(0, 56).trim()); stringPosition++; break;

							default: 
								break;
							}
						}
						// The buffer is cleared after an append, so the next record starts empty.
						addInfoContentConserv = new StringBuffer();
					}else{
				
						contInfo++;
						SpecialAdditionalInformation sai = new SpecialAdditionalInformation();
						for(int x = 0; x < stringLines.length; x++){
								
							switch (x) {
							case 0: sai.setLine1(StringUtil.fillStringWithSpace(stringLines[x], 56, "RIGHT").substring(0, 56).trim()); break;
							case 1: sai.setLine2(StringUtil.fillStringWithSpace(stringLines[x], 56, "RIGHT").substring(0, 56).trim()); break;
							case 2: sai.setLine3(StringUtil.fillStringWithSpace(stringLines[x], 56, "RIGHT").substring(0, 56).trim()); break;
							case 3: sai.setLine4(StringUtil.fillStringWithSpace(stringLines[x], 56, "RIGHT").substring(0, 56).trim()); break;
							case 4: sai.setLine5(StringUtil.fillStringWithSpace(stringLines[x], 56, "RIGHT").substring(0, 56).trim()); break;
							case 5: sai.setLine6(StringUtil.fillStringWithSpace(stringLines[x], 56, "RIGHT").substring(0, 56).trim()); break;
							case 6: sai.setLine7(StringUtil.fillStringWithSpace(stringLines[x], 56, "RIGHT").substring(0, 56).trim()); break;
							case 7: sai.setLine8(StringUtil.fillStringWithSpace(stringLines[x], 56, "RIGHT").substring(0, 56).trim()); break;
							case 8: sai.setLine9(StringUtil.fillStringWithSpace(stringLines[x], 56, "RIGHT").substring(0, 56).trim()); break;
							case 9: sai.setLine10(StringUtil.fillStringWithSpace(stringLines[x], 56, "RIGHT").substring(0, 56).trim()); break;
							case 10: sai.setLine11(StringUtil.fillStringWithSpace(stringLines[x], 56, "RIGHT").substring(0, 56).trim()); break;
							case 11: sai.setLine12(StringUtil.fillStringWithSpace(stringLines[x], 56, "RIGHT").substring(0, 56).trim()); break;
							case 12: sai.setLine13(StringUtil.fillStringWithSpace(stringLines[x], 56, "RIGHT").substring(0, 56).trim()); break;
							case 13: sai.setLine14(StringUtil.fillStringWithSpace(stringLines[x], 56, "RIGHT").substring(0, 56).trim()); break;
							case 14: sai.setLine15(StringUtil.fillStringWithSpace(stringLines[x], 56, "RIGHT").substring(0, 56).trim()); break;
							case 15: sai.setLine16(StringUtil.fillStringWithSpace(stringLines[x], 56, "RIGHT").substring(0, 56).trim()); break;
							case 16: sai.setLine17(StringUtil.fillStringWithSpace(stringLines[x], 56, "RIGHT").substring(0, 56).trim()); break;
							case 17: sai.setLine18(StringUtil.fillStringWithSpace(stringLines[x], 56, "RIGHT").substring(0, 56).trim()); break;
							case 18: sai.setLine19(StringUtil.fillStringWithSpace(stringLines[x], 56, "RIGHT").substring(0, 56).trim()); break;
							case 19: sai.setLine20(StringUtil.fillStringWithSpace(stringLines[x], 56, "RIGHT").substring(0, 56).trim()); break;
							case 20: sai.setLine21(StringUtil.fillStringWithSpace(stringLines[x], 56, "RIGHT").substring(0, 56).trim()); break;
							case 21: sai.setLine22(StringUtil.fillStringWithSpace(stringLines[x], 56, "RIGHT").substring(0, 56).trim()); break;
							default:
								break;
							}
						}
						// After this, RECFOR and RECFRA records for the same product append to
						// this entry.
						this.mapMaxInfoAddSpecial.put(contInfo, sai);
						this.mapMaxProdInfoAddSpecial.put(idProd, contInfo);
						addInfoContentConserv = new StringBuffer();
					}
				}
			}
			
 		} catch(FileNotFoundException fnfex){} catch(IOException ioex) {
			ioex.printStackTrace();
			// A missing RECMEN is skipped silently. For other errors the printed number is
			// contInfo, not a position in the file.
			System.out.println("\nErro na linha:"+(int)contInfo);
		}
		catch(Exception ex) {
			ex.printStackTrace();
			System.out.println("\nErro na linha:"+(int)contInfo);
		}
		finally {
			FilesUtil.closeReader(contentConserv);
		}
		
		BufferedReader contentSuplier = null;
		try {
			currentLine = 0;
			// The supplier text file follows the same steps as the conservation file: '@' framing,
			// 12 skipped chars, 12 code chars, then unwrapped lines.
			contentSuplier = new BufferedReader(new InputStreamReader(new FileInputStream(dirPath+INFO_ADD_SUPLIER), "ISO-8859-1"));
			StringBuffer addInfoContentSuplier = new StringBuffer();
			while ((currentByte = contentSuplier.read()) != -1) {
				if (currentByte == 64) { //Separador de informacao adicional @
					currentLine ++;
				} else {
					addInfoContentSuplier.append(Character.toString((char) currentByte));
					continue;
				}
				// Fragments of 12 chars or fewer are kept and become the front of the next record.
				if(addInfoContentSuplier.length() > 12){
					while(addInfoContentSuplier.toString().startsWith("\n") || addInfoContentSuplier.toString().startsWith("\r")){
						addInfoContentSuplier.delete(0, 1);
					}
					// The offsets count raw characters because CR is left in place. trim later
					// removes the CR from each stored line.
					addInfoContentSuplier = new StringBuffer(addInfoContentSuplier.toString().substring(12, addInfoContentSuplier.length()));
					String lineInfoCodes = addInfoContentSuplier.toString().substring(0, 12);

					String[] stringLines = addInfoContentSuplier.toString().substring(12, addInfoContentSuplier.length()).split("\n");
					
					// The product id comes from the first six code chars, exactly as in the other
					// files.
					long idProd = Long.parseLong(lineInfoCodes.substring(0, 6));
					// Existing products get their lines appended after the first free slot. The
					// sequence that follows is identical to the RECMEN branch.
					if((this.mapMaxProdInfoAddSpecial != null) && (this.mapMaxProdInfoAddSpecial.containsKey(idProd))){
						// Continua a partir da primeira linha livre
						int line = searchLastLine(idProd);
						int stringPosition = 0;
						// Example: if searchLastLine returns 21 and there are three lines, line21
						// and line22 are filled and the third line, at x = 23, is dropped.
						for(int x = line; x < stringLines.length+line; x++){
							
							switch (x) {
							case 1: this.mapMaxInfoAddSpecial.get(this.mapMaxProdInfoAddSpecial.get(idProd)).setLine1(StringUtil.fillStringWithSpace(stringLines[stringPosition], 56, "RIGHT").substring(0, 56).trim()); stringPosition++; break;
							case 2: this.mapMaxInfoAddSpecial.get(this.mapMaxProdInfoAddSpecial.get(idProd)).setLine2(StringUtil.fillStringWithSpace(stringLines[stringPosition], 56, "RIGHT").substring(0, 56).trim()); stringPosition++; break;
							case 3: this.mapMaxInfoAddSpecial.get(this.mapMaxProdInfoAddSpecial.get(idProd)).setLine3(StringUtil.fillStringWithSpace(stringLines[stringPosition], 56, "RIGHT").substring(0, 56).trim()); stringPosition++; break;
							case 4: this.mapMaxInfoAddSpecial.get(this.mapMaxProdInfoAddSpecial.get(idProd)).setLine4(StringUtil.fillStringWithSpace(stringLines[stringPosition], 56, "RIGHT").substring(0, 56).trim()); stringPosition++; break;
							case 5: this.mapMaxInfoAddSpecial.get(this.mapMaxProdInfoAddSpecial.get(idProd)).setLine5(StringUtil.fillStringWithSpace(stringLines[stringPosition], 56, "RIGHT").substring(0, 56).trim()); stringPosition++; break;
							case 6: this.mapMaxInfoAddSpecial.get(this.mapMaxProdInfoAddSpecial.get(idProd)).setLine6(StringUtil.fillStringWithSpace(stringLines[stringPosition], 56, "RIGHT").substring(0, 56).trim()); stringPosition++; break;
							case 7: this.mapMaxInfoAddSpecial.get(this.mapMaxProdInfoAddSpecial.get(idProd)).setLine7(StringUtil.fillStringWithSpace(stringLines[stringPosition], 56, "RIGHT").substring(0, 56).trim()); stringPosition++; break;
							case 8: this.mapMaxInfoAddSpecial.get(this.mapMaxProdInfoAddSpecial.get(idProd)).setLine8(StringUtil.fillStringWithSpace(stringLines[stringPosition], 56, "RIGHT").substring(0, 56).trim()); stringPosition++; break;
							case 9: this.mapMaxInfoAddSpecial.get(this.mapMaxProdInfoAddSpecial.get(idProd)).setLine9(StringUtil.fillStringWithSpace(stringLines[stringPosition], 56, "RIGHT").substring(0, 56).trim()); stringPosition++; break;
							case 10: this.mapMaxInfoAddSpecial.get(this.mapMaxProdInfoAddSpecial.get(idProd)).setLine10(StringUtil.fillStringWithSpace(stringLines[stringPosition], 56, "RIGHT").substring(0, 56).trim()); stringPosition++; break;
							case 11: this.mapMaxInfoAddSpecial.get(this.mapMaxProdInfoAddSpecial.get(idProd)).setLine11(StringUtil.fillStringWithSpace(stringLines[stringPosition], 56, "RIGHT").substring(0, 56).trim()); stringPosition++; break;
							case 12: this.mapMaxInfoAddSpecial.get(this.mapMaxProdInfoAddSpecial.get(idProd)).setLine12(StringUtil.fillStringWithSpace(stringLines[stringPosition], 56, "RIGHT").substring(0, 56).trim()); stringPosition++; break;
							case 13: this.mapMaxInfoAddSpecial.get(this.mapMaxProdInfoAddSpecial.get(idProd)).setLine13(StringUtil.fillStringWithSpace(stringLines[stringPosition], 56, "RIGHT").substring(0, 56).trim()); stringPosition++; break;
							case 14: this.mapMaxInfoAddSpecial.get(this.mapMaxProdInfoAddSpecial.get(idProd)).setLine14(StringUtil.fillStringWithSpace(stringLines[stringPosition], 56, "RIGHT").substring(0, 56).trim()); stringPosition++; break;
							case 15: this.mapMaxInfoAddSpecial.get(this.mapMaxProdInfoAddSpecial.get(idProd)).setLine15(StringUtil.fillStringWithSpace(stringLines[stringPosition], 56, "RIGHT").substring(0, 56).trim()); stringPosition++; break;
							case 16: this.mapMaxInfoAddSpecial.get(this.mapMaxProdInfoAddSpecial.get(idProd)).setLine16(StringUtil.fillStringWithSpace(stringLines[stringPosition], 56, "RIGHT").substring(0, 56).trim()); stringPosition++; break;
							case 17: this.mapMaxInfoAddSpecial.get(this.mapMaxProdInfoAddSpecial.get(idProd)).setLine17(StringUtil.fillStringWithSpace(stringLines[stringPosition], 56, "RIGHT").substring(0, 56).trim()); stringPosition++; break;
							case 18: this.mapMaxInfoAddSpecial.get(this.mapMaxProdInfoAddSpecial.get(idProd)).setLine18(StringUtil.fillStringWithSpace(stringLines[stringPosition], 56, "RIGHT").substring(0, 56).trim()); stringPosition++; break;
							case 19: this.mapMaxInfoAddSpecial.get(this.mapMaxProdInfoAddSpecial.get(idProd)).setLine19(StringUtil.fillStringWithSpace(stringLines[stringPosition], 56, "RIGHT").substring(0, 56).trim()); stringPosition++; break;
							case 20: this.mapMaxInfoAddSpecial.get(this.mapMaxProdInfoAddSpecial.get(idProd)).setLine20(StringUtil.fillStringWithSpace(stringLines[stringPosition], 56, "RIGHT").substring(0, 56).trim()); stringPosition++; break;
							case 21: this.mapMaxInfoAddSpecial.get(this.mapMaxProdInfoAddSpecial.get(idProd)).setLine21(StringUtil.fillStringWithSpace(stringLines[stringPosition], 56, "RIGHT").substring(0, 56).trim()); stringPosition++; break;
							case 22: this.mapMaxInfoAddSpecial.get(this.mapMaxProdInfoAddSpecial.get(idProd)).setLine22(StringUtil.fillStringWithSpace(stringLines[stringPosition], 56, "RIGHT").substring(0, 56).trim()); stringPosition++; break;

							default: 
								break;
							}
						}
						// The buffer is cleared after an append.
						addInfoContentSuplier = new StringBuffer();
					}else{
				
						// A new product takes the next counter key.
						contInfo++;
						SpecialAdditionalInformation sai = new SpecialAdditionalInformation();
						for(int x = 0; x < stringLines.length; x++){
								
							switch (x) {
							case 0: sai.setLine1(StringUtil.fillStringWithSpace(stringLines[x], 56, "RIGHT").substring(0, 56).trim()); break;
							case 1: sai.setLine2(StringUtil.fillStringWithSpace(stringLines[x], 56, "RIGHT").substring(0, 56).trim()); break;
							case 2: sai.setLine3(StringUtil.fillStringWithSpace(stringLines[x], 56, "RIGHT").substring(0, 56).trim()); break;
							case 3: sai.setLine4(StringUtil.fillStringWithSpace(stringLines[x], 56, "RIGHT").substring(0, 56).trim()); break;
							case 4: sai.setLine5(StringUtil.fillStringWithSpace(stringLines[x], 56, "RIGHT").substring(0, 56).trim()); break;
							case 5: sai.setLine6(StringUtil.fillStringWithSpace(stringLines[x], 56, "RIGHT").substring(0, 56).trim()); break;
							case 6: sai.setLine7(StringUtil.fillStringWithSpace(stringLines[x], 56, "RIGHT").substring(0, 56).trim()); break;
							case 7: sai.setLine8(StringUtil.fillStringWithSpace(stringLines[x], 56, "RIGHT").substring(0, 56).trim()); break;
							case 8: sai.setLine9(StringUtil.fillStringWithSpace(stringLines[x], 56, "RIGHT").substring(0, 56).trim()); break;
							case 9: sai.setLine10(StringUtil.fillStringWithSpace(stringLines[x], 56, "RIGHT").substring(0, 56).trim()); break;
							case 10: sai.setLine11(StringUtil.fillStringWithSpace(stringLines[x], 56, "RIGHT").substring(0, 56).trim()); break;
							case 11: sai.setLine12(StringUtil.fillStringWithSpace(stringLines[x], 56, "RIGHT").substring(0, 56).trim()); break;
							case 12: sai.setLine13(StringUtil.fillStringWithSpace(stringLines[x], 56, "RIGHT").substring(0, 56).trim()); break;
							case 13: sai.setLine14(StringUtil.fillStringWithSpace(stringLines[x], 56, "RIGHT").substring(0, 56).trim()); break;
							case 14: sai.setLine15(StringUtil.fillStringWithSpace(stringLines[x], 56, "RIGHT").substring(0, 56).trim()); break;
							case 15: sai.setLine16(StringUtil.fillStringWithSpace(stringLines[x], 56, "RIGHT").substring(0, 56).trim()); break;
							case 16: sai.setLine17(StringUtil.fillStringWithSpace(stringLines[x], 56, "RIGHT").substring(0, 56).trim()); break;
							case 17: sai.setLine18(StringUtil.fillStringWithSpace(stringLines[x], 56, "RIGHT").substring(0, 56).trim()); break;
							case 18: sai.setLine19(StringUtil.fillStringWithSpace(stringLines[x], 56, "RIGHT").substring(0, 56).trim()); break;
							case 19: sai.setLine20(StringUtil.fillStringWithSpace(stringLines[x], 56, "RIGHT").substring(0, 56).trim()); break;
							case 20: sai.setLine21(StringUtil.fillStringWithSpace(stringLines[x], 56, "RIGHT").substring(0, 56).trim()); break;
							case 21: sai.setLine22(StringUtil.fillStringWithSpace(stringLines[x], 56, "RIGHT").substring(0, 56).trim()); break;
							default:
								break;
							}
						}
						// Registering the product lets RECFRA, read next, append to this entry.
						this.mapMaxInfoAddSpecial.put(contInfo, sai);
						this.mapMaxProdInfoAddSpecial.put(idProd, contInfo);
						addInfoContentSuplier = new StringBuffer();
					}
				}
			}
			
 		} catch(FileNotFoundException fnfex){} catch(IOException ioex) {
			// A missing RECFOR is ignored silently. Other failures print the trace and the
			// counter.
			ioex.printStackTrace();
			System.out.println("\nErro na linha:"+(int)contInfo);
		}
		catch(Exception ex) {
			ex.printStackTrace();
			System.out.println("\nErro na linha:"+(int)contInfo);
		}
		finally {
			FilesUtil.closeReader(contentSuplier);
		}
		
		BufferedReader contentFract = null;
		try {
			currentLine = 0;
			// The fractionator text file is the last one merged. Its lines go after anything
			// written by the four earlier files.
			contentFract = new BufferedReader(new InputStreamReader(new FileInputStream(dirPath+INFO_ADD_FRACTIONATOR), "ISO-8859-1"));
			StringBuffer addInfoContentFract = new StringBuffer();
			while ((currentByte = contentFract.read()) != -1) {
				if (currentByte == 64) { //Separador de informacao adicional @
					currentLine ++;
				} else {
					addInfoContentFract.append(Character.toString((char) currentByte));
					continue;
				}
				// The same 12-char threshold and fragment carry-over as the other readers apply.
				if(addInfoContentFract.length() > 12){
					while(addInfoContentFract.toString().startsWith("\n") || addInfoContentFract.toString().startsWith("\r")){
						addInfoContentFract.delete(0, 1);
					}
					// The first 12 chars are dropped, and the next 12 give the codes, with CR left
					// in place.
					addInfoContentFract = new StringBuffer(addInfoContentFract.toString().substring(12, addInfoContentFract.length()));
					String lineInfoCodes = addInfoContentFract.toString().substring(0, 12);
					String[] stringLines = addInfoContentFract.toString().substring(12, addInfoContentFract.length()).split("\n");
					
					// The first six code chars must parse as a long.
					long idProd = Long.parseLong(lineInfoCodes.substring(0, 6));
					// An existing product is appended to, starting at its first null slot.
					if((this.mapMaxProdInfoAddSpecial != null) && (this.mapMaxProdInfoAddSpecial.containsKey(idProd))){
						// Continua a partir da primeira linha livre
						int line = searchLastLine(idProd);
						int stringPosition = 0;
						// Lines past slot 22 fall to default and are dropped.
						for(int x = line; x < stringLines.length+line; x++){
							
							switch (x) {
							case 1: this.mapMaxInfoAddSpecial.get(this.mapMaxProdInfoAddSpecial.get(idProd)).setLine1(StringUtil.fillStringWithSpace(stringLines[stringPosition], 56, "RIGHT").substring(0, 56).trim()); stringPosition++; break;
							case 2: this.mapMaxInfoAddSpecial.get(this.mapMaxProdInfoAddSpecial.get(idProd)).setLine2(StringUtil.fillStringWithSpace(stringLines[stringPosition], 56, "RIGHT").substring(0, 56).trim()); stringPosition++; break;
							case 3: this.mapMaxInfoAddSpecial.get(this.mapMaxProdInfoAddSpecial.get(idProd)).setLine3(StringUtil.fillStringWithSpace(stringLines[stringPosition], 56, "RIGHT").substring(0, 56).trim()); stringPosition++; break;
							case 4: this.mapMaxInfoAddSpecial.get(this.mapMaxProdInfoAddSpecial.get(idProd)).setLine4(StringUtil.fillStringWithSpace(stringLines[stringPosition], 56, "RIGHT").substring(0, 56).trim()); stringPosition++; break;
							case 5: this.mapMaxInfoAddSpecial.get(this.mapMaxProdInfoAddSpecial.get(idProd)).setLine5(StringUtil.fillStringWithSpace(stringLines[stringPosition], 56, "RIGHT").substring(0, 56).trim()); stringPosition++; break;
							case 6: this.mapMaxInfoAddSpecial.get(this.mapMaxProdInfoAddSpecial.get(idProd)).setLine6(StringUtil.fillStringWithSpace(stringLines[stringPosition], 56, "RIGHT").substring(0, 56).trim()); stringPosition++; break;
							case 7: this.mapMaxInfoAddSpecial.get(this.mapMaxProdInfoAddSpecial.get(idProd)).setLine7(StringUtil.fillStringWithSpace(stringLines[stringPosition], 56, "RIGHT").substring(0, 56).trim()); stringPosition++; break;
							case 8: this.mapMaxInfoAddSpecial.get(this.mapMaxProdInfoAddSpecial.get(idProd)).setLine8(StringUtil.fillStringWithSpace(stringLines[stringPosition], 56, "RIGHT").substring(0, 56).trim()); stringPosition++; break;
							case 9: this.mapMaxInfoAddSpecial.get(this.mapMaxProdInfoAddSpecial.get(idProd)).setLine9(StringUtil.fillStringWithSpace(stringLines[stringPosition], 56, "RIGHT").substring(0, 56).trim()); stringPosition++; break;
							case 10: this.mapMaxInfoAddSpecial.get(this.mapMaxProdInfoAddSpecial.get(idProd)).setLine10(StringUtil.fillStringWithSpace(stringLines[stringPosition], 56, "RIGHT").substring(0, 56).trim()); stringPosition++; break;
							case 11: this.mapMaxInfoAddSpecial.get(this.mapMaxProdInfoAddSpecial.get(idProd)).setLine11(StringUtil.fillStringWithSpace(stringLines[stringPosition], 56, "RIGHT").substring(0, 56).trim()); stringPosition++; break;
							case 12: this.mapMaxInfoAddSpecial.get(this.mapMaxProdInfoAddSpecial.get(idProd)).setLine12(StringUtil.fillStringWithSpace(stringLines[stringPosition], 56, "RIGHT").substring(0, 56).trim()); stringPosition++; break;
							case 13: this.mapMaxInfoAddSpecial.get(this.mapMaxProdInfoAddSpecial.get(idProd)).setLine13(StringUtil.fillStringWithSpace(stringLines[stringPosition], 56, "RIGHT").substring(0, 56).trim()); stringPosition++; break;
							case 14: this.mapMaxInfoAddSpecial.get(this.mapMaxProdInfoAddSpecial.get(idProd)).setLine14(StringUtil.fillStringWithSpace(stringLines[stringPosition], 56, "RIGHT").substring(0, 56).trim()); stringPosition++; break;
							case 15: this.mapMaxInfoAddSpecial.get(this.mapMaxProdInfoAddSpecial.get(idProd)).setLine15(StringUtil.fillStringWithSpace(stringLines[stringPosition], 56, "RIGHT").substring(0, 56).trim()); stringPosition++; break;
							case 16: this.mapMaxInfoAddSpecial.get(this.mapMaxProdInfoAddSpecial.get(idProd)).setLine16(StringUtil.fillStringWithSpace(stringLines[stringPosition], 56, "RIGHT").substring(0, 56).trim()); stringPosition++; break;
							case 17: this.mapMaxInfoAddSpecial.get(this.mapMaxProdInfoAddSpecial.get(idProd)).setLine17(StringUtil.fillStringWithSpace(stringLines[stringPosition], 56, "RIGHT").substring(0, 56).trim()); stringPosition++; break;
							case 18: this.mapMaxInfoAddSpecial.get(this.mapMaxProdInfoAddSpecial.get(idProd)).setLine18(StringUtil.fillStringWithSpace(stringLines[stringPosition], 56, "RIGHT").substring(0, 56).trim()); stringPosition++; break;
							case 19: this.mapMaxInfoAddSpecial.get(this.mapMaxProdInfoAddSpecial.get(idProd)).setLine19(StringUtil.fillStringWithSpace(stringLines[stringPosition], 56, "RIGHT").substring(0, 56).trim()); stringPosition++; break;
							case 20: this.mapMaxInfoAddSpecial.get(this.mapMaxProdInfoAddSpecial.get(idProd)).setLine20(StringUtil.fillStringWithSpace(stringLines[stringPosition], 56, "RIGHT").substring(0, 56).trim()); stringPosition++; break;
							case 21: this.mapMaxInfoAddSpecial.get(this.mapMaxProdInfoAddSpecial.get(idProd)).setLine21(StringUtil.fillStringWithSpace(stringLines[stringPosition], 56, "RIGHT").substring(0, 56).trim()); stringPosition++; break;
							case 22: this.mapMaxInfoAddSpecial.get(this.mapMaxProdInfoAddSpecial.get(idProd)).setLine22(StringUtil.fillStringWithSpace(stringLines[stringPosition], 56, "RIGHT").substring(0, 56).trim()); stringPosition++; break;

							default: 
								break;
							}
						}
						// The buffer is cleared after an append.
						addInfoContentFract = new StringBuffer();
					}else{
				
						// A new product gets the next counter key.
						contInfo++;
						SpecialAdditionalInformation sai = new SpecialAdditionalInformation();
						for(int x = 0; x < stringLines.length; x++){
								
							switch (x) {
							case 0: sai.setLine1(StringUtil.fillStringWithSpace(stringLines[x], 56, "RIGHT").substring(0, 56).trim()); break;
							case 1: sai.setLine2(StringUtil.fillStringWithSpace(stringLines[x], 56, "RIGHT").substring(0, 56).trim()); break;
							case 2: sai.setLine3(StringUtil.fillStringWithSpace(stringLines[x], 56, "RIGHT").substring(0, 56).trim()); break;
							case 3: sai.setLine4(StringUtil.fillStringWithSpace(stringLines[x], 56, "RIGHT").substring(0, 56).trim()); break;
							case 4: sai.setLine5(StringUtil.fillStringWithSpace(stringLines[x], 56, "RIGHT").substring(0, 56).trim()); break;
							case 5: sai.setLine6(StringUtil.fillStringWithSpace(stringLines[x], 56, "RIGHT").substring(0, 56).trim()); break;
							case 6: sai.setLine7(StringUtil.fillStringWithSpace(stringLines[x], 56, "RIGHT").substring(0, 56).trim()); break;
							case 7: sai.setLine8(StringUtil.fillStringWithSpace(stringLines[x], 56, "RIGHT").substring(0, 56).trim()); break;
							case 8: sai.setLine9(StringUtil.fillStringWithSpace(stringLines[x], 56, "RIGHT").substring(0, 56).trim()); break;
							case 9: sai.setLine10(StringUtil.fillStringWithSpace(stringLines[x], 56, "RIGHT").substring(0, 56).trim()); break;
							case 10: sai.setLine11(StringUtil.fillStringWithSpace(stringLines[x], 56, "RIGHT").substring(0, 56).trim()); break;
							case 11: sai.setLine12(StringUtil.fillStringWithSpace(stringLines[x], 56, "RIGHT").substring(0, 56).trim()); break;
							case 12: sai.setLine13(StringUtil.fillStringWithSpace(stringLines[x], 56, "RIGHT").substring(0, 56).trim()); break;
							case 13: sai.setLine14(StringUtil.fillStringWithSpace(stringLines[x], 56, "RIGHT").substring(0, 56).trim()); break;
							case 14: sai.setLine15(StringUtil.fillStringWithSpace(stringLines[x], 56, "RIGHT").substring(0, 56).trim()); break;
							case 15: sai.setLine16(StringUtil.fillStringWithSpace(stringLines[x], 56, "RIGHT").substring(0, 56).trim()); break;
							case 16: sai.setLine17(StringUtil.fillStringWithSpace(stringLines[x], 56, "RIGHT").substring(0, 56).trim()); break;
							case 17: sai.setLine18(StringUtil.fillStringWithSpace(stringLines[x], 56, "RIGHT").substring(0, 56).trim()); break;
							case 18: sai.setLine19(StringUtil.fillStringWithSpace(stringLines[x], 56, "RIGHT").substring(0, 56).trim()); break;
							case 19: sai.setLine20(StringUtil.fillStringWithSpace(stringLines[x], 56, "RIGHT").substring(0, 56).trim()); break;
							case 20: sai.setLine21(StringUtil.fillStringWithSpace(stringLines[x], 56, "RIGHT").substring(0, 56).trim()); break;
							case 21: sai.setLine22(StringUtil.fillStringWithSpace(stringLines[x], 56, "RIGHT").substring(0, 56).trim()); break;
							default:
								break;
							}
						}
						// This is the final registration. processFileProducts later reads these
						// maps through the getters.
						this.mapMaxInfoAddSpecial.put(contInfo, sai);
						this.mapMaxProdInfoAddSpecial.put(idProd, contInfo);
						addInfoContentFract = new StringBuffer();
					}
				}
			}
			
 		} catch(FileNotFoundException fnfex){} catch(IOException ioex) {
			// Unlike the earlier blocks, the message is printed before the trace. A missing RECFRA
			// is still ignored silently.
			System.out.println("Erro ao importar informacoes adicionais especiais!\nErro na linha: "+(int)contInfo);
			ioex.printStackTrace();
		}
		catch(Exception ex) {System.out.println("Erro ao importar informacoes adicionais especiais!\nErro na linha: "+(int)contInfo);
			ex.printStackTrace();
		}
		finally {
			FilesUtil.closeReader(contentFract);
		}


	}
	
	/*
	 * Produtos
	 */
	private void processFileProducts() {
		// line counts physical lines read and is printed when an error stops the loop.
		int line = 0;
		LineNumberReader lnr = null;
		try{
			this.mapMaxProducts = new HashMap<Long, Product>();
			// Reading is line-based here, unlike the '@'-framed extra-text files.
			lnr = new LineNumberReader(new InputStreamReader(new FileInputStream(dirPath+PRODUCT_FILE), "ISO-8859-1"));
			String lineString = null;
			// Every product gets sector "00". No field of the file is read for it.
			String sector = "00";
			while((lineString = lnr.readLine())!= null){
				line++;
				// At least 36 chars are required, because the price reads up to index 36. Lines
				// starting with the SMART_FILE_END char are skipped.
				if((lineString.length() > 35) && (lineString.charAt(0)) != SMART_FILE_END){
					// Spaces are removed, so a right-aligned id such as "   123" parses as 123.
					// Other non-digits throw, and that stops the whole import.
					int idProd = Integer.parseInt(lineString.substring(0, 6).replace(" ", ""));
					
					// Ids above URANO_MAX_ID only print a message, and that line is skipped.
					if(idProd <= URANO_MAX_ID){
						// The record layout is: id 0-6, type 6-7, description 7-29, price 29-36.
						String type = lineString.substring(6,7);
						String description = lineString.substring(7, 29).trim();
						// The price is built as integer part + "." + two decimals. Example:
						// "00012" followed by "99" gives "00012.99", which is 12.99.
						BigDecimal value = new BigDecimal(lineString.substring(29, 34).replace(" ","").replace(",", ".")+"."+lineString.substring(34,36));
						// Defaults used when char 36 is '@': no validity (-1), no unit, print
						// configuration "0".
						int valid = -1;
						String validUnit = null;
						String printValidConfig = "0";
						if((lineString.length() > 36) && (lineString.charAt(36) != '@')){
							// The validity is the three chars 36-39 with spaces removed. An
							// all-blank field leaves valid at -1.
							String tempUnit = lineString.substring(36, Math.min(39, lineString.length())).replace(" ", "");
							if(!tempUnit.equals("")){
								valid = Integer.parseInt(tempUnit);
							}
							// Mapping examples: "030" gives 30 days, unit "D" and config "0".
							// "998" gives -1 with config "2". Blank, "000" or a negative number
							// gives -1 with config "1".
							if(valid > 0){
								if(valid == 998){
									valid = -1;
									printValidConfig = "2";
								}else{
									validUnit = "D";
								}
							}else{
								valid = -1;
								printValidConfig = "1";
							}
						}
						NutritionalInformation infoNutri = null;
						// The nutrition map is keyed by String, so the Integer id is turned into
						// its decimal text before lookup. Leading zeros were already dropped when
						// that map was built, so the keys match.
						if(getMapMaxInfoNutri() != null){
						Integer idInfoNutri = getMapMaxProdNutriInfo().get(idProd);
						if(idInfoNutri != null){
							String inf = String.valueOf(idInfoNutri);
							infoNutri = getMapMaxInfoNutri().get(inf);
						}
						}
						SpecialAdditionalInformation specialAddInfo = null;
						if(getMapMaxInfoAddSpecial() != null){
						// The cast to long is needed. The map's keys are Long, and an int argument
						// would box to Integer and never match.
						Long idSpecialAddInfo = getMapMaxProdInfoAddSpecial().get((long)idProd);
						if(idSpecialAddInfo != null){
							specialAddInfo = getMapMaxInfoAddSpecial().get(idSpecialAddInfo);
						}
						}
							
						// Both links may be null when no nutrition or extra-text entry exists for
						// this id.
						Product product = new Product();
						product.setIdProd(new Long(idProd));
						product.setDescription1(description);
						product.setNutritionalInformation(infoNutri);
							String market = null;
							// Type "p" or "P" gives product type "W". Any other type char gives
							// "U".
							if(type.toLowerCase().equals("p")){
								market = "W";
							}else{
								market = "U";
							}
							
							
						product.setPrice(value);
						product.setValid(valid);
						product.setValidType(validUnit);
						product.setPrintValidConfig(printValidConfig);
						product.setSpecialAddInfo(specialAddInfo);
						product.setSector(sector);
						product.setProductType(market);
						product.setSpecialAddInfo(specialAddInfo);
						product.setSector(sector);
						// Products with a blank description or id 0 are dropped. A repeated id
						// replaces the earlier product.
						if((!product.getDescription1().equals("")) && (product.getIdProd() != 0)){
							mapMaxProducts.put(new Long(idProd), product);
						}
					}else {
						// Printed once for each out-of-range line. Reading continues with the next
						// line.
						System.out.println("Erro ao importar o arquivo de produtos!");
					}
				}
			}
		 } catch(FileNotFoundException fnfex){ 
				// A missing product file is reported here, unlike the extra-text files, and
				// mapMaxProducts stays empty.
				System.out.println("Erro ao importar produtos!\nErro na linha: "+line);
				fnfex.printStackTrace();
			}
				catch(IOException ioex) { 
					System.out.println("Erro ao importar produtos!\nErro na linha: "+line);
				ioex.printStackTrace();
				}
				catch(Exception ex) {
					System.out.println("Erro ao importar produtos!\nErro na linha: "+line);
				ex.printStackTrace();
				}
				finally {
					FilesUtil.closeReader(lnr);
				}

	}
	
	/*
	 * Information nutritional
	 */
	private void processFileInfoNutri() {
		// Nutrition records are taken from PRODUCT_FILE lines, not from NUTRI.TXT.
		int line = 0;
		LineNumberReader lnr = null;
		try{
			this.mapMaxInfoNutri = new HashMap<String, NutritionalInformation>();
			// The product file is opened again, so this step's line count is independent of the
			// other readers.
			lnr = new LineNumberReader(new InputStreamReader(new FileInputStream(dirPath+PRODUCT_FILE), "ISO-8859-1"));
			String lineString = null;
			while((lineString = lnr.readLine())!= null){
				line++;
				// charAt(0) requires a non-empty line, so empty lines are skipped.
				if((lineString.length() > 0) && (lineString.charAt(0)) != SMART_FILE_END){
					// Only lines over 39 chars can hold nutrition data. Char 39 being '@' selects
					// layout A. Otherwise char 36 being '@' selects layout B, whose offsets are
					// three lower.
					if(lineString.length() > 39){
						if(lineString.charAt(39) == '@'){
					// The id comes from the first six chars with spaces removed.
					String idInfoNutri = lineString.substring(0, 6).replace(" ", "");
					// An id above the maximum is reported, but the record is still stored.
					if(Integer.parseInt(idInfoNutri) > URANO_MAX_ID){
						System.out.println("Erro ao importar arquivo de nutricionais!");
					}
					// In layout A the portion is chars 40-75, trimmed. A blank portion means the
					// line gets no nutrition entry.
					String portion = lineString.substring(40,75).trim();
					if((!portion.equals("")) && (portion != null)){
					// Energy is an integer in chars 75-80, with spaces removed.
					Integer energeticValue = Integer.parseInt(lineString.substring(75,80).replace(" ", ""));
					// Each decimal field is four chars of integer part plus one decimal digit.
					// Example: "  12" and "5" give "12.5". An all-blank integer part gives ".5",
					// which BigDecimal reads as 0.5.
					BigDecimal carbohydrate = new BigDecimal(lineString.substring(84,88).replace(" ", "").replace(",", ".")+"."+lineString.substring(88,89));
					BigDecimal protein = new BigDecimal(lineString.substring(93,97).replace(" ", "").replace(",", ".")+"."+lineString.substring(97,98));
					BigDecimal totalFat = new BigDecimal(lineString.substring(102,106).replace(" ", "").replace(",", ".")+"."+lineString.substring(106,107));
					BigDecimal saturatedFat = new BigDecimal(lineString.substring(111,115).replace(" ", "").replace(",", ".")+"."+lineString.substring(115,116));
					BigDecimal transFat = new BigDecimal(lineString.substring(120,124).replace(" ", "").replace(",", ".")+"."+lineString.substring(124,125));
					BigDecimal dietaryFiber = new BigDecimal(lineString.substring(129,133).replace(" ", "").replace(",", ".")+"."+lineString.substring(133,134));
					// Sodium is an integer read from chars 156-160.
					Integer sodium = Integer.parseInt(lineString.substring(156,160).replace(" ", ""));
					
					NutritionalInformation nutriInfo = new NutritionalInformation();
					nutriInfo.setPortion(portion);
					nutriInfo.setEnergeticValue(energeticValue);
					nutriInfo.setProtein(protein);
					nutriInfo.setTotalFat(totalFat);
					nutriInfo.setSaturatedFat(saturatedFat);
					nutriInfo.setTransFat(transFat);
					nutriInfo.setDietaryFiber(dietaryFiber);
					nutriInfo.setSodium(sodium);
					nutriInfo.setCarbohydrate(carbohydrate);
					// Round-tripping through Integer strips leading zeros ("000045" becomes "45"),
					// so the key matches String.valueOf in processFileProducts.
					Integer value = Integer.parseInt(idInfoNutri);
					idInfoNutri = value.toString();
					mapMaxInfoNutri.put(idInfoNutri, nutriInfo);
					}
				}else if((lineString.length() > 35) && (lineString.charAt(36) == '@')){
					
						// Layout B starts with the same id rule as layout A.
						String idInfoNutri = lineString.substring(0, 6).replace(" ", "");
						if(Integer.parseInt(idInfoNutri) > URANO_MAX_ID){
							System.out.println("Erro ao importar arquivo de nutricionais!");
						}
						// In layout B every space in the portion is removed, not just the ends. So
						// "100 g" is stored as "100g".
						String portion = lineString.substring(37,72).replace(" ", "");
						if((!portion.equals("")) && (portion != null)){
						// Energy in layout B is read from chars 72-77.
						Integer energeticValue = Integer.parseInt(lineString.substring(72,77).replace(" ", ""));
						BigDecimal carbohydrate = new BigDecimal(lineString.substring(81,85).replace(" ", "").replace(",", ".")+"."+lineString.substring(85,86));
						BigDecimal protein = new BigDecimal(lineString.substring(90,94).replace(" ", "").replace(",", ".")+"."+lineString.substring(94,95));
						BigDecimal totalFat = new BigDecimal(lineString.substring(99,103).replace(" ", "").replace(",", ".")+"."+lineString.substring(103,104));
						BigDecimal saturatedFat = new BigDecimal(lineString.substring(108,112).replace(" ", "").replace(",", ".")+"."+lineString.substring(112,113));
						BigDecimal transFat = new BigDecimal(lineString.substring(117,121).replace(" ", "").replace(",", ".")+"."+lineString.substring(121,122));
						BigDecimal dietaryFiber = new BigDecimal(lineString.substring(126,130).replace(" ", "").replace(",", ".")+"."+lineString.substring(130,131));
						// Sodium in layout B is read from chars 153-157.
						Integer sodium = Integer.parseInt(lineString.substring(153,157).replace(" ", ""));
						
						
						NutritionalInformation nutriInfo = new NutritionalInformation();
						nutriInfo.setPortion(portion);
						nutriInfo.setEnergeticValue(energeticValue);
						nutriInfo.setProtein(protein);
						nutriInfo.setTotalFat(totalFat);
						nutriInfo.setSaturatedFat(saturatedFat);
						nutriInfo.setTransFat(transFat);
						nutriInfo.setDietaryFiber(dietaryFiber);
						nutriInfo.setSodium(sodium);
						nutriInfo.setCarbohydrate(carbohydrate);
						// The key is normalised as in layout A.
						Integer value = Integer.parseInt(idInfoNutri);
						idInfoNutri = value.toString();
						mapMaxInfoNutri.put(idInfoNutri, nutriInfo);
						}
				}
					
			} }}
		 } catch(FileNotFoundException fnfex){
				// A missing product file is reported here as well, and mapMaxInfoNutri stays
				// empty.
				System.out.println("Erro ao importar informacoes nutricionais!\nErro na linha: "+line);
				fnfex.printStackTrace();
			}
				catch(IOException ioex) { 
					System.out.println("Erro ao importar informacoes nutricionais!\nErro na linha: "+line);
				ioex.printStackTrace();
				}
				catch(Exception ex) {
					System.out.println("Erro ao importar informacoes nutricionais!\nErro na linha: "+line);
				ex.printStackTrace();
				}
				finally {
					FilesUtil.closeReader(lnr);
				}
	}
	
	/*
	 * Information nutricional de produto
	 */
	private void processFileProdNutriInfo() {
		// Builds the id link that processFileProducts uses to find a nutrition record.
		int line = 0;
		LineNumberReader lnr = null;
		try{
			this.mapMaxProdNutriInfo = new HashMap<Integer, Integer>();
			// The product file is read once more, line by line.
			lnr = new LineNumberReader(new InputStreamReader(new FileInputStream(dirPath+PRODUCT_FILE), "ISO-8859-1"));
			String lineString = null;
			while((lineString = lnr.readLine())!= null){
				line++;
				// Lines shorter than the six-char id are skipped. Any exception ends the loop, and
				// the map keeps the entries read up to that point.
				if((lineString.length() > 5) && (lineString.charAt(0)) != SMART_FILE_END){
					// Both values come from the same six chars, so every product id maps to
					// itself. The link therefore just confirms that the product id appeared in the
					// file.
					Integer idProd = Integer.parseInt(lineString.substring(0, 6).replace(" ", ""));
					Integer idInfoNutri = Integer.parseInt(lineString.substring(0, 6).replace(" ", ""));
					mapMaxProdNutriInfo.put(idProd, idInfoNutri);
				} }
		 } catch(FileNotFoundException fnfex){
				// The messages are shared with processFileInfoNutri, so the output alone does not
				// show which of the two steps failed.
				System.out.println("Erro ao importar informacoes nutricionais!\nErro na linha: "+line);
				fnfex.printStackTrace();
			}
				catch(IOException ioex) { 
					System.out.println("Erro ao importar informacoes nutricionais!\nErro na linha: "+line);
				ioex.printStackTrace();
				}
				catch(Exception ex) {
					System.out.println("Erro ao importar informacoes nutricionais!\nErro na linha: "+line);
				ex.printStackTrace();
				}
				finally {
					FilesUtil.closeReader(lnr);
				}
	}
	
	/*
	 * Information nutritional
	 */
	private void processFileInfoNutri2() {
		// An alternative nutrition reader for NUTRI.TXT, which has its own column layout. It
		// replaces mapMaxInfoNutri entirely.
		int line = 0;
		int currentByte = 0;
		try{
			this.mapMaxInfoNutri = new HashMap<String, NutritionalInformation>();
			// The whole file is read into memory before any parsing.
			BufferedReader content = new BufferedReader(new InputStreamReader(new FileInputStream(dirPath+INFO_NUTRI), "ISO-8859-1"));
			StringBuffer addInfoContent = new StringBuffer();
			while ((currentByte = content.read()) != -1) {
				addInfoContent.append(Character.toString((char) currentByte));
			}
			String data = addInfoContent.toString();
			// The split is on LF only, so lines from CR/LF files keep a trailing CR.
			String[] lines = data.split("\n");
			for(String lineString: lines){
			// Only lines over 99 chars are parsed. line counts only those lines, so a printed line
			// number skips shorter lines.
			if(lineString.length() > 99){
				line++;
				if(!((lineString.charAt(0)) == SMART_FILE_END)){
					// A line is parsed only when char 39 is not '@'.
					if(lineString.charAt(39) != '@'){
					String idInfoNutri = lineString.substring(0, 6).replace(" ", "");
					if(Integer.parseInt(idInfoNutri) > URANO_MAX_ID){
						System.out.println("Erro ao importar arquivo de nutricionais!");
					}
					// In this layout the portion occupies chars 6-41, trimmed, right after the id.
					String portion = lineString.substring(6,41).trim();
					if((!portion.equals("")) && (portion != null)){
					// Each decimal field again combines four integer chars with one decimal digit,
					// starting with carbohydrate at 50-55.
					Integer energeticValue = Integer.parseInt(lineString.substring(41,46).replace(" ", ""));
					BigDecimal carbohydrate = new BigDecimal(lineString.substring(50,54).replace(" ", "").replace(",", ".")+"."+lineString.substring(54,55));
					BigDecimal protein = new BigDecimal(lineString.substring(59,63).replace(" ", "").replace(",", ".")+"."+lineString.substring(63,64));
					BigDecimal totalFat = new BigDecimal(lineString.substring(68,72).replace(" ", "").replace(",", ".")+"."+lineString.substring(72,73));
					BigDecimal saturatedFat = new BigDecimal(lineString.substring(77,81).replace(" ", "").replace(",", ".")+"."+lineString.substring(81,82));
					BigDecimal transFat = new BigDecimal(lineString.substring(86,90).replace(" ", "").replace(",", ".")+"."+lineString.substring(90,91));
					BigDecimal dietaryFiber = new BigDecimal(lineString.substring(95,99).replace(" ", "").replace(",", ".")+"."+lineString.substring(99,100));
					// Sodium is the four chars after the last '*' in the line. A line with no '*'
					// makes lastIndexOf return -1, so chars 0-4 would be read.
					Integer sodium = Integer.parseInt(lineString.substring(lineString.lastIndexOf("*")+1,lineString.lastIndexOf("*")+5).replace(" ", ""));
					
					NutritionalInformation nutriInfo = new NutritionalInformation();
					nutriInfo.setPortion(portion);
					nutriInfo.setEnergeticValue(energeticValue);
					nutriInfo.setProtein(protein);
					nutriInfo.setTotalFat(totalFat);
					nutriInfo.setSaturatedFat(saturatedFat);
					nutriInfo.setTransFat(transFat);
					nutriInfo.setDietaryFiber(dietaryFiber);
					nutriInfo.setSodium(sodium);
					nutriInfo.setCarbohydrate(carbohydrate);
					// The id is normalised as in processFileInfoNutri, so both readers produce
					// compatible keys.
					Integer value = Integer.parseInt(idInfoNutri);
					idInfoNutri = value.toString();
					mapMaxInfoNutri.put(idInfoNutri, nutriInfo);
					}
				}
					
			} }}
		 } catch(FileNotFoundException fnfex){}
				catch(IOException ioex) { 
				ioex.printStackTrace();
				System.out.println("\nErro na linha:"+line);
				}
				catch(Exception ex) {
				ex.printStackTrace();
				System.out.println("\nErro na linha:"+line);
				}
	}
	
	/*
	 * Information nutricional de produto
	 */
	private void processFileProdNutriInfo2() {
		// The id link is built from NUTRI.TXT instead of the product file.
		int line = 0;
		int currentByte = 0;
		try{
			this.mapMaxProdNutriInfo = new HashMap<Integer, Integer>();
			// The whole file is loaded, then split on LF.
			BufferedReader content = new BufferedReader(new InputStreamReader(new FileInputStream(dirPath+INFO_NUTRI), "ISO-8859-1"));
			StringBuffer addInfoContent = new StringBuffer();
			while ((currentByte = content.read()) != -1) {
				addInfoContent.append(Character.toString((char) currentByte));
			}
			String data = addInfoContent.toString();
			String[] lines = data.split("\n");
			for(String lineString: lines){
				line++;
				// Lines of six chars or more are used, which is exactly enough for the id. line
				// counts every line, including short ones.
				if(lineString.length() > 5){
				if((lineString.charAt(0)) != SMART_FILE_END){
					// The identity mapping is the same as in processFileProdNutriInfo.
					Integer idProd = Integer.parseInt(lineString.substring(0, 6).replace(" ", ""));
					Integer idInfoNutri = Integer.parseInt(lineString.substring(0, 6).replace(" ", ""));
					mapMaxProdNutriInfo.put(idProd, idInfoNutri);
				} }}
		 } catch(FileNotFoundException fnfex){}
				catch(IOException ioex) { 
				ioex.printStackTrace();
				System.out.println("\nErro na linha:"+line);
				}
				catch(Exception ex) {
				ex.printStackTrace();
				System.out.println("\nErro na linha:"+line);
				}
	}
	
	/*
	 * Taras
	 */
	private void processFileTare() {
		// Fills the tare map from TARATXT.TXT.
		int line = 0;
		try{
			this.mapTare = new TreeMap<Integer, BigDecimal>();
			// The file is read line by line with no skip for an end-marker character.
			LineNumberReader lnr = new LineNumberReader(new InputStreamReader(new FileInputStream(dirPath+TARE_FILE), "ISO-8859-1"));
			String lineString = null;
			while((lineString = lnr.readLine())!= null){
				line++;
				// Integer.valueOf receives the raw six chars, so a code with a leading or trailing
				// space throws, and that ends the import.
				Integer codTare = Integer.valueOf(lineString.substring(0,6));
				// The value is the five chars 6-11 passed as they are to BigDecimal, which accepts
				// forms such as "01.50". An empty line throws at substring.
				BigDecimal valueTare = new BigDecimal(lineString.substring(6,11));
				if(codTare != null){
					// A repeated code replaces the earlier value.
					mapTare.put(codTare, valueTare);
				}
			} }
		 catch(FileNotFoundException fnfex){}
				catch(IOException ioex) { 
					System.out.println("Erro ao importar tara!\nErro na linha: "+line);
				ioex.printStackTrace();
				}
				catch(Exception ex) {
					System.out.println("Erro ao importar tara!\nErro na linha: "+line);
				ex.printStackTrace();
				}
	}

	/**
	 * After processFile, the returned path ends with the separator.
	 */
	public String getDirPath() {
		return dirPath;
	}

	/**
	 * The value is stored as given. The readers concatenate file names directly, so it must end
	 * with a separator.
	 */
	public void setDirPath(String dirPath) {
		this.dirPath = dirPath;
	}

	/**
	 * Returns null until a nutrition step has run. processFileProducts relies on that null check.
	 */
	public HashMap<String, NutritionalInformation> getMapMaxInfoNutri() {
		return mapMaxInfoNutri;
	}

	public void setMapMaxInfoNutri(
			HashMap<String, NutritionalInformation> mapMaxInfoNutri) {
		this.mapMaxInfoNutri = mapMaxInfoNutri;
	}

	public HashMap<Integer, Integer> getMapMaxProdNutriInfo() {
		return mapMaxProdNutriInfo;
	}

	public void setMapMaxProdNutriInfo(
			HashMap<Integer, Integer> mapMaxProdNutriInfo) {
		this.mapMaxProdNutriInfo = mapMaxProdNutriInfo;
	}

	/**
	 * Returns the field itself, so changes a caller makes to the map are visible in this object.
	 */
	public HashMap<Long, Product> getMapMaxProducts() {
		return mapMaxProducts;
	}

	public void setMapMaxProducts(HashMap<Long, Product> mapMaxProducts) {
		this.mapMaxProducts = mapMaxProducts;
	}

	/**
	 * Sorted by counter key. A key reached from mapMaxProdInfoAddSpecial is always present,
	 * because the two maps are filled together.
	 */
	public TreeMap<Long, SpecialAdditionalInformation> getMapMaxInfoAddSpecial() {
		return mapMaxInfoAddSpecial;
	}

	/**
	 * Product id to counter key. It is the only way to reach a product's extra-text entry.
	 */
	public HashMap<Long, Long> getMapMaxProdInfoAddSpecial() {
		return mapMaxProdInfoAddSpecial;
	}
	public HashMap<String, String> getMapQuickAcces() {
		return mapQuickAccess;
	}
	/**
	 * Cuts a string into ADD_INFO_LINE_SIZE-char pieces, padding the last one.
	 */
	private String[] formatLine(String lineToFormat) {
		String line = lineToFormat;
		
		// This is a ceiling division. Example: a 90-char string gives 90/41 = 2 with remainder 8,
		// so contLoop is 3.
		int contLoop = (line.length() / ADD_INFO_LINE_SIZE);
		if ((line.length() % ADD_INFO_LINE_SIZE) > 0) {
		contLoop ++;
		}
	
		// Padding to contLoop × 41 chars (123 in the example) makes every substring below full
		// width. An empty input gives contLoop 0 and an empty array.
		line = StringUtil.fillStringWithSpace(line, contLoop * ADD_INFO_LINE_SIZE, "RIGHT");
		String[] toReturn = new String[contLoop];
	
		for (int cont=0; cont < contLoop; cont++) {
		// Piece cont spans chars 41·cont to 41·(cont+1). In the example these are 0-41, 41-82 and
		// 82-123.
		toReturn[cont] = line.substring(ADD_INFO_LINE_SIZE * cont, ADD_INFO_LINE_SIZE * (cont+1));
		}
	
	return toReturn;
	}

	/*
	 * Retorna a primeira linha vazia (1 a 22) ou 23 se todas estiverem preenchidas
	 */
	private int searchLastLine(long key){
		// 23 signals that no slot is free, or that the product has no entry at all.
		int toReturn = 23;
		boolean findLastLine = false;
		// An unknown product returns 23 without touching mapMaxInfoAddSpecial.
		if(this.mapMaxProdInfoAddSpecial.containsKey(key)){
			
			// The checks run in slot order, and findLastLine stops later matches from overwriting
			// an earlier one. The lowest null slot therefore wins, even when later slots are set.
			// A slot holding "" counts as filled.
			if( (this.mapMaxInfoAddSpecial.get(this.mapMaxProdInfoAddSpecial.get(key)).getLine1() == null) && (findLastLine == false)){
				toReturn = 1;
				findLastLine = true;
			}
			if( (this.mapMaxInfoAddSpecial.get(this.mapMaxProdInfoAddSpecial.get(key)).getLine2() == null) && (findLastLine == false)){
				toReturn = 2;
				findLastLine = true;
			}
			if( (this.mapMaxInfoAddSpecial.get(this.mapMaxProdInfoAddSpecial.get(key)).getLine3() == null) && (findLastLine == false)){
				toReturn = 3;
				findLastLine = true;
			}
			if( (this.mapMaxInfoAddSpecial.get(this.mapMaxProdInfoAddSpecial.get(key)).getLine4() == null) && (findLastLine == false)){
				toReturn = 4;
				findLastLine = true;
			}
			if( (this.mapMaxInfoAddSpecial.get(this.mapMaxProdInfoAddSpecial.get(key)).getLine5() == null) && (findLastLine == false)){
				toReturn = 5;
				findLastLine = true;
			}
			if( (this.mapMaxInfoAddSpecial.get(this.mapMaxProdInfoAddSpecial.get(key)).getLine6() == null) && (findLastLine == false)){
				toReturn = 6;
				findLastLine = true;
			}
			if( (this.mapMaxInfoAddSpecial.get(this.mapMaxProdInfoAddSpecial.get(key)).getLine7() == null) && (findLastLine == false)){
				toReturn = 7;
				findLastLine = true;
			}
			if( (this.mapMaxInfoAddSpecial.get(this.mapMaxProdInfoAddSpecial.get(key)).getLine8() == null) && (findLastLine == false)){
				toReturn = 8;
				findLastLine = true;
			}
			if( (this.mapMaxInfoAddSpecial.get(this.mapMaxProdInfoAddSpecial.get(key)).getLine9() == null) && (findLastLine == false)){
				toReturn = 9;
				findLastLine = true;
			}
			if( (this.mapMaxInfoAddSpecial.get(this.mapMaxProdInfoAddSpecial.get(key)).getLine10() == null) && (findLastLine == false)){
				toReturn = 10;
				findLastLine = true;
			}
			if( (this.mapMaxInfoAddSpecial.get(this.mapMaxProdInfoAddSpecial.get(key)).getLine11() == null) && (findLastLine == false)){
				toReturn = 11;
				findLastLine = true;
			}
			if( (this.mapMaxInfoAddSpecial.get(this.mapMaxProdInfoAddSpecial.get(key)).getLine12() == null) && (findLastLine == false)){
				toReturn = 12;
				findLastLine = true;
			}
			if( (this.mapMaxInfoAddSpecial.get(this.mapMaxProdInfoAddSpecial.get(key)).getLine13() == null) && (findLastLine == false)){
				toReturn = 13;
				findLastLine = true;
			}
			if( (this.mapMaxInfoAddSpecial.get(this.mapMaxProdInfoAddSpecial.get(key)).getLine14() == null) && (findLastLine == false)){
				toReturn = 14;
				findLastLine = true;
			}
			if( (this.mapMaxInfoAddSpecial.get(this.mapMaxProdInfoAddSpecial.get(key)).getLine15() == null) && (findLastLine == false)){
				toReturn = 15;
				findLastLine = true;
			}
			if( (this.mapMaxInfoAddSpecial.get(this.mapMaxProdInfoAddSpecial.get(key)).getLine16() == null) && (findLastLine == false)){
				toReturn = 16;
				findLastLine = true;
			}
			if( (this.mapMaxInfoAddSpecial.get(this.mapMaxProdInfoAddSpecial.get(key)).getLine17() == null) && (findLastLine == false)){
				toReturn = 17;
				findLastLine = true;
			}
			if( (this.mapMaxInfoAddSpecial.get(this.mapMaxProdInfoAddSpecial.get(key)).getLine18() == null) && (findLastLine == false)){
				toReturn = 18;
				findLastLine = true;
			}
			if( (this.mapMaxInfoAddSpecial.get(this.mapMaxProdInfoAddSpecial.get(key)).getLine19() == null) && (findLastLine == false)){
				toReturn = 19;
				findLastLine = true;
			}
			if( (this.mapMaxInfoAddSpecial.get(this.mapMaxProdInfoAddSpecial.get(key)).getLine20() == null) && (findLastLine == false)){
				toReturn = 20;
				findLastLine = true;
			}
			if( (this.mapMaxInfoAddSpecial.get(this.mapMaxProdInfoAddSpecial.get(key)).getLine21() == null) && (findLastLine == false)){
				toReturn = 21;
				findLastLine = true;
			}
			if( (this.mapMaxInfoAddSpecial.get(this.mapMaxProdInfoAddSpecial.get(key)).getLine22() == null) && (findLastLine == false)){
				toReturn = 22;
				findLastLine = true;
			}
		}
		
		// Example: an entry with line1 and line2 set and line3 null returns 3. Callers start
		// writing at that slot.
		return toReturn;
	}
	
}
