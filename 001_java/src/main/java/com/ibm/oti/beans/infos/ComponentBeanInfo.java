/*
 * Describes six read-write bean properties of java.awt.Component for introspection: name,
 * background, foreground, font, enabled and visible. The Component class is loaded by name on
 * first use and cached in a static field shared by all instances. Each of the six blocks repeats
 * the same null check, so after the first lookup only the cached value is read. If any descriptor
 * cannot be built, the whole array is dropped.
 */
package com.ibm.oti.beans.infos;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class ComponentBeanInfo extends SimpleBeanInfo implements BeanInfo {
	/**
	 * Starts null and is set by the first getPropertyDescriptors call.
	 */
	static Class componentClass;

public PropertyDescriptor[] getPropertyDescriptors() {
	try {
		PropertyDescriptor[] descriptors = new PropertyDescriptor[6];
		Class c = componentClass;
		if (c == null) {
			try {
				c = Class.forName("java.awt.Component"); //$NON-NLS-1$
			} catch (ClassNotFoundException e) {
				// Rethrown as an Error, which the IntrospectionException catch below does not
				// intercept.
				throw new NoClassDefFoundError(e.getMessage());
			}
			componentClass = c;
		}
		// PropertyDescriptor checks that the named getter and setter exist on the class and throws
		// IntrospectionException otherwise; boolean properties such as enabled use an "is" getter.
		descriptors[0] = new PropertyDescriptor("name", c, "getName", "setName"); //$NON-NLS-4$ //$NON-NLS-3$ //$NON-NLS-2$ //$NON-NLS-1$

		Class c2 = componentClass;
		if (c2 == null) {
			try {
				c2 = Class.forName("java.awt.Component"); //$NON-NLS-1$
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			componentClass = c2;
		}
		descriptors[1] = new PropertyDescriptor("background", c2, "getBackground", "setBackground"); //$NON-NLS-4$ //$NON-NLS-3$ //$NON-NLS-2$ //$NON-NLS-1$

		Class c3 = componentClass;
		if (c3 == null) {
			try {
				c3 = Class.forName("java.awt.Component"); //$NON-NLS-1$
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			componentClass = c3;
		}
		descriptors[2] = new PropertyDescriptor("foreground", c3, "getForeground", "setForeground"); //$NON-NLS-4$ //$NON-NLS-3$ //$NON-NLS-2$ //$NON-NLS-1$

		Class c4 = componentClass;
		if (c4 == null) {
			try {
				c4 = Class.forName("java.awt.Component"); //$NON-NLS-1$
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			componentClass = c4;
		}
		descriptors[3] = new PropertyDescriptor("font", c4, "getFont", "setFont"); //$NON-NLS-4$ //$NON-NLS-3$ //$NON-NLS-2$ //$NON-NLS-1$

		Class c5 = componentClass;
		if (c5 == null) {
			try {
				c5 = Class.forName("java.awt.Component"); //$NON-NLS-1$
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			componentClass = c5;
		}
		descriptors[4] = new PropertyDescriptor("enabled", c5, "isEnabled", "setEnabled"); //$NON-NLS-4$ //$NON-NLS-3$ //$NON-NLS-2$ //$NON-NLS-1$

		Class c6 = componentClass;
		if (c6 == null) {
			try {
				c6 = Class.forName("java.awt.Component"); //$NON-NLS-1$
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			componentClass = c6;
		}
		descriptors[5] = new PropertyDescriptor("visible", c6, "isVisible", "setVisible"); //$NON-NLS-4$ //$NON-NLS-3$ //$NON-NLS-2$ //$NON-NLS-1$

		return descriptors;
	}
	catch (IntrospectionException e) {
		// Returning null rather than a partly filled array tells the introspector to fall back to
		// reflection.
		return null;
	}
}
}
