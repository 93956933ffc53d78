/*
 * Shows a ToolbarOfferScreen in an InstallerHost and checks three things: the screen stores itself
 * in the context under SCREEN_ID, its setters keep ${installer:...} references that the getters
 * resolve against context variables, and isToolbarOfferAllowed matches Util.isWindows by default,
 * while DEBUG_TOOLBAR "true" allows the offer and "no" forbids it.
 */
package com.calremex.install4j;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.install4j.api.Util;

import installerhost.InstallerHost;

import java.util.Map;

import org.junit.jupiter.api.Test;

class ToolbarOfferScreenTest {

    @Test
    void screenRegistersItselfResolvesVariablesAndOffersOnlyWhereAllowed() throws Exception {
        InstallerHost host = new InstallerHost(Map.of());
        ToolbarOfferScreen screen = new ToolbarOfferScreen();
        host.showScreen(screen);
        assertSame(screen, host.context.getVariable(ToolbarOfferScreen.SCREEN_ID));

        // With TB_VERSION set to 7, the getters return the resolved toolbar-7 and Install toolbar
        // 7, not the stored patterns.
        host.context.setVariable("TB_VERSION", "7");
        screen.setToolbarIDWindows("toolbar-${installer:TB_VERSION}");
        screen.setPrimaryCheckboxTextMacOSX("Install toolbar ${installer:TB_VERSION}");
        assertEquals("toolbar-7", screen.getToolbarIDWindows());
        assertEquals("Install toolbar 7", screen.getPrimaryCheckboxTextMacOSX());

        assertEquals(Util.isWindows(), ToolbarOfferScreen.isToolbarOfferAllowed(host.context));
        host.frame.dispose();
        assertTrue(ToolbarOfferScreen.isToolbarOfferAllowed(new InstallerHost(Map.of("DEBUG_TOOLBAR", "true")).context));
        assertFalse(ToolbarOfferScreen.isToolbarOfferAllowed(new InstallerHost(Map.of("DEBUG_TOOLBAR", "no")).context));
    }
}
