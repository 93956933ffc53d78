/*
 * Turns an LdapUserEntry into the posixAccount attributes stored when it is bound, the reverse of
 * LdapUserObjectFactory. The caller's attributes are cloned before being overwritten, and
 * posixAccount is added only when no objectClass is present. Each of the six user fields replaces
 * the attribute of the same role: name as uid, full name as cn, the IDs as uidNumber and
 * gidNumber, plus home directory and login shell.
 */
package solvotec.datamodel.persistance;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.Name;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttribute;
import javax.naming.directory.BasicAttributes;
import javax.naming.spi.DirStateFactory;

import solvotec.datamodel.LdapUserEntry;

/**
 * Creates LDAP attributes from an <code>LdapUserEntry</code> object.
 */
public class LdapUserStateFactory implements DirStateFactory {

    /**
     * {@inheritDoc}
     */
    public Result getStateToBind(Object obj, Name name, Context nameCtx,
            Hashtable environment, Attributes attrs) throws NamingException {

        // Other object types are declined with null so another state factory can handle them.
        if (!(obj instanceof LdapUserEntry)) {
            return null;
        }
        Attributes ldapAttrs;

        if (attrs == null) {
            // The true argument makes attribute IDs case-insensitive.
            ldapAttrs = new BasicAttributes(true);
        } else {
            // Cloning keeps the puts below off the caller's attribute set.
            ldapAttrs = (Attributes) attrs.clone();
        }
        // Only posixAccount is added, which is exactly the class the object factory checks for.
        if (ldapAttrs.get("objectClass") == null) {
            Attribute objectClassAttr = new BasicAttribute("objectClass");
            objectClassAttr.add("posixAccount");
            ldapAttrs.put(objectClassAttr);
        }
        LdapUserEntry entry = (LdapUserEntry) obj;
        // The entry's name is stored as the uid, the attribute the object factory reads back as
        // the name.
        ldapAttrs.put("uid", entry.getName());
        ldapAttrs.put("cn", entry.getFullName());
        ldapAttrs.put("uidNumber", entry.getUid());
        ldapAttrs.put("gidNumber", entry.getGid());
        ldapAttrs.put("homeDirectory", entry.getHome());
        ldapAttrs.put("loginShell", entry.getShell());

        // A null object in the Result means only the attributes are stored.
        return new Result(null, ldapAttrs);
    }

    /**
     * {@inheritDoc}
     */
    public Object getStateToBind(Object obj, Name name, Context nameCtx,
            Hashtable environment) throws NamingException {
        // Without an attribute set there is nothing to fill, so this overload declines.
        return null;
    }
}
