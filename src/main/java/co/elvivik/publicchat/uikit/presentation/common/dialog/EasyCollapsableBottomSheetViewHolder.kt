/*
 * Binds one row of a bottom sheet menu: it picks how the leading icon is shown, then fills the
 * title, subtitle, tag and unread badge, the check mark and the click handling. Icon rules in
 * order: a ready drawable, then a fallback loaded from a URL or drawn as a letter, else no icon.
 * Every bind sets or resets each view it touches, because a recycled holder still shows the
 * previous item's state. Tapping a row runs the dismiss callback first, then the item's own
 * callback.
 */
package co.elvivik.publicchat.uikit.presentation.common.dialog

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View

import androidx.core.content.ContextCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible

import co.elvivik.publicchat.uikit.R
import co.elvivik.publicchat.uikit.databinding.ViewHolderEasyBottomSheetBinding

import com.bumptech.glide.Glide
import com.syvavia.common.core.base.adapter.AmityViewHolder

import java.util.Locale

/**
 * The item view is inflated with no parent, so layout params on the XML root are not applied.
 * actionColor is fixed per holder and is used only to tint the radio button.
 */
class EasyCollapsableBottomSheetViewHolder(
    val context: Context,
    private val dismissCallback: () -> Unit,
    private val actionColor: String? = null
) : AmityViewHolder<EasyBottomSheetMenuItem, ViewHolderEasyBottomSheetBinding>(
    View.inflate(
        context,
        R.layout.view_holder_easy_bottom_sheet_v2,
        null
    )
) {

    /**
     * Binds to the already inflated itemView instead of inflating again.
     */
    override fun generateViewBinding(): ViewHolderEasyBottomSheetBinding {
        return ViewHolderEasyBottomSheetBinding.bind(itemView)
    }

    /**
     * Each icon branch sets visibility on both the image view and the fallback text view, so
     * switching between item kinds leaves no stale icon behind.
     */
    override fun onBind(item: EasyBottomSheetMenuItem) {
        when {
            item.icon != null -> {
                viewBinding.viewHolderEasyBottomSheetIconImageView.apply {
                    background = if (item.isIconBgVisible) {
                        ContextCompat.getDrawable(
                            this@EasyCollapsableBottomSheetViewHolder.context,
                            R.drawable.shape_chatkit_avatar_bg
                        )
                    } else {
                        null
                    }
                    // Cancels any Glide request still pending for this reused ImageView, so an
                    // earlier URL load cannot later overwrite the drawable set next.
                    Glide.with(this@EasyCollapsableBottomSheetViewHolder.context).clear(this)
                    setImageDrawable(item.icon)
                    isVisible = true
                }
                viewBinding.viewHolderEasyBottomSheetFallbackIconTextView.apply {
                    text = ""
                    isVisible = false
                }
            }
            item.fallbackIcon != null -> {
                viewBinding.viewHolderEasyBottomSheetIconImageView.apply {
                    isVisible = true
                    setBackgroundResource(R.drawable.shape_chatkit_avatar_bg)
                    // Clears the old image before an async Glide load, so the previous row's
                    // picture does not show while the new one loads.
                    setImageDrawable(null)
                }
                when (val fallbackIconData = item.fallbackIcon) {
                    is EasyBottomSheetFallbackIcon.Avatar -> {
                        Glide.with(context)
                            .load(fallbackIconData.url)
                            .centerCrop()
                            .into(viewBinding.viewHolderEasyBottomSheetIconImageView)
                        viewBinding.viewHolderEasyBottomSheetFallbackIconTextView.isVisible = false
                    }
                    is EasyBottomSheetFallbackIcon.Logo -> {
                        // The solid color replaces the shape background set just above, so a logo
                        // sits on a flat color block.
                        viewBinding.viewHolderEasyBottomSheetIconImageView.setBackgroundColor(
                            ContextCompat.getColor(
                                context,
                                fallbackIconData.backgroundColor
                            )
                        )
                        Glide.with(context)
                            .load(fallbackIconData.url)
                            .fitCenter()
                            .into(viewBinding.viewHolderEasyBottomSheetIconImageView)
                        viewBinding.viewHolderEasyBottomSheetFallbackIconTextView.isVisible = false
                    }
                    is EasyBottomSheetFallbackIcon.Letter -> {
                        viewBinding.viewHolderEasyBottomSheetFallbackIconTextView.apply {
                            // Shows the name upper-cased in the device's default locale over the
                            // empty avatar shape.
                            text = fallbackIconData.name.uppercase(Locale.getDefault())
                            isVisible = true
                        }

                        // When the filter flag is set, fixed color strings replace the avatar
                        // background and the letter's text color.
                        if (fallbackIconData.isApplyFilter) {
                            applyFilterIcon("#FF0000", "#FFFFFF")
                        }
                    }
                }
            }
            else -> {
                viewBinding.viewHolderEasyBottomSheetIconImageView.apply {
                    setBackgroundResource(R.drawable.shape_chatkit_avatar_bg)
                    setImageDrawable(null)
                    isVisible = false
                }
                viewBinding.viewHolderEasyBottomSheetFallbackIconTextView.apply {
                    text = ""
                    isVisible = false
                }
            }
        }

        viewBinding.viewHolderEasyBottomSheetTitleTextView.apply {
            text = item.title
            setTextColor(item.titleColor)
        }

        viewBinding.viewHolderEasyBottomSheetSubtitleTextView.apply {
            text = item.subtitleText
            setTextColor(item.subtitleColor)
            // A null subtitle hides the row, so it takes no space.
            isVisible = item.subtitleText != null
        }

        item.tag?.let {
            viewBinding.viewHolderEasyBottomSheetTagView.apply {
                isVisible = it.isVisible
                setTextColor(
                    ContextCompat.getColor(
                        this@EasyCollapsableBottomSheetViewHolder.context,
                        it.textColor
                    )
                )
                backgroundTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(
                        this@EasyCollapsableBottomSheetViewHolder.context,
                        it.backgroundColor
                    )
                )
                text = it.tagName
            }

            // A visible tag dims the tag, icon and title to 0.18 alpha and hides the unread badge.
            // With a hidden tag, the badge follows isUnread and full opacity is restored.
            if (it.isVisible) {
                viewBinding.viewHolderEasyBottomSheetBadge.isVisible = false
                viewBinding.viewHolderEasyBottomSheetTagView.alpha = .18f
                viewBinding.viewHolderEasyBottomSheetIconImageView.alpha = .18f
                viewBinding.viewHolderEasyBottomSheetTitleTextView.alpha = .18f
            } else {
                viewBinding.viewHolderEasyBottomSheetBadge.isVisible = item.isUnread
                viewBinding.viewHolderEasyBottomSheetTagView.alpha = 1f
                viewBinding.viewHolderEasyBottomSheetIconImageView.alpha = 1f
                viewBinding.viewHolderEasyBottomSheetTitleTextView.alpha = 1f
            }
        } ?: kotlin.run {
            viewBinding.viewHolderEasyBottomSheetBadge.isVisible = item.isUnread
            viewBinding.viewHolderEasyBottomSheetTagView.apply {
                // With no tag, the view is made INVISIBLE rather than GONE, so it still keeps its
                // layout space.
                isInvisible = true
                alpha = 1f
                viewBinding.viewHolderEasyBottomSheetIconImageView.alpha = 1f
                viewBinding.viewHolderEasyBottomSheetTitleTextView.alpha = 1f
            }
        }

        // Dismisses the sheet before running the item's action, so the action runs after the
        // dismiss request.
        viewBinding.root.setOnClickListener {
            dismissCallback()
            item.callback()
        }

        viewBinding.viewHolderEasyBottomSheetRadioButton.apply {
            isChecked = item.isCheck
            isVisible = item.isCheck
            isClickable = !item.isCheck
        }

        // Must come after setOnClickListener, which makes the view clickable. Example: isClickable
        // null and isCheck true gives false, so the checked row ignores taps.
        viewBinding.root.isClickable = item.isClickable ?: !item.isCheck

        if (actionColor != null) {
            // A ColorStateList matches the first state set that fits. A negated state_enabled
            // matches a disabled button, so the order decides which color applies.
            val states = arrayOf(
                intArrayOf(-android.R.attr.state_enabled),
                intArrayOf(android.R.attr.state_enabled),
            )

            val colors = intArrayOf(
                ContextCompat.getColor(context, R.color.chatkit_disable_text_color),
                Color.parseColor(actionColor),
            )

            viewBinding.viewHolderEasyBottomSheetRadioButton.buttonTintList =
                ColorStateList(states, colors)
        }
    }

    /**
     * The actionColor parameter shadows the constructor field of the same name. If either string
     * is null or empty, nothing changes.
     */
    private fun applyFilterIcon(
        themeColor: String?,
        actionColor: String?
    ) {
        if (!themeColor.isNullOrEmpty() && !actionColor.isNullOrEmpty()) {
            viewBinding.viewHolderEasyBottomSheetIconImageView.setBackgroundColor(
                Color.parseColor(
                    themeColor
                )
            )
            viewBinding.viewHolderEasyBottomSheetFallbackIconTextView.setTextColor(
                Color.parseColor(
                    actionColor
                )
            )
        }
    }

}
