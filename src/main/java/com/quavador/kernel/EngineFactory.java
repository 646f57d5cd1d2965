package com.quavador.kernel;

import com.quavador.engine.FespxWakeupEngine;
import com.quavador.engine.IncrementWakeupEngine;
import com.quavador.engine.SingleWakeupEngine;
import com.quavador.libcomm.abslite.IWakeupEngine;

/**
 * Creates the wakeup engines: single mic, multi-mic signal processing (fespx), and increment words.
 */
public class EngineFactory {

    public static IWakeupEngine createWakeupEngine() {
        return new SingleWakeupEngine();
    }

    public static IWakeupEngine createFespxEngine() {
        return new FespxWakeupEngine();
    }

    public static IWakeupEngine createIncrementEngine() {
        return new IncrementWakeupEngine();
    }
}
