/*
 * Message ids for the long link: a random start, then one more per id.
 */
package com.common.support.apm.utils

import java.util.concurrent.atomic.AtomicLong
import kotlin.random.Random

object IdGenerator {
    private val nextId = AtomicLong(Random.nextLong(1, Int.MAX_VALUE.toLong()))

    fun randomShortId(): Long = nextId.getAndIncrement() and Int.MAX_VALUE.toLong()
}
