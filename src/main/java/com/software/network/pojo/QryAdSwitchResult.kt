package com.software.network.pojo

/**
 * Both fields are required constructor arguments, so data is non-null in Kotlin.
 */
class QryAdSwitchResult(var status: Int, var data: AdSwitchResult) {
    override fun toString(): String {
        return "status: $status " +
                "data: $data"
    }
}
