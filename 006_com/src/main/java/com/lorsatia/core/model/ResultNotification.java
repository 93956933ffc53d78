/*
 * Runner notification that also carries a result file for the given runner.
 */
package com.lorsatia.core.model;

import java.io.File;

public class ResultNotification extends RunnerNotification {
  
  public final File result;
  
  public ResultNotification(AbstractRunnerProxy runner, File result) {
    super(runner);
    this.result = result;
  }
}
