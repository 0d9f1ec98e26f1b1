/*
 * Defines a top-level string constant, TAG, in RepositoryKt.
 */
@file:JvmName("RepositoryKt")

package com.software.network

const val TAG = "TestCoroutine"
