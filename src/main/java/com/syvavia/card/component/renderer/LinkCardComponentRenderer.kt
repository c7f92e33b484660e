package com.syvavia.card.component.renderer

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.syvavia.card.component.CardFiles
import com.syvavia.card.intent.CardIntent
import com.syvavia.card.util.LinkCardRendererUtil
import com.syvavia.eko.R
import com.syvavia.rxlifecycle.extension.untilLifecycleEnd
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * A linked card: the linked card's title (struck through when closed, dimmed when deleted). A tap
 * opens the linked card; a long tap (while editing) offers to remove the link.
 */
class LinkCardComponentRenderer : ComponentRenderer<String>() {

    private var title: TextView? = null

    override fun clone(): Any = super.clone()

    override fun inflate(inflater: LayoutInflater, parent: ViewGroup): View =
        TextView(parent.context).apply {
            val padding = CardFiles.dp(parent.context, 12)
            setPadding(padding, padding, padding, padding)
            textSize = 15f
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }

    override fun setUpView(rootView: View) {
        title = rootView as? TextView
        super.setUpView(rootView)
    }

    override fun hookListeners(rootView: View) {
        rootView.setOnClickListener {
            val linkedCardId = value
            if (linkedCardId.isNotEmpty()) it.context.startActivity(CardIntent(it.context, linkedCardId))
        }
        rootView.setOnLongClickListener {
            if (enableEdit) presentContextMenu(it, R.string.card_delete_confirmation_title)
            true
        }
    }

    override fun render() {
        val linkedCardId = value
        title?.text = "\uD83D\uDD17"
        if (linkedCardId.isEmpty()) return
        LinkCardRendererUtil.getData(linkedCardId)
            .observeOn(AndroidSchedulers.mainThread())
            .untilLifecycleEnd(rootView)
            .subscribe({ data ->
                title?.text = "\uD83D\uDD17 " + data.cardTitle.orEmpty()
                title?.paintFlags = if (data.isClosed) (title?.paintFlags ?: 0) or Paint.STRIKE_THRU_TEXT_FLAG
                else (title?.paintFlags ?: 0) and Paint.STRIKE_THRU_TEXT_FLAG.inv()
                title?.alpha = if (data.isDeleted) 0.5f else 1f
            }, { })
    }

    override fun onEditModeEnabled() {}

    override fun onEditModeDisabled() {}
}
