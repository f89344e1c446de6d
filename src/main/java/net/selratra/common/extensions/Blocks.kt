/*
 * Extension members on Bukkit blocks: a per-block repository file located from the block's
 * location text, reading and writing type plus data byte as one MaterialData, chainable setters
 * that return the same block, and neighbour lookups by distance. Every setter writes the type
 * before the data value, so the data lands on the new material.
 */
package net.selratra.common.extensions

import java.io.File

import net.selratra.common.extensions.constants.LOCATION_REPOSITORY_FOLDER

import org.bukkit.Material
import org.bukkit.block.Block
import org.bukkit.block.BlockFace
import org.bukkit.material.MaterialData

/**
 * Recomputed on every access from the block's location, so the file name has the ".repository"
 * suffix and follows the block rather than being stored.
 */
inline val Block.repository: File
    get() = file(
        LOCATION_REPOSITORY_FOLDER,
        location.asText() + ".repository"
    )

inline var Block.materialData: MaterialData
    get() = newData(this.type, data)
    set(value) {
        // Type goes first because changing the type can reset the data value, which would lose the
        // byte just written.
        type = value.itemType
        data = value.data
    }

fun Block.materialData(data: MaterialData): Block {
    type = data.itemType
    this.data = data.data
    return this
}

/**
 * Builds the value through newData, the same path as the getter, then copies its type and data
 * back in.
 */
fun Block.materialData(type: Material, data: Number): Block {
    val materialData = newData(type, data)
    this.type = materialData.itemType
    this.data = materialData.data
    return this
}

fun Block.data(data: Number): Block {
    // toByte wraps values outside -128..127, so data(300) stores 44.
    this.data = data.toByte()
    return this
}

fun Block.type(type: Material): Block {
    this.type = type
    return this
}

fun Block.up(distance: Int = 1): Block {
    // A negative distance reverses direction, so up(-2) equals down(2).
    return this.getRelative(0, distance, 0)
}

fun Block.down(distance: Int = 1): Block {
    return this.getRelative(0, -distance, 0)
}

fun Block.south(distance: Int = 1): Block {
    return this.getRelative(BlockFace.SOUTH, distance)
}

fun Block.north(distance: Int = 1): Block {
    return this.getRelative(BlockFace.NORTH, distance)
}

fun Block.east(distance: Int = 1): Block {
    return this.getRelative(BlockFace.EAST, distance)
}

fun Block.west(distance: Int = 1): Block {
    return this.getRelative(BlockFace.WEST, distance)
}

fun Block.southwest(distance: Int = 1): Block {
    // getRelative scales both axes of the face, so southwest(2) offsets x by -2 and z by +2.
    return this.getRelative(BlockFace.SOUTH_WEST, distance)
}

fun Block.northwest(distance: Int = 1): Block {
    return this.getRelative(BlockFace.NORTH_WEST, distance)
}

fun Block.southeast(distance: Int = 1): Block {
    return this.getRelative(BlockFace.SOUTH_EAST, distance)
}

fun Block.northeast(distance: Int = 1): Block {
    return this.getRelative(BlockFace.NORTH_EAST, distance)
}
