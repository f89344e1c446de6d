package net.selratra.common.extensions.constants

import java.io.File
import net.milkbowl.vault.economy.Economy
import net.minecraft.server.PacketPlayOutTitle
import org.bukkit.Bukkit

val LOCATION_REPOSITORY_FOLDER = File("repository/locations")
val PLAYER_REPOSITORY_FOLDER = File("repository/players")

/**
 * The economy provider of the server's services manager, looked up on first use.
 */
val ECONOMY: Economy by lazy { Bukkit.servicesManager.load(Economy::class.java)!! }

val TITLE = PacketPlayOutTitle.EnumTitleAction.TITLE
val SUBTITLE = PacketPlayOutTitle.EnumTitleAction.SUBTITLE
