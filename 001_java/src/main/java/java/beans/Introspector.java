/*
 * Builds BeanInfo for a class by merging explicitly supplied BeanInfo classes with reflection over
 * public methods, then walking up the superclasses. getBeanInfo looks in a static cache keyed on
 * class, mode and stop class. On a miss it fills a BeanInfoInternal accumulator, checking explicit
 * bean info then reflection for each class, and moves on while anything is still missing. It then
 * copies the result into a GenericBeanInfo. Property and event additions keep the first entry per
 * name, so subclass entries win over superclass ones. The cache and the search path are static
 * state shared by every caller.
 */
package java.beans;

import java.awt.Image;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class Introspector {
    /**
     * Explicit bean info is consulted for the class and for each superclass walked.
     */
    public final static int USE_ALL_BEANINFO = 1;

    /**
     * Explicit bean info is skipped for the class itself but still consulted for its superclasses;
     * any unknown mode value behaves the same way.
     */
    public final static int IGNORE_IMMEDIATE_BEANINFO = 2;

    /**
     * Only reflection is used, at every level.
     */
    public final static int IGNORE_ALL_BEANINFO = 3;

    /**
     * Packages searched for "<simple name>BeanInfo" when no bean-info class sits next to the bean
     * in its own package.
     */
    private static String beanInfoSearchPath[] = { "com.ibm.oti.beans.infos" };

    /**
     * Maps CacheKey to the GenericBeanInfo built for it. Hashtable locks each call, and
     * flushFromCaches additionally holds the lock across its scan and removals.
     */
    private static Hashtable beanInfoMap = new Hashtable();

    /**
     * Identifies one cached result: the start class, the lookup mode and the stop class, all
     * compared by reference.
     */
    private static class CacheKey {
        Class startClass, endClass;

        int lookupMode;

        public CacheKey(Class aClass, int mode, Class ancestorClass) {
            super();
            startClass = aClass;
            lookupMode = mode;
            endClass = ancestorClass;
        }

        public boolean equals(Object o) {
            if (o == null) {
                return false;
            }
            if (o.getClass() != this.getClass()) {
                return false;
            }
            CacheKey other = (CacheKey) o;
            if (this.startClass == other.startClass && this.lookupMode == other.lookupMode && this.endClass == other.endClass) {
                return true;
            }
            return false;
        }

        /**
         * Equal keys always hash alike, because equals requires identical fields. Multiplication
         * binds tighter than ^, so this is startClass.hashCode() ^ (lookupMode * 11).
         */
        public int hashCode() {
            if (endClass == null) {
                return startClass.hashCode() ^ lookupMode * 11;
            }
            return startClass.hashCode() ^ lookupMode * 23 ^ endClass.hashCode();
        }

        /**
         * Matches only the start class, so flushing a class removes all its mode and ancestor
         * variants but not entries of subclasses whose results include its members.
         */
        public boolean describesClass(Class aClass) {
            if (this.startClass == aClass) {
                return true;
            }
            return false;
        }
    }

    /**
     * Accumulates results while walking the hierarchy. A found flag is set only by explicit bean
     * info, and once it is set, reflection adds nothing more to that category.
     */
    private static class BeanInfoInternal {
        public boolean foundMethodDescriptors = false;
        public Hashtable methodDescriptors = new Hashtable();

        public boolean foundPropertyDescriptors = false;
        public Hashtable propertyDescriptors = new Hashtable();

        public boolean foundEventSetDescriptors = false;
        public Hashtable eventSetDescriptors = new Hashtable();

        public String defaultEvent = null;

        public String defaultProperty = null;

        public Image ICON_COLOR_16x16 = null;
        public Image ICON_COLOR_32x32 = null;
        public Image ICON_MONO_16x16 = null;
        public Image ICON_MONO_32x32 = null;

        public boolean foundAllIcons() {
            if (ICON_COLOR_16x16 == null || ICON_COLOR_32x32 == null || ICON_MONO_16x16 == null || ICON_MONO_32x32 == null) {
                return false;
            }
            return true;
        }

        /**
         * Stays true until all three categories came from explicit info and all four icons are
         * set. Once it is false, both check methods return at once and getBeanInfo stops climbing.
         */
        public boolean moreToDo() {
            return !(foundMethodDescriptors && foundPropertyDescriptors && foundEventSetDescriptors && foundAllIcons());
        }

        /**
         * The key runs from the last '.' before '(', so "public void a.b.Foo.setX(int)" gives
         * ".setX(int)". The declaring class is dropped, so a superclass method with the same
         * signature replaces the earlier entry.
         */
        public void addMethodDescriptor(MethodDescriptor md) {
            String name = md.getMethod().toString();
            name = name.substring(name.lastIndexOf('.', name.lastIndexOf('(')));
            this.methodDescriptors.put(name, md);
        }

        /**
         * The first descriptor seen for a name is kept; later ones, from superclasses or duplicate
         * accessors, are ignored.
         */
        public void addPropertyDescriptor(PropertyDescriptor pd) {
            String name = pd.getName();
            if (!this.propertyDescriptors.containsKey(name)) {
                this.propertyDescriptors.put(name, pd);
            }
        }

        public void addEventSetDescriptor(EventSetDescriptor esd) {
            String name = esd.getName();
            if (!this.eventSetDescriptors.containsKey(name)) {
                this.eventSetDescriptors.put(name, esd);
            }
        }

        /**
         * Only the first non-null value sticks; a null leaves the field open for a later source.
         */
        public void setDefaultEvent(String evt) {
            if (this.defaultEvent == null) {
                this.defaultEvent = evt;
            }
        }

        public void setDefaultProperty(String prop) {
            if (this.defaultProperty == null) {
                this.defaultProperty = prop;
            }
        }

        BeanInfoInternal() {
            super();
        }
    }

    /**
     * "FooBar" becomes "fooBar", and "X" becomes "x". "URL" stays "URL" because its first two
     * characters are upper case. Null and empty strings are returned unchanged.
     */
    public static String decapitalize(String name) {
        if (name == null) {
            return name;
        }
        if (name.length() == 0) {
            return name;
        }
        char first = name.charAt(0);
        if (Character.isUpperCase(first)) {
            if (name.length() == 1) {
                return String.valueOf(Character.toLowerCase(first));
            }
            if (Character.isUpperCase(name.charAt(1))) {
                return name;
            }
            return new StringBuffer(String.valueOf(String.valueOf(Character.toLowerCase(first)))).append(name.substring(1)).toString();
        }
        return name;
    }

    public static void flushCaches() {
        beanInfoMap.clear();
    }

    /**
     * Keys are collected first and removed afterwards, so the table is not changed while its keys
     * are being enumerated.
     */
    public static void flushFromCaches(Class aClass) {
        synchronized (beanInfoMap) {
            Vector toBeRemoved = new Vector();
            Enumeration enumeration = beanInfoMap.keys();
            while (enumeration.hasMoreElements()) {
                CacheKey ck = (CacheKey) enumeration.nextElement();
                if (ck.describesClass(aClass)) {
                    toBeRemoved.addElement(ck);
                }
            }

            enumeration = toBeRemoved.elements();
            while (enumeration.hasMoreElements()) {
                CacheKey ck = (CacheKey) enumeration.nextElement();
                beanInfoMap.remove(ck);
            }
        }
    }

    public static BeanInfo getBeanInfo(Class aClass) throws IntrospectionException {
        return getBeanInfo(aClass, USE_ALL_BEANINFO);
    }

    public static BeanInfo getBeanInfo(Class aClass, int mode) throws IntrospectionException {
        return getBeanInfo(aClass, mode, null);
    }

    public static BeanInfo getBeanInfo(Class aClass, Class ancestorClass) throws IntrospectionException {
        return getBeanInfo(aClass, USE_ALL_BEANINFO, ancestorClass);
    }

    /**
     * A cache hit returns the same GenericBeanInfo instance handed to earlier callers with an
     * equal key.
     */
    private static BeanInfo getBeanInfo(Class aClass, int mode, Class ancestorClass) throws IntrospectionException {
        CacheKey ck = new CacheKey(aClass, mode, ancestorClass);
        GenericBeanInfo beanInfo = (GenericBeanInfo) beanInfoMap.get(ck);
        if (beanInfo != null) {
            return beanInfo;
        }
        // Explicit info is checked before reflection at each level, so its found flags block
        // reflection for those categories at that level and above.
        BeanInfoInternal bi = new BeanInfoInternal();
        if (mode == USE_ALL_BEANINFO) {
            checkExplicitBeanInfo(aClass, bi);
        }
        checkReflectedBeanInfo(aClass, bi);
        // The walk stops before ancestorClass, excluding it and everything above it; if
        // ancestorClass is not a superclass, the walk runs to the top. It also stops early once
        // moreToDo is false.
        for (Class cls = aClass.getSuperclass();
             cls != null && cls != ancestorClass && bi.moreToDo();
             cls = cls.getSuperclass()) {
            if (mode != IGNORE_ALL_BEANINFO) {
                checkExplicitBeanInfo(cls, bi);
            }
            checkReflectedBeanInfo(cls, bi);
        }

        beanInfo = new GenericBeanInfo();
        fillInBeanInfo(aClass, beanInfo, bi);
        beanInfoMap.put(ck, beanInfo);
        return beanInfo;
    }

    /**
     * Merges descriptors and icons from an explicit BeanInfo class for cls, if one is found, into
     * bi; categories already marked found are left untouched.
     */
    private static void checkExplicitBeanInfo(Class cls, BeanInfoInternal bi) throws IntrospectionException {
        if (!bi.moreToDo()) {
            return;
        }
        // Tries "<full class name>BeanInfo" first, then the simple name under each search-path
        // package. For example, a.b.Foo gives a.b.FooBeanInfo, then <package>.FooBeanInfo.
        // Each is loaded through the bean's own class loader.
        String biName = new StringBuffer(String.valueOf(cls.getName())).append("BeanInfo").toString();
        Class biCls = null;
        try {
            biCls = Class.forName(biName, true, cls.getClassLoader());
        } catch (ClassNotFoundException e) {
        }
        if (biCls == null) {
            // Keeps only the simple name, e.g. "a.b.FooBeanInfo" becomes "FooBeanInfo"; a name
            // without a dot is kept whole, since lastIndexOf returns -1.
            biName = biName.substring(1 + biName.lastIndexOf('.'));
            // The loop ends with the first package in the search path that yields a class.
            for (int i = 0; i < beanInfoSearchPath.length & biCls == null; i++) {
                try {
                    biCls = Class.forName(new StringBuffer(String.valueOf(beanInfoSearchPath[i])).append(".").append(biName).toString(), true, cls.getClassLoader());
                } catch (ClassNotFoundException e) {
                }
            }
        }
        if (biCls == null) {
            return;
        }
        BeanInfo explicitBeanInfo = null;
        try {
            // Requires an accessible no-argument constructor; any failure here is rethrown as
            // IntrospectionException with the cause's text.
            explicitBeanInfo = (BeanInfo) biCls.newInstance();
        } catch (Exception ex) {
            throw new IntrospectionException(new StringBuffer("Could not instantiate bean info class. Reason: ").append(ex.toString()).toString());
        }
        BeanInfo[] beanInfosToAsk;
        // Additional infos go first and the explicit one last. Methods are read front to back and
        // later puts replace, so the explicit info wins. Properties and events are read back to
        // front and the first entry is kept, so it wins there too. Icons are read front to back
        // and the first non-null is kept, so additional infos win for icons.
        BeanInfo[] abi = explicitBeanInfo.getAdditionalBeanInfo();
        if (abi == null) {
            beanInfosToAsk = new BeanInfo[1];
            beanInfosToAsk[0] = explicitBeanInfo;
        } else {
            beanInfosToAsk = new BeanInfo[abi.length + 1];
            System.arraycopy(abi, 0, beanInfosToAsk, 0, abi.length);
            beanInfosToAsk[abi.length] = explicitBeanInfo;
        }
        // Any non-null array, even an empty one, marks the category found and so suppresses
        // reflection for it.
        if (!bi.foundMethodDescriptors) {
            for (int j = 0; j < beanInfosToAsk.length; j++) {
                explicitBeanInfo = beanInfosToAsk[j];
                MethodDescriptor[] mda = explicitBeanInfo.getMethodDescriptors();
                if (mda != null) {
                    bi.foundMethodDescriptors = true;
                    for (int i = 0; i < mda.length; i++) {
                        bi.addMethodDescriptor(mda[i]);
                    }
                }
            }
        }
        if (!bi.foundPropertyDescriptors) {
            for (int j = beanInfosToAsk.length - 1; j >= 0; j--) {
                explicitBeanInfo = beanInfosToAsk[j];
                PropertyDescriptor[] pda = explicitBeanInfo.getPropertyDescriptors();
                if (pda != null) {
                    bi.foundPropertyDescriptors = true;
                    for (int i = 0; i < pda.length; i++) {
                        bi.addPropertyDescriptor(pda[i]);
                    }
                    // The default is taken from the first info, in this order, that reports a
                    // non-negative index into its own array; an info reporting -1 leaves the
                    // choice to the next one.
                    if (bi.defaultProperty == null) {
                        int index = explicitBeanInfo.getDefaultPropertyIndex();
                        if (index >= 0) {
                            bi.setDefaultProperty(pda[index].getName());
                        }
                    }
                }
            }
        }
        if (!bi.foundEventSetDescriptors) {
            for (int j = beanInfosToAsk.length - 1; j >= 0; j--) {
                explicitBeanInfo = beanInfosToAsk[j];
                EventSetDescriptor[] esda = explicitBeanInfo.getEventSetDescriptors();
                if (esda != null) {
                    bi.foundEventSetDescriptors = true;
                    for (int i = 0; i < esda.length; i++) {
                        bi.addEventSetDescriptor(esda[i]);
                    }
                    if (bi.defaultEvent == null) {
                        int index = explicitBeanInfo.getDefaultEventIndex();
                        if (index >= 0) {
                            bi.setDefaultEvent(esda[index].getName());
                        }
                    }
                }
            }
        }
        if (!bi.foundAllIcons()) {
            for (int j = 0; j < beanInfosToAsk.length; j++) {
                explicitBeanInfo = beanInfosToAsk[j];
                if (bi.ICON_COLOR_16x16 == null) {
                    bi.ICON_COLOR_16x16 = explicitBeanInfo.getIcon(BeanInfo.ICON_COLOR_16x16);
                }
                if (bi.ICON_COLOR_32x32 == null) {
                    bi.ICON_COLOR_32x32 = explicitBeanInfo.getIcon(BeanInfo.ICON_COLOR_32x32);
                }
                if (bi.ICON_MONO_16x16 == null) {
                    bi.ICON_MONO_16x16 = explicitBeanInfo.getIcon(BeanInfo.ICON_MONO_16x16);
                }
                if (bi.ICON_MONO_32x32 == null) {
                    bi.ICON_MONO_32x32 = explicitBeanInfo.getIcon(BeanInfo.ICON_MONO_32x32);
                }
            }
        }
    }

    /**
     * getDeclaredMethods yields only this class's own methods; inherited ones are reached through
     * getBeanInfo's superclass walk. Non-public methods are skipped.
     */
    private static void checkReflectedBeanInfo(Class cls, BeanInfoInternal bi) throws IntrospectionException {
        if (!bi.moreToDo()) {
            return;
        }
        Method[] methods = cls.getDeclaredMethods();
        for (int i = 0; i < methods.length; i++) {
            Method method = methods[i];
            if (Modifier.isPublic(method.getModifiers())) {
                String name = method.getName();
                Class[] parameterTypes = method.getParameterTypes();
                // Reflected method descriptors are added only while no explicit info has supplied
                // any.
                if (!bi.foundMethodDescriptors) {
                    bi.addMethodDescriptor(new MethodDescriptor(method));
                }
                tryToAddProperty(cls, method, name, parameterTypes, bi);
                tryToAddEvent(cls, method, name, parameterTypes, bi);
            }
        }
    }

    /**
     * Recognises getX() with a non-void return, isX() returning primitive boolean, and setX(one
     * argument) returning void. The character after the prefix must be upper case, so getaway() is
     * not a getter.
     */
    private static void tryToAddProperty(Class cls, Method method, String name, Class[] parameterTypes, BeanInfoInternal bi) throws IntrospectionException {
        if (bi.foundPropertyDescriptors) {
            return;
        }
        String pName = null;
        Method getMethod = null;
        Method setMethod = null;
        boolean indexed = false;
        Method getIndexedMethod = null;
        Method setIndexedMethod = null;
        String baseName;
        Class rt = method.getReturnType();
        if (name.length() > 3
                && name.startsWith("get")
                && Character.isUpperCase(name.charAt(3))
                && parameterTypes.length == 0
                && rt != void.class) {
            baseName = name.substring(3);
            pName = decapitalize(baseName);
            getMethod = method;
            Class comp;
            // The matching setter must take exactly the getter's return type.
            setMethod = Beans.getMethodNamed(void.class, cls, new StringBuffer("set").append(baseName).toString(), rt);
            if (rt.isArray()) {
                comp = rt.getComponentType();
                // For String[] getNames(), this looks for String getNames(int) and void
                // setNames(int, String); finding either makes the property indexed.
                getIndexedMethod = Beans.getMethodNamed(comp, cls, name, int.class);
                setIndexedMethod = Beans.getMethodNamed(void.class, cls, new StringBuffer("set").append(baseName).toString(), int.class, comp);
                indexed = getIndexedMethod != null || setIndexedMethod != null;
            }
        } else if (name.length() > 2
                && name.startsWith("is")
                && Character.isUpperCase(name.charAt(2))
                && parameterTypes.length == 0
                && rt == boolean.class) {
            baseName = name.substring(2);
            pName = decapitalize(baseName);
            getMethod = method;
            setMethod = Beans.getMethodNamed(void.class, cls, new StringBuffer("set").append(baseName).toString(), rt);
        } else if (name.length() > 3
                && name.startsWith("set")
                && Character.isUpperCase(name.charAt(3))
                && parameterTypes.length == 1
                && rt == void.class) {
            baseName = name.substring(3);
            pName = decapitalize(baseName);
            setMethod = method;
            // A setter found first looks up a getter whose return type equals its parameter type,
            // falling back to an "is" getter for primitive boolean.
            getMethod = Beans.getMethodNamed(parameterTypes[0], cls, new StringBuffer("get").append(baseName).toString());
            // A setter seen first looks for a getter whose return type equals its parameter. Only
            // primitive boolean falls back to an "is" getter.
            if (getMethod == null && parameterTypes[0] == boolean.class) {
                getMethod = Beans.getMethodNamed(boolean.class, cls, new StringBuffer("is").append(baseName).toString());
            }
            Class comp;
            if (parameterTypes[0].isArray()) {
                comp = parameterTypes[0].getComponentType();
                getIndexedMethod = Beans.getMethodNamed(comp, cls, new StringBuffer("get").append(baseName).toString(), int.class);
                setIndexedMethod = Beans.getMethodNamed(void.class, cls, name, int.class, comp);
                indexed = getIndexedMethod != null || setIndexedMethod != null;
            }
        }
        // Exceptions from these descriptor constructors, such as a wrong indexed shape, propagate
        // out of getBeanInfo.
        if (pName != null) {
            PropertyDescriptor pd;
            if (indexed) {
                pd = new IndexedPropertyDescriptor(pName, getMethod, setMethod, getIndexedMethod,
                                                   setIndexedMethod);
            } else {
                pd = new PropertyDescriptor(pName, getMethod, setMethod);
            }
            bi.addPropertyDescriptor(pd);
        }
    }

    /**
     * Recognises void addXListener(XListener) where XListener extends EventListener and a matching
     * removeXListener exists. For example, addActionListener(ActionListener) with
     * removeActionListener gives the event set "action".
     */
    private static void tryToAddEvent(Class cls, Method method, String name, Class[] parameterTypes, BeanInfoInternal bi) throws IntrospectionException {
        if (bi.foundEventSetDescriptors) {
            return;
        }
        if (parameterTypes.length != 1) {
            return;
        }
        Class pt = parameterTypes[0];
        String argName = pt.getName();
        int lastDot = argName.lastIndexOf('.');
        if (lastDot >= 0) {
            argName = argName.substring(lastDot + 1);
        }
        // "add" plus "Listener" is 11 characters, so at least one character must sit between them.
        if (name.length() > 11
                && name.startsWith("add")
                && name.endsWith("Listener")
                && method.getReturnType() == void.class) {
            Class listenerClass;
            // The Class is loaded once and kept in a static field for later calls.
            if ((listenerClass = eventListenerClassCache) == null) {
                try {
                    listenerClass = Class.forName("java.util.EventListener");
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
                eventListenerClassCache = listenerClass;
            }

            if (listenerClass.isAssignableFrom(pt)) {
                if (argName.equals(name.substring(3))) {
                    Method removeMethod = Beans.getMethodNamed(void.class, cls, new StringBuffer("remove").append(argName).toString(), pt);
                    if (removeMethod == null) {
                        return;
                    }
                    // Cuts "add" and the trailing "Listener": "addActionListener" gives "Action",
                    // then "action".
                    String evtName = decapitalize(name.substring(3, name.length() - 8));
                    // getMethods includes inherited public methods. Only those with exactly one
                    // parameter assignable to EventObject become listener methods.
                    Method allMethods[] = pt.getMethods();
                    Vector v = new Vector(allMethods.length);
                    for (int i = 0; i < allMethods.length; i++) {
                        Method m = allMethods[i];
                        Class methodArgs[] = m.getParameterTypes();
                        if (methodArgs.length == 1) {
                            Class eventObjectClass;
                            if ((eventObjectClass = eventObjectClassCache) == null) {
                                try {
                                    eventObjectClass = Class.forName("java.util.EventObject");
                                } catch (ClassNotFoundException e) {
                                    throw new NoClassDefFoundError(e.getMessage());
                                }
                                eventObjectClassCache = eventObjectClass;
                            }

                            if (eventObjectClass.isAssignableFrom(methodArgs[0])) {
                                v.addElement(m);
                            }
                        }
                    }
                    allMethods = new Method[v.size()];
                    v.copyInto(allMethods);
                    EventSetDescriptor esd = new EventSetDescriptor(evtName, pt, allMethods, method,
                                                                    removeMethod);
                    // Unicast when the add method declares TooManyListenersException.
                    esd.setUnicast(isUnicast(method));
                    bi.addEventSetDescriptor(esd);
                    return;
                }
            }
        }
    }

    /**
     * Lazily filled Class lookups shared by every call.
     */
    static Class eventObjectClassCache;

    static Class eventListenerClassCache;

    static Class tooManyListenersClassCache;

    /**
     * Matching is by exact class, so a declared subclass of TooManyListenersException does not
     * count.
     */
    private static boolean isUnicast(Method method) {
        Class tooManyListenersClass;
        if ((tooManyListenersClass = tooManyListenersClassCache) == null) {
            try {
                tooManyListenersClass = Class.forName("java.util.TooManyListenersException");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
            tooManyListenersClassCache = tooManyListenersClass;
        }

        Class tooManyListeners = tooManyListenersClass;
        Class exceptions[] = method.getExceptionTypes();
        for (int i = 0; i < exceptions.length; i++) {
            if (exceptions[i] == tooManyListeners) {
                return true;
            }
        }
        return false;
    }

    /**
     * Copies the information from the generic structure to the specific
     * structure.
     */
    private static void fillInBeanInfo(Class aClass, GenericBeanInfo beanInfo, BeanInfoInternal bi) {
        // The array order follows Hashtable enumeration, not declaration order. The default index
        // is the position of the matching name in this array, or -1.
        PropertyDescriptor[] pda = new PropertyDescriptor[bi.propertyDescriptors.size()];
        int i = 0;
        Enumeration enumeration = bi.propertyDescriptors.elements();
        String defaultProperty = bi.defaultProperty;
        int defaultPropertyIndex = -1;
        while (enumeration.hasMoreElements()) {
            PropertyDescriptor pd = (PropertyDescriptor) enumeration.nextElement();
            if (defaultProperty != null) {
                if (pd.getName().equals(defaultProperty)) {
                    defaultPropertyIndex = i;
                }
            }
            pda[i++] = pd;
        }
        beanInfo.setPropertyDescriptors(pda);
        beanInfo.setDefaultPropertyIndex(defaultPropertyIndex);
        EventSetDescriptor[] esda = new EventSetDescriptor[bi.eventSetDescriptors.size()];
        i = 0;
        enumeration = bi.eventSetDescriptors.elements();
        String defaultEvent = bi.defaultEvent;
        int defaultEventIndex = -1;
        while (enumeration.hasMoreElements()) {
            EventSetDescriptor esd = (EventSetDescriptor) enumeration.nextElement();
            if (defaultEvent != null) {
                if (esd.getName().equals(defaultEvent)) {
                    defaultEventIndex = i;
                }
            }
            esda[i++] = esd;
        }
        beanInfo.setEventSetDescriptors(esda);
        beanInfo.setDefaultEventIndex(defaultEventIndex);
        MethodDescriptor[] mda = new MethodDescriptor[bi.methodDescriptors.size()];
        i = 0;
        enumeration = bi.methodDescriptors.elements();
        while (enumeration.hasMoreElements()) {
            MethodDescriptor md = (MethodDescriptor) enumeration.nextElement();
            mda[i++] = md;
        }
        beanInfo.setMethodDescriptors(mda);
        // BeanInfoInternal collects no bean descriptor, so one is always built from the class
        // here.
        BeanDescriptor bd = new BeanDescriptor(aClass);
        beanInfo.setBeanDescriptor(bd);
        // Icons no source supplied stay null.
        beanInfo.setIcon(BeanInfo.ICON_COLOR_16x16, bi.ICON_COLOR_16x16);
        beanInfo.setIcon(BeanInfo.ICON_COLOR_32x32, bi.ICON_COLOR_32x32);
        beanInfo.setIcon(BeanInfo.ICON_MONO_16x16, bi.ICON_MONO_16x16);
        beanInfo.setIcon(BeanInfo.ICON_MONO_32x32, bi.ICON_MONO_32x32);
    }

    /**
     * Returns the stored array itself, so changing its elements changes later lookups.
     */
    public static String[] getBeanInfoSearchPath() {
        return beanInfoSearchPath;
    }

    /**
     * A null path is rejected, and when a security manager exists it must allow property access.
     * Cached results are not flushed, so the new path affects only classes not yet cached.
     */
    public static void setBeanInfoSearchPath(String[] searchPath) {
        if (searchPath == null) {
            throw new IllegalArgumentException();
        }
        SecurityManager security = System.getSecurityManager();
        if (security != null) {
            security.checkPropertiesAccess();
        }
        beanInfoSearchPath = searchPath;
    }
}
