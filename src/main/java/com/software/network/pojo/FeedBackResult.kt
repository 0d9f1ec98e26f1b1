/*
 * A BaseResult subtype with no members of its own.
 */
package com.software.network.pojo

class FeedBackResult : BaseResult()
