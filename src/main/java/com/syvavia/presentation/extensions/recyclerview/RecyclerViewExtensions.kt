package com.syvavia.presentation.extensions.recyclerview

import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.RecyclerView

import com.syvavia.presentation.view.recyclerview.RecyclerViewBindableAdapter

/**
 * Binding adapter of `app:data`: hands [data] to the RecyclerView's adapter when it is a
 * [RecyclerViewBindableAdapter]. Null data (no model yet) is ignored.
 */
@Suppress("UNCHECKED_CAST")
@BindingAdapter("data")
fun <T> setRecyclerViewProperties(recyclerView: RecyclerView, data: T?) {
    if (data == null) return
    val adapter = recyclerView.adapter
    if (adapter is RecyclerViewBindableAdapter<*>) {
        (adapter as RecyclerViewBindableAdapter<T>).setData(data)
    }
}
