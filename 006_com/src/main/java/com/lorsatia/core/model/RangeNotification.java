/*
 * Runner notification carrying two sizes: first holds the new size and second the old one, in
 * constructor order.
 */
package com.lorsatia.core.model;

public class RangeNotification extends RunnerNotification {
  
  public final int first;
  public final int second;
  
  public RangeNotification(AbstractRunnerProxy runner, int newSize, int oldSize) {
    super(runner);
    this.first = newSize;
    this.second = oldSize;    
  }
}
