/*
 * Describes an axis-aligned region by integer min and max bounds, then tests it against other
 * regions, locations, blocks and entities, or turns it into a double-based AxisAlignedBB.
 */
package net.selratra

import net.minecraft.server.AxisAlignedBB

import org.bukkit.Location
import org.bukkit.block.Block
import org.bukkit.entity.Entity

interface Box : Comparable<Box> {

    var minX: Int
    var minY: Int
    var minZ: Int

    var maxX: Int
    var maxY: Int
    var maxZ: Int

    /**
     * Adds up the six per-bound comparisons, so the result lies between -6 and 6.
     */
    override fun compareTo(other: Box): Int =
            minX.compareTo(other.minX) +
            minY.compareTo(other.minY) +
            minZ.compareTo(other.minZ) +
            maxX.compareTo(other.maxX) +
            maxY.compareTo(other.maxY) +
            maxZ.compareTo(other.maxZ)
}

fun Box.isColliding(other: Box) = isCollidingX(other) && isCollidingY(other) && isCollidingZ(other)
/**
 * Strict comparisons mean boxes that only share a face, such as maxX 5 against other minX 5, do
 * not collide.
 */
fun Box.isCollidingX(other: Box) = other.maxX > minX && other.minX < maxX
fun Box.isCollidingY(other: Box) = other.maxY > minY && other.minY < maxY
fun Box.isCollidingZ(other: Box) = other.maxZ > minZ && other.minZ < maxZ

/**
 * Checks block coordinates with min inclusive and max exclusive, so minX 0 and maxX 4 hold blockX
 * 0 to 3.
 */
fun Box.isInside(loc: Location): Boolean = (minX <= loc.blockX && loc.blockX < maxX) &&
                                                 (minY <= loc.blockY && loc.blockY < maxY) &&
                                                 (minZ <= loc.blockZ && loc.blockZ < maxZ)

fun Box.isInside(block: Block): Boolean = isInside(block.location)
fun Box.isInside(entity: Entity): Boolean = isInside(entity.location)

fun Box.toAxis() = AxisAlignedBB(minX.toDouble(), minY.toDouble(),  minZ.toDouble(), maxX.toDouble(), maxY.toDouble(),  maxZ.toDouble())
