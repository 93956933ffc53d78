package com.lorsatia.gui.view.swt.components;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.program.Program;

class ResultOpenListener extends SelectionAdapter {
  final ComparisonShell owner;

  ResultOpenListener (ComparisonShell owner) {
    this.owner = owner;
  }
  
  public void widgetSelected(SelectionEvent e) {
    String outputFilePath = owner.resultPipelineRunner.getPipeline().getOutputType();
    Program p = Program.findProgram(outputFilePath);
    if(p != null) { 
      if(owner.savedResult != null ) { 
        p.execute(owner.savedResult.getAbsolutePath()); 
      } else {
        p.execute(owner.result.getAbsolutePath()); 
      }
    } else {
      new DialogShell(owner.shell, DialogShell.Type.ERROR, strings[1],
          strings[2] + owner.resultPipelineRunner.getPipeline().getOutputType() + strings[0], SWT.SHEET);
    }
  }
  private static final String[] strings;
  // each encoded chunk is preceded by its length
  static {
    String[] decoded = new String[3];
    int count = 0;
    String encoded = "";
    int length = encoded.length();
    char chunkLength = '\u0002';
    int index = -1;
    while (true) {
      index++;
      decoded[count++] = decode(51, toChars(encoded.substring(index, index + chunkLength)));
      if ((index += chunkLength) >= length) {
        break;
      }
      chunkLength = encoded.charAt(index);
    }
    strings = decoded;
  }

  private static char[] toChars(String s) {
    char[] chars = s.toCharArray();
    // single characters carry an extra mask
    if (chars.length < 2) {
      chars[0] ^= 0xbe;
    }
    return chars;
  }

  private static String decode(int key, char[] chars) {
    for (int i = 0; i < chars.length; i++) {
      int mask;
      switch (i % 7) {
        case 0: mask = 143; break;
        case 1: mask = 227; break;
        case 2: mask = 106; break;
        case 3: mask = 239; break;
        case 4: mask = 26; break;
        case 5: mask = 130; break;
        default: mask = 190; break;
      }
      chars[i] = (char) (chars[i] ^ (key ^ mask));
    }
    return new String(chars).intern();
  }
}
