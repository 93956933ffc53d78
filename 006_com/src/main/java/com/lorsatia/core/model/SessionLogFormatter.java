/*
 * Formats session log records as a medium-style time of day, the message after parameter
 * substitution, and any stack trace, ending each record with a newline.
 */
package com.lorsatia.core.model;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.DateFormat;
import java.util.logging.Formatter;
import java.util.logging.LogRecord;

public class SessionLogFormatter extends Formatter {
  
  final SessionProxy owner;
  
  public SessionLogFormatter(SessionProxy owner) {
    this.owner = owner;
  }
  
  @Override
  public String format(LogRecord record) {
    StringBuilder sb = new StringBuilder();
    // Only the time of day is printed, in the default locale, so records from different days look
    // alike.
    sb.append(DateFormat.getTimeInstance(DateFormat.MEDIUM).format(new java.sql.Date(record.getMillis())));
    sb.append(" ").append(formatMessage(record));
    if (null != record.getThrown()) {
      PrintWriter pw = null;
      try {
        StringWriter sw = new StringWriter();
        pw = new PrintWriter(sw);
        record.getThrown().printStackTrace(pw);
        sb.append("\n").append(sw.toString());
      } finally {
        // The writer is closed in finally and any error ignored, since the trace is already copied
        // into the builder or has failed.
        if (pw != null) {
            try {
                pw.close();
            } catch (Exception ee) {
            }
          }
      }
    }
    sb.append("\n");
    return sb.toString();
  }
}
