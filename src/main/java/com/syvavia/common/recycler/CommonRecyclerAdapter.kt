package com.syvavia.common.recycler

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.syvavia.common.CommonViewHolder
import com.syvavia.common.api.IdentifiableEntity
import com.syvavia.common.extension.updateAll
import com.syvavia.common.view.R
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

abstract class CommonRecyclerAdapter<T : IdentifiableEntity>(
  private val renderers: List<CommonRecyclerRenderer>
)
  : RecyclerView.Adapter<CommonRecyclerViewHolder>() {

  protected val items: MutableList<T> = mutableListOf()

  // Raised by each apply; a diff that a later apply has superseded is dropped when it lands.
  private var generation = 0

  override fun getItemCount(): Int {
    return items.size
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommonRecyclerViewHolder {
    return if (viewType == -1) emptyViewHolder(parent)
    else dynamicViewHolder(viewType, parent)
  }


  /**
   * View type is the index of the first renderer whose itemClass is exactly the item's class;
   * subclasses don't match.
   */
  override fun getItemViewType(position: Int): Int {
    val item = items[position]
    renderers.forEachIndexed { index, renderer ->
      if (item::class.java.canonicalName == renderer.itemClass.canonicalName) return index
    }
    // No renderer for this item class: an empty view is shown
    return -1
  }

  override fun onBindViewHolder(holder: CommonRecyclerViewHolder, position: Int) {
    holder.render(items[position])
  }

  /**
   * The diff runs on an io thread against a copy of the items taken at the call; the list swap and
   * dispatch happen on the main thread, so items change only there. Of applies called in quick
   * succession only the last one is applied.
   */
  fun apply(newItems: List<T>): Completable {
    val oldItems = items.toList()
    val applyGeneration = ++generation
    return calculateDiff(oldItems, newItems)
      .observeOn(AndroidSchedulers.mainThread())
      .flatMapCompletable {
        if (applyGeneration == generation) applyChanges(newItems, it) else Completable.complete()
      }
      .subscribeOn(Schedulers.io())
  }

  private fun applyChanges(newItems: List<T>, diff: DiffUtil.DiffResult): Completable {
    return Completable.fromCallable {
      // Items are replaced before dispatching, since the adapter reads them while handling the
      // notifications.
      items.updateAll(newItems)
      diff.dispatchUpdatesTo(this)
    }
  }

  private fun calculateDiff(oldItems: List<T>, newItems: List<T>): Single<DiffUtil.DiffResult> {
    return Single
      .fromCallable {
        DiffUtil.calculateDiff(
          CommonRecyclerCallback(oldItems, newItems)
        )
      }
      .subscribeOn(Schedulers.io())
  }

  private fun view(@LayoutRes resource: Int, parent: ViewGroup): View {
    // attachToRoot is false because RecyclerView attaches the view itself.
    return LayoutInflater.from(parent.context).inflate(resource, parent, false)
  }

  /**
   * viewType is a renderer index produced by getItemViewType.
   */
  private fun dynamicViewHolder(viewType: Int, parent: ViewGroup): CommonRecyclerViewHolder {
    val renderer = renderers[viewType]
    return renderer.createHolder(view(renderer.resource, parent))
  }

  private fun emptyViewHolder(parent: ViewGroup): CommonRecyclerViewHolder {
    return CommonViewHolder(view(R.layout.item_empty, parent))
  }
}
