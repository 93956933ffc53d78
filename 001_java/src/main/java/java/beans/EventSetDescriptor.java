package java.beans;

import java.lang.reflect.Method;

/**
 * An EventSetDescriptor describes a group of events that a given Java
 * bean fires.
 * <p>
 * The given group of events are all delivered as method calls on a single
 * event listener interface, and an event listener object can be registered
 * via a call on a registration method supplied by the event source.
 */


public class EventSetDescriptor extends FeatureDescriptor {
    /**
     * Creates an EventSetDescriptor assuming that you are
     * following the most simple standard design pattern where
     * a named event "fred" is (1) delivered as a call on the single method of interface
     * FredListener, (2) has a single argument of type FredEvent, and
     * (3) where the FredListener may be registered with a call on an
     * addFredListener method of the source component and removed
     * with a call on a removeFredListener method.
     *
     * @param sourceClass  The class firing the event.
     * @param eventSetName  The programmatic name of the event.  E.g. "fred".
     *          Note that this should normally start with a lower-case character.
     * @param listenerType  The target interface that events
     *           will get delivered to.
     * @param listenerMethodName  The method that will get called when the event gets
     *           delivered to its target listener interface.
     * @exception IntrospectionException if an exception occurs during
     *              introspection.
     */
    public EventSetDescriptor(Class sourceClass, String eventSetName, 
				    Class listenerType,
				    String listenerMethodName) throws IntrospectionException {

	setName(eventSetName);
	this.listener = listenerType;

        // Every constructor does this same lookup and check before the add and remove methods are
        // validated.
        Class cls = eventListenerClass;
        if (cls == null) {
            try {
                cls = Class.forName("java.util.EventListener");
            } catch (ClassNotFoundException ex) {
                throw new NoClassDefFoundError(ex.getMessage());
            }
            eventListenerClass = cls;
        }
        // listenerType must implement java.util.EventListener; a null listenerType throws
        // NullPointerException here.
        if (!cls.isAssignableFrom(listenerType)) {
	    throw new IntrospectionException("Listener interface is not a listener ("
		        + listenerType + ")");
	}

	// The add and remove names use the listener's simple name, and the event class is looked up
	// in the listener's package.
	String lname = listenerType.getName();
	String pkg = lname.substring(0, lname.lastIndexOf('.') + 1);
	lname = lname.substring(pkg.length());
	String addName = "add" + lname;
	String removeName = "remove" + lname;

	// The add and remove methods must be public, return void and take exactly one parameter of
	// exactly listenerType. sourceClass and its superclasses are searched.
	add = Beans.getMethodNamed(Void.TYPE, sourceClass, addName, listenerType);
	if (add == null) {
	    throw new IntrospectionException("Could not find matching add method ("
		+ addName + ")");
	}

	remove = Beans.getMethodNamed(Void.TYPE, sourceClass, removeName, listenerType);
	if (remove == null) {
	    throw new IntrospectionException("Could not find matching remove method ("
		+ removeName + ")");
	}
	
	// Capitalizes the first letter, e.g. "fred" becomes "Fred"; an empty eventSetName throws
	// StringIndexOutOfBoundsException.
	String eventName = eventSetName.substring(0,1).toUpperCase() +
				  eventSetName.substring(1);
	Class argType = null;

	try {
	    // Resolved through the listener's class loader; a miss becomes IntrospectionException.
	    argType = Class.forName(pkg + eventName + "Event", false, listenerType.getClassLoader());
	} catch (ClassNotFoundException ex) {
	    throw new IntrospectionException("Could not find event class (" + pkg + eventName + "Event)");
	}

	// The listener method must return void and take one parameter of exactly argType; only
	// listenerType and its superclasses are searched.
	Method lm = Beans.getMethodNamed(Void.TYPE, listenerType, listenerMethodName, argType);
	if (lm == null) {
	    throw new IntrospectionException("Could not find matching listener method (" + listenerMethodName + ")");
	}

	// This form always describes exactly one listener method.
	methodsToCall = new Method[1];
	methodsToCall[0] = lm;

	methodsToCallDescriptors = new MethodDescriptor[1];
	methodsToCallDescriptors[0] = new MethodDescriptor(lm);
    }

