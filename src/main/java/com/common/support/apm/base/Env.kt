/*
 * The server environment an engine runs against; its name tags the log directories.
 */
package com.common.support.apm.base

enum class Env {
    pro
}
