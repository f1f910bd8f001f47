/*
 * Runs the engine under Robolectric with a shadowed AudioRecord. The test records every listener
 * call in calls and asserts the exact sequence.
 */
package com.xs;

import static org.junit.Assert.*;

import org.json.JSONObject;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class SingEngineTest implements BaseSingEngine.ResultListener {
    SingEngine engine = SingEngine.newInstance(RuntimeEnvironment.getApplication());
    String calls = "";

    { engine.setResultListener(this); }

    public void onEnd(int code, String msg) { calls += code + msg; }
    public void onResult(JSONObject result) { calls += result; }
    public void onUpdateVolume(int volume) { calls += volume; }
    public void onFrontVadTimeOut() { calls += "front"; engine.stop(); }
    public void onBackVadTimeOut() { calls += "back"; }

    String record() throws Exception {
        engine.start();
        // Waits at most 9 s for the recorder thread, so a run that never stops returns the partial
        // calls string instead of hanging.
        engine.mStreamAudioRecorder.join(9000);
        return calls;
    }

    @Test public void create() {
        assertNotEquals(0, engine.mEngineState);
    }

    @Test public void speechThenSilence() throws Exception {
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            int reads;
            public int readInByteArray(byte[] pcm, int offset, int size, boolean blocking) {
                // Five reads of byte 40 give intensity 40*100/128 = 31. Each 3200-byte read counts
                // as 100 ms, so voice_ms is 500. Ten silent reads reach 1000 ms, which produces
                // the back timeout.
                java.util.Arrays.fill(pcm, (byte) (reads++ < 5 ? 40 : 0));
                return size;
            }
        });
        engine.setCoreProvideType(com.constraint.CoreProvideTypeEnum.NATIVE);
        assertEquals("31313131310000000000back0success{\"voice_ms\":500}", record());
        // Expects the final result to be the first message logged under the SSound tag.
        assertEquals("{\"voice_ms\":500}", ShadowLog.getLogsForTag("SSound").get(0).msg);
    }

    @Test public void silenceThenStop() throws Exception {
        // Ten silent reads with no voice give the front timeout. onFrontVadTimeOut then stops the
        // engine, and the session ends with error 60001.
        assertEquals("0000000000front60001no voice", record());
    }

    @Test public void notJson() {
        // A result that is not JSON is expected to end with code 70001.
        engine.ssoundCallBack("x");
        assertEquals("70001server result string error", calls);
    }
}
