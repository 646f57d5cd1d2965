/*
 * Caches audio while caching is on and forwards the cached chunks to a callback once feeding is
 * on. cacheAudio queues a chunk only when cacheEnabled is set, then always runs flushCache, which
 * passes each chunk from byteCache.lock() to the callback when needFeed is set. A SPEECH_TRUNCATED
 * signal error switches caching off and feeding on, so later calls forward what was cached; any
 * other error clears both flags, the key and the queue. cacheLength is a separate counter changed
 * only by its increment and reset methods.
 */
package com.quavador.vad2;

import android.text.TextUtils;

import java.util.List;

import org.json.JSONObject;

import com.quavador.audio2.ByteQueue;
import com.quavador.bus2.BusLog;
import com.quavador.common.LogTags;

public class VadCache {

  public static final String TAG = LogTags.vadTag("VadSignalError");
  public boolean needFeed;
  public boolean cacheEnabled;
  public String cacheKey = "";
  public long cacheLength = 0L;
  public ByteQueue byteCache = new ByteQueue(32000); // byte cache
  public ByteCallback cloud;

  public VadCache(ByteCallback cloud) {
    this.cloud = cloud;
  }

  public void setNeedFeed(boolean needFeed) {
    BusLog.debugArgs(TAG, "updateNeedCache", "mNeedFeed", this.needFeed, "needFeed", needFeed);
    this.needFeed = needFeed;
  }

  public void incrementCacheLength(long length) {
    BusLog.verboseArgs(TAG, "incrementVadCacheLength", cacheLength, length);
    cacheLength += length;
  }


  public void resetCacheLength() {
    BusLog.debugArgs(TAG, "resetVadCacheLength", "mVadCacheLength", cacheLength);
    cacheLength = 0L;
  }

  public void clearCache() {
    BusLog.debug(TAG, "clearCache");
    cacheEnabled = false;
    needFeed = false;
    cacheKey = "";
    byteCache.clear();
  }

  public void setNeedCache(boolean needCache) {
    BusLog.debugArgs(TAG, "updateNeedCache", "mNeedCache", cacheEnabled, "needCache", needCache);
    cacheEnabled = needCache;
  }

  public void setCacheKey(String cacheKey) {
    this.cacheKey = cacheKey;
  }

  private void flushCache() {
    boolean needFeed = this.needFeed;
    BusLog.verboseArgs(TAG, "sendCache", "mNeedFeed", needFeed);
    if (needFeed) {
      List<byte[]> byteList = byteCache.lock();
      BusLog.verboseArgs(TAG, "sendCache", "byteCache size", byteList.size());
      if (byteList.size() > 0) {
        for (byte[] bytes : byteList) {
          // With no callback the chunks are not passed anywhere.
          if (cloud != null) {
            cloud.accept(bytes);
          }

        }

      }

    }
  }

  public boolean cacheAudio(byte[] bytes) {
    boolean flag;
    if (cacheEnabled) {
      byteCache.offer(bytes);
      flag = true;
    } else {
      flag = false;
    }
    // Runs even when caching is off, so a chunk that was not cached still triggers forwarding of
    // earlier cached audio.
    flushCache();
    return flag;
  }

  public long getCacheLength() {
    return cacheLength;
  }

  public void onSignalError(JSONObject msg) {
    BusLog.debug(TAG, "sys.vad_signal_error = " + msg.toString());
    // optString gives an empty string for a missing error, which takes the clear path.
    String error = msg.optString("error");
    if (TextUtils.equals("SPEECH_TRUNCATED", error)) {
      needFeed = true;
      cacheEnabled = false;
    } else {
      clearCache();
    }
  }

  interface ByteCallback {
    void accept(byte[] bytes);
  }
}
