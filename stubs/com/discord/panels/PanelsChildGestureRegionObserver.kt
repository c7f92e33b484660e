// Stand-in for Discord OverlappingPanels (com.github.discord:OverlappingPanels, not served): tracks the screen regions of child views that handle their own horizontal swipes.
package com.discord.panels

import android.graphics.Rect
import android.view.View

/**
 * Keeps the on-screen rectangles of the registered views (re-measured whenever one of them is
 * laid out) and reports the current list to every listener, which hands it to
 * [OverlappingPanelsLayout.setChildGestureRegions] so that swipes starting there don't move the
 * panels.
 */
class PanelsChildGestureRegionObserver : View.OnLayoutChangeListener {

    interface GestureRegionsListener {
        fun onGestureRegionsUpdate(gestureRegions: List<Rect>)
    }

    private val regions = LinkedHashMap<Int, Rect>()
    private val listeners = LinkedHashSet<GestureRegionsListener>()

    /** Starts tracking [view]'s region. */
    fun register(view: View) {
        view.addOnLayoutChangeListener(this)
        if (view.isLaidOut) {
            updateRegion(view)
        }
    }

    /** Stops tracking [view]; its region is dropped. */
    fun unregister(view: View) {
        view.removeOnLayoutChangeListener(this)
        if (regions.remove(view.id) != null) {
            publish()
        }
    }

    fun addGestureRegionsUpdateListener(listener: GestureRegionsListener) {
        listeners.add(listener)
        listener.onGestureRegionsUpdate(regions.values.toList())
    }

    fun removeGestureRegionsUpdateListener(listener: GestureRegionsListener) {
        listeners.remove(listener)
    }

    override fun onLayoutChange(
        view: View, left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
    ) {
        updateRegion(view)
    }

    private fun updateRegion(view: View) {
        val location = IntArray(2)
        view.getLocationInWindow(location)
        regions[view.id] = Rect(location[0], location[1], location[0] + view.width, location[1] + view.height)
        publish()
    }

    private fun publish() {
        val current = regions.values.toList()
        listeners.toList().forEach { it.onGestureRegionsUpdate(current) }
    }

    object Provider {
        private val observer = PanelsChildGestureRegionObserver()

        @JvmStatic
        fun get(): PanelsChildGestureRegionObserver = observer
    }
}
