/*
 * Wires the listeners for the chat compose bar and keeps its three panels mutually exclusive. The
 * panels are "more", record-audio and sticker, and opening one, typing, or tapping the text field
 * closes the others. No state is held in fields: every decision reads the panels' current
 * visibility or the sticker button's isClicked flag, and the toggle methods write that same state
 * back. Each render method installs its listeners once, so it belongs after the binding is
 * inflated. Calling renderSendButton again would add a second text watcher. Sticker panel motion
 * is passed to the optional sticker listener, and keyboard display goes through Utilities.
 */
package com.syvavia.chatsdk.message.composebar

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.content.res.ColorStateList
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.core.content.ContextCompat
import com.syvavia.chatroom.view.DrawableClickListener
import com.syvavia.eko.R
import com.syvavia.eko.Utils.Utilities
import com.syvavia.eko.databinding.FragmentChatsdkComposeBarBinding
import com.syvavia.presentation.chatroom.view.compose.ComposeViewStickerListener
import com.syvavia.util.Colors
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Holds only the context, the binding and an optional sticker callback; any number of renderers
 * built on one binding would share the same view state.
 */
class ComposeBarButtonRenderer(
    private val context: Context,
    internal val viewBinding: FragmentChatsdkComposeBarBinding,
    private val stickerListener: ComposeViewStickerListener?) {

    /**
     * Before flipping the "more" panel, closes the record-audio and sticker panels so at most one
     * panel is open afterwards.
     */
    fun renderMoreButton() {
        viewBinding.fragmentComposeBarMoreButton.setOnClickListener {
            if (viewBinding.fragmentComposeBarMoreRecordAudio.visibility == View.VISIBLE) {
                setToggleRecordAudioButton(false)
            }

            if (viewBinding.fragmentComposeBarMoreSticker.visibility == View.VISIBLE) {
                setToggleStickerButton(false)
            }

            // Example: panel GONE gives isEnable true, so the icon turns 0→45 degrees, the panel
            // opens and the keyboard is hidden. Panel VISIBLE gives false, so it closes and the
            // keyboard is shown again.
            val isEnable = viewBinding.fragmentComposeBarMore.visibility != View.VISIBLE
            setToggleMoreButton(isEnable)

            if (!isEnable) {
                Utilities.showKeyboard(viewBinding.fragmentComposeEditText)
            } else {
                Utilities.hideKeyboard(viewBinding.fragmentComposeEditText)
            }

        }
    }

    fun renderEditText() {
        // Only gaining focus closes the panels; losing focus leaves them as they are.
        viewBinding.fragmentComposeEditText.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                if (viewBinding.fragmentComposeBarMore.visibility == View.VISIBLE) {
                    setToggleMoreButton(false)
                }

                if (viewBinding.fragmentComposeBarMoreRecordAudio.visibility == View.VISIBLE) {
                    setToggleRecordAudioButton(false)
                }

                if (viewBinding.fragmentComposeBarMoreSticker.visibility == View.VISIBLE) {
                    setToggleStickerButton(false)
                }
            }
        }

        // Also handled on click, because tapping a field that already has focus fires no focus
        // change.
        viewBinding.fragmentComposeEditText.setOnClickListener {
            if (viewBinding.fragmentComposeBarMore.visibility == View.VISIBLE) {
                setToggleMoreButton(false)
            }

            if (viewBinding.fragmentComposeBarMoreRecordAudio.visibility == View.VISIBLE) {
                setToggleRecordAudioButton(false)
            }

            if (viewBinding.fragmentComposeBarMoreSticker.visibility == View.VISIBLE) {
                setToggleStickerButton(false)
            }

        }
    }

    fun renderSendButton(onClickedSendText: () -> Unit,
                         onClickSendAudio: (View) -> Unit) {
        viewBinding.fragmentComposeBarSendTextButton.imageTintList = ColorStateList.valueOf(Colors.theme())

        viewBinding.fragmentComposeEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // Runs after every edit, including the clear done by the send tap, so any text change
            // first closes all open panels.
            override fun afterTextChanged(s: Editable?) {
                if (s != null) {
                    if (viewBinding.fragmentComposeBarMore.visibility == View.VISIBLE) {
                        setToggleMoreButton(false)
                    }

                    if (viewBinding.fragmentComposeBarMoreRecordAudio.visibility == View.VISIBLE) {
                        setToggleRecordAudioButton(false)
                    }

                    if (viewBinding.fragmentComposeBarMoreSticker.visibility == View.VISIBLE) {
                        setToggleStickerButton(false)
                    }

                    // True only when the text has a non-whitespace character: "hi" shows the text
                    // button, while "" or "   " shows the voice button.
                    val isVisible = s.isNotEmpty() && !s.isBlank()
                    // The send-text and send-voice buttons are always set opposite, so exactly one
                    // is visible after any edit.
                    viewBinding.fragmentComposeBarSendTextButton.visibility =
                        if (isVisible) {
                            View.VISIBLE
                        } else {
                            View.GONE
                        }

                    viewBinding.fragmentComposeBarSendVoiceButton.visibility =
                        if (!isVisible) {
                            View.VISIBLE
                        } else {
                            View.GONE
                        }
                } else {
                    // A null Editable is treated like empty text: the voice button is shown.
                    viewBinding.fragmentComposeBarSendTextButton.visibility = View.GONE
                    viewBinding.fragmentComposeBarSendVoiceButton.visibility = View.VISIBLE
                }
            }
        })

        // One tap area serves both buttons, and the visible button picks the branch; the text
        // branch is checked first.
        viewBinding.fragmentComposeBarSendButtonTap.setOnClickListener {
            if (viewBinding.fragmentComposeBarSendTextButton.visibility == View.VISIBLE) {
                if (viewBinding.fragmentComposeBarMore.visibility == View.VISIBLE) {
                    setToggleMoreButton(false)
                }

                if (viewBinding.fragmentComposeBarMoreRecordAudio.visibility == View.VISIBLE) {
                    setToggleRecordAudioButton(false)
                }

                if (viewBinding.fragmentComposeBarMoreSticker.visibility == View.VISIBLE) {
                    setToggleStickerButton(false)
                }

                // The send callback runs before the field is cleared, so it still sees the typed
                // text. Clearing then fires the watcher, which brings back the voice button.
                onClickedSendText()
                viewBinding.fragmentComposeEditText.text = null
            }
            else if (viewBinding.fragmentComposeBarSendVoiceButton.visibility == View.VISIBLE) {
                // Unlike the text branch, this one leaves the record-audio panel as it is and
                // passes the tapped view to the audio callback.
                if (viewBinding.fragmentComposeBarMore.visibility == View.VISIBLE) {
                    setToggleMoreButton(false)
                }
                if (viewBinding.fragmentComposeBarMoreSticker.visibility == View.VISIBLE) {
                    setToggleStickerButton(false)
                }

                onClickSendAudio(it)
            }
        }
    }

    fun renderStickerButton() {
        // Only a tap on the right-hand drawable does anything; other positions are ignored.
        viewBinding.fragmentComposeBarKeyboardStickerButton.setDrawableClickListener(object : DrawableClickListener {
            override fun onClick(target: DrawableClickListener.DrawablePosition, isClicked: Boolean) {
                when (target) {
                    DrawableClickListener.DrawablePosition.RIGHT -> {
                        if (viewBinding.fragmentComposeBarMore.visibility == View.VISIBLE) {
                            setToggleMoreButton(false)
                        }

                        if (viewBinding.fragmentComposeBarMoreRecordAudio.visibility == View.VISIBLE) {
                            setToggleRecordAudioButton(false)
                        }

                        // isClicked false opens the sticker panel and hides the keyboard.
                        // isClicked true closes it and shows the keyboard after a short delay.
                        setToggleStickerButton(!isClicked)
                        keyboardHandler(isClicked)
                    }
                    else -> { }
                }
            }
        })
    }

    /**
     * Showing the keyboard waits 150 ms, the same duration passed to the sticker listener, on a
     * new main-thread scope. Hiding it happens at once.
     */
    internal fun keyboardHandler(isVisible: Boolean) {
        if (isVisible) {
            MainScope().launch {
                delay(150)
                Utilities.showKeyboard(viewBinding.fragmentComposeEditText)
            }
        } else {
            Utilities.hideKeyboard(viewBinding.fragmentComposeEditText)
        }
    }

    /**
     * Opening turns the icon 0→45 degrees and closing turns it 45→0. Only the "more" panel's
     * visibility changes here, not the other panels.
     */
    fun setToggleMoreButton(isEnable: Boolean) {
        val animator: ObjectAnimator
        if (isEnable) {
            animator = ObjectAnimator.ofFloat(viewBinding.fragmentComposeBarMoreButton, View.ROTATION, 0f, 45f)
        } else {
            animator = ObjectAnimator.ofFloat(viewBinding.fragmentComposeBarMoreButton, View.ROTATION, 45f, 0f)
        }

        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) { }

            // When opening, the panel is shown only after the 200 ms rotation ends, so a
            // visibility check during that time still sees it closed.
            override fun onAnimationEnd(p0: Animator) {
                if (isEnable) {
                    viewBinding.fragmentComposeBarMore.visibility = View.VISIBLE
                }
            }

            override fun onAnimationCancel(animation: Animator) { }
            // When closing, the panel is hidden as soon as the animation starts, not after it.
            override fun onAnimationStart(p0: Animator) {
                if (!isEnable) {
                    viewBinding.fragmentComposeBarMore.visibility = View.GONE
                }
            }
        })
        animator.target = viewBinding.fragmentComposeBarMoreButton
        animator.interpolator = AccelerateDecelerateInterpolator()
        animator.duration = 200
        animator.start()
    }

    /**
     * Swaps the icon between keyboard and sticker, stores the state in isClicked for the next tap,
     * and notifies the listener with a 150 ms duration.
     */
    fun setToggleStickerButton(isEnable: Boolean) {
        if (isEnable) {
            val drawable = ContextCompat.getDrawable(context, R.drawable.ic_compose_keyboard_v2)
            viewBinding.fragmentComposeBarKeyboardStickerButton.setImageDrawable(drawable)
            viewBinding.fragmentComposeBarKeyboardStickerButton.isClicked = true
            // Reads whether the keyboard is showing now. In renderStickerButton this runs before
            // keyboardHandler hides it.
            stickerListener?.collapsedSticker(150L, Utilities.isKeyboardShowed(viewBinding.fragmentComposeEditText))
        } else {
            val drawable = ContextCompat.getDrawable(context, R.drawable.ic_compose_sticker_v2)
            viewBinding.fragmentComposeBarKeyboardStickerButton.setImageDrawable(drawable)
            viewBinding.fragmentComposeBarKeyboardStickerButton.isClicked = false
            stickerListener?.hiddenSticker(150L)
        }
    }

    /**
     * The rest of the class treats this view's visibility as whether the sticker panel is open.
     */
    internal fun collapsedMoreSticker() {
        viewBinding.fragmentComposeBarMoreSticker.visibility = View.VISIBLE
    }

    internal fun hiddenMoreSticker() {
        viewBinding.fragmentComposeBarMoreSticker.visibility = View.GONE
    }

    /**
     * Turns the record-audio panel and its separator on or off together. It also tints the voice
     * button in the theme colour when on and in gray when off. Within this class it is only ever
     * called with false.
     */
    fun setToggleRecordAudioButton(isEnable: Boolean) {
        if (isEnable) {
            viewBinding.fragmentComposeBarSendVoiceButton.imageTintList = ColorStateList.valueOf(Colors.theme())

            viewBinding.composeBarSeparateMoreRecordAudio.root.visibility = View.VISIBLE
            viewBinding.fragmentComposeBarMoreRecordAudio.visibility = View.VISIBLE
        } else {
            viewBinding.fragmentComposeBarSendVoiceButton
                .imageTintList = ColorStateList.valueOf(ContextCompat.getColor(context,
                R.color.neutral_gray_3
            ))
            viewBinding.composeBarSeparateMoreRecordAudio.root.visibility = View.GONE
            viewBinding.fragmentComposeBarMoreRecordAudio.visibility = View.GONE
        }
    }

    /**
     * create only forwards its arguments to the constructor.
     */
    object Builder {
        fun create(context: Context,
                   viewBinding: FragmentChatsdkComposeBarBinding,
                   stickerListener: ComposeViewStickerListener?): ComposeBarButtonRenderer {
            return ComposeBarButtonRenderer(context, viewBinding, stickerListener)
        }
    }


}
