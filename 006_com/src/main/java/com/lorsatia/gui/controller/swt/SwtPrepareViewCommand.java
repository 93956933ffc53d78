/*
 * Registers the SWT screen and shell mediators with the facade when the startup macro runs it as a
 * sub-command. It then uses the static startup flag it shares with SwtStartupCommand to invert the
 * static flag on ComparisonShell.
 */
package com.lorsatia.gui.controller.swt;

import com.lorsatia.gui.view.swt.AboutShellMediator;
import com.lorsatia.gui.view.swt.ComparisonScreenMediator;
import com.lorsatia.gui.view.swt.HelpShellMediator;
import com.lorsatia.gui.view.swt.InstallApiMediator;
import com.lorsatia.gui.view.swt.LicenseAgreementShellMediator;
import com.lorsatia.gui.view.swt.LogViewerShellMediator;
import com.lorsatia.gui.view.swt.components.ComparisonShell;

import org.puremvc.java.interfaces.INotification;
import org.puremvc.java.patterns.command.SimpleCommand;

/**
 * This SimpleCommand registers the Mediators with the Core 'view'
 * of the model.
 */
public class SwtPrepareViewCommand extends SimpleCommand {
	public void execute(INotification notification){
		
		// register Mediators
		facade.registerMediator(new ComparisonScreenMediator());
		// The startup flag is read once here, and a nonzero value toggles ComparisonShell.flag
		// after all mediators are registered.
		int flag = SwtStartupCommand.startupFlag;
		facade.registerMediator(new AboutShellMediator());
		facade.registerMediator(new LicenseAgreementShellMediator());
		facade.registerMediator(new LogViewerShellMediator());
		facade.registerMediator(new HelpShellMediator());
		facade.registerMediator(new InstallApiMediator());
		
		// a set startup flag toggles the shell's shared flag
		if (flag != 0) {
			// Each run with a nonzero startup flag inverts the value, so two such runs restore it.
			ComparisonShell.flag = !ComparisonShell.flag;
		}
	}
	
}
