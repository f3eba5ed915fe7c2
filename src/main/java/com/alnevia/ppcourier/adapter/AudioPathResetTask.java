/*
 * Ends a cached clip started by AudioPathPlayClickListener once its record time has passed. If no
 * newer tap set the playing flag, it stops the player, plays the completion sound and rewinds the
 * animation. It clears the flag in either case.
 */
package com.alnevia.ppcourier.adapter;

class AudioPathResetTask implements Runnable {
	final AudioPathPlayClickListener parent;

	AudioPathResetTask(AudioPathPlayClickListener chatadapterpathclicklis) {
		parent = chatadapterpathclicklis;
	}

	@Override
	public void run() {
		if (!parent.adapter.playing) {
			if (parent.adapter.audioPlayer.isPlaying()) {
				parent.adapter.audioPlayer.stop();
				parent.adapter.playCompletedSound();
			}
			if (parent.adapter.animation != null
					&& parent.adapter.animation.isRunning()) {
				parent.adapter.animation.stop();
				parent.adapter.animation.selectDrawable(0);
			}
			parent.adapter.playing = false;
		} else {
			parent.adapter.playing = false;
		}
	}
}
