/*
 * An NTP sample NtpTimeValidation refuses.
 */
package com.common.support.apm.ntp

internal class NtpTimeException(message: String) : Exception(message)
