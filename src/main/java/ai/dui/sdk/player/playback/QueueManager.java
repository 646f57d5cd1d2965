/*
 * Keeps the play queue of UriSong items and the index of the current one, and reports list and
 * song changes to an OnQueueChangedListener. Each index move goes through updateMetadata, which
 * announces the new song and, if its duration is 20 s or less, registers with MediaProvider to
 * learn the real length. When MediaProvider later reports it, the duration is written into the
 * song only if that song is still current.
 */
package ai.dui.sdk.player.playback;

import ai.dui.sdk.player.MediaProvider;
import ai.dui.sdk.player.export.UriSong;

import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Simple data provider for queues. Keeps track of a current queue and a current index in the
 * queue.
 */
public class QueueManager {
    private static final String TAG = "QueueManager";
    private static final boolean DEBUG = false;

    private MediaProvider mediaProvider;
    private OnQueueChangedListener listener;

    /**
     * Owned copy of the caller's list; getQueue exposes it read-only, but the listener receives
     * the live list.
     */
    private List<UriSong> queue;

    /**
     * Not reset by onClearQueue, so it can point past the end; getCurrentMusic then returns null.
     */
    private int currentIndex;

    private String title;

    public QueueManager(MediaProvider mediaProvider, OnQueueChangedListener listener) {
        this.mediaProvider = mediaProvider;
        this.listener = listener;
        queue = new ArrayList<>();
    }

    public int getSize() {
        return queue.size();
    }

    public List<UriSong> getQueue() {
        return Collections.unmodifiableList(queue);
    }

    public String getTitle() {
        return title;
    }

    /**
     * 设置当前播放列表，同时清空之前的播放列表
     */
    public void setCurrentQueue(String title, List<UriSong> newQueue, int index) {
        this.title = title;
        queue.clear();
        queue.addAll(newQueue);

        // The listener sees the new list before the index and current song are updated.
        if (this.listener != null)
            listener.onQueueChanged(title, queue);

        // The index is taken without a range check, and updateMetadata reads queue.get(index), so
        // it must lie inside the new list.
        currentIndex = index;
        updateMetadata();
    }

    /**
     * 当当前在播放列表完成的时候，需要去清空队列
     */
    public void onClearQueue() {
        queue.clear();
    }

    /**
     * 添加播放列表，先去掉队列中与新列表重复的歌曲。
     * 追加时加到队尾；否则去掉当前歌曲之前的部分，把新列表插到队首，并从队首开始。
     */
    public void addCurrentQueue(String title, List<UriSong> newQueue, boolean append) {
        if (title != null) this.title = title;

        // 遍历，去重
        deleteSameItemInQueue(newQueue);

        // Songs whose id matches one in the new list were just removed from the existing queue, so
        // the new copy takes their place.
        if (append) {
            queue.addAll(newQueue);
        } else {
            // Drops the songs before the current one, keeping it and the songs after it, then puts
            // the new list in front and makes its first song current. Example: [A,B,C] at index 1
            // with new [D] gives [D,B,C] at index 0.
            for (int i = 0; i < currentIndex; i++)
                queue.remove(0);
            queue.addAll(0, newQueue);

            currentIndex = 0;
            updateMetadata();
        }
        if (listener != null) listener.onQueueChanged(title, queue);
    }

    /**
     * Every item of the new list is checked by id against the whole queue, so the cost is the new
     * list's size times the queue's.
     */
    private void deleteSameItemInQueue(List<UriSong> newQueue) {
        if (queue.isEmpty()) return;

        for (UriSong item : newQueue) {
            for (Iterator<UriSong> it = queue.iterator(); it.hasNext(); ) {
                UriSong element = it.next();
                if (TextUtils.equals(item.getId(), element.getId()))
                    it.remove();
            }
        }
    }

    public boolean skipToPrevious() {
        boolean canSkip = true;
        // No wrap: at index 0 it returns false and leaves the index.
        if (currentIndex == 0) {
            canSkip = false;
        } else {
            currentIndex--;
            updateMetadata();
        }

        Log.d(TAG, "skip to previous, " + canSkip);
        return canSkip;
    }

