/*
 * Holds only a shared default page size of 15 for subclasses.
 */
package com.syvavia.ekosdk

abstract class EkoObjectRepository {

    companion object {
        const val DEFAULT_PAGE_SIZE = 15
    }
}
