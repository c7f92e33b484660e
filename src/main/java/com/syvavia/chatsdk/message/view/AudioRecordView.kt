/*
 * Hold-to-record microphone button for the compose bar. A touch down on the tap area starts
 * audioRecorder and marks the gesture active by saving the button's bounds. Each move reports
 * whether the finger has left those bounds. Lifting inside finishes the recording, while lifting
 * outside or a cancel discards it, and each outcome goes to recordingListener. Reaching the
 * recorder's maximum duration also finishes it. Separately, start and stop drive an elapsed-time
 * label that updates once a second from startTime.
 */
package com.syvavia.chatsdk.message.view

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Rect
import android.media.MediaRecorder
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import com.syvavia.chatroom.view.AudioUploadListener
import com.syvavia.chatroom.view.RecordingListener
import com.syvavia.colorizer.ColorType
import com.syvavia.colorizer.Colorizer
import com.syvavia.eko.R
import com.syvavia.eko.databinding.ViewChatsdkRecordBinding
import com.syvavia.thread_.AudioRecorder
import com.syvavia.thread_.DurationUtil
import com.syvavia.util.Colors
import timber.log.Timber

class AudioRecordView : LinearLayoutCompat, MediaRecorder.OnInfoListener {

    private val audioRecorder = AudioRecorder(context, this)

    private lateinit var viewBinding: ViewChatsdkRecordBinding

