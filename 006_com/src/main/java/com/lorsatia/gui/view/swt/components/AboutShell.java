/*
 * Builds a modeless, closable About window on a given display. The static initializer rebuilds
 * three strings: an image resource path, the text of the bottom label and a prefix for the
 * version. The constructor stacks the image, the application name, the version and that text in a
 * FormLayout column. It then packs the window to its preferred size and positions it on the
 * primary monitor. Callers reach the window only through getShell, and the window is not opened
 * here.
 */
package com.lorsatia.gui.view.swt.components;

import com.lorsatia.gui.view.swt.CocoaUIEnhancer;
import com.lorsatia.gui.view.swt.MarginConstants;
import com.lorsatia.gui.view.swt.MarginCorrectionConstants;

import java.io.InputStream;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;

/**
 * AboutShell.
 * 
 */
public class AboutShell {

  /**
   * Created once by initShell from the constructor.
   */
  private Shell shell;
  private static final String[] strings;
  
  static {
    // The strings are stored in a packed, encoded block of length-prefixed chunks
    String[] _s = new String[3];
    int count = 0;
    String packed = "";
    int packedLength = packed.length();
    char chunkLength = '#';
    int pos = -1;
    // Each pass decodes chunkLength chars starting just after the current length char, with the
    // key fixed at 93. pos then lands on the next length char, and the loop ends when that index
    // reaches the end of the packed string.
    while (true) {
      pos++;
      _s[count++] = decode(93, toChars(packed.substring(pos, pos + chunkLength)));
      if ((pos += chunkLength) >= packedLength) {
        break;
      }
      chunkLength = packed.charAt(pos);
    }
    strings = _s;
  }
  
  /**
   * AboutShell.
   * 
   * @param display the display to create the shell on
   */
  public AboutShell(Display display) {
    initShell(display);
  }
  
