package com.syvavia.card.customview

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import com.bumptech.glide.Glide
import com.syvavia.card.component.CardFiles
import com.syvavia.card.intent.CardImagePreviewIntent
import com.syvavia.eko.Utils.GlideUtil
import java.io.File

/**
 * A square photo of a gallery in CardEditGalleryActivity's grid: the uploaded image (a tap opens
 * the card's image viewer at it), the local file while it uploads (with a progress bar), a retry
 * button when the upload failed, or a grey placeholder.
 */
class CardGalleryImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /** A tap on the retry button of a photo whose upload failed. */
    interface OnRetryClickListener {
        fun onRetryClick(subComponentId: String)
    }

    private val image = ImageView(context).apply {
        scaleType = ImageView.ScaleType.CENTER_CROP
        setBackgroundColor(PLACEHOLDER_COLOR)
    }

    private val progress = ProgressBar(context).apply { visibility = View.GONE }

    private val retry = ImageView(context).apply {
        setImageResource(android.R.drawable.ic_popup_sync)
        setBackgroundColor(0x66000000)
        scaleType = ImageView.ScaleType.CENTER
        visibility = View.GONE
    }

    init {
        addView(image, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(progress, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        addView(retry, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    /** Square: as high as wide. */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec)
    }

    /** The uploaded file (its key on the server). */
    fun loadImageFromUrl(imageKey: String) {
        GlideUtil.load(context, CardFiles.url(imageKey)).into(image)
    }

    /** The file on the device, before or while it uploads. */
    fun loadImageFromPath(path: String) {
        Glide.with(context).load(File(path)).into(image)
    }

    fun presentPlaceHolder() {
        image.setImageDrawable(null)
        image.setBackgroundColor(PLACEHOLDER_COLOR)
        progress.visibility = View.GONE
        retry.visibility = View.GONE
        setOnClickListener(null)
    }

    fun presentUploading(percent: Int) {
        progress.visibility = View.VISIBLE
        retry.visibility = View.GONE
        image.alpha = UPLOADING_ALPHA
        setOnClickListener(null)
    }

    /** Uploaded: a tap shows it in the card's image viewer. */
    fun presentUploaded(cardId: String?, parentComponentId: String, componentId: String) {
        progress.visibility = View.GONE
        retry.visibility = View.GONE
        image.alpha = 1f
        setOnClickListener {
            if (cardId != null) {
                context.startActivity(CardImagePreviewIntent.newIntent(context, cardId, parentComponentId, componentId))
            }
        }
    }

    fun presentError(componentId: String, listener: OnRetryClickListener) {
        progress.visibility = View.GONE
        image.alpha = UPLOADING_ALPHA
        retry.visibility = View.VISIBLE
        retry.setOnClickListener { listener.onRetryClick(componentId) }
        setOnClickListener(null)
    }

    private companion object {
        const val PLACEHOLDER_COLOR = Color.LTGRAY
        const val UPLOADING_ALPHA = 0.5f
    }
}
