/*
 * A class without members, so every instance is alike.
 */
package com.software.network.pojo

class UserInfoParam
