package org.elranix;

import static org.junit.jupiter.api.Assertions.fail;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.elranix.preference.ElraNixPreferenceStore;
import org.elranix.search.SearchIndexer;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;

/** What the tests share: a data directory with the test dictionary, UI helpers. */
final class Fixtures {

	private Fixtures() {
	}

	/**
	 * Indexes src/test/resources/dict.xml into dataDir/index with the
	 * indexer's command line; the preferences point at dataDir and a free port.
	 */
	static ElraNixPreferenceStore preferences(Path dataDir) throws Exception {
		String xml = Path.of(Fixtures.class.getResource("/dict.xml").toURI()).toString();
		SearchIndexer.main(new String[] {xml, dataDir.resolve("index").toString()});
		ElraNixPreferenceStore preferences = new ElraNixPreferenceStore();
		preferences.setValue("data.dir", dataDir.toString());
		preferences.setValue("server.port", 0);
		return preferences;
	}

	/** Runs the event loop until the condition holds (at most 30 s). */
	static void pump(BooleanSupplier condition) throws InterruptedException {
		Display display = Display.getDefault();
		long end = System.currentTimeMillis() + 30000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			if (!display.readAndDispatch()) {
				Thread.sleep(10);
			}
		}
	}

	/** The controls under parent, depth first. */
	static List<Control> controls(Composite parent) {
		List<Control> all = new ArrayList<>();
		for (Control child : parent.getChildren()) {
			all.add(child);
			if (child instanceof Composite) {
				all.addAll(controls((Composite) child));
			}
		}
		return all;
	}

	/** The first control of the type under parent, depth first. */
	static <T extends Control> T find(Composite parent, Class<T> type) {
		return controls(parent).stream().filter(type::isInstance).map(type::cast).findFirst().orElse(null);
	}
}
