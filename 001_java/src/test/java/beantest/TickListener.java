package beantest;

import java.util.EventListener;

/** Listener named after the "With" rule: tick takes no argument, tickWith one. */
public interface TickListener extends EventListener {
    void tick();
    void tickWith(int count);
}
