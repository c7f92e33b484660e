/*
 * Initializes Realm with the context and then makes RealmLogger's configuration the default one.
 */
package com.syvavia.feature.unauthorized.startup.initializer

import android.content.Context
import com.syvavia.App.RealmLogger
import io.realm.Realm

/** Makes the app's database (RealmLogger's configuration) Realm's default. */
class RealmStartupInitializer : StartupInitializer {

    override fun shouldBeInitialized(): Boolean = true

    override fun initialize(context: Context) {
        // Realm.init has to precede any other Realm use, including the configuration on the next
        // line.
        Realm.init(context)
        Realm.setDefaultConfiguration(RealmLogger.getConfig())
    }
}
