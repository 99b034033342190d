/* Stand-in for the Sailfish commons route (track) record. */
package com.common.support.sailfish_commons.logmodels

class TrackModel : BaseModel() {
    var event: String? = null
    var page: String? = null
    val params: MutableMap<String, Any?> = LinkedHashMap()
}
