/*
 * Builds and shows a small popup window of message actions next to an anchor view. A caller gets a
 * Builder, adds menu items and optionally a theme, then calls show. show bundles that state into
 * an EasyPopData and hands it to a fresh EasyPopup instance. That instance inflates a layout for
 * the theme, opens a PopupWindow, and fills a grid RecyclerView through EasyPopupAdapter; the
 * reaction theme also fills a second horizontal list. Each adapter gets a callback that dismisses
 * the same window, so tapping an item closes the popup.
 */
package co.elvivik.publicchat.uikit.presentation.common.dialog

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Rect
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.PopupWindow
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.elvivik.publicchat.uikit.R
import co.elvivik.publicchat.uikit.presentation.common.dialog.reaction.EasyPopupReactionAdapter
import co.elvivik.publicchat.uikit.presentation.common.dialog.reaction.EasyPopupReactionMenuItem
import com.elvivik.socialcloud.sdk.model.chat.message.AmityMessage

/**
 * The constructor is private, so instances come only from Builder.show, one for each popup shown.
 */
class EasyPopup private constructor() {

    /**
     * Picks the layout, the position, the column limit and the tint used by show, and which row
     * holder EasyPopupAdapter creates.
     */
    sealed class Theme {
        object Default : Theme()
        object Black : Theme()
        object MenuIcon : Theme()
        /**
         * Carries the message that the reaction row acts on; reactions defaults to five items
         * built by the companion's defaultReactionItems.
         */
        class MenuIconAndReaction(
            val message: AmityMessage,
            val reactions: List<EasyPopupReactionMenuItem> = defaultReactionItems()
        ) : Theme()
    }

    /**
     * Each branch inflates its view and creates the window before building the adapters, because
     * the adapters' dismiss callbacks capture that window.
     */
    private fun show(data: EasyPopData) {
        when (val theme = data.theme) {
            is Theme.Black -> {
                // Black opens as a drop-down under the anchor, with up to five columns on a light
                // gray tint.
                val popupView = LayoutInflater.from(data.context)
                    .inflate(R.layout.view_easy_popup, null)
                val popupWindow = popupView.setupPopupWindow()
                popupWindow.showAsDropDown(data.viewAnchor)

                popupView.findViewById<RecyclerView>(R.id.view_easy_popup_recycler_view).apply {
                    // The column count is the item count capped at five, so 3 items give 3 columns
                    // and 7 items give 5 columns over two rows. An empty list gives 0, which
                    // GridLayoutManager rejects, so at least one item must be added before show.
                    layoutManager =
                        GridLayoutManager(
                            context,
                            minOf(data.items.size, 5)
                        )
                    backgroundTintList =
                        ColorStateList.valueOf(
                            ContextCompat.getColor(
                                context,
                                R.color.neutral_gray_1
                            )
                        )
                    adapter = EasyPopupAdapter(
                        items = data.items,
                        theme = data.theme,
                        messageId = data.messageId,
                        dismissCallback = { popupWindow.dismiss() })
                }
            }
            is Theme.MenuIcon -> {
                // MenuIcon is placed at an absolute screen position rather than as a drop-down,
                // with at most four columns on a dark gray tint.
                val popupView = LayoutInflater.from(data.context)
                    .inflate(R.layout.view_easy_popup_menu_icon, null)

                val popupWindow = popupView.setupPopupWindow()
                // showAtLocation takes the anchor's left x and its bottom y from locateView. An
                // anchor at (40, 300) that is 60 tall therefore puts the popup's top-left corner
                // at (40, 360).
                val location = data.viewAnchor.locateView()
                popupWindow.showAtLocation(
                    popupView,
                    Gravity.TOP or Gravity.LEFT,
                    location.right,
                    location.bottom
                )

                popupView.findViewById<RecyclerView>(R.id.view_easy_popup_recycler_view).apply {
                    layoutManager =
                        GridLayoutManager(
                            context,
                            minOf(data.items.size, 4)
                        )
                    backgroundTintList =
                        ColorStateList.valueOf(
                            ContextCompat.getColor(
                                context,
                                R.color.neutral_gray_9
                            )
                        )
                    adapter = EasyPopupAdapter(
                        items = data.items,
                        theme = data.theme,
                        messageId = data.messageId,
                        dismissCallback = { popupWindow.dismiss() })
                }
            }
            is Theme.MenuIconAndReaction -> {
                // Uses the same placement and grid as MenuIcon, but this layout also holds a
                // reaction row.
                val popupView = LayoutInflater.from(data.context)
                    .inflate(R.layout.view_easy_popup_menu_icon_and_reaction, null)

                val popupWindow = popupView.setupPopupWindow()
                val location = data.viewAnchor.locateView()
                popupWindow.showAtLocation(
                    popupView,
                    Gravity.TOP or Gravity.LEFT,
                    location.right,
                    location.bottom
                )

                popupView.findViewById<RecyclerView>(R.id.view_easy_popup_recycler_view).apply {
                    layoutManager =
                        GridLayoutManager(
                            context,
                            minOf(data.items.size, 4)
                        )
                    backgroundTintList =
                        ColorStateList.valueOf(
                            ContextCompat.getColor(
                                context,
                                R.color.neutral_gray_9
                            )
                        )
                    adapter = EasyPopupAdapter(
                        items = data.items,
                        theme = data.theme,
                        messageId = data.messageId,
                        dismissCallback = { popupWindow.dismiss() })
                }

                popupView.findViewById<RecyclerView>(R.id.view_easy_popup_reaction_recycler_view).apply {
                    // reverseLayout is true, so the row fills from its end: with the defaults, the
                    // first item, the shocked reaction, sits at the far end.
                    layoutManager = LinearLayoutManager(data.context, LinearLayoutManager.HORIZONTAL, true)
                    // Takes the reactions and the message from the theme itself, not from
                    // EasyPopData; its own dismiss callback closes the same window.
                    adapter = EasyPopupReactionAdapter(
                        theme.reactions,
                        theme.message,
                        dismissCallback = { popupWindow.dismiss() }
                    )
                }
            }
            else -> {
                val popupView = LayoutInflater.from(data.context)
                    .inflate(R.layout.view_easy_popup, null)

                val popupWindow = popupView.setupPopupWindow()
                popupWindow.showAsDropDown(data.viewAnchor)

                popupView.findViewById<RecyclerView>(R.id.view_easy_popup_recycler_view).apply {
                    layoutManager =
                        GridLayoutManager(
                            context,
                            minOf(data.items.size, 4)
                        )
                    backgroundTintList =
                        ColorStateList.valueOf(
                            ContextCompat.getColor(
                                context,
                                R.color.chatkit_easy_popup_bg_color
                            )
                        )
                    adapter = EasyPopupAdapter(
                        items = data.items,
                        theme = data.theme,
                        messageId = data.messageId,
                        dismissCallback = { popupWindow.dismiss() })
                }
            }
        }
    }

