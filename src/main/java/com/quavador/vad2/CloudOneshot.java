/*
 * Keeps two audio caches for cloud oneshot and hands each out once its trigger has fired. feed
 * offers every chunk to the main cache while cloud oneshot is enabled, and to the oneshot cache
 * while it is enabled or while state is active. A major, quickstart or shadow wakeup sets
 * wakeupPending and moves state to pending, which lets pollMainData return the main cache once.
 * Speech end then moves pending to active, and requestEnd plus an active state lets
 * pollOneshotData return the oneshot cache once and go back to idle.
 */
package com.quavador.vad2;

import java.util.List;

import org.json.JSONObject;

import com.quavador.audio2.ByteQueue;
import com.quavador.bus2.BusLog;
import com.quavador.common.LogTags;
import com.quavador.local.LocalKeysConfigUtil;

public class CloudOneshot {
  public static final String TAG = LogTags.vadTag("CloudOneshot");

  // oneshot
  public ByteQueue mainCache = new ByteQueue(32000);
  public ByteQueue oneshotCache = new ByteQueue(32000);
  public boolean wakeupPending = false;

  // oneshot
  public int state = 0; // 0     1-wakup.result return      2-speech.end
  public static final int STATE_IDLE = 0;
  public static final int STATE_PENDING = 1;
  public static final int STATE_ACTIVE = 2;

  public boolean endRequested = false;

  //oneshot
  public void onSpeechEnd() {
    // Only a pending wakeup advances; speech end while idle or already active changes nothing.
    if (state == STATE_PENDING) {
      state = STATE_ACTIVE;
    }
    BusLog.debug(TAG, "");
  }

  //oneshot
  public void onWakeupResult(JSONObject object) {
    String type = object.optString("type");
    BusLog.debug(TAG, "onWakeupResult = " + type);
    if (type.equals("major") || type.equals("quickstart") || type.equals("shadow")) {
      wakeupPending = true;
      state = STATE_PENDING;
    }
  }

  //oneshot
  private boolean feedOneshotBuffer(byte[] bytes) {
    // Offers when cloud oneshot is enabled or when state is active.
    if (!isCloudEnabled() && state != STATE_ACTIVE) {
      return false;
    }
    return oneshotCache.offer(bytes);
  }

  // oneshot
  private boolean feedMainBuffer(byte[] bytes) {
    if (!isCloudEnabled()) {
      return false;
    }
    return mainCache.offer(bytes);

  }


  //oneshot  feedMainBuffer and feedOneshotBuffer
  public void feed(byte[] bytes) {
    feedMainBuffer(bytes);
    feedOneshotBuffer(bytes);
  }

  // returns the main cache once after a wakeup, null otherwise
  public List<byte[]> pollMainData() {
    if (isCloudEnabled() && wakeupPending) {
      wakeupPending = false;
      return mainCache.lock();
    } else {
      return null;
    }

  }

  // returns the oneshot cache once speech has ended and an end was requested, null otherwise
  public List<byte[]> pollOneshotData() {
    if (state == STATE_ACTIVE && endRequested) {
      // Both flags are reset, so the next poll returns null until another wakeup, speech end and
      // end request have happened.
      state = STATE_IDLE;
      endRequested = false;
      return oneshotCache.lock();
    } else {
      return null;
    }
  }

  public boolean isCloudEnabled() {
    return LocalKeysConfigUtil.isCloudOneshotEnable();
  }

  // oneshot
  public void requestEnd() {
    endRequested = true;
  }


}
