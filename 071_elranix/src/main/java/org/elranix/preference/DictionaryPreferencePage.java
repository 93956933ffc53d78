/*
 * Preference page that lays out three editors in a grid, each bound by key to the preference
 * store: the data directory, the browser font and the wildcard query threshold.
 */
package org.elranix.preference;

import org.elranix.resource.ResourceManager;
import org.eclipse.jface.preference.DirectoryFieldEditor;
import org.eclipse.jface.preference.FieldEditorPreferencePage;
import org.eclipse.jface.preference.FontFieldEditor;
import org.eclipse.jface.preference.IntegerFieldEditor;
import org.eclipse.jface.resource.ImageDescriptor;

/**
 * Preference page for `ElraNix` application.
 */

public class DictionaryPreferencePage extends FieldEditorPreferencePage {

	public static final String NAME = "Dictionary";

	/**
	 * GRID lays each editor's label and control out in the columns of a grid.
	 */
	public DictionaryPreferencePage() {
		super(GRID);
	}

	public DictionaryPreferencePage(String title) {
		super(title, GRID);
	}

	public DictionaryPreferencePage(String title, ImageDescriptor image) {
		super(title, image, GRID);
	}

	protected void createFieldEditors() {
		ResourceManager resources = ResourceManager.getInstance();
		addField(new DirectoryFieldEditor("data.dir", resources.getString(
			"label.preferences.dataDir"), getFieldEditorParent()));
		addField(new FontFieldEditor("browser.font", resources.getString(
			"label.preferences.font"), getFieldEditorParent()));
		IntegerFieldEditor intEditor = new IntegerFieldEditor("wildcard.query.threshold",
				resources.getString("label.preferences.wildcard"), getFieldEditorParent());
		// Values below 1 are rejected; the store's default for this key is 2.
		intEditor.setValidRange(1, Integer.MAX_VALUE);
		addField(intEditor);	
	}

}
