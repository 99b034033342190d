/* Stand-in for the Sailfish commons route (track) record. */
package com.common.support.sailfish_commons.logmodels

class TrackModel : BaseModel()
