/*
 * An immutable event that carries the ISLeak instance which raised it.
 */
package org.eclipse.swt.sleak.core;

public final class SLeakEvent
{
  final private ISLeak source;

  SLeakEvent(ISLeak source)
  {
    this.source = source;
  }

  public ISLeak getSource()
  {
    return source;
  }
}
