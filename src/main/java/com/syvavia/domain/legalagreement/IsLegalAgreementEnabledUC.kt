package com.syvavia.domain.legalagreement

import com.syvavia.data.legalagreement.repository.LegalAgreementRepository

/**
 * Whether the signed-in user has to accept the legal agreement (the login feature's setting).
 */
class IsLegalAgreementEnabledUC(private val repository: LegalAgreementRepository) {

    fun execute(): Boolean = repository.isEnabled()
}
