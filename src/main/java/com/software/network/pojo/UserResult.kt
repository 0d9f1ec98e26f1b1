/*
 * Wraps one nullable UserBean in data and, unlike its siblings, does not extend BaseResult.
 */
package com.software.network.pojo

class UserResult {
    var data: UserBean? = null
}
