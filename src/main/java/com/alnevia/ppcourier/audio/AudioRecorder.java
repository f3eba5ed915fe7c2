/*
 * Records the microphone as Opus in an Ogg container to filePath, on whichever thread runs it. The
 * caller sets recording to true, runs the object on a thread, and later sets it false through
 * setRecording, stop or setRunning. The loop then stops and releases the recorder and passes a
 * Boolean success to the callback. While recording, recordTime and volume are refreshed every 100
 * ms for other threads to read.
 */
package com.alnevia.ppcourier.audio;

import android.media.MediaRecorder;

/**
 * Records the microphone to an Ogg file while recording is true; run it on its own thread.
 * The record time counts the seconds recorded so far.
 */
public class AudioRecorder implements Runnable {

    private final String filePath;
    private final AudioCallback callback;
    /**
     * Volatile because one thread runs the loop while another flips this flag; it must be true
     * before run starts, or the loop is skipped at once.
     */
    private volatile boolean recording;
    private volatile float recordTime;
    private volatile float volume;

    public AudioRecorder(String filePath, AudioCallback callback) {
        this.filePath = filePath;
        this.callback = callback;
    }

    @Override
    public void run() {
        MediaRecorder mediaRecorder = new MediaRecorder();
        boolean success = false;
        try {
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.OGG);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.OPUS);
            mediaRecorder.setOutputFile(filePath);
            mediaRecorder.prepare();
            mediaRecorder.start();
            while (recording) {
                Thread.sleep(100);
                // Each pass adds a tenth of a second, so after 30 passes recordTime is about 3.0.
                // Time spent outside sleep is not counted, and run never resets the value.
                recordTime += 0.1f;
                // getMaxAmplitude gives the peak since its previous call, so each value covers the
                // last pass.
                volume = mediaRecorder.getMaxAmplitude();
            }
            mediaRecorder.stop();
            success = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mediaRecorder.release();
        }
        // Called on the recording thread after the recorder is released; the result is true only
        // if stop returned without an exception.
        callback.onResult(success);
    }

    public boolean isRecording() {
        return recording;
    }

    public void setRecording(boolean recording) {
        this.recording = recording;
    }

    /**
     * Only writes the flag: stop(false) ends the loop, and run then stops the recorder itself.
     */
    public void stop(boolean recording) {
        this.recording = recording;
    }

    public boolean isRunning() {
        return recording;
    }

    public void setRunning(boolean running) {
        recording = running;
    }

    public float getRecordTime() {
        return recordTime;
    }

    /**
     * setRecordTime and setDuration write the same field; reset it before reusing the object,
     * since run keeps adding to it.
     */
    public void setRecordTime(float recordTime) {
        this.recordTime = recordTime;
    }

    public float getDuration() {
        return recordTime;
    }

    public void setDuration(float duration) {
        recordTime = duration;
    }

    /**
     * setVolume, setLevel and setProgress all write the volume field, which the loop overwrites
     * every 100 ms while recording.
     */
    public void setVolume(float volume) {
        this.volume = volume;
    }

    public void setLevel(float level) {
        volume = level;
    }

    public void setProgress(float progress) {
        volume = progress;
    }
}
