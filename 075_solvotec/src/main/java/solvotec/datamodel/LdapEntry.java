package solvotec.datamodel;

import java.util.ResourceBundle;

public abstract class LdapEntry extends Entry {
	
	/**
	 * Traduit un libellé à l'aide du fichier de ressources de traduction.
	 */
	protected static String translate(String label) {
		// Throws MissingResourceException when the bundle or the label key is absent.
		ResourceBundle bundle = ResourceBundle.getBundle("solvotec/datamodel/translation");
		return bundle.getString(label);
	}
	
}
