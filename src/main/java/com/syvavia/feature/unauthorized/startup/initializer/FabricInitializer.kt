package com.syvavia.feature.unauthorized.startup.initializer

import android.content.Context
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.syvavia.eko.R

/**
 * Starts Firebase (crash reporting and messaging need it) with the app's project settings, unless
 * it is already started.
 */
class FabricInitializer : StartupInitializer {

    override fun shouldBeInitialized(): Boolean = true

    override fun initialize(context: Context) {
        if (FirebaseApp.getApps(context).isNotEmpty()) return
        val options = FirebaseOptions.Builder()
            .setApplicationId(context.getString(R.string.firebase_application_id))
            .setApiKey(context.getString(R.string.firebase_api_key))
            .setProjectId(context.getString(R.string.firebase_project_id))
            .setGcmSenderId(context.getString(R.string.firebase_sender_id))
            .build()
        FirebaseApp.initializeApp(context, options)
    }
}
