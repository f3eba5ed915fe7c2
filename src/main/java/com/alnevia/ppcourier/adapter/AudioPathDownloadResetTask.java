/*
 * Ends a downloaded clip started from AudioPathPlayClickListener once its record time has passed,
 * and always clears the adapter's playing flag.
 */
package com.alnevia.ppcourier.adapter;

class AudioPathDownloadResetTask implements Runnable {
	final AudioPathDownloadCallback parent;

	AudioPathDownloadResetTask(
			AudioPathDownloadCallback audiopathdownloadcallback) {
		parent = audiopathdownloadcallback;
	}

	@Override
	public void run() {
		// E.g. tapping clip A (10 s) and then clip B at 3 s sets playing, so at 10 s A's task only
		// clears the flag and B keeps playing.
		if (!parent.parentListener.adapter.playing) {
			if (parent.parentListener.adapter.audioPlayer.isPlaying()) {
				parent.parentListener.adapter.audioPlayer.stop();
				parent.parentListener.adapter.playCompletedSound();
			}
			if (parent.parentListener.adapter.animation != null
					&& parent.parentListener.adapter.animation.isRunning()) {
				parent.parentListener.adapter.animation.stop();
				parent.parentListener.adapter.animation.selectDrawable(0);
			}
			parent.parentListener.adapter.playing = false;
		} else {
			parent.parentListener.adapter.playing = false;
		}
	}
}
