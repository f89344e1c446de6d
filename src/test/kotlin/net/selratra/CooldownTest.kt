/*
 * Checks cooldowns kept per player and name in CooldownRegistry through the player extensions:
 * expiry, removal, restarting and the remaining time in milliseconds.
 */
package net.selratra

import java.io.File
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds
import net.selratra.common.extensions.delayDuration
import net.selratra.common.extensions.isDelayExpired
import net.selratra.common.extensions.locateDelay
import net.selratra.common.extensions.redefineDelay
import net.selratra.common.extensions.removeDelay
import net.selratra.common.extensions.submitDelay
import org.bukkit.Location
import org.bukkit.World
import org.bukkit.craftbukkit.entity.CraftPlayer
import kotlin.test.Test
import kotlin.test.assertFalse
import kotlin.test.assertNull
import kotlin.test.assertSame
import kotlin.test.assertTrue

class CooldownTest {
    private val spawn = Location(World("cooldowns", File("target/cooldowns")), 0.0, 64.0, 0.0)
    private val player = CraftPlayer("runner", spawn)

    @Test
    fun `a cooldown per player and name runs out, is dropped and restarts`() {
        player.submitDelay("jump", 10.seconds)
        assertFalse(player.isDelayExpired("jump"))
        // A name never submitted, or another player's, counts as expired.
        assertTrue(CraftPlayer("other", spawn).isDelayExpired("jump"))
        assertTrue(player.isDelayExpired("run"))
        val cooldown = player.locateDelay("jump")!!
        assertSame(cooldown, CooldownRegistry.locate(player, "jump"))

        // Moving the shared instance's start back 6 s fakes elapsed time, leaving at most 4 000 of
        // the 10 000 ms.
        cooldown.startMillis -= 6_000
        assertTrue(player.delayDuration("jump") <= 4_000)
        player.redefineDelay("jump")
        assertTrue(player.delayDuration("jump") > 9_000)

        // 11 s back passes the end; the expiry check then drops the cooldown, so it can no longer
        // be found.
        cooldown.startMillis -= 11_000
        assertTrue(player.isDelayExpired("jump"))
        assertNull(player.locateDelay("jump"))

        player.submitDelay("swim", 10.seconds)
        player.removeDelay("swim")
        assertTrue(player.isDelayExpired("swim"))
    }

    @Test
    fun `a cooldown at its end is expired`() {
        // With zero duration the end equals the start, and reaching the end already counts as
        // expired.
        CooldownRegistry.submit(player, "now", Duration.ZERO)
        assertTrue(CooldownRegistry.isExpired(player, "now"))
    }
}
