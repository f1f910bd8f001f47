/*
 * A thread that reads microphone PCM in 0.1 s chunks and feeds each chunk to SSound until its flag
 * is cleared. It then frees the recorder and calls ssound_stop to close the session.
 */
package com.xs;

import android.media.AudioRecord;

import com.tt.SSound;

import java.util.concurrent.atomic.AtomicBoolean;

class StreamAudioRecorder extends Thread {

    /**
     * Starts true so the loop runs at once. Another thread clears it through stop, which is why it
     * is atomic.
     */
    final AtomicBoolean mIsRecording = new AtomicBoolean(true);

    @Override
    public void run() {
        AudioRecord record = new AudioRecord(1, 16000, 16, 2, 16000); // microphone, 16 kHz, mono, 16-bit PCM
        byte[] buffer = new byte[3200]; // 0.1 s
        record.startRecording();
        while (mIsRecording.get()) {
            int read = record.read(buffer, 0, 3200);
            // A zero or negative read (an error code) feeds nothing.
            if (read > 0) SSound.ssound_feed(buffer, read);
        }
        record.release();
        // Called only after the loop ends, so the end of session always comes after the microphone
        // is released.
        SSound.ssound_stop();
    }
}
