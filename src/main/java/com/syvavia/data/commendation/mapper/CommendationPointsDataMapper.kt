package com.syvavia.data.commendation.mapper

import com.syvavia.data.commendation.entity.CommendationPointsEntity
import com.google.gson.Gson
import org.json.JSONArray

object CommendationPointsDataMapper {

    /**
     * Each item of the server's array ({"typeId", "name", "points"}) becomes one point entry, in
     * order.
     */
    @JvmStatic
    fun map(array: JSONArray): CommendationPointsEntity {
        val gson = Gson()
        return CommendationPointsEntity().apply {
            data = (0 until array.length()).mapNotNull { index ->
                array.optJSONObject(index)?.let { gson.fromJson(it.toString(), CommendationPointsEntity.Point::class.java) }
            }
        }
    }
}
