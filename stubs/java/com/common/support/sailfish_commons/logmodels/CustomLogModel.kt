/* Stand-in for the Sailfish commons custom log record: a level, a message and two maps of extras. */
package com.common.support.sailfish_commons.logmodels

class CustomLogModel : BaseModel() {
    var level: String? = null
    var message: String? = null
    val opsExpand: MutableMap<String, Any?> = LinkedHashMap()
    val params: MutableMap<String, Any?> = LinkedHashMap()

    fun addOpsExpand(key: String, value: Any?) {
        opsExpand[key] = value
    }

    fun addParams(key: String, value: Any?) {
        params[key] = value
    }
}
