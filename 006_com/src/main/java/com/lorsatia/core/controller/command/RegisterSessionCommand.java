/*
 * Command that registers a new SessionProxy with the facade each time it runs; it is the only step
 * of StartupMacroCommand.
 */
package com.lorsatia.core.controller.command;

import com.lorsatia.core.model.SessionProxy;
import com.lorsatia.gui.view.swt.components.ComparisonShell;

import org.puremvc.java.interfaces.INotification;
import org.puremvc.java.patterns.command.SimpleCommand;

public class RegisterSessionCommand extends SimpleCommand {
  
  public void execute(INotification notification) {
    boolean flag = StartupMacroCommand.flag;
    // Building the SessionProxy loads pipelines, preferences and recent files, and attaches its
    // log handler.
    facade.registerProxy(new SessionProxy());
    if (flag) {
      ComparisonShell.flag = !ComparisonShell.flag;
    }
  }
}