    public boolean skipToNext() {
        boolean canSkip = true;
        // Returns false at the last index and also when the queue is empty.
        if (currentIndex < queue.size() - 1) {
            currentIndex++;
            updateMetadata();
        } else
            canSkip = false;

        Log.d(TAG, "skip to next, " + canSkip);
        return canSkip;
    }

    /**
     * @return 如果切换了歌曲就返回true，否则返回false
     */
    public boolean skipToRandom() {
        final int old = currentIndex;
        // Picks any index in [0, size), the current one included, and the return value tells
        // whether the song changed. Example: size 4 and a random 0.6 give index 2.
        currentIndex = (int) (Math.random() * queue.size());
        updateMetadata();

        Log.d(TAG, "skip to random, " + currentIndex + ", size: " + queue.size());

        return old != currentIndex;
    }

    public boolean skipToIndex(int index) {
        if (index >= 0 && index < queue.size()) {
            // Asking for the current index counts as no move and returns false, so
            // PlaybackManager's wrap to 0 fails for a one-song queue.
            if (index == currentIndex)
                return false;

            currentIndex = index;
            updateMetadata();
            return true;
        }

        return false;
    }

    /**
     * Shuffles in place, then restarts from the first item.
     */
    public void setRandom() {
        Collections.shuffle(queue);
        if (listener != null) listener.onQueueChanged(title, queue);

        currentIndex = 0;
        updateMetadata();
    }

    public UriSong getCurrentMusic() {
        // Null when the queue is empty or the index is past its end, as after onClearQueue.
        if (currentIndex >= queue.size()) {
            return null;
        }

        return queue.get(currentIndex);
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public String getCurrentMediaId() {
        return getCurrentMusic().getId();
    }

    /**
     * The first match by id becomes current; with no match it returns false and changes nothing.
     */
    public boolean setCurrentMusic(String musicId) {
        int size = queue.size();

        for (int i = 0; i < size; i++) {
            final UriSong element = queue.get(i);

            if (TextUtils.equals(element.getId(), musicId)) {
                currentIndex = i;
                updateMetadata();
                return true;
            }
        }
        return false;
    }

    private UriSong findSongById(String mediaId) {
        for (UriSong element : queue) {
            if (TextUtils.equals(element.getId(), mediaId))
                return element;
        }

        return null;
    }

    private void updateMetadata() {
        UriSong uriSong = queue.get(currentIndex);

        if (listener != null) listener.onSongChanged(queue.get(currentIndex));
        // 时长不超过20秒时视为未获取到，等待MediaProvider通知真实时长
        if (uriSong.getDuration() <= 20 * 1000L)
            mediaProvider.missDuration(uriSong.getId(), onDurationChanged);
    }

    // 可能会有一种情况，到时间的时候，已经切歌了，所以此时需要做出判断
    private void updateMediaMetadataIfOk(String mediaId, long duration) {
        // 一定要是同一个音频
        if (TextUtils.equals(mediaId, getCurrentMediaId())) {
            UriSong uriSong = findSongById(mediaId);

            // 可能出现刚刚好是删除了正在等待parsed的音乐
            if (uriSong != null) {
                uriSong.setDuration(duration);
                if (listener != null) listener.onSongChanged(uriSong);
            }
        }
    }

    /**
     * A single shared instance, so MediaProvider's contains check keeps at most one registration
     * per id from this queue.
     */
    private final MediaProvider.OnDurationChanged onDurationChanged =
            new MediaProvider.OnDurationChanged() {
                @Override
                public void onDurationChanged(String mediaId, long duration) {
                    updateMediaMetadataIfOk(mediaId, duration);
                }
            };

    public interface OnQueueChangedListener {

        void onQueueChanged(String title, List<UriSong> newQueue);

        void onSongChanged(UriSong newSong);
    }

}
