/*
 * Uses the same scheme for user entries: the registered factories convert between directory data
 * and LdapUserEntry objects, and each entry's name serves as its cn.
 */
package solvotec.datamodel;

import java.util.Hashtable;

public class LdapUserEntryList extends LdapEntryList {

	static Class userEntryClass;

	
	
	public LdapUserEntryList(String ldapHost, String ldapBase,
		String ldapAdminUser, String ldapAdminPassword) throws EntryListException {
		super(ldapHost, ldapBase, ldapAdminUser, ldapAdminPassword);
	}


	protected void setFactories(Hashtable env) {
		env.put("java.naming.factory.object",
			"solvotec.datamodel.persistance.LdapUserObjectFactory");
		env.put("java.naming.factory.state",
			"solvotec.datamodel.persistance.LdapUserStateFactory");
	}
	
	
	protected LdapEntry getEntry(Object bindingObject) {
		// Bindings that are not user entries yield null.
		if (bindingObject instanceof LdapUserEntry) {
			return (LdapUserEntry) bindingObject;
		} else {
			return null;
		}
	}


	public Class getEntryClass() {
		// The class is loaded once, then reused from the static field.
		return (userEntryClass == null) ?
			(userEntryClass = classForName("solvotec.datamodel.LdapUserEntry")) :
			userEntryClass;
	}


	protected String getEntryCn(Object o) {
		return ((LdapUserEntry) o).getName();
	}
	

	static Class classForName(String s) {
		try {
			return Class.forName(s);
		} catch (ClassNotFoundException e) {
			// ClassNotFoundException becomes NoClassDefFoundError, so callers need not catch it.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

}
