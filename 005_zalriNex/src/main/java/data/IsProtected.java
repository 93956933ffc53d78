/*
 * Holds one boolean; MyTwitter's XStream setup maps the XML element protected onto this class.
 */
package data;

public class IsProtected {

	boolean isProtected;
}
