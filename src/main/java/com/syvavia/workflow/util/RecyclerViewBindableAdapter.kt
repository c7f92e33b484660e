package com.syvavia.workflow.util

/**
 * An adapter whose whole content is set at once.
 */
interface RecyclerViewBindableAdapter<T> {

  fun setData(data: T)
}
