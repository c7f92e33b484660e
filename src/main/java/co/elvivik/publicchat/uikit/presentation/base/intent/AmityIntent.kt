package co.elvivik.publicchat.uikit.presentation.base.intent

import android.app.Activity
import android.content.Context
import android.content.Intent

/**
 * An explicit intent that opens the kit's [T] screen; subclasses add their extras through builders.
 */
abstract class AmityIntent<T : Activity>(context: Context, activityClass: Class<T>) : Intent(context, activityClass)
