/*
 * Integer module IDs. The values 2, 3, 4, 7 and 8 match the metric-type codes for getConfig,
 * netDetect, file upload, long link and InTime.
 */
package com.common.support.apm.monitor.config

// ====================  各模块数据     ====================
const val MODULE_TYPE_INIT = 1

const val MODULE_TYPE_GET_CONFIG = 2

const val MODULE_TYPE_NET_DETECT = 3

const val MODULE_TYPE_UPLOAD = 4


/**
 * 长连接数据
 */
const val MODULE_TYPE_LONG_LINK = 7


/**
 * InTime数据
 */
const val MODULE_TYPE_IN_TIME = 8
