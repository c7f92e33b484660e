/*
 * Binds one signature entry of a RecyclerView list to its row views. The constructor finds the
 * drawing view, image view, delete button and item layout once. bind, called for each position,
 * picks the server or local render path of SignatureItemRender from the FreeHandDisk value, then
 * attaches the delete listener with the same file and position.
 */
package com.syvavia.pdf.adapter.viewholder

import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.RecyclerView
import com.syvavia.pdf.R
import com.syvavia.pdf.adapter.SignatureItemRender
import com.syvavia.pdf.adapter.listener.SignatureOnItemClickListener
import com.syvavia.pdf.signature.FreeHandDisk
import com.syvavia.pdf.signature.SignatureView
import java.io.File

/**
 * The context is used only by the local render path, which takes it as its first argument.
 */
class ShortcutSignatureViewHolder(var context: Context, view: View) : RecyclerView.ViewHolder(view) {

    private val signatureView: SignatureView = view.findViewById(R.id.signature_view)
    private val signatureImageView: ImageView = view.findViewById(R.id.signature_imageview)
    private val deleteSignature: AppCompatImageButton = view.findViewById(R.id.delete_signature)
    val layout: LinearLayoutCompat = view.findViewById(R.id.freehand_item)

    fun bind(
        position: Int,
        file: File,
        type: FreeHandDisk,
        onClickListener: SignatureOnItemClickListener
    ) {
        // Any FreeHandDisk value other than the two checked here renders nothing and leaves the
        // delete listener as it was.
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
            // the fourth render parameter keeps its default value
            SignatureItemRender.LocalSource(signatureView, signatureImageView)
                .render(
                    context,
                    position,
                    1,
                    layout = layout,
                    onClickListener = onClickListener,
                    file = file
                )
            // Passes the delete listener the same file and position that the local render
            // received.
            SignatureItemRender.setDeleteSignatureListener(
                deleteSignature,
                onClickListener,
                file,
                position
            )
        }
    }
}
