/*
 * Delayed task posted by playAudio for a clip already cached; it stops the card's playback.
 */
package com.alnevia.ppcourier.applicant;

class StopAudioTask implements Runnable {
    final ApplicantCard my;

    StopAudioTask(ApplicantCard applicantCard) {
        this.my = applicantCard;
    }

    @Override
    public void run() {
        my.stopAudio();
    }
}
