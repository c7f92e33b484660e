/*
 * Renders one column of a bot message: an optional title, body text, an optional thumbnail and an
 * optional list of action buttons. Each setter either fills its view or hides and empties it when
 * given null, so the same view can be rebound. clear does this for every part at once. A tapped
 * action is passed on to whatever listener is set when the tap happens, so the listener can be set
 * before or after setActions.
 */
package com.syvavia.chatv2.ui.customview

import android.content.Context
import android.graphics.Color
import android.text.InputFilter
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.syvavia.chatv2.ui.adapter.BotMessageActionAdapter
import com.syvavia.colorizer.Colorizer
import com.syvavia.common.view.BaseCustomView
import com.syvavia.eko.R
import com.syvavia.eko.Utils.GlideUtil
import com.syvavia.thread_.model.MessageActionListener
import com.syvavia.thread_.model.MessageQuickReplyMenuItemListener
import com.syvavia.thread_.model.bot.BotMessageAction
import com.syvavia.thread_.renderer.bot.BotImageAspectRatio
import com.syvavia.thread_.renderer.bot.BotImageSize
import io.realm.RealmList
import kotlinx.android.synthetic.main.view_bot_message_column.view.*

class MessageColumn : BaseCustomView {

    // Read only at tap time by the adapter callback created in setActions.
    var listener: MessageActionListener? = null

    constructor(context: Context?) : super(context) {
        inflateView()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        inflateView()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        inflateView()
    }

    private fun inflateView() {
        View.inflate(context, R.layout.view_bot_message_column, this)
    }

    // A null title hides the view and also empties its text, so no old text shows if it is made
    // visible again.
    fun setTitle(title: String?) {
        if (title != null) {
            column_title.visibility = View.VISIBLE
            column_title.text = title
        } else {
            column_title.visibility = View.GONE
            column_title.text = ""
        }
    }

    // Visibility is left alone here; only the text changes.
    fun setText(text: String?) {
        if (text != null) {
            column_text.text = text
        } else {
            column_text.text = ""
        }
    }

    // Text alone may be up to 160 characters, but 60 once there is a title or an image. A
    // LengthFilter limits input and setText content; setTextLength should come before setText for
    // the limit to apply.
    fun setTextLength(title: String?, thumbnailImageUrl: String?) {
        if (title == null && thumbnailImageUrl == null) {
            column_text.filters = arrayOf(InputFilter.LengthFilter(160))
        } else {
            column_text.filters = arrayOf(InputFilter.LengthFilter(60))
        }
    }

    fun setImage(thumbnailImageUrl: String?, imageAspectRatio: String?, imageSize: String?, imageBackgroundColor: String?) {
        if (thumbnailImageUrl != null) {
            val aspecRatio = BotImageAspectRatio.fromApiKey(imageAspectRatio)
            column_image.layoutParams = column_image.layoutParams.apply {
                // The height is the default button-image dimension divided by the ratio's
                // heightRatio, truncated; for example, 300px with a heightRatio of 2 gives 150px.
                this.height = (resources.getDimensionPixelOffset(R.dimen.image_in_buttons_default_dimen) / aspecRatio.heightRatio).toInt()
            }
            val size = BotImageSize.fromApiKey(imageSize)
            column_image.scaleType = size.scaleType
            // Only the Cover size gets rounded corners; every other size gets a radius of 0.
            column_image.cornerRadius = if (size == BotImageSize.Cover) {
                resources.getDimensionPixelOffset(R.dimen.image_in_buttons_corner_rad).toFloat()
            } else {
                0f
            }
            // A null colour, or a string Color.parseColor cannot read, falls back to white.
            Colorizer.apply(if (imageBackgroundColor != null) {
                try {
                    Color.parseColor(imageBackgroundColor)
                } catch (e: IllegalArgumentException) {
                    ContextCompat.getColor(context, R.color.white)
                }
            } else {
                ContextCompat.getColor(context, R.color.white)
            }).toBackgroundColorFilter().on(column_image)
            column_image.visibility = View.VISIBLE
            // Loading starts only after scale type, size and tint are set, so the image is drawn
            // with them.
            GlideUtil.load(context, thumbnailImageUrl).into(column_image)
        } else {
            column_image.visibility = View.GONE
            // Clearing the drawable stops a reused view from keeping the previous column's image.
            column_image.setImageDrawable(null)
        }
    }

    fun setActions(actions: RealmList<BotMessageAction>?) {
        if (actions != null) {
            // A new adapter is built on every call, so no diff state carries over from an earlier
            // list.
            val adapter = BotMessageActionAdapter(object : DiffUtil.ItemCallback<BotMessageAction>() {
                override fun areItemsTheSame(oldItem: BotMessageAction, newItem: BotMessageAction): Boolean = oldItem == newItem

                override fun areContentsTheSame(oldItem: BotMessageAction, newItem: BotMessageAction): Boolean = oldItem == newItem
            })
            // The callback gets a renderer-side BotMessageAction, a different type from the items
            // in the list, and passes it unchanged to the listener.
            adapter.setMessageActionListener(object : MessageQuickReplyMenuItemListener {
                override fun onMessageActionSelected(action: com.syvavia.thread_.renderer.bot.BotMessageAction) {
                    listener?.onMessageActionSelected(action)
                }
            })
            adapter.submitList(actions)
            column_items.visibility = View.VISIBLE
            column_items.adapter = adapter
            // Fixed size lets the RecyclerView skip re-measuring itself when the adapter's
            // contents change.
            column_items.setHasFixedSize(true)
            column_items.layoutManager = LinearLayoutManager(context)
        } else {
            column_items.visibility = View.GONE
            column_items.adapter = null
        }
    }

    // Passing nulls through each setter hides the title, image and actions, and sets the text
    // limit back to 160.
    fun clear() {
        setTitle(null)
        setText(null)
        setTextLength(null, null)
        setImage(null, null, null, null)
        setActions(null)
    }

    // Replaces the listener read by the action callback, so calling this with null makes action
    // taps do nothing.
    fun setMessageActionListener(listener: MessageActionListener?) {
        this.listener = listener
    }
}
