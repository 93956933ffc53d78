/*
 * Runs the installer's named scripts against an InstallerHost and checks what they do to screens,
 * context variables and the installer log. The first test walks one context through the agreement
 * screen, install events, directory choice, progress screen, firefox lookup, toolbar offer and
 * finish screen, so later steps see variables set by earlier ones. It swaps stderr for a buffer to
 * read the log and restores it in finally. The second test checks that running the agreement
 * script twice leaves the listener count unchanged. all flattens a component tree depth first, and
 * button picks the first button with a given text from it.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.calremex.install4j.InstallUtil;
import com.install4j.api.Util;
import com.install4j.api.context.InstallerContext;
import com.install4j.runtime.beans.screens.FormScreen;
import com.install4j.runtime.beans.screens.InstallationScreen;
import com.install4j.runtime.wizard.StandardScreen;

import installerhost.InstallerHost;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class InstallerScriptsTest {

    @TempDir
    File dir;

    @Test
    void scriptsSetUpScreensAndDecideTheInstallation() throws Exception {
        // With this property the installer log is written to stderr, which is why stderr is
        // swapped for a buffer before any script runs.
        System.setProperty("install4j.logToStderr", "true");
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // Autoflush pushes each write into the buffer at once, so the contains checks below see
        // log lines written just before them.
        System.setErr(new PrintStream(log, true));
        try {
            // sys.fullName seeds the application name Demo, which the installation directory check
            // below expects as the folder name.
            InstallerHost host = new InstallerHost(Map.of("sys.fullName", "Demo"));
            InstallerContext context = host.context;

            // agreement screen: "I Agree", no Cancel, a checkbox that sets CUSTOMIZE_INSTALL
            StandardScreen agreement = host.showScreen(new FormScreen());
            host.run("I4jScript_Internal_32");
            AbstractButton customize = button(agreement, "Customize installation");
            assertTrue(button(agreement, "I Agree").getFont().isBold());
            assertFalse(button(agreement, "Cancel").isVisible());
            assertEquals(InstallUtil.WIZARD_BACKGROUND, customize.getBackground());
            // doClick runs on the event thread; each click toggles CUSTOMIZE_INSTALL, so after one
            // click script 36 gives false and 37 true, and after the second 36 gives true again.
            SwingUtilities.invokeAndWait(customize::doClick);
            assertTrue(context.getBooleanVariable("CUSTOMIZE_INSTALL"));
            assertEquals(false, host.run("I4jScript_Internal_36"));
            assertEquals(true, host.run("I4jScript_Internal_37"));
            SwingUtilities.invokeAndWait(customize::doClick);
            assertEquals(true, host.run("I4jScript_Internal_36"));

            // install events go to the installer log
            host.run("I4jScript_Internal_33");
            host.run("I4jScript_Internal_48");
            assertTrue(log.toString().contains("install event INSTALL_STARTED"), log.toString());
            assertTrue(log.toString().contains("install event INSTALL_COMPLETED"));

            // installation directory, and the writable check that forces customizing
            host.run("I4jScript_Internal_34");
            // The expected path is the same one InstallUtil.setInstallationDirectory builds: the
            // application name under the standard applications directory.
            assertEquals(new File(Util.getStandardApplicationsDirectory(), "Demo"), context.getInstallationDirectory());
            File notADirectory = new File(dir, "file");
            Files.writeString(notADirectory.toPath(), "x");
            // A path below a regular file cannot be created, so script 35 must treat it as
            // unwritable and set CUSTOMIZE_INSTALL.
            context.setInstallationDirectory(new File(notADirectory, "app"));
            host.run("I4jScript_Internal_35");
            assertTrue(context.getBooleanVariable("CUSTOMIZE_INSTALL"));
            assertEquals(Util.isMacOS(), host.run("I4jScript_Internal_46"));

            // progress screen: logo and texts above the progress display, which shows 5 %
            File logo = new File(dir, "logo.png");
            ImageIO.write(new java.awt.image.BufferedImage(12, 12, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", logo);
            // Any valid PNG works here; the progress screen scripts read the logo through this
            // context variable.
            context.setVariable("EXTF_vuze_logo_128x132.png", logo);
            StandardScreen progress = host.showScreen(new InstallationScreen());
            host.run("I4jScript_Internal_43");
            host.run("I4jScript_Internal_44");
            // After scripts 43 and 44 the progress display sits at SOUTH of a BorderLayout panel,
            // leaving the area above it for the logo and labels.
            Container panel = host.progressDisplay.getParent();
            assertEquals(BorderLayout.SOUTH, ((BorderLayout) panel.getLayout()).getConstraints(host.progressDisplay));
            List<String> texts = new ArrayList<>();
            for (Component c : all(progress, new ArrayList<>())) {
                if (c instanceof JLabel) {
                    texts.add(((JLabel) c).getText());
                }
            }
            assertTrue(texts.containsAll(List.of("Find", "Download", "Play", "Sit back and savor.")), texts.toString());
            assertEquals(5, host.progressDisplay.getPercentCompleted());

            // Firefox found on the PATH (the build puts target/test-bin first)
            File firefox = new File("target/test-bin/firefox");
            // mkdirs creates target/test-bin so the file can be written; script 49 needs only a
            // file named firefox in a folder on the PATH.
            firefox.getParentFile().mkdirs();
            Files.writeString(firefox.toPath(), "#!/bin/sh\n");
            host.run("I4jScript_Internal_49");
            assertTrue(context.getBooleanVariable("FIREFOX_INSTALLATION_FOUND"));

            // no toolbar offer on this system: no auto launch, the offer screen is skipped
            assertEquals(false, host.run("I4jScript_Internal_50"));
            // With no toolbar offer allowed, script 50 gives false, 51 gives true and 52 gives
            // false.
            assertEquals(true, host.run("I4jScript_Internal_51"));
            assertEquals(false, host.run("I4jScript_Internal_52"));

            // finish screen: pressing Finish is recorded
            StandardScreen finish = host.showScreen(new FormScreen());
            host.run("I4jScript_Internal_53");
            // The Next button carries the Finish label before it is pressed; the assertFalse
            // before the press shows that only the press sets FINISH_BUTTON_CLICKED.
            context.getWizardContext().setNextButtonText("Finish");
            assertFalse(context.getBooleanVariable("FINISH_BUTTON_CLICKED"));
            context.getWizardContext().pressNextButton();
            assertTrue(context.getBooleanVariable("FINISH_BUTTON_CLICKED"));
            assertTrue(button(finish, "Finish").getFont().isBold());
            // Disposing the host's frame keeps its window from lingering into the next test.
            host.frame.dispose();
        } finally {
            // Restoring stderr in finally keeps later tests printing normally even after a failed
            // assertion.
            System.setErr(err);
        }
    }

    @Test
    void agreementScriptRunAgainAddsNoSecondListener() throws Exception {
        InstallerHost host = new InstallerHost(Map.of("sys.fullName", "Demo"));
        StandardScreen agreement = host.showScreen(new FormScreen());
        host.run("I4jScript_Internal_32");
        // The count after the first run is the baseline; a second run must not add a listener to
        // the screen.
        int listeners = agreement.getComponentListeners().length;
        host.run("I4jScript_Internal_32");
        assertEquals(listeners, agreement.getComponentListeners().length);
        host.frame.dispose();
    }

    /**
     * Adds the component before its children, depth first, into the list it is given and returns
     * that list, so callers pass a fresh one.
     */
    static List<Component> all(Component c, List<Component> found) {
        found.add(c);
        if (c instanceof Container) {
            for (Component child : ((Container) c).getComponents()) {
                all(child, found);
            }
        }
        return found;
    }

    /**
     * Returns the first match in depth-first order; with no match the test fails with the missing
     * text in the message, and the cast holds because the filter keeps only AbstractButton.
     */
    static AbstractButton button(Container c, String text) {
        return (AbstractButton) all(c, new ArrayList<>()).stream()
                .filter(b -> b instanceof AbstractButton && text.equals(((AbstractButton) b).getText()))
                .findFirst().orElseThrow(() -> new AssertionError("no button " + text));
    }
}
