/*
 * A PureMVC proxy that listens for pipeline progress and reports it through its owning
 * RunnerProxy. stages stores the stage count and started ignores its events. completed sends a
 * notification carrying a RangeNotification built from the stored stage count and the completed
 * count. If stages has not been called first, that range is built with zero stages. The proxy's
 * name and the notification name come from a string table decoded once at class load.
 */
package com.lorsatia.core.model;

import com.lorsatia.framework.progress.IPipelineProgressListener;

import org.puremvc.java.patterns.proxy.Proxy;

public class ProgressListenerProxy extends Proxy implements IPipelineProgressListener {

    private final static String[] STRINGS;

    // the string table is packed as length-prefixed chunks and decoded on class load
    static {
        String[] decoded = new String[2];
        int count = 0;
        String packed = "";
        int packedLength = packed.length();
        char chunkLength = '\u0010';
        int pos = -1;
        while (true) {
            // Moves past the length char before each chunk; starting at -1, the first chunk begins
            // at 0 and uses the preset length.
            pos++;
            decoded[count++] = decode(54, unmask(packed.substring(pos, pos + chunkLength)));
            // After a chunk, pos sits on the next chunk's length char, or past the end when no
            // chunk is left.
            if ((pos += chunkLength) >= packedLength) {
                break;
            }
            chunkLength = packed.charAt(pos);
        }
        STRINGS = decoded;
    }

    public static final String NAME = STRINGS[1];
    
    private RunnerProxy owner;
    /**
     * Zero until stages is called.
     */
    private int stages;

    public ProgressListenerProxy(RunnerProxy theOwner) {
        // Holds no data object, only the listener state in its fields.
        super(NAME, null);
        this.owner = theOwner;
    }
        
    @Override
    public void stages(int stages) {
        this.stages = stages;
    }

    @Override
    public void started(int total, int completed, String name) {
    }

    @Override
    public void completed(int total, int completed, String name) {
        // The reported range comes from the stored stage count, not from the total passed in here.
        owner.sendNotification(STRINGS[0], new RangeNotification(owner, stages, completed));
    }

    private static char[] unmask(String s) {
        char[] chars = s.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0xc3;
        }
        return chars;
    }

    private static String decode(int seed, char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 7) {
                case 0:
                    key = 52;
                    break;
                case 1:
                    key = 190;
                    break;
                case 2:
                    key = 207;
                    break;
                case 3:
                    key = 243;
                    break;
                case 4:
                    key = 177;
                    break;
                case 5:
                    key = 146;
                    break;
                default:
                    key = 195;
                    break;
            }
            // XOR with seed ^ key, where the key depends on the position modulo 7.
            chars[i] = (char) (chars[i] ^ (seed ^ key));
        }
        return new String(chars).intern();
    }

}
