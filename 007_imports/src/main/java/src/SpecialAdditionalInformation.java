/*
 * A product's additional text (ingredients and similar), up to 22 printed lines.
 */
package src;

/**
 * Each line is its own named field rather than an array element, so code that fills or reads all
 * lines must name line1 through line22 one by one; there is no count and no index access.
 */
public class SpecialAdditionalInformation {
	
	/**
	 * Lines start as null, so a line never set reads as null and not as an empty string, and
	 * nothing moves later lines up when an earlier one is empty.
	 */
	private String line1;
	private String line2;
	private String line3;
	private String line4;
	private String line5;
	private String line6;
	private String line7;
	private String line8;
	private String line9;
	private String line10;
	private String line11;
	private String line12;
	private String line13;
	private String line14;
	private String line15;
	private String line16;
	private String line17;
	private String line18;
	private String line19;
	private String line20;
	private String line21;
	/**
	 * line22 is the last field; a twenty-third line has nowhere to go in this class.
	 */
	private String line22;
	
	/**
	 * Getters and setters do no trimming, length or null checks, so text comes back exactly as it
	 * was set, however long.
	 */
	public String getLine1() {
		return line1;
	}
	/**
	 * Setting null clears the line again.
	 */
	public void setLine1(String line1) {
		this.line1 = line1;
	}
	public String getLine2() {
		return line2;
	}
	public void setLine2(String line2) {
		this.line2 = line2;
	}
	public String getLine3() {
		return line3;
	}
	public void setLine3(String line3) {
		this.line3 = line3;
	}
	public String getLine4() {
		return line4;
	}
	public void setLine4(String line4) {
		this.line4 = line4;
	}
	public String getLine5() {
		return line5;
	}
	public void setLine5(String line5) {
		this.line5 = line5;
	}
	public String getLine6() {
		return line6;
	}
	public void setLine6(String line6) {
		this.line6 = line6;
	}
	public String getLine7() {
		return line7;
	}
	public void setLine7(String line7) {
		this.line7 = line7;
	}
	public String getLine8() {
		return line8;
	}
	public void setLine8(String line8) {
		this.line8 = line8;
	}
	public String getLine9() {
		return line9;
	}
	public void setLine9(String line9) {
		this.line9 = line9;
	}
	public String getLine10() {
		return line10;
	}
	public void setLine10(String line10) {
		this.line10 = line10;
	}
	public String getLine11() {
		return line11;
	}
	public void setLine11(String line11) {
		this.line11 = line11;
	}
	public String getLine12() {
		return line12;
	}
	public void setLine12(String line12) {
		this.line12 = line12;
	}
	public String getLine13() {
		return line13;
	}
	public void setLine13(String line13) {
		this.line13 = line13;
	}
	public String getLine14() {
		return line14;
	}
	public void setLine14(String line14) {
		this.line14 = line14;
	}
	public String getLine15() {
		return line15;
	}
	public void setLine15(String line15) {
		this.line15 = line15;
	}
	public String getLine16() {
		return line16;
	}
	public void setLine16(String line16) {
		this.line16 = line16;
	}
	public String getLine17() {
		return line17;
	}
	public void setLine17(String line17) {
		this.line17 = line17;
	}
	public String getLine18() {
		return line18;
	}
	public void setLine18(String line18) {
		this.line18 = line18;
	}
	public String getLine19() {
		return line19;
	}
	public void setLine19(String line19) {
		this.line19 = line19;
	}
	public String getLine20() {
		return line20;
	}
	public void setLine20(String line20) {
		this.line20 = line20;
	}
	public String getLine21() {
		return line21;
	}
	public void setLine21(String line21) {
		this.line21 = line21;
	}
	public String getLine22() {
		return line22;
	}
	/**
	 * Like every setter here, it writes regardless of the other lines, so lines can be filled in
	 * any order and gaps are allowed.
	 */
	public void setLine22(String line22) {
		this.line22 = line22;
	}
}
