/*
 * Lists host entries from the directory. It registers factories that convert between directory
 * data and LdapHostEntry objects, and it names each binding by the entry's name as its cn.
 */
package solvotec.datamodel;

import java.util.Hashtable;

/**
 * <code>LdapHostEntryList</code> représente une liste d'entrées LDAP (<code>LdapHostEntry</code>)
 */
public class LdapHostEntryList extends LdapEntryList {

	static Class hostEntryClass;


	public LdapHostEntryList(String ldapHost, String ldapBase,
		String ldapAdminUser, String ldapAdminPassword) throws EntryListException {
		super(ldapHost, ldapBase, ldapAdminUser, ldapAdminPassword);
	}


	protected void setFactories(Hashtable env) {
		env.put("java.naming.factory.object",
			"solvotec.datamodel.persistance.LdapHostObjectFactory");
		env.put("java.naming.factory.state",
			"solvotec.datamodel.persistance.LdapHostStateFactory");
	}
	
	
	protected LdapEntry getEntry(Object bindingObject) {
		if (bindingObject instanceof LdapHostEntry) {
			return (LdapHostEntry) bindingObject;
		} else {
			return null;
		}
	}


	public Class getEntryClass() {
		// The class is looked up once and cached in a static field shared by all instances.
		return (hostEntryClass == null) ?
			(hostEntryClass = classForName("solvotec.datamodel.LdapHostEntry")) :
			hostEntryClass;
	}


	protected String getEntryCn(Object o) {
		// Any other object type causes a ClassCastException.
		return ((LdapHostEntry) o).getName();
	}
	

	static Class classForName(String s) {
		try {
			return Class.forName(s);
		} catch (ClassNotFoundException e) {
			// A missing class is rethrown as an error instead of a checked exception.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

}
