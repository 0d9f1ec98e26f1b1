/*
 * Extends BaseResult with a nested holder pairing a token string and a UserBean.
 */
package com.software.network.pojo

class LoginResult : BaseResult() {
    var data: LoginToken? = null

    class LoginToken {
        var token: String? = null
        var folk: UserBean? = null
    }
}
