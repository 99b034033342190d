package com.common.support.apm.monitor.config

// ====================  各模块metricType ====================

/**
 * 初始化默认指标
 * init
 */
const val METRIC_TYPE_INIT = 1


/**
 * HTTP-getConfig指标
 * getConfig
 */
const val METRIC_TYPE_HTTP_CALL_GET_CONFIG = 2


/**
 * HTTP-netDetect指标
 * net detect
 */
const val METRIC_TYPE_HTTP_CALL_NET_DETECT = 3


/**
 * HTTP-fileUpload指标
 * file upload
 */
const val METRIC_TYPE_HTTP_CALL_FILE_UPLOAD = 4


/**
 * 上传操作指标
 * file upload operator
 */
const val METRIC_TYPE_UPLOAD_OPERATOR = 5


/**
 * 监控指标
 */
const val METRIC_TYPE_MONITOR = 6


/**
 * 长连接指标
 */
const val METRIC_TYPE_LONG_LINK = 7


/**
 * InTime在线指标
 */
const val METRIC_TYPE_IN_TIME = 8
