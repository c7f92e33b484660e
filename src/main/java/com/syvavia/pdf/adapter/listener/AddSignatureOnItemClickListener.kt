package com.syvavia.pdf.adapter.listener

import android.view.View

/**
 * Told that the "add your signature" row was tapped.
 */
fun interface AddSignatureOnItemClickListener {
    fun onItemClick(view: View, position: Int)
}
