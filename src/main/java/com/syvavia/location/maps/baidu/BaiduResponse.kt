/*
 * Names Baidu location result codes and decides which ones mean a usable fix.
 */
package com.syvavia.location.maps.baidu

enum class BaiduResponse(val code: Int) {
    SUCCESS(61),
    FAILED(62),
    OFFLINE_SUCCESS(66),
    OFFLINE_FAILED(67),
    NETWORK_SUCCESS(161),
    NETWORK_DECRYPT_ERROR(162),
    NETWORK_CANT_FIND_LOCATION(167),
    AUTH_KEY_PROBLEM(501);

    companion object {
        /**
         * Only 61, 66 and 161 count as success; any other code returns false.
         */
        fun successful(code: Int) = listOf(SUCCESS, OFFLINE_SUCCESS, NETWORK_SUCCESS)
                .map { response -> response.code }
                .contains(code)
    }
}
