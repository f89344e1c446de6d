/*
 * Greets a player with a title at most once per 30-second "greet" cooldown, and prints a line from
 * each lifecycle hook of its Plugin base.
 */
package example

import kotlin.time.Duration.Companion.seconds
import net.selratra.common.Plugin
import net.selratra.common.extensions.delayDuration
import net.selratra.common.extensions.isDelayExpired
import net.selratra.common.extensions.submitDelay
import net.selratra.common.extensions.title
import org.bukkit.entity.Player

/** A small plug-in built on the library: it greets a player once per cooldown. */
class ExamplePlugin : Plugin() {
    override fun load() = println("plugin: loaded")

    override fun startup() = println("plugin: started after ${services.size} service(s)")

    override fun shutdown() = println("plugin: shut down")

    fun greet(player: Player) {
        // A running cooldown ends the call here without restarting it, so repeated greetings never
        // push the next one later.
        if (!player.isDelayExpired("greet")) return println("plugin: ${player.name} was greeted already")
        player.submitDelay("greet", 30.seconds)
        player.title("Welcome", player.name)
        println("plugin: greeted ${player.name}, next greeting in ${player.delayDuration("greet")} ms")
    }
}
