package beantest.info;

import java.beans.PropertyEditorSupport;

/** Editor for TickListener in another package: found only through PropertyEditorManager's search path. */
public class TickListenerEditor extends PropertyEditorSupport {
}
