/*
 * Shows a connection status banner that starts hidden. onDisconnectedStage makes it visible with
 * the disconnected colour and message. A later onConnectedStage switches it to the connected
 * colour and message, then hides it one second later. All four constructors funnel into init,
 * which inflates the layout into this view and looks up the text field.
 */
package com.syvavia.network.connection

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.syvavia.eko.R

class ConnectionView : LinearLayout {

    /**
     * Assigned by init from the inflated layout; every constructor calls init, so it is set before
     * either stage method runs.
     */
    lateinit var text: TextView

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    ) {
        init()
    }

    private fun init() {
        View.inflate(context, R.layout.view_connection, this as ViewGroup)
        text = findViewById(com.syvavia.R.id.text)
        visibility = GONE
    }

    fun onConnectedStage() {
        // Acts only while the banner is showing, so a connected event with no earlier disconnect
        // leaves the view hidden.
        if (visibility == VISIBLE) {
            displayConnectedUI()
            hideConnectedDialogWithDelay(1000)
        }
    }

    fun onDisconnectedStage() {
        visibility = VISIBLE
        setBackgroundColor(resources.getColor(R.color.connection_disconnected))
        text.setText(R.string.general_no_internet_connection)
    }

    private fun displayConnectedUI() {
        setBackgroundColor(resources.getColor(R.color.connection_connected))
        text.setText(R.string.general_connected_status)
    }

    private fun hideConnectedDialogWithDelay(delayMs: Int) {
        // The hide is queued on the view's message queue and runs once the delay, converted to
        // Long milliseconds, has passed.
        postDelayed({ visibility = GONE }, delayMs.toLong())
    }
}
