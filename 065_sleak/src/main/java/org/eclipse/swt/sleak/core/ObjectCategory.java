/*
 * Defines seven categories, each pairing a name with an SWT graphics class. Each static block
 * loads its class by name and builds its constant, and the constructor registers that constant in
 * a name-keyed map. getAllCategories and categorize both read that map, so their order follows the
 * HashMap rather than the declaration order. Categories compare by name.
 */
package org.eclipse.swt.sleak.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Categories for instances. Provides a strongly-typed way to handle the
 * classification of stored object data.
 * 
 */
public final class ObjectCategory implements Comparable
{
  /**
   * Declared before the static blocks, which run in textual order, so that the map exists when
   * each constructor registers into it.
   */
  private static final Map LOOKUP_TABLE = new HashMap();

  public static final ObjectCategory COLOR;

  public static final ObjectCategory CURSOR;

  public static final ObjectCategory FONT;

  public static final ObjectCategory GC;

  public static final ObjectCategory IMAGE;

  public static final ObjectCategory REGION;

  public static final ObjectCategory TEXT_LAYOUT;

  /**
   * Retrieves all of the defined categories.
   */
  public static List getAllCategories()
  {
    // Copies the values into a new list, so callers get a fixed snapshot that the wrapper stops
    // them from changing.
    return Collections.unmodifiableList(new ArrayList(LOOKUP_TABLE.values()));
  }

  private final Class targetClass;

  private final String name;

  private ObjectCategory(String name, Class targetClass)
  {
    this.name = name;
    this.targetClass = targetClass;

    // Names are the map keys, so each must be unique; all seven used here differ.
    LOOKUP_TABLE.put(name, this);
  }

  /**
   * Retrieves the category's name.
   */
  public String getName()
  {
    return name;
  }

  /**
   * Retrieves the category's target class.
   */
  public Class getTargetClass()
  {
    return targetClass;
  }

  /**
   * Categorizes a given instance.
   * 
   * @param object
   * @return the category the given object belongs to.
   */
  public static ObjectCategory categorize(Object object)
  {
    // Returns the first category whose class accepts the object through isInstance, so an instance
    // of a subclass matches its superclass's category.
    Iterator iter = ObjectCategory.LOOKUP_TABLE.values().iterator();
    while (iter.hasNext())
    {
      ObjectCategory element = (ObjectCategory) iter.next();
      if (element.getTargetClass().isInstance(object))
      {
        return element;
      }
    }

    // An object of none of the listed classes raises this exception with its class name. A null
    // object reaches this line because isInstance(null) is false, and getClass then throws
    // NullPointerException.
    throw new IllegalArgumentException(object.getClass().getName());
  }

  public int compareTo(Object obj)
  {
    // Any other object, including null, yields -1 rather than an exception.
    if (!(obj instanceof ObjectCategory))
    {
      return -1;
    }

    // For example, "COLOR" against "FONT" is negative, so COLOR sorts first.
    return getName().compareTo(((ObjectCategory) obj).getName());
  }

  static Class colorClass;
  /**
   * Each block below reuses its cached Class if set, or else loads the class by name. It turns
   * ClassNotFoundException into NoClassDefFoundError, so initialization fails when SWT graphics
   * are absent.
   */
  static
  {
    Class cls = ObjectCategory.colorClass;
    if (cls == null)
    {
      try
      {
        cls = Class.forName("org.eclipse.swt.graphics.Color");
      }
      catch (ClassNotFoundException e)
      {
        throw new NoClassDefFoundError(e.getMessage());
      }
      ObjectCategory.colorClass = cls;
    }
    COLOR = new ObjectCategory("COLOR", cls);
  }

  static Class cursorClass;
  static
  {
    Class cls = ObjectCategory.cursorClass;
    if (cls == null)
    {
      try
      {
        cls = Class.forName("org.eclipse.swt.graphics.Cursor");
      }
      catch (ClassNotFoundException e)
      {
        throw new NoClassDefFoundError(e.getMessage());
      }
      ObjectCategory.cursorClass = cls;
    }
    CURSOR = new ObjectCategory("CURSOR", cls);
  }

  static Class fontClass;
  static
  {
    Class cls = ObjectCategory.fontClass;
    if (cls == null)
    {
      try
      {
        cls = Class.forName("org.eclipse.swt.graphics.Font");
      }
      catch (ClassNotFoundException e)
      {
        throw new NoClassDefFoundError(e.getMessage());
      }
      ObjectCategory.fontClass = cls;
    }
    FONT = new ObjectCategory("FONT", cls);
  }

  static Class gcClass;
  static
  {
    Class cls = ObjectCategory.gcClass;
    if (cls == null)
    {
      try
      {
        cls = Class.forName("org.eclipse.swt.graphics.GC");
      }
      catch (ClassNotFoundException e)
      {
        throw new NoClassDefFoundError(e.getMessage());
      }
      ObjectCategory.gcClass = cls;
    }
    GC = new ObjectCategory("GC", cls);
  }

  static Class imageClass;
  static
  {
    Class cls = ObjectCategory.imageClass;
    if (cls == null)
    {
      try
      {
        cls = Class.forName("org.eclipse.swt.graphics.Image");
      }
      catch (ClassNotFoundException e)
      {
        throw new NoClassDefFoundError(e.getMessage());
      }
      ObjectCategory.imageClass = cls;
    }
    IMAGE = new ObjectCategory("IMAGE", cls);
  }

  static Class regionClass;
  static
  {
    Class cls = ObjectCategory.regionClass;
    if (cls == null)
    {
      try
      {
        cls = Class.forName("org.eclipse.swt.graphics.Region");
      }
      catch (ClassNotFoundException e)
      {
        throw new NoClassDefFoundError(e.getMessage());
      }
      ObjectCategory.regionClass = cls;
    }
    REGION = new ObjectCategory("REGION", cls);
  }

  static Class textLayoutClass;
  static
  {
    Class cls = ObjectCategory.textLayoutClass;
    if (cls == null)
    {
      try
      {
        cls = Class.forName("org.eclipse.swt.graphics.TextLayout");
      }
      catch (ClassNotFoundException e)
      {
        throw new NoClassDefFoundError(e.getMessage());
      }
      ObjectCategory.textLayoutClass = cls;
    }
    // Last registration; once initialization completes, the map holds all seven categories.
    TEXT_LAYOUT = new ObjectCategory("TEXT_LAYOUT", cls);
  }
}
