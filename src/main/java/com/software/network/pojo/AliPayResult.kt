/*
 * Extends BaseResult with a single nullable string data field, null until set.
 */
package com.software.network.pojo

class AliPayResult : BaseResult() {
    var data: String? = null
}
