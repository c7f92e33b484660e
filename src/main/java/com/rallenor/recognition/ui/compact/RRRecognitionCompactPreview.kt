/*
 * Shows one recognition as a compact card: a badge image beside a title, a "sender → receiver"
 * line and the message. loadRecognition resets the card to a placeholder, then fetches the
 * recognition on the main thread and fills the card through show. Only one load is in flight at a
 * time. A new call, detaching from the window or release cancels it, so a late result can't
 * overwrite a newer one.
 */
package com.rallenor.recognition.ui.compact

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.rallenor.recognition.ui.common.RecognitionUi
import com.rallenor.rnrsdk.achievement.api.entity.RnRAchievementsBadgesEntity
import com.rallenor.rnrsdk.achievement.model.RecognitionState
import com.rallenor.rnrsdk.achievement.usecase.RnRGetRecognitionUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * A small card of one recognition (badge, who sent it to whom, the message), as shown in chats.
 * [loadRecognition] fetches it from the recognition server; a video recognition opens its video
 * when tapped.
 */
class RRRecognitionCompactPreview @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    /**
     * A SupervisorJob keeps one failed load from cancelling the scope for later loads.
     * Dispatchers.Main lets show touch the views directly.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private var loading: Job? = null
    private val badgeImage: ImageView = RecognitionUi.image(context, 56, null)
    private val title: TextView = RecognitionUi.text(context, "", 14f, true)
    private val people: TextView = RecognitionUi.text(context, "", 12f)
    private val message: TextView = RecognitionUi.text(context, "", 13f)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        val pad = RecognitionUi.dp(context, 8)
        setPadding(pad, pad, pad, pad)
        addView(badgeImage)
        val texts = RecognitionUi.vertical(context, 0).apply { setPadding(pad, 0, 0, 0) }
        texts.addView(title)
        texts.addView(people)
        texts.addView(message)
        addView(texts, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
    }

    /**
     * Shows the recognition [recognitionId]; with [isClickable] a tap opens its video (video
     * recognitions only).
     */
    fun loadRecognition(recognitionId: String?, isClickable: Boolean) {
        // The earlier load is cancelled so that, when the view is reused for another id, the
        // slower old result can't replace the new one.
        loading?.cancel()
        title.text = "Recognition"
        people.text = ""
        message.text = ""
        // Clearing the Glide request stops a pending badge image from landing here and removes the
        // old badge.
        Glide.with(this).clear(badgeImage)
        setOnClickListener(null)
        // setOnClickListener(null) still marks a view clickable, so clickability is switched off
        // explicitly. The isClickable parameter shadows this property, hence "this.".
        this.isClickable = false
        // A null or empty id leaves the card showing the "Recognition" placeholder with empty
        // lines.
        if (recognitionId.isNullOrEmpty()) return
        loading = scope.launch {
            try {
                val state = RnRGetRecognitionUseCase(context.applicationContext).execute(recognitionId)
                // Only a RecognitionsResponse state with non-null data is shown. Any other state
                // leaves the placeholder as it is.
                val recognition = (state as? RecognitionState.RecognitionsResponse)?.getRecognition()?.data
                if (recognition != null) show(recognition, isClickable)
            } catch (e: Exception) {
                // A failed fetch is only logged, and the placeholder stays.
                Timber.e(e)
            }
        }
    }

    private fun show(recognition: RnRAchievementsBadgesEntity, isClickable: Boolean) {
        title.text = recognition.badge.name ?: "Recognition"
        // A missing name becomes empty, so a sender with no name and a receiver "R" gives " → R".
        people.text = "${recognition.sender.displayName ?: ""} \u2192 ${recognition.receiver.displayName ?: ""}"
        message.text = recognition.message.text ?: ""
        recognition.badge.imageUrl?.let { Glide.with(this).load(it).into(badgeImage) }
        // "== true" turns a null media list into false. The card counts as a video only when some
        // media item has a video mediaId.
        val hasVideo = recognition.media?.any { it.data?.video?.mediaId != null } == true
        if (isClickable && hasVideo) {
            setOnClickListener {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(recognition.getVideoPath(context)))
                    .setDataAndType(Uri.parse(recognition.getVideoPath(context)), "video/*")
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                // If no app can play the video, the exception is logged and the tap does nothing
                // more.
                try {
                    context.startActivity(intent)
                } catch (e: Exception) {
                    Timber.e(e)
                }
            }
        } else {
            // As in loadRecognition, clickability must be cleared explicitly after removing the
            // listener.
            setOnClickListener(null)
            this.isClickable = false
        }
    }

    override fun onDetachedFromWindow() {
        // Only the current load is cancelled; the scope stays usable, so the card loads again
        // after being reattached.
        loading?.cancel()
        super.onDetachedFromWindow()
    }

    /** Stops loading for good (the view is no longer used). */
    fun release() {
        // Cancelling the scope itself means any later loadRecognition launches nothing.
        scope.cancel()
    }
}
