package com.syvavia.signin.network

import android.app.Activity
import androidx.appcompat.widget.AppCompatTextView

/** Shows the network screen's subtitle (a string resource) in the given view. */
internal fun networkViewCallback(view: AppCompatTextView): (Int) -> Unit = { title ->
    view.setText(title)
}

/** After signing out of the identity provider: the screen is left (the sign-in flow follows). */
internal fun logoutSuccessCallback(activity: Activity): () -> Unit = {
    activity.finish()
}
