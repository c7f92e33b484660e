package com.syvavia.common.view

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.TextView
import android.widget.Toast
import com.syvavia.eko.R

/**
 *  Custom Toast message display which uses layout_eko_custom_toast.xml.
 */
object ToastMessageUtil {

    /**
     *  Display toast message with given messageResId and duration at the top of the screen.
     *
     * @param context
     * @param messageResId the toast message id
     * @param duration the amount of time to display the message
     * @param offsetX horizontal offset in pixels
     * @param offsetY vertical offset in pixels from the top
     */
    fun displayMessage(
            context: Activity,
            messageResId: Int,
            duration: Int,
            offsetX: Int,
            offsetY: Int) {

        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // findViewById returns null when the activity has no such container; the layout is then
        // inflated without a parent.
        val layout = inflater.inflate(R.layout.layout_eko_custom_toast,
                context.findViewById(R.id.toast_message_container))

        val toastMessageText = layout.findViewById<TextView>(R.id.toast_message_textview)
        // getText keeps any styling markup in the string resource, unlike getString.
        toastMessageText.text = context.getText(messageResId)

        val toast = Toast(context.applicationContext)
        toast.setGravity(Gravity.TOP, offsetX, offsetY)
        toast.duration = duration
        toast.view = layout
        toast.show()
    }

    fun displayMessage(context: Activity, messageResId: Int) {
        // Defaults: long duration, no horizontal shift, 200 pixels down from the top edge.
        displayMessage(context, messageResId, Toast.LENGTH_LONG, 0, 200)
    }
}
