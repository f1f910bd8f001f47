/*
 * Parses each JSON string the engine passes back and routes it to the inherited result listener.
 * An errId key ends the session with that error, vad_status or sound_intensity keys are interim
 * updates, and any other object is treated as the final result. The listener, recorder, feed flag
 * and engine state are all inherited fields.
 */
package com.xs;

import android.content.Context;
import android.util.Log;

import com.constraint.CoreProvideTypeEnum;
import com.tt.SSound;

import org.json.JSONException;
import org.json.JSONObject;

public class SingEngine extends BaseSingEngine {

    private SingEngine(Context context) {
        super(context);
    }

    public static SingEngine newInstance(Context context) {
        return new SingEngine(context);
    }

    @Override
    protected void ssoundCallBack(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            if (jsonObject.has("errId")) {
                mResultListener.onEnd(jsonObject.getInt("errId"), jsonObject.getString("error"));
                // The recorder is stopped only when audio is being fed and it is still recording,
                // so an error after recording has ended does not call stop again.
                if(mNeedFeedData) {
                    if (mStreamAudioRecorder != null && mStreamAudioRecorder.mIsRecording.get()) {
                        stop();
                    }
                }
            } else if(jsonObject.has("vad_status") || jsonObject.has("sound_intensity")){
                // Intermediate status message: volume and voice activity updates
                if (mNeedFeedData) {
                    int vadState = jsonObject.optInt("vad_status");
                    Log.e("vad_status",  vadState + "");
                    int volume = jsonObject.optInt("sound_intensity");
                    mResultListener.onUpdateVolume(volume);

                    // State 2 stops recording before reporting the back timeout, while state 3
                    // only notifies the front timeout and leaves recording running.
                    if (vadState == 2) {
                        if (mStreamAudioRecorder != null && mStreamAudioRecorder.mIsRecording.get()) {
                            stop();
                            mResultListener.onBackVadTimeOut();
                        }
                    }
                    if (vadState == 3) {
                        if (mStreamAudioRecorder != null && mStreamAudioRecorder.mIsRecording.get()) {
                            mResultListener.onFrontVadTimeOut();
                        }
                    }

                }
            } else {
                mResultListener.onEnd(0, "success");
                mResultListener.onResult(jsonObject);
                // The final result is logged natively only when the result tag matches the native
                // provider value.
                if(mResultTag != null && mResultTag.equals(CoreProvideTypeEnum.NATIVE.getValue())) {
                    SSound.ssound_log(mEngineState, jsonObject.toString());
                }
            }
        } catch (JSONException e) {
            // Input that is not valid JSON ends the session with code 70001, and onResult is never
            // called for it.
            mResultListener.onEnd(70001, "server result string error");
            SSound.ssound_log(mEngineState, "Error resault can't covert to json: " + result);
            e.printStackTrace();
        }
    }

}
