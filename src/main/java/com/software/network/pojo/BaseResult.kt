package com.software.network.pojo

/**
 * Common base of the replies; a reply with nothing more to read is one of these.
 */
open class BaseResult