    /**
     * Returns a zero-width rectangle: right gets the same x as left, and bottom is the top plus
     * the view's height. Right and bottom together give the screen point just below the anchor's
     * left edge.
     */
    private fun View.locateView(): Rect {
        val location = IntArray(2)
        getLocationOnScreen(location)
        return Rect().apply {
            left = location.get(0)
            top = location.get(1)
            right = location.get(0)
            bottom = location.get(1) + height
        }
    }

    /**
     * Wraps this view in a window sized to its content; focusable is false, so the popup doesn't
     * take key focus from the screen behind it.
     */
    private fun View.setupPopupWindow(): PopupWindow {
        return PopupWindow(
            this,
            WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.WRAP_CONTENT,
            false
        ).apply {
            // Lets the window be told of touches outside its bounds.
            isOutsideTouchable = true
        }
    }

    /**
     * Holds the builder's fields for show. items is the builder's own list, and EasyPopupAdapter
     * copies it.
     */
    private data class EasyPopData(
        val context: Context,
        val viewAnchor: View,
        val messageId: String,
        val items: List<EasyPopupMenuItem>,
        val theme: Theme
    )

    /**
     * theme starts as Default unless it is passed here or changed with theme(), and it can be
     * changed up to the moment show is called.
     */
    class Builder(
        private val context: Context,
        private val messageId: String,
        private val viewAnchor: View,
        private var theme: Theme = Theme.Default
    ) {

        /**
         * Kept in insertion order, which is the order the grid shows; duplicates are not filtered.
         */
        private val items = mutableListOf<EasyPopupMenuItem>()

        // Forward, listen, share and translate items are not shown
        fun addMenu(item: EasyPopupMenuItem): Builder {
            // Copy, delete, edit, reply, save and separator items are appended, and the other four
            // cases are dropped without error. The builder is returned either way, so calls can be
            // chained.
            when (item) {
                is EasyPopupMenuItem.CopyMenuItem ->
                    items.add(item)
                is EasyPopupMenuItem.DeleteMenuItem ->
                    items.add(item)
                is EasyPopupMenuItem.EditMenuItem ->
                    items.add(item)
                is EasyPopupMenuItem.ForwardMenuItem -> {

                }
                is EasyPopupMenuItem.ListenMenuItem -> {

                }
                is EasyPopupMenuItem.ReplyMenuItem ->
                    items.add(item)
                is EasyPopupMenuItem.SaveMenuItem -> {
                    items.add(item)
                }
                is EasyPopupMenuItem.SeparatorItem -> {
                    items.add(item)
                }
                is EasyPopupMenuItem.ShareMenuItem -> {

                }
                is EasyPopupMenuItem.TranslateMenuItem -> {

                }
            }
            return this
        }

        /**
         * Replaces any earlier theme, so the last call before show wins.
         */
        fun theme(theme: Theme): Builder {
            this.theme = theme
            return this
        }

        /**
         * Builds a new EasyPopup on each call, so calling show twice opens two separate windows.
         */
        fun show() {
            EasyPopup().show(
                EasyPopData(
                    context = context,
                    viewAnchor = viewAnchor,
                    messageId = messageId,
                    items = items,
                    theme = theme
                )
            )
        }

    }

    companion object {

        /**
         * Leaves theme at Default; use Builder.theme to change it.
         */
        fun builder(context: Context, messageId: String, viewAnchor: View) =
            Builder(
                context,
                messageId,
                viewAnchor,
            )

        /**
         * This is the default argument of MenuIconAndReaction, so each such theme built without
         * reactions gets a new list of these five items in this order.
         */
        private fun defaultReactionItems(): List<EasyPopupReactionMenuItem> = listOf(
            EasyPopupReactionMenuItem.ShockedReactionItem,
            EasyPopupReactionMenuItem.JoyReactionItem,
            EasyPopupReactionMenuItem.CelebrateReactionItem,
            EasyPopupReactionMenuItem.LikeReactionItem,
            EasyPopupReactionMenuItem.AcknowledgeReactionItem,
        )
    }
}
