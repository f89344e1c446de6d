/*
 * Walks a box's locations as offsets from its min corner, advancing X fastest, then Z, then Y, and
 * reports more only while every offset stays below that axis's max minus min.
 */
package net.selratra

import org.bukkit.Location

class StructureBoxIterator(val box: StructureBox): Iterator<Location> {
    var offsetX = 0
    var offsetY = 0
    var offsetZ = 0

    override fun hasNext(): Boolean {
        return offsetX < box.maxX - box.minX && offsetY < box.maxY - box.minY && offsetZ < box.maxZ - box.minZ
    }

    override fun next(): Location {
        val location = Location(box.world, (box.minX + offsetX).toDouble(), (box.minY + offsetY).toDouble(), (box.minZ + offsetZ).toDouble())
        offsetX++

        if (offsetX >= box.maxX - box.minX) {
            offsetX = 0
            offsetZ++
            if (offsetZ >= box.maxZ - box.minZ) {
                offsetZ = 0
                offsetY++
            }
        }

        return location
    }
}
