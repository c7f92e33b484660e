package com.syvavia.location.maps.baidu

import com.baidu.location.BDLocation

import com.syvavia.location.maps.MapLocation

/**
 * The position a Baidu location fix reports, with its address when the fix has one.
 */
class BaiduAddress(private val bdLocation: BDLocation) {

  fun location(): MapLocation =
    MapLocation(
      bdLocation.latitude,
      bdLocation.longitude,
      if (bdLocation.hasAddr()) bdLocation.addrStr.orEmpty() else ""
    )
}
