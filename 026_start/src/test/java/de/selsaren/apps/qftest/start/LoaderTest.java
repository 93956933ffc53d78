/*
 * Builds Connector.Loader instances over temporary directories and class path locations and checks
 * which loader supplies each class or resource. Each parent or delegate is a URLClassLoader with
 * no parent of its own. The first test traces class lookup across the parent, own URLs, preLoader
 * and added loaders. The second compares own URLs, an endorsed directory and the parent for
 * resources.
 */
package de.selsaren.apps.qftest.start;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.URI;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.xml.sax.SAXException;

/** The shared loader's order; no tool environment here, so the Connector built for it connects nowhere. */
class LoaderTest {
  @TempDir Path tmp;

  /**
   * Loader is an inner class, so every instance needs an enclosing Connector.
   */
  private final Connector connector = new Connector();

  private static URL url(Path p) throws Exception {
    return p.toUri().toURL();
  }

  private static URLClassLoader isolated(Path p) throws Exception {
    // A null parent gives a loader that sees only p and the bootstrap classes, so each result
    // shows which loader answered.
    return new URLClassLoader(new URL[] { url(p) }, null);
  }

  @Test
  void classesComeXmlFromParentThenOwnThenParentThenDelegates() throws Exception {
    Path own = tmp.resolve("own");
    Files.createDirectories(own.resolve("org/xml/sax"));
    // Copies the JDK's own SAXException class file out of the jrt file system, so the own URLs
    // also hold an org.xml.sax class.
    Files.copy(Path.of(URI.create("jrt:/java.xml/org/xml/sax/SAXException.class")), own.resolve("org/xml/sax/SAXException.class"));
    Path tests = Path.of(getClass().getProtectionDomain().getCodeSource().getLocation().toURI());
    Path classes = Path.of(Connector.class.getProtectionDomain().getCodeSource().getLocation().toURI());
    ClassLoader parent = isolated(tests);
    ClassLoader preLoader = isolated(tests);
    Connector.Loader loader = connector.new Loader(new URL[] { url(own), url(tests) }, parent, preLoader);

    // The XML class comes back as the JDK's, not the copy in own. The test class is defined by the
    // Loader itself even though parent also holds it. SUTWrapper is on none of the paths.
    assertSame(SAXException.class, loader.loadClass(SAXException.class.getName()));
    assertSame(loader, loader.loadClass(LoaderTest.class.getName()).getClassLoader());
    assertThrows(ClassNotFoundException.class, () -> loader.loadClass("de.selsaren.apps.qftest.start.SUTWrapper"));

    Connector.Loader bare = connector.new Loader(new URL[0], parent, preLoader);
    ClassLoader delegate = isolated(classes);
    // preLoader is added plainly and delegate is added with true. Only delegate then counts as a
    // delegate, together with parent.
    bare.addClassLoader(preLoader);
    bare.addClassLoader(delegate, true);
    assertTrue(bare.delegatesToClassLoader(parent) && bare.delegatesToClassLoader(delegate));
    assertFalse(bare.delegatesToClassLoader(preLoader));
    // With no own URLs, the test class falls through to parent.
    assertSame(parent, bare.loadClass(LoaderTest.class.getName()).getClassLoader());
    // the delegate holds the Connector, but own classes are never taken from a delegate
    assertThrows(ClassNotFoundException.class, () -> bare.loadClass(Connector.class.getName()));
    // With no parent and no preLoader, a loader added later still supplies a class.
    Connector.Loader onlyDelegate = connector.new Loader(new URL[0], null, null);
    ClassLoader junit = isolated(Path.of(Test.class.getProtectionDomain().getCodeSource().getLocation().toURI()));
    onlyDelegate.addClassLoader(junit);
    assertSame(junit, onlyDelegate.loadClass(Test.class.getName()).getClassLoader());
  }

  @Test
  void resourcesComeOwnFirstExceptEndorsed() throws Exception {
    // Only the second own URL lies under qftest-1.0/lib/endorsed, and the loader treats resources
    // there differently from the other own URL.
    Path own = tmp.resolve("own"), endorsed = tmp.resolve("qftest-1.0/lib/endorsed"), theirs = tmp.resolve("theirs");
    for (Path p : new Path[] { own, endorsed, theirs.resolve("de/selsaren") }) {
      Files.createDirectories(p);
    }
    Files.writeString(own.resolve("a.txt"), "own");
    Files.writeString(endorsed.resolve("b.txt"), "endorsed");
    Files.writeString(theirs.resolve("a.txt"), "theirs");
    Files.writeString(theirs.resolve("b.txt"), "theirs");
    Files.writeString(theirs.resolve("c.txt"), "theirs");
    Files.writeString(theirs.resolve("de/selsaren/d.txt"), "theirs");
    Connector.Loader loader = connector.new Loader(new URL[] { url(own), url(endorsed) }, isolated(theirs), null);

    // a.txt comes from own even though parent has it, while b.txt, found among the own URLs only
    // in the endorsed directory, comes from parent. c.txt exists only in parent, and getResources
    // returns only own's copy of a.txt.
    assertEquals(url(own.resolve("a.txt")), loader.getResource("a.txt"));
    assertEquals(url(theirs.resolve("b.txt")), loader.getResource("b.txt"));
    assertEquals(url(theirs.resolve("c.txt")), loader.getResource("c.txt"));
    assertEquals(Collections.singletonList(url(own.resolve("a.txt"))), Collections.list(loader.getResources("a.txt")));
    assertEquals("own", new String(loader.getResourceAsStream("a.txt").readAllBytes()));
    // A resource under de/selsaren is not returned, even though parent holds one.
    assertNull(loader.getResourceAsStream("de/selsaren/d.txt"));
  }
}
