package com.calremex.install4j;

import com.install4j.runtime.util.HtmlTextPane;

import javax.swing.UIManager;

/**
 * Read-only HTML text for form components: its links fire hyperlink events, and its text can be drawn
 * larger or smaller than the installer's text font.
 */
public class CustomHtmlTextPane extends HtmlTextPane {

    public CustomHtmlTextPane() {
        super(CaretTarget.START);
    }

    /**
     * Shows the HTML with a body font fontSizeDelta points larger (or smaller, when negative) than the
     * installer's text font.
     */
    public void updateText(String html, int fontSizeDelta) {
        if (fontSizeDelta != 0) {
            int size = UIManager.getFont("TextField.font").getSize() + fontSizeDelta;
            html = html.replaceFirst("(?i)<html>", "<html><body style=\"font-size: " + size + "pt\">");
        }
        updateText(html);
    }
}
