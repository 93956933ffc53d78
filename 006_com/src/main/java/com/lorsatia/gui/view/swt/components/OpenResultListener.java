/*
 * Handles selection of the control that opens a comparison result. For FOLDER output it opens the
 * file browser on the result directory, or on the result file's parent folder. Otherwise it runs
 * the supplied external program on the result's absolute path. With no program, it shows an error
 * dialog built from a string table decoded once at class load.
 */
package com.lorsatia.gui.view.swt.components;

import com.lorsatia.core.model.OutputMode;
import com.lorsatia.gui.view.swt.CocoaUIEnhancer;

import java.io.File;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.program.Program;

class OpenResultListener extends SelectionAdapter {

  final OutputMode outputMode;
  final Program externalProgram;
  final NonDisplayableComparisonSuccessShell outer;
  /**
   * Three dialog strings: index 1 is the title, and indexes 0 and 2 wrap the pipeline's output
   * type.
   */
  private static final String[] STRINGS;

  // string table, decoded once at class load from a packed segment
  static {
    String[] decoded = new String[3];
    int count = 0;
    String packed = "";
    // The first segment is 'H' (72) chars long; each later length is read from the char just
    // before its segment.
    int segmentLength = 'H';
    int pos = -1;
    while ( true ){
      // Skips the length char that precedes each segment.
      pos++;
      decoded[count++] = decode( 80, prepare( packed.substring( pos, pos + segmentLength ) ) );
      if ( ( pos += segmentLength ) >= packed.length() ){
        break;
      }
      segmentLength = packed.charAt( pos );
    }
    STRINGS = decoded;
  }
  
  OpenResultListener(NonDisplayableComparisonSuccessShell nonDisplayableComparisonSuccessShell, OutputMode outputMode, Program externalProgram) {
    this.outer = nonDisplayableComparisonSuccessShell;
    this.outputMode = outputMode;
    this.externalProgram = externalProgram;
  }
  public void widgetSelected(SelectionEvent se) {
    if ( outputMode == OutputMode.FOLDER ){
      File f = outer.owner.getResult();
      if ( !f.isDirectory() ){
        // The unchanged result is still passed as the second argument below.
        f = f.getParentFile();
      }
      CocoaUIEnhancer.openInFileBrowser( f, outer.owner.getResult() ); 
    } else if (externalProgram != null){
      externalProgram.execute(outer.owner.getResult().getAbsolutePath());
    }else{
      new DialogShell(
          outer.shell, DialogShell.Type.ERROR, 
          STRINGS[1], 
          STRINGS[0]+ outer.owner.getResultPipelineRunner().getPipeline().getOutputType() +STRINGS[2], 
          SWT.NONE);
    }
  }

  private static char[] prepare( String s ){
    char[] chars = s.toCharArray();
    // Only one-char segments get this extra XOR with 0x9d before decoding.
    if ( chars.length < 2 ){
      chars[0] ^= 0x9d;
    }
    return chars;
  }

  private static String decode( int key, char[] chars ){
    for ( int i = 0; i < chars.length; i++ ){
      int mask;
      // The mask cycles by position, so i = 8 gives 8 % 7 = 1, mask 203, and the char is XORed
      // with 80 ^ 203.
      switch ( i % 7 ){
        case 0: mask = 72; break;
        case 1: mask = 203; break;
        case 2: mask = 161; break;
        case 3: mask = 125; break;
        case 4: mask = 3; break;
        case 5: mask = 162; break;
        default: mask = 157; break;
      }
      chars[i] ^= key ^ mask;
    }
    return new String( chars ).intern();
  }
}
