/*
 * The SDK's shared Gson instance.
 */
package com.common.support.apm.utils

import com.google.gson.Gson

val gson: Gson = Gson()
