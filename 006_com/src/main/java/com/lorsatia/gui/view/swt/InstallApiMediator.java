package com.lorsatia.gui.view.swt;

import com.lorsatia.core.model.SessionProxy;
import com.lorsatia.core.model.VersionProxy;
import com.lorsatia.util.FileUtils;
import com.lorsatia.gui.view.swt.components.ApiAlreadyInstalledAtLocationErrorShell;
import com.lorsatia.gui.view.swt.components.ApiInstallProgressShell;
import com.lorsatia.gui.view.swt.components.DialogShell;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.net.URI;
import java.net.URL;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.eclipse.swt.widgets.DirectoryDialog;
import org.puremvc.java.interfaces.INotification;
import org.puremvc.java.patterns.mediator.Mediator;

public class InstallApiMediator extends Mediator {
  
  public static final String NAME;
  private static final String[] strings;
  private static final String[] installStrings;
  private String installDirectory;

  final int BUFFER = 2048;

  ApiInstallProgressShell progressShell;
  
  public InstallApiMediator() {
    super(NAME, null);
  }
  
  // listNotificationInterests() called by the PureMVC framework
  public String[] listNotificationInterests() {
    return new String[] {strings[0]};
  }
  
  // handleNotification() called by the PureMVC framework
  public void handleNotification(INotification notification) {
    if (notification.getName().equals(strings[0])) {
      displayChooser();
    } else {
      System.out.println(strings[5] + notification.getName());
    }
  }

  public void displayChooser() {
    if (progressShell == null || progressShell.getShell().isDisposed()) {
      progressShell = new ApiInstallProgressShell();
    }
    DirectoryDialog dialog = new DirectoryDialog(progressShell.getShell());
    dialog.setText(strings[7]);
    dialog.setFilterPath(System.getProperty(strings[2]));
    CocoaUIEnhancer.cocoaDirectoryDialogSetPrompt(dialog, strings[3]);
    String selectedDirectory = dialog.open();
    if (selectedDirectory != null) {
      installDirectory = selectedDirectory;
      install(false);
    }
    
  }
  
  public void install(boolean overwrite) {
    if (installDirectory != null) {
      SessionProxy model = (SessionProxy) facade.retrieveProxy(strings[6]);
      VersionProxy gSettings = model.getProductFactory().getVersion();
      final String ccVersion = gSettings.getPatch();
      final String versionedSubfolder = gSettings.getMajor() + "" + gSettings.getMinor() + "" + ccVersion +
        (ccVersion.equals("") ? "" : strings[8]);
      
      final File installDir = new File(installDirectory + "" + gSettings.getFilename() + "" + versionedSubfolder);
      if (!overwrite && installDir.exists() && installDir.isDirectory() && installDir.list().length > 0) {
        new ApiAlreadyInstalledAtLocationErrorShell(this, strings[1],
            strings[9] +
            installDir.getPath() + 
            strings[4], 0);
      } else {
        progressShell.getShell().open();
        new Thread(new Runnable() {

          public void run() {
            String errorString = null;
            if (overwrite) {
              // once the progress thread is running delete the old content!
              FileUtils.deleteRecursively(installDir);
            }
            installDir.mkdirs();
            try {
              URL url = getClass().getProtectionDomain().getCodeSource().getLocation();
              if (url.getProtocol().equals(installStrings[1])) {
                URI uri = new URI(url.getPath());
                File path = new File(uri.getPath());
                File dir1 = path.getParentFile();
                File dir2 = dir1.getParentFile();
                File[] siblingFiles = dir1.listFiles();
                File apiJarFile = new File(dir2, installStrings[3]);
                for (File sibling : siblingFiles) {
                  if (!sibling.getName().equals(installStrings[2])) {
                    if (!sibling.isDirectory()) {
                      FileUtils.copy(new FileInputStream(sibling), new FileOutputStream(new File(installDir, sibling.getName())));
                    }
                  }
                }
                
                FileInputStream in = new FileInputStream(apiJarFile);
                ZipInputStream zis = new ZipInputStream(new BufferedInputStream(in));
                ZipEntry entry = null;
                
                while ((entry = zis.getNextEntry()) != null) {
                  File entryFile = new File(installDir, entry.getName());
                  if (entry.isDirectory()) {
                    entryFile.mkdirs();
                  } else {
                    byte data[] = new byte[BUFFER];
                    FileOutputStream fos = new FileOutputStream(entryFile);
                    BufferedOutputStream dest = new BufferedOutputStream(fos, BUFFER);
                    int count;
                    while((count = zis.read(data, 0, BUFFER)) != -1) {
                      dest.write(data, 0, count);
                    }
                    dest.flush();
                    dest.close();
                  }
                }
                zis.close();
              } else {
                errorString = installStrings[0];
              }
              
            } catch (Exception e) {
              errorString = DialogShell.fullStackTrace(e);
            }
            if (errorString != null) {
              progressShell.setFailure(errorString);
            } else {
              progressShell.setSuccess(installDir.getAbsolutePath());
            }
          }
          
        }).start();
      }
    }
  }

