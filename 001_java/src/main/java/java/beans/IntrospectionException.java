/*
 * Checked exception signalling failed bean introspection, with an optional reason message.
 */
package java.beans;

public class IntrospectionException extends Exception {
    public IntrospectionException() {
        super();
    }

    public IntrospectionException(String reason) {
        super(reason);
    }
}
