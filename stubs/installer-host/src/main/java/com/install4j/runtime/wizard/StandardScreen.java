package com.install4j.runtime.wizard;

import com.install4j.api.context.ControlButtonType;
import com.install4j.api.screens.Screen;
import com.install4j.runtime.installer.frontend.ScreenEnvelope;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * Stand-in for the wizard screen of older installer runtimes (gone from the served 11.x runtime): the
 * envelope a screen is shown in, the screen's component above a button bar (a Box holding a panel with
 * the Back, Next and Cancel buttons). Scripts read its private btnForward field by reflection. It extends
 * 11.x's ScreenEnvelope so that the envelope the scripts look up can be one.
 */
public class StandardScreen extends ScreenEnvelope {

    private final JButton btnBack = new JButton("< Back");
    private final JButton btnForward = new JButton("Next >");
    private final JButton btnCancel = new JButton("Cancel");

    public StandardScreen(Screen screen, String id) {
        super(screen, id);
        setLayout(new BorderLayout());
        add(screen.createComponent(), BorderLayout.CENTER);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(btnBack);
        buttons.add(btnForward);
        buttons.add(btnCancel);
        Box bar = Box.createHorizontalBox();
        bar.add(Box.createHorizontalGlue());
        bar.add(buttons);
        add(bar, BorderLayout.SOUTH);
    }

    private JButton button(ControlButtonType type) {
        return type == ControlButtonType.NEXT ? btnForward : type == ControlButtonType.PREVIOUS ? btnBack : btnCancel;
    }

    @Override
    public void setControlButtonVisible(ControlButtonType type, boolean visible) {
        button(type).setVisible(visible);
    }

    @Override
    public void setControlButtonEnabled(ControlButtonType type, boolean enabled) {
        button(type).setEnabled(enabled);
    }

    @Override
    public void setControlButtonText(ControlButtonType type, String text) {
        button(type).setText(text);
    }

    @Override
    public void pressControlButton(ControlButtonType type) {
        button(type).doClick();
    }

    @Override
    public void focusControlButton(ControlButtonType type) {
        button(type).requestFocusInWindow();
    }
}
