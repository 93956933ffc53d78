package solvotec.datamodel;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;

/**
 * Inspects an entry class by reflection. For each public method whose name starts with "describe",
 * it records that name together with the matching getter ("is" tried before "get") and setter, or
 * null when there is none, in three parallel lists at the same index. It also calls methods by
 * name, either on an entry or, when no entry is given, on the class.
 */
public class LdapEntryReflector {

	private Class entryClass;
	private ArrayList describeMethods = new ArrayList();
	private ArrayList getterMethods = new ArrayList();
	private ArrayList setterMethods = new ArrayList();
	

	public LdapEntryReflector(Class entryClass) {
		super();
		readMethods(entryClass);
	}


	private void readMethods(Class entryClass) {
		this.entryClass = entryClass;
		Method[] methods = entryClass.getMethods();
		Comparator methodsComparator = new MethodsComparator();
		// Sorting by name is needed for the binary searches below, which compare a Method's name
		// with a string key.
		Arrays.sort(methods, methodsComparator);
		for (int i = 0; i < methods.length; i++) {
			String name = methods[i].getName();
			if (name.startsWith("describe")) {
				describeMethods.add(name);
				// nom de la propriété après les 10 premiers caractères
				String type = name.substring(10);
				Comparator m2scomparator = new Methods2StringComparator();
				if (Arrays.binarySearch(methods, "is" + type, m2scomparator) >= 0) {
					getterMethods.add("is" + type);
				} else if (Arrays.binarySearch(methods, "get" + type, m2scomparator) >= 0) {
					getterMethods.add("get" + type);
				} else {
					getterMethods.add(null);
				}
				if (Arrays.binarySearch(methods, "set" + type, m2scomparator) >= 0) {
					setterMethods.add("set" + type);
				} else {
					setterMethods.add(null);
				}
			}
		}
	}

	
	public String invokeMethod(LdapEntry receiver, String methodName) throws IOException {
		try {
			if (receiver != null) {
				Class[] args = {};
				Method method = entryClass.getMethod(methodName, args);
				Object result = method.invoke(receiver, null);
				return ((result != null) ? result.toString() : "null");
			} else {
				// With no receiver, the method is invoked with the class as target, which works
				// for static methods since the target is then ignored.
				String result = entryClass.getMethod(methodName, null).invoke(entryClass, null).toString();
				return ((result == null) ? "null" : result.toString());
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure, including a missing method, is printed and turned into an IOException
			// that names the method.
			throw new IOException("Invoking method " + methodName + " failed");
		}
	}


	public void invokeMethod(LdapEntry receiver, String methodName, Object arg) throws IOException {
		try {
			if (receiver != null) {
				// The parameter type must equal the argument's runtime class exactly, and a null
				// receiver does nothing.
				Method method = entryClass.getMethod(methodName, arg.getClass());
				method.invoke(receiver, arg);
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new IOException("Invoking method " + methodName + " failed");
		}
	}

	
	public ArrayList getDescribeMethods() {
		return describeMethods;
	}


	public ArrayList getGetterMethods() {
		return getterMethods;
	}


	public ArrayList getSetterMethods() {
		return setterMethods;
	}

	
	public String asString() {
		String result = "";
		result += "describe methods:\n";
		for (Iterator i = describeMethods.iterator(); i.hasNext();) {
			result += "\t" + i.next().toString() + "\n";
		}
		return result;
	}


	private class MethodsComparator implements Comparator {
		public int compare(Object o1, Object o2) {
			return ((Method) o1).getName().compareTo(((Method) o2).getName());
		}
	}


	private class Methods2StringComparator implements Comparator {
		public int compare(Object m, Object s) {
			return ((Method) m).getName().compareTo(s.toString());
		}
	}

}
