/*
 * Forwards each Opus encoder callback buffer to the owning pipe's sink as a fresh full-length
 * copy, does nothing without a sink, and returns 0.
 */
package com.quavador.audio;

import com.quavador.kernel.Opus;

/**
 * 将opus编码回调的数据拷贝一份后转交给AudioPipe的接收方
 */
public class OpusRelay extends Opus.opus_callback {
	public final AudioPipe owner;

	public OpusRelay(AudioPipe owner) {
		this.owner = owner;
	}

	@Override
	public int enc(long priram, byte[] by, long asize) {
		if (owner.sink != null) {
			byte[] data = new byte[by.length];
			System.arraycopy(by, 0, data, 0, by.length);

			owner.sink.onData(data);
		}
		return 0;
	}

}
