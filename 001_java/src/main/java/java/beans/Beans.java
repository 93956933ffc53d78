package java.beans;

import java.applet.Applet;
import java.applet.AppletContext;
import java.beans.beancontext.BeanContext;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URL;

/**
 * This class provides some general purpose beans control methods.
 */

public class Beans {

    /**
     * Instantiate a bean.
     * <p>
     * The bean is created based on a name relative to a class-loader.
     * This name should be a dot-separated name such as "a.b.c".
     * <p>
     * The given name can indicate either a serialized object
     * or a class.  We first try to treat the beanName as a serialized object
     * name then as a class name.
     * <p>
     * When using the beanName as a serialized object name we convert the
     * given beanName to a resource pathname and add a trailing ".ser" suffix.
     * We then try to load a serialized object from that resource.
     * <p>
     * For example, given a beanName of "a.b.c", Beans.instantiate will
     * first try to read a serialized object from the resource "a/b/c.ser".
     * <p>
     * If that failed, we will treat the beanName as a class name and 
     * try to create an instance of that class.
     *
     * @param cls     the classloader to use to load up the specified bean
     * @param beanName    the name of the bean within the classloader.
     *     For example "sun.beanbox.foobah"
     * 
     *
     * @exception ClassNotFoundException if the class of a serialized
     *     object could not be found.
     * @exception IOException if an I/O error occurs.
     */

    public static Object instantiate(ClassLoader cls, String beanName) throws java.io.IOException, ClassNotFoundException {
        return instantiate(cls, beanName, null);
    }

    /**
     * Instantiate a bean.
     * <p>
     * The bean is created based on a name relative to a class-loader.
     * This name should be a dot-separated name such as "a.b.c".
     * <p>
     * The given name can indicate either a serialized object
     * or a class.  We first try to treat the beanName as a serialized object
     * name then as a class name.
     * <p>
     * When using the beanName as a serialized object name we convert the
     * given beanName to a resource pathname and add a trailing ".ser" suffix.
     * We then try to load a serialized object from that resource.
     * <p>
     * For example, given a beanName of "a.b.c", Beans.instantiate will
     * first try to read a serialized object from the resource "a/b/c.ser".
     * <p>
     * If that failed, we will treat the beanName as a class name and 
     * try to create an instance of that class.
     *
     * @param cls     the classloader to use to load up the specified bean
     * @param beanName    the name of the bean within the classloader.
     *     For example "sun.beanbox.foobah"
     * 
     * @param beanContext The BeanContext in which to nest the new bean.
     *
     * @exception ClassNotFoundException if the class of a serialized
     *     object could not be found.
     * @exception IOException if an I/O error occurs.
     */

    public static Object instantiate(ClassLoader cls, String beanName, BeanContext beanContext)
							throws java.io.IOException, ClassNotFoundException {
        return instantiate(cls, beanName, beanContext, null);
    }

    /**
     * Lazily cached java.applet.Applet class, filled on the first call that reaches the applet
     * check; there is no synchronization, so concurrent first calls may each look it up.
     */
    private static Class appletClass;
    /**
     * Instantiate a bean.
     * <p>
     * The bean is created based on a name relative to a class-loader.
     * This name should be a dot-separated name such as "a.b.c".
     * <p>
     * The given name can indicate either a serialized object
     * or a class.  We first try to treat the beanName as a serialized object
     * name then as a class name.
     * <p>
     * When using the beanName as a serialized object name we convert the
     * given beanName to a resource pathname and add a trailing ".ser" suffix.
     * We then try to load a serialized object from that resource.
     * <p>
     * For example, given a beanName of "a.b.c", Beans.instantiate will
     * first try to read a serialized object from the resource "a/b/c.ser".
     * <p>
     * If that failed, we will treat the beanName as a class name and 
     * try to create an instance of that class.
     *
     * @param cls     the classloader to use to load up the specified bean
     * @param beanName    the name of the bean within the classloader.
     *     For example "sun.beanbox.foobah"
     * 
     * @param beanContext The BeanContext in which to nest the new bean.
     *
     * @param initializer The AppletInitializer for the new bean.
     *
     * @exception ClassNotFoundException if the class of a serialized
     *     object could not be found.
     * @exception IOException if an I/O error occurs.
     */

