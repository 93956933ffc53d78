package com.lorsatia.c_c.c_b;

public class RunnerNotification {
  
  public final AbstractRunnerProxy runner;
  
  public RunnerNotification(AbstractRunnerProxy runner) {
    this.runner = runner;
  }
}
