/*
 * Reads four fixed-width text files from one directory, decoded as ISO-8859-1, and builds lookup
 * maps with products as the main result. processFile must run first: it sets the directory and
 * loads special additional texts, nutrition tables and promotional prices before the product file,
 * because each product line carries ids that are looked up in those three maps. Every loader
 * creates a fresh map before opening its file, so a missing file leaves an empty map rather than
 * null. A parse error is printed and ends that file's import at the failing line, keeping the
 * entries already added.
 */
package imports;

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

public class ImportMgvv3Files {
	/**
	 * Holds the directory with a trailing separator, so each loader can append a file name
	 * directly.
	 */
	private String dirPath;
	private static final String INFO_ADD_FILE = "TXINFO.TXT";
	private static final String PRODUCT_FILE = "ITENSMGV.TXT";
	private static final String INF_NUTRI_FILE = "INFNUTRI.TXT";
	private static final String PROMO_PRICE_FILE = "PRECOPRO.TXT";

	/**
	 * Keyed by the nutrition id with blanks removed, kept as text; products look entries up by the
	 * decimal form of their parsed id.
	 */
	private HashMap<String, NutritionalInformation> mapInfoNutri;
	/**
	 * Keyed by the numeric value of the first six columns of each line of the additional-info
	 * file.
	 */
	private TreeMap<Long, SpecialAdditionalInformation> mapInfoAddSpecial;
	private HashMap<Long, Product> mapProducts;

	/**
	 * Product ids above this value are not imported; each such line prints an error and is
	 * skipped.
	 */
	private static final long URANO_MAX_ID = 999999;
	/**
	 * Promotional price per product id, filled before products so the product pass can compare
	 * prices.
	 */
	private TreeMap<Long, BigDecimal> mapPromoPrice;

