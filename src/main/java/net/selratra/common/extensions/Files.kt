package net.selratra.common.extensions

import java.io.File
import org.bukkit.Location

fun file(parent: File, name: String) = File(parent, name)

@JvmName("childFile")
fun File.file(name: String) = File(this, name)

/**
 * The world and block coordinates, in a form fit for a file name: "world_1_64_-3".
 */
fun Location.asText() = "${world.name}_${blockX}_${blockY}_${blockZ}"
