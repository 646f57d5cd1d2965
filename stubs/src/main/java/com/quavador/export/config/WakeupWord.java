// Stand-in for the engine SDK (DUILite): one wakeup word with its thresholds.
package com.quavador.export.config;

public class WakeupWord {
    public final String word;
    public final float threshold;
    public final float threshold2;
    public final int major;
    public final int dcheck;

    public WakeupWord(String word, float threshold, float threshold2, int major, int dcheck) {
        this.word = word;
        this.threshold = threshold;
        this.threshold2 = threshold2;
        this.major = major;
        this.dcheck = dcheck;
    }
}
