/*
 * The Sailfish server's answer: {"code": 0, "success": true, "message": "...", "data": ...}.
 */
package com.common.support.apm.sailfishhttp

class BaseServerResponse<T>(
    val code: Int = 0,
    val success: Boolean = false,
    val message: String? = null,
    val data: T? = null
) {
    override fun toString(): String = "BaseServerResponse(code=$code, success=$success, message=$message, data=$data)"
}
