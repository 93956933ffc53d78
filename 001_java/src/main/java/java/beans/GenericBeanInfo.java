/*
 * Holds a bean's descriptors, icons and default indexes as plain fields, and answers the BeanInfo
 * queries with whatever the package-private setters last stored. Nothing is computed or checked.
 * Arrays are kept and returned by reference, and the bean descriptor and arrays stay null until
 * set. Icons sit in a four-slot array keyed by icon kind, and both default indexes start at -1.
 */
package java.beans;

import java.awt.Image;

class GenericBeanInfo implements BeanInfo {
    private BeanDescriptor beanDescriptor;
    private PropertyDescriptor[] properties;
    private MethodDescriptor[] methods;
    private EventSetDescriptor[] events;
    private BeanInfo[] additionalBeanInfo;
    private Image[] icons;
    /**
     * -1 means no default; the setters store any value without checking it against the array
     * lengths.
     */
    private int defaultEventIndex;
    private int defaultPropertyIndex;


    GenericBeanInfo() {
	beanDescriptor = null;
	defaultEventIndex = defaultPropertyIndex = -1;

	properties = null;
	methods = null;
	events = null;
	additionalBeanInfo = null;

	// Slot order is color 16x16, color 32x32, mono 16x16, mono 32x32, and getIcon and setIcon
	// share it.
	icons = new Image[4];
    }

    public Image getIcon(int iconKind) {
	switch (iconKind) {
	  case BeanInfo.ICON_COLOR_16x16:
	      return icons[0];
	  case BeanInfo.ICON_COLOR_32x32:
	      return icons[1];
	  case BeanInfo.ICON_MONO_16x16:
	      return icons[2];
	  case BeanInfo.ICON_MONO_32x32:
	      return icons[3];
	}
	// An iconKind outside the four constants yields null, as does a slot that was never set.
	return null;
    }

    public BeanInfo[] getAdditionalBeanInfo() { return additionalBeanInfo; }
    /**
     * The caller's array is stored by reference, so later changes to it show through
     * getAdditionalBeanInfo.
     */
    void setAdditionalBeanInfo(BeanInfo[] additionalBeanInfo) { 
        this.additionalBeanInfo = additionalBeanInfo;
    }

    public BeanDescriptor getBeanDescriptor() { return beanDescriptor; }
    void setBeanDescriptor(BeanDescriptor beanDescriptor) { 
        this.beanDescriptor = beanDescriptor;
    }

    public int getDefaultEventIndex() { return defaultEventIndex; }
    void setDefaultEventIndex(int defaultEventIndex) { 
        this.defaultEventIndex = defaultEventIndex;
    }

    public int getDefaultPropertyIndex() { return defaultPropertyIndex; }
    void setDefaultPropertyIndex(int defaultPropertyIndex) { 
        this.defaultPropertyIndex = defaultPropertyIndex;
    }

    public EventSetDescriptor[] getEventSetDescriptors() { return events; }
    void setEventSetDescriptors(EventSetDescriptor[] events) { 
        this.events = events; 
    }

    /**
     * An unknown iconKind matches no case and is ignored, while a null image clears its slot.
     */
    void setIcon(int iconKind, Image image) { 
	switch (iconKind) {
	  case BeanInfo.ICON_COLOR_16x16:
	      icons[0] = image;
	      break;
	  case BeanInfo.ICON_COLOR_32x32:
	      icons[1] = image;
	      break;
	  case BeanInfo.ICON_MONO_16x16:
	      icons[2] = image;
	      break;
	  case BeanInfo.ICON_MONO_32x32:
	      icons[3] = image;
	      break;
	}
    }

    public MethodDescriptor[] getMethodDescriptors() { return methods; }
    void setMethodDescriptors(MethodDescriptor[] methods) { 
        this.methods = methods;
    }

    public PropertyDescriptor[] getPropertyDescriptors() { return properties; }
    void setPropertyDescriptors(PropertyDescriptor[] properties) { 
        this.properties = properties;
    }
}
