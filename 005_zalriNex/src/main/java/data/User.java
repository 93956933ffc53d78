package data;

/**
 * The <user> inside a <status> of the timeline XML, read by XStream.
 */
public class User {

	long id;
	String screen_name;
}
