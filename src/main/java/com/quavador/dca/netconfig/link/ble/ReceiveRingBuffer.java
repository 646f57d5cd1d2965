/*
 * A byte FIFO over a circular array: put copies bytes in at the write position and get copies them
 * out from the read position, each wrapping to index 0 at the end. mValidSize counts the stored
 * bytes, so a full buffer and an empty one are told apart even when both positions are equal. When
 * a put does not fit, the contents are moved in order to the start of a larger array. Nothing here
 * is synchronized; BleLinkManager calls it only while holding its lock.
 */
package com.quavador.dca.netconfig.link.ble;

import android.util.Log;

import java.util.Arrays;

/**
 * 单线程读取，不涉及同步问题
 */
public class ReceiveRingBuffer {
    private static final String LOG_TAG = ReceiveRingBuffer.class.getSimpleName();
    private int mReadPosition = 0, mWritePosition = 0;
    private int mValidSize = 0;
    private byte[] mCacheBuffer;

    /**
     * 缓存初始化
     */
    public ReceiveRingBuffer(int initialSize) {
        Log.i(LOG_TAG, "ReceiveRingBuffer size: " + initialSize);
        mCacheBuffer = new byte[initialSize];
    }

    /**
     * 清空数组
     */
    public void clear() {
        Arrays.fill(mCacheBuffer, (byte)0);
        mReadPosition = mWritePosition = 0;
        mValidSize = 0;
    }

    /**
     * 读取byte数组，返回实际读取的长度
     */
    public int get(byte[] buffer, int size) {
        // The request is clamped to the stored byte count. With capacity 8, read position 6 and 5
        // bytes stored, get(buf, 4) copies 2 bytes from indices 6..7, then 2 from 0..1, leaving
        // the read position at 2 and 1 byte stored.
        int actualSize = size > mValidSize ? mValidSize : size;
        mValidSize -= actualSize;
        if (mReadPosition + actualSize <= mCacheBuffer.length) {
            System.arraycopy(mCacheBuffer, mReadPosition, buffer, 0, actualSize);
            // A read that ends exactly at the array end moves the position back to 0.
            if ((mReadPosition += actualSize) == mCacheBuffer.length) {
                mReadPosition = 0;
            }
            return actualSize;
        }

        int firstReadSize = mCacheBuffer.length - mReadPosition;
        System.arraycopy(mCacheBuffer, mReadPosition, buffer, 0, firstReadSize);
        int secondReadSize = actualSize - firstReadSize;
        System.arraycopy(mCacheBuffer, 0, buffer, firstReadSize, secondReadSize);
        mReadPosition = secondReadSize;
        return actualSize;
    }

    /**
     * 写入byte数组，空间不足时扩容
     */
    public void put(byte[] msg) {
        // Grows to exactly the needed size: with capacity 1024 and 1010 bytes stored, a 20-byte
        // put resizes the array to 1030.
        if (msg.length > mCacheBuffer.length - mValidSize) {
            resizeCacheBuffer(msg.length + mValidSize);
        }
        mValidSize += msg.length;
        if (mWritePosition + msg.length <= mCacheBuffer.length) {
            System.arraycopy(msg, 0, mCacheBuffer, mWritePosition, msg.length);
            if ((mWritePosition += msg.length) == mCacheBuffer.length) {
                mWritePosition = 0;
            }
            return;
        }
        // Wrapped write: the tail of the array is filled first and the rest goes to the start.
        int firstWriteSize = mCacheBuffer.length - mWritePosition;
        System.arraycopy(msg, 0, mCacheBuffer, mWritePosition, firstWriteSize);
        System.arraycopy(msg, firstWriteSize, mCacheBuffer,
                0, msg.length - firstWriteSize);
        mWritePosition = msg.length - firstWriteSize;
    }

    public void resizeCacheBuffer(int newSize) {
        if (newSize == mCacheBuffer.length) {
            return;
        }
        Log.i(LOG_TAG, "Resize cache buffer size from "
                + mCacheBuffer.length + " to " + newSize);
        byte[] newBuffer = new byte[newSize];
        // get drains the old contents in order into index 0 of the new array; its return value
        // restores mValidSize, which get reduced to 0.
        mValidSize = get(newBuffer, mValidSize);
        mCacheBuffer = newBuffer;
        // After linearizing, the data sits in [0, mValidSize), so the next write goes right after
        // it.
        mWritePosition = mValidSize;
        mReadPosition = 0;
    }

    public int size() {
        return mValidSize;
    }
}
