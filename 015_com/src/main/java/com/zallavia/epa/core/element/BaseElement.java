package com.zallavia.epa.core.element;

/**
 * Common base of the file elements exchanged with the server.
 */
public abstract class BaseElement {
}
