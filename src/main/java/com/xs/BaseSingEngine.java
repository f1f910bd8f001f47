/*
 * Wraps a speech engine handle that is created at construction and tied to the abstract
 * ssoundCallBack. start launches a recorder thread that streams microphone audio into the engine.
 * stop clears that thread's flag, so the thread releases the microphone and ends the session.
 * Callback strings go to subclasses, which hold the ResultListener.
 */
package com.xs;

import android.content.Context;

import com.constraint.CoreProvideTypeEnum;
import com.tt.SSound;

import org.json.JSONObject;

public abstract class BaseSingEngine {

    public interface ResultListener {
        void onEnd(int code, String msg);
        void onResult(JSONObject result);
        void onUpdateVolume(int volume);
        void onFrontVadTimeOut();
        void onBackVadTimeOut();
    }

    ResultListener mResultListener;
    boolean mNeedFeedData;
    StreamAudioRecorder mStreamAudioRecorder;
    String mResultTag;
    long mEngineState;

    BaseSingEngine(Context context) {
        mEngineState = SSound.ssound_new(this::ssoundCallBack);
    }

    public void setResultListener(ResultListener listener) {
        mResultListener = listener;
    }

    public void setCoreProvideType(CoreProvideTypeEnum type) {
        mResultTag = type.getValue();
    }

    public void start() {
        mNeedFeedData = true;
        // A new thread is created on every start because a Java Thread can run only once.
        mStreamAudioRecorder = new StreamAudioRecorder();
        mStreamAudioRecorder.start();
    }

    public void stop() {
        // Must follow start, or mStreamAudioRecorder is null. The thread finishes its current read
        // before it stops.
        mStreamAudioRecorder.mIsRecording.set(false);
    }

    protected abstract void ssoundCallBack(String result);
}
