package com.software.network.pojo

/**
 * Gson builds this without the constructor, so data is null when the reply has none.
 */
class QryAdSwitchResult(var status: Int, var data: AdSwitchResult?) {
    override fun toString(): String {
        return "status: $status " +
                "data: $data"
    }
}
