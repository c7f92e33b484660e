/*
 * Starts time zone setup for the requested ids by handing them to the repository and converting
 * the repository's reactive result into the Flowable the UseCase interface expects.
 */
package com.syvavia.domain.timezone.initializetimezones

import com.syvavia.data.timezone.repository.TimeZoneRepository
import com.syvavia.domain.UseCase

import io.reactivex.Flowable

import javax.inject.Inject

class InitializeTimeZonesUC
@Inject constructor(private val repository: TimeZoneRepository) : UseCase<InitializeTimeZonesUCRequest, InitialzeTimeZonesUCResult> {
    override fun execute(request: InitializeTimeZonesUCRequest): Flowable<InitialzeTimeZonesUCResult> {
        return repository.initializeTimeZones(request.timeZoneIds).toFlowable()
    }
}
