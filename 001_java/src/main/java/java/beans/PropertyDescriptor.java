/*
 * Describes one bean property by its read and write methods, plus bound and constrained flags and
 * an optional editor class. The methods are either looked up by name through Beans.getMethodNamed
 * or supplied directly. The setters keep one invariant: the getter's return type equals the
 * setter's single parameter type. getPropertyType reads the type from whichever method is present.
 * containedIn compares descriptors by name alone.
 */
package java.beans;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Enumeration;
import java.util.Vector;

public class PropertyDescriptor extends FeatureDescriptor {
	private Method getMethod;
	private Method setMethod;
	private Class  peClass;

	private boolean isBound        = false;
	private boolean isConstrained = false;


public PropertyDescriptor(String pName, Class beanType) throws IntrospectionException {
	setName(pName);
	// Upper-cases only the first character: "size" gives getSize, isSize and setSize. An empty
	// name makes substring throw.
	String cappedName = pName.substring(0,1).toUpperCase()+pName.substring(1);
	getMethod = Beans.getMethodNamed(null,beanType,"get"+cappedName);
	if (getMethod==null) {
		// Falls back to the is-prefixed name, passing Boolean.TYPE, only when no get-prefixed
		// method was found.
		getMethod = Beans.getMethodNamed(Boolean.TYPE,beanType,"is"+cappedName);
	}
	// The setter lookup passes the getter's return type when a getter exists and null otherwise.
	// This constructor throws nothing of its own when a lookup returns null.
	if (getMethod==null) {
		setMethod = Beans.getMethodNamed(Void.TYPE,beanType,"set"+cappedName,null);

	} else {
		setMethod = Beans.getMethodNamed(Void.TYPE,beanType,"set"+cappedName,
		                                 getMethod.getReturnType());
	}
}

public PropertyDescriptor(String propertyName, Class beanClass, String getName, String setName)
	                           throws IntrospectionException {
	setName(propertyName);
	// A null method name leaves that method null; a non-null name whose lookup returns null throws
	// IntrospectionException.
	if (getName==null) {
		getMethod = null;
	} else {
		getMethod = Beans.getMethodNamed(null,beanClass,getName);
		if (getMethod==null) {
			throw new IntrospectionException("get method not found ("+getName+")");
		}
	}
	if (setName==null) {
		setMethod = null;
	} else {
		if (getMethod==null) {
			setMethod = Beans.getMethodNamed(Void.TYPE,beanClass,setName,null);
		} else {
			setMethod = Beans.getMethodNamed(Void.TYPE,beanClass,setName,getMethod.getReturnType());
		}
		if (setMethod==null) {
			throw new IntrospectionException("set method not found ("+setName+")");
		}
	}
}

public PropertyDescriptor(String propertyName, Method getter, Method setter)
	                           throws IntrospectionException {
	setName(propertyName);
	setReadMethod(getter);
	setWriteMethod(setter);
}

public Class getPropertyEditorClass() {
	return peClass;
}

public Class getPropertyType() {
	if (getMethod != null) return getMethod.getReturnType();
	// With no getter, the type is the setter's single parameter type; with neither method, the
	// type is null.
	if (getWriteMethod()==null) return null;
	Class[] argTypes = getWriteMethod().getParameterTypes();
	if (argTypes.length != 1) return null;
	return argTypes[0];
}

public Method getReadMethod() {
	return getMethod;
}

public Method getWriteMethod() {
	return setMethod;
}

public boolean isBound() {
	return isBound;
}

public boolean isConstrained() {
	return isConstrained;
}

public void setBound(boolean bound) {
	isBound = bound;
}

public void setConstrained(boolean constrained) {
	isConstrained = constrained;
}

public void setPropertyEditorClass(Class editorClass) {
	peClass = editorClass;
}

public void setReadMethod(Method getter) throws IntrospectionException {
	if (getter != null) {
		// A getter must be public, return a non-void type and take no arguments.
		if (!Modifier.isPublic(getter.getModifiers()) || 
			  (getter.getReturnType() == Void.TYPE) ||
			  (getter.getParameterTypes().length != 0)) {
			throw new IntrospectionException("get method has wrong shape ("+getter+")");
		}
		// In the three-argument constructor the setter is still null here, so the pair is checked
		// later by setWriteMethod.
		if ((setMethod != null) && (getter.getReturnType() != setMethod.getParameterTypes()[0])) {
			throw new IntrospectionException("get method does not match set method ("+getter+", "+setMethod+")");
		}
	}
	// Passing null clears the read method without any checks.
	getMethod = getter;
}

public void setWriteMethod(Method setter) throws IntrospectionException {
	if (setter != null) {
		// A setter must be public, return void and take exactly one argument.
		if (!Modifier.isPublic(setter.getModifiers()) || 
			 (setter.getReturnType() != Void.TYPE) ||
			 (setter.getParameterTypes().length != 1)) {
			throw new IntrospectionException("set method has wrong shape ("+setter+")");
		}
		if ((getMethod != null) && (getMethod.getReturnType() != setter.getParameterTypes()[0])) {
			throw new IntrospectionException("set method does not match get method ("+getMethod+", "+setter+")");
		}
	}
	setMethod = setter;
}

/**
 * Matches on name only, so descriptors with equal names but different methods count as the same.
 * Each element must be a PropertyDescriptor, or the cast throws.
 */
boolean containedIn(Vector v) {
	for (Enumeration e = v.elements(); e.hasMoreElements(); ) {
		if (((PropertyDescriptor) e.nextElement()).getName().equals(getName())) return true;
	}
	return false;
}

}
