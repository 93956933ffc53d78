package org.elranix.dictionary;

import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.lucene.document.Document;

/**
 * The definitions of the words last searched for, the most recent
 * <code>size</code> of them.
 */

public class SearchHistory {

	private Map documents;

	public SearchHistory(final int size) {
		documents = new LinkedHashMap(size, 0.75f, true) {
			protected boolean removeEldestEntry(Map.Entry eldest) {
				return size() > size;
			}
		};
	}

	public synchronized Document get(String word) {
		return (Document) documents.get(word);
	}

	public synchronized void add(String word, Document document) {
		documents.put(word, document);
	}

}
