package solvotec.datamodel;

public class EntryListException extends Exception {

	private String message;

	
	/**
	 * Construit l'exception avec le message donné.
	 */
	public EntryListException(String s) {
		super();
		// The message is kept here rather than passed to super, so getMessage is overridden to
		// return it.
		this.message = s;
	}
	
	
	public String getMessage() {
		return message;
	}
	
}
