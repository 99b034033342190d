/* Stand-in for the Sailfish commons security (device) record. */
package com.common.support.sailfish_commons.logmodels

class SecModel : BaseModel() {
    var userId: String? = null
    var version: String? = null
    var brand: String? = null
    var model: String? = null
    var osVersion: String? = null
    var sdkInt: Int = 0
    var abis: String? = null
    var packageName: String? = null

    override fun toString(): String =
        "SecModel(userId=$userId, version=$version, iden=$iden, brand=$brand, model=$model, " +
            "osVersion=$osVersion, sdkInt=$sdkInt, abis=$abis, packageName=$packageName)"
}
