package com.lorsatia.framework.progress;

import java.util.logging.Level;
import java.util.logging.Logger;

/** Progress listener that logs each stage of a run, to the given logger or the framework's own. */
public class LoggingProgressListener implements IPipelineProgressListener {

  private final Logger logger;

  public LoggingProgressListener() {
    this(com.lorsatia.framework.Framework.INSTANCE.getLogger());
  }

  public LoggingProgressListener(Logger logger) {
    this.logger = logger;
  }

  public void stages(int stages) {
    logger.log(Level.FINE, "stages: {0}", stages);
  }

  public void started(int stage, int level, String name) {
    logger.log(Level.FINE, "started {0} ({1}/{2})", new Object[] {name, level, stage});
  }

  public void completed(int stage, int level, String name) {
    logger.log(Level.FINE, "completed {0} ({1}/{2})", new Object[] {name, level, stage});
  }
}
