/* Stand-in for the detection (atd) module's environment (Sailfish SDK family, not published). */
package com.common.support.atd.base

enum class Env { PRO }
