/*
 * Macro command whose only step creates and runs a RegisterSessionCommand.
 */
package com.lorsatia.core.controller.command;

import org.puremvc.java.patterns.command.MacroCommand;

public class StartupMacroCommand extends MacroCommand {

  public static boolean flag;
  
  static {
    if (flag) {
      flag = true;
    }
  }
  
  @Override
  protected void initializeMacroCommand() {
    // The constructor reference yields a new command instance for each run.
    addSubCommand(RegisterSessionCommand::new);
  }
}
