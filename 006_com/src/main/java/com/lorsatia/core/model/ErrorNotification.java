/*
 * Runner notification that also carries an exception for the given runner.
 */
package com.lorsatia.core.model;

public class ErrorNotification extends RunnerNotification {
  
  public final Exception error;
  
  public ErrorNotification(AbstractRunnerProxy runner, Exception error) {
    super(runner);
    this.error = error;
  }
}
