// Stand-in for the server's org.bukkit.block API: a block of a stand-in world and the faces.
package org.bukkit.block

import org.bukkit.Location
import org.bukkit.Material
import org.bukkit.World

class Block(val world: World, val x: Int, val y: Int, val z: Int) {
    var type = Material.AIR
    var data: Byte = 0

    val location get() = Location(world, x.toDouble(), y.toDouble(), z.toDouble())

    fun getRelative(modX: Int, modY: Int, modZ: Int) = world.getBlockAt(x + modX, y + modY, z + modZ)

    fun getRelative(face: BlockFace, distance: Int) =
        getRelative(face.modX * distance, face.modY * distance, face.modZ * distance)
}

/**
 * Bukkit's BlockFace also has DOWN, SELF and more faces, absent here.
 */
enum class BlockFace(val modX: Int, val modY: Int, val modZ: Int) {
    NORTH(0, 0, -1), EAST(1, 0, 0), SOUTH(0, 0, 1), WEST(-1, 0, 0), UP(0, 1, 0),
    NORTH_EAST(1, 0, -1), NORTH_WEST(-1, 0, -1), SOUTH_EAST(1, 0, 1), SOUTH_WEST(-1, 0, 1)
}
