/*
 * Hands the first Len bytes of each Speex callback buffer to the owning pipe's sink as a new
 * array, doing nothing when no sink is set.
 */
package com.quavador.audio;

import com.quavador.kernel.Utils;

/**
 * 将speex回调的数据拷贝一份后转交给AudioPipe的接收方
 */
public class SpeexRelay extends Utils.speex_callback {
	public final AudioPipe owner;

	public SpeexRelay(AudioPipe owner) {
		this.owner = owner;
	}

	@Override
	public int run(int format, byte[] bits, int Len) {
		if (owner.sink != null) {
			byte[] data = new byte[Len];
			System.arraycopy(bits, 0, data, 0, Len);
			owner.sink.onData(data);
		}
		return 0;
	}
}
