/*
 * Holds seven nullable strings that Gson fills from JSON.
 */
package com.software.network.pojo

import com.google.gson.annotations.SerializedName

class WxPayBean {
    var appid: String? = null // 第三方appid
    var noncestr: String? = null // 随机字符串
    var partnerid: String? = null // 商户号
    /**
     * package is a Kotlin keyword, so Gson maps that JSON key onto pkg.
     */
    @SerializedName("package")
    var pkg: String? = null
    var prepayid: String? = null // 预支付id
    var sign: String? = null // 签名
    var timestamp: String? = null // 时间戳
}
