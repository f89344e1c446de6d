package net.selratra

/**
 * A name within a namespace, such as a cooldown's name under a player's id; equal by value.
 */
data class NamespacedKey(val namespace: String, val key: String) {

    companion object {
        @JvmStatic
        fun of(namespace: String, key: String) = NamespacedKey(namespace, key)
    }
}
