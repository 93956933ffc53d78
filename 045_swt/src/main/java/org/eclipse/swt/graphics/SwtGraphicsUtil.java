/*
 * Static graphics helpers: one builds a FontData with a fractional height, the other returns null
 * for any image.
 */
package org.eclipse.swt.graphics;

public class SwtGraphicsUtil {

    public static FontData createFontDataWithPreciseHeight(String name, float height, int style) {
        return new FontData(name, height, style);
    }
    
    public static Rectangle getGdipBound(Image img) {
      return null; // do nothing by default
    }
}
