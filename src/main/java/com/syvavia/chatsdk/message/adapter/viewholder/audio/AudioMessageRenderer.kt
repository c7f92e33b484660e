/*
 * Binds an audio message row to the shared AudioPlayer singleton, so the row's play button, seek
 * bar and duration text follow the player only while the player's active message id equals this
 * row's message id. render() registers this renderer as the row's owner and hooks attach and
 * detach, so progress tracking stops when the row leaves the window and resumes when it returns.
 * It also wires the play button to streamAudio, which starts, pauses, resumes or switches
 * playback. Once preparation leaves this message active, startDurationSubscription pushes each
 * player update into the views until the stream completes. Because rows are recycled, a renderer
 * replaced on the same view is released so it stops writing into it.
 */
package com.syvavia.chatsdk.message.adapter.viewholder.audio

import android.content.Context
import android.view.View
import android.widget.SeekBar

import androidx.appcompat.widget.AppCompatImageButton

import com.elvivik.socialcloud.sdk.model.chat.message.AmityMessage
import com.elvivik.socialcloud.sdk.model.core.file.AmityAudio
import com.syvavia.eko.R
import com.syvavia.eko.databinding.ViewHolderChatsdkMessageAudioBinding
import com.syvavia.rxlifecycle.extension.untilLifecycleEnd
import com.syvavia.thread_.AudioPlayer
import com.syvavia.thread_.DurationUtil
import com.google.common.base.Objects

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import rx.Subscription

import java.lang.ref.WeakReference
import java.util.WeakHashMap

class AudioMessageRenderer(private val message: AmityMessage, private val context: Context, private val root: View, private val audioBinding: ViewHolderChatsdkMessageAudioBinding) {

    /**
     * Current progress stream from the player; it is replaced by startDurationSubscription and
     * cancelled on detach, release and stop, so at most one is live per renderer.
     */
    private var durationSubscription: Subscription? = null

