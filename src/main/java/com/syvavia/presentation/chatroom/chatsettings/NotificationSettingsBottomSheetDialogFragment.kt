/*
 * Shows a bottom sheet of notification choices for a chat room and passes the tapped choice to a
 * callback. newInstance stores the muted flag in the arguments Bundle, onCreate reads it back, and
 * onViewCreated wires the three rows. The always and new-topics rows take their visibility from
 * the negated flag, and the unmute row takes it from the flag itself. Each tap dismisses the sheet
 * and then calls the listener, if one was set through setListener.
 */
package com.syvavia.presentation.chatroom.chatsettings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.FragmentManager

import com.syvavia.eko.R
import com.syvavia.eko.Utils.Booleans.toVisibility
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import kotlin.jvm.JvmStatic

class NotificationSettingsBottomSheetDialogFragment : BottomSheetDialogFragment() {
    companion object {
        val TAG: String = "NotificationSettingsBottomSheetDialogFragment"

        /**
         * Bundle key shared by newInstance, which writes the flag, and onCreate, which reads it.
         */
        const val MUTED_NOTIFICATION = "muted_notifications"

        @JvmStatic fun newInstance(muted: Boolean) : NotificationSettingsBottomSheetDialogFragment {
            val fragment = NotificationSettingsBottomSheetDialogFragment()
            val bundle = Bundle()
            bundle.putBoolean(MUTED_NOTIFICATION, muted)
            fragment.arguments = bundle

            return fragment
        }
    }

    /**
     * Assigned in setUpViews, so reading these lateinit fields before onViewCreated throws.
     */
    lateinit var always: TextView
    lateinit var newTopics: TextView
    lateinit var unmute: TextView

    private var muted: Boolean = false

    /**
     * Kept only as a field and not saved in the Bundle, so a recreated fragment has no listener
     * until setListener is called again; until then, taps only dismiss the sheet.
     */
    private var listener: NotificationOptionClickListener? = null

    interface NotificationOptionClickListener {
        fun always()
        fun newTopicsOnly()
        fun unmute()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When the arguments or the key are missing, the value falls back to false, so a fragment
        // built without newInstance gets the non-muted rows.
        muted = arguments?.getBoolean(MUTED_NOTIFICATION, false) ?: false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = inflater.inflate(R.layout.notification_settings_bottom_sheet, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setUpViews()
    }

    private fun setUpViews() {
        always = view!!.findViewById(R.id.always_notification) as TextView
        newTopics = view!!.findViewById(R.id.new_topics_notification) as TextView
        unmute = view!!.findViewById(R.id.unmute_notification) as TextView

        // With muted = true, the first two rows get (false).toVisibility() and unmute gets
        // (true).toVisibility(), so the two groups always take opposite states.
        always.visibility = (!muted).toVisibility()
        newTopics.visibility = (!muted).toVisibility()
        unmute.visibility = muted.toVisibility()

        always.setOnClickListener {
            // Allowing state loss lets the sheet close even after the host has saved its state.
            dismissAllowingStateLoss()
            listener?.always()
        }
        newTopics.setOnClickListener {
            dismissAllowingStateLoss()
            listener?.newTopicsOnly()
        }
        unmute.setOnClickListener {
            dismissAllowingStateLoss()
            listener?.unmute()
        }
    }

    /**
     * Tags the transaction with the class name rather than TAG, and returns this so setListener
     * can be chained.
     */
    fun show(fm: FragmentManager): NotificationSettingsBottomSheetDialogFragment {
        show(fm, NotificationSettingsBottomSheetDialogFragment::class.java.name)
        return this
    }

    fun setListener(listener: NotificationOptionClickListener) {
        this.listener = listener
    }

    override fun getTheme() = R.style.RoundedCornerBottomSheetDialogTheme
}
