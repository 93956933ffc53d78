package com.lorsatia.gui.controller.swt;

import com.lorsatia.core.controller.command.StartupMacroCommand;
import com.lorsatia.gui.view.swt.components.ComparisonShell;

public class SwtStartupCommand extends StartupMacroCommand {
	
	public static int startupFlag;
	
	static {
		if (startupFlag != 0) {
			startupFlag = 11;
		}
	}
	
	/**
	 * Add the SimpleCommands as SubCommands that will be executed
	 * in the order added when this 'macro' command is called. 
	 */
	@Override
	protected void initializeMacroCommand(){ 
		int flag = startupFlag;
		super.initializeMacroCommand();
		addSubCommand(SwtPrepareViewCommand::new);
		// the shell's shared flag advances the startup flag
		if (ComparisonShell.flag) {
			startupFlag = flag + 1;
		}
	}
	
}
