package ai.dui.sdk.atia;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Audio coming from the Atia device; reports the packet loss rate (percent) of the stream.
 */
public class AudioSource {
    public interface ICallBack {
        void onPackLossRate(int lossRate);
    }

    private final CopyOnWriteArrayList<ICallBack> callBacks = new CopyOnWriteArrayList<>();

    public void registerICallBack(ICallBack callBack) {
        if (callBack != null && !callBacks.contains(callBack)) {
            callBacks.add(callBack);
        }
    }

    /** Called with the loss rate measured over the last received packets. */
    public void reportPackLossRate(int lossRate) {
        for (ICallBack callBack : callBacks) {
            callBack.onPackLossRate(lossRate);
        }
    }
}
