package java.beans;

import java.lang.reflect.Method;

/**
 * This class acts as a descriptor for a Method. The method
 * descriptor is a named method and the parameter descriptors of its
 * arguments.
 */

public class MethodDescriptor extends FeatureDescriptor {
	/** the method represented by this descriptor */
	Method method;
	/** the parameter descriptors of the method arguments */
	ParameterDescriptor params [];

/**
 * Returns an empty method descriptor for the provided method
 * @param m a non-null method reference
 */
public MethodDescriptor(Method m) {
	// params stays null on this path, so getParameterDescriptors returns null rather than an empty
	// array.
	this.method = m;
	setName(m.getName());
}

/**
 * Returns a non-empty method descriptor for the provided method
 * @param m a non-null method reference
 * @param p ParameterDescriptors for the method arguments
 */
public MethodDescriptor(Method m, ParameterDescriptor p[]) {
	this.method = m;
	setName(m.getName());
	// The caller's array is stored as given, so later changes to it show through this descriptor.
	this.params = p;
}

/**
 * Returns the underlying method represented by this descriptor.
 * @return the method material.
 */
 public Method getMethod() {
	return method;
}

/**
 * Returns an array of parameter descriptors for the
 * parameters of this method descriptor.
 */
public ParameterDescriptor[] getParameterDescriptors() {
	// Returns the stored array itself, or null when none was given.
	return params;
}

}
