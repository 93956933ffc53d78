package org.eclipse.gef.examples.logicdesigner.edit;

import org.eclipse.gef.Request;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.e4.BaseWidget;
import org.eclipse.gef.examples.logicdesigner.model.commands.ValueCommand;

/** Edit part of a clock: while started, each "Start" request is a tick that flips its value; "Stop" sets it to 0. */
public class ClockOutputEditPart extends LogicEditPart {

	private boolean started;

	public boolean isStarted() {
		return started;
	}

	public void setStarted(boolean started) {
		this.started = started;
	}

	public Command getCommand(Request request) {
		if (BaseWidget.START_REQUEST.equals(request.getType()))
			return new ValueCommand("Clock tick", getLogicSubpart(), getLogicSubpart().getValue() == 1 ? 0 : 1);
		if (BaseWidget.STOP_REQUEST.equals(request.getType()))
			return new ValueCommand("Stop clock", getLogicSubpart(), 0);
		return super.getCommand(request);
	}
}
