/*
 * Wraps a framework Pipeline as a PureMVC proxy registered under NAME. It passes name, output
 * type, parameters and output mode through to the pipeline and builds runner proxies for it.
 * createRunner asks the pipeline for a new runner, attaches a logging progress listener and wraps
 * the runner in a RunnerProxy; a runner that is not a ComparisonRunner is refused with an
 * exception. NAME and that error message are decoded into STRINGS by the static initializer, which
 * runs before any constructor can use NAME.
 */
package com.lorsatia.core.model;

import com.lorsatia.framework.progress.LoggingProgressListener;

import org.puremvc.java.patterns.proxy.Proxy;

/**
 * Proxy for a pipeline obtained from the API.
 *
 */
public class PipelineProxy extends Proxy {
    public final static String NAME;
    private final static String[] STRINGS;

    static {
        String[] strings = new String[2];
        // Fills both table slots from index 0: slot 1 becomes the proxy name and slot 0 the
        // message thrown by createRunner.
        unpack( strings, 0, "", '\u001b', 24 );
        STRINGS = strings;
        NAME = STRINGS[1];
    }
    
    public PipelineProxy( com.lorsatia.framework.Pipeline pipeline ){
        super( NAME , pipeline );
    }
    
    public com.lorsatia.framework.Pipeline pipeline(){
        // getData is overridden to call this method, so the stored object must be read through
        // super.getData() to avoid endless recursion.
        return ((com.lorsatia.framework.Pipeline)super.getData());
    }
    
    public String getName(){
        return pipeline().getName();
    }
    
    public String getOutputType(){
        return pipeline().getOutputType();
    }
    
    public AbstractRunnerProxy createRunner(){
        com.lorsatia.framework.IRunner runner = pipeline().newRunnerInstance();
        // Add our progress listener
        runner.addPipelineProgressListener( new LoggingProgressListener() );
        // Also refused while AbstractRunnerProxy.flag is set, so even a ComparisonRunner then
        // leads to an IllegalArgumentException.
        if(runner instanceof com.lorsatia.framework.ComparisonRunner && !AbstractRunnerProxy.flag){
            return new RunnerProxy( this , (com.lorsatia.framework.ComparisonRunner)runner);
        }
        else
        {
            throw new IllegalArgumentException( STRINGS[0] );
        }
    }
    public com.lorsatia.core.model.parameters.ParameterListProxy getParameters(){
        // Builds a new ParameterListProxy, with new parameter proxies, on every call.
        return new com.lorsatia.core.model.parameters.ParameterListProxy( pipeline().getParameters());
    }
    
    public OutputMode getOutputMode(){
        // Maps the mode by constant name: the pipeline's mode must print as FILE or FOLDER,
        // otherwise valueOf throws IllegalArgumentException.
        return OutputMode.valueOf(pipeline().getOutputMode().toString());
    }
    
    /** Returns the proxy's data: an IPipeline */
    public Object getData(){ return pipeline(); }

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
            // Only a one-character chunk is XORed here; longer ones are returned unchanged.
            chars[0] ^= 0x4c;
        }
        return chars;
    }

    private static String decode( int key, char[] chars ){
        for( int i = 0; i < chars.length; i++ ){
            int mask;
            switch( i % 7 ){
                case 0: mask = 175; break;
                case 1: mask = 97; break;
                case 2: mask = 98; break;
                case 3: mask = 165; break;
                case 4: mask = 41; break;
                case 5: mask = 80; break;
                default: mask = 76; break;
            }
            // XOR with key ^ mask, the mask chosen by position modulo 7, so the same character
            // decodes differently at different positions.
            chars[i] = (char)( chars[i] ^ ( key ^ mask ) );
        }
        return new String( chars ).intern();
    }
}
