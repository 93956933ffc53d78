package java.beans;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.net.URL;

/**
 * Applet stub for a bean applet made by Beans.instantiate: it knows the applet's context and
 * bases, holds no parameters, and turns active when activate() is called.
 */
class BeanAppletStub implements AppletStub {
    BeanAppletStub(AppletContext context, URL codeBase, URL docBase) {
        this.context = context;
        this.codeBase = codeBase;
        this.docBase = docBase;
    }

    private AppletContext context;
    private URL codeBase;
    private URL docBase;
    private boolean active;

    void activate() {
        active = true;
    }

    public boolean isActive() {
        return active;
    }

    public URL getCodeBase() {
        return codeBase;
    }

    public URL getDocumentBase() {
        return docBase;
    }

    public String getParameter(String name) {
        return null;
    }

    public AppletContext getAppletContext() {
        return context;
    }

    public void appletResize(int width, int height) {
        // no op.
    }
}
