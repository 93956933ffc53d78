/*
 * Form component script that hides its component on macOS and leaves it visible on every other
 * platform. The context, form environment and checkbox passed in are not used.
 */
import com.install4j.api.Util;
import com.install4j.api.context.Context;
import com.install4j.api.formcomponents.FormComponent;
import com.install4j.api.formcomponents.FormEnvironment;
import com.install4j.runtime.installer.helper.Script;

import javax.swing.JCheckBox;

public class I4jScript_Internal_40 extends Script
{

	private void eval(final Context context, FormComponent formComponent, FormEnvironment formEnvironment, JCheckBox jCheckBox) throws Exception{
		
		  if (Util.isMacOS()) {
		    formComponent.setVisible(false);
		  }
		
	}
	
	/**
	 * The four arguments are cast in the fixed order context, component, environment, checkbox; a
	 * different order fails with ClassCastException.
	 */
	protected Object evaluate(Object[] arguments) throws Exception{
		eval((Context)arguments[0], (FormComponent)arguments[1], (FormEnvironment)arguments[2], (JCheckBox)arguments[3]);
		return null;
	}

}
