package net.selratra.common.extensions.strings

import org.bukkit.Bukkit
import org.bukkit.World

/**
 * The server's world of this name.
 */
fun String.toWorld(): World = Bukkit.getWorld(this)!!
