/*
 * Checks how earthquake and city items parsed from tab-separated lines choose their image paths,
 * that each image is on the test classpath, how a city's font changes as more items are added to
 * the map, and that a line one column short throws during construction.
 */
package test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.jupiter.api.Test;

import com.teltavel.location.define.LocationMap;

class LocationItemTest {
	/**
	 * A new map per test instance; adding items changes what getFont returns.
	 */
	private final LocationMap map = new LocationMap();

	private static void assertShipped(String image) {
		// Classpath lookups need / separators, while image paths may use the platform separator.
		assertNotNull(LocationItemTest.class.getClassLoader().getResource(image.replace(File.separatorChar, '/')), image);
	}

	@Test
	void earthquakeImageByMagnitudeAndAge() {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String now = format.format(new Date());
		// Half of now's epoch milliseconds, a date long past.
		String half = format.format(new Date(System.currentTimeMillis() / 2));
		LocationItemEarthquake recent = new LocationItemEarthquake(map, now + "\t37.5\t137.2\t7.5\tnear coast");
		assertEquals("images/eq7-6.gif", recent.getImage());
		// Half the epoch time of now: (0.5^1.5)*6+1 gives shade 3; magnitude 5.0 is of class 5.
		LocationItemEarthquake old = new LocationItemEarthquake(map, half + "\t1\t2\t5.0\tsea");
		assertEquals("images/eq5-3.gif", old.getImage());
		// A line without the trailing description still builds, and magnitude 5.1 gets the same
		// image as 5.0.
		assertEquals("images/eq5-3.gif", new LocationItemEarthquake(map, half + "\t1\t2\t5.1").getImage());
		assertShipped(recent.getImage());
		assertShipped(old.getImage());
	}

	@Test
	void cityImageByPopulationAndAdminCodeAndFontByRenderedCount() {
		LocationItemCity capital = new LocationItemCity(map, "Lyon\t45.76\t4.84\tFR\t84\tC\t750000");
		LocationItemCity region = new LocationItemCity(map, "Gap\t44.56\t6.08\tFR\t93\tR\t4000");
		LocationItemCity other = new LocationItemCity(map, "Ville\t44.5\t6.1\tFR\t93\tX\t20000");
		// City image names are built with File.separator, unlike the earthquake ones with /.
		assertEquals("images" + File.separator + "500c.gif", capital.getImage());
		assertEquals("images" + File.separator + "1r.gif", region.getImage());
		assertEquals("images" + File.separator + "20.gif", other.getImage());
		assertShipped(capital.getImage());
		assertShipped(region.getImage());
		assertShipped(other.getImage());

		map.add(capital);
		assertEquals("verdana,7,bold", capital.getFont());
		// Nineteen more adds of one item, twenty in all; after them the capital's font is no
		// longer bold.
		for (int i = 1; i < 20; i++)
			map.add(other);
		assertEquals("verdana,7,normal", capital.getFont());
	}

	@Test
	void lineWithMissingColumnFailsConstruction() {
		// A city line missing its last column fails number parsing; an earthquake line cut after
		// the coordinates fails with a NullPointerException.
		assertThrows(NumberFormatException.class, () -> new LocationItemCity(map, "Lyon\t45.76\t4.84\tFR\t84\tC"));
		assertThrows(NullPointerException.class, () -> new LocationItemEarthquake(map, "1990-01-01 00:00:00\t1\t2"));
	}
}
