// Stand-in for the native speech engine: measures the PCM, scores no speech.
package com.tt;

import android.util.Log;

import java.util.function.Consumer;

public class SSound {

    private static Consumer<String> callback;
    private static int voiced, silent; // ms

    public static long ssound_new(Consumer<String> cb) {
        callback = cb;
        return 1;
    }

    public static void ssound_feed(byte[] pcm, int size) {
        int peak = 0; // of the high bytes
        for (int i = 1; i < size; i += 2) peak = Math.max(peak, Math.abs(pcm[i]));
        int intensity = peak * 100 / 128, ms = size / 32; // 16 kHz
        if (intensity > 5) voiced += ms;
        silent = intensity > 5 ? 0 : silent + ms;
        callback.accept("{\"vad_status\":" + (silent < 1000 ? 1 : voiced > 0 ? 2 : 3) + ",\"sound_intensity\":" + intensity + "}");
    }

    public static void ssound_stop() {
        callback.accept(voiced > 0 ? "{\"voice_ms\":" + voiced + "}" : "{\"errId\":60001,\"error\":\"no voice\"}");
        voiced = silent = 0;
    }

    public static void ssound_log(long engine, String msg) {
        Log.i("SSound", msg);
    }
}
