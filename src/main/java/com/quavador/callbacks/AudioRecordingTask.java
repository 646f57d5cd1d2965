/*
 * Records audio on a background thread: while the tool reports that it is recording, it reads PCM
 * chunks from the tool's audio record and passes each non-empty chunk to the WAV writer. It reads
 * the static listener before the loop to signal the start. After the loop it closes the writer and
 * reads the listener again to signal the stop.
 */
package com.quavador.callbacks;

import com.quavador.common.WavFileWriter;
import com.quavador.export.engines2.AICloudVprintEngine;

public class AudioRecordingTask implements Runnable {

    public final AICloudVprintEngine.AudioTool tool;
    public final int sampleRate;
    public final WavFileWriter writer;

    public AudioRecordingTask(AICloudVprintEngine.AudioTool tool, int sampleRate, WavFileWriter writer) {
        this.tool = tool;
        this.sampleRate = sampleRate;
        this.writer = writer;
    }

    @Override
    public void run() {
        // Assumes default format: 16 bit PCM, 1 channel, 100 ms buffer
        int BUFFER_SIZE = sampleRate * 1 * 2 * 100 / 1000;
        // At 16000 Hz this gives 16000 * 1 * 2 * 100 / 1000 = 3200 bytes per read.
        byte[] buffer = new byte[BUFFER_SIZE];
        AICloudVprintEngine.ListenerHolder holder = AICloudVprintEngine.AudioTool.listener;
        if (holder != null) {
            holder.onRecordStart();
        }
        while (AICloudVprintEngine.AudioTool.isRecording(tool)) {
            int read = 0;
            try {
                // The audio record is looked up again on each pass, so a missing record yields no
                // data and the loop keeps polling.
                if (AICloudVprintEngine.AudioTool.getAudioRecord(tool) != null) {
                    read = AICloudVprintEngine.AudioTool.getAudioRecord(tool).read(buffer, 0, BUFFER_SIZE);
                }
            } catch (Exception e) {
                // a failed read counts as no data
            }
            if (read > 0) {
                // Copying only the bytes read gives the writer an exact-length array and leaves
                // buffer free for the next read.
                byte[] data = new byte[read];
                System.arraycopy(buffer, 0, data, 0, read);
                writer.write(data);
            }
        }
        // The writer is closed only after recording stops, so no later chunk is written to it.
        writer.close();
        AICloudVprintEngine.ListenerHolder stopHolder = AICloudVprintEngine.AudioTool.listener;
        if (stopHolder != null) {
            stopHolder.onRecordStop();
        }
    }
}
