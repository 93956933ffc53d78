/*
 * Checks that TranslationLoader picks a properties file from the directory named by the
 * KXUS_KVM_CLIENT_JAR_PATH system property according to the locale, and installs it in the static
 * LocalizedStrings bundle. The test expects the full locale first, with any suffix after a dot
 * ignored, then the language alone. When neither file exists, the previous bundle is expected to
 * stay.
 */
package com.cydavik.kxusgui.translation;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.logging.Logger;

import nn.pp.platform.LocalizedStrings;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TranslationLoaderTest {
    @AfterEach
    void reset() {
        // Both the bundle and the property are global, so each is reset to keep later tests from
        // seeing them.
        LocalizedStrings.setBundle(null);
        System.clearProperty("KXUS_KVM_CLIENT_JAR_PATH");
    }

    @Test
    void translationsOfTheLocaleAreLoaded(@TempDir Path dir) throws IOException {
        Files.write(dir.resolve("de_DE.properties"), "Connection=Verbindung\n".getBytes("ISO-8859-1"));
        Files.write(dir.resolve("fr.properties"), "Connection=Connexion\n".getBytes("ISO-8859-1"));
        System.setProperty("KXUS_KVM_CLIENT_JAR_PATH", dir.toString());
        Logger logger = Logger.getLogger("test");

        TranslationLoader.setLocale("de_DE.UTF-8");
        TranslationLoader.loadTranslations(logger);
        assertEquals("Verbindung", LocalizedStrings.getString("Connection"));
        // A key missing from the file comes back as the key itself.
        assertEquals("Video", LocalizedStrings.getString("Video"));

        // no fr_CA file: the language file is used
        TranslationLoader.setLocale("fr_CA");
        TranslationLoader.loadTranslations(logger);
        assertEquals("Connexion", LocalizedStrings.getString("Connection"));

        // no file at all: the last translations stay
        TranslationLoader.setLocale("it");
        TranslationLoader.loadTranslations(logger);
        assertEquals("Connexion", LocalizedStrings.getString("Connection"));
    }
}
