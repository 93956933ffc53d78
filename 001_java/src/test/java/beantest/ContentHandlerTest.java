/*
 * Checks that GenericImageContentHandler.getContent returns whatever the static image source
 * factory builds for the connection's URL; the factory set here stays in place after the test.
 */
package beantest;

import static org.junit.jupiter.api.Assertions.*;

import java.net.URL;

import org.junit.jupiter.api.Test;

import com.ibm.oti.www.content.image.GenericImageContentHandler;

class ContentHandlerTest {

    @Test
    void getContentReturnsTheFactorysImageSource() throws Exception {
        GenericImageContentHandler.setURLImageSourceFactory(url -> "source of " + url);
        URL url = new URL("file:/pictures/a.gif");
        assertEquals("source of file:/pictures/a.gif", new GenericImageContentHandler().getContent(url.openConnection()));
    }
}
