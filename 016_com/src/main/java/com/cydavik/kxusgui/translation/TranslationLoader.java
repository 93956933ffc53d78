package com.cydavik.kxusgui.translation;

import java.io.File;
import java.io.FileInputStream;
import java.security.CodeSource;
import java.util.Locale;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import com.cydavik.kxusgui.util.EmptyChecks;
import nn.pp.platform.LocalizedStrings;

/**
 * Utility class for loading translated strings.
 *
 * Translations are loaded from files named after the locale that should be used.
 * They need to be located in the directory where the JAR file containing this class
 * is located, unless the property {@code KXUS_KVM_CLIENT_JAR_PATH} names another directory.
 */
public class TranslationLoader {
    private static boolean loaded = false;
    private static File baseDirectory = null;
    private static Locale locale = null;

    private TranslationLoader() {
        // Static class
    }

    /**
     * Update the locale that is set for String translations.
     *
     * @param locale A valid platform locale name, e.g. "de" or "en_US".
     */
    public static void setLocale(String locale) {
        // A null or empty name keeps the previously set locale.
        if (EmptyChecks.isEmpty(locale)) {
            // Can't set empty locale
            return;
        }

        String country = "";
        String variant = "";

        {
            // Try to get language variant
            String parts[] = locale.split("\\.");
            if (parts.length > 1) {
                locale = parts[0];
                variant = parts[1];
            }
        }
        {
            // Try to get country
            String parts[] = locale.split("_");
            if (parts.length > 1) {
                locale = parts[0];
                country = parts[1];
            }
        }
        // This only records the locale; loadTranslations must run again for it to take effect.
        TranslationLoader.locale = new Locale(locale, country, variant);
    }

    /**
     * Returns the directory the JAR file containing the given class is located in.
     *
     * @param caller The class whose location is used.
     * @return The parent directory of the code source of {@code caller} or {@code null} if an error occurred.
     */
    private static File findJarDirectory(Class<?> caller) {
        try {
            // Any failure, such as a missing code source or a location that is not a file URI, is
            // caught and yields null.
            CodeSource callerSrc = caller.getProtectionDomain().getCodeSource();
            File callerJarPath = new File(callerSrc.getLocation().toURI());

            return callerJarPath.getParentFile();
        } catch (Throwable e) {
            System.out.println("Could not determine path to load translation files from!");
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Sets the base directory for the translation files to the given {@code path}.
     *
     * @param path The base directory. This function will set {@link TranslationLoader#loaded} to {@code true}.
     */
    private static void setBaseDirectory(File path) {
        TranslationLoader.baseDirectory = path;
        // loaded becomes true even for a null path. A failed lookup is therefore not retried, and
        // later loads only warn.
        TranslationLoader.loaded = true;
    }

    /**
     * Loads translations for the current locale and sets them as the current platform language.
     *
     * @param logger A logger to use for output.
     */
    public static void loadTranslations(Logger logger) {
        Locale activeLocale = null;
        if (TranslationLoader.locale != null) {
            activeLocale = TranslationLoader.locale;
        } else {
            activeLocale = Locale.getDefault();
        }
        if (activeLocale == null) {
            return;
        }

        // The base directory is decided once, so later changes to the property are not seen. A
        // non-empty property takes precedence over the JAR's directory.
        if (!loaded) {
            // Try to find directory of the JAR file
            // This will only be used, when a custom path has not been given
            String customJarPath = System.getProperty("KXUS_KVM_CLIENT_JAR_PATH");
            if (!EmptyChecks.isEmpty(customJarPath)) {
                setBaseDirectory(new File(customJarPath));
            } else {
                File jarDirectory = findJarDirectory(TranslationLoader.class);
                setBaseDirectory(jarDirectory);
            }
        }

        // Is there at least guess at the directory to load language files from?
        if (baseDirectory == null) {
            logger.log(Level.WARNING, "Cannot load translation. Unable to determine path for language files.");
            return;
        }

        // Check if the region specific language file exists
        String languageName = activeLocale.getLanguage() + "_" + activeLocale.getCountry();
        File languageFile = new File(baseDirectory, languageName + ".properties");
        if (languageFile.exists()) {
            logger.log(Level.INFO, "Set language to " + languageName);
        } else {
            // Region specific translation file was not found, try to use the general file
            languageName = activeLocale.getLanguage();
            languageFile = new File(baseDirectory, languageName + ".properties");
            if (languageFile.exists()) {
                logger.log(Level.INFO, "Set language to " + languageName);
            } else {
                logger.log(Level.WARNING, "Could not set language to " + languageName
                        + " - language file not found.");
                return;
            }
        }

        // The language file has been found
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(languageFile);
            // If reading fails, setBundle is not reached, so the bundle set by any earlier load
            // remains.
            ResourceBundle b = new PropertyResourceBundle(fis);
            LocalizedStrings.setBundle(b);
        } catch (Exception ex) {
            logger.log(Level.SEVERE, "Could not load language resource bundle");
            ex.printStackTrace();
        } finally {
            // The stream is closed in finally on every path once opened; errors from close are
            // ignored.
            if (fis != null) {
                try {
                    fis.close();
                } catch (Exception e) {
                    // No problem
                }
            }
        }
    }
}
