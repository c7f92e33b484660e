package com.syvavia.card.component.renderer

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.GridLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.bumptech.glide.Glide
import com.syvavia.card.component.CardFiles
import com.syvavia.card.component.ViewLifecycleProvider
import com.syvavia.card.component.presenter.ImageGalleryPresenter
import com.syvavia.card.component.view.ImageGalleryView
import com.syvavia.card.intent.CardEditGalleryIntent
import com.syvavia.card.intent.CardImagePreviewIntent
import com.syvavia.eko.R
import com.syvavia.eko.Utils.GlideUtil
import java.io.File

/**
 * An image gallery component: its images in a grid of three (each with its upload progress, or a
 * failure note that retries on tap), and a header with the count that opens the gallery editor.
 * A tap on an image shows the gallery full screen from it.
 */
class ImageGalleryComponentRenderer : ComponentRenderer<String>(), ImageGalleryView {

    private var header: TextView? = null
    private var grid: GridLayout? = null
    private var presenter: ImageGalleryPresenter? = null
    private val cells = HashMap<String, FrameLayout>()

    override fun clone(): Any = super.clone()

    override fun inflate(inflater: LayoutInflater, parent: ViewGroup): View {
        val context = parent.context
        val column = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            val padding = CardFiles.dp(context, 8)
            setPadding(padding, padding, padding, padding)
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        column.addView(TextView(context).apply { tag = TAG_HEADER; textSize = 13f; visibility = View.GONE })
        column.addView(GridLayout(context).apply { tag = TAG_GRID; columnCount = 3 })
        return column
    }

    override fun setUpView(rootView: View) {
        header = rootView.findViewWithTag(TAG_HEADER)
        grid = rootView.findViewWithTag(TAG_GRID)
        super.setUpView(rootView)
    }

    override fun hookListeners(rootView: View) {
        header?.setOnClickListener {
            if (enableEdit && cardId.isNotEmpty()) {
                it.context.startActivity(CardEditGalleryIntent.newIntent(it.context, cardId, componentId))
            }
        }
        rootView.setOnLongClickListener {
            if (enableEdit) presentContextMenu(it, R.string.card_delete_photos_confirmation_title)
            true
        }
    }

    override fun render() {
        grid?.removeAllViews()
        cells.clear()
        presenter = ImageGalleryPresenter(this, ViewLifecycleProvider(rootView)).also { it.onRender() }
    }

    override fun onEditModeEnabled() {}

    override fun onEditModeDisabled() {}

    private fun cell(subComponentId: String, index: Int): FrameLayout {
        cells[subComponentId]?.let { return it }
        val context = rootView.context
        val size = (rootView.resources.displayMetrics.widthPixels - CardFiles.dp(context, 40)) / 3
        val cell = FrameLayout(context)
        cell.addView(ImageView(context).apply {
            tag = TAG_IMAGE
            scaleType = ImageView.ScaleType.CENTER_CROP
            setBackgroundColor(0xFFEEEEEE.toInt())
        }, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        cell.addView(ProgressBar(context).apply { tag = TAG_PROGRESS; visibility = View.GONE },
            FrameLayout.LayoutParams(CardFiles.dp(context, 24), CardFiles.dp(context, 24), Gravity.CENTER))
        cell.addView(TextView(context).apply { tag = TAG_ERROR; text = "\u26A0"; visibility = View.GONE },
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        cell.setOnClickListener {
            if (cell.findViewWithTag<View>(TAG_ERROR).visibility == View.VISIBLE) {
                presenter?.retryUpload(subComponentId)
            } else if (cardId.isNotEmpty()) {
                it.context.startActivity(CardImagePreviewIntent.newIntent(it.context, cardId, componentId, subComponentId))
            }
        }
        val params = GridLayout.LayoutParams().apply {
            width = size
            height = size
            val margin = CardFiles.dp(context, 2)
            setMargins(margin, margin, margin, margin)
        }
        val position = index.coerceIn(0, grid?.childCount ?: 0)
        grid?.addView(cell, position, params)
        cells[subComponentId] = cell
        return cell
    }

    private fun imageOf(cell: FrameLayout): ImageView = cell.findViewWithTag(TAG_IMAGE)

    override fun presentImageFromImageKey(subComponentId: String, imageKey: String?, index: Int) {
        val image = imageOf(cell(subComponentId, index))
        if (!imageKey.isNullOrEmpty()) GlideUtil.load(image.context, CardFiles.url(imageKey)).into(image)
    }

    override fun presentImageFromPath(subComponentId: String, path: String?, index: Int) {
        val image = imageOf(cell(subComponentId, index))
        if (!path.isNullOrEmpty()) Glide.with(image.context).load(File(path)).into(image)
    }

    override fun presentPlaceHolder(subComponentId: String, index: Int) {
        imageOf(cell(subComponentId, index)).setImageDrawable(null)
    }

    override fun presentImagesVisibility(count: Int) {
        grid?.visibility = if (count > 0) View.VISIBLE else View.GONE
        header?.text = "\uD83D\uDDBC $count"
        header?.visibility = if (count > 0) View.VISIBLE else View.GONE
    }

    override fun updateUploadProgress(index: Int, percent: Int) {
        val cell = grid?.getChildAt(index) as? FrameLayout ?: return
        cell.findViewWithTag<View>(TAG_PROGRESS).visibility = if (percent in 0..99) View.VISIBLE else View.GONE
    }

    override fun presentImageUploaded(parentComponentId: String?, subComponentId: String, index: Int) {
        val cell = cells[subComponentId] ?: return
        cell.findViewWithTag<View>(TAG_PROGRESS).visibility = View.GONE
        cell.findViewWithTag<View>(TAG_ERROR).visibility = View.GONE
    }

    override fun presentImageError(subComponentId: String, index: Int) {
        val cell = cell(subComponentId, index)
        cell.findViewWithTag<View>(TAG_PROGRESS).visibility = View.GONE
        cell.findViewWithTag<View>(TAG_ERROR).visibility = View.VISIBLE
    }

    override fun presentHeader(isUploaded: Boolean) {
        header?.alpha = if (isUploaded) 1f else 0.5f
    }

    private companion object {
        const val TAG_HEADER = "card_gallery_header"
        const val TAG_GRID = "card_gallery_grid"
        const val TAG_IMAGE = "card_gallery_image"
        const val TAG_PROGRESS = "card_gallery_progress"
        const val TAG_ERROR = "card_gallery_error"
    }
}
