package net.selratra.common.registry

/**
 * Keeps values by key in [entries].
 */
abstract class AbstractRegistry<K, V>(val entries: MutableMap<K, V> = HashMap()) {

    /**
     * @return The value that was under [key] before, if any
     */
    fun submit(key: K, value: V): V? = entries.put(key, value)

    open fun locate(key: K): V? = entries[key]

    fun remove(key: K): V? = entries.remove(key)

    fun filterKeys(predicate: (K) -> Boolean): Map<K, V> = entries.filterKeys(predicate)
}
