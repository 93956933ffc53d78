package beantest.info;

import java.beans.MethodDescriptor;
import java.beans.SimpleBeanInfo;

import beantest.TickListener;

/** Bean info for TickListener in another package: found only through Introspector's search path. */
public class TickListenerBeanInfo extends SimpleBeanInfo {
    public MethodDescriptor[] getMethodDescriptors() {
        try {
            return new MethodDescriptor[] { new MethodDescriptor(TickListener.class.getMethod("tick")) };
        } catch (NoSuchMethodException e) {
            throw new IllegalStateException(e);
        }
    }
}
