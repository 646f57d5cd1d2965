/*
 * Splits a byte buffer into pieces of at most chunkSize bytes and passes each piece, in order,
 * through the Encoder given to the constructor. splitAndEncode returns the encoded pieces as a
 * list. feedAndReturnBytes joins that list into one array. A null or empty encoder output is
 * dropped, so the joined length is the sum of the non-empty outputs only.
 */
package com.quavador.audio3;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class AudioChunker {
    public static final String TAG = "HandAudioUtil";
    /**
     * 每一包的大小
     */
    public int chunkSize = 10 * 1024;
    public Encoder encoder;

    public AudioChunker(Encoder encoder) {
        this.encoder = encoder;
    }

    /**
     * Calls super() and then replaces the default of 10 * 1024. A chunkSize of zero makes
     * splitAndEncode throw ArithmeticException for any non-empty input.
     */
    public AudioChunker(int chunkSize, Encoder encoder) {
        super();
        this.chunkSize = chunkSize;
        this.encoder = encoder;
    }

    public byte[] feedAndReturnBytes(byte[] data) {
        Log.i(TAG, "syncFeedAndReturnByte size = " + data.length);;
        List<byte[]> list = splitAndEncode(data);
        Log.d(TAG, "byte list size = " + list.size());;
        // A single encoded piece is returned as is, without copying. An empty list, which happens
        // when the encoder returned nothing usable, falls through to the else branch and yields a
        // zero-length array.
        if (list.size() == 1) {
            byte[] res = list.get(0);
            Log.i(TAG, "syncFeedAndReturnByte return size = " + res.length);;
            return res;
        } else {
            int len = 0;
            for (byte[] bytes : list) {
                len += bytes.length;

            }
            byte[] res = new byte[len];
            int resPos = 0;
            for (byte[] bytes : list) {
                System.arraycopy(bytes, 0, res, resPos, bytes.length);
                resPos += bytes.length;
            }
            Log.i(TAG, "syncFeedAndReturnByte return size = " + res.length);;
            return res;
        }
    }

    /**
     * When the input fits in one piece, the encoder receives the caller's own array rather than a
     * copy.
     */
    public List<byte[]> splitAndEncode(byte[] buff) {
        int buffCount = 1;
        byte[] tempBuf = null;
        if (buff.length > chunkSize) {
            // Ceiling division. With chunkSize 10240, 25000 bytes gives 25000 / 10240 = 2, plus 1
            // for the 4520-byte remainder, so 3 pieces. 20480 bytes gives exactly 2. An input of
            // chunkSize bytes or fewer, including an empty one, keeps buffCount at 1.
            buffCount = ((buff.length % chunkSize) > 0 ? 1 : 0)
                    + (buff.length / chunkSize);
        }

        Log.d(TAG, "buffCount = " + buffCount);
        List<byte[]> outList = new ArrayList<byte[]>();
        if (buffCount == 1) {
            tempBuf = buff;
            Log.d(TAG, "tempBuf = " + tempBuf.length);;
            byte[] bytes = encoder.encode(tempBuf);
            if (bytes != null && bytes.length > 0) {
                outList.add(bytes);
            }

        } else {
            for (int i = 0; i < buffCount; i++) {
                // Every piece except the last is a full chunkSize long.
                if (i < buffCount - 1 && buff.length != 0) {
                    tempBuf = new byte[chunkSize];

                } else if (i < buffCount - 1 && buff.length == 0) {
                    tempBuf = new byte[0];
                } else {
                    // the last chunk takes whatever is left, a full chunk when the length divides evenly
                    tempBuf = new byte[buff.length - i * chunkSize];
                }
                // Copies from offset i * chunkSize. In the 25000-byte example, the third piece
                // starts at 20480 and takes 4520 bytes.
                System.arraycopy(buff, i * chunkSize, tempBuf, 0,
                        tempBuf.length);
                Log.d(TAG, "tempBuf = " + tempBuf.length);;
                byte[] bytes = encoder.encode(tempBuf);
                if (bytes != null && bytes.length > 0) {
                    outList.add(bytes);
                }
            }
        }

        return outList;
    }

    public interface Encoder {
        byte[] encode(byte[] data);
    }
}
