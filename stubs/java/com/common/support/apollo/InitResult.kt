/*
 * Stand-in for the Apollo module's init result (part of the Sailfish SDK family, not published):
 * 0 when the key image was loaded, another code when it was not.
 */
package com.common.support.apollo

class InitResult {
    var code: Int = -1
}
