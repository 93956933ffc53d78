/*
 * Checks in one test that the framework singleton's preferences node keeps a flag and a nested
 * recent-file entry when fetched again by name, and that product, version, download URL and
 * pipelines agree with one another.
 */
package com.lorsatia.framework;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.prefs.Preferences;

import org.junit.jupiter.api.Test;

/**
 * Below the session, version and API proxies (their hidden strings keep them from loading):
 * the preferences, product, version and pipelines they hand on.
 */
class ProductTest {

  @Test
  void preferencesVersionAndApiInfo() throws Exception {
    Preferences session = Framework.INSTANCE.getPreferences("session-test");
    // The node name is placed under the fixed /com/lorsatia root.
    assertEquals("/com/lorsatia/session-test", session.absolutePath());
    session.putBoolean("accepted", true);
    Preferences recent = session.node("recent");
    recent.putInt("count", 1);
    recent.put("0", "/tmp/a.xml");
    // Flush pushes the puts to the backing store before the node is fetched again.
    session.flush();
    Preferences again = Framework.INSTANCE.getPreferences("session-test");
    assertTrue(again.getBoolean("accepted", false));
    assertEquals("/tmp/a.xml", again.node("recent").get("0", null));
    // Removing the node keeps the test's keys out of later runs.
    session.removeNode();

    Product product = Framework.INSTANCE.getProductFactory();
    Version version = product.getVersion();
    assertEquals(product.getAPIName(), version.getName());
    // The version string is the name, a space and major.minor.patch, so name N with 1, 2 and 3
    // gives N 1.2.3.
    assertEquals(version.getName() + " " + version.getMajor() + "." + version.getMinor() + "." + version.getPatch(),
        version.toString());
    assertTrue(product.getDownloadUrl().startsWith("file:"));
    assertEquals(List.of(Pipeline.XML, Pipeline.TEXT), Framework.INSTANCE.getPipelines());
    assertEquals(Pipeline.XML, Framework.INSTANCE.getDefaultPipeline());
    assertTrue(Framework.INSTANCE.generatesDisplayableResult());
  }
}
