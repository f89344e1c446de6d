package net.selratra.common.service

/**
 * Started when its plugin is enabled and shut down when it is disabled.
 */
interface Service {
    fun startup()
    fun shutdown()
}
