/*
 * Accepts a search-result root, ignoring all of its children since no field is bound.
 */
package com.zallavia.epa.core.element;

import org.simpleframework.xml.Root;

@Root(name = "search-result", strict = false)
public class SearchResultElement {
}
