package net.selratra

import kotlin.time.Duration

import net.selratra.common.registry.AbstractRegistry
import net.selratra.common.time.Cooldown

import org.bukkit.entity.Player

/**
 * This [AbstractRegistry] keeps track of [Cooldown]s.
 * They are associated by the [UUID] of a [Player] and given ids
 */
object CooldownRegistry : AbstractRegistry<NamespacedKey, Cooldown>() {

    /**
     * Submits a [Cooldown] to the registry
     *
     * @param player The player the [Cooldown] will be under
     * @param key The name the [Cooldown] will be under
     * @param duration The duration of the [Cooldown]
     * @return The [Cooldown] returned by the registry
     */
    fun submit(player: Player, key: String, duration: Duration): Cooldown? =
        submit(NamespacedKey.of(player.uniqueId.toString(), key), Cooldown(duration))

    /**
     * locates a [Cooldown] in the registry
     *
     * @param player The player that holds the [Cooldown]
     * @param key The name of the [Cooldown]
     * @return the [Cooldown] if found
     */
    fun locate(player: Player, key: String) = locate(NamespacedKey.of(player.uniqueId.toString(), key))

    /**
     * checks whether a [Cooldown] in the registry is expired
     *
     * @param player The player that holds the [Cooldown]
     * @param key The name of the [Cooldown]
     * @return true if the [Cooldown] is expired or not found
     */
    fun isExpired(player: Player, key: String): Boolean {
        // Goes through the overridden locate, so an expired entry is also removed from the
        // registry here.
        val cooldown = locate(player, key) ?: return true
        // Reaching the end time exactly already counts as expired.
        return cooldown.startMillis + cooldown.duration - System.currentTimeMillis() <= 0
    }

    /**
     * removes a [Cooldown] from the registry
     *
     * @param player The player that holds the [Cooldown]
     * @param key The name of the [Cooldown]
     * @return The cooldown if found
     */
    fun remove(player: Player, key: String): Cooldown? = remove(NamespacedKey.of(player.uniqueId.toString(), key))

    // An expired cooldown is dropped from the registry but still returned
    override fun locate(key: NamespacedKey): Cooldown? {
        val value = super.locate(key) ?: return null
        if (value.startMillis + value.duration - System.currentTimeMillis() <= 0) {
            // After removal the next lookup of this key returns null, which isExpired also reports
            // as expired.
            remove(key)
        }
        return value
    }
}
