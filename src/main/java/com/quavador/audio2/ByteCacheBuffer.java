/*
 * Takes byte arrays of any length into a circular array and hands them back as fixed-size chunks.
 * feed writes at mInputIndex, wrapping at mCap, then drains every full chunk from mOutputIndex;
 * feeding null or empty flushes what is left instead. reset must run before the first feed,
 * because the constructor leaves buffer null.
 */
package com.quavador.audio2;

import com.quavador.bus2.BusLog;

import java.util.ArrayList;
import java.util.List;

/**
 *  缓存工具类
 * 可以用来缓存不固定长度的数据，以固定大小输出
 *
 */

public class ByteCacheBuffer {

    public static final String TAG = "ByteCacheBuffer";
    /**
     * 输入数组的下标
     */
    public int mInputIndex = 0;
    /**
     * 输出数组的下标
     */
    public int mOutputIndex = 0;
    /**
     * 循环缓冲区
     */
    public byte[] buffer;

    /**
     * 缓冲区总长度
     */
    public int mCap;

    public int mChunkSize; // 输出长度和输入是独立的, 而内部缓冲区有大小限制

    /**
     * 构造方法
     *
     * @param chunkSize chunk size
     */
    public ByteCacheBuffer(int chunkSize) {
        mChunkSize = chunkSize;
        // Capacity is 100 chunks, and mOutputIndex only moves in whole chunks from 0, so the span
        // from it to the end always holds whole chunks.
        mCap = 100 * chunkSize;
    }

    /**
     * 返回当前剩余所有 byte
     */
    private byte[] readRemaining() {
        // Copies the bytes between the output and input indexes without moving mOutputIndex; feed
        // returns this as the flush result.
        byte[] tmpBuffer = new byte[mInputIndex - mOutputIndex];
        System.arraycopy(buffer, mOutputIndex, tmpBuffer, 0, tmpBuffer.length);
        return tmpBuffer;
    }

    /**
     * 从缓冲区读取一个固定大小的 byte 数组，数据不足时返回 null
     */
    private byte[] readChunk() {
        BusLog.verbose(TAG, "mInputIndex = " + mInputIndex + ", mOutputIndex = " + mOutputIndex);
        byte[] tmpBuffer = null;
        // Input behind output means the writer wrapped, so the tail is read a chunk at a time
        // until mOutputIndex reaches mCap and returns to 0.
        if (mInputIndex < mOutputIndex) {
            // 输入已回绕到头部，先读取尾部数据
            tmpBuffer = new byte[mChunkSize];
            System.arraycopy(buffer, mOutputIndex, tmpBuffer, 0, mChunkSize);
            mOutputIndex += mChunkSize;
            if (mOutputIndex >= mCap) {
                mOutputIndex = 0;
            }
        } else if (mInputIndex - mOutputIndex > mChunkSize) {
            tmpBuffer = new byte[mChunkSize];
            System.arraycopy(buffer, mOutputIndex, tmpBuffer, 0, mChunkSize);
            mOutputIndex += mChunkSize;
        }
        BusLog.verbose(TAG, "getByte length = " + (tmpBuffer != null ? tmpBuffer.length : 0));
        return tmpBuffer;
    }

    private List<byte[]> readAll() {
        List<byte[]> chunks = new ArrayList<>();
        byte[] chunk;

        // Stops at the first null, leaving any partial chunk in the buffer for the next feed.
        while ((chunk = readChunk()) != null) {
            chunks.add(chunk);
        }
        return chunks;
    }

    /**
     * 喂数据
     *
     * @param bytes 数组
     */
    public List<byte[]> feed(byte[] bytes) {
        if (bytes != null && bytes.length > 0) {
            writeBytes(bytes);
            return readAll();
        }

        List<byte[]> chunks = new ArrayList<>();
        chunks.add(readRemaining());
        return chunks;
    }

    /**
     * 填充数据
     *
     * @param data 数据
     */
    private void writeBytes(byte[] data) {
        // Splits a write that passes the end: with mCap 32000, mInputIndex 31900 and 200 bytes,
        // 100 go to the tail, 100 to the start, and mInputIndex becomes 100.
        if (data.length + mInputIndex > mCap) {
            // 超出缓冲区末尾
            int firstLength = mCap - mInputIndex;
            // 前半部分数组填入循环缓存
            System.arraycopy(data, 0, buffer, mInputIndex, firstLength);
            // 再从头填入缓存
            mInputIndex = data.length - firstLength;
            System.arraycopy(data, firstLength, buffer, 0, mInputIndex);
        } else {
            System.arraycopy(data, 0, buffer, mInputIndex, data.length);
            mInputIndex += data.length;
        }
    }

    /**
     * 重置缓冲区
     */
    public void reset() {
        // Rewinds both indexes and allocates a fresh zeroed array of mCap bytes, discarding any
        // unread data.
        mInputIndex = 0;
        mOutputIndex = 0;
        buffer = null;
        buffer = new byte[mCap];
    }

}
