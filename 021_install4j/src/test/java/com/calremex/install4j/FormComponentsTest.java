/*
 * Builds the installer's form components on an InstallerHost context and checks them three ways. A
 * click on the HTML text beside a checkbox selects the box, and completing the form stores
 * Boolean.TRUE under the variable name. The console path asks a question that carries the checkbox
 * text and applies the answer. The EULA component shows an HTML license file's text in its scroll
 * pane. Swing work runs on the event thread through invokeAndWait, and the host frame is disposed
 * after each test.
 */
package com.calremex.install4j;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.install4j.api.beans.ExternalFile;
import com.install4j.api.screens.Console;

import installerhost.InstallerHost;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FormComponentsTest {

    /**
     * JUnit makes a new instance for each test method, so each test gets its own host, frame and
     * context.
     */
    InstallerHost host = new InstallerHost(Map.of());

    @TempDir
    File dir;

    @AfterEach
    void close() {
        host.frame.dispose();
    }

    /**
     * Shows the component as the frame's content pane on the event thread and waits, so layout and
     * sizes exist before a test sends events or reads text.
     */
    private void show(JComponent component) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            host.frame.setContentPane(component);
            host.frame.setVisible(true);
            host.frame.validate();
        });
    }

    @Test
    void clickOnTheCheckboxTextTogglesTheBoxAndCompletingStoresTheVariable() throws Exception {
        CheckboxWithUrlTextComponent component = new CheckboxWithUrlTextComponent();
        component.setContext(host.context);
        component.setVariableName("OFFER_ACCEPTED");
        component.setCheckboxText("I accept the <a href=\"http://localhost/terms\">terms</a>");
        JPanel panel = (JPanel) component.createCenterComponent();
        show(panel);
        // The panel's second child is taken as the HTML text pane, and the cast fails if the child
        // order changes.
        Component text = panel.getComponent(1);
        assertTrue(((CustomHtmlTextPane) text).getText().contains("terms"));
        // A synthetic single click (count 1) at (3,3) inside the text pane, dispatched on the
        // event thread and waited for before the box is checked.
        SwingUtilities.invokeAndWait(() -> text.dispatchEvent(
                new MouseEvent(text, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 3, 3, 1, false)));
        assertTrue(component.getCheckBox().isSelected());
        assertTrue(component.checkCompleted());
        assertEquals(Boolean.TRUE, host.context.getVariable("OFFER_ACCEPTED"));
    }

    @Test
    void consoleQuestionCarriesTheCheckboxText() throws Exception {
        CheckboxWithUrlTextComponent component = new CheckboxWithUrlTextComponent();
        component.setContext(host.context);
        component.setCheckboxText("Install the toolbar");
        component.createCenterComponent();
        List<Object> asked = new ArrayList<>();
        // A dynamic proxy implements Console, and each call records its first argument and answers
        // TRUE, so the test can see the question text and the box ends up selected.
        Console console = (Console) Proxy.newProxyInstance(Console.class.getClassLoader(), new Class<?>[] {Console.class},
                (proxy, method, args) -> {
                    asked.add(args[0]);
                    return Boolean.TRUE;
                });
        assertTrue(component.handleConsole(console));
        assertTrue(asked.get(0).toString().contains("Install the toolbar"), asked.toString());
        assertTrue(component.getCheckBox().isSelected());
    }

    @Test
    void eulaComponentShowsTheLicenseFile() throws Exception {
        File eula = new File(dir, "eula.html");
        Files.writeString(eula.toPath(), "<html><body><h1>License</h1><p>Use at your own risk.</p></body></html>");
        HTMLEulaComponent component = new HTMLEulaComponent();
        component.setContext(host.context);
        JScrollPane pane = (JScrollPane) component.createCenterComponent();
        show(pane);
        // The license file is set after the pane is shown, on the event thread, so the check
        // covers text loaded into a view that is already visible.
        SwingUtilities.invokeAndWait(() -> component.setLicenseFile(new ExternalFile(eula.getPath())));
        JEditorPane text = (JEditorPane) pane.getViewport().getView();
        // Reads the document's plain text without markup, so both the heading and the paragraph
        // words can be matched.
        String shown = text.getDocument().getText(0, text.getDocument().getLength());
        assertTrue(shown.contains("License") && shown.contains("Use at your own risk."), shown);
    }
}
