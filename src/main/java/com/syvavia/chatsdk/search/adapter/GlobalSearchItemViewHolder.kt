package com.syvavia.chatsdk.search.adapter

import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.syvavia.chatsdk.search.GlobalSearchData
import com.syvavia.eko.R
import com.syvavia.eko.databinding.ViewChatsdkGlobalSearchViewholderItemBinding

/**
 * A row of the search sheet: icon, the search type ("From:", "In:", "Hashtag:") and the keyword;
 * removable rows (recent searches) end with a remove button. Tapping a row hands the text to put
 * in the search field to [onClick]: the type for an option, the keyword otherwise. Removing hands
 * the stored search (type and keyword, "#tag" for a hashtag) to [removeCallback].
 */
class GlobalSearchItemViewHolder(
    private val binding: ViewChatsdkGlobalSearchViewholderItemBinding,
    private val onClick: (String) -> Unit,
    private val removeCallback: ((String) -> Unit)? = null
) : RecyclerView.ViewHolder(binding.root) {

    private val context = binding.root.context
    private val icon = AppCompatImageView(context)
    private val typeText = AppCompatTextView(context)
    private val keywordText = AppCompatTextView(context)
    private val removeButton = AppCompatImageView(context)

    init {
        val root = binding.root
        root.orientation = LinearLayout.HORIZONTAL
        root.gravity = Gravity.CENTER_VERTICAL
        val padding = dp(12)
        root.setPadding(dp(16), padding, dp(16), padding)
        root.addView(icon, LinearLayout.LayoutParams(dp(32), dp(32)))
        typeText.setPadding(dp(12), 0, dp(4), 0)
        typeText.setTextColor(ContextCompat.getColor(context, R.color.chatkit_light_gray_text_color))
        root.addView(typeText, LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT))
        root.addView(keywordText, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
        removeButton.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_chatsdk_close))
        removeButton.scaleType = ImageView.ScaleType.CENTER_INSIDE
        root.addView(removeButton, LinearLayout.LayoutParams(dp(24), dp(24)))
    }

    fun bind(item: GlobalSearchData.Item) {
        icon.setImageDrawable(ContextCompat.getDrawable(context, item.icon))
        typeText.text = item.searchType ?: ""
        typeText.visibility = if (item.searchType == null) View.GONE else View.VISIBLE
        keywordText.text = item.keyword

        val hashtagType = context.getString(R.string.chatsdk_global_search_hashtag_type)
        binding.root.setOnClickListener {
            onClick(
                when {
                    item.isRemovable || item.searchType == null -> item.keyword
                    item.searchType == hashtagType -> "#"
                    else -> item.searchType + " "
                }
            )
        }

        val remove = removeCallback
        if (item.isRemovable && remove != null) {
            removeButton.visibility = View.VISIBLE
            removeButton.setOnClickListener {
                remove(
                    when (item.searchType) {
                        null -> item.keyword
                        hashtagType -> "#" + item.keyword
                        else -> item.searchType + item.keyword
                    }
                )
            }
        } else {
            removeButton.visibility = View.GONE
            removeButton.setOnClickListener(null)
        }
    }

    private fun dp(value: Int): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value.toFloat(), context.resources.displayMetrics).toInt()
}
