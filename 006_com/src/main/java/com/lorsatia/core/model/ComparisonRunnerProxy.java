package com.lorsatia.core.model;

import com.lorsatia.framework.progress.LoggingProgressListener;
import com.lorsatia.gui.view.swt.components.ComparisonShell;

import java.io.File;
import java.io.IOException;
import java.util.logging.Logger;

import org.xml.sax.InputSource;

public class ComparisonRunnerProxy extends RunnerProxy {
    private static final String[] STRINGS;

    // Recovers the obfuscated string constants from two packed segments.
    static {
        String[] decoded = new String[4];
        int count = 0;
        String packed = "";
        int packedLength = packed.length();
        char chunkLength = '\u0004';
        int pos = -1;
        while (true) {
            pos++;
            decoded[count++] = decode(100, unmask(packed.substring(pos, pos + chunkLength)));
            pos += chunkLength;
            if (pos >= packedLength) {
                break;
            }
            chunkLength = packed.charAt(pos);
        }
        packed = "";
        packedLength = packed.length();
        chunkLength = '\u0013';
        pos = -1;
        while (true) {
            pos++;
            decoded[count++] = decode(167, unmask(packed.substring(pos, pos + chunkLength)));
            pos += chunkLength;
            if (pos >= packedLength) {
                break;
            }
            chunkLength = packed.charAt(pos);
        }
        STRINGS = decoded;
    }

    public ComparisonRunnerProxy(PipelineProxy pipeline, com.lorsatia.framework.ComparisonRunner runner) {
        super (pipeline, runner);
    }

    public com.lorsatia.framework.ComparisonRunner getPipelineRunner () {
        return super.getRunner();
    }

    @Override
    public com.lorsatia.framework.ComparisonRunner getRunner () {
        return this.getPipelineRunner();
    }

    public void compare(final Logger logger, final InputSource beforeSource, final InputSource afterSource){

        try{
            File outputFile = File.createTempFile(STRINGS[2], ""+getPipelineRunner().getPipeline().getOutputType());
            compare(logger, beforeSource, afterSource, outputFile);
        }catch (IOException ioException){
            sendNotification(STRINGS[3], ioException);
        }

    }

    public void compare(final Logger logger, final File beforeFile, final File afterFile){
        getPipelineRunner().addPipelineProgressListener(new ProgressListenerProxy(this));
        try{
            final File outputFile ; 
            if (getPipeline().getOutputMode()== OutputMode.FILE) {
                outputFile = File.createTempFile(STRINGS[2], STRINGS[0]);
            } else if (getPipeline().getOutputMode() == OutputMode.FOLDER) {
                File temp = File.createTempFile(STRINGS[2], STRINGS[0]);
                temp.delete();
                String tmpDirLocation = temp.getAbsolutePath().substring(0, temp.getAbsolutePath().lastIndexOf(STRINGS[0]))+"";
                outputFile = new File (tmpDirLocation);
            }  else throw  new Error (STRINGS[1]);
            // all ok so far so update the GUI with the info!
            
            final LoggingProgressListener listener = new LoggingProgressListener(logger);
            getPipelineRunner().addPipelineProgressListener(listener);

            FileComparisonTask runIt = new FileComparisonTask(this, this, beforeFile, afterFile, outputFile, 
            		listener);
            Thread t = new Thread(runIt);
            t.start();
                
        }catch (IOException ioException){
            sendNotification(STRINGS[3], new ErrorNotification(this, ioException));
        }

    }

    public void compare(final Logger logger, final InputSource beforeSource, final InputSource afterSource, final File outputFile){
        getPipelineRunner().addPipelineProgressListener(new ProgressListenerProxy(this));
        
        final LoggingProgressListener listener = new LoggingProgressListener(logger);
        getPipelineRunner().addPipelineProgressListener(listener);

        StreamComparisonTask runIt = new StreamComparisonTask(this, this, beforeSource, afterSource, outputFile, listener);
            
        Thread t = new Thread(runIt);
        t.start();
        if (ComparisonShell.flag) flag=!flag;
    }

    @Override
    public Object getData() {
        return getPipelineRunner();
    }

    private static char[] unmask(String text) {
        char[] chars = text.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x28;
        }
        return chars;
    }

    private static String decode(int key, char[] chars) {
        for (int index = 0; index < chars.length; index++) {
            int mask;
            switch (index % 7) {
                case 0:
                    mask = 38;
                    break;
                case 1:
                    mask = 104;
                    break;
                case 2:
                    mask = 249;
                    break;
                case 3:
                    mask = 202;
                    break;
                case 4:
                    mask = 142;
                    break;
                case 5:
                    mask = 120;
                    break;
                default:
                    mask = 40;
                    break;
            }
            chars[index] = (char) (chars[index] ^ (key ^ mask));
        }
        return new String(chars).intern();
    }
}
