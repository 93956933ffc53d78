package upiti;

import java.io.File;

import bakupIpokretanje.BackupPostavke;
import bakupIpokretanje.MetodeBakupa;
import login.Postavke;

/** Makes the database (the Access file named in Postavke.DB_URL) with its empty tables where it is missing. */
public class DatabaseExist {
	public void ProvjeriBazu() {
		File baza = new File(MetodeBakupa.Datoteka(Postavke.getDB_URL())).getAbsoluteFile();
		if (!baza.exists()) {
			baza.getParentFile().mkdirs();
			new MetodeBakupa().VratiBazu(Postavke.getUSER(), Postavke.getPASS(), BackupPostavke.getBazaSourcePrva());
			Postavke.setNapravljenaNovaBaza("1");
		}
	}
}
