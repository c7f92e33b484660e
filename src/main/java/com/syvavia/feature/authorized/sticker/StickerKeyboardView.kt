package com.syvavia.feature.authorized.sticker

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.syvavia.feature.authorized.sticker.viewmodel.StickerKeyboardViewModel
import com.syvavia.model.StickerPackDB
import com.syvavia.rx.ErrorConsumer
import io.reactivex.disposables.CompositeDisposable

/**
 * The sticker keyboard: the network's sticker packs (fetched once, then read from the device) as a
 * strip of pack icons, and the stickers of the chosen pack in a grid.
 */
open class StickerKeyboardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val viewModel = StickerKeyboardViewModel()
    private val subscriptions = CompositeDisposable()
    private val grid = RecyclerView(context).apply { layoutManager = GridLayoutManager(context, StickerRecyclerAdapter.SPAN) }
    private val icons = LinearLayout(context).apply { orientation = HORIZONTAL }
    private var packs: List<StickerPackDB> = emptyList()
    private var listener: StickerRecyclerAdapter.OnStickerClickListener? = null

    /** The strip of pack icons. */
    val tabStrip: View = HorizontalScrollView(context).apply { addView(icons) }

    init {
        orientation = VERTICAL
        addView(grid, LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
        addView(tabStrip, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    fun setListener(listener: StickerRecyclerAdapter.OnStickerClickListener) {
        this.listener = listener
        packs.firstOrNull()?.let { show(it) }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        subscriptions.add(viewModel.fetchStickerPackIfNeed().subscribe({ load() }, ErrorConsumer()))
        load()
    }

    override fun onDetachedFromWindow() {
        subscriptions.clear()
        super.onDetachedFromWindow()
    }

    private fun load() {
        subscriptions.add(viewModel.getAllStickerPack { render(it) }.subscribe({}, ErrorConsumer()))
    }

    private fun render(stickerPacks: List<StickerPackDB>) {
        packs = stickerPacks
        icons.removeAllViews()
        val size = (40 * resources.displayMetrics.density).toInt()
        stickerPacks.forEach { pack ->
            icons.addView(ImageView(context).apply {
                layoutParams = LayoutParams(size, size)
                Glide.with(this).load(pack.icon).into(this)
                setOnClickListener { show(pack) }
            })
        }
        stickerPacks.firstOrNull()?.let { show(it) }
    }

    private fun show(pack: StickerPackDB) {
        grid.adapter = StickerRecyclerAdapter(pack._id, pack.stickers.toList(), listener)
    }
}