    public static Object instantiate(ClassLoader cls, String beanName, BeanContext beanContext, AppletInitializer initializer)
							throws java.io.IOException, ClassNotFoundException {
	    // Order matters: a ".ser" resource is tried before the class. For applets the stub is set
	    // before init(), and the bean context receives the applet before the stub is activated.
	    Object result = null;
	    java.io.InputStream ins;
	    java.io.ObjectInputStream oins = null;
	    Class beanClass = null;
					    
	    // If the given classloader is null, use the
	    // system classloader instead.
	    if (cls == null) {
		    cls = ClassLoader.getSystemClassLoader();
	    }
					    

	    // Try to find a serialized object with this name
 	    String serName = beanName.replace('.','/').concat(".ser");
	    // Example: beanName "a.b.c" gives serName "a/b/c.ser"; a null beanName has already thrown
	    // NullPointerException.
	    URL serialized_url = cls.getResource(serName);


	    // The resource the bean came from; used to derive an applet's code base
	    URL url = serialized_url;
	    String resName = serName;
	    if (serialized_url != null) {
		    // we have a serialized version available.  
		    ins = serialized_url.openStream();
		    final ClassLoader loader = cls;
		    try {
			oins = new java.io.ObjectInputStream(ins) {
			    protected Class resolveClass(java.io.ObjectStreamClass desc)
				    throws java.io.IOException, ClassNotFoundException {
				try {
				    return Class.forName(desc.getName(), false, loader);
				} catch (ClassNotFoundException ex) {
				    return super.resolveClass(desc);
				}
			    }
			};

			// Read the serialized app object
			result = oins.readObject();
		    } finally {
			if (oins != null) {
			    oins.close();
			} else {
			    ins.close();
			}
		    }
		    // A stream that holds null leaves result null, so the class-file path below is tried
		    // instead.
		    if (result != null) {
			beanClass = result.getClass();
		    }
	    }

	    if (result == null) {
		    // Fall back to the class file resource with this name
		    resName = beanName.replace('.','/').concat(".class");
		    // url may be null; the applet then gets null code and document bases.
		    url = cls.getResource(resName);

		    // A missing class throws ClassNotFoundException directly; a failing no-arg constructor
		    // is rewrapped below as ClassNotFoundException carrying the cause's text.
		    beanClass = cls.loadClass(beanName);

		    try {
			    result = beanClass.newInstance();
		    } catch (Exception ex) {
			throw new ClassNotFoundException("Unable to create bean instance (" + 
						beanName  + ") reason:" + ex);
		    }
	    }


	    // fail if no instance could be created
	    if (result == null) {
		    throw new ClassNotFoundException("Unable to create bean instance (" + beanName  + ").");
	    }

	    Class applet_Class = appletClass;

	    if (applet_Class == null) {
		    try {
			    applet_Class = Class.forName("java.applet.Applet");
		    } catch (ClassNotFoundException ex) {
			    throw new NoClassDefFoundError(ex.getMessage());
		    }
		    appletClass = applet_Class;
	    }

	    // Non-applet beans are only added to the bean context; they get no stub and no lifecycle
	    // calls.
	    if (!applet_Class.isAssignableFrom(beanClass)) {
		    if (beanContext != null) {
		    	beanContext.add(result);
		    }

		    return result;

	    } else {
		    Applet applet = (Applet)result;

		    // With an initializer, this method sets no stub, calls no init() and does not add the
		    // applet to beanContext itself; the initializer receives the context instead.
		    if (initializer != null) {
			    initializer.initialize(applet, beanContext);
			    initializer.activate(applet);
			    
			    return applet;
		    }

		    AppletContext appletcontext = new BeanAppletContext(applet);
		    URL codeBase = null;
		    URL docBase = null;

		    if (url != null) {
			    String codeBaseStr = url.toExternalForm();
			    // Strips the resource path to leave its base, e.g. "file:/lib/a/b/c.class" minus
			    // "a/b/c.class" gives "file:/lib/". The document base is the same URL.
			    codeBase = new URL(codeBaseStr.substring(0, codeBaseStr.length() - resName.length()));
			    docBase = codeBase;
		    }

		    BeanAppletStub stub = new BeanAppletStub(appletcontext, codeBase, docBase);

		    // The stub must be in place before init(), since Applet answers code base, document
		    // base and parameter queries through its stub.
		    applet.setStub(stub);
						    
		    // only a freshly created applet needs init(); a deserialized one is already set up
		    if (resName.endsWith(".class")) {
			    applet.init();
		    }

		    if (beanContext != null) {
		    	beanContext.add(result);
		    }

		    // Activation comes last, after init() and after the bean context holds the applet.
		    stub.activate();
		    
		    return applet;
	    }
    }

