package com.syvavia.pdf.adapter.listener

import android.graphics.Bitmap
import android.view.View
import java.io.File

/**
 * Listener interface, to receive events on Signature list.
 */
interface SignatureOnItemClickListener {
    /**
     * Local file click event.
     *
     * @param view click view.
     * @param file local file.
     * @param position position in list.
     */
    fun onItemClick(view: View, file: File, position: Int) {}

    /**
     * Bitmap click event.
     *
     * @param view click view
     * @param bitmap clicked bitmap
     * @param position position in list.
     */
    fun onItemClick(view: View, bitmap: Bitmap, position: Int){}

    /**
     * Delete item on click event.
     *
     * @param view click view.
     * @param file selected file in list.
     * @param position position in list.
     */
    fun onDeleteItemClick(view: View, file: File, position: Int)
}
