// Stand-in for the server's org.bukkit.entity API: entities and online players.
package org.bukkit.entity

import java.net.InetSocketAddress
import net.md_5.bungee.api.chat.BaseComponent
import org.bukkit.Location
import org.bukkit.OfflinePlayer
import org.bukkit.inventory.Inventory

interface Entity {
    val location: Location
}

interface Player : Entity, OfflinePlayer {
    val player: Player
    val isOp: Boolean
    val address: InetSocketAddress
    val inventory: Inventory
    val eyeLocation: Location

    fun hasPermission(name: String): Boolean
    fun chat(message: String)
    fun openInventory(inventory: Inventory)
    fun spigot(): Spigot

    /** Spigot's part of a player: the chat components it was sent. */
    class Spigot {
        val messages = mutableListOf<BaseComponent>()

        fun sendMessage(component: BaseComponent) {
            messages += component
        }
    }
}
