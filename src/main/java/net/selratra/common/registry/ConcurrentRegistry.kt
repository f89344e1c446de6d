package net.selratra.common.registry

import java.util.concurrent.ConcurrentHashMap

/**
 * An [AbstractRegistry] that is safe across threads.
 */
abstract class ConcurrentRegistry<K : Any, V : Any> : AbstractRegistry<K, V>(ConcurrentHashMap())
