package com.syvavia.chatroom.view

import android.media.MediaRecorder

/**
 * Events of a hold-to-record gesture.
 */
interface RecordingListener {
    fun onRecordingStarted()

    /**
     * The recorder is running; [recorder] is the one that records this take.
     */
    fun onRecordingContinue(recorder: MediaRecorder)

    /**
     * True while the finger is outside the record button, i.e. releasing now would cancel.
     */
    fun onRecordingSetCancel(canceled: Boolean)

    fun onRecordingFinished()

    fun onRecordingCancelled()
}
