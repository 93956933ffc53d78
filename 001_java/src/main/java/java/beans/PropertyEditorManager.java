/*
 * Finds a PropertyEditor for a type. An explicitly registered editor class wins. Otherwise it
 * tries the type's name with "Editor" appended, then that simple name in each package of the
 * search path. The registry and the search path are static state shared by all callers; changing
 * either requires properties access when a security manager is installed.
 */
package java.beans;

import java.util.Hashtable;

public class PropertyEditorManager {
	private static String[] propertyEditorSearchPath = { "com.ibm.oti.beans.editors" };
	/**
	 * Maps a bean type to its editor class.
	 */
	private static Hashtable registeredEditors = new Hashtable();


public static PropertyEditor findEditor (Class pBC) {
	Class peCls;
	String peName = null;

	peCls = (Class) registeredEditors.get (pBC);
	if (peCls == null) {
		// Example: java.awt.Color gives "java.awt.ColorEditor", then "ColorEditor" in each search
		// package. Each is loaded through the type's own class loader.
		peName =  pBC.getName () + "Editor";
		try {
			peCls = Class.forName (peName, true, pBC.getClassLoader ());
		} catch (ClassNotFoundException e) {
			// fall back to the unqualified editor name in each search package
			peName = peName.substring (peName.lastIndexOf ('.') + 1);
			for (int i = 0; i < propertyEditorSearchPath.length && peCls == null; i++) {
				try {
					peCls = Class.forName (propertyEditorSearchPath[i] + "." + peName, true, pBC.getClassLoader ());
				} catch (ClassNotFoundException e1) {
					;
				}
			}
		}
	}
	// A new editor instance is created on each call. Any instantiation failure, including a class
	// that does not implement PropertyEditor, returns null.
	if (peCls == null) return null;
	try {
		return (PropertyEditor) (peCls.newInstance ());
	} catch (Exception e) {
		return null;
	}
}

public static String[] getEditorSearchPath () {
	// Returns the stored array itself, so writing into it changes later lookups.
	return propertyEditorSearchPath;
}

public static void registerEditor(Class pBC, Class pEC) {
	SecurityManager security = System.getSecurityManager();
	if (security != null) {
		security.checkPropertiesAccess();
	}
	
	// A null editor class removes the registration.
	if (pEC == null)
		registeredEditors.remove(pBC);
	else
		registeredEditors.put(pBC, pEC);
}

public static void setEditorSearchPath(String[] searchPath) {
	if (searchPath == null) {
		throw new IllegalArgumentException();
	}

	SecurityManager security = System.getSecurityManager();
	if (security != null) {
		security.checkPropertiesAccess();
	}
	
	propertyEditorSearchPath = searchPath;
}

}
