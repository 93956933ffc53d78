/*
 * Preference page with one field editor that edits the filter pattern set in the plug-in's
 * preference store under FILTER_PATTERNS.
 */
package org.eclipse.swt.sleak.plugin.preference;

import org.eclipse.jface.preference.FieldEditorPreferencePage;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.regex.tools.ui.RegexPatternSetFieldEditor;
import org.eclipse.swt.sleak.plugin.SLeakPlugin;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;

public class SLeakPreferencePage extends FieldEditorPreferencePage implements IWorkbenchPreferencePage {
	public SLeakPreferencePage() {
		super(I18N.TITLE_SLEAK_PREF_PAGE, SLeakPlugin.getPluginImage("icons/drip.gif"), FLAT);
		// Requires the plug-in to be constructed already, since getDefault returns null before
		// then.
		IPreferenceStore prefStore = SLeakPlugin.getDefault().getPreferenceStore();
		setPreferenceStore(prefStore);
	}

	public void init(IWorkbench workbench) {
	}

	public boolean isValid() {
		// Reports valid unconditionally, regardless of the field editor's own state.
		return true;
	}

	protected void createFieldEditors() {
		addField(new RegexPatternSetFieldEditor(SLeakPreferenceConstants.FILTER_PATTERNS, I18N.LBL_FILTERS, getFieldEditorParent()));
	}

}
