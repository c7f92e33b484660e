/*
 * Builds a bottom sheet whose only content is a vertical RecyclerView of menu rows. The Builder
 * collects rows and the checked-row colour, and show() creates a dialog and hands both to the
 * private Adapter, together with a callback that dismisses that dialog. Each
 * EasyCollapsableBottomSheetViewHolder receives that callback and the colour, so a row can close
 * the sheet it sits in.
 */
package co.elvivik.publicchat.uikit.presentation.common.dialog

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.elvivik.publicchat.uikit.databinding.ViewHolderEasyBottomSheetBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.syvavia.common.core.base.adapter.AmityRecyclerViewAdapter

/**
 * A bottom sheet listing [EasyBottomSheetMenuItem] rows; tapping a row dismisses the sheet and runs
 * the row's action.
 */
object EasyBottomSheet {

    fun builder(context: Context) = Builder(context)

    class Builder(private val context: Context) {

        /** Shown in the order added. */
        private val items = mutableListOf<EasyBottomSheetMenuItem>()
        private var actionColor: String? = null

        fun addMenu(item: EasyBottomSheetMenuItem) = apply { items.add(item) }

        /** Colour (e.g. "#1054DE") of the radio mark of checked rows. */
        fun actionColor(color: String?) = apply { actionColor = color }

        /** Each call opens a new sheet. */
        fun show(): BottomSheetDialog {
            // Each call creates a new dialog. The dialog is returned so the caller can dismiss it
            // or listen to it.
            val dialog = BottomSheetDialog(context)
            val list = RecyclerView(context).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                layoutManager = LinearLayoutManager(context)
                // The rows are copied, so calling addMenu after show() leaves an open sheet
                // unchanged. The dismiss lambda closes only the dialog created in this call.
                adapter = Adapter(items.toMutableList(), actionColor) { dialog.dismiss() }
            }
            dialog.setContentView(list)
            dialog.show()
            return dialog
        }
    }

    private class Adapter(
        items: MutableList<EasyBottomSheetMenuItem>,
        private val actionColor: String?,
        private val dismissCallback: () -> Unit
    ) : AmityRecyclerViewAdapter<EasyBottomSheetMenuItem, EasyCollapsableBottomSheetViewHolder, ViewHolderEasyBottomSheetBinding>(items) {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EasyCollapsableBottomSheetViewHolder {
            return EasyCollapsableBottomSheetViewHolder(parent.context, dismissCallback, actionColor).apply {
                // Layout params are set here so that each row spans the list's full width and
                // takes only its own height.
                itemView.layoutParams = RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.MATCH_PARENT,
                    RecyclerView.LayoutParams.WRAP_CONTENT
                )
            }
        }
    }
}
