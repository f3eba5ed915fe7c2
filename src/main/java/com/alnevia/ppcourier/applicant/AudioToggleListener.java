/*
 * Toggles the card's clip on tap: stops it while the player exists and is playing, otherwise
 * starts playback through playAudio.
 */
package com.alnevia.ppcourier.applicant;

import android.view.View;

class AudioToggleListener implements View.OnClickListener {
    final ApplicantCard my;

    AudioToggleListener(ApplicantCard applicantCard) {
        this.my = applicantCard;
    }

    @Override
    public void onClick(View v) {
        if (null != my.audioPlayer && my.audioPlayer.isPlaying()) {
            my.stopAudio();
        } else {
            my.playAudio();
        }
    }
}
