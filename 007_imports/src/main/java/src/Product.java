/*
 * One product read by an importer and written by CreateProductFileSSPlus: code, four
 * description lines, prices, validity, tare, glaze, sector and optional nutrition and extra-text records.
 */
package src;

import java.math.BigDecimal;

/**
 * A plain mutable holder: every field starts as null and changes only through its setter, with no
 * checks or conversion, so readers must handle null for any value the importer did not fill.
 */
public class Product {
	
	/**
	 * idProd is a Long, so an unset code reads as null rather than zero.
	 */
	private Long idProd;
	private String description1;
	private String description2;
	private String description3;
	private String description4;
	/**
	 * Amounts are BigDecimal, so decimal values stay exact; scale and rounding are left to whoever
	 * sets or writes them.
	 */
	private BigDecimal price;
	private BigDecimal promoPrice;
	private Integer priceVersion;
	private String sector;
	private String productType;
	/**
	 * valid and validType are stored independently, and nothing here checks that one is set when
	 * the other is.
	 */
	private Integer valid;
	private String validType;
	private String printValidConfig;
	/**
	 * taraPreDet and glaciate are as unchecked as the prices, so null or negative values pass
	 * straight through.
	 */
	private BigDecimal taraPreDet;
	private BigDecimal glaciate;
	/**
	 * The nutrition and extra-text objects are held by reference, and the getters return those
	 * same instances, so changes made through a returned object show in this product.
	 */
	private NutritionalInformation nutritionalInformation;
	private SpecialAdditionalInformation specialAddInfo;
	
	public Long getIdProd() {
		return idProd;
	}
	/**
	 * Setters overwrite without validation; passing null clears a value back to its unset state.
	 */
	public void setIdProd(Long idProd) {
		this.idProd = idProd;
	}
	public String getDescription1() {
		return description1;
	}
	public void setDescription1(String description1) {
		this.description1 = description1;
	}
	public String getDescription2() {
		return description2;
	}
	public void setDescription2(String description2) {
		this.description2 = description2;
	}
	public String getDescription3() {
		return description3;
	}
	public void setDescription3(String description3) {
		this.description3 = description3;
	}
	public String getDescription4() {
		return description4;
	}
	public void setDescription4(String description4) {
		this.description4 = description4;
	}
	public BigDecimal getPrice() {
		return price;
	}
	public void setPrice(BigDecimal price) {
		this.price = price;
	}
	public BigDecimal getPromoPrice() {
		return promoPrice;
	}
	public void setPromoPrice(BigDecimal promoPrice) {
		this.promoPrice = promoPrice;
	}
	public Integer getPriceVersion() {
		return priceVersion;
	}
	public void setPriceVersion(Integer priceVersion) {
		this.priceVersion = priceVersion;
	}
	public String getSector() {
		return sector;
	}
	public void setSector(String sector) {
		this.sector = sector;
	}
	public String getProductType() {
		return productType;
	}
	public void setProductType(String productType) {
		this.productType = productType;
	}
	public Integer getValid() {
		return valid;
	}
	public void setValid(Integer valid) {
		this.valid = valid;
	}
	public String getValidType() {
		return validType;
	}
	public void setValidType(String validType) {
		this.validType = validType;
	}
	public String getPrintValidConfig() {
		return printValidConfig;
	}
	public void setPrintValidConfig(String printValidConfig) {
		this.printValidConfig = printValidConfig;
	}
	public BigDecimal getTaraPreDet() {
		return taraPreDet;
	}
	public void setTaraPreDet(BigDecimal taraPreDet) {
		this.taraPreDet = taraPreDet;
	}
	public BigDecimal getGlaciate() {
		return glaciate;
	}
	public void setGlaciate(BigDecimal glaciate) {
		this.glaciate = glaciate;
	}
	public NutritionalInformation getNutritionalInformation() {
		return nutritionalInformation;
	}
	public void setNutritionalInformation(NutritionalInformation nutritionalInformation) {
		this.nutritionalInformation = nutritionalInformation;
	}
	public SpecialAdditionalInformation getSpecialAddInfo() {
		return specialAddInfo;
	}
	public void setSpecialAddInfo(SpecialAdditionalInformation specialAddInfo) {
		this.specialAddInfo = specialAddInfo;
	}
}
