/*
 * Extends BaseResult with one nullable WxPayBean field named data.
 */
package com.software.network.pojo

class WxPayResult : BaseResult() {
    var data: WxPayBean? = null
}
