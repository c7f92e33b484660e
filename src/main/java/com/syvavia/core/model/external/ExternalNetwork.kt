package com.syvavia.core.model.external

/** The other network of an external (cross-network) invitation. */
class ExternalNetwork {
    var name: String? = ""
    var domain: String? = ""
}
