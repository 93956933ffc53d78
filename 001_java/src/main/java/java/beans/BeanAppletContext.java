/*
 * Supplies an applet context for the single applet built by Beans.instantiate, which passes it
 * into the applet's stub. Applet lookups only ever see that one applet. Audio clips and images are
 * made on request, navigation and status calls do nothing, and a keyed table holds the streams
 * managed by setStream, getStream and getStreamKeys.
 */
package java.beans;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AudioClip;
import java.awt.Image;
import java.awt.Toolkit;
import java.io.InputStream;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.NoSuchElementException;

class BeanAppletContext implements AppletContext {
    BeanAppletContext(Applet applet) {
        this.applet = applet;
    }

    private Applet applet;

    public Applet getApplet(String name) {
        // Only a null name finds the applet; any non-null name, even the applet's own, yields
        // null.
        return (name == null) ? applet : null;
    }

    public Enumeration getApplets() {
        // Yields the held applet at most once: nextElement clears current, so hasMoreElements
        // turns false and a second nextElement throws; a null applet gives an empty enumeration.
        class AppletEnumeration implements Enumeration {
            private Applet current;
            
            void setApplet(Applet a) {
                this.current = a;
            }

            public boolean hasMoreElements() {
                return (current != null) ? true : false;
            }
            
            public Object nextElement() {
                if(current == null) {
                    throw new NoSuchElementException();
                }
                Object answer = current;
                current = null;
                return answer;
            }
        }

        AppletEnumeration answer = new AppletEnumeration();
        answer.setApplet(this.applet);
        return answer;
    }

    public AudioClip getAudioClip(URL url) {
        // The URL is ignored; each call returns a new BeanAudioClip.
        return new BeanAudioClip();
    }

    public Image getImage(URL url) {
        return Toolkit.getDefaultToolkit().getImage(url);
    }

    public void	showDocument(URL url) {
        // No operation.
    }

    public void	showDocument(URL url, String target) {
        // no op.
    }

    public void	showStatus(String status) {
        // no op.
    }

    /**
     * Hashtable rejects null keys, so a null key makes the stream methods throw
     * NullPointerException.
     */
    private Hashtable streams = new Hashtable();

    public void setStream(String key, InputStream stream) {
        // A null stream removes the key.
        if (stream == null) {
            // Hashtable also refuses null values, so a null stream must be removed rather than
            // put.
            streams.remove(key);
        } else {
            streams.put(key, stream);
        }
    }

    public InputStream getStream(String key) {
        return (InputStream) streams.get(key);
    }

    public Iterator getStreamKeys() {
        // The iterator walks the live key set, so calling setStream during iteration makes it fail
        // with ConcurrentModificationException.
        return streams.keySet().iterator();
    }
}
