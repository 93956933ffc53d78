// Stand-in for the jar-in-jar loader's URL handler factory (not served by any registry):
// "rsrc:<path>" URLs resolve to resources of the given class loader; every other protocol is
// left to the JDK's own handlers (so "jar:rsrc:inner.jar!/" reads a jar nested in the class path).
package org.eclipse.jdt.internal.jarinjarloader;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.net.URLStreamHandlerFactory;

public class RsrcURLStreamHandlerFactory implements URLStreamHandlerFactory {
  private final ClassLoader classLoader;

  public RsrcURLStreamHandlerFactory(ClassLoader classLoader) {
    this.classLoader = classLoader;
  }

  @Override
  public URLStreamHandler createURLStreamHandler(String protocol) {
    if (!"rsrc".equals(protocol)) {
      return null;
    }
    return new URLStreamHandler() {
      @Override
      protected URLConnection openConnection(URL url) throws IOException {
        String path = url.getPath();
        while (path.startsWith("./") || path.startsWith("/")) {
          path = path.substring(path.startsWith("/") ? 1 : 2);
        }
        URL resource = classLoader.getResource(path);
        if (resource == null) {
          throw new IOException("resource not found: " + url);
        }
        return resource.openConnection();
      }
    };
  }
}
