/*
 * Shows one emoji reaction choice in a popup for a single message and, when tapped, changes the
 * current user's reaction on that message. onBind marks the choice as selected from
 * message.myReactions. It then wires a click that either clears the user's existing reactions and
 * adds this one, or clears them all. The work runs on an IO thread and its result is observed on
 * the main thread. Both paths call dismissCallback on completion or on error, and tapping the root
 * view also dismisses.
 */
package co.elvivik.publicchat.uikit.presentation.common.dialog.reaction

import android.content.Context
import android.content.res.ColorStateList
import android.view.View
import androidx.core.content.ContextCompat
import co.elvivik.publicchat.uikit.R
import co.elvivik.publicchat.uikit.databinding.ViewHolderEasyPopupReactionBinding
import co.elvivik.rxbridge.toRx2
import com.elvivik.socialcloud.sdk.model.chat.message.AmityMessage
import com.syvavia.common.core.base.adapter.AmityViewHolder
import com.syvavia.rxlifecycle.extension.untilLifecycleEnd
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.reactivestreams.Publisher

/**
 * The item view is inflated without a parent, and generateViewBinding binds the same itemView.
 */
class EasyPopupReactionViewHolder(
        val context: Context,
        val message: AmityMessage,
        private val dismissCallback: () -> Unit)
    : AmityViewHolder<EasyPopupReactionMenuItem, ViewHolderEasyPopupReactionBinding>(View.inflate(context, R.layout.view_holder_easy_popup_reaction, null)) {

    override fun generateViewBinding(): ViewHolderEasyPopupReactionBinding {
        return ViewHolderEasyPopupReactionBinding.bind(itemView)
    }

    override fun onBind(item: EasyPopupReactionMenuItem) {
        // Selection is a case-sensitive substring check against only the first reaction string.
        // For example, a first entry of "Like" matches the Like item, and an empty list is never
        // selected.
        val isSelected = !message.myReactions.isEmpty() && message.myReactions.first().contains(item.reactionType.value, false)
        // Only the selected tint is applied here; the white tint is applied only after a removal
        // completes.
        if (isSelected) {
            selectedReactionView()
        }
        // The item's emoji code is stored as a "U+" code point string and is converted to its
        // character here.
        viewBinding.viewHolderEasyPopupReactionTextView.text = item.emoji.getEmojiByUnicode()
        viewBinding.viewHolderEasyPopupReactionSelectedView.setOnClickListener {
            // isSelected was captured at bind time, so the branch follows the state seen when the
            // item was bound.
            if (!isSelected) {
                // Remove any existing reactions, then add the chosen one
                Flowable.just(message.myReactions)
                        .switchIfEmpty(Publisher<List<String>> { message.react().addReaction(item.reactionType.value) })
                        .flatMapIterable { it }
                        .flatMapCompletable {
                            // Each existing reaction name is removed in turn. toRx2 converts the
                            // call so it can join this RxJava 2 chain, and the new reaction is
                            // added only after every removal completes.
                            message.react().removeReaction(it).toRx2()
                        }
                        .andThen(message.react().addReaction(item.reactionType.value).toRx2())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnComplete { dismissCallback.invoke() }
                        .doOnError { dismissCallback.invoke() }
                        .untilLifecycleEnd(viewBinding.root)
                        .subscribe({}, {})
            } else {
                // Deselecting removes every reaction in myReactions, not just this item's.
                Flowable.just(message.myReactions)
                        .switchIfEmpty(Publisher<List<String>> { message.react().removeReaction(item.reactionType.value) })
                        .flatMapIterable { it }
                        .flatMapCompletable {
                            message.react().removeReaction(it).toRx2()
                        }
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnComplete {
                            // The tint reset happens only after all removals succeed; on error the
                            // popup just dismisses.
                            unselectedReactionView()
                            dismissCallback.invoke()
                        }
                        .doOnError { dismissCallback.invoke() }
                        .untilLifecycleEnd(viewBinding.root)
                        .subscribe({}, {})
            }
        }
        // A tap outside the selectable area closes the popup without changing reactions.
        viewBinding.root.setOnClickListener { dismissCallback.invoke() }
    }

    private fun selectedReactionView() {
        viewBinding.viewHolderEasyPopupReactionSelectedView
                .backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(viewBinding.viewHolderEasyPopupReactionSelectedView.context, R.color.light_translucent))
    }

    private fun unselectedReactionView() {
        viewBinding.viewHolderEasyPopupReactionSelectedView
                .backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(viewBinding.viewHolderEasyPopupReactionSelectedView.context, R.color.white))

    }

    /**
     * Replacing "U+" with "0x" lets Integer.decode parse hex. For example, "U+41" becomes "0x41",
     * then 65, then "A".
     */
    private fun String.getEmojiByUnicode(): String {
        val unicodeId = Integer.decode(this.replace("U+", "0x"))
        return String(Character.toChars(unicodeId))
    }

}
