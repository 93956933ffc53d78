/*
 * Passes java.util.logging records on to a ComparisonModel. Each published record is formatted
 * with this handler's formatter, appended to the model's shared log buffer, and then announced
 * with a notification sent through the model. close and flush do nothing because nothing is held
 * here. A formatter must be set before publish runs, as ComparisonModel's constructor does.
 */
package com.lorsatia.core.model;

import java.util.logging.Handler;
import java.util.logging.LogRecord;

/**
 * java.util.logging.Handler implementation to receive log messages so they can be passed along to
 * to the application.
 */
public class LogHandler extends Handler {
    final ComparisonModel owner;
    private final static String NOTIFICATION = decode(71, unmask(""));

    public LogHandler(ComparisonModel owner) {
        this.owner = owner;
    }

    @Override
    public void close() throws SecurityException {
    }

    @Override
    public void flush() {
    }

    @Override
    public void publish(LogRecord record) {
        // Appending before the notification is sent means listeners that read getLogText already
        // see this entry.
        owner.logBuffer.append(getFormatter().format(record));
        owner.sendNotification(NOTIFICATION);

    }

    private static char[] unmask(String s) {
        char[] chars = s.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x49;
        }
        return chars;
    }

    /**
     * Each char is XORed with the seed XORed with a key picked by position modulo 7, so the keys
     * repeat every seven chars.
     */
    private static String decode(int seed, char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 7) {
                case 0:
                    key = 220;
                    break;
                case 1:
                    key = 64;
                    break;
                case 2:
                    key = 151;
                    break;
                case 3:
                    key = 38;
                    break;
                case 4:
                    key = 133;
                    break;
                case 5:
                    key = 142;
                    break;
                default:
                    key = 73;
                    break;
            }
            chars[i] = (char) (chars[i] ^ (seed ^ key));
        }
        return new String(chars).intern();
    }

}
