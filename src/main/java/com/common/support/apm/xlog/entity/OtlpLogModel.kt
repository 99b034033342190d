/*
 * Wraps a collection of Int and ByteArray pairs as a BaseModel for logs.
 */
package com.common.support.apm.xlog.entity

import com.common.support.sailfish_commons.logmodels.BaseModel

class OtlpLogModel(val logs: Collection<Pair<Int, ByteArray>>) : BaseModel()
