/*
 * Describes a bean property whose plain accessors use an array type and which also has element
 * accessors taking an int index. Each constructor first lets PropertyDescriptor resolve the plain
 * read and write methods. It then derives the element type from whichever of those exists, and
 * uses that type to find or check the indexed getter and setter. Every indexed lookup therefore
 * depends on the superclass state being set. It fails with IntrospectionException when neither
 * plain accessor exists or its type is not an array.
 */
package java.beans;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public class IndexedPropertyDescriptor extends PropertyDescriptor {
    /**
     * Indexed getter: public, returns exactly the element type and takes a single int; null when
     * the property has none.
     */
    private Method getIndexedMethod;

    /**
     * Indexed setter: public, void, and takes (int, element type); null when the property has
     * none.
     */
    private Method setIndexedMethod;

    /**
     * Derives the accessor names from the property name. Accessors that Beans.getMethodNamed does
     * not find are stored as null rather than raising an error.
     */
    public IndexedPropertyDescriptor(String propertyName, Class beanClass)
            throws IntrospectionException {
        super(propertyName, beanClass);
        Class cls = getArrayElementType();
        // Only the first character is upper-cased, so "items" becomes "Items" and the lookups are
        // getItems(int) and setItems(int, elementType).
        String lname = new StringBuffer(String.valueOf(propertyName.substring(0,
                                                                             1).toUpperCase())).append(propertyName.substring(1)).toString();
        getIndexedMethod = Beans.getMethodNamed(cls, beanClass, new StringBuffer("get").append(lname).toString(),
                int.class);
        setIndexedMethod = Beans.getMethodNamed(void.class, beanClass, new StringBuffer("set").append(lname).toString(),
                int.class,
                cls);
    }

    /**
     * A null indexed name means that accessor is absent. A non-null name that cannot be resolved
     * with the element-type signature throws IntrospectionException naming it.
     */
    public IndexedPropertyDescriptor(String propertyName, Class beanClass,
                                     String getName, String setName, String indexedGetName,
                                     String indexedSetName)
            throws IntrospectionException {
        super(propertyName, beanClass, getName, setName);
        Class cls = getArrayElementType();
        if (indexedGetName == null) {
            getIndexedMethod = null;
        } else {
            getIndexedMethod = Beans.getMethodNamed(cls, beanClass, indexedGetName, int.class);
            if (getIndexedMethod == null)
                throw new IntrospectionException(new StringBuffer("get indexed method not "
                        + "found (").append(indexedGetName).append(")").toString());

        }
        if (indexedSetName == null) {
            setIndexedMethod = null;
        } else {
            setIndexedMethod = Beans.getMethodNamed(void.class, beanClass, indexedSetName, int.class, cls);
            if (setIndexedMethod == null)
                throw new IntrospectionException(new StringBuffer("set indexed method not"
                        + " found (").append(indexedSetName).append(")").toString());

        }
    }

    /**
     * The indexed methods are passed in directly and go through the two setters below, so a method
     * with the wrong shape makes construction throw.
     */
    public IndexedPropertyDescriptor(String propertyName, Method getter, Method setter,
                                     Method indexedGetter, Method indexedSetter)
            throws IntrospectionException {
        super(propertyName, getter, setter);
        setIndexedReadMethod(indexedGetter);
        setIndexedWriteMethod(indexedSetter);
    }

    /**
     * Returns null instead of throwing when no plain accessor exists or its type is not an array.
     */
    public Class getIndexedPropertyType() {
        try {
            return getArrayElementType();
        } catch (IntrospectionException e) {
            return null;
        }
    }

    public Method getIndexedReadMethod() {
        return getIndexedMethod;
    }

    public Method getIndexedWriteMethod() {
        return setIndexedMethod;
    }

    /**
     * Null clears the getter. Otherwise the return type is compared with ==, so a subtype does not
     * match: for int[] getScores(), an int getScores(int) passes but an Integer getScores(int) is
     * rejected.
     */
    public void setIndexedReadMethod(Method indexedGetter) throws IntrospectionException {
        if (indexedGetter != null) {
            Class cls = getArrayElementType();
            Class params[] = indexedGetter.getParameterTypes();
            if (Modifier.isPublic(indexedGetter.getModifiers())
                    && indexedGetter.getReturnType() == cls
                    && params.length == 1
                    && params[0] == int.class) {
            } else {
                throw new IntrospectionException(new StringBuffer("get indexed method has"
                        + " wrong shape (")
                                                 .append(indexedGetter).append(")").toString());
            }
        }
        getIndexedMethod = indexedGetter;
    }

    /**
     * Null clears the setter. Otherwise it must be public and void, with exactly (int, element
     * type), compared by identity.
     */
    public void setIndexedWriteMethod(Method indexedSetter) throws IntrospectionException {
        if (indexedSetter != null) {
            Class cls = getArrayElementType();
            Class params[] = indexedSetter.getParameterTypes();
            if (Modifier.isPublic(indexedSetter.getModifiers())
                    && indexedSetter.getReturnType() == void.class
                    && params.length == 2
                    && params[0] == int.class
                    && params[1] == cls) {
            } else {
                // Writes the actual return type, the expected element type and the first two
                // parameter types to standard output before throwing; a missing parameter prints
                // as null.
                System.out.println(new StringBuffer(" ").append(indexedSetter.getReturnType()).append(" ").append(cls).append(" ").append(params.length > 0 ? params[0] : null).append(" ").append(params.length > 1 ? params[1] : null).toString());
                throw new IntrospectionException(new StringBuffer("set indexed method has"
                        + " wrong shape (")
                                                 .append(indexedSetter).append(")").toString());
            }
        }
        setIndexedMethod = indexedSetter;
    }

    /**
     * The plain getter is preferred. Its return type is used, or, when it is absent, the setter's
     * first parameter type.
     */
    private Class getArrayOfElementsType()
            throws IntrospectionException {
        Method mm = getReadMethod();
        Class cls;
        if (mm == null) {
            mm = getWriteMethod();
            if (mm == null)
                throw new IntrospectionException(new StringBuffer("No non-indexed setter "
                        + "or getter (")
                                                 .append(this.getName()).append(")").toString());

            // A plain setter takes the property value as its only parameter, so index 0 holds the
            // property type.
            cls = mm.getParameterTypes()[0];
        } else {
            cls = mm.getReturnType();
        }
        if (!cls.isArray()) {
            throw new IntrospectionException(new StringBuffer("Not an indexed type (")
                                                     .append(cls)
                                                     .append(")").toString());

        }
        return cls;
    }

    /**
     * For a String[] property this yields String.
     */
    private Class getArrayElementType() throws IntrospectionException {
        return getArrayOfElementsType().getComponentType();
    }
}
