/*
 * Wraps a list of serialized span exports as a BaseModel.
 */
package com.common.support.apm.xlog.entity

import com.common.support.sailfish_commons.logmodels.BaseModel

class OtlpTraceModel(val traces: List<ByteArray>) : BaseModel()
