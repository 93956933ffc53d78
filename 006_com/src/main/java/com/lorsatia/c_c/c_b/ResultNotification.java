package com.lorsatia.c_c.c_b;

import java.io.File;

public class ResultNotification extends RunnerNotification {
  
  public final File result;
  
  public ResultNotification(c_n runner, File result) {
    super(runner);
    this.result = result;
  }
}