  private void initShell(Display display) {

    shell = new Shell(display, SWT.CLOSE | SWT.MODELESS | SWT.BORDER | SWT.TITLE);
    // Only when the platform check reports a Mac does this shell get its own menu bar; the icon is
    // set on every platform.
    if (CocoaUIEnhancer.isMac()) {
      shell.setMenuBar(MenuFactory.buildMenuBar(shell));
    }
    MenuFactory.setShellIcon(shell);
    
    // Escape closes the window. Setting detail to TRAVERSE_NONE and doit to false keeps the key
    // from also running a normal traversal.
    shell.addListener(SWT.Traverse, new Listener() {
      @Override
      public void handleEvent(Event event) {
          switch (event.detail) {
          case SWT.TRAVERSE_ESCAPE:
              shell.close();
              event.detail = SWT.TRAVERSE_NONE;
              event.doit = false;
              break;
          default:
              break;                    
          } 
      }
    });
    
    FormLayout shellLayout = new FormLayout();
    shell.setLayout(shellLayout);
    
    // Get the image
    ClassLoader classLoader = getClass().getClassLoader();
    // The path is resolved through the class loader, so it is relative to the classpath root
    // rather than to this package.
    InputStream istream = classLoader.getResourceAsStream(strings[0]);
    Image image = new Image(display, istream);
    
    Label imageLabel = new Label(shell, SWT.CENTER);
    imageLabel.setImage(image);
    
    Label titleLabel = new Label(shell, SWT.CENTER);
    titleLabel.setText(Display.getAppName());
    
    Label copyrightLabel = new Label(shell, SWT.CENTER);
    copyrightLabel.setText(strings[1]);
    
    // Make title bigger
    FontData fontData[] = titleLabel.getFont().getFontData();
    // Every FontData entry is set to height 18, so the title keeps the platform's face and style
    // but grows.
    for (FontData fd : fontData) {
        fd.setHeight(18);
    }
    titleLabel.setFont(new Font(display, fontData));
    
    Label versionLabel = new Label(shell, SWT.CENTER);
    versionLabel.setText(strings[2] + Display.getAppVersion());
    
    FormData imageLabelData = new FormData();
    imageLabelData.top = new FormAttachment(0,
        MarginConstants.small.y);
    imageLabelData.left = new FormAttachment(0,
        MarginConstants.small.x);
    imageLabelData.right = new FormAttachment(100,
        -MarginConstants.small.x);
    imageLabel.setLayoutData(imageLabelData);
    
    FormData titleData = new FormData();
    titleData.top = new FormAttachment(imageLabel,
        MarginCorrectionConstants.LABEL.calculateTopOffset(0));
    titleData.left = new FormAttachment(0,
        MarginCorrectionConstants.LABEL.calculateLeftOffset(MarginConstants.large.x));
    titleData.right = new FormAttachment(100,
        MarginCorrectionConstants.LABEL.calculateRightOffset(-MarginConstants.large.x));
    titleLabel.setLayoutData(titleData);
    
    FormData versionLabelData = new FormData();
    versionLabelData.top = new FormAttachment(titleLabel,
        MarginCorrectionConstants.LABEL.calculateTopOffset(MarginConstants.large.y));
    versionLabelData.left = new FormAttachment(0,
        MarginCorrectionConstants.LABEL.calculateLeftOffset(MarginConstants.large.x));
    versionLabelData.right = new FormAttachment(100,
        MarginCorrectionConstants.LABEL.calculateLeftOffset(-MarginConstants.large.x));
    versionLabel.setLayoutData(versionLabelData);
    
    FormData copyrightData = new FormData();
    copyrightData.top = new FormAttachment(versionLabel,
        MarginCorrectionConstants.LABEL.calculateTopOffset(MarginConstants.large.y));
    copyrightData.bottom = new FormAttachment(100,
        MarginCorrectionConstants.LABEL.calculateBottomOffset(-MarginConstants.large.y));
    copyrightData.left = new FormAttachment(0,
        MarginCorrectionConstants.LABEL.calculateLeftOffset(MarginConstants.large.x));
    copyrightData.right = new FormAttachment(100,
        MarginCorrectionConstants.LABEL.calculateRightOffset(-MarginConstants.large.x));
    copyrightLabel.setLayoutData(copyrightData);
    
    // Centering reads the shell's bounds, so pack must run first or the window's size would not
    // yet be set.
    shell.pack(); // pack layout then set location
    
    // Center on Main Monitor...
    Rectangle mainMonitorBounds = display.getPrimaryMonitor().getBounds();
    Rectangle shellBounds = shell.getBounds();
    // Example: a monitor at x 0 and width 1920 with a shell 400 wide gives x = (1920 - 400) / 2 =
    // 760.
    int x = mainMonitorBounds.x + (mainMonitorBounds.width - shellBounds.width) / 2;
    // Dividing by 3 puts the window in the upper third. A 1080-high monitor with a shell 300 high
    // gives y = 780 / 3 = 260.
    int y = mainMonitorBounds.y + (mainMonitorBounds.height - shellBounds.height) / 3;
    shell.setLocation(x, y);
    
  }

  /**
   * Get shell.
   * 
   * @return shell
   */
  public Shell getShell() {
    return shell;    
  }

  private static char[] toChars(String value) {
    char[] chars = value.toCharArray();
    if (chars.length < 2) {
      // A one-char chunk gets an extra XOR with 0x89 before decode runs.
      chars[0] ^= 0x89;
    }
    return chars;
  }

  private static String decode(int key, char[] chars) {
    for (int index = 0; index < chars.length; index++) {
      int mask;
      switch (index % 7) {
        case 0:
          mask = 104;
          break;
        case 1:
          mask = 116;
          break;
        case 2:
          mask = 179;
          break;
        case 3:
          mask = 36;
          break;
        case 4:
          mask = 89;
          break;
        case 5:
          mask = 199;
          break;
        default:
          mask = 137;
          break;
      }
      // Each char is XORed with key ^ mask, where the mask depends on the position modulo 7. A
      // second pass with the same key restores the input.
      chars[index] = (char) (chars[index] ^ (key ^ mask));
    }
    return new String(chars).intern();
  }

}
