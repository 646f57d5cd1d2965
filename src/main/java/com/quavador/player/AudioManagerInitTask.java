/*
 * Looks up the platform AudioManager for a PlayerNode and then releases a latch, so a thread that
 * awaits it can go on.
 */
package com.quavador.player;

import android.content.Context;
import android.media.AudioManager;

import java.util.concurrent.CountDownLatch;

public class AudioManagerInitTask implements Runnable {

	public final PlayerNode player;
	public final CountDownLatch latch;

	public AudioManagerInitTask(PlayerNode playerNode, CountDownLatch countDownLatch) {
		this.player = playerNode;
		this.latch = countDownLatch;
	}

	@Override
	public void run() {
		PlayerNode.setAudioManager(player, (AudioManager) PlayerNode.getContext(player).getSystemService(Context.AUDIO_SERVICE));
		// Counts down only after the manager is stored, so a waiter sees it set. If the lookup
		// throws, this line is never reached and an awaiting thread is not released.
		this.latch.countDown();
	}
}
