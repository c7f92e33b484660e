/*
 * Looks up office locations by one of three routes: text search, all offices, or nearby by
 * coordinates. It turns every result into a NearbyLocationByDistance that carries a distance from
 * the request's coordinates. execute picks the route, and all three share the same mapping.
 */
package com.syvavia.checkin.usercases

import com.syvavia.checkin.entity.NearbyLocationProvider
import com.syvavia.checkin.repository.CheckIORepository
import com.syvavia.checkin.util.CheckIOUtil
import io.reactivex.Single
import javax.inject.Inject

class CheckIONearbyLocation @Inject constructor(
        private val repository: CheckIORepository
) {

    fun execute(location: CheckIONearbyLocationRequest): Single<List<NearbyLocationByDistance>> {
        return when {
            // A non-empty query takes priority, so coordinates play no part in choosing the source
            // even when they are present.
            location.query.isNotEmpty() -> {
                repository.searchOfficeLocations(location)
                        .map {
                            mapToNearByLocationByDistance(location, it.locations)
                        }
            }
            else -> {
                when {
                    // All offices are fetched only when both coordinates are null; otherwise the
                    // nearby call below needs both to be non-null.
                    location.latitude == null && location.longitude == null -> {
                        repository.getAllOfficeLocations()
                                .map {
                                    mapToNearByLocationByDistance(location, it.locations)
                                }
                    }
                    else -> {
                        repository.nearbyOfficeLocations(location.latitude!!, location.longitude!!)
                                .map {
                                    mapToNearByLocationByDistance(location, it.asList())
                                }
                    }
                }
            }
        }
    }

    private fun mapToNearByLocationByDistance(location: CheckIONearbyLocationRequest, result: List<com.syvavia.checkin.entity.CheckIONearbyLocation>): MutableList<NearbyLocationByDistance> {
        return result.map {
            NearbyLocationByDistance(
                    it._id,
                    it.title,
                    it.address.textAddress(),
                    CheckIOUtil.getDistance(
                            location.latitude,
                            location.longitude,
                            it.address.loc[1],
                            it.address.loc[0]),
                    NearbyLocationProvider.OFFICE,
                    it.address.loc[1],
                    it.address.loc[0],
                    radius = it.radius
            )
        }.toMutableList()
    }
}
