/*
 * Keeps bytes from BLE notifications in a circular array and hands them out in arrival order. put
 * copies in at mWritePosition and get copies out at mReadPosition, each wrapping to index 0 at the
 * end of the array. mValidSize counts unread bytes, which is what tells a full array from an empty
 * one when both positions are equal. put grows the array instead of overwriting unread data. There
 * is no locking here; BleLinkManager calls put, get, size and clear while holding its mLock.
 */
package com.quavador.companionapp.sdk.netconfig.link.ble;

import android.util.Log;

import java.util.Arrays;

public class ReceiveRingBuffer {
    private static final String LOG_TAG = "TAG_BLE_TRANS_STABLE_"
            + ReceiveRingBuffer.class.getSimpleName();

    private byte[] mCacheBuffer;
    private int mReadPosition;
    private int mWritePosition;
    private int mValidSize;

    public ReceiveRingBuffer(int size) {
        Log.i(LOG_TAG, "ReceiveRingBuffer size: " + size);
        mReadPosition = 0;
        mWritePosition = 0;
        mValidSize = 0;
        mCacheBuffer = new byte[size];
    }

    /**
     * size must be at least mValidSize, because every unread byte is copied to the start of the
     * new array. Example: capacity 4, read 3, write 1, two bytes valid; resizing to 7 moves them
     * to indexes 0 and 1, then sets read 0 and write 2.
     */
    public void resizeCacheBuffer(int size) {
        if (size == mCacheBuffer.length) {
            return;
        }
        Log.i(LOG_TAG, "TAG_BLE_TRANS_STABLE_ [resizeCacheBuffer] Resize cache buffer size from " + mCacheBuffer.length + " to " + size);

        byte[] bytes = new byte[size];
        // get() consumes the data, so keep the valid size to restore it afterwards
        int validSize = mValidSize;
        get(bytes, validSize);
        mCacheBuffer = bytes;
        mValidSize = validSize;
        mWritePosition = mValidSize;
        mReadPosition = 0;

    }

    public void put(byte[] value) {
        Log.d(LOG_TAG, "[put] data len = " + value.length + " ,data = " + BleLinkManager.toHexString(value));
        printVariable("put");
        // Grows to exactly the needed size. For example, 1000 valid bytes in 1024 plus 40 incoming
        // grows the array to 1040. The data is then contiguous from index 0, so the first branch
        // copies it.
        if (value.length > mCacheBuffer.length - mValidSize) {
            resizeCacheBuffer(value.length + mValidSize);
        }
        mValidSize += value.length;
        if (value.length + mWritePosition <= mCacheBuffer.length) {
            System.arraycopy(value, 0, mCacheBuffer, mWritePosition, value.length);
            mWritePosition += value.length;
            // Exactly filling to the end wraps the write position to 0, keeping it a valid index.
            if (mWritePosition == mCacheBuffer.length) {
                mWritePosition = 0;
            }
            Log.d(LOG_TAG, "[put] return1");
            printVariable("put");

            return;
        }

        // Split copy. Example: capacity 10, write 8, 5 bytes: 2 go to indexes 8 and 9, 3 go to 0
        // through 2, and write becomes 3.
        int copySize1 = mCacheBuffer.length - mWritePosition;
        System.arraycopy(value, 0, mCacheBuffer, mWritePosition, copySize1);
        System.arraycopy(value, copySize1, mCacheBuffer, 0, value.length - copySize1);
        mWritePosition = value.length - copySize1;
        Log.d(LOG_TAG, "[put] return2");
        printVariable("put");

    }

    /**
     * Copies at most n unread bytes to the start of buffer and returns how many were copied;
     * buffer must hold that many.
     */
    public int get(byte[] buffer, int n) {
        printVariable("get");
        if (n > mValidSize) {
            n = mValidSize;
        }

        mValidSize -= n;
        if (mReadPosition + n <= mCacheBuffer.length) {
            System.arraycopy(mCacheBuffer, mReadPosition, buffer, 0, n);
            mReadPosition += n;
            if (mReadPosition == mCacheBuffer.length) {
                mReadPosition = 0;
            }
            Log.d(LOG_TAG, "[get] return1 buffer len = " + n + " ,data = " + BleLinkManager.toHexString(buffer));

            return n;
        }
        // The first part runs to the end of the array and the rest comes from index 0.
        int copySize1 = mCacheBuffer.length - mReadPosition;
        System.arraycopy(mCacheBuffer, mReadPosition, buffer, 0, copySize1);
        System.arraycopy(mCacheBuffer, 0, buffer, copySize1, n - copySize1);
        mReadPosition = n - copySize1;
        Log.d(LOG_TAG, "[get] return2 buffer len = " + n + " ,data = " + BleLinkManager.toHexString(buffer));

        return n;
    }


    public int size() {
        return mValidSize;
    }

    public void clear() {
        // Zeroes the contents and resets the positions, but keeps any capacity gained from
        // growing.
        Arrays.fill(mCacheBuffer, (byte) 0);
        mReadPosition = 0;
        mWritePosition = 0;
        mValidSize = 0;

        printVariable("clear");

    }

    private void printVariable(String tag) {
        String logTag = "[" + tag + "]";
        Log.d(LOG_TAG, logTag + "-------------------------begin-----------------------");
        Log.d(LOG_TAG, logTag + " mCacheBuffer len = " + mCacheBuffer.length + " ,data = " + mValidSize);
        Log.d(LOG_TAG, logTag + " mValidSize = " + mValidSize + " ,mReadPosition = " + mReadPosition + " ,mWritePosition = " + mWritePosition);
        Log.d(LOG_TAG, logTag + "--------------------------end-----------------------");
    }
}
