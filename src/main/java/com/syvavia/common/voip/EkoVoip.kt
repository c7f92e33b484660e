package com.syvavia.common.voip

import io.reactivex.Flowable
import io.reactivex.processors.BehaviorProcessor
import timber.log.Timber

/**
 * The app's side of voice and video calls. The VoIP service is a host that isn't here: a call is
 * recorded as active from call() until endCall(), so the app keeps its connection while it runs.
 */
object EkoVoip {
    private val activeCall = BehaviorProcessor.createDefault(false)

    /** Whether a call is running, now and on each change. */
    @JvmStatic
    fun hasActiveCall(): Flowable<Boolean> = activeCall.onBackpressureLatest()

    /** Starts a call in a group (a direct chat or a group chat), with video or voice only. */
    @JvmStatic
    fun call(groupId: String, isDirect: Boolean, isVideo: Boolean) {
        Timber.i("call in %s (%s, %s)", groupId, if (isDirect) "direct" else "group", if (isVideo) "video" else "voice")
        activeCall.onNext(true)
    }

    @JvmStatic
    fun endCall() {
        activeCall.onNext(false)
    }
}
