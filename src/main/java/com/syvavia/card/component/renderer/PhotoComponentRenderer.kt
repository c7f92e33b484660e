package com.syvavia.card.component.renderer

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.bumptech.glide.Glide
import com.syvavia.card.component.CardFiles
import com.syvavia.card.component.ViewLifecycleProvider
import com.syvavia.card.component.presenter.PhotoPresenter
import com.syvavia.card.component.view.PhotoView
import com.syvavia.card.intent.CardImagePreviewIntent
import com.syvavia.card.model.AttachmentModel
import com.syvavia.card.model.SyncState
import com.syvavia.card.model.UploadState
import com.syvavia.eko.R
import com.syvavia.eko.Utils.GlideUtil
import java.io.File

/**
 * A photo component: the image (the uploaded one by its key, or the local file while it uploads),
 * the upload's progress, and a note when it failed. A tap shows it full screen; a long tap (while
 * editing) offers to delete it.
 */
class PhotoComponentRenderer : ComponentRenderer<AttachmentModel>(), PhotoView {

    private var image: ImageView? = null
    private var progress: ProgressBar? = null
    private var status: TextView? = null
    private var presenter: PhotoPresenter? = null

    override fun clone(): Any = super.clone()

    override fun inflate(inflater: LayoutInflater, parent: ViewGroup): View {
        val context = parent.context
        val frame = FrameLayout(context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CardFiles.dp(context, 220))
            val padding = CardFiles.dp(context, 8)
            setPadding(padding, padding, padding, padding)
        }
        frame.addView(ImageView(context).apply {
            tag = TAG_IMAGE
            scaleType = ImageView.ScaleType.CENTER_CROP
            setBackgroundColor(0xFFEEEEEE.toInt())
        }, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        frame.addView(ProgressBar(context).apply { tag = TAG_PROGRESS; visibility = View.GONE },
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        frame.addView(TextView(context).apply { tag = TAG_STATUS; visibility = View.GONE; setBackgroundColor(0x99000000.toInt()); setTextColor(0xFFFFFFFF.toInt()) },
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM or Gravity.START))
        return frame
    }

    override fun setUpView(rootView: View) {
        image = rootView.findViewWithTag(TAG_IMAGE)
        progress = rootView.findViewWithTag(TAG_PROGRESS)
        status = rootView.findViewWithTag(TAG_STATUS)
        super.setUpView(rootView)
    }

    override fun hookListeners(rootView: View) {
        rootView.setOnClickListener {
            val cardId = cardId
            if (cardId.isNotEmpty()) {
                rootView.context.startActivity(CardImagePreviewIntent.newIntent(rootView.context, cardId, componentId, null))
            }
        }
        rootView.setOnLongClickListener {
            if (enableEdit) presentContextMenu(it, R.string.card_delete_image_confirmation_title)
            true
        }
    }

    override fun render() {
        image?.setImageDrawable(null)
        presenter = PhotoPresenter(this, ViewLifecycleProvider(rootView)).also { it.onRender() }
    }

    override fun onEditModeEnabled() {}

    override fun onEditModeDisabled() {}

    override fun context(): Context = rootView.context

    override fun presentImageFromImageKey(imageKey: String) {
        image?.let { GlideUtil.load(it.context, CardFiles.url(imageKey)).into(it) }
    }

    override fun presentLocalImage(path: String?) {
        if (path.isNullOrEmpty()) return
        image?.let { Glide.with(it.context).load(File(path)).into(it) }
    }

    override fun presentSyncStatus(syncState: SyncState, uploadState: UploadState) {
        val failed = uploadState == UploadState.FAILED_UPLOAD ||
            syncState == SyncState.FAILED_CREATE || syncState == SyncState.FAILED_UPDATE
        status?.text = if (failed) "\u26A0" else ""
        status?.visibility = if (failed) View.VISIBLE else View.GONE
        progress?.visibility = if (uploadState == UploadState.UPLOADING) View.VISIBLE else View.GONE
    }

    override fun updateUploadProgress(percent: Int) {
        progress?.visibility = if (percent in 0..99) View.VISIBLE else View.GONE
    }

    override fun requestImage() {
        status?.text = "+"
        status?.visibility = View.VISIBLE
    }

    private companion object {
        const val TAG_IMAGE = "card_photo_image"
        const val TAG_PROGRESS = "card_photo_progress"
        const val TAG_STATUS = "card_photo_status"
    }
}
