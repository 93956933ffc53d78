/*
 * Holds one product's nutrition facts: a portion text, whole-number energy and sodium, and decimal
 * amounts for the other nutrients, exposed through plain getters and setters that perform no
 * checks.
 */
package src;

import java.math.BigDecimal;

public class NutritionalInformation {
	
	/**
	 * Null until set, while every other field starts at zero, so an unset nutrient reads as 0
	 * rather than null.
	 */
	private String portion;
	private Integer energeticValue = 0;
	/**
	 * Built from the double 0.0, which yields a zero value; the setters store whatever BigDecimal
	 * they are given, including null.
	 */
	private BigDecimal carbohydrate = new BigDecimal(0.0);
	private BigDecimal protein = new BigDecimal(0.0);
	private BigDecimal totalFat = new BigDecimal(0.0);
	private BigDecimal saturatedFat = new BigDecimal(0.0);
	private BigDecimal transFat = new BigDecimal(0.0);
	private BigDecimal dietaryFiber = new BigDecimal(0.0);
	private Integer sodium = 0;
	
	public String getPortion() {
		return portion;
	}
	public void setPortion(String portion) {
		this.portion = portion;
	}
	public Integer getEnergeticValue() {
		return energeticValue;
	}
	public void setEnergeticValue(Integer energeticValue) {
		this.energeticValue = energeticValue;
	}
	public BigDecimal getProtein() {
		return protein;
	}
	public void setProtein(BigDecimal protein) {
		this.protein = protein;
	}
	public BigDecimal getTotalFat() {
		return totalFat;
	}
	public void setTotalFat(BigDecimal totalFat) {
		this.totalFat = totalFat;
	}
	public BigDecimal getSaturatedFat() {
		return saturatedFat;
	}
	public void setSaturatedFat(BigDecimal saturatedFat) {
		this.saturatedFat = saturatedFat;
	}
	public BigDecimal getTransFat() {
		return transFat;
	}
	public void setTransFat(BigDecimal transFat) {
		this.transFat = transFat;
	}
	public BigDecimal getDietaryFiber() {
		return dietaryFiber;
	}
	public void setDietaryFiber(BigDecimal dietaryFiber) {
		this.dietaryFiber = dietaryFiber;
	}
	public Integer getSodium() {
		return sodium;
	}
	public void setSodium(Integer sodium) {
		this.sodium = sodium;
	}
	public BigDecimal getCarbohydrate() {
		return carbohydrate;
	}
	public void setCarbohydrate(BigDecimal carbohydrate) {
		this.carbohydrate = carbohydrate;
	}
}
