package java.beans;

import java.applet.AudioClip;

/**
 * Audio clip handed out by a bean applet's context: the context has no audio device, so the clip
 * is silent.
 */
class BeanAudioClip implements AudioClip {
    public void play() {
        // no op.
    }

    public void loop() {
        // no op.
    }

    public void stop() {
        // no op.
    }
}
