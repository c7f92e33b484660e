/*
 * Ties an item class to a layout and a view holder class, building holders by reflection.
 */
package com.syvavia.common.recycler

import android.view.View
import androidx.annotation.LayoutRes

abstract class CommonRecyclerRenderer(
  val itemClass: Class<*>,
  @LayoutRes val resource: Int,
  private val viewHolderClass: Class<out CommonRecyclerViewHolder>
) {

  fun createHolder(view: View): CommonRecyclerViewHolder {
    // The holder class must declare a constructor taking a single View.
    return viewHolderClass.getDeclaredConstructor(View::class.java).newInstance(view)
  }

}
