/*
 * Turns a hold-to-talk gesture on the center layout into recording commands for AudioRecorder and
 * callbacks to RecordingListener. Pressing down starts recording and stores the pressed view's
 * bounds in rect. Moving reports whether the finger has left those bounds. Lifting inside stops
 * and finishes the recording, while lifting outside or a cancel event cancels it. rect also acts
 * as the active-gesture flag: it is non-null only between a press and its end, so move or up
 * events that arrive after a stop are ignored. Reaching the recorder's maximum duration ends the
 * recording through onInfo.
 */
package com.syvavia.chatroom.view

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Rect
import android.media.MediaRecorder
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife

import com.syvavia.colorizer.ColorType
import com.syvavia.eko.Utils.Booleans
import com.syvavia.eko.Utils.ColorFilters
import com.syvavia.thread_.AudioRecorder

import org.linusu.R

import timber.log.Timber

class RecordView : RelativeLayout, MediaRecorder.OnInfoListener {

    @BindView(R.id.center)
    lateinit var center: LinearLayout

    @BindView(com.syvavia.pdf.R.id.container)
    lateinit var container: RelativeLayout

    @BindView(com.syvavia.eko.R.id.mic_icon)
    lateinit var mic_icon: ImageView

    @BindView(com.syvavia.eko.R.id.record_background)
    lateinit var record_background: RelativeLayout

    @BindView(com.syvavia.eko.R.id.record_text)
    lateinit var record_text: TextView

    var audioUploadListener: AudioUploadListener? = null
    private var audioRecorder: AudioRecorder? = null
    var recordingListener: RecordingListener? = null
    private var rect: Rect? = null

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
    }

    /**
     * Kotlin runs this block after the superclass call and before each secondary constructor body,
     * so audioRecorder exists before init() wires up the touch listener.
     */
    init {
        audioRecorder = AudioRecorder(context, this)
    }

    private fun init() {
        inflate(context, com.syvavia.eko.R.layout.view_record, this)
        ButterKnife.bind(this)

        container.backgroundTintList = ColorStateList.valueOf(ColorType.THEME_COLOR.color)

        // Every event first restores the themed highlight drawable and is then dispatched by
        // action. Returning false leaves the event to center's own onTouchEvent, so move and up
        // events reach this listener only if that handling consumes the press.
        center.setOnTouchListener { view, motionEvent ->
            resetBackground()
            onTouchAction(view, motionEvent)
            Timber.tag("MEVENT").e("motionEvent: ${motionEvent.action}")
            return@setOnTouchListener false
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops any recording still running when the view leaves the window.
        audioRecorder!!.stop()
    }

    override fun onInfo(mr: MediaRecorder, what: Int, extra: Int) {
        // Ends the recording as finished, the same outcome as lifting inside the bounds, and
        // clears rect so the pending up event does nothing.
        if (MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED == what) {
            recordingListener?.onRecordingFinished()
            record_background.alpha = 0f
            setRecording(false)
            audioRecorder!!.stop()
            rect = null
        }

    }

    private fun setRecording(recording: Boolean) {
        // The mic icon is hidden while recording and shown otherwise.
        mic_icon.setVisibility(Booleans.toVisibility(!recording))
        record_text.setText(
            if (recording) com.syvavia.eko.R.string.general_recording
            else com.syvavia.eko.R.string.general_start_record
        )
    }

    private fun resetBackground() {
        record_background.background = resources.getDrawable(com.syvavia.eko.R.drawable.bg_record_active)
        record_background.background.colorFilter = ColorFilters.ThemeColor()
        record_background.setVisibility(VISIBLE)
    }

    private fun onTouchAction(view: View, motionEvent: MotionEvent) {
        if (motionEvent.action == MotionEvent.ACTION_DOWN) {
            onActionDown(view)
        } else if (motionEvent.action == MotionEvent.ACTION_MOVE) {
            onActionMove(view, motionEvent)
        } else if (motionEvent.action == MotionEvent.ACTION_UP) {
            onActionUp(view, motionEvent)
        } else if (motionEvent.action == MotionEvent.ACTION_CANCEL && rect != null) {
            record_background.alpha = 0f
            setRecording(false)
            audioRecorder!!.cancel()
            recordingListener?.onRecordingCancelled()
            rect = null
        }
    }

    private fun onActionDown(view: View) {
        record_background.alpha = 0.3f
        setRecording(true)
        rect = Rect(view.left, view.top, view.right, view.bottom)
        // The upload listener is handed over on every press, so a listener assigned after
        // construction still takes effect.
        audioRecorder!!.setListener(this.audioUploadListener)
        audioRecorder!!.start()
        recordingListener?.onRecordingContinue(audioRecorder!!.mediaRecorder)
    }

    private fun onActionMove(view: View, motionEvent: MotionEvent) {
        if (rect != null) {
            // Adding the view's left and top turns event-local coordinates into the parent
            // coordinates that rect uses. For example, bounds (100,50)-(300,150) with a touch at
            // x=250, y=10 give (350,60), which is outside because Rect.contains excludes the right
            // edge 300, so the highlight fades and a cancel is signalled.
            val canceled = !rect!!.contains(view.left + motionEvent.x.toInt(), view.top + motionEvent.y.toInt())
            record_background.alpha = if (canceled) 0.0f else 0.3f
            recordingListener?.onRecordingSetCancel(canceled)
        }
    }

    private fun onActionUp(view: View, motionEvent: MotionEvent) {
        if (rect != null) {
            val isActionInside = rect!!.contains(view.left + motionEvent.x.toInt(), view.top + motionEvent.y.toInt())
            record_background.alpha = 0f
            setRecording(false)
            if (isActionInside) {
                audioRecorder!!.stop()
                recordingListener?.onRecordingFinished()
            } else {
                audioRecorder!!.cancel()
                recordingListener?.onRecordingCancelled()
            }
            rect = null
        }
    }
}
