/*
 * Indexes the test dictionary through Fixtures, then searches for pear through the server and
 * expects exactly one document with its definition.
 */
package org.elranix;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;

import org.apache.lucene.search.Hits;
import org.elranix.dictionary.DictionaryServer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SearchIndexerTest {

	@Test
	void indexedDictionaryIsSearched(@TempDir Path data) throws Exception {
		DictionaryServer server = new DictionaryServer(Fixtures.preferences(data));
		try {
			Hits hits = server.search("pear");
			assertEquals(1, hits.length());
			assertEquals("A sweet fruit, narrow at the stalk.", hits.doc(0).get("definition"));
		} finally {
			server.stop();
		}
	}
}
