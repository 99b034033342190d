/*
 * Stand-in for the Sailfish commons log models (not published): the fields every log record
 * carries.
 */
package com.common.support.sailfish_commons.logmodels

open class BaseModel {
    var iden: String? = null
    var appVersion: String? = null
    var time: String? = null
    var networkType: String? = null
    var networkAvailable: Boolean = false
}
