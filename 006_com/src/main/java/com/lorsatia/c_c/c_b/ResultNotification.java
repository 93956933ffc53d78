package com.lorsatia.c_c.c_b;

import java.io.File;

public class ResultNotification extends RunnerNotification {
  
  public final File result;
  
  public ResultNotification(AbstractRunnerProxy runner, File result) {
    super(runner);
    this.result = result;
  }
}
