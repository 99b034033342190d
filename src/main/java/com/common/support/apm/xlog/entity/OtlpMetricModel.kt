/*
 * Wraps a single ByteArray of metrics data as a BaseModel.
 */
package com.common.support.apm.xlog.entity

import com.common.support.sailfish_commons.logmodels.BaseModel

class OtlpMetricModel(val metrics: ByteArray) : BaseModel()
