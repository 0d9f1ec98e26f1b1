package com.software.network.pojo

class QQLoginParam {
    var accessToken: String? = null //qq accessToken
    /**
     * Defaults to 0 when unset, unlike the nullable string fields.
     */
    var expiresIn: Int = 0 //qq accessToken过期时间
    var openId: String? = null //qq 用户唯一标识
}
