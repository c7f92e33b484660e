/*
 * Emits a LOADING result first. Then, for each list the repository emits, it emits NO_DATA_FOUND
 * for an empty list, or DATA_FOUND carrying every entry mapped to the domain TimeZone type.
 */
package com.syvavia.domain.timezone.getavailabletimezones

import com.syvavia.data.timezone.repository.TimeZoneRepository
import com.syvavia.domain.UseCase
import com.syvavia.domain.timezone.`object`.TimeZone

import io.reactivex.Flowable

import javax.inject.Inject

import org.modelmapper.ModelMapper

class GetAvailableTimeZonesUC
@Inject constructor(private val repository: TimeZoneRepository) : UseCase<GetAvailableTimeZonesUCRequest, GetAvailableTimeZonesUCResult> {

    enum class STATUS {
        LOADING, DATA_FOUND, NO_DATA_FOUND;
    }

    override fun execute(request: GetAvailableTimeZonesUCRequest): Flowable<GetAvailableTimeZonesUCResult> {
        // concatWith subscribes to the repository only after LOADING has been emitted, and a
        // repository error ends the stream without a result item.
        return Flowable.just(GetAvailableTimeZonesUCResult(STATUS.LOADING))
                .concatWith(repository.getAvailableTimeZones().map {
                    val result: GetAvailableTimeZonesUCResult
                    if (it.isEmpty()) {
                        result = GetAvailableTimeZonesUCResult(STATUS.NO_DATA_FOUND)
                    } else {
                        result = GetAvailableTimeZonesUCResult(STATUS.DATA_FOUND)
                        for (timeZone in it) {
                            // A new ModelMapper is built for each entry and copies its matching
                            // properties into a fresh TimeZone.
                            result.list.add(ModelMapper().map(timeZone, TimeZone::class.java))
                        }
                    }
                    result
                })
    }
}
