/* Stand-in for the Sailfish commons network request record. */
package com.common.support.sailfish_commons.logmodels

class NetModel : BaseModel() {
    var url: String? = null
    var method: String? = null
    var code: Int = 0
    var durationMs: Long = 0
}
