package com.syvavia.privacy

import com.syvavia.application.subscription.ApplicationSubscription
import com.syvavia.core.domain.privacy.settings.PrivacySettingsOnOpenMessage
import com.syvavia.rx.ErrorConsumer
import io.reactivex.disposables.Disposable

/** Syncs the privacy settings whenever the socket's open message says they changed. */
class PrivacySettingsOnChangedSubscription(
    private val privacySettingsOnOpenMessage: PrivacySettingsOnOpenMessage
) : ApplicationSubscription {

    override fun subscription(): Disposable =
        privacySettingsOnOpenMessage.execute().subscribe({}, ErrorConsumer())
}
