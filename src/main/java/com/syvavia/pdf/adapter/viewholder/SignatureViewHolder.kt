/*
 * Binds one signature entry of a RecyclerView list to its row views, as
 * ShortcutSignatureViewHolder does. Here the delete control is a text view, and the local render
 * receives 0 and 0 as its third and fourth arguments. Views are found once at construction. bind
 * chooses the server or local path from the FreeHandDisk value, then attaches the delete listener.
 */
package com.syvavia.pdf.adapter.viewholder

import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.RecyclerView
import com.syvavia.pdf.R
import com.syvavia.pdf.adapter.SignatureItemRender
import com.syvavia.pdf.adapter.listener.SignatureOnItemClickListener
import com.syvavia.pdf.signature.FreeHandDisk
import com.syvavia.pdf.signature.SignatureView
import java.io.File

class SignatureViewHolder(var context: Context, view: View) : RecyclerView.ViewHolder(view) {

    private val signatureView: SignatureView = view.findViewById(R.id.signature_view)
    private val signatureImageView: ImageView = view.findViewById(R.id.signature_imageview)
    private val deleteSignature: AppCompatTextView = view.findViewById(R.id.delete_signature)
    val layout: LinearLayoutCompat = view.findViewById(R.id.freehand_item)

    fun bind(
        position: Int,
        file: File,
        type: FreeHandDisk,
        onClickListener: SignatureOnItemClickListener
    ) {
        // Only the server and local FreeHandDisk values are handled; any other value leaves the
        // row's views and delete listener unchanged.
        if (type == FreeHandDisk.FREEHAND_SERVER_DISK) {
            SignatureItemRender.ServerSource(signatureView, signatureImageView)
                .render(position, layout, onClickListener, file)
            SignatureItemRender.setDeleteSignatureListener(
                deleteSignature,
                onClickListener,
                file,
                position
            )
        } else if (type == FreeHandDisk.FREEHAND_LOCAL_DISK) {
            // All seven arguments are positional here, so their order must match the render
            // signature exactly.
            SignatureItemRender.LocalSource(signatureView, signatureImageView)
                .render(context, position, 0, 0, layout, onClickListener, file)
            SignatureItemRender.setDeleteSignatureListener(
                deleteSignature,
                onClickListener,
                file,
                position
            )
        }
    }
}
