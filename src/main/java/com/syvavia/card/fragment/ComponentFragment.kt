/*
 * Shows a card's components as a list, using a presenter that pushes component data into the
 * fragment. onViewCreated builds a ComponentCollection for the card id from the arguments, sets up
 * the RecyclerView and then notifies the presenter. Each updateView diffs the new list against the
 * collection and sends the changes to this fragment's ListUpdateCallback methods, which pass them
 * on to the adapter. The list only gets an adapter when cardContext is set before onViewCreated or
 * enableEditMode runs. A requested component id is scrolled to and focused after a later update.
 */
package com.syvavia.card.fragment

import android.os.Bundle
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListUpdateCallback
import androidx.recyclerview.widget.RecyclerView
import com.syvavia.App.RealmLogger
import com.syvavia.card.CardContext
import com.syvavia.card.ComponentRendererAdapter
import com.syvavia.card.collection.ComponentCollection
import com.syvavia.card.component.renderer.ComponentRendererBuilder
import com.syvavia.card.data.realm.ComponentDB
import com.syvavia.card.di.ComponentDataModule
import com.syvavia.card.di.DaggerComponentListComponent
import com.syvavia.card.presenter.ComponentListContract
import com.syvavia.card.presenter.ComponentListModule
import com.syvavia.common.view.BaseFragment
import com.syvavia.eko.R
import com.syvavia.rx.ErrorConsumer
import com.syvavia.rxlifecycle.extension.ViewEvent
import com.syvavia.rxlifecycle.extension.manageFlowableSubscriptions
import com.syvavia.rxlifecycle.extension.removeFlowableSubscription
import com.trello.rxlifecycle3.LifecycleProvider
import com.trello.rxlifecycle3.android.ActivityEvent
import com.trello.rxlifecycle3.android.FragmentEvent
import com.trello.rxlifecycle3.kotlin.bindUntilEvent
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlin.reflect.KClass

class ComponentFragment : BaseFragment(), ComponentListContract.View, ListUpdateCallback {

  private var collection: ComponentCollection? = null

  @Inject
  lateinit var presenter: ComponentListContract.Presenter

  var cardContext: CardContext? = null

  private var componentRendererAdapter: ComponentRendererAdapter? = null

  private var focusComponentId: String? = null
  /**
   * Null until enableEditMode is first called, so that first call always builds the adapter.
   */
  private var enableEdit: Boolean? = null

  companion object {

    private const val EDITABLE_KEY = "card_is_editable_key"
    private const val CARD_ID_KEY = "card_id_key"

    /**
     * The card id and edit flag go into the arguments Bundle so they survive fragment recreation
     * and can be read by injectDependencies and onViewCreated.
     */
    fun newInstance(
      cardId: String,
      editable: Boolean
    ): ComponentFragment {
      val args = Bundle()
      args.putString(CARD_ID_KEY, cardId)
      args.putBoolean(EDITABLE_KEY, editable)

      val fragment = ComponentFragment()
      fragment.arguments = args
      return fragment
    }
  }

  override fun onViewCreated(
    view: View,
    savedInstanceState: Bundle?
  ) {
    super.onViewCreated(view, savedInstanceState)
    // The collection must exist before setupRecyclerView, because the adapter is built around it.
    collection = ComponentCollection(getCardId())
    setupRecyclerView(isEditable())
    presenter.onViewCreated()
  }

  /**
   * Reads the card id from the arguments, so a fragment created without newInstance is wired to an
   * empty id.
   */
  override fun injectDependencies() {
    super.injectDependencies()
    DaggerComponentListComponent.builder()
        .componentDataModule(ComponentDataModule(RealmLogger.getInstance()))
        .componentListModule(ComponentListModule(getCardId(), this))
        .build()
        .inject(this)
  }

  override fun updateView(componentDBs: List<ComponentDB>) {
    // The diff compares the incoming list with the collection's current items, so it has to run
    // before clearAndAddItem replaces them.
    collection?.calculateDiff(componentDBs)?.dispatchUpdatesTo(this)
    collection?.clearAndAddItem(componentDBs)

    // Runs after the collection holds the new list, so getPosition can find a component that has
    // just arrived.
    if (focusComponentId != null) scrollToFocusingComponent()
  }

  override fun getFragmentLifeCycle(): LifecycleOwner {
    return this
  }

  override fun getFragmentLayoutRes(): Int {
    return R.layout.view_component_list
  }