    /**
     * Creates an EventSetDescriptor from scratch using string names.
     *
     * @param sourceClass  The class firing the event.
     * @param eventSetName  The programmatic name of the event.
     *          Note that this should normally start with a lower-case character.
     * @param listenerType  The Class of the target interface that events
     *           will get delivered to.
     * @param listenerMethodNames  The methods that will get called when the event gets
     *           delivered to its target listener interface.
     * @param addListenerMethod  The method used to register a listener at
     *          the event source.
     * @param removeListenerMethod  The method used to remove a listener from
     *          the event source.
     * @exception IntrospectionException if an exception occurs during
     *              introspection.
     */
    public EventSetDescriptor(Class sourceClass, String eventSetName, 
			    Class listenerType, String[] listenerMethodNames, 
			    String addListenerMethod, String removeListenerMethod) 
								throws IntrospectionException {

	setName(eventSetName);
	this.listener = listenerType;

        Class cls = eventListenerClass;
        if (cls == null) {
            try {
                cls = Class.forName("java.util.EventListener");
            } catch (ClassNotFoundException ex) {
                throw new NoClassDefFoundError(ex.getMessage());
            }
            eventListenerClass = cls;
        }
        if (!cls.isAssignableFrom(listenerType)) {
	    throw new IntrospectionException("Listener interface is not a listener ("
		        + listenerType + ")");
	}

	String lname = listenerType.getName();

	// Unlike the first form, the add and remove names are used as given rather than built from the
	// listener type.
	add = Beans.getMethodNamed(Void.TYPE, sourceClass, addListenerMethod, listenerType);
	if (add == null) {
	    throw new IntrospectionException("Could not find matching add method ("
		+ addListenerMethod + ")");
	}

	remove = Beans.getMethodNamed(Void.TYPE, sourceClass, removeListenerMethod, listenerType);
	if (remove == null) {
	    throw new IntrospectionException("Could not find matching remove method ("
		+ removeListenerMethod + ")");
	}

	// Each name's parameter count comes from Beans.methodArgumentCount, e.g. "fooWith" needs one
	// parameter and a name without a trailing "With" needs none. Parameter types are not checked,
	// and the method must return void. An empty names array gives no listener methods.
	methodsToCall = new Method[listenerMethodNames.length];
	for (int i = 0; i < listenerMethodNames.length; i++) {
	    Method lm = Beans.getMethodNamed(Void.TYPE, listenerType, listenerMethodNames[i],
					Beans.methodArgumentCount(listenerMethodNames[i]));
	    if (lm == null) {
		throw new IntrospectionException("Could not find matching listener method ("
		    + listenerMethodNames[i] + ")");
	    }
	    methodsToCall[i] = lm;
	}

	// Descriptors are built in the same order, so index i of both arrays refers to the same
	// method.
	methodsToCallDescriptors = new MethodDescriptor[methodsToCall.length];
	for (int i = 0; i < methodsToCall.length; i++) {
	    methodsToCallDescriptors[i] = new MethodDescriptor(methodsToCall[i]);
	}

    }

    /**
     * Creates an EventSetDescriptor from scratch base on reflection.
     * @param eventSetName  The programmatic name of the event.
     * @param listenerType  The Class of the target interface that events
     *           will get delivered to.
     * @param listenerMethods  The methods that will get called when the event gets
     *           delivered to its target listener interface.
     * @param addListenerMethod  The method used to register a listener at
     *          the event source.
     * @param removeListenerMethod  The method used to remove a listener from
     *          the event source.
     * @exception IntrospectionException if an exception occurs during
     *              introspection.
     */
    public EventSetDescriptor(String eventSetName, Class listenerType,
 			Method[] listenerMethods, Method addListenerMethod,
			Method removeListenerMethod) throws IntrospectionException {

	setName(eventSetName);
	this.listener = listenerType;

        Class cls = eventListenerClass;
        if (cls == null) {
            try {
                cls = Class.forName("java.util.EventListener");
            } catch (ClassNotFoundException ex) {
                throw new NoClassDefFoundError(ex.getMessage());
            }
            eventListenerClass = cls;
        }
        if (!cls.isAssignableFrom(listenerType)) {
	    throw new IntrospectionException("Listener interface is not a listener ("
		        + listenerType + ")");
	}

	// The caller's Method objects are used as given: add and remove must take exactly one
	// parameter of exactly listenerType, but their return type, modifiers and declaring class are
	// not checked.
	add = addListenerMethod;
	if (add == null) {
	    throw new IntrospectionException("Add method is null.");
	}
	Class args[] = add.getParameterTypes();
	if (args.length!=1 || args[0] != listenerType) {
	    throw new IntrospectionException("Add method has wrong shape ("
		+ add + ")");
	}

	remove = removeListenerMethod;
	if (remove == null) {
	    throw new IntrospectionException("Remove method is null.");
	}
	args = remove.getParameterTypes();
	if (args.length!=1 || args[0] != listenerType) {
	    throw new IntrospectionException("Remove method has wrong shape ("
		+ remove + ")");
	}
	
	// The caller's array is kept, not copied, and getListenerMethods returns it, so later changes
	// to it show through here. A null array throws NullPointerException below.
	methodsToCall = listenerMethods;
	methodsToCallDescriptors = new MethodDescriptor[methodsToCall.length];
	for (int i = 0; i < methodsToCall.length; i++) {
	    methodsToCallDescriptors[i] = new MethodDescriptor(methodsToCall[i]);
	}

    }


