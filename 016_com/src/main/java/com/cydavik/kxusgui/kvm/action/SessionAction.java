package com.cydavik.kxusgui.kvm.action;

/**
 * An action of the session window that toolbar items and menu items are bound to. A check or
 * radio action keeps its checked state; an action without a body is disabled.
 */
public class SessionAction {
	private final Runnable body;
	private boolean checked = false;

	public SessionAction(Runnable body) {
		this.body = body;
	}

	public boolean isEnabled() {
		return body != null;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public void run() {
		if (body != null) {
			body.run();
		}
	}
}
