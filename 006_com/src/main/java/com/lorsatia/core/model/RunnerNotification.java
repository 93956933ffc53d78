/*
 * Base notification payload recording which runner proxy it concerns; subclasses add their own
 * data.
 */
package com.lorsatia.core.model;

public class RunnerNotification {
  
  public final AbstractRunnerProxy runner;
  
  public RunnerNotification(AbstractRunnerProxy runner) {
    this.runner = runner;
  }
}