  // Decoding helpers for the mediator's string table
  private static char[] toChars(String s) {
    char[] cs = s.toCharArray();
    if(cs.length < 2) cs[0] ^= 0xc2;
    return cs;
  }
  private static String decode(int key, char[] v) {
    for (int i = 0; i < v.length; i++) {
      int mask;
      switch (i % 7) {
        case 0:
          mask = 218;
          break;
        case 1:
          mask = 93;
          break;
        case 2:
          mask = 130;
          break;
        case 3:
          mask = 236;
          break;
        case 4:
          mask = 230;
          break;
        case 5:
          mask = 21;
          break;
        default:
          mask = 194;
          break;
      }
      v[i] = (char) (v[i] ^ (key ^ mask));
    }
    return new String(v).intern();
  }

  // Decoding helpers for the install thread's string table
  private static char[] toInstallChars(String s) {
    char[] cs = s.toCharArray();
    if(cs.length < 2) cs[0] ^= 0x34;
    return cs;
  }
  private static String decodeInstall(int key, char[] v) {
    for (int i = 0; i < v.length; i++) {
      int mask;
      switch (i % 7) {
        case 0:
          mask = 64;
          break;
        case 1:
          mask = 247;
          break;
        case 2:
          mask = 11;
          break;
        case 3:
          mask = 143;
          break;
        case 4:
          mask = 187;
          break;
        case 5:
          mask = 158;
          break;
        default:
          mask = 52;
          break;
      }
      v[i] = (char) (v[i] ^ (key ^ mask));
    }
    return new String(v).intern();
  }
  
    static {
        String[] decoded = new String[11];
        int count = 0;
        String encoded = "";
        int encodedLength = "".length();
        char chunkLength = '\n';
        int position = -1;
        outer: while (true) {
            int key = 242;
            position++;
            String chunk = encoded.substring(position, position + chunkLength);
            int pass = -1;
            while (true) {
                String value = decode(key, toChars(chunk));
                switch (pass) {
                    case 0:
                        decoded[count++] = value;
                        if ((position += chunkLength) < encodedLength) {
                            chunkLength = encoded.charAt(position);
                            break;
                        }
                        strings = decoded;
                        NAME = strings[10];
                        break outer;
                    default:
                        decoded[count++] = value;
                        if ((position += chunkLength) < encodedLength) {
                            chunkLength = encoded.charAt(position);
                            continue outer;
                        }
                        encoded = "";
                        encodedLength = "".length();
                        chunkLength = '\n';
                        position = -1;
                        break;
                }
                key = 135;
                position++;
                chunk = encoded.substring(position, position + chunkLength);
                pass = 0;
            }
        }
    }

    static {
        String[] decoded = new String[4];
        int count = 0;
        String encoded = "";
        int encodedLength = "".length();
        char chunkLength = '>';
        int position = -1;
        outer: while (true) {
            int key = 154;
            position++;
            String chunk = encoded.substring(position, position + chunkLength);
            int pass = -1;
            while (true) {
                String value = decodeInstall(key, toInstallChars(chunk));
                switch (pass) {
                    case 0:
                        decoded[count++] = value;
                        if ((position += chunkLength) < encodedLength) {
                            chunkLength = encoded.charAt(position);
                            break;
                        }
                        installStrings = decoded;
                        break outer;
                    default:
                        decoded[count++] = value;
                        if ((position += chunkLength) < encodedLength) {
                            chunkLength = encoded.charAt(position);
                            continue outer;
                        }
                        encoded = "";
                        encodedLength = "".length();
                        chunkLength = '\u0007';
                        position = -1;
                        break;
                }
                key = 191;
                position++;
                chunk = encoded.substring(position, position + chunkLength);
                pass = 0;
            }
        }
    }
}
