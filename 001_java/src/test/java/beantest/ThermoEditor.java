package beantest;

import java.beans.PropertyEditorSupport;

/** Found by PropertyEditorManager under the name <Type>Editor. */
public class ThermoEditor extends PropertyEditorSupport {
}
