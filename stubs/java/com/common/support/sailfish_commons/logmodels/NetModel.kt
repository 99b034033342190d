/* Stand-in for the Sailfish commons network request record. */
package com.common.support.sailfish_commons.logmodels

class NetModel : BaseModel()
