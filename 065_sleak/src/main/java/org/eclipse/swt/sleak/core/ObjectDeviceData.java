package org.eclipse.swt.sleak.core;

/**
 * Wraps a tracked instance and its associated error (stored as an array of
 * StackTraceElements). This is used for viewing leaks in a cache. The actual
 * leak is accessible via getObject().
 * 
 */
class ObjectDeviceData implements Comparable, IObjectDeviceData
{

  private final ObjectCategory category;

  private final Object object;

  private final StackTraceElement[] stackTrace;

  public int compareTo(Object obj)
  {
    if (!(obj instanceof ObjectDeviceData))
    {
      return -1;
    }
    // Sorting uses the wrapped object's hash code; distinct instances with equal hash codes (such
    // as two colours of one RGB) are ordered by their identity hash codes.
    int h1 = getObject().hashCode();
    int h2 = ((IObjectDeviceData) obj).getObject().hashCode();
    if (h1 != h2)
    {
      return h1 < h2 ? -1 : 1;
    }
    if (getObject() == ((IObjectDeviceData) obj).getObject())
    {
      return 0;
    }
    int i1 = System.identityHashCode(getObject());
    int i2 = System.identityHashCode(((IObjectDeviceData) obj).getObject());
    return i1 < i2 ? -1 : (i1 > i2 ? 1 : 0);
  }

  ObjectDeviceData(Object object, StackTraceElement[] stackTrace)
  {

    this.object = object;

    // A private copy, so later changes to the caller's array do not reach this instance.
    this.stackTrace = new StackTraceElement[stackTrace.length];
    System.arraycopy(stackTrace, 0, this.stackTrace, 0, stackTrace.length);

    // Throws IllegalArgumentException for an object of no tracked type, so construction fails.
    this.category = ObjectCategory.categorize(object);
  }

  public ObjectCategory getCategory()
  {
    return category;
  }

  public Object getObject()
  {
    return object;
  }

  public StackTraceElement[] getStackTrace()
  {
    return stackTrace;
  }

  public boolean equals(Object obj)
  {
    if (!(obj instanceof ObjectDeviceData))
    {
      return false;
    }

    if (this == obj)
    {
      return true;
    }
    return object.equals(((ObjectDeviceData) obj).getObject());
  }

  public int hashCode()
  {
    return object.hashCode();
  }
}
