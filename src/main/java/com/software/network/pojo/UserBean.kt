/*
 * Memberless class; any instance holds no fields or behaviour.
 */
package com.software.network.pojo

class UserBean
