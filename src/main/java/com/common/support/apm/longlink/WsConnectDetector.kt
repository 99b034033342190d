package com.common.support.apm.longlink

/**
 * 长连接检测
 */
interface WsConnectDetector {

    /**
     * 打开连接
     */
    fun openIfDisconnect()

    /**
     * 验证此检测器的状态
     *
     * @return true 已经启用
     */
    fun isWorking(): Boolean

    /**
     * 开启长连接检测
     */
    fun start()

    /**
     * 关闭长连接检测
     */
    fun stop()

    /**
     * 应该报告一个间隔时间的方法，以便告诉外界重新连接的时间
     */
    fun checkGap(): Long

}
