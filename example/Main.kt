/*
 * Runs the plug-in through its life as a server would: it registers a world, creates a player,
 * loads and enables the plug-in, greets the player twice and disables it, printing each step and
 * the title packets the player received.
 */
package example

import java.io.File
import net.minecraft.server.PacketPlayOutTitle
import org.bukkit.Bukkit
import org.bukkit.Location
import org.bukkit.World
import org.bukkit.craftbukkit.entity.CraftPlayer
import org.bukkit.plugin.PluginDescriptionFile

/** The server's part, on the stand-in server of stubs/: a world, a player and the plug-in's life. */
fun main() {
    val world = World("world", File("target/example/world")).also { Bukkit.worlds += it }
    val player = CraftPlayer("Steve", Location(world, 0.5, 64.0, 0.5))
    val plugin = ExamplePlugin().apply { description = PluginDescriptionFile("1.0") }

    println("server: loading the plug-in")
    plugin.onLoad()
    println("server: enabling the plug-in")
    plugin.onEnable()
    println("server: ${player.name} joins")
    plugin.greet(player)
    // Falls within the 30-second cooldown, so only the already-greeted line prints.
    plugin.greet(player)
    player.handle.playerConnection.sentPackets.filterIsInstance<PacketPlayOutTitle>()
        .forEach { println("server: sent to ${player.name}: ${it.action} ${it.component?.text ?: "${it.fadeIn}/${it.stay}/${it.fadeOut}"}") }
    println("server: disabling the plug-in")
    plugin.onDisable()
}
