package com.lorsatia.core.model;

import com.lorsatia.framework.progress.IPipelineProgressListener;

import org.puremvc.java.patterns.proxy.Proxy;

/**
 * Class responsible for sending notifications when progress of executing runner occurs.
 *
 */
public class RunnerProgressListener extends Proxy implements IPipelineProgressListener {
    public final static String NAME;
    private final static String NOTE_NAME;
    private final static String[] STRINGS;
    private RunnerProxy runner;
    private int stage;

    static {
        String[] strings = new String[2];
        unpack( strings, 0, "", '\u0010', 81 );
        STRINGS = strings;
        NOTE_NAME = STRINGS[0];
        NAME = STRINGS[1];
    }
    
    /**
     * Constructs and returns a RunnerProgressListener
     * @param runner The runner to send notifictions on
     */
    public RunnerProgressListener( RunnerProxy runner ) {
        super( NAME , null);
        this.runner = runner;
    }
    
/**
 * Event notification.
 * 
 * @param stage - The stage (in the current pipeline) which generates an event.
 * @param level - The level at which the stage has reached.
 * @param name - The name of the document/filename currently being processed.
 *
 */
public void started( int stage, int level, String name ){
}
    
/**
 * Event notification.
 * 
 * @param stage - The stage (in the current pipeline) which generates an event.
 * @param level - The level at which the stage has reached.
 * @param name - The name of the document/filename currently being processed.
 *
 */
public void completed( int stage, int level, String name ){
    runner.sendNotification( NOTE_NAME , new RangeNotification( runner, this.stage , level ) );
}

/**
 * Notifies of the total number of stages in the current Pipeline.
 * 
 * @param stages - The number of stages.
 *
 */
public void stages( int stages ){
    this.stage = stages;
}

    /**
     * Decodes the chunks packed in a string into the table, starting at the given index.
     * Each chunk is preceded by its length, the first one excepted.
     * @return the next free index of the table
     */
    private static int unpack( String[] strings, int index, String packed, char chunk, int key ){
        int pos = -1;
        while( true ){
            pos++;
            strings[index++] = decode( key, toChars( packed.substring( pos, pos + chunk ) ) );
            if( ( pos += chunk ) >= packed.length() ){
                return index;
            }
            chunk = packed.charAt( pos );
        }
    }

    private static char[] toChars( String s ){
        char[] chars = s.toCharArray();
        if( chars.length < 2 ){
            chars[0] ^= 0xf1;
        }
        return chars;
    }

    private static String decode( int key, char[] chars ){
        for( int i = 0; i < chars.length; i++ ){
            int mask;
            switch( i % 7 ){
                case 0: mask = 216; break;
                case 1: mask = 10; break;
                case 2: mask = 139; break;
                case 3: mask = 98; break;
                case 4: mask = 185; break;
                case 5: mask = 222; break;
                default: mask = 241; break;
            }
            chars[i] = (char)( chars[i] ^ ( key ^ mask ) );
        }
        return new String( chars ).intern();
    }

}
