/*
 * An empty class with no members; instances carry no data.
 */
package com.software.network.pojo

class TokenParam
