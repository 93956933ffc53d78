/*
 * Builds an LdapHostEntry from a directory entry's attributes, reading back the encoding that
 * LdapHostStateFactory writes. The entry is accepted only when its objectClass values include all
 * three of dhcpHost, internetAccess and hostsInfo; any other entry gets null, which JNDI takes as
 * this factory declining. Prefixed values are stripped and "TRUE"/"FALSE" strings become Booleans.
 * The overload without attributes always declines.
 */
package solvotec.datamodel.persistance;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.Name;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.spi.DirObjectFactory;

import solvotec.datamodel.LdapHostEntry;

/**
 * Creates <code>LdapHostEntry</code> objects 
 * from LDAP attributes.
 */
public class LdapHostObjectFactory implements DirObjectFactory {

    /**
     * {@inheritDoc}
     */
    public Object getObjectInstance(Object obj, Name name, Context nameCtx,
            Hashtable environment, Attributes attrs) throws Exception {

        // Stays null when attrs is null, so an entry with no attributes falls into the rejection
        // below.
        Attribute objectClasses = null;

        if (attrs != null) {
            objectClasses = attrs.get("objectClass");
        }

        // All three object classes are required; an entry missing any one of them is not a host.
        if (objectClasses == null
                || !objectClasses.contains("dhcpHost")
                || !objectClasses.contains("internetAccess")
                || !objectClasses.contains("hostsInfo")) {
            return null;
        }

        // The first value of cn becomes the host's name.
        LdapHostEntry entry = new LdapHostEntry((String) attrs.get("cn").get());

        String ipAddress = "";
        Attribute dhcpStatements = attrs.get("dhcpStatements");
        for (int i = 0; i < dhcpStatements.size(); i++) {
            String statement = (String) dhcpStatements.get(i);
            if (statement.startsWith("fixed-address ")) {
                ipAddress = statement.replaceFirst("fixed-address ", "");
            }
        }
        entry.setDhcpIPAddress(ipAddress);
        // Removes the first "ethernet " occurrence, which is the prefix the state factory adds,
        // e.g. "ethernet 00:11:22:33:44:55" becomes "00:11:22:33:44:55".
        entry.setDhcpHWAddress(((String) attrs.get("dhcpHWAddress").get())
                .replaceFirst("ethernet ", ""));
        // Only the exact, case-sensitive "TRUE" gives true; "true" or any other text gives false.
        entry.setAllowNat(((String) attrs.get("allowNat").get()).equals("TRUE")
                ? new Boolean(true) : new Boolean(false));
        entry.setAllowProxy(((String) attrs.get("allowProxy").get())
                .equals("TRUE") ? new Boolean(true) : new Boolean(false));
        entry.setForceProxy(((String) attrs.get("forceProxy").get())
                .equals("TRUE") ? new Boolean(true) : new Boolean(false));
        // The comment is optional; when it is absent the entry gets "", matching the state
        // factory, which removes the attribute for an empty comment.
        if (attrs.get("comment") != null) {
            entry.setComment((String) attrs.get("comment").get());
        } else {
            entry.setComment("");
        }
        return entry;
    }

    /**
     * {@inheritDoc}
     */
    public Object getObjectInstance(Object obj, Name name, Context nameCtx,
            Hashtable environment) throws Exception {
        // Without attributes the object classes cannot be checked, so this overload never creates
        // an entry.
        return null;
    }

}
