/*
 * Holds listeners waiting for a media item's duration, keyed by media id, and notifies each of
 * them once when setMediaDuration supplies that duration. Both methods lock the instance, so the
 * listeners run while the lock is held.
 */
package ai.dui.sdk.player;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MediaProvider {
    private static final String TAG = "MediaProvider";
    private static final boolean DEBUG = false;

    /**
     * Ids with no waiting listener have no entry, and a stored list always holds at least one
     * listener.
     */
    private Map<String, List<OnDurationChanged>> onDurationChangedMap = new HashMap<>();

    //获取到时长时，通知更新
    public synchronized void missDuration(String mediaId, OnDurationChanged onDurationChanged) {
        List<OnDurationChanged> list = onDurationChangedMap.get(mediaId);
        if (list == null) {
            list = new ArrayList<>();
            list.add(onDurationChanged);
            onDurationChangedMap.put(mediaId, list);
        } else if (!list.contains(onDurationChanged)) {
            list.add(onDurationChanged);
        }
    }

    public synchronized void setMediaDuration(String mediaId, long duration) {
        // Removing the entry first means a later call for the same id finds nothing until a
        // listener registers again.
        List<OnDurationChanged> list = onDurationChangedMap.remove(mediaId);
        if (list != null) {
            for (OnDurationChanged onDurationChanged : list) {
                onDurationChanged.onDurationChanged(mediaId, duration);
            }
            list.clear();
        }
    }

    public interface OnDurationChanged {
        void onDurationChanged(String mediaId, long duration);
    }

}
