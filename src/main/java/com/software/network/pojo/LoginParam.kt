/*
 * Pairs a nullable TokenParam with a nullable UserInfoParam; both start as null.
 */
package com.software.network.pojo

class LoginParam {
    var token: TokenParam? = null
    var userInfo: UserInfoParam? = null
}
