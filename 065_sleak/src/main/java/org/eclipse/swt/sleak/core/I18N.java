/*
 * Loads four error-message strings once, in the static initializer, from a resource bundle named
 * after this class's fully qualified name. A missing bundle or key makes class initialization
 * fail.
 */
package org.eclipse.swt.sleak.core;

import java.util.ResourceBundle;

/**
 * strings for sleak
 * 
 */
final class I18N
{
  static final String ERR_NOT_TRACKING;

  static final String ERR_CANT_CATEGORIZE;

  static final String ERR_ALREADY_MONITORING;

  static final String ERR_CREATION_TIMES;

  static Class i18nClass;

  static
  {
    // The class is looked up by name only while the cached static field is still null.
    Class cls = I18N.i18nClass;
    if (cls == null)
    {
      try
      {
        cls = Class.forName("org.eclipse.swt.sleak.core.I18N");
      }
      catch (ClassNotFoundException e)
      {
        throw new NoClassDefFoundError(e.getMessage());
      }
      I18N.i18nClass = cls;
    }
    String bundleName = cls.getName();
    ResourceBundle bundle = ResourceBundle.getBundle(bundleName);

    ERR_NOT_TRACKING = bundle.getString("ERR_NOT_TRACKING");
    ERR_CANT_CATEGORIZE = bundle.getString("ERR_CANT_CATEGORIZE");
    ERR_CREATION_TIMES = bundle.getString("ERR_CREATION_TIMES");
    ERR_ALREADY_MONITORING = bundle.getString("ERR_ALREADY_MONITORING");
  }
}