    // Holds the progress subscription only while the row is attached to a window.
    private val attachListener = object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) {
            renderAudioPlayback(message)
        }

        override fun onViewDetachedFromWindow(v: View) {
            durationSubscription?.unsubscribe()
        }
    }

    /**
     * Detaches this renderer from the row when another renderer takes it over, so the old
     * message's updates and attach callbacks no longer touch the reused views.
     */
    private fun release() {
        durationSubscription?.unsubscribe()
        root.removeOnAttachStateChangeListener(attachListener)
    }

    fun render() {
        // put returns the previous owner of this view, which is released if it is a different
        // renderer. Example: a row shows message A and is recycled for B, so B's renderer releases
        // A's and A's playback no longer moves this seek bar.
        owners.put(root, WeakReference(this))?.get()?.let { if (it !== this) it.release() }
        // Removing before adding keeps the listener registered once even when render() runs again
        // on the same renderer.
        root.removeOnAttachStateChangeListener(attachListener)
        root.addOnAttachStateChangeListener(attachListener)
        renderAudioPlayback(message)
        audioBinding.viewHolderMessageAudioPlayer.setOnClickListener {
            streamAudio(audioBinding.viewHolderMessageAudioPlayer, message)
        }
    }

    private fun renderAudioPlayback(message: AmityMessage) {
        val audioPlayer = AudioPlayer.getInstance(context)

        // Only the row whose message id matches the player's active id tracks progress; every
        // other row is reset to the idle state.
        if (Objects.equal(message.messageId, audioPlayer.activeMid)) {
            startDurationSubscription()
        } else {
            stopDurationSubscription()
        }
    }

    private fun startDurationSubscription() {

        // Cancel any earlier stream first, so repeated calls such as on re-attach never leave two
        // subscriptions updating the same views.
        durationSubscription?.unsubscribe()

        val audioPlayer = AudioPlayer.getInstance(context)

        // Sets a state before the first emission arrives: zeros while preparing, since there is no
        // position yet, otherwise the icon matching play or pause.
        if (audioPlayer.isPreparing) {
            audioBinding.viewHolderMessageAudioDuration.text = "00:00"

        } else if (audioPlayer.isPlaying) {
            audioBinding.viewHolderMessageAudioPlayer.setImageResource(R.drawable.ic_chatsdk_message_audio_pause)

        } else {

            audioBinding.viewHolderMessageAudioPlayer.setImageResource(R.drawable.ic_chatsdk_message_audio_play)
        }

        // Each emission carries duration, current position and the playing flag; when the stream
        // completes, the row returns to the idle state.
        durationSubscription = audioPlayer
                .asObservable()
                .doOnNext {
                    // max is set before progress because SeekBar clamps progress to the current
                    // max. After stopDurationSubscription max is 0, so a position of 5000 set
                    // first would be clamped to 0.
                    audioBinding.viewHolderMessageAudioSeekBar.max = it.duration
                    audioBinding.viewHolderMessageAudioSeekBar.progress = it.currentPosition

                    audioBinding.viewHolderMessageAudioPlayer.setImageResource(
                            if (it.isPlaying) R.drawable.ic_chatsdk_message_audio_pause
                            else R.drawable.ic_chatsdk_message_audio_play)

                    audioBinding.viewHolderMessageAudioDuration.visibility = View.VISIBLE
                    audioBinding.viewHolderMessageAudioDuration.text = DurationUtil.millisecondsToDuration(it.currentPosition)
                }
                .doOnCompleted { stopDurationSubscription() }
                .subscribe()

        // lets the user seek within the active playback
        audioBinding.viewHolderMessageAudioSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Only user touches seek; the progress writes from the subscription above also
                // trigger this callback and would otherwise seek the player to where it already
                // is.
                if (fromUser) {
                    audioPlayer.seekTo(progress)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }
        })
    }

    /**
     * Resets the row to idle, with an empty seek bar and the play icon.
     */
    private fun stopDurationSubscription() {
        durationSubscription?.unsubscribe()

        audioBinding.viewHolderMessageAudioSeekBar.max = 0
        audioBinding.viewHolderMessageAudioSeekBar.progress = 0
        audioBinding.viewHolderMessageAudioPlayer.setImageResource(R.drawable.ic_chatsdk_message_audio_play)
    }

    /**
     * Handles a tap on the play button. The message data must be AUDIO, as it is cast without a
     * check, and nothing happens when there is no audio or no URL.
     */
    private fun streamAudio(view: AppCompatImageButton, message: AmityMessage) {

        val modelId = message.messageId

        val audioPlayer = AudioPlayer.getInstance(view.context)

        val audio: AmityAudio? = (message.getData() as AmityMessage.Data.AUDIO).audio

        if (audio == null || audio.url == null) return

        // No message is active, so this one is prepared. The URL passes through a Single so
        // prepare runs on the main thread, and tracking starts only if the player then reports
        // this message as active.
        if (audioPlayer.activeMid == null) {
            Single.just(audio.url)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSuccess { fileUrl ->
                        if (fileUrl != null) {

                            audioPlayer.prepare(view.context, modelId, fileUrl)

                            if (Objects.equal(modelId, audioPlayer.activeMid)) {
                                startDurationSubscription()
                            }
                        }
                    }
                    .untilLifecycleEnd(root)
                    .subscribe()

        } else {

            // A tap on the active message toggles it: ignored while preparing, paused while
            // playing, resumed otherwise.
            if (Objects.equal(audioPlayer.activeMid, modelId)) {

                if (audioPlayer.isPreparing) {
                    // do nothing

                } else if (audioPlayer.isPlaying) {
                    audioPlayer.pause()

                } else {
                    audioPlayer.resume()
                }

            } else {
                // Another message is active, so it is stopped first and only one message is ever
                // prepared; this one is then prepared as in the branch above.
                audioPlayer.stop()

                Single.just(audio.url)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSuccess { fileUrl ->
                            if (fileUrl != null) {

                                audioPlayer.prepare(view.context, modelId, fileUrl)

                                if (Objects.equal(modelId, audioPlayer.activeMid)) {
                                    startDurationSubscription()
                                }
                            }
                        }
                        .untilLifecycleEnd(root)
                        .subscribe()
            }
        }
    }

    /**
     * Values are weak references because each renderer holds its root strongly. A strong value
     * would keep the WeakHashMap key reachable, and the entry would never be cleared.
     */
    companion object {
        // The renderer currently driving each row view.
        private val owners = WeakHashMap<View, WeakReference<AudioMessageRenderer>>()
    }

}
