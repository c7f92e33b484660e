package com.syvavia.feature.unauthorized.startup.initializer

import android.content.Context
import com.syvavia.crypto.kms.KMS

/** Opens the key store that protects the signed-in account's local data. */
class AccountInitializer : StartupInitializer {

    override fun shouldBeInitialized(): Boolean = true

    override fun initialize(context: Context) {
        KMS.initialize(context)
    }
}
