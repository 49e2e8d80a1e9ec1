/*
 * One SharedPreferencesUtil for all callers, created lazily on first access.
 */
@file:JvmName("ExtKt")

package com.app.legaladvice.ext

import com.app.legaladvice.util.SharedPreferencesUtil

val preferences: SharedPreferencesUtil by lazy { SharedPreferencesUtil() }
