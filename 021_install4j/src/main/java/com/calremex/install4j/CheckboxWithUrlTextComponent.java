/*
 * Form component that shows a checkbox beside an HTML text pane and stores the checkbox state as a
 * Boolean installer variable. createCenterComponent builds the panel and checkbox and adds the
 * text pane, and formWillActivate applies the initial value. checkCompleted copies the choice into
 * the variable, while handleConsole sets the checkbox from a console yes/no question. Clicking the
 * text or activating a link in it toggles the checkbox, so the text acts as its label. The
 * checkbox and panel fields stay null until createCenterComponent runs, so methods that touch them
 * depend on that order.
 */
package com.calremex.install4j;

import com.install4j.api.Util;
import com.install4j.api.context.UserCanceledException;
import com.install4j.api.formcomponents.FormComponent;
import com.install4j.api.screens.Console;
import com.install4j.runtime.beans.formcomponents.LeadingLabelComponent;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

public class CheckboxWithUrlTextComponent extends LeadingLabelComponent implements FormComponent {
    private String variableName = "";
    private String checkboxText = "";
    private boolean initiallySelected;
    
    private JCheckBox checkbox;
    private JPanel panel;
    
    /**
     * Read only in createCenterComponent, so it must be set before the panel is built. A hidden
     * checkbox is still created and can still be toggled through the text.
     */
    private boolean hide_checkbox = false;

    public CheckboxWithUrlTextComponent() {
        
    }

    public String getVariableName() {
        return variableName;
    }

    public void setVariableName(String variableName) {
        this.variableName = variableName;
    }

    public String getCheckboxText() {
        // Variable references in the stored text are replaced on every call, so the result follows
        // current variable values.
        return replaceVariables(checkboxText);
    }

    public void setCheckboxText(String checkboxText) {
        this.checkboxText = checkboxText;
        initPaneText();
    }

    public JCheckBox getCheckBox() {
        return checkbox;
    }

    public boolean isInitiallySelected() {
        return initiallySelected;
    }

    public void setInitiallySelected(boolean initiallySelected) {
        this.initiallySelected = initiallySelected;
    }

    public boolean isHideCheckbox() {
      return hide_checkbox;
    }

    public void setHideCheckbox(boolean hide) {
      hide_checkbox = hide;
    }

    public void formWillActivate() {
        super.formWillActivate();
        // getInitValue receives initiallySelected as the default for the variable. A true result
        // selects the checkbox, while false leaves its current state unchanged.
        Boolean v = (Boolean)getInitValue(isInitiallySelected() ? Boolean.TRUE : Boolean.FALSE, getVariableName(), Boolean.class);
        if (v) {
            checkbox.setSelected(true);
        }
    }

    public Font getFont() {
        // Delegates to the checkbox, so createCenterComponent must have run first.
        return checkbox.getFont();
    }

    public void setFont(Font font) {
        checkbox.setFont(font);
    }

    public JComponent createCenterComponent() {
        panel = new JPanel();
        // Preferred, minimum and maximum sizes are all 500 by 25 pixels, so the row keeps that
        // size whatever its content or the form width.
        Dimension d = new Dimension(500, 25);
        panel.setPreferredSize(d);
        panel.setMinimumSize(d);
        panel.setMaximumSize(d);
        FlowLayout fl = new FlowLayout(FlowLayout.LEFT);
        fl.setHgap(4);
        panel.setLayout(fl);
            
        checkbox = new JCheckBox();
        checkbox.setBorder(BorderFactory.createEmptyBorder());
        if(!hide_checkbox)
          panel.add(checkbox);
        
        initPaneText();
        return panel;
    }

    public boolean isFillCenterHorizontal() {
        return false;
    }

    public Object getConfigurationObject() {
        return this;
    }

    public Class getConfigurationObjectClass() {
        return getClass();
    }

    public boolean checkCompleted() {
        // The variable is written and registered for response files only when the checkbox is
        // enabled and visible, and either way the form may proceed.
        if (checkbox.isEnabled() && checkbox.isVisible()) {
            getContext().setVariable(getVariableName(), checkbox.isSelected() ? Boolean.TRUE : Boolean.FALSE);
            getContext().registerResponseFileVariable(getVariableName());
            return true;
        } else {
            return true;
        }
    }

    public boolean handleConsole(Console console) throws UserCanceledException {
        // The question is the label text plus the checkbox text with a question mark appended, and
        // the current selection is the default answer.
        checkbox.setSelected(console.askYesNo(getConsoleLabelText(true) + appendConditional(getCheckboxText(), "?", false), checkbox.isSelected()));
        return true;
    }
    
    private void initPaneText() {
        String checkboxTextReplaced = getCheckboxText();
        // Empty or whitespace-only text adds no pane, leaving just the checkbox.
        if (checkboxTextReplaced != null && checkboxTextReplaced.trim().length() > 0) {
            CustomHtmlTextPane ctp = new CustomHtmlTextPane();
            ctp.setBorder(BorderFactory.createEmptyBorder());
            ctp.setFocusable(false);
            // Clicking anywhere on the text flips the checkbox, the same as clicking the box
            // itself.
            ctp.addMouseListener(new java.awt.event.MouseListener() {            
                public void mouseClicked(java.awt.event.MouseEvent e) {
                   checkbox.setSelected(!checkbox.isSelected());
                }
                public void mousePressed(java.awt.event.MouseEvent e) {}
                public void mouseReleased(java.awt.event.MouseEvent e) {}
                public void mouseEntered(java.awt.event.MouseEvent e) {}
                public void mouseExited(java.awt.event.MouseEvent e) {}
            });
            ctp.addHyperlinkListener(new HyperlinkListener() {
                public void hyperlinkUpdate(HyperlinkEvent e) {
                    if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
                        checkbox.setSelected(!checkbox.isSelected());
                    }

                }
            });
            // The text is wrapped in html tags, and the second argument differs on macOS.
            ctp.updateText("<html>" + checkboxTextReplaced + "</html>", Util.isMacOS() ? -2 : 0);
            // When this runs before createCenterComponent, the pane is built but never shown.
            if(panel != null)
              panel.add(ctp);
        }
    }
}
