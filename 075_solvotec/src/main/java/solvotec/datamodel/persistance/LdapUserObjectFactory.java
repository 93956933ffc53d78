/*
 * Builds an LdapUserEntry from the attributes of any entry whose objectClass includes
 * posixAccount, and returns null otherwise, the inverse of LdapUserStateFactory. The account name
 * comes from uid and the full name from cn; uidNumber and gidNumber are kept as strings. The
 * overload without attributes always declines.
 */
package solvotec.datamodel.persistance;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.Name;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.spi.DirObjectFactory;

import solvotec.datamodel.LdapUserEntry;

/**
 * Creates <code>LdapUserEntry</code> objects from LDAP attributes.
 */
public class LdapUserObjectFactory implements DirObjectFactory {

    /**
     * {@inheritDoc}
     */
    public Object getObjectInstance(Object obj, Name name, Context nameCtx,
            Hashtable environment, Attributes attrs) throws Exception {

        LdapUserEntry user = null;
        Attribute objectClasses = null;

        if (attrs != null) {
            objectClasses = attrs.get("objectClass");
        }

        // posixAccount is the only class required; a null attribute set or missing objectClass
        // gives null.
        if (objectClasses != null && objectClasses.contains("posixAccount")) {
            user = new LdapUserEntry((String) attrs.get("uid").get());
            user.setFullName((String) attrs.get("cn").get());
            // The numeric IDs are cast straight to String, with no parsing to numbers.
            user.setUid((String) attrs.get("uidNumber").get());
            user.setGid((String) attrs.get("gidNumber").get());
            user.setHome((String) attrs.get("homeDirectory").get());
            user.setShell((String) attrs.get("loginShell").get());
        }
        return user;
    }

    /**
     * {@inheritDoc}
     */
    public Object getObjectInstance(Object obj, Name name, Context nameCtx,
            Hashtable environment) throws Exception {
        // Without attributes the object class cannot be checked, so this overload never creates a
        // user.
        return null;
    }
}
