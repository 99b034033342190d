/*
 * File helpers of the SDK.
 */
package com.common.support.apm.utils

import java.io.File
import java.security.MessageDigest

/**
 * The MD5 of the file's content as 32 lower-case hex digits.
 */
fun File.getFileMD5(): String {
    val digest = MessageDigest.getInstance("MD5")
    inputStream().use { input ->
        val buffer = ByteArray(8192)
        while (true) {
            val count = input.read(buffer)
            if (count < 0) break
            digest.update(buffer, 0, count)
        }
    }
    return digest.digest().joinToString("") { "%02x".format(it) }
}
