/*
 * Keeps a list of entries backed by an LDAP directory context that is opened at construction.
 * Subclasses supply the JNDI object and state factories, turn each binding into an entry, and give
 * the cn used to name it. Add, remove and change go to the directory first and reach the list only
 * when the directory call succeeds.
 */
package solvotec.datamodel;

import java.util.Hashtable;

import javax.naming.Binding;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.InitialDirContext;

public abstract class LdapEntryList extends EntryList {
	
	protected InitialDirContext ctx;
	
	public LdapEntryList(String ldapHost, String ldapBase,
		String ldapAdminUser, String ldapAdminPassword) throws EntryListException {
		try {
			Hashtable env = new Hashtable();
			setFactories(env);
			env.put("java.naming.factory.initial", "com.sun.jndi.ldap.LdapCtxFactory");
			// The provider URL is the host plus "/" plus the base, so the context is rooted at the
			// base.
			env.put("java.naming.provider.url", ldapHost + "/" + ldapBase);
			env.put("java.naming.security.principal", ldapAdminUser);
			env.put("java.naming.security.credentials", ldapAdminPassword);
	                ctx = new InitialDirContext(env);
			boolean loaded = false;
			try {
				load();
				loaded = true;
			} finally {
				// If load throws, the context is closed here. The EntryListException then goes on
				// to the caller, since the catch below handles only NamingException.
				if (!loaded) {
					try {
						ctx.close();
					} catch (NamingException ce) {
					}
				}
			}
		} catch (NamingException e) {
			throw new EntryListException(e.toString(true));
		}	
	}
	
	
	public void dispose() throws EntryListException {
		try {
			entries.clear();
			ctx.close();
		} catch (NamingException e) {
			throw new EntryListException(e.toString(true));
		}
	}
	
	
	public void load() throws EntryListException {
		try {
			NamingEnumeration eList = ctx.listBindings("");
			Binding b;
			while (eList.hasMore()) {
				b = (Binding) eList.next();
				// getEntry gives null for a binding of another type, and that null is passed on as
				// is.
				innerAdd(getEntry(b.getObject()));
			}
		} catch (NamingException e) {
			throw new EntryListException(e.toString(true));
		}
	}
	
	
	public void entryChanged(Entry e) throws EntryListException {
		try {
			ctx.rebind("cn=" + getEntryCn(e), e);
			edit(e);
		} catch (NamingException ne) {
			throw new EntryListException(ne.toString(true));
		}
	}
	
	
	public void add(Entry e) throws EntryListException {
		try {
			ctx.bind("cn=" + getEntryCn(e), e);
			super.add(e);
		} catch (NamingException ne) {
			throw new EntryListException(ne.toString(true));
		}
			
	}
	
	
	public void remove(Entry e) throws EntryListException {
		try {
			ctx.unbind("cn=" + getEntryCn(e));
			super.remove(e);
		} catch (NamingException ne) {
			throw new EntryListException(ne.toString(true));
		}
	}
	
	
	protected abstract void setFactories(Hashtable env);


	protected abstract LdapEntry getEntry(Object bindingObject);
	
	
	public abstract Class getEntryClass();
	
	
	protected abstract String getEntryCn(Object o);

	
}
