package com.lorsatia.c_c.c_b;

public class RunnerNotification {
  
  public final c_n runner;
  
  public RunnerNotification(c_n runner) {
    this.runner = runner;
  }
}
