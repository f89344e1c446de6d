package net.selratra.common.time

import kotlin.time.Duration

/**
 * A span of time from [startMillis], both in milliseconds; it ends at startMillis + duration.
 */
class Cooldown(duration: Duration) {
    var startMillis: Long = System.currentTimeMillis()
    val duration: Long = duration.inWholeMilliseconds
}

/**
 * Restarts the cooldown from now.
 */
fun Cooldown.redefine() {
    startMillis = System.currentTimeMillis()
}
