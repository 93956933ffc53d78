/*
 * Holds a java.util.logging Level for runtime logging; of the constructor's five arguments, only
 * the level is kept and read back.
 */
package com.cydavik.kxusgui.portconfig;

import java.util.logging.Level;

/**
 * Runtime logging configuration.
 */
public final class LogConfig {

    private Level level;

    public LogConfig(boolean enabled, Level level, boolean inFullView,
            boolean inBriefView, boolean customViewMode) {
        this.level = level;
    }

    public final Level getLevel() {
        return level;
    }
}
