/*
 * Groups helpers that fill a signature row in one of two ways. ServerSource decodes an image file
 * into an ImageView. LocalSource draws a file as a free-hand view and inserts it into a layout.
 * Each source's constructor toggles which of the two views is visible, and render then wires the
 * row and its content view to report clicks with the row position. setDeleteSignatureListener
 * attaches the delete callback separately.
 */
package com.syvavia.pdf.adapter

import android.content.Context
import android.graphics.BitmapFactory
import android.view.View
import android.widget.ImageView

import androidx.appcompat.widget.LinearLayoutCompat

import com.syvavia.pdf.adapter.listener.SignatureOnItemClickListener
import com.syvavia.pdf.signature.SignatureView
import com.syvavia.pdf.utils.PDSSignatureUtils

import java.io.File

object SignatureItemRender {
    class ServerSource(
        val signatureView: SignatureView,
        private val signatureImageView: ImageView
    ) {

        init {
            signatureView.visibility = View.GONE
            signatureImageView.visibility = View.VISIBLE
        }

        fun render(
            position: Int,
            layout: LinearLayoutCompat,
            onClickListener: SignatureOnItemClickListener,
            file: File
        ) {
            // When the file is missing, nothing is set. BitmapFactory.decodeFile returns null for
            // undecodable data; the listeners are then attached but do nothing.
            if (file.exists()) {
                val myBitmap = BitmapFactory.decodeFile(file.absolutePath)
                signatureImageView.setImageBitmap(myBitmap)
                layout.setOnClickListener { view ->
                    myBitmap?.let { onClickListener.onItemClick(view, it, position) }
                }

                signatureImageView.setOnClickListener { view ->
                    myBitmap?.let { onClickListener.onItemClick(view, it, position) }
                }
            }
        }
    }

    class LocalSource(val signatureView: SignatureView, signatureImageView: ImageView) {

        init {
            signatureView.visibility = View.VISIBLE
            signatureImageView.visibility = View.GONE
        }

        fun render(
            context: Context,
            position: Int,
            childPosition: Int,
            signaturePosition: Int? = null,
            layout: LinearLayoutCompat,
            onClickListener: SignatureOnItemClickListener,
            file: File
        ) {
            // The child being replaced must be a SignatureView
            val signatureView = layout.getChildAt(childPosition) as SignatureView
            // The free-hand view takes over the removed slot only when signaturePosition equals
            // childPosition. A null signaturePosition appends it at the end of the layout.
            layout.removeViewAt(childPosition)
            val freeHandView = PDSSignatureUtils.showFreeHandView(context, file)
            if (signaturePosition != null) {
                layout.addView(freeHandView, signaturePosition)
            } else {
                layout.addView(freeHandView)
            }

            // Clicks report the File itself, unlike ServerSource, which passes the decoded bitmap.
            layout.setOnClickListener {
                onClickListener.onItemClick(it, file, position)
            }
            freeHandView.setOnClickListener {
                onClickListener.onItemClick(it, file, position)
            }
        }
    }

    fun setDeleteSignatureListener(
        deleteSignature: View,
        onClickListener: SignatureOnItemClickListener,
        file: File,
        position: Int
    ) {
        deleteSignature.setOnClickListener {
            onClickListener.onDeleteItemClick(it, file, position)
        }
    }
}
