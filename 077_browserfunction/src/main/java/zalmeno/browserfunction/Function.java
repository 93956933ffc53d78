/*
 * Callback whose exec receives the arguments of a page's JavaScript call.
 */
package zalmeno.browserfunction;

public interface Function {
	/**
	 * The returned object is handed back to the calling script.
	 */
	public Object exec(Object [] arg);
}