  override fun onChanged(
    position: Int,
    count: Int,
    payload: Any?
  ) {
    componentRendererAdapter?.notifyItemRangeChanged(position, count)
  }

  override fun onMoved(
    fromPosition: Int,
    toPosition: Int
  ) {
    componentRendererAdapter?.notifyItemMoved(fromPosition, toPosition)
  }

  override fun onInserted(
    position: Int,
    count: Int
  ) {
    componentRendererAdapter?.notifyItemRangeInserted(position, count)
    // An insertion at the top scrolls back to the start so the new first component comes into
    // view.
    if (position == 0) {
      requireView().findViewById<RecyclerView>(R.id.component_recyclerview).smoothScrollToPosition(0)
    }
  }

  override fun onRemoved(
    position: Int,
    count: Int
  ) {
    componentRendererAdapter?.notifyItemRangeRemoved(position, count)
  }

  fun requestComponentFocus(componentId: String) {
    focusComponentId = componentId
  }

  fun enableEditMode(enableEdit: Boolean) {
    // Rebuilds only when the mode changes. For example, true followed by true builds once, and a
    // later false builds a fresh adapter again.
    if (this.enableEdit == null || this.enableEdit != enableEdit) {
      setupRecyclerView(enableEdit)
      this.enableEdit = enableEdit
    }
  }

  private fun getCardId(): String {
    // Falls back to an empty string when arguments or the key is missing.
    return arguments?.getString(CARD_ID_KEY, "") ?: ""
  }

  private fun isEditable(): Boolean {
    // Falls back to false when there are no arguments.
    return arguments?.getBoolean(EDITABLE_KEY) ?: false
  }

  /**
   * Each call replaces the adapter with a new one. A null cardContext leaves the list unchanged,
   * and a null itemAnimator turns off item animations.
   */
  private fun setupRecyclerView(isEditable: Boolean) {
    cardContext?.let { cardContext ->
      requireView().findViewById<RecyclerView>(R.id.component_recyclerview)?.layoutManager = LinearLayoutManager(requireContext())
      val builder = ComponentRendererBuilder(
          cardContext,
          isEditable
      )
      componentRendererAdapter = ComponentRendererAdapter(builder, collection)
      requireView().findViewById<RecyclerView>(R.id.component_recyclerview)?.adapter = componentRendererAdapter
      requireView().findViewById<RecyclerView>(R.id.component_recyclerview)?.itemAnimator = null
    }
  }

  @Suppress("UNCHECKED_CAST")
  private fun scrollToFocusingComponent() {
    // If the id is not in the collection, nothing is scheduled and focusComponentId stays set for
    // the next update.
    collection?.getPosition(focusComponentId)?.let { position ->
      requireView().findViewById<RecyclerView>(R.id.component_recyclerview).post {
        requireView().findViewById<RecyclerView>(R.id.component_recyclerview).scrollToPosition(position)
        // The 50 ms delay on the main thread gives the layout manager time to create the view at
        // the position before findViewByPosition looks it up.
        val flowable = Flowable.just("nothing")
            .delay(50, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
        // Bind to the fragment lifecycle and track the subscription until it ends
        val eventClass: KClass<*> = FragmentEvent::class
        // eventClass is fixed to FragmentEvent, so the subscription is bound until the fragment's
        // DESTROY event.
        val boundFlowable = when (eventClass) {
          ActivityEvent::class -> flowable.bindUntilEvent(this as LifecycleProvider<ActivityEvent>, ActivityEvent.DESTROY)
          FragmentEvent::class -> flowable.bindUntilEvent(this as LifecycleProvider<FragmentEvent>, FragmentEvent.DESTROY)
          ViewEvent::class -> flowable.bindUntilEvent(this as LifecycleProvider<ViewEvent>, ViewEvent.DETACH)
          else -> flowable
        }
        // The null id is passed to the subscription tracking helpers for both the add and the
        // remove.
        val uniqueId: String? = null
        boundFlowable
            .doOnSubscribe { manageFlowableSubscriptions(it, uniqueId) }
            .doOnCancel { removeFlowableSubscription(uniqueId) }
            .doOnTerminate { removeFlowableSubscription(uniqueId) }
            .subscribe({ _ ->
              requireView().findViewById<RecyclerView>(R.id.component_recyclerview)
                  .layoutManager
                  ?.findViewByPosition(position)
                  ?.requestFocus()
            }, ErrorConsumer())
      }
      // Cleared as soon as the scroll is scheduled, so each request focuses only once.
      focusComponentId = null
    }
  }
}
