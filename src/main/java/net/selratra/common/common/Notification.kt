package net.selratra.common.common

import net.md_5.bungee.api.chat.TextComponent
import org.bukkit.entity.Player

/**
 * A message for a player.
 */
class Notification(val text: String) {
    fun log(player: Player) = player.spigot().sendMessage(TextComponent(text))
}
