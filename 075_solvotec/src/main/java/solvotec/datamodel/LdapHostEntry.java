/*
 * Holds one network host's attributes as plain fields: a name fixed by the constructor and six
 * editable values that default to empty strings or Boolean.FALSE. Each setter stores the new value
 * and then calls change(), which may throw EntryListException. The static describeNN methods
 * return translated labels under "host." keys, one per property in numbered order.
 */
package solvotec.datamodel;

/**
 * Hôte du réseau (objectClass dhcpHost, internetAccess, hostsInfo). Les méthodes
 * <code>describeNNPropriété</code> donnent, dans l'ordre de leur numéro, les libellés des
 * propriétés lues et écrites par <code>LdapEntryReflector</code>; la première est l'identifiant.
 * Chaque modification est renseignée à la liste par <code>change()</code>.
 */
public class LdapHostEntry extends LdapEntry {

	/**
	 * name has no setter and is also what toString returns, so a list of hosts shows their names.
	 */
	private String name;
	private String dhcpIPAddress = "";
	private String dhcpHWAddress = "";
	/**
	 * These are Boolean objects rather than primitives, so a setter can store null and the
	 * is-getters return that object.
	 */
	private Boolean allowNat = Boolean.FALSE;
	private Boolean allowProxy = Boolean.FALSE;
	private Boolean forceProxy = Boolean.FALSE;
	private String comment = "";


	public LdapHostEntry(String name) {
		super();
		this.name = name;
	}


	public static String describe01Name() {
		return translate("host.name");
	}

	public static String describe02DhcpIPAddress() {
		return translate("host.ip_address");
	}

	public static String describe03DhcpHWAddress() {
		return translate("host.hw_address");
	}

	public static String describe04AllowNat() {
		return translate("host.allow_nat");
	}

	public static String describe05AllowProxy() {
		return translate("host.allow_proxy");
	}

	public static String describe06ForceProxy() {
		return translate("host.force_proxy");
	}

	public static String describe07Comment() {
		return translate("host.comment");
	}


	public String getName() {
		return name;
	}

	public String getDhcpIPAddress() {
		return dhcpIPAddress;
	}

	public void setDhcpIPAddress(String dhcpIPAddress) throws EntryListException {
		// The field is assigned before change() runs, so the new value is already in place then;
		// if change() throws, the assignment stays. Every setter below follows the same order.
		this.dhcpIPAddress = dhcpIPAddress;
		change();
	}

	public String getDhcpHWAddress() {
		return dhcpHWAddress;
	}

	public void setDhcpHWAddress(String dhcpHWAddress) throws EntryListException {
		this.dhcpHWAddress = dhcpHWAddress;
		change();
	}

	public Boolean isAllowNat() {
		return allowNat;
	}

	public void setAllowNat(Boolean allowNat) throws EntryListException {
		this.allowNat = allowNat;
		change();
	}

	public Boolean isAllowProxy() {
		return allowProxy;
	}

	public void setAllowProxy(Boolean allowProxy) throws EntryListException {
		this.allowProxy = allowProxy;
		change();
	}

	public Boolean isForceProxy() {
		return forceProxy;
	}

	public void setForceProxy(Boolean forceProxy) throws EntryListException {
		this.forceProxy = forceProxy;
		change();
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) throws EntryListException {
		this.comment = comment;
		change();
	}

	public String toString() {
		return name;
	}
}
