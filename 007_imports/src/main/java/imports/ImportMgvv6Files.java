/*
 * Reads a directory of fixed-width ISO-8859-1 text files and builds in-memory maps of products and
 * their linked data. processFile first loads the lookup files into keyed maps: special extra text,
 * nutrition, tare, glaciate, promo price, conservation, fractionator and manufacturer. It then
 * reads the product file, where each line carries codes that are resolved against those maps, so
 * product parsing has to come last. Each loader rebuilds its own map and quietly returns if its
 * file is absent. On a parse error a loader logs the line count and stops reading that file, but
 * keeps the entries already stored. Callers read the results through the getters.
 */
package imports;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.TreeMap;

import src.NutritionalInformation;
import src.Product;
import src.SpecialAdditionalInformation;

import util.FilesUtil;

/**
 * Stateful importer: processFile fills the map fields, and the getters return null until it has
 * run.
 */
public class ImportMgvv6Files {
	private String dirPath;
	
	private static final String INFO_ADD_FILE = "TXINFO.TXT";
	private static final String PRODUCT_FILE = "ITENSMGV.TXT";
	private static final String INF_NUTRI_FILE = "INFNUTRI.TXT";
	private static final String TARE_FILE = "TARA.TXT";
	private static final String GLACIATE_FILE = "GLACIADOS.TXT";
	private static final String PROMO_PRICE_FILE = "PRECOPRO.TXT";
	private static final String CONSERVATION_FILE = "CONSERVA.TXT"; 
	private static final String FRACIONATOR_FILE = "FRACIONA.TXT";
	private static final String MANUFACTURER_FILE = "TXFORN.TXT";
	
	/**
	 * processFileProducts skips product ids above this value and logs the line instead of
	 * importing it.
	 */
	private static final long URANO_MAX_ID = 999999;
	
	/**
	 * Keyed by the nutrition id as a decimal string with leading zeros removed, so "000012" is
	 * stored as "12". This matches the String.valueOf lookup in processFileProducts.
	 */
	private HashMap<String, NutritionalInformation> mapInfoNutri;
	private HashMap<Long, ArrayList<Long>> mapProdInfoAdd;
	/**
	 * Keyed by the number in the first six columns of the extra-info file. processFileProducts
	 * also writes into this map: it adds new entries keyed by product id when that key is free.
	 */
	private TreeMap<Long, SpecialAdditionalInformation> mapInfoAddSpecial;
	private HashMap<Long, Product> mapProducts;
	/**
	 * Tare and glaciate keys are the raw code text with leading zeros kept, so a lookup only hits
	 * when the product line's slice has the same width and zeros.
	 */
	private TreeMap<String, BigDecimal> mapTare;
	private TreeMap<String, BigDecimal> mapGlaciate;
	/**
	 * Keyed by product id as a number, so leading zeros in the file do not matter.
	 */
	private TreeMap<Long, BigDecimal> mapPromoPrice;
	/**
	 * These three maps hold raw text taken from column 104 onward. processFileProducts cuts that
	 * text into 56-character label lines.
	 */
	private TreeMap<Long, String> mapConservation;
	private TreeMap<Long, String> mapFractionator;
	private TreeMap<Long, String> mapManufacturer;
	
	public ImportMgvv6Files(){
	}
	
