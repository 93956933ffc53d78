/*
 * Turns an LdapHostEntry into the attribute set stored when it is bound, the reverse of
 * LdapHostObjectFactory. Any attributes the caller passes in are cloned and then overwritten field
 * by field, so the caller's set is left unchanged. The three host object classes are added only
 * when no objectClass is present. MAC and IP values get the "ethernet " and "fixed-address "
 * prefixes, and flags become "TRUE" or "FALSE".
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

import solvotec.datamodel.LdapHostEntry;

/**
 * Creates LDAP attributes from an <code>LdapHostEntry</code> object.
 */
public class LdapHostStateFactory implements DirStateFactory {

    /**
     * {@inheritDoc}
     */
    public Result getStateToBind(Object obj, Name name, Context nameCtx,
            Hashtable environment, Attributes attrs) throws NamingException {

        // Other object types are declined with null so another state factory can handle them.
        if (!(obj instanceof LdapHostEntry)) {
            return null;
        }
        Attributes ldapAttrs;

        if (attrs == null) {
            // The true argument makes attribute IDs case-insensitive.
            ldapAttrs = new BasicAttributes(true);
        } else {
            // Working on a clone keeps the put and remove calls below off the caller's attribute
            // set.
            ldapAttrs = (Attributes) attrs.clone();
        }
        // An existing objectClass is kept as given and not merged; the object factory reads an
        // entry back only if it carries all three classes.
        if (ldapAttrs.get("objectClass") == null) {
            Attribute objectClassAttr = new BasicAttribute("objectClass");
            objectClassAttr.add("dhcpHost");
            objectClassAttr.add("internetAccess");
            objectClassAttr.add("hostsInfo");
            ldapAttrs.put(objectClassAttr);
        }
        LdapHostEntry entry = (LdapHostEntry) obj;
        ldapAttrs.put("cn", entry.getName());
        ldapAttrs.put("dhcpHWAddress", "ethernet " + entry.getDhcpHWAddress());
        // Writes a single dhcpStatements value, replacing any other statements already in the set.
        ldapAttrs.put("dhcpStatements", "fixed-address " + entry.getDhcpIPAddress());
        // isAllowNat returns a Boolean, so booleanValue unboxes it into the "TRUE"/"FALSE" text
        // the object factory checks.
        ldapAttrs.put("allowNat", entry.isAllowNat().booleanValue() ? "TRUE" : "FALSE");
        ldapAttrs.put("allowProxy", entry.isAllowProxy().booleanValue() ? "TRUE" : "FALSE");
        ldapAttrs.put("forceProxy", entry.isForceProxy().booleanValue() ? "TRUE" : "FALSE");
        // An empty comment removes the attribute instead of storing "", and the object factory
        // turns the missing attribute back into "".
        if (!entry.getComment().equals("")) {
            ldapAttrs.put("comment", entry.getComment());
        } else {
            ldapAttrs.remove("comment");
        }
        // The null object in the Result means only the attributes are stored.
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
