package solvotec.datamodel;

/**
 * Utilisateur du réseau (objectClass posixAccount). Les méthodes
 * <code>describeNNPropriété</code> donnent, dans l'ordre de leur numéro, les libellés des
 * propriétés lues et écrites par <code>LdapEntryReflector</code>; la première est l'identifiant
 * (uid). Chaque modification est renseignée à la liste par <code>change()</code>.
 */
public class LdapUserEntry extends LdapEntry {

	private String name;
	private String fullName = "";
	private String uid = "";
	private String gid = "";
	private String home = "";
	private String shell = "";


	public LdapUserEntry(String name) {
		super();
		this.name = name;
	}


	public static String describe01Name() {
		return translate("user.name");
	}

	public static String describe02FullName() {
		return translate("user.full_name");
	}

	public static String describe03Uid() {
		return translate("user.uid");
	}

	public static String describe04Gid() {
		return translate("user.gid");
	}

	public static String describe05Home() {
		return translate("user.home");
	}

	public static String describe06Shell() {
		return translate("user.shell");
	}


	public String getName() {
		return name;
	}

	public String getFullName() {
		return fullName;
	}

	public void setFullName(String fullName) throws EntryListException {
		this.fullName = fullName;
		change();
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) throws EntryListException {
		this.uid = uid;
		change();
	}

	public String getGid() {
		return gid;
	}

	public void setGid(String gid) throws EntryListException {
		this.gid = gid;
		change();
	}

	public String getHome() {
		return home;
	}

	public void setHome(String home) throws EntryListException {
		this.home = home;
		change();
	}

	public String getShell() {
		return shell;
	}

	public void setShell(String shell) throws EntryListException {
		this.shell = shell;
		change();
	}

	public String toString() {
		return name;
	}
}
