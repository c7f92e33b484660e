package com.syvavia.presentation.chatroom.dialog

import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.StringRes
import androidx.fragment.app.FragmentManager

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * A bottom sheet of two media options (e.g. take a photo / record a video). A tap closes the
 * sheet, then runs the option. The options are not kept across re-creation: a sheet re-created
 * by the system closes itself.
 */
abstract class MediaOptionBottomSheetDialogFragment : BottomSheetDialogFragment() {

    /** The label and the action of each option, top to bottom. */
    protected abstract fun options(): List<Pair<Int, () -> Unit>>

    /** False once the options' listener is gone (after re-creation). */
    protected abstract fun hasListener(): Boolean

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, context.resources.displayMetrics).toInt()
        val outValue = TypedValue()
        context.theme.resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(0, padding / 2, 0, padding / 2)
            options().forEach { (label, action) ->
                addView(optionView(context, label, padding, outValue.resourceId) {
                    dismissAllowingStateLoss()
                    action()
                })
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!hasListener()) dismissAllowingStateLoss()
    }

    private fun optionView(
        context: android.content.Context,
        @StringRes label: Int,
        padding: Int,
        background: Int,
        onClick: () -> Unit
    ) = TextView(context).apply {
        setText(label)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        setPadding(padding * 3 / 2, padding, padding * 3 / 2, padding)
        if (background != 0) setBackgroundResource(background)
        layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        setOnClickListener { onClick() }
    }

    /** Shows the sheet, tagged with its class name. */
    fun showIn(fragmentManager: FragmentManager) {
        if (!fragmentManager.isStateSaved) show(fragmentManager, javaClass.name)
    }
}
