/*
 * Base of the parameter proxies: wraps one framework Parameter under PROXY_NAME and exposes its
 * display and required mode flags, name, description and default value. getWrappedDescription
 * reflows the description into lines of at most 80 columns.
 */
package com.lorsatia.core.model.parameters;

import com.lorsatia.util.TextUtils;
import com.lorsatia.framework.parameters.Parameter;

import org.puremvc.java.patterns.proxy.Proxy;

public abstract class ParameterProxy extends Proxy {

	public static final String PROXY_NAME = decode(75, toChars(""));

	public static boolean flag;
	
	public ParameterProxy(Parameter<?> p) {
		super(PROXY_NAME, p);
	}
	
	public Parameter<?> getParameter() {
		// getData is overridden to call this method, so reading through super.getData() avoids
		// endless recursion.
		return (Parameter<?>)super.getData();
	}
	
	public boolean isDisplay() {
		return getParameter().getMode().display;
	}
	public boolean isRequired() {
		return getParameter().getMode().required;
	}
	
	public String getName() {
		return getParameter().getName();
	}
	
	public String getDescription() {
		return getParameter().getDescription();
	}
	
	public String getWrappedDescription() {
		StringBuilder d = new StringBuilder();
		// Every wrapped line, the last one included, ends with a newline; if wrap returns no lines
		// the result is empty.
		for (String line : TextUtils.wrap(getDescription(), 80)) {
			d.append(line).append("\n");
		}
		return d.toString();
	}
	
	public Object getDefaultValue() {
		return getParameter().getDefaultValue();
	}
	
    public Object getData() {
      return getParameter();
    }

	private static char[] toChars(String s) {
		char[] chars = s.toCharArray();
		if (chars.length < 2) {
			// Only a one-character input is XORed here.
			chars[0] ^= 0x39;
		}
		return chars;
	}

	// Decodes an encoded string constant.
	private static String decode(int seed, char[] chars) {
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 7) {
				case 0:
					key = 99;
					break;
				case 1:
					key = 218;
					break;
				case 2:
					key = 200;
					break;
				case 3:
					key = 98;
					break;
				case 4:
					key = 18;
					break;
				case 5:
					key = 186;
					break;
				default:
					key = 57;
					break;
			}
			// XORs with seed ^ key, with key chosen by position modulo 7.
			chars[i] = (char) (chars[i] ^ (seed ^ key));
		}
		return new String(chars).intern();
	}

}