    /**
     * Shared for the whole JVM with no synchronization; the setters below add a properties-access
     * check that direct writes from this package skip.
     */
    static boolean designTime = false;

    /**
     * @return Tests if we are running in Gui design mode.  This can be 
     * used by beans to decide if they need to pop up a custom editor, etc.
     * <p>
     * A program running in a Gui environment like Graphics, or in a mode in
     * which a user is entering Gui-specific Component information is
     * regarded as "design-time" and this routine should return true.
     */

    public static boolean isDesignTime() {
	return designTime;
    }

    static boolean guiAvailable = false;

    /**
     * @return Is it OK to use GUI components and classes?
     * <p>
     * Returns true if it is OK to pop up windows, windows, dialogs, etc.
     * because we are running in a Gui.
     * <p>
     */

    public static boolean isGuiAvailable() {
	return guiAvailable;
    }

    /**
     * Set the design-mode of the system.
     * <p>
     * This method is protected by a properties access
     * check, which may cause a security exception to be thrown.
     *
     * @param dt true if running in a Gui design mode.
     *
     * @exception  SecurityException  if the caller does not have permission
     *          to set the design mode.
     */

    public static void setDesignTime(boolean dt) throws SecurityException {
	    // With a security manager installed, a caller without properties access gets a
	    // SecurityException and the flag is left unchanged.
	    SecurityManager sm = System.getSecurityManager();
	    if (sm != null) {
		    sm.checkPropertiesAccess();
	    }
	    designTime = dt;
    }
	
    /**
     * Used to indicate whether of not we are running in an
     * application in an interactive gui environment.
     * <p>
     * Beans should not pop up setup dialogs during
     * "design-time" and should not depend on the
     * availability of AWT, etc.
     * <p>
     * This method is protected by a properties access
     * check, which may cause a security exception to be thrown.
     *
     * @param gui true if running in a Gui design environment.
     *
     * @exception  SecurityException  if the caller does not have permission
     *          to set the gui availability.
     */

    public static void setGuiAvailable(boolean gui) throws SecurityException {
	    SecurityManager sm = System.getSecurityManager();
	    if (sm != null) {
		    sm.checkPropertiesAccess();
	    }
	    guiAvailable = gui;
    }


    /**
     * Returns the instance as an instance of the class.
     * This implementation simply returns the bean itself.
     * <p>
     * @param bean the Bean we are going to get an instance of.
     * @param targetType The type of view desired.
     * @return The Bean in the "form" of targetType
     */
    public static Object getInstanceOf(Object bean, Class targetType) {
	    // targetType is ignored; the same object is always returned.
	    return bean;
    }

    /**
     * Test if the bean is compatible with a given class.
     * Reports whether or not the bean is an instance of the targetType.
     * <p>
     * @param bean the Bean we are going to get an instance of
     * @param targetType the class we are testing for possible instance
     * @return True if the Bean is of the targetType.  False if not the same targetType.
     */
    public static boolean isInstanceOf(Object bean, Class targetType) {
	    // A null bean gives false; a null targetType throws NullPointerException.
	    return targetType.isInstance(bean);
    }

    // private static code to look up methods by reflection.
    
    /* package */ static Method getMethodNamed(Class resultType, Class cls, String name) {
    	// Searches cls, then each superclass, for a public no-argument method with this name and a
    	// return type accepted by typeMatches. The first hit wins, so a subclass declaration
    	// shadows an inherited one. Superinterfaces are not searched. A null cls, or a
    	// SecurityException from reflection, gives null.
    	try {
	    for (; cls != null; cls = cls.getSuperclass()) {
		Method[] methods = cls.getDeclaredMethods();
		METHOD : for (int i=0; i<methods.length; i++) {
		    if (!Modifier.isPublic(methods[i].getModifiers()))
		    	continue METHOD;
		    if (!methods[i].getName().equals(name))
		    	continue METHOD;
		    if (methods[i].getParameterTypes().length != 0)
		    	continue METHOD;
		    if (!typeMatches(resultType, methods[i].getReturnType()))
		    	continue METHOD;
		    return methods[i];
	        }
	    }
    	} catch (SecurityException se) {
		return null;
    	}
	return null;
    }
		    
