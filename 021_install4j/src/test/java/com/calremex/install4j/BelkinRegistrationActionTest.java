/*
 * Runs the registration action against an installer host with vuze.distrib_source set and expects
 * it to succeed, then runs the class's main and checks the two lines it prints.
 */
package com.calremex.install4j;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import installerhost.InstallerHost;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Map;

import org.junit.jupiter.api.Test;

class BelkinRegistrationActionTest {

    @Test
    void registrationSucceedsWithoutARegistryOffWindows() throws Exception {
        InstallerHost host = new InstallerHost(Map.of("vuze.distrib_source", "media.belkin"));
        host.context.setVariable("sys.installationDir", "/opt/app");
        assertTrue(new BelkinRegistrationAction().execute(host.context));

        // System.out is swapped for a buffer and restored in finally, so a failing main still
        // leaves later tests printing to the real console.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            BelkinRegistrationAction.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        // WinRegistry writes nothing off Windows: both registry calls report false
        assertEquals("false\nfalse\n", printed.toString().replace("\r", ""));
    }
}
