package com.lorsatia.core.model;

import com.lorsatia.framework.Framework;
import com.lorsatia.gui.view.swt.components.ComparisonShell;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

import org.eclipse.swt.widgets.Display;
import org.puremvc.java.patterns.proxy.Proxy;

public class SessionProxy extends Proxy {
  
  private static final String[] strings;
  public static final String NAME;
  public static final String RESULT_NOTIFICATION;

  // string constants are stored encoded and decoded once on class load
  static {
    String[] decoded = new String[6];
    int index = unpackAll("", '\u0007', 236, decoded, 0);
    unpackAll("", '\u0003', 83, decoded, index);
    strings = decoded;
    NAME = strings[5];
    RESULT_NOTIFICATION = strings[2];
  }
  
  private PipelineProxy defaultEntry;
  
  private ProductProxy productFactory;
  
  private List<String> recentFiles;
  
  private Preferences preferences;
  
  StringBuilder logBuffer = new StringBuilder();
  
  private Logger logger;
  
  public SessionProxy() {
    super(NAME);
    boolean flag = AbstractRunnerProxy.flag;
    preferences = Framework.INSTANCE.getPreferences(strings[4]);
    recentFiles = new ArrayList<String>();
    Framework framework = Framework.INSTANCE;
    List<PipelineProxy> pipelineInfo = new ArrayList<PipelineProxy>();
    com.lorsatia.framework.Pipeline defaultPipeline = framework.getDefaultPipeline();
    setup: {
      for (com.lorsatia.framework.Pipeline pipeline: framework.getPipelines()) {
        PipelineProxy entry = new PipelineProxy(pipeline);
        pipelineInfo.add(entry);
        if (flag) {
          break setup;
        }
        if (pipeline == defaultPipeline) {
          defaultEntry = entry;
        }
        if (flag) {
          ComparisonShell.flag = !ComparisonShell.flag;
        }
      }
      productFactory = new ProductProxy(framework.getProductFactory());
      logger = framework.getLogger();
    }
    Handler handler = new SessionLogHandler(this);
    handler.setLevel(Level.FINE);
    handler.setFormatter(new SessionLogFormatter(this));
    logger.addHandler(handler);
    // finally, do the INFO log message
    logger.log(Level.INFO, 
      Display.getAppName() + strings[0]);
    setData(pipelineInfo);
    loadRecentFiles();
  }
  
  public List<PipelineProxy> getPipelines() {
    return (List<PipelineProxy>)getData();
  }
  
  public PipelineProxy getDefaultEntry() {
    return defaultEntry;
  }
  
  public ProductProxy getProductFactory() {
    return productFactory;
  }
  
  public boolean getBoolean(String name) {
    return preferences.getBoolean(name, false);
  }
  
  public void setBoolean(String name, boolean value) {
    preferences.putBoolean(name, value);
  }
  
  public String getDownloadUrl() {
    return Framework.INSTANCE.getProductFactory().getDownloadUrl();
  }
  
  private void loadRecentFiles() {
    boolean flag = AbstractRunnerProxy.flag;
    recentFiles = new ArrayList<String>();
    try {
      if (preferences.nodeExists(strings[1])) {
        Preferences node = preferences.node(strings[1]);
        int count = node.getInt(strings[3], 0);
        for (int m = 0; m < count; m++) {
          String path = node.get("" + m, null);
          if (flag) {
            return;
          }
          if (path != null) {
            recentFiles.add(path);
          }
          if (flag) {
            return;
          }
        }
      }
    } catch (BackingStoreException e) {
      e.printStackTrace();
    }
  }
  
  private void saveRecentFiles() {
    boolean flag = AbstractRunnerProxy.flag;
    try {
      try {
        if (preferences.nodeExists(strings[1])) {
          preferences.node(strings[1]).removeNode();
        }
      } catch (BackingStoreException e) {
        throw e;
      }
      Preferences node = preferences.node(strings[1]);
      node.putInt(strings[3], recentFiles.size());
      for (int m = 0; m < recentFiles.size(); m++) {
        node.put("" + m, recentFiles.get(m));
        if (flag) {
          return;
        }
        if (flag) {
          return;
        }
      }
    } catch (BackingStoreException e) {
      e.printStackTrace();
    }
  }
  
  public void addRecentFile(String path) {
    boolean flag = AbstractRunnerProxy.flag;
    if (recentFiles.contains(path)) {
      recentFiles.remove(path);
    }
    recentFiles.add(0, path);
    // constrain to save 10 files only
    while (recentFiles.size() > 10) {
      recentFiles.remove(recentFiles.size() - 1);
      if (flag) {
        return;
      }
      if (flag) {
        break;
      }
    }
    saveRecentFiles();
  }
  
  public List<String> getRecentFiles() {
    return Collections.unmodifiableList(recentFiles);
  }
  
  public String getLog() {
    return logBuffer.toString();
  }
  
  public Logger getLogger() {
    return logger;
  }
  
  public boolean isDisplayableResult() {
    return Framework.INSTANCE.generatesDisplayableResult();
  }

  // splits a packed string into length-prefixed chunks, decodes each into the target array
  private static int unpackAll(String packed, char firstChunk, int key, String[] into, int index) {
    char chunk = firstChunk;
    int pos = -1;
    while (true) {
      pos++;
      into[index++] = decode(key, unpack(packed.substring(pos, pos + chunk)));
      if ((pos += chunk) >= packed.length()) {
        return index;
      }
      chunk = packed.charAt(pos);
    }
  }

  private static char[] unpack(String s) {
    char[] chars = s.toCharArray();
    if (chars.length < 2) {
      chars[0] ^= 0x3f;
    }
    return chars;
  }

  private static String decode(int key, char[] chars) {
    for (int i = 0; i < chars.length; i++) {
      int mask;
      switch (i % 7) {
        case 0:
          mask = 1;
          break;
        case 1:
          mask = 4;
          break;
        case 2:
          mask = 117;
          break;
        case 3:
          mask = 18;
          break;
        case 4:
          mask = 212;
          break;
        case 5:
          mask = 26;
          break;
        default:
          mask = 63;
          break;
      }
      chars[i] = (char) (chars[i] ^ (key ^ mask));
    }
    return new String(chars).intern();
  }
}