    /* package */ static Method getMethodNamed(Class resultType, Class cls, String name, Class argType1) {
	// Same search, but the method must take exactly one parameter that typeMatches accepts against
	// argType1; a null pattern accepts any non-void type.
	try {
	    for (; cls != null; cls = cls.getSuperclass()) {
		Method[] methods = cls.getDeclaredMethods();
		METHOD : for (int i=0; i<methods.length; i++) {
		    if (!Modifier.isPublic(methods[i].getModifiers()))
		    	continue METHOD;
		    if (!methods[i].getName().equals(name))
		    	continue METHOD;
		    if (!typeMatches(resultType, methods[i].getReturnType()))
		    	continue METHOD;
		    Class parameterTypes[] = methods[i].getParameterTypes();
		    if (parameterTypes.length != 1)
		    	continue METHOD;
		    if (!typeMatches(argType1, parameterTypes[0]))
		    	continue METHOD;
		    return methods[i];
	    }
	}
    	} catch (SecurityException se) {
		return null;
    	}
	return null;
    }
		    
    /* package */ static Method getMethodNamed(Class resultType, Class cls, String name, Class argType1, Class argType2) {
	// Two-parameter form; each parameter is matched in order against its own pattern.
	try {
	    for (; cls != null; cls = cls.getSuperclass()) {
		Method[] methods = cls.getDeclaredMethods();
		METHOD : for (int i=0; i<methods.length; i++) {
		    if (!Modifier.isPublic(methods[i].getModifiers()))
		    	continue METHOD;
		    if (!methods[i].getName().equals(name))
		    	continue METHOD;
		    if (!typeMatches(resultType, methods[i].getReturnType()))
		    	continue METHOD;
		    Class parameterTypes[] = methods[i].getParameterTypes();
		    if (parameterTypes.length != 2)
		    	continue METHOD;
		    if (!typeMatches(argType1, parameterTypes[0]))
		    	continue METHOD;
		    if (!typeMatches(argType2, parameterTypes[1]))
		    	continue METHOD;
		    return methods[i];
	    }
	}
    	} catch (SecurityException se) {
		return null;
    	}
	return null;
    }
		    
    /* package */ static Method getMethodNamed(Class resultType, Class cls, String name, int argc) {
	// Matches on parameter count only, not on parameter types; argc 0 behaves like the no-argument
	// form.
	try {
	    for (; cls != null; cls = cls.getSuperclass()) {
		// getDeclaredMethods returns no particular order, so when two overloads in one class both
		// match, either may be returned.
		Method[] methods = cls.getDeclaredMethods();
		METHOD : for (int i=0; i<methods.length; i++) {
		    if (!Modifier.isPublic(methods[i].getModifiers()))
		    	continue METHOD;
		    if (!methods[i].getName().equals(name))
		    	continue METHOD;
		    if (!typeMatches(resultType, methods[i].getReturnType()))
		    	continue METHOD;
		    Class parameterTypes[] = methods[i].getParameterTypes();
		    if (parameterTypes.length != argc)
		    	continue METHOD;
		    return methods[i];
	    }
	}
    	} catch (SecurityException se) {
		return null;
    	}
	return null;
    }

    // A null pattern matches any non-void type.
    private static boolean typeMatches(Class pattern, Class compare) {
	// Otherwise the types must be identical: there is no subtype or widening match, so pattern
	// Object does not match String. Void.TYPE matches only itself.
	if (pattern == compare)
	    return true;
	if (pattern == null && compare != Void.TYPE)
	    return true;
	return false;
    }

    /* package */ static int methodArgumentCount(String methodName) {
	  // Examples: "fire" gives 0, "fireWith" 1, "fireWithWith" 2, "fireWithArguments" 1, null 0.
	  int result = 0;
	  if (methodName == null)
	      return 0;
	  // Checked first, because "WithArguments" does not end in "With" and the loop would count 0.
	  if (methodName.endsWith("WithArguments"))
	      return 1;
	  // one argument per trailing "With"
	  String m = methodName;
	  while (true) {
	      if (!m.endsWith("With"))
		  return result;
	      result++;
	      // Each pass drops four characters, so the loop always ends; "With" alone counts 1.
	      m = m.substring(0, m.length()-4);
	  }
    }
}
