package ispisPos;

/**
 * Printer settings, loaded from PrinterPostavke.xml by DizanjeSistema.InicirajPrinter and saved by
 * PostavkePrinter. ModPrintanja is "Direktni print" (the text goes to the port) or "IzborPrintera"
 * (the text goes to the POS thermal printer named Printer).
 */
public class PostavkeIspis {
	private static String ModPrintanja = "IzborPrintera";
	private static String Port = "C:/Info/print/pos/port.txt";
	private static String Printer = "POS";

	public static String getModPrintanja() {
		return ModPrintanja;
	}
	public static void setModPrintanja(String modPrintanja) {
		ModPrintanja = modPrintanja;
	}
	public static String getPort() {
		return Port;
	}
	public static void setPort(String port) {
		Port = port;
	}
	public static String getPrinter() {
		return Printer;
	}
	public static void setPrinter(String printer) {
		Printer = printer;
	}
}
