// Stand-in for the server's org.bukkit API (Bukkit/Spigot 1.8 style): no registry serves it, so
// this holds only what the library and its example call, in the plainest working form.
package org.bukkit

import java.io.File
import kotlin.math.floor
import org.bukkit.block.Block
import org.bukkit.inventory.Inventory

/** The server: its worlds, its inventories and its services manager. */
object Bukkit {
    val worlds = mutableListOf<World>()

    @JvmStatic
    val servicesManager = ServicesManager()

    @JvmStatic
    fun getWorld(name: String): World? = worlds.find { it.name == name }

    @JvmStatic
    fun createInventory(holder: Any?, size: Int, title: String) = Inventory(size)
}

/** Providers of services by their type, such as the economy. */
class ServicesManager {
    private val providers = mutableMapOf<Class<*>, Any>()

    fun <T : Any> register(service: Class<T>, provider: T) {
        providers[service] = provider
    }

    fun <T> load(service: Class<T>): T? = service.cast(providers[service])
}

/** A world keeps each of its blocks, with their type and data, once asked for. */
class World(val name: String, val worldFolder: File) {
    private val blocks = mutableMapOf<Triple<Int, Int, Int>, Block>()

    fun getBlockAt(x: Int, y: Int, z: Int): Block = blocks.getOrPut(Triple(x, y, z)) { Block(this, x, y, z) }
}

data class Location(
    val world: World,
    val x: Double,
    val y: Double,
    val z: Double,
    val yaw: Float = 0f,
    val pitch: Float = 0f
) {
    val blockX get() = floor(x).toInt()
    val blockY get() = floor(y).toInt()
    val blockZ get() = floor(z).toInt()
    val block get() = world.getBlockAt(blockX, blockY, blockZ)

    /** The block coordinates as "x,y,z", the text that [from] reads back. */
    fun toCoordinate() = "$blockX,$blockY,$blockZ"

    companion object {
        @JvmStatic
        fun from(world: World, text: String): Location {
            val (x, y, z) = text.split(',').map(String::toDouble)
            return Location(world, x, y, z)
        }
    }
}

enum class Material { AIR, STONE, CHEST, DIAMOND, SKULL_ITEM }

interface OfflinePlayer {
    val uniqueId: java.util.UUID
    val name: String
}
