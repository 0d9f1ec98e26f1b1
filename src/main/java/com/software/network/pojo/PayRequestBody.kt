/*
 * Carries two nullable strings, network and channel, both null by default.
 */
package com.software.network.pojo

class PayRequestBody {
    var network: String? = null
    var channel: String? = null
}
