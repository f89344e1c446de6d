/*
 * Represents a block-aligned box in one world by integer min and max coordinates, built from two
 * entities, blocks or locations. It gives corner locations and a volume, grows or shrinks in
 * place, and hands iteration to StructureBoxIterator. The colon-separated text that toString
 * writes is what from parses, and the serializer depends on both.
 */
package net.selratra

import net.selratra.common.extensions.strings.toWorld
import org.bukkit.Location
import org.bukkit.World
import org.bukkit.block.Block
import org.bukkit.entity.Entity
import kotlinx.serialization.Serializable

@Serializable(with = StructureBoxSerializer::class)
data class StructureBox(
    val world: World,
    override var minX: Int,
    override var minY: Int,
    override var minZ: Int,
    override var maxX: Int,
    override var maxY: Int,
    override var maxZ: Int
) : Box, Iterable<Location> {

    /**
     * The Entity and Block forms delegate to the Location form, which truncates to block
     * coordinates and takes the world from min only.
     */
    constructor(
        min: Entity,
        max: Entity
    ) : this(min.location, max.location)

    constructor(
        min: Block,
        max: Block
    ) : this(min.location, max.location)

    constructor(
        min: Location,
        max: Location
    ) : this(
        min.world,
        min.blockX,
        min.blockY,
        min.blockZ,
        max.blockX,
        max.blockY,
        max.blockZ
    )

    fun getMinPosition() = Location(world, minX.toDouble(), minY.toDouble(), minZ.toDouble())
    fun getMaxPosition() = Location(world, maxX.toDouble(), maxY.toDouble(), maxZ.toDouble())

    /**
     * Multiplies the coordinate differences, so min 0,0,0 and max 2,3,4 give 2*3*4 = 24, and a
     * flat box gives 0.
     */
    fun getVolume() = (maxX - minX) * (maxY - minY) * (maxZ - minZ)

    /**
     * Lists eight corners with X varying slowest and Z fastest, from the min position to the max.
     */
    fun getCorners() = listOf(
        getMinPosition(),
        Location(world, minX.toDouble(), minY.toDouble(), maxZ.toDouble()),
        Location(world, minX.toDouble(), maxY.toDouble(), minZ.toDouble()),
        Location(world, minX.toDouble(), maxY.toDouble(), maxZ.toDouble()),
        Location(world, maxX.toDouble(), minY.toDouble(), minZ.toDouble()),
        Location(world, maxX.toDouble(), minY.toDouble(), maxZ.toDouble()),
        Location(world, maxX.toDouble(), maxY.toDouble(), minZ.toDouble()),
        getMaxPosition()
    )

    /**
     * Mutates this box and returns it rather than a copy, so grow(1) on 0..2 leaves -1..3 on each
     * axis.
     */
    fun grow(radius: Int): StructureBox {
        this.minX -= radius
        this.minY -= radius
        this.minZ -= radius
        this.maxX += radius
        this.maxY += radius
        this.maxZ += radius
        return this
    }

    /**
     * shrink(1) turns 0..4 into 1..3, and nothing keeps min at or below max.
     */
    fun shrink(radius: Int): StructureBox {
        this.minX += radius
        this.minY += radius
        this.minZ += radius
        this.maxX -= radius
        this.maxY -= radius
        this.maxZ -= radius
        return this
    }

    override fun toString(): String {
        return "${world.name}:$minX:$minY:$minZ:$maxX:$maxY:$maxZ"
    }

    /**
     * Each call builds a new iterator that reads this box's current bounds.
     */
    override fun iterator(): Iterator<Location> {
        return StructureBoxIterator(this)
    }

    companion object {
        // Parses the "world:minX:minY:minZ:maxX:maxY:maxZ" form produced by toString.
        fun from(string: String): StructureBox {
            val s = string.split(':', limit = 7)
            return StructureBox(
                world = s[0].toWorld(),
                minX = s[1].toInt(),
                minY = s[2].toInt(),
                minZ = s[3].toInt(),
                maxX = s[4].toInt(),
                maxY = s[5].toInt(),
                maxZ = s[6].toInt()
            )
        }
    }
}
