package java.beans;

/**
 * A BeanDescriptor describes the general characteristics of a bean.
 * It also provides references to bean-specific Customizer classes and
 * a general purpose attribute mechanism.
 */

public class BeanDescriptor extends FeatureDescriptor  {

    /**
     * Constructs a BeanDescriptor for a bean that doesn't have
     * any bean-specific Customizer class.
     *
     * @param beanClass  The Class object for the bean.
     */
    public BeanDescriptor(Class beanClass) {
	// The customizer class stays null here, which getCustomizerClass reports as having no
	// customizer.
	this.beanClass = beanClass;
	setName(beanClass.getSimpleName());
    }

    /**
     * Constructs a BeanDescriptor for a bean with a specific
     * Customizer class.
     *
     * @param beanClass  The Class object for the bean.
     * @param customizerClass  The Class for the bean's Customizer.
     */
    public BeanDescriptor(Class beanClass, Class customizerClass) {
	// The customizer is not checked, so a null is stored as given.
	this.beanClass = beanClass;
	setName(beanClass.getSimpleName());
	this.customizerClass = customizerClass;
    }

    /**
     * Gets the bean's Class object.
     *
     * @return The Class object for the bean.
     */
    public Class getBeanClass() {
	return beanClass;
    }


    /**
     * Gets the bean's Customizer's Class object.
     *
     * @return The Class object for the bean's Customizer.
     * Returns {@code null} if there is no customizer.
     */
    public Class getCustomizerClass() {
	return customizerClass;
    }

    private Class beanClass;
    private Class customizerClass;
}
