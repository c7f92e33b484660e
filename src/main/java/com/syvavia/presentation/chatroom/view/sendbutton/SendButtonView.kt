/*
 * Hosts a floating send-button menu. Tapping the main button sends the text through the listener,
 * or closes the menu if it is open. A long press that the listener accepts toggles the menu
 * instead, revealing the text and task buttons. The isLongClickTriggered flag links that long
 * press to the tap that follows it, so the tap is ignored once and the flag is then cleared. The
 * listener's boolean results decide whether the menu closes after a send.
 */
package com.syvavia.presentation.chatroom.view.sendbutton

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.animation.OvershootInterpolator
import android.widget.RelativeLayout
import androidx.annotation.ColorInt
import com.syvavia.App.EkoAnalytics
import com.syvavia.eko.R
import com.syvavia.util.Colors
import com.github.clans.fab.FloatingActionButton
import kotlinx.android.synthetic.main.view_floating_send_button_v2.view.*

class SendButtonView : RelativeLayout {

    // Set by a long press so that the click following it does not send the message
    var isLongClickTriggered = false
    // Every result from this listener is compared with true, so while it is null a tap sends
    // nothing and a long press never opens the menu.
    var listener: SendButtonListener? = null

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.view_floating_send_button_v2, this, true)

        menu.setClosedOnTouchOutside(true)

        createCustomAnimation()

        // Right after an accepted long press, this tap only clears the flag. Otherwise an open
        // menu closes and a closed one sends the text.
        menu.setOnMenuButtonClickListener {
            if (!isLongClickTriggered) {
                if (isOpened()) {
                    menu.close(true)
                } else {
                    sendTextMessage()
                }
            }
            isLongClickTriggered = false
        }

        // This returns false, so the event stays unconsumed. The flag set here is what keeps the
        // following tap from also sending.
        menu.setOnMenuButtonLongClickListener {
            if (listener?.onLongTapMessageSend() == true) {
                isLongClickTriggered = true
                it.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
                performMenuAction()
            }
            return@setOnMenuButtonLongClickListener false
        }

        // The text button in the open menu logs the event and then sends, closing the menu only if
        // the send succeeds.
        menu.findViewById<FloatingActionButton>(R.id.send_text_fab).setOnClickListener {
            EkoAnalytics.getInstance().sendEvent("LongPressSend")
            sendTextMessage()
        }
        // The task button notifies the listener and then toggles the menu, which closes it when it
        // is open and enabled.
        menu.findViewById<FloatingActionButton>(R.id.send_task_fab).setOnClickListener {
            listener?.onSendTaskClicked()
            performMenuAction()
        }
    }

    // Runs the same setup as the three-argument constructor, for the variant that also takes a
    // default style resource.
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        LayoutInflater.from(context).inflate(R.layout.view_floating_send_button_v2, this, true)

        menu.setClosedOnTouchOutside(true)

        createCustomAnimation()

        menu.setOnMenuButtonClickListener {
            if (!isLongClickTriggered) {
                if (isOpened()) {
                    menu.close(true)
                } else {
                    sendTextMessage()
                }
            }
            isLongClickTriggered = false
        }

        menu.setOnMenuButtonLongClickListener {
            if (listener?.onLongTapMessageSend() == true) {
                isLongClickTriggered = true
                it.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
                performMenuAction()
            }
            return@setOnMenuButtonLongClickListener false
        }

        menu.findViewById<FloatingActionButton>(R.id.send_text_fab).setOnClickListener {
            EkoAnalytics.getInstance().sendEvent("LongPressSend")
            sendTextMessage()
        }
        menu.findViewById<FloatingActionButton>(R.id.send_task_fab).setOnClickListener {
            listener?.onSendTaskClicked()
            performMenuAction()
        }
    }

    // Sets enabled and clickable to the opposite of isInactive and picks the icon: the default
    // send icon when inactive, the active icon otherwise. Focusable is set to true in both cases.
    fun setInactive(isInactive: Boolean) {
        isEnabled = !isInactive
        isClickable = !isInactive
        isFocusable = true;
        menu.menuIconView.setImageResource(
                if (isInactive) R.drawable.ic_message_compose_send_default else R.drawable.ic_message_compose_active)
    }

    @ColorInt
    private fun getButtonColor(isActive: Boolean): Int {
        return if (isActive) resources.getColor(R.color.inactive_color) else Colors.action()
    }

    // The menu closes only when the listener reports true.
    private fun sendTextMessage() {
        if (listener?.onTextMessageSend() == true) {
            menu.close(true)
        }
    }

    private fun createCustomAnimation() {

        // The icon shrinks to 20% in 50 ms, then grows back to full size in 150 ms once the shrink
        // ends. The set's overshoot interpolator applies to both steps.
        val set = AnimatorSet()

        val scaleOutX = ObjectAnimator.ofFloat(menu.menuIconView, "scaleX", 1.0f, 0.2f).setDuration(50)
        val scaleOutY = ObjectAnimator.ofFloat(menu.menuIconView, "scaleY", 1.0f, 0.2f).setDuration(50)
        val scaleInX = ObjectAnimator.ofFloat(menu.menuIconView, "scaleX", 0.2f, 1.0f).setDuration(150)
        val scaleInY = ObjectAnimator.ofFloat(menu.menuIconView, "scaleY", 0.2f, 1.0f).setDuration(150)

        // The image swap is attached to the grow-back animator, not to the shrink.
        scaleInX.addListener(AnimatorListener())
        set.play(scaleOutX).with(scaleOutY)
        set.play(scaleInX).with(scaleInY).after(scaleOutX)
        set.interpolator = OvershootInterpolator(2f)
        menu.iconToggleAnimatorSet = set
    }

    // Returns the send icon while the menu is open and enabled, and the clear icon otherwise.
    private fun getMenuIcon(): Int {
        return if (menu.isOpened && menu.isEnabled) R.drawable.ic_compose_send
        else R.drawable.ic_clear_white_24dp
    }

    // isOpened also requires the menu to be enabled, so an open but disabled menu is asked to open
    // rather than close.
    private fun performMenuAction() {
        if (isOpened()) menu.close(true)
        else menu.open(true)
    }

    private fun isOpened(): Boolean {
        return menu.isOpened && menu.isEnabled
    }

    inner class AnimatorListener : AnimatorListenerAdapter() {
        override fun onAnimationStart(animation: Animator) {
            menu.menuIconView.setImageResource(getMenuIcon())
        }
    }
}
