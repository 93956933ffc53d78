package hydraulic.conveyor.tasks.win

import javax.naming.ldap.LdapName
import javax.security.auth.x500.X500Principal

/** The MSIX packaging task; here only its helper for the publisher name. */
class WindowsMSIXTask private constructor() {
    companion object {
        /**
         * The name as Windows writes it in a package's Publisher: `CN=Name, O=Org, C=GB`, most specific part first,
         * values holding `,+=<>#;"` or outer spaces quoted with `"` doubled.
         */
        @JvmStatic
        fun formatX500NameForWindows(principal: X500Principal): String =
            LdapName(principal.getName(X500Principal.RFC2253)).rdns.reversed().joinToString(", ") { rdn ->
                val value = rdn.value.toString()
                val quoted = value.any { it in ",+=<>#;\"" } || value != value.trim()
                rdn.type + "=" + if (quoted) "\"" + value.replace("\"", "\"\"") + "\"" else value
            }
    }
}
