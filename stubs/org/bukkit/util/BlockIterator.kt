// Stand-in for the server's org.bukkit.util.BlockIterator: the blocks along the line of sight
// from the eye, up to range.
package org.bukkit.util

import kotlin.math.cos
import kotlin.math.floor
import kotlin.math.sin
import org.bukkit.block.Block
import org.bukkit.entity.Player

class BlockIterator(entity: Player, range: Int) : Iterator<Block> {
    private val blocks = ArrayDeque<Block>()

    init {
        val eye = entity.eyeLocation
        val yaw = Math.toRadians(eye.yaw.toDouble())
        val pitch = Math.toRadians(eye.pitch.toDouble())
        var distance = 0.0
        // Small steps along the direction, each block taken once, in the order they are met.
        while (distance <= range) {
            val block = eye.world.getBlockAt(
                floor(eye.x - cos(pitch) * sin(yaw) * distance).toInt(),
                floor(eye.y - sin(pitch) * distance).toInt(),
                floor(eye.z + cos(pitch) * cos(yaw) * distance).toInt()
            )
            if (blocks.lastOrNull() !== block) blocks.add(block)
            distance += 0.01
        }
    }

    override fun hasNext() = blocks.isNotEmpty()

    override fun next() = blocks.removeFirst()
}