	public void processFile(String dirPath) {
		this.dirPath = dirPath + File.separator;
		// The product pass reads the other three maps, so it has to stay last.
		try {
			processFileInfoAddSpecial();
			processFileInfoNutri();
			processPromoPrice();
			processFileProducts();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Each line starts with a six-digit id, and from column 106 onward it holds up to 15 text
	 * lines of 56 characters each.
	 */
	private void processFileInfoAddSpecial() {
		LineNumberReader lnr = null;
		long contInfo = 0;
		String lineString;
		int lineNumber = 0;
		try {
			mapInfoAddSpecial = new TreeMap<Long, SpecialAdditionalInformation>();
			lnr = new LineNumberReader(new InputStreamReader(new FileInputStream(dirPath + INFO_ADD_FILE), "ISO-8859-1"));
			lineString = null;
			while ((lineString = lnr.readLine()) != null) {
				contInfo++;
				SpecialAdditionalInformation sai = new SpecialAdditionalInformation();
				lineNumber = (lineString.length() - 106) / 56;
				if (lineNumber >= 1) {
					// Slot i covers columns 106 + 56*(i-1) up to 106 + 56*i. A count above 15
					// matches no case, so any text past column 946 is ignored.
					for (int i = 1; i <= lineNumber; i++) {
						{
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
					}
					// Move a non-empty line up into an empty preceding line
					if (sai.getLine14() != null && sai.getLine14().equals("") && sai.getLine15() != null && !sai.getLine15().equals("")) {
						sai.setLine14(sai.getLine15());
						sai.setLine15(null);
					}
					if (sai.getLine13() != null && sai.getLine13().equals("") && sai.getLine14() != null && !sai.getLine14().equals("")) {
						sai.setLine13(sai.getLine14());
						sai.setLine14(null);
					}
					if (sai.getLine12() != null && sai.getLine12().equals("") && sai.getLine13() != null && !sai.getLine13().equals("")) {
						sai.setLine12(sai.getLine13());
						sai.setLine13(null);
					}
					if (sai.getLine11() != null && sai.getLine11().equals("") && sai.getLine12() != null && !sai.getLine12().equals("")) {
						sai.setLine11(sai.getLine12());
						sai.setLine12(null);
					}
					if (sai.getLine10() != null && sai.getLine10().equals("") && sai.getLine11() != null && !sai.getLine11().equals("")) {
						sai.setLine10(sai.getLine11());
						sai.setLine11(null);
					}
					if (sai.getLine9() != null && sai.getLine9().equals("") && sai.getLine10() != null && !sai.getLine10().equals("")) {
						sai.setLine9(sai.getLine10());
						sai.setLine10(null);
					}
					if (sai.getLine8() != null && sai.getLine8().equals("") && sai.getLine9() != null && !sai.getLine9().equals("")) {
						sai.setLine8(sai.getLine9());
						sai.setLine9(null);
					}
					if (sai.getLine7() != null && sai.getLine7().equals("") && sai.getLine8() != null && !sai.getLine8().equals("")) {
						sai.setLine7(sai.getLine8());
						sai.setLine8(null);
					}
					if (sai.getLine6() != null && sai.getLine6().equals("") && sai.getLine7() != null && !sai.getLine7().equals("")) {
						sai.setLine6(sai.getLine7());
						sai.setLine7(null);
					}
					if (sai.getLine5() != null && sai.getLine5().equals("") && sai.getLine6() != null && !sai.getLine6().equals("")) {
						sai.setLine5(sai.getLine6());
						sai.setLine6(null);
					}
					if (sai.getLine4() != null && sai.getLine4().equals("") && sai.getLine5() != null && !sai.getLine5().equals("")) {
						sai.setLine4(sai.getLine5());
						sai.setLine5(null);
					}
					if (sai.getLine3() != null && sai.getLine3().equals("") && sai.getLine4() != null && !sai.getLine4().equals("")) {
						sai.setLine3(sai.getLine4());
						sai.setLine4(null);
					}
					if (sai.getLine2() != null && sai.getLine2().equals("") && sai.getLine3() != null && !sai.getLine3().equals("")) {
						sai.setLine2(sai.getLine3());
						sai.setLine3(null);
					}
					if (sai.getLine1() != null && sai.getLine1().equals("") && sai.getLine2() != null && !sai.getLine2().equals("")) {
						sai.setLine1(sai.getLine2());
						sai.setLine2(null);
					}
				}
				// A record is stored even when no text lines were set. A repeated id replaces the
				// earlier record. A non-numeric id throws, and reading stops at that line.
				mapInfoAddSpecial.put(Long.parseLong(lineString.substring(0, 6)), sai);
			}

		} catch (FileNotFoundException e) {
		} catch (IOException e) {
			// contInfo is incremented before a line is parsed, so for a parse error it is the
			// 1-based number of the bad line. For a read error it is the last line that was read.
			System.out.println("Erro ao importar informacoes adicionais especias!\nErro na linha:" + contInfo);
			e.printStackTrace();
		} catch (Exception e) {
			System.out.println("Erro ao importar informacoes adicionais especias!\nErro na linha:" + contInfo);
			e.printStackTrace();
		} finally {
			FilesUtil.closeReader(lnr);
		}
	}

	/**
	 * Each line holds a nutrition table: the id in columns 1-6, the portion description in columns
	 * 8-16, and nutrient values from column 17 onward.
	 */
	private void processFileInfoNutri() {
		LineNumberReader lnr = null;
		int line = 0;
		String lineString;
		try {
			mapInfoNutri = new HashMap<String, NutritionalInformation>();
			lnr = new LineNumberReader(new InputStreamReader(new FileInputStream(dirPath + INF_NUTRI_FILE), "ISO-8859-1"));
			lineString = null;
			while ((lineString = lnr.readLine()) != null) {
				line++;
				// Blanks are removed but leading zeros are kept. Products build their key with
				// String.valueOf of a parsed int, so only ids written without leading zeros match:
				// "    12" becomes "12".
				String idInfoNutri = lineString.substring(1, 7).replace(" ", "");
				// Codes 0, 1 and 2 become g, ml and un. Any other character is used as it is.
				String unitPortion = lineString.substring(11, 12);
				if (unitPortion.equals("0"))
					unitPortion = "g";
				if (unitPortion.equals("1"))
					unitPortion = "ml";
				if (unitPortion.equals("2"))
					unitPortion = "un";

				// Three characters, kept untrimmed.
				String quantity = lineString.substring(8, 11);
				Integer portionValue1 = Integer.parseInt(lineString.substring(12, 14));
				String portionValue2 = lineString.substring(14, 15);
				String[] partDec = new String[6];
				partDec[0] = "0"; // 0
				partDec[1] = "1/4"; // 1/4
				partDec[2] = "1/3"; // 1/3
				partDec[3] = "1/2"; // 1/2
				partDec[4] = "2/3"; // 2/3
				partDec[5] = "3/4"; // 3/4
				// A fraction digit above 5 indexes past the table and throws, ending this file's
				// import at that line.
				portionValue2 = partDec[Integer.parseInt(portionValue2)];
				String measure = lineString.substring(15, 17);
				String[] measureArray = new String[27];
				measureArray[0] = "Colher(es) de Sopa"; // 00
				measureArray[1] = "Colher(es) de Cafe"; // 01
				measureArray[2] = "Colher(es) de Cha"; // 02
				measureArray[3] = "Xicara(s)"; // 03
				measureArray[4] = "De Xicara(s)"; // 04
				measureArray[5] = "Unidade(s)"; // 05
				measureArray[6] = "Pacote(s)"; // 06
				measureArray[7] = "Fatia(s)"; // 07
				measureArray[8] = "Fatia(s) Fina(s)"; // 08
				measureArray[9] = "Pedaco(s)"; // 09
				measureArray[10] = "Folha(s)"; // 10
				measureArray[11] = "Pao(es)"; // 11
				measureArray[12] = "Biscoito(s)"; // 12
				measureArray[13] = "Bisnaguinha(s)"; // 13
				measureArray[14] = "Disco(s)"; // 14
				measureArray[15] = "Copo(s)"; // 15
				measureArray[16] = "Porcao(oes)"; // 16
				measureArray[17] = "Tablete(s)"; // 17
				measureArray[18] = "Sache(s)"; // 18
				measureArray[19] = "Almondega(s)"; // 19
				measureArray[20] = "Bife(s)"; // 20
				measureArray[21] = "File(s)"; // 21
				measureArray[22] = "Concha(s)"; // 22
				measureArray[23] = "Bala(s)"; // 23
				measureArray[24] = "Prato(s) Fundo(s)"; // 24
				measureArray[25] = "Pitada(s)"; // 25
				measureArray[26] = "Lata(s)"; // 26
				// A two-digit code from 00 to 26 selects the household measure. Any other value
				// throws.
				measure = measureArray[Integer.parseInt(measure)];
				String portion = "";
				// For example, quantity "100", unit "0", whole "02" and measure "03" give "100g
				// 2Xicara(s)". With whole "00", fraction "3" and measure "05", the result is "100g
				// (1/2Unidade(s))". When both are zero, only "100g" is written.
				if (portionValue1 > 0)
					portion = quantity + unitPortion + " " + portionValue1 + measure;
				if (portionValue1 <= 0 && !portionValue2.equals("0"))
					portion = quantity + unitPortion + " (" + portionValue2 + measure + ")";
				if (portionValue1 <= 0 && portionValue2.equals("0"))
					portion = quantity + unitPortion;

				// Four columns with blanks removed. An all-blank field makes parseInt fail.
				Integer energeticValue = Integer.parseInt(lineString.substring(17, 21).replace(" ", ""));
				// Each decimal nutrient joins its integer columns with the next single column as
				// one decimal digit: "012" and "5" give "012.5", which is 12.5. Commas are turned
				// into dots before the digit is joined.
				BigDecimal carbohydrate = new BigDecimal(lineString.substring(21, 24).replace(" ", "").replace(",", ".") + "." + lineString.substring(24, 25));
				BigDecimal protein = new BigDecimal(lineString.substring(25, 27).replace(" ", "").replace(",", ".") + "." + lineString.substring(27, 28));
				BigDecimal totalFat = new BigDecimal(lineString.substring(28, 30).replace(" ", "").replace(",", ".") + "." + lineString.substring(30, 31));
				BigDecimal saturatedFat = new BigDecimal(lineString.substring(31, 33).replace(" ", "").replace(",", ".") + "." + lineString.substring(33, 34));
				BigDecimal transFat = new BigDecimal(lineString.substring(34, 36).replace(" ", "").replace(",", ".") + "." + lineString.substring(36, 37));
				BigDecimal dietaryFiber = new BigDecimal(lineString.substring(37, 39).replace(" ", "").replace(",", ".") + "." + lineString.substring(39, 40));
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
				// A repeated id replaces the earlier table.
				mapInfoNutri.put(idInfoNutri, nutriInfo);
			}
		} catch (FileNotFoundException e) {
		} catch (IOException e) {
			// line is counted before parsing, so it names the failing line.
			System.out.println("Erro ao importar informacoes nutricionais!\nErro na linha:" + line);
			e.printStackTrace();
		} catch (Exception e) {
			System.out.println("Erro ao importar informacoes nutricionais!\nErro na linha:" + line);
			e.printStackTrace();
		} finally {
			FilesUtil.closeReader(lnr);
		}

	}

	/**
	 * Product layout: type at column 2, id in 3-8, price in 9-14, validity days in 15-17,
	 * description in 18-42, a second description in 43-67, additional-info id in 68-73, and
	 * nutrition id in 78-83.
	 */
	private void processFileProducts() {
		LineNumberReader lnr = null;
		int line = 0;
		String lineString;
		try {
			mapProducts = new HashMap<Long, Product>();
			lnr = new LineNumberReader(new InputStreamReader(new FileInputStream(dirPath + PRODUCT_FILE), "ISO-8859-1"));
			lineString = null;
			while ((lineString = lnr.readLine()) != null) {
				line++;
				// A blank or non-numeric id throws and stops the whole product import at this
				// line.
				int idProd = Integer.parseInt(lineString.substring(3, 9).replace(" ", ""));
				if (idProd <= URANO_MAX_ID) {
					String type = lineString.substring(2, 3);
					String description = lineString.substring(18, 43).trim();
					String description2 = lineString.substring(18, 38).trim();
					// Four integer columns and two decimal columns: "  12" and "99" give "12.99".
					BigDecimal value = new BigDecimal(lineString.substring(9, 13).replace(" ", "").replace(",", ".") + "." + lineString.substring(13, 15));
					int valid = -1;
					String validUnit = null;
					// A blank or zero validity ends up as -1 with no unit. A positive number of
					// days gets the unit "D".
					String tempUnit = lineString.substring(15, 18).replace(" ", "");
					if (!tempUnit.equals("")) {
						valid = Integer.parseInt(tempUnit);
					}
					if (valid > 0) {
						validUnit = "D";
					} else
						valid = -1;
					NutritionalInformation infoNutri = null;
					if (getMapInfoNutri() != null) {
						// Zero means the product has no nutrition table. An id with no entry also
						// leaves infoNutri null.
						Integer idNutInf = Integer.parseInt(lineString.substring(78, 84).replace(" ", ""));
						if (idNutInf != 0) {
							infoNutri = getMapInfoNutri().get(String.valueOf(idNutInf));
						}
					}
					SpecialAdditionalInformation specialAddInfo = null;
					String description3 = lineString.substring(43, 68).trim();
					String idInfoExtra = lineString.substring(68, 74);
					// "000000" means no additional text. Otherwise the six columns are parsed as a
					// Long, and an unknown id yields null.
					if (getMapInfoAddSpecial() != null && !idInfoExtra.equals("000000")) {
						specialAddInfo = getMapInfoAddSpecial().get(Long.valueOf(idInfoExtra));
					}
					Product product = new Product();
					product.setIdProd(new Long(idProd));
					product.setDescription1(description);
					product.setNutritionalInformation(infoNutri);
					String market = null;
					// Type "1" or "5" becomes "U". Every other type becomes "W".
					if (type.equals("1") || type.equals("5"))
						market = "U";
					else
						market = "W";
					// "1" is set exactly when the product has no validity (valid is -1).
					String printValidConfig = "0";
					if (valid < 0)
						printValidConfig = "1";
					if (description3 == null || description3.equals("")) {
					} else
						product.setDescription2(description3);
					product.setProductType(market);
					product.setPrice(value);
					product.setValid(valid);
					product.setValidType(validUnit);
					product.setPrintValidConfig(printValidConfig);
					product.setSpecialAddInfo(specialAddInfo);
					
                    // getIdProd returns the Long set above, so it matches the Long keys of
                    // mapPromoPrice.
                    BigDecimal promoPricePrecoProtxt = mapPromoPrice.get(product.getIdProd());
                    if (promoPricePrecoProtxt != null) {
                        // A promotional price is applied only when it is strictly lower than the
                        // regular price: 9.99 against 12.99 is set, while an equal or higher price
                        // is ignored.
                        if (promoPricePrecoProtxt.compareTo(value) == -1)
                            product.setPromoPrice(promoPricePrecoProtxt);
                    }
                    
					product.setSector("00");
					// Products with an empty description or id 0 are dropped without a message. A
					// repeated id replaces the earlier product.
					if (product.getDescription1().equals("") || product.getIdProd().longValue() == 0) {
					} else {
						mapProducts.put(new Long(idProd), product);
					}
				} else
					System.out.println("Erro ao importar produtos!\nErro na linha: " + line);
			}

		} catch (FileNotFoundException e) {
			// Unlike the other files, a missing product file is reported, and the product map
			// stays empty.
			System.out.println("Erro ao importar produtos!\nErro na linha: " + line);
			e.printStackTrace();
		} catch (IOException e) {
			System.out.println("Erro ao importar produtos!\nErro na linha: " + line);
			e.printStackTrace();
		} catch (Exception e) {
			System.out.println("Erro ao importar produtos!\nErro na linha: " + line);
			e.printStackTrace();
		} finally {
			FilesUtil.closeReader(lnr);
		}
	}
	
   
	/**
	 * Each line holds the product id in columns 0-5, the integer part of the price in 6-9 and two
	 * decimal digits in 10-11. For example, "000123", "   9" and "90" map 123 to 9.90.
	 */
	private void processPromoPrice() {
        LineNumberReader lnr = null;
        int line = 0;
        String lineString;
        try {
            mapPromoPrice = new TreeMap<Long, BigDecimal>();
            lnr = new LineNumberReader(new InputStreamReader(new FileInputStream(dirPath
                    + PROMO_PRICE_FILE), "ISO-8859-1"));
            lineString = null;
            while ((lineString = lnr.readLine()) != null) {
                line++;
                String strPromoPrice = lineString.substring(0, 6);
                Long codPromoPrice = new Long(strPromoPrice);
                // Blanks are removed and commas become dots before the decimal digits are added.
                // An all-blank integer part is not handled here, and any parse error ends the
                // import at that line.
                BigDecimal valuePromoPrice = new BigDecimal(lineString
                        .substring(6, 10).replace(" ", "").replace(",", ".")
                        + "." + lineString.substring(10, 12));

                if (codPromoPrice != null)
                    mapPromoPrice.put(codPromoPrice, valuePromoPrice);

            }
        } catch (FileNotFoundException e) {
        } catch (IOException e) {
            // The printed line is the 1-based number of the failing line, because line is
            // incremented before parsing.
            System.out
                    .println("Erro ao importar segundo preco/preco promocional!\nErro na linha:"
                            + line);
            e.printStackTrace();
        } catch (Exception e) {
            System.out
                    .println("Erro ao importar segundo preco/preco promocional!\nErro na linha:"
                            + line);
            e.printStackTrace();
        } finally {
            FilesUtil.closeReader(lnr);
        }
    }

	/**
	 * Returns the map itself, which is null until processFile has run.
	 */
	public HashMap<String, NutritionalInformation> getMapInfoNutri() {
		return mapInfoNutri;
	}

	public TreeMap<Long, SpecialAdditionalInformation> getMapInfoAddSpecial() {
		return mapInfoAddSpecial;
	}
	
	public HashMap<Long, Product> getMapProducts() {
		return mapProducts;
	}

}
