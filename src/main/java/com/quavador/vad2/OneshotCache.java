/*
 * Holds two FIFO queues of audio chunks, each capped by total bytes, plus flags that callers set
 * and read. addMain and addOneshot drop at most one oldest chunk when the queue's total is already
 * at or over its cap, then append, so totals hover around the cap rather than staying under it.
 * reset empties the oneshot queue and clears its flags, while clearOneshot empties the main queue
 * and marks it fresh and inactive.
 */
package com.quavador.vad2;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

import com.quavador.bus2.BusLog;
import com.quavador.json.ByteArrayUtils;

public class OneshotCache {
  public static final String TAG = "if";
  public int maxMainBytes = 80000;
  public LinkedList<byte[]> mainQueue = new LinkedList<>();
  public int offset = 0;

  public boolean fresh = true;
  public boolean oneshotActive = true;
  public boolean ignoreCached = false;
  public boolean wakeupHit = false;


  public Queue<byte[]> oneshotQueue = new LinkedList<>();
  public static final int MAX_ONESHOT_BYTES = 64000;

  public boolean queueEnabled = false;

  public void reset() {
    oneshotQueue.clear();
    queueEnabled = false;
    wakeupHit = false;
    ignoreCached = false;
  }

  public boolean isWakeupHit() {
    return wakeupHit;
  }

  public void setWakeupHit(boolean wakeupHit) {
    this.wakeupHit = wakeupHit;
  }

  public boolean isFresh() {
    return fresh;
  }

  public boolean isOneshotActive() {
    return oneshotActive;
  }

  public boolean isQueueEnabled() {
    return queueEnabled;
  }

  public List<byte[]> copyMainQueue() {
    return new ArrayList<>(mainQueue);
  }

  public List<byte[]> copyOneshotQueue() {
    return new ArrayList<>(oneshotQueue);
  }

  public Queue<byte[]> getOneshotQueue() {
    return oneshotQueue;
  }

  public int getOffset() {
    return offset;
  }

  /**
   * Summed over every chunk on each call, so each add walks the whole queue.
   */
  public int mainBytes() {
    int size = 0;
    for (byte[] bytes : mainQueue) {
      size += bytes.length;
    }
    return size;
  }

  public int oneshotBytes() {
    int size = 0;
    for (byte[] bytes : oneshotQueue) {
      size += bytes.length;
    }
    return size;
  }

  /**
   * Empties only the main queue; oneshotQueue and queueEnabled are left as they are.
   */
  public void clearOneshot(int cause) {
    BusLog.info(TAG, "clear oneshot queue " + cause);
    mainQueue.clear();
    oneshotActive = false;
    fresh = true;
  }

  public void setQueueEnabled(boolean queueEnabled) {
    this.queueEnabled = queueEnabled;
  }

  public void setOneshotQueue(Queue<byte[]> oneshotQueue) {
    this.oneshotQueue = oneshotQueue;
  }

  public void setOneshotActive(boolean oneshotActive) {
    this.oneshotActive = oneshotActive;
  }

  public boolean isIgnoreCached() {
    return ignoreCached;
  }

  public void setIgnoreCached(boolean ignoreCached) {
    this.ignoreCached = ignoreCached;
  }

  // drops the oldest chunk once the size cap is reached
  public boolean addMain(byte[] bytes) {
    // Example: at 79000 bytes a 3200-byte chunk is appended with no drop, giving 82200; the next
    // add drops only the oldest chunk, however many bytes that frees.
    if (mainBytes() >= maxMainBytes) {
      mainQueue.remove();
    }
    return mainQueue.offer(bytes);
  }

  public byte[] getOffsetChunks() {
    // The helper gets a new list over the same chunk arrays, so changes to that list do not reach
    // mainQueue.
    return ByteArrayUtils.lastBytes(copyMainQueue(), offset);
  }

  public void setOffset(int offset) {
    this.offset = offset;
  }

  public boolean addOneshot(byte[] bytes) {
    if (oneshotBytes() >= MAX_ONESHOT_BYTES) {
      oneshotQueue.remove();
    }
    return oneshotQueue.offer(bytes);
  }
}
