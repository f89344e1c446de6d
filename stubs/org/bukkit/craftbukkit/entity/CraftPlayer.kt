// Stand-in for the server's org.bukkit.craftbukkit.entity.CraftPlayer: the one kind of online
// player of the stand-in server, keeping what is done to it.
package org.bukkit.craftbukkit.entity

import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.UUID
import net.minecraft.server.EntityPlayer
import net.minecraft.server.PlayerConnection
import org.bukkit.Location
import org.bukkit.entity.Player
import org.bukkit.inventory.Inventory

class CraftPlayer(override val name: String, override var location: Location) : Player {
    override val uniqueId: UUID = UUID.randomUUID()
    override val player get() = this
    override var isOp = false
    override val address = InetSocketAddress(InetAddress.getByAddress(byteArrayOf(127, 0, 0, 1)), 25565)
    override val inventory = Inventory(36)
    override val eyeLocation get() = location.copy(y = location.y + 1.62)

    val handle = EntityPlayer(PlayerConnection())
    val permissions = mutableSetOf<String>()
    val chats = mutableListOf<String>()
    var openInventory: Inventory? = null
    private val spigot = Player.Spigot()

    /**
     * Only names in permissions count and isOp is ignored, whereas Bukkit grants ops any
     * permission that defaults to op.
     */
    override fun hasPermission(name: String) = name in permissions

    override fun chat(message: String) {
        chats += message
    }

    override fun openInventory(inventory: Inventory) {
        openInventory = inventory
    }

    override fun spigot() = spigot
}