	/**
	 * Appends the platform separator to dirPath, then runs every loader in a fixed order. Each
	 * loader catches its own exceptions, so a bad or missing file does not stop the ones after it.
	 * Calling this again replaces every map with a fresh one.
	 */
	public void processFile(String dirPath){
		this.dirPath=dirPath+File.separator;
		try {
			processFileInfoAddSpecial();
			processFileInfoNutri();
			processFileTare();
			processGlaciate();
			processPromoPrice();
			processConservation();
			processFractionator();
			processManufacturer();
			// Must run after all the loaders: it reads the manufacturer, fractionator,
			// conservation, tare, glaciate and promo-price maps directly and needs them to be
			// non-null.
			processFileProducts();
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Parses each line of the extra-info file into a SpecialAdditionalInformation with up to 15
	 * trimmed text lines, then closes gaps so that text starts in the earliest slot. The record is
	 * stored under the number in its first six columns.
	 */
	private void processFileInfoAddSpecial(){
		LineNumberReader lnr = null;
		long contInfo = 0;
		int lineNumber = 0;
		try {
			// The map is created before the file is opened, so after a missing file it is empty
			// rather than null. processFileProducts depends on that when it tests
			// getMapInfoAddSpecial.
			mapInfoAddSpecial = new TreeMap<Long, SpecialAdditionalInformation>();
			lnr = new LineNumberReader(new InputStreamReader(
					new FileInputStream(dirPath+INFO_ADD_FILE), "ISO-8859-1"));
			String lineString = null;
			while ((lineString = lnr.readLine()) != null){
				contInfo++;
				SpecialAdditionalInformation sai = new SpecialAdditionalInformation();
			// text starts at column 106, in blocks of 56 characters per line
			lineNumber = ((lineString.length() - 106)/56);
			if (lineNumber >= 1){
				for (int i = 1; i <= lineNumber; i++){
					switch (i) {
					case 1:
						sai.setLine1(lineString.substring(106, 162).trim());
						break;
					case 2:
						sai.setLine2(lineString.substring(162, 218).trim());
						break;
					case 3:
						sai.setLine3(lineString.substring(218, 274).trim());
						break;
					case 4:
						sai.setLine4(lineString.substring(274, 330).trim());
						break;
					case 5:
						sai.setLine5(lineString.substring(330, 386).trim());
						break;
					case 6:
						sai.setLine6(lineString.substring(386, 442).trim());
						break;
					case 7:
						sai.setLine7(lineString.substring(442, 498).trim());
						break;
					case 8:
						sai.setLine8(lineString.substring(498, 554).trim());
						break;
					case 9:
						sai.setLine9(lineString.substring(554, 610).trim());
						break;
					case 10:
						sai.setLine10(lineString.substring(610, 666).trim());
						break;
					case 11:
						sai.setLine11(lineString.substring(666, 722).trim());
						break;
					case 12:
						sai.setLine12(lineString.substring(722, 778).trim());
						break;
					case 13:
						sai.setLine13(lineString.substring(778, 834).trim());
						break;
					case 14:
						sai.setLine14(lineString.substring(834, 890).trim());
						break;
					case 15:
						sai.setLine15(lineString.substring(890, 946).trim());
						break;
					}
				}
				
				// move a filled line up into an empty line right before it
				if (sai.getLine14() != null && sai.getLine14().equals("") && sai.getLine15() != null && !sai.getLine15().equals("")){
					sai.setLine14(sai.getLine15());
					sai.setLine15(null);
				}
				if (sai.getLine13() != null && sai.getLine13().equals("") && sai.getLine14() != null && !sai.getLine14().equals("")){
					sai.setLine13(sai.getLine14());
					sai.setLine14(null);
				}
				if (sai.getLine12() != null && sai.getLine12().equals("") && sai.getLine13() != null && !sai.getLine13().equals("")){
					sai.setLine12(sai.getLine13());
					sai.setLine13(null);
				}
				if (sai.getLine11() != null && sai.getLine11().equals("") && sai.getLine12() != null && !sai.getLine12().equals("")){
					sai.setLine11(sai.getLine12());
					sai.setLine12(null);
				}
				if (sai.getLine10() != null && sai.getLine10().equals("") && sai.getLine11() != null && !sai.getLine11().equals("")){
					sai.setLine10(sai.getLine11());
					sai.setLine11(null);
				}
				if (sai.getLine9() != null && sai.getLine9().equals("") && sai.getLine10() != null && !sai.getLine10().equals("")){
					sai.setLine9(sai.getLine10());
					sai.setLine10(null);
				}
				if (sai.getLine8() != null && sai.getLine8().equals("") && sai.getLine9() != null && !sai.getLine9().equals("")){
					sai.setLine8(sai.getLine9());
					sai.setLine9(null);
				}
				if (sai.getLine7() != null && sai.getLine7().equals("") && sai.getLine8() != null && !sai.getLine8().equals("")){
					sai.setLine7(sai.getLine8());
					sai.setLine8(null);
				}
				if (sai.getLine6() != null && sai.getLine6().equals("") && sai.getLine7() != null && !sai.getLine7().equals("")){
					sai.setLine6(sai.getLine7());
					sai.setLine7(null);
				}
				if (sai.getLine5() != null && sai.getLine5().equals("") && sai.getLine6() != null && !sai.getLine6().equals("")){
					sai.setLine5(sai.getLine6());
					sai.setLine6(null);
				}
				if (sai.getLine4() != null && sai.getLine4().equals("") && sai.getLine5() != null && !sai.getLine5().equals("")){
					sai.setLine4(sai.getLine5());
					sai.setLine5(null);
				}
				if (sai.getLine3() != null && sai.getLine3().equals("") && sai.getLine4() != null && !sai.getLine4().equals("")){
					sai.setLine3(sai.getLine4());
					sai.setLine4(null);
				}
				if (sai.getLine2() != null && sai.getLine2().equals("") && sai.getLine3() != null && !sai.getLine3().equals("")){
					sai.setLine2(sai.getLine3());
					sai.setLine3(null);
				}
				if (sai.getLine1() != null && sai.getLine1().equals("") && sai.getLine2() != null && !sai.getLine2().equals("")){
					sai.setLine1(sai.getLine2());
					sai.setLine2(null);
				}	
			}
			// Every line is stored, even one with no text lines. Its key is parsed from the first
			// six columns. A non-numeric key throws, and that ends the whole file through the
			// catch below.
			mapInfoAddSpecial.put(Long.parseLong(lineString.substring(0, 6)), sai);
		}
		}catch (FileNotFoundException e) {
			// A missing file is not treated as an error; the map simply stays empty.
			return;
		}catch (IOException e) {
			System.out.println("Erro ao importar informacoes adicionais especiais!\nErro na linha: "+(int) contInfo);
			e.printStackTrace();
		}catch (Exception e) {
			// Parse and substring failures land here. The loop is inside the try, so reading stops
			// at the first bad line, and entries stored before it remain.
			System.out.println("Erro ao importar informacoes adicionais especiais!\nErro na linha: "+(int) contInfo);
			e.printStackTrace();
		}finally {
			FilesUtil.closeReader(lnr);
		}
	}
	
	/**
	 * Builds one NutritionalInformation per line of the nutrition file. It turns coded unit,
	 * fraction and household-measure fields into a readable portion text, and parses the nutrient
	 * columns as integers or one-decimal numbers. Any bad line ends the import, and the entries
	 * already stored are kept.
	 */
	private void processFileInfoNutri(){
		LineNumberReader lnr = null;
		int line = 0;
		try {
			mapInfoNutri = new HashMap<String, NutritionalInformation>();
			lnr = new LineNumberReader(new InputStreamReader(
					new FileInputStream(dirPath+INF_NUTRI_FILE), "ISO-8859-1"));
			String lineString = null;
			while ((lineString = lnr.readLine()) != null) {
				line++;
				// The id sits in columns 1 to 7 with blanks removed. It is normalized further down
				// before it is used as the key.
				String idInfoNutri = lineString.substring(1, 7).replace(" ", "");
				// Unit code 0, 1 or 2 becomes g, ml or un. Any other character is kept as the raw
				// digit.
				String unitPortion = lineString.substring(11, 12);
				if (unitPortion.equals("0"))
					unitPortion = "g";
				if (unitPortion.equals("1"))
					unitPortion = "ml";
				if (unitPortion.equals("2"))
					unitPortion = "un";
				Integer quantity = Integer.parseInt(lineString.substring(8, 11));
				Integer portionValue1 = Integer.parseInt(lineString.substring(12, 14));
				String portionValue2 = lineString.substring(14, 15);
				String[] partDec = {"0", "1/4", "1/3", "1/2", "2/3", "3/4"};
				// The digit in column 14 indexes the fraction table, so 3 gives "1/2". A digit
				// above 5 throws ArrayIndexOutOfBoundsException and ends the import.
				portionValue2 = partDec[Integer.parseInt(portionValue2)];
				String measure = lineString.substring(15, 17);
				String[] measureArray = {"Colher(es) de Sopa", 
						"Colher(es) de Cafe", 
						"Colher(es) de Cha", 
						"Xicara(s)", 
						"De Xicara(s)", 
						"Unidade(s)", 
						"Pacote(s)", 
						"Fatia(s)", 
						"Fatia(s) Fina(s)", 
						"Pedaco(s)", 
						"Folha(s)", 
						"Pao(es)", 
						"Biscoito(s)", 
						"Bisnaguinha(s)", 
						"Disco(s)", 
						"Copo(s)", 
						"Porcao(oes)", 
						"Tablete(s)", 
						"Sache(s)", 
						"Almondega(s)", 
						"Bife(s)", 
						"File(s)", 
						"Concha(s)", 
						"Bala(s)", 
						"Prato(s) Fundo(s)", 
						"Pitada(s)", 
						"Lata(s)"};
				// The two-digit code in columns 15 to 17 indexes the 27 measures, so only 00 to 26
				// are valid. For example, 05 gives "Unidade(s)".
				measure = measureArray[Integer.parseInt(measure)];
				// Worked example with quantity 30 and unit 0. If the whole part is 2 and measure
				// 05, the portion is "30g 2Unidade(s)". If the whole part is 0 and the fraction
				// digit is 3, it is "30g (1/2Unidade(s))". If both are 0, it is just "30g".
				String portion = "";
				if (portionValue1 > 0)
					portion = quantity+unitPortion+" "+portionValue1+measure;
				if (portionValue1 <= 0 && !portionValue2.equals("0"))
					portion = quantity+unitPortion+" ("+portionValue2+measure+")";
				if (portionValue1 <= 0 && portionValue2.equals("0"))
					portion = quantity+unitPortion;
				// Each nutrient joins an integer slice, a dot and the next single digit.
				// Carbohydrate "012" and "5" give 12.5, and protein " 3" and "0" give 3.0. Blanks
				// are removed first, so a field that is entirely blank throws.
				Integer energeticValue = Integer.parseInt(lineString.substring(17, 21).replace(" ", ""));
				BigDecimal carbohydrate = new BigDecimal(lineString.substring(21, 24).replace(" ", "").replace(",", ".")
						+"."+lineString.substring(24, 25));
				BigDecimal protein = new BigDecimal(lineString.substring(25, 27).replace(" ", "").replace(",", ".")
						+"."+lineString.substring(27, 28));
				BigDecimal totalFat = new BigDecimal(lineString.substring(28, 30).replace(" ", "").replace(",", ".")
						+"."+lineString.substring(30, 31));
				BigDecimal saturatedFat = new BigDecimal(lineString.substring(31, 33).replace(" ", "").replace(",", ".")
						+"."+lineString.substring(33, 34));
				BigDecimal transFat = new BigDecimal(lineString.substring(34, 36).replace(" ", "").replace(",", ".")
						+"."+lineString.substring(36, 37));
				BigDecimal dietaryFiber = new BigDecimal(lineString.substring(37, 39).replace(" ", "").replace(",", ".")
						+"."+lineString.substring(39, 40));
				Integer sodium = Integer.parseInt(lineString.substring(40, 44).replace(" ", ""));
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
				// Parsing and reprinting drops leading zeros, so "000012" and "12" map to the same
				// key.
				Integer value = Integer.parseInt(idInfoNutri);
				idInfoNutri = value.toString();
				mapInfoNutri.put(idInfoNutri, nutriInfo);
			}
			}catch (FileNotFoundException e) {
				return;
			}catch (IOException e) {
				System.out.println("Erro ao importar informacoes nutricionais!\nErro na linha: "+line);
				e.printStackTrace();
			}catch (Exception e) {
				System.out.println("Erro ao importar informacoes nutricionais!\nErro na linha: "+line);
				e.printStackTrace();		
			}finally {
				FilesUtil.closeReader(lnr);
			}
	}

	/**
	 * Builds one Product per product-file line. It decodes price and validity, resolves nutrition,
	 * tare, glaciate and promo price from the lookup maps, and merges manufacturer, fractionator,
	 * special and conservation text into a single SpecialAdditionalInformation of up to 22 lines.
	 * Fields after the departments list are read at positions shifted by that list's length.
	 */
	private void processFileProducts(){
		LineNumberReader lnr = null;
		int line = 0;
		try{
			mapProducts = new HashMap<Long, Product>();
			lnr = new LineNumberReader(new InputStreamReader(
					new FileInputStream(dirPath+PRODUCT_FILE), "ISO-8859-1"));
			String lineString = null;
			// This value is never changed in this method, so every product gets sector "00".
			String sector = "00";
			while ((lineString = lnr.readLine()) != null) {
				line++;
				// The product id is taken from columns 3 to 9 with blanks removed. A blank or
				// non-numeric field throws and stops the whole product import.
				int idProd = Integer.parseInt(lineString.substring(3, 9).replace(" ", ""));
				if (idProd > URANO_MAX_ID){
					System.out.println("Erro ao importar produtos!\nErro na linha: "+line);
					continue;
				}
				String type = lineString.substring(2, 3);
				String description = lineString.substring(18, 43).trim();
				String description2 = lineString.substring(43, 68).trim();
				// Price is an integer part from columns 9 to 13 plus two decimals from columns 13
				// to 15, so "0012" and "50" give 12.50.
				BigDecimal value = new BigDecimal(lineString.substring(9, 13).replace(" ", "").replace(",", ".")+"."+lineString.substring(13, 15));
				int valid = -1;
				String validUnit = null;
				// Validity rules: a blank field gives -1. A positive value gets unit "D", and zero
				// or a negative value becomes -1 with no unit.
				String tempUnit = lineString.substring(15, 18).replace(" ", "");
				if (!tempUnit.equals(""))
					valid = Integer.parseInt(tempUnit);
				if (valid > 0)
					validUnit = "D";
				else
					valid = -1;
				// A positive validity keeps config "0", except 998, which clears validity to -1
				// and sets config "2". Any other validity sets "1". Columns 84 and 85 may override
				// this value further down.
				String printValidConfig = "0";
				if (valid > 0){
					if (valid == 998){
						valid = -1;
						printValidConfig = "2";
					}
				}else {
					valid = -1;
					printValidConfig = "1";
				}
				NutritionalInformation infoNutri = null;
				if (getMapInfoNutri() != null){
					// Columns 78 to 84 hold the nutrition id, and 0 means none. An id absent from
					// the map leaves infoNutri null.
					Integer idNutInf = Integer.parseInt(lineString.substring(78, 84).replace(" ", ""));
					if (idNutInf != 0)
						infoNutri = getMapInfoNutri().get(String.valueOf(idNutInf));
				}
				SpecialAdditionalInformation specialAddInfo = null;
				// Label lines are gathered in a fixed order: up to 5 manufacturer lines, up to 3
				// fractionator lines, the non-null special lines, and up to 3 conservation lines.
				// usedLines is the next free slot, and the special and conservation loops stop
				// once all 22 slots are filled.
				String[] vetInfoAddLines = new String[22];
				int usedLines=0;
				String idInfoExtra = lineString.substring(68, 74);
				String idManufacturer = lineString.substring(86, 90);
				String idFractionator = lineString.substring(122, 126);
				String idConservation = lineString.substring(134, 138);
				if (!idManufacturer.equals("0000")){
					String manufacturer = mapManufacturer.get(Long.valueOf(idManufacturer));
					if (manufacturer != null){
						// Only whole 56-character chunks are taken. For example, 150 characters
						// give 150/56 = 2 lines, and the last 38 characters are dropped.
						for (int i = 0; i < (manufacturer.length()/56); i++) {
							switch (i){
							case 0:
								vetInfoAddLines[usedLines] = manufacturer.substring(0, 56);
								usedLines++;
								break;
							case 1:
								vetInfoAddLines[usedLines] = manufacturer.substring(56, 112);
								usedLines++;
								break;
							case 2:
								vetInfoAddLines[usedLines] = manufacturer.substring(112, 168);
								usedLines++;
								break;
							case 3:
								vetInfoAddLines[usedLines] = manufacturer.substring(168, 224);
								usedLines++;
								break;
							case 4:
								vetInfoAddLines[usedLines] = manufacturer.substring(224, 280);
								usedLines++;
								break;
							default:
								break;
							}
						}
					}
				}
				if (!idFractionator.equals("0000")){
					String LineFractionator = mapFractionator.get(Long.valueOf(idFractionator));
					if (LineFractionator != null){
						for (int i = 0; i < (LineFractionator.length()/56); i++) {
							switch (i){
							case 0:
								vetInfoAddLines[usedLines] = LineFractionator.substring(0, 56);
								usedLines++;
								break;
							case 1:
								vetInfoAddLines[usedLines] = LineFractionator.substring(56, 112);
								usedLines++;
								break;
							case 2:
								vetInfoAddLines[usedLines] = LineFractionator.substring(112, 168);
								usedLines++;
								break;
							default:
								break;
							}
						}
					}
				}
				if (!idInfoExtra.equals("000000") && getMapInfoAddSpecial() != null){
					specialAddInfo = getMapInfoAddSpecial().get(Long.valueOf(idInfoExtra));
					if (specialAddInfo != null){
						// Null special lines are written but not counted, so the next line
						// overwrites that slot and no gaps are left.
						for(int i = 0; i < 15 && (usedLines != 22); i++){
							switch (i) {
							case 0:
								vetInfoAddLines[usedLines] = specialAddInfo.getLine1();
								if(vetInfoAddLines[usedLines] != null)
									usedLines++;
								break;
							case 1:
								vetInfoAddLines[usedLines] = specialAddInfo.getLine2();
								if(vetInfoAddLines[usedLines] != null)
									usedLines++;
								break;
							case 2:
								vetInfoAddLines[usedLines] = specialAddInfo.getLine3();
								if(vetInfoAddLines[usedLines] != null)
									usedLines++;
								break;
							case 3:
								vetInfoAddLines[usedLines] = specialAddInfo.getLine4();
								if(vetInfoAddLines[usedLines] != null)
									usedLines++;
								break;
							case 4:
								vetInfoAddLines[usedLines] = specialAddInfo.getLine5();
								if(vetInfoAddLines[usedLines] != null)
									usedLines++;
								break;
							case 5:
								vetInfoAddLines[usedLines] = specialAddInfo.getLine6();
								if(vetInfoAddLines[usedLines] != null)
									usedLines++;
								break;
							case 6:
								vetInfoAddLines[usedLines] = specialAddInfo.getLine7();
								if(vetInfoAddLines[usedLines] != null)
									usedLines++;
								break;
							case 7:
								vetInfoAddLines[usedLines] = specialAddInfo.getLine8();
								if(vetInfoAddLines[usedLines] != null)
									usedLines++;
								break;
							case 8:
								vetInfoAddLines[usedLines] = specialAddInfo.getLine9();
								if(vetInfoAddLines[usedLines] != null)
									usedLines++;
								break;
							case 9:
								vetInfoAddLines[usedLines] = specialAddInfo.getLine10();
								if(vetInfoAddLines[usedLines] != null)
									usedLines++;
								break;
							case 10:
								vetInfoAddLines[usedLines] = specialAddInfo.getLine11();
								if(vetInfoAddLines[usedLines] != null)
									usedLines++;
								break;
							case 11:
								vetInfoAddLines[usedLines] = specialAddInfo.getLine12();
								if(vetInfoAddLines[usedLines] != null)
									usedLines++;
								break;
							case 12:
								vetInfoAddLines[usedLines] = specialAddInfo.getLine13();
								if(vetInfoAddLines[usedLines] != null)
									usedLines++;
								break;
							case 13:
								vetInfoAddLines[usedLines] = specialAddInfo.getLine14();
								if(vetInfoAddLines[usedLines] != null)
									usedLines++;
								break;
							case 14:
								vetInfoAddLines[usedLines] = specialAddInfo.getLine15();
								if(vetInfoAddLines[usedLines] != null)
									usedLines++;
								break;
							default:
								break;
							}
						}
					}
				}
				if (!idConservation.equals("0000")){
					String LineConservation = mapConservation.get(Long.valueOf(idConservation));
					if (LineConservation != null){
						// The stored conservation text is always 168 characters, so it yields
						// exactly three lines while slots remain.
						for (int i = 0; (i < (LineConservation.length()/56)) && (usedLines != 22)  ; i++) {
							switch (i){
							case 0:
								vetInfoAddLines[usedLines] = LineConservation.substring(0, 56);
								usedLines++;
								break;
							case 1:
								vetInfoAddLines[usedLines] = LineConservation.substring(56, 112);
								usedLines++;
								break;
							case 2:
								vetInfoAddLines[usedLines] = LineConservation.substring(112, 168);
								usedLines++;
								break;
							default:
								break;
							}
						}
					}
				}
					
					
				// The merged list goes into a new record for this product, so the one held in
				// mapInfoAddSpecial is left as read. Slots that were not filled stay null.
				if (specialAddInfo != null){
					specialAddInfo = new SpecialAdditionalInformation();
					specialAddInfo.setLine1(vetInfoAddLines[0]);
					specialAddInfo.setLine2(vetInfoAddLines[1]);
					specialAddInfo.setLine3(vetInfoAddLines[2]);
					specialAddInfo.setLine4(vetInfoAddLines[3]);
					specialAddInfo.setLine5(vetInfoAddLines[4]);
					specialAddInfo.setLine6(vetInfoAddLines[5]);
					specialAddInfo.setLine7(vetInfoAddLines[6]);
					specialAddInfo.setLine8(vetInfoAddLines[7]);
					specialAddInfo.setLine9(vetInfoAddLines[8]);
					specialAddInfo.setLine10(vetInfoAddLines[9]);
					specialAddInfo.setLine11(vetInfoAddLines[10]);
					specialAddInfo.setLine12(vetInfoAddLines[11]);
					specialAddInfo.setLine13(vetInfoAddLines[12]);
					specialAddInfo.setLine14(vetInfoAddLines[13]);
					specialAddInfo.setLine15(vetInfoAddLines[14]);
					specialAddInfo.setLine16(vetInfoAddLines[15]);
					specialAddInfo.setLine17(vetInfoAddLines[16]);
					specialAddInfo.setLine18(vetInfoAddLines[17]);
					specialAddInfo.setLine19(vetInfoAddLines[18]);
					specialAddInfo.setLine20(vetInfoAddLines[19]);
					specialAddInfo.setLine21(vetInfoAddLines[20]);
					specialAddInfo.setLine22(vetInfoAddLines[21]);
				}else{
					// If no special record was linked but some other text was collected, a new
					// record is created and added to mapInfoAddSpecial under the product id when
					// that key is not already in use.
					if (vetInfoAddLines[0] != null) {
						specialAddInfo = new SpecialAdditionalInformation();
						
						specialAddInfo.setLine1(vetInfoAddLines[0]);
						specialAddInfo.setLine2(vetInfoAddLines[1]);
						specialAddInfo.setLine3(vetInfoAddLines[2]);
						specialAddInfo.setLine4(vetInfoAddLines[3]);
						specialAddInfo.setLine5(vetInfoAddLines[4]);
						specialAddInfo.setLine6(vetInfoAddLines[5]);
						specialAddInfo.setLine7(vetInfoAddLines[6]);
						specialAddInfo.setLine8(vetInfoAddLines[7]);
						specialAddInfo.setLine9(vetInfoAddLines[8]);
						specialAddInfo.setLine10(vetInfoAddLines[9]);
						specialAddInfo.setLine11(vetInfoAddLines[10]);
						specialAddInfo.setLine12(vetInfoAddLines[11]);
						specialAddInfo.setLine13(vetInfoAddLines[12]);
						specialAddInfo.setLine14(vetInfoAddLines[13]);
						specialAddInfo.setLine15(vetInfoAddLines[14]);
						specialAddInfo.setLine16(vetInfoAddLines[15]);
						specialAddInfo.setLine17(vetInfoAddLines[16]);
						specialAddInfo.setLine18(vetInfoAddLines[17]);
						specialAddInfo.setLine19(vetInfoAddLines[18]);
						specialAddInfo.setLine20(vetInfoAddLines[19]);
						specialAddInfo.setLine21(vetInfoAddLines[20]);
						specialAddInfo.setLine22(vetInfoAddLines[21]);
						
						if (!mapInfoAddSpecial.containsKey((long) idProd))
							mapInfoAddSpecial.put((long) idProd, specialAddInfo);
					}
				}
				// the departments field has variable length and ends with "|"; later fields are shifted by it
				Integer departmentsLenght = (lineString.substring(157, lineString.length())).indexOf("|")+2;
				// The offset is the position of the first "|" at or after column 157, plus 2. For
				// "|" at column 160 the offset is 5, so description3 is read from columns 161 to
				// 191. With no "|", indexOf returns -1, so the offset is 1.
				String description3 = lineString.substring(156+departmentsLenght,186+departmentsLenght).trim();
				String description4 = lineString.substring(191+departmentsLenght,221+departmentsLenght).trim();
				// value2 uses the same integer-plus-two-decimals layout as the price, read at
				// shifted columns.
				BigDecimal value2 = new BigDecimal(lineString.substring(240+departmentsLenght, 244+departmentsLenght).replace(" ", "").replace(",", ".")+"."+lineString.substring(244+departmentsLenght, 246+departmentsLenght));
				Product product = new Product();
				product.setIdProd(new Long(idProd));
				product.setDescription1(description);
				product.setDescription2(description2);
				product.setDescription3(description3);
				product.setDescription4(description4);
				product.setNutritionalInformation(infoNutri);
				String market = null;
				// Type digit 0 or 2 gives W, 1 or 5 gives U, 3 gives G and 4 gives D. Any other
				// digit leaves the type null.
				if (type.equals("0") || type.equals("2"))
					market = "W";
				else if (type.equals("1") || type.equals("5"))
					market = "U";
				else if (type.equals("3"))
					market = "G";
				else if (type.equals("4"))
					market = "D";
				// A "0" in column 84 forces config "1", and a "0" in column 85 forces "2". Column
				// 85 is checked second, so it wins when both are "0".
				if (lineString.substring(84, 85).equals("0")){
					printValidConfig = "1";
				}
				if (lineString.substring(85, 86).equals("0")){
					printValidConfig = "2";
				}
				product.setProductType(market);
				product.setPrice(value);
				product.setValid(valid);
				product.setValidType(validUnit);
				product.setPrintValidConfig(printValidConfig);
				product.setSpecialAddInfo(specialAddInfo);
				product.setSector(sector);
				String idTare = lineString.substring(118, 122);
				// The code is looked up as text, so "0012" and "012 " are different keys. A code
				// with no entry leaves tare unset.
				if (!idTare.equals("0000")){
					BigDecimal tare = mapTare.get(idTare); 
					if (tare != null)
						product.setTaraPreDet(tare);
				}
				String idGlaciate = lineString.substring(150, 156);
				if (!idGlaciate.equals("0000")){
					BigDecimal glaciate = mapGlaciate.get(idGlaciate); 
					if (glaciate != null)
						product.setGlaciate(glaciate);
				}
				BigDecimal promoPricePrecoProtxt = mapPromoPrice.get(product.getIdProd()); 
				if (promoPricePrecoProtxt != null){
					// The promo price is applied only when compareTo returns 1, meaning it is
					// greater than value2. Otherwise it is left unset.
					if(promoPricePrecoProtxt.compareTo(value2) == 1)
						product.setPromoPrice(promoPricePrecoProtxt);
				}
				product.setPriceVersion(Integer.valueOf(lineString.substring(113, 114)));
				
				product.setSpecialAddInfo(specialAddInfo);
				product.setSector(sector);
				// A product is stored only if it has a non-empty first description and a non-zero
				// id. A later line with the same id replaces the earlier product.
				if (!product.getDescription1().equals("") && product.getIdProd() != 0)
					mapProducts.put(new Long(idProd), product);
			}
			}catch (FileNotFoundException e) {
				// Unlike the lookup files, a missing product file is logged with its stack trace.
				System.out.println("Erro ao importar produtos!\nErro na linha: "+line);
				e.printStackTrace();
			}catch (IOException e) {
				System.out.println("Erro ao importar produtos!\nErro na linha: "+line);
				e.printStackTrace();
			}catch (Exception e) {
				System.out.println("Erro ao importar produtos!\nErro na linha: "+line);
				e.printStackTrace();
			}finally {
				FilesUtil.closeReader(lnr);
			}
	}
	
	/**
	 * Loads tare values keyed by four-character code, from either of two line layouts.
	 */
	private void processFileTare(){
		LineNumberReader lnr = null;
		int line = 0;
		try{
			mapTare = new TreeMap<String, BigDecimal>();
			lnr = new LineNumberReader(new InputStreamReader(
					new FileInputStream(dirPath+TARE_FILE), "ISO-8859-1"));
			String lineString = null;
			while ((lineString = lnr.readLine()) != null) {
				line++;
				// Lines starting with "n" or "N" use a layout shifted by one: code in columns 1 to
				// 5 and value in 7 to 12. Other lines use code 0 to 4 and value 5 to 10. The value
				// is parsed as given, so it must already be a plain decimal.
				if (!lineString.toLowerCase().startsWith("n")){
					String codTare = lineString.substring(0, 4);
					BigDecimal valueTare = new BigDecimal(lineString.substring(5, 10));
					if (codTare != null)
						mapTare.put(codTare, valueTare);
				}else {
					String codTare = lineString.substring(1, 5);
					BigDecimal valueTare = new BigDecimal(lineString.substring(7, 12));
					if (codTare != null)
						mapTare.put(codTare, valueTare);
				}
			}
			}catch (FileNotFoundException e) {
				return;
			}catch (IOException e) {
				System.out.println("Erro ao importar tara!\nErro na linha: "+line);
				e.printStackTrace();
			}catch (Exception e) {
				System.out.println("Erro ao importar tara!\nErro na linha: "+line);
				e.printStackTrace();
			}finally {
				FilesUtil.closeReader(lnr);
			}
	}
	
	/**
	 * Loads glaciate values keyed by the raw six-character code in columns 0 to 6.
	 */
	private void processGlaciate(){
		LineNumberReader lnr = null;
		int line = 0;
		try{
			mapGlaciate = new TreeMap<String, BigDecimal>();
			lnr = new LineNumberReader(new InputStreamReader(
					new FileInputStream(dirPath+GLACIATE_FILE), "ISO-8859-1"));
			String lineString = null;
			while ((lineString = lnr.readLine()) != null) {
				line++;
				String codGlaciate = lineString.substring(0, 6);
				// The value is an integer from columns 6 to 8 plus two decimals from 8 to 10, so
				// "05" and "25" give 5.25.
				BigDecimal valueGlaciate = new BigDecimal(lineString.substring(6, 8).replace(" ", "").replace(",", ".")+"."+lineString.substring(8, 10));
				if (codGlaciate != null)
					mapGlaciate.put(codGlaciate, valueGlaciate);
			}
			}catch (FileNotFoundException e) {
				return;
			}catch (IOException e) {
				System.out.println("Erro ao importar glaciado!\nErro na linha: "+line);
				e.printStackTrace();
			}catch (Exception e) {
				System.out.println("Erro ao importar glaciado!\nErro na linha: "+line);
				e.printStackTrace();
			}finally {
				FilesUtil.closeReader(lnr);
			}
	}
	/**
	 * Loads promo prices keyed by the numeric product id in the first six columns.
	 */
	private void processPromoPrice(){
		LineNumberReader lnr = null;
		int line = 0;
		try{
			mapPromoPrice = new TreeMap<Long, BigDecimal>();
			lnr = new LineNumberReader(new InputStreamReader(
					new FileInputStream(dirPath+PROMO_PRICE_FILE), "ISO-8859-1"));
			String lineString = null;
			while ((lineString = lnr.readLine()) != null) {
				line++;
				String strPromoPrice = lineString.substring(0, 6);
				Long codPromoPrice = new Long(strPromoPrice);
				// The value is an integer from columns 6 to 10 plus two decimals, so "0005" and
				// "99" give 5.99.
				BigDecimal valuePromoPrice = new BigDecimal(lineString.substring(6, 10).replace(" ", "").replace(",", ".")+"."+lineString.substring(10, 12));
				if (codPromoPrice != null)
					mapPromoPrice.put(codPromoPrice, valuePromoPrice);
			}
			}catch (FileNotFoundException e) {
				return;
			}catch (IOException e) {
				System.out.println("Erro ao importar segundo preco/preco promocional!\nErro na linha: "+line);
				e.printStackTrace();
			}catch (Exception e) {
				System.out.println("Erro ao importar segundo preco/preco promocional!\nErro na linha: "+line);
				e.printStackTrace();
			}finally {
				FilesUtil.closeReader(lnr);
			}
	}
	/**
	 * Loads conservation text keyed by the four-digit code, stored as a number.
	 */
	private void processConservation(){
		LineNumberReader lnr = null;
		int line = 0;
		try{
			
			mapConservation = new TreeMap<Long, String>();
			lnr = new LineNumberReader(new InputStreamReader(
					new FileInputStream(dirPath+CONSERVATION_FILE), "ISO-8859-1"));
			String lineString = null;
			while ((lineString = lnr.readLine()) != null) {
				line++;
				String strCodConservation = lineString.substring(0, 4);
				Long codConservation = new Long(strCodConservation);
				// Exactly 168 characters are taken from column 104. A line shorter than 272 throws
				// and ends the import for the rest of the file.
				String conservation = lineString.substring(104, 272);
				if (codConservation != null)
					mapConservation.put(codConservation, conservation);
			}
			}catch (FileNotFoundException e) {
				return;
			}catch (IOException e) {
				System.out.println("Erro ao importar conservacao!\nErro na linha: "+line);
				e.printStackTrace();
			}catch (Exception e) {
				System.out.println("Erro ao importar conservacao!\nErro na linha: "+line);
				e.printStackTrace();
			}finally {
				FilesUtil.closeReader(lnr);
			}
	}
	
	/**
	 * Loads fractionator text keyed by four-digit code. Everything from column 104 to the end of
	 * the line is kept, and lines shorter than 104 characters throw.
	 */
	private void processFractionator(){
		LineNumberReader lnr = null;
		int line = 0;
		try{
			mapFractionator = new TreeMap<Long, String>();
			lnr = new LineNumberReader(new InputStreamReader(
					new FileInputStream(dirPath+FRACIONATOR_FILE), "ISO-8859-1"));
			String lineString = null;
			while ((lineString = lnr.readLine()) != null) {
				line++;
				String strCodFractionator = lineString.substring(0, 4);
				Long codFractionator = new Long(strCodFractionator);
				String conservation = lineString.substring(104, lineString.length());
				if (codFractionator != null)
					mapFractionator.put(codFractionator, conservation);
			}
			}catch (FileNotFoundException e) {
				return;
			}catch (IOException e) {
				System.out.println("Erro ao importar fracionador!\nErro na linha: "+line);
				e.printStackTrace();
			}catch (Exception e) {
				System.out.println("Erro ao importar fracionador!\nErro na linha: "+line);
				e.printStackTrace();
			}finally {
				FilesUtil.closeReader(lnr);
			}
	}	
	
	/**
	 * Loads manufacturer text keyed by four-digit code, keeping everything from column 104 to the
	 * end of the line. Only whole 56-character chunks of it, at most five, are used later.
	 */
	private void processManufacturer(){
		LineNumberReader lnr = null;
		int line = 0;
		try{
			
			mapManufacturer = new TreeMap<Long, String>();
			lnr = new LineNumberReader(new InputStreamReader(
					new FileInputStream(dirPath+MANUFACTURER_FILE), "ISO-8859-1"));
			String lineString = null;
			while ((lineString = lnr.readLine()) != null) {
				line++;
				String strCodManufacturer = lineString.substring(0, 4);
				Long codManufacturer = new Long(strCodManufacturer);
				String manufacturer = lineString.substring(104, lineString.length());
				if (codManufacturer != null)
					mapManufacturer.put(codManufacturer, manufacturer);
			}
			}catch (FileNotFoundException e) {
				return;
			}catch (IOException e) {
				System.out.println("Erro ao importar fornecedor!\nErro na linha: "+line);
				e.printStackTrace();
			}catch (Exception e) {
				System.out.println("Erro ao importar fornecedor!\nErro na linha: "+line);
				e.printStackTrace();
			}finally {
				FilesUtil.closeReader(lnr);
			}
	}
	
	/**
	 * Returns the map built by the last processFile call, or null before the first one.
	 */
	public HashMap<String, NutritionalInformation> getMapInfoNutri() {
		return mapInfoNutri;
	}
	public HashMap<Long, ArrayList<Long>> getMapProdInfoAdd() {
		return mapProdInfoAdd;
	}
	/**
	 * Holds both the file's records and the records that product parsing added.
	 */
	public TreeMap<Long, SpecialAdditionalInformation> getMapInfoAddSpecial() {
		return mapInfoAddSpecial;
	}
	/**
	 * Products from the last run, keyed by id. A missing or failing product file leaves this map
	 * empty or partly filled.
	 */
	public HashMap<Long, Product> getMapProducts() {
		return mapProducts;
	}

}
