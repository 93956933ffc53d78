package data;

/**
 * One <status> of the API's timeline XML, read by XStream.
 */
public class Status {

	String created_at;
	long id;
	String text;
	User user;

	public String getText() {
		return text;
	}
}