    private var mediaRecorder: MediaRecorder? = null
    /**
     * Holds the button bounds in parent coordinates, captured on ACTION_DOWN. It is non-null only
     * while a gesture is recording and acts as that flag. UP, CANCEL and onInfo clear it, after
     * which MOVE and UP do nothing.
     */
    private var rect: Rect? = null
    var recordingListener: RecordingListener? = null
    var audioUploadListener: AudioUploadListener? = null

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
    }

    private var startTime: Long = 0
    private lateinit var durationRunnable: Runnable
    /**
     * Runs from each constructor body after the property initializers, so audioRecorder and
     * startTime already exist here. The binding is inflated without a parent and then added as
     * this layout's only child.
     */
    private fun init() {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        viewBinding = ViewChatsdkRecordBinding.inflate(inflater)
        addView(viewBinding.root)
        Colorizer.apply(ColorType.THEME_COLOR).toTextColor().on(
            viewBinding.fragmentComposeBarMoreRecordAudioDuration
        )
        // Re-posts itself every second until stop or detach removes it. For example, with
        // startTime 10000 and a tick at 13500, 3500 ms is formatted into the label.
        durationRunnable = Runnable {
            val current = System.currentTimeMillis()
            val durationTime = current - startTime
            viewBinding.fragmentComposeBarMoreRecordAudioDuration.text = DurationUtil.millisecondsToDuration(durationTime)
            handler.postDelayed(durationRunnable, 1000)
        }

        // Returning true consumes every event, so MOVE and UP keep arriving after DOWN.
        // resetBackground first restores the inactive look, and the action handler then re-tints
        // as needed.
        viewBinding.fragmentComposeBarMoreRecordAudioTap.setOnTouchListener { v, event ->
            resetBackground()
            onTouchAction(v, event)
            Timber.tag("MEVENT").e("motionEvent: ${event.action}")
            true
        }
    }

    @JvmOverloads
    fun start(mediaRecorder: MediaRecorder? = null) {
        viewBinding.fragmentComposeBarMoreRecordAudioDuration.text = "00:00"
        viewBinding.fragmentComposeBarMoreRecordAudioDuration.visibility = View.VISIBLE
        viewBinding.fragmentComposeBarMoreRecordAudioTimerTextView.visibility = View.INVISIBLE
        startTime = System.currentTimeMillis()
        handler.postDelayed(durationRunnable, 1000)
        mediaRecorder?.let { this.mediaRecorder = it }
    }

    fun cancel() {
        stop()
    }

    /**
     * Hides the elapsed label, shows the timer text view again, cancels pending ticks and clears
     * the stored mediaRecorder reference.
     */
    fun stop() {
        viewBinding.fragmentComposeBarMoreRecordAudioDuration.text = ""
        viewBinding.fragmentComposeBarMoreRecordAudioDuration.visibility = View.GONE
        viewBinding.fragmentComposeBarMoreRecordAudioTimerTextView.visibility = View.VISIBLE
        startTime = 0
        handler.removeCallbacks(durationRunnable)
        mediaRecorder?.let {
            mediaRecorder = null
        }
    }

    override fun onDetachedFromWindow() {
        // Pending ticks are removed before detaching so the runnable stops re-posting itself. The
        // recorder is stopped after the super call.
        removeCallbacks(durationRunnable)
        super.onDetachedFromWindow()
        audioRecorder.stop()
    }

    override fun onInfo(mr: MediaRecorder, what: Int, extra: Int) {
        // Only the max-duration event is handled. The listener is told the recording finished, and
        // clearing rect makes the still-held finger's later UP a no-op.
        if (MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED == what) {
            recordingListener?.onRecordingFinished()
            setRecording(false)
            audioRecorder.stop()
            rect = null
        }
    }

    /**
     * Passing false gives the same inactive look as resetBackground. Passing true tints the button
     * with the theme color and the icon white.
     */
    private fun setRecording(recording: Boolean) {
        if (!recording) {
            viewBinding.fragmentComposeBarMoreRecordAudioTap.background = ContextCompat.getDrawable(
                context,
                R.drawable.shape_chatkit_compose_bar_circle_background_inactive
            )
            viewBinding.fragmentComposeBarMoreRecordAudioTap.backgroundTintList = null
            viewBinding.fragmentComposeBarMoreRecordAudioMicrophoneImageView.imageTintList = ColorStateList.valueOf(Colors.theme())
        } else {
            viewBinding.fragmentComposeBarMoreRecordAudioTap.backgroundTintList = ColorStateList.valueOf(Colors.theme())
            viewBinding.fragmentComposeBarMoreRecordAudioMicrophoneImageView.imageTintList = ColorStateList.valueOf(Color.WHITE)
        }
    }

    private fun resetBackground() {
        viewBinding.fragmentComposeBarMoreRecordAudioTap.background = ContextCompat.getDrawable(
            context,
            R.drawable.shape_chatkit_compose_bar_circle_background_inactive
        )
        viewBinding.fragmentComposeBarMoreRecordAudioTap.backgroundTintList = null
        viewBinding.fragmentComposeBarMoreRecordAudioMicrophoneImageView.imageTintList = ColorStateList.valueOf(Colors.theme())
    }

    private fun onTouchAction(v: View, event: MotionEvent) {
        // Any other action, such as a second pointer, is ignored.
        when (event.action) {
            MotionEvent.ACTION_DOWN -> onActionDown(v)
            MotionEvent.ACTION_MOVE -> onActionMove(v, event)
            MotionEvent.ACTION_UP -> onActionUp(v, event)
            MotionEvent.ACTION_CANCEL -> onActionCancel()
        }
    }

    private fun onActionCancel() {
        // Acts only while a gesture is active, so a cancel after UP or onInfo does nothing.
        if (rect != null) {
            setRecording(false)
            audioRecorder.cancel()
            recordingListener?.onRecordingCancelled()
            rect = null
        }
    }

    private fun onActionDown(v: View) {
        setRecording(true)

        rect = Rect(v.left, v.top, v.right, v.bottom)
        // The upload listener is handed over before start. recordingListener then receives the
        // recorder's MediaRecorder as it is after start.
        audioRecorder.setListener(audioUploadListener)
        audioRecorder.start(181)
        recordingListener?.onRecordingContinue(audioRecorder.mediaRecorder)
    }

    private fun onActionMove(v: View, event: MotionEvent) {
        rect?.apply {
            // v.left plus event.x turns the view-relative touch into parent coordinates. With
            // bounds 100..200 by 50..150, a touch at x=30, y=20 maps to (130,70), which is inside.
            // A touch at x=-10 maps to 90, which is outside, so onRecordingSetCancel(true) is
            // sent.
            val isContains = contains(v.left + event.x.toInt(), v.top + event.y.toInt())
            viewBinding.fragmentComposeBarMoreRecordAudioTap.backgroundTintList = ColorStateList.valueOf(Colors.theme())
            viewBinding.fragmentComposeBarMoreRecordAudioMicrophoneImageView.imageTintList = ColorStateList.valueOf(Color.WHITE)
            recordingListener?.onRecordingSetCancel(!isContains)
        }
    }

    private fun onActionUp(v: View, event: MotionEvent) {
        rect?.apply {
            // Containment is checked the same way as on move: lifting inside the button finishes
            // the recording, and lifting outside cancels it.
            val isContains = contains(v.left + event.x.toInt(), v.top + event.y.toInt())
            setRecording(false)
            if (isContains) {
                audioRecorder.stop()
                recordingListener?.onRecordingFinished()
            } else {
                audioRecorder.cancel()
                // Reset UI
                viewBinding.fragmentComposeBarMoreRecordAudioTap.background = ContextCompat.getDrawable(
                    context,
                    R.drawable.shape_chatkit_compose_bar_circle_background_inactive
                )
                viewBinding.fragmentComposeBarMoreRecordAudioTap.backgroundTintList = null
                viewBinding.fragmentComposeBarMoreRecordAudioMicrophoneImageView.imageTintList = ColorStateList.valueOf(Colors.theme())
                recordingListener?.onRecordingCancelled()
            }
            rect = null
        }
    }
}
