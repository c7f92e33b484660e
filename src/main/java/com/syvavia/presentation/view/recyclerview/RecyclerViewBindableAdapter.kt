package com.syvavia.presentation.view.recyclerview

/**
 * An adapter whose whole content can be set at once, e.g. from a data-binding expression (see
 * setRecyclerViewProperties).
 */
interface RecyclerViewBindableAdapter<T> {
    fun setData(data: T)
}