    /**
     * Creates an EventSetDescriptor from scratch based on MethodDescriptors
     */
    public EventSetDescriptor(String eventSetName, Class listenerType,
 			MethodDescriptor[] listenerMethodDescriptors, 
			Method addListenerMethod,
			Method removeListenerMethod) throws IntrospectionException {

	setName(eventSetName);
	this.listener = listenerType;

        Class cls = eventListenerClass;
        if (cls == null) {
            try {
                cls = Class.forName("java.util.EventListener");
            } catch (ClassNotFoundException ex) {
                throw new NoClassDefFoundError(ex.getMessage());
            }
            eventListenerClass = cls;
        }
        if (!cls.isAssignableFrom(listenerType)) {
	    throw new IntrospectionException("Listener interface is not a listener ("
		        + listenerType + ")");
	}

	add = addListenerMethod;
	if (add == null) {
	    throw new IntrospectionException("Add method is null.");
	}
	Class args[] = add.getParameterTypes();
	if (args.length!=1 || args[0] != listenerType) {
	    throw new IntrospectionException("Add method has wrong shape ("
		+ add + ")");
	}

	remove = removeListenerMethod;
	if (remove == null) {
	    throw new IntrospectionException("Remove method is null.");
	}
	args = remove.getParameterTypes();
	if (args.length!=1 || args[0] != listenerType) {
	    throw new IntrospectionException("Remove method has wrong shape ("
		+ remove + ")");
	}
	
	// The descriptor array is kept as given, and the Method array is derived from it in the same
	// order.
	methodsToCallDescriptors = listenerMethodDescriptors;
	methodsToCall = new Method[methodsToCallDescriptors.length];
	for (int i = 0; i < methodsToCallDescriptors.length; i++) {
	    methodsToCall[i] = methodsToCallDescriptors[i].getMethod();
	}
    }
    /**
     * Gets the <code>Class</code> object for the target interface.
     *
     * @return The Class object for the target interface that will
     *         get invoked when the event is fired.
     */

    public Class getListenerType() {
	return listener;
    }

   
    /**
     * Gets the methods of the target listener interface.
     * 
     * @return An array of <code>Method</code> objects for the target
     * methods within the target listener interface that
     * will get called when events are fired.
     */

    public Method[] getListenerMethods() {
	return methodsToCall;
    }
    
    /**
     * Gets the methods of the target listener interface.
     *
     * @return An array of <code>MethodDescriptor</code> objects for the target methods
     *	within the target listener interface that will get called when
     *  events are fired.
     */

    public MethodDescriptor[] getListenerMethodDescriptors() {
	return methodsToCallDescriptors;
    }

    /**
     * Gets the <code>Method</code> object used to add event listeners.
     *
     * @return The <code>Method</code> object used to register a listener
     *         at the event source.
     */
    public Method getAddListenerMethod() {
	return add;
    }

    /**
     * Gets the <code>Method</code> object for the target method that will be
     * called when removing the event sink.
     *
     * @return The <code>Method</code> object for the target method that will
     *         be called when removing the event sink.
     */
    public Method getRemoveListenerMethod() {
	return remove;
    }

    /**
     * Sets the unicast/multicast designation of the event source.
     *
     * @param unicast  <code>true</code> if the event source is unicast; 
     *          <code>false</code> if multicast.
     */
    public void setUnicast(boolean unicast) {
	this.isUnicast = unicast;
    }

    /**
     * Reports if an event set is unicast
     * @return <code>true</code> if the event set is unicast.
     * Defaults to <code>false</code>.
     */
    public boolean isUnicast() {
	return isUnicast;
    }

    /**
     * Marks an event set as being in the "defaultEventSet".  This is a hint
     * to tools that this is the event they should show as the default
     * if they are just shown a group of events.
     *
     * @param inDefaultEventSet  <code>true</code> if this is the default eventSet.
     */
    public void setInDefaultEventSet(boolean inDefaultEventSet) {
	this.isDefault = inDefaultEventSet;
    }


    /**
     * Reports if an event set is in the default set.
     * @return <code>true</code> if the event set is in the default set.
     * Defaults to <code>true</code>.
     */
    public boolean isInDefaultEventSet() {
	return isDefault;
    }

    private Class listener;
    private Method add;
    private Method remove;
    private Method[] methodsToCall;
    private MethodDescriptor[] methodsToCallDescriptors;
    /**
     * isUnicast defaults to false and isDefault to true.
     */
    private boolean isUnicast = false;
    private boolean isDefault = true;
    /**
     * Shared cache of java.util.EventListener, filled lazily without synchronization.
     */
    private static Class eventListenerClass;
}
