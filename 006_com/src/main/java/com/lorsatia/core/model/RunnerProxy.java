package com.lorsatia.core.model;

import com.lorsatia.framework.progress.LoggingProgressListener;
import com.lorsatia.gui.view.swt.components.ComparisonShell;

import java.io.File;
import java.io.IOException;
import java.util.logging.Logger;

import org.xml.sax.InputSource;

/**
 * Proxy for the Runner Class that performs the comparisons.
 *
 */
public class RunnerProxy extends AbstractRunnerProxy{
    
    
    
    private final static String[] STRINGS;

    static {
        String[] strings = new String[4];
        int index = unpack( strings, 0, "", '\u0004', 51 );
        unpack( strings, index, "", '\u0013', 209 );
        STRINGS = strings;
    }
    
    /**
     * Constructs a new Runner Proxy for the specified Pipeline and Runner.
     * @param pipeline The PipelineProxy associated with the specified Runner.
     * @param runner The Runner to associate with this Proxy.
     */
    public RunnerProxy( PipelineProxy pipeline , com.lorsatia.framework.ComparisonRunner runner ){
        super( pipeline , runner );
    }
    
    /** Returns the proxy's data: an IRunner */
    public com.lorsatia.framework.ComparisonRunner getRunner(){ return (com.lorsatia.framework.ComparisonRunner)super.runner(); }
    
    /**
     * Runs the Pipeline associated with this Runner on two sources. The data is returned in a
     * temporary file.
     *
     * @param errorStream The ErrorStream to log any errors with.
     * @param leftSource The left (first) source to run the pipeline on.
     * @param rightSource The right (second) source to run the pipeline on.
     */
    public void runSources(Logger errorStream, InputSource leftSource, InputSource rightSource)
    {
        try {
           runSourcesTo( errorStream, leftSource, rightSource, File.createTempFile(
                STRINGS[2], "" + getRunner().getPipeline().getOutputType() ));
        } catch (IOException ex){
            sendNotification(STRINGS[1], ex);
        }
    }
    
    /**
     * Runs the Pipeline associated with this Runner on two files.
     * The result for both file and folder source Outputs are returned in the
     * result File reference. Folder Outputs are files contained in the returned directory.
     *
     * @param errorStream The ErrorStream to log any errors with.
     * @param leftSource The left (first) file to run the pipeline on this can be a directory.
     * @param rightSource The right (second) file or directory to run the pipeline on.
     */
    public void runFiles(Logger errorStream, File leftSource, File rightSource)
    {
        // Add a generic notifier - listener to feed back to methods
        getRunner().addPipelineProgressListener( new RunnerProgressListener(this) );
        File result=null;
        try {
            if ( getPipeline().getOutputMode() == OutputMode.FILE ){
                result = File.createTempFile(
                    STRINGS[2], STRINGS[0]);
            }else if ( getPipeline().getOutputMode() == OutputMode.FOLDER ){
                File temp = File.createTempFile(  STRINGS[2],  STRINGS[0]);
                temp.delete();
                String tempLocPath = temp.getAbsolutePath();
                tempLocPath = tempLocPath.substring( 0 , tempLocPath.lastIndexOf(STRINGS[0]) );
                result = new File( tempLocPath + "" );
            }else{
                throw new Error( STRINGS[3] );
            }
            if ( flag ){
                throw new Error( STRINGS[3] );
            }
        } catch( java.io.IOException ex ){
            sendNotification( STRINGS[1] , new ErrorNotification(this, ex) );
            return;
        }

        final LoggingProgressListener errorListener = new LoggingProgressListener(errorStream);
        getRunner().addPipelineProgressListener( errorListener );

        /* This thread completes the job of running the Runner. */
        Runnable runIt = new FileComparisonTask(this, this, leftSource, rightSource,
                result, errorListener);
        new Thread( runIt ).start();
    }
    
    /**
     * Runs the Pipeline associated with this Runner on two sources. The data is returned in the
     * specified File reference.
     *
     * @param errorStream The ErrorStream to log any errors with.
     * @param leftSource The left (first) source to run the pipeline on.
     * @param rightSource The right (second) source to run the pipeline on.
     * @param result The File to return the result in.
     */
    public void runSourcesTo(Logger errorStream, InputSource leftSource, InputSource rightSource, File result)
    {
        boolean previousFlag = flag;
        // Add a generic notifier - listener to feed back to methods
        getRunner().addPipelineProgressListener( new RunnerProgressListener(this) );
        LoggingProgressListener errorListener = new LoggingProgressListener(errorStream);
        getRunner().addPipelineProgressListener( errorListener );
        
        /* This thread completes the job of running the Runner. */
        Runnable runIt = new StreamComparisonTask(this, this, leftSource, rightSource,
                result, errorListener);
        new Thread( runIt ).start();
        if ( ComparisonShell.flag ){
            flag = !previousFlag;
        }
    }
    
    /** Returns the proxy's data: an IRunner */
    public com.lorsatia.framework.IRunner runner(){ return getRunner(); }
    /**
     * Returns the Proxy data for the RunnerProxy, the actual Runner.
     */
    public Object getData(){ return getRunner(); }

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
            chars[0] ^= 0xf8;
        }
        return chars;
    }

    private static String decode( int key, char[] chars ){
        for( int i = 0; i < chars.length; i++ ){
            int mask;
            switch( i % 7 ){
                case 0: mask = 88; break;
                case 1: mask = 247; break;
                case 2: mask = 143; break;
                case 3: mask = 34; break;
                case 4: mask = 168; break;
                case 5: mask = 190; break;
                default: mask = 248; break;
            }
            chars[i] = (char)( chars[i] ^ ( key ^ mask ) );
        }
        return new String( chars ).intern();
    }
    
}
