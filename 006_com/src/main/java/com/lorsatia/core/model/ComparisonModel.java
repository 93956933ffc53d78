package com.lorsatia.core.model;

import com.lorsatia.framework.Framework;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

import org.eclipse.swt.widgets.Display;
import org.puremvc.java.patterns.proxy.Proxy;

public class ComparisonModel extends Proxy {
    private final static String[] STRINGS;

    // the string table is packed in two parts of length-prefixed chunks, each with its own seed
    static {
        String[] decoded = new String[6];
        int count = 0;
        String packed = "";
        int packedLength = packed.length();
        char chunkLength = '\u0015';
        int seed = 181;
        int pos = -1;
        boolean secondPart = false;
        while (true) {
            pos++;
            decoded[count++] = decode(seed, unmask(packed.substring(pos, pos + chunkLength)));
            if ((pos += chunkLength) < packedLength) {
                chunkLength = packed.charAt(pos);
                continue;
            }
            if (secondPart) {
                break;
            }
            packed = "";
            packedLength = packed.length();
            chunkLength = '\u000b';
            seed = 172;
            pos = -1;
            secondPart = true;
        }
        STRINGS = decoded;
    }

    public final static String NAME = STRINGS[0];
    public final static String SECONDARY_NAME = STRINGS[3];
    StringBuilder logBuffer = new StringBuilder();
    
    private Preferences preferences = Framework.INSTANCE.getPreferences(STRINGS[2]);
    
    private List<String> recentItems;

    private PipelineProxy defaultPipelineProxy;

    private ProductProxy productFactory;

    private Logger logger;
    
    public ComparisonModel() {
        super(NAME);
        // wrap each pipeline in a proxy
        List<PipelineProxy> proxies = new ArrayList<PipelineProxy>();
        Framework framework = Framework.INSTANCE;
        com.lorsatia.framework.Pipeline defaultPipeline = framework.getDefaultPipeline();
        Iterator<com.lorsatia.framework.Pipeline> iterator = framework.getPipelines().iterator();
        while (iterator.hasNext()) {
            com.lorsatia.framework.Pipeline pipeline = iterator.next();
            PipelineProxy proxy = new PipelineProxy(pipeline);
            proxies.add(proxy);
            if (pipeline == defaultPipeline) {
                defaultPipelineProxy = proxy;
            }
        }
        productFactory = new ProductProxy(framework.getProductFactory());
        logger = framework.getLogger();        
        Handler logHandler = new LogHandler(this);
        logHandler.setLevel(Level.FINE);
        logHandler.setFormatter(new ComparisonModelLogFormatter(this));
        logger.addHandler(logHandler);
        logger.log(Level.INFO, Display.getAppName() + STRINGS[1]);
        
        setData(proxies);

        loadRecent();
    }
    

    public List<PipelineProxy> getPipelines() {
        return (List<PipelineProxy>) getData();
    }

    public PipelineProxy getDefaultPipeline() {
        return defaultPipelineProxy;
    }

    public ProductProxy getProductFactory() {
        return productFactory;
    }
    
    public boolean getPreference(String key) {
        return preferences.getBoolean(key, false);
    }
    
    public void setPreference(String key, boolean value) {
        preferences.putBoolean(key, value);
    }
    
    public String getDownloadUrl() {
        return Framework.INSTANCE.getProductFactory().getDownloadUrl();
    }
      
    
    private void loadRecent() {
        recentItems = new ArrayList<String>();
        try {
            if (preferences.nodeExists(STRINGS[5])) {
                Preferences node = preferences.node(STRINGS[5]);
                int objs = node.getInt(STRINGS[4], 0);
                for (int i = 0; i < objs; i++) {
                    String item = node.get(i + "", null);
                    if (item!= null) {
                        recentItems.add(item);
                    }
                }
            }      
        } catch (BackingStoreException e) {
            e.printStackTrace();
        }
    }
    
    private void saveRecent() {
        try {
            if (preferences.nodeExists(STRINGS[5])) {
                preferences.node(STRINGS[5]).removeNode();
            }
            Preferences node = preferences.node(STRINGS[5]);
            node.putInt(STRINGS[4], recentItems.size());
            for (int i = 0; i < recentItems.size(); i++) {
                node.put(i + "", recentItems.get(i));
            }
        } catch (BackingStoreException e) {
            e.printStackTrace();
        }
    }
        
    public void addRecent(String item) {
        if (recentItems.contains(item)) {
            recentItems.remove(item);
        }
        recentItems.add(0, item);
        while (recentItems.size() > 10) {
            recentItems.remove(recentItems.size()-1);
        }
        saveRecent();
    }
    
    public List<String> getRecentItems() {
        return Collections.unmodifiableList(recentItems);
    }
    
    public String getLogText() {
        return logBuffer.toString();
    }
    
    public Logger getLogger() {
        return logger;
    }


    public boolean isDisplayableResult() {
        return Framework.INSTANCE.generatesDisplayableResult();
    }
    
    private static char[] unmask(String s) {
        char[] chars = s.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0xc2;
        }
        return chars;
    }

    private static String decode(int seed, char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 7) {
                case 0:
                    key = 60;
                    break;
                case 1:
                    key = 172;
                    break;
                case 2:
                    key = 111;
                    break;
                case 3:
                    key = 143;
                    break;
                case 4:
                    key = 1;
                    break;
                case 5:
                    key = 23;
                    break;
                default:
                    key = 194;
                    break;
            }
            chars[i] = (char) (chars[i] ^ (seed ^ key));
        }
        return new String(chars).intern();
    }
}
