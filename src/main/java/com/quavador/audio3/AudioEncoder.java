package com.quavador.audio3;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Ogg stream writer for the 16 kHz mono 16-bit recorder audio sent to the cloud. Type 5 is the
 * "ogg" stream and type 3 the "ogg_opus" one; the device's native speech codecs are not available
 * here, so both carry the PCM itself as packets ("PCM     " header), one page per encode call.
 * start() opens a stream: the first encode returns the header page before the audio page.
 * flush() (and stop()) end the stream with an end-of-stream page.
 */
public class AudioEncoder {
    public static final int TYPE_OGG_OPUS = 3;
    public static final int TYPE_OGG = 5;
    private static final int SAMPLE_RATE = 16000;
    private static final int[] CRC_TABLE = new int[256];

    static {
        for (int i = 0; i < 256; i++) {
            int r = i << 24;
            for (int j = 0; j < 8; j++) {
                r = (r & 0x80000000) != 0 ? (r << 1) ^ 0x04c11db7 : r << 1;
            }
            CRC_TABLE[i] = r;
        }
    }

    public final int type;
    private int serial;
    private int sequence;
    private long granule;
    private boolean started;
    private boolean headerSent;

    public AudioEncoder(int type) {
        this.type = type;
    }

    public synchronized void start() {
        serial = new Random().nextInt();
        sequence = 0;
        granule = 0;
        started = true;
        headerSent = false;
    }

    public synchronized byte[] encode(byte[] pcm) {
        if (!started) {
            start();
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (!headerSent) {
            byte[] header = header();
            out.write(header, 0, header.length);
            headerSent = true;
        }
        if (pcm != null && pcm.length > 0) {
            granule += pcm.length / 2;
            byte[] page = page(pcm, 0);
            out.write(page, 0, page.length);
        }
        return out.toByteArray();
    }

    public synchronized List<byte[]> flush() {
        List<byte[]> pages = new ArrayList<>();
        if (started) {
            if (!headerSent) {
                pages.add(header());
                headerSent = true;
            }
            pages.add(page(new byte[0], 0x04));
            started = false;
        }
        return pages;
    }

    public List<byte[]> stop() {
        return flush();
    }

    public synchronized void release() {
        started = false;
    }

    public void shutdown() {
        release();
    }

    private byte[] header() {
        byte[] h = new byte[16];
        System.arraycopy("PCM     ".getBytes(), 0, h, 0, 8);
        putLe(h, 8, SAMPLE_RATE);
        h[12] = 1; // channels
        h[13] = 16; // bits per sample
        h[14] = (byte) type;
        return page(h, 0x02);
    }

    private byte[] page(byte[] packet, int headerType) {
        int segments = packet.length / 255 + 1;
        byte[] p = new byte[27 + segments + packet.length];
        System.arraycopy("OggS".getBytes(), 0, p, 0, 4);
        p[4] = 0;
        p[5] = (byte) headerType;
        for (int i = 0; i < 8; i++) {
            p[6 + i] = (byte) (granule >>> (8 * i));
        }
        putLe(p, 14, serial);
        putLe(p, 18, sequence++);
        p[26] = (byte) segments;
        int left = packet.length;
        for (int i = 0; i < segments; i++) {
            p[27 + i] = (byte) Math.min(left, 255);
            left -= 255;
        }
        System.arraycopy(packet, 0, p, 27 + segments, packet.length);
        int crc = 0;
        for (byte b : p) {
            crc = (crc << 8) ^ CRC_TABLE[((crc >>> 24) & 0xff) ^ (b & 0xff)];
        }
        putLe(p, 22, crc);
        return p;
    }

    private static void putLe(byte[] b, int off, int v) {
        for (int i = 0; i < 4; i++) {
            b[off + i] = (byte) (v >>> (8 * i));
        }
    }
}
