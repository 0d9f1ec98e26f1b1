/*
 * Holds content and phone as nullable strings, both null initially.
 */
package com.software.network.pojo

class FeedBackParam {
    var content: String? = null
    var phone: String? = null
}
