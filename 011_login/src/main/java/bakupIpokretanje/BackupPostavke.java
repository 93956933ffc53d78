package bakupIpokretanje;

/** Where the database's first (empty) form is kept: an SQL script beside the program. */
public class BackupPostavke {
	private static String BazaSourcePrva = "./baza/obracuni.sql";

	public static String getBazaSourcePrva() {
		return BazaSourcePrva;
	}
	public static void setBazaSourcePrva(String bazaSourcePrva) {
		BazaSourcePrva = bazaSourcePrva;
	}
}
