/*
 * Checks StructureBox: overlap and containment treat the max edges as outside, and boxes built
 * from locations, blocks or entities use block coordinates. grow and shrink change the box itself,
 * iteration walks every block inside, and the box round-trips through a "boxes:" string and JSON.
 */
package net.selratra

import java.io.File
import kotlinx.serialization.json.Json
import net.minecraft.server.AxisAlignedBB
import org.bukkit.Bukkit
import org.bukkit.Location
import org.bukkit.World
import org.bukkit.craftbukkit.entity.CraftPlayer
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertFalse
import kotlin.test.assertSame
import kotlin.test.assertTrue

class BoxTest {
    /**
     * WORLD is registered in Bukkit.worlds once; the text form keeps only the world's name,
     * "boxes", so that the box read back from text can equal one built on it.
     */
    private val world = WORLD

    private fun at(x: Number, y: Number, z: Number) = Location(world, x.toDouble(), y.toDouble(), z.toDouble())

    @Test
    fun `box checks overlap, inside, order and axis`() {
        val box = StructureBox(world, 0, 0, 0, 10, 10, 10)
        assertTrue(box.isColliding(StructureBox(world, 9, 9, 9, 12, 12, 12)))
        // Boxes meeting only at the face x = 10 don't collide, and a point at x = 10 is outside:
        // max edges are exclusive.
        assertFalse(box.isColliding(StructureBox(world, 10, 0, 0, 12, 10, 10)))
        assertFalse(box.isCollidingY(StructureBox(world, 0, -5, 0, 10, 0, 10)))
        assertFalse(box.isCollidingZ(StructureBox(world, 0, 0, 11, 10, 10, 12)))
        assertTrue(box.isInside(at(9.9, 0, 5)))
        assertFalse(box.isInside(at(10, 5, 5)))
        assertFalse(box.isInside(at(5, -0.1, 5)))
        assertTrue(box.isInside(world.getBlockAt(0, 9, 0)))
        assertTrue(box.isInside(CraftPlayer("inside", at(5.5, 1, 5.5))))
        // The expected results equal the difference of the coordinate sums: 0+0+0+10+10+10 = 30
        // against -1+0+0+11+10+10 = 30 gives 0, and against 36 gives -6.
        assertEquals(0, box.compareTo(StructureBox(world, -1, 0, 0, 11, 10, 10)))
        assertEquals(-6, box.compareTo(StructureBox(world, 1, 1, 1, 11, 11, 11)))
        assertEquals(AxisAlignedBB(0.0, 0.0, 0.0, 10.0, 10.0, 10.0), box.toAxis())
    }

    @Test
    fun `structure box shape`() {
        // Coordinates are cut to block numbers, so 2.7 becomes 2 and 4.2 becomes 4.
        val box = StructureBox(at(2.7, 2, 2), at(4, 4, 4.2))
        assertEquals(StructureBox(world, 2, 2, 2, 4, 4, 4), box)
        assertEquals(box, StructureBox(world.getBlockAt(2, 2, 2), world.getBlockAt(4, 4, 4)))
        assertEquals(box, StructureBox(CraftPlayer("min", at(2, 2, 2)), CraftPlayer("max", at(4, 4, 4))))
        assertEquals(8, box.getVolume())
        assertEquals(
            listOf(at(2, 2, 2), at(2, 2, 4), at(2, 4, 2), at(2, 4, 4), at(4, 2, 2), at(4, 2, 4), at(4, 4, 2), at(4, 4, 4)),
            box.getCorners()
        )
        // grow(2) changes this box from 2..4 to 0..6 and returns it; shrink(3) likewise turns it
        // into 3..3, which the max position then shows.
        assertSame(box, box.grow(2))
        assertEquals(StructureBox(world, 0, 0, 0, 6, 6, 6), box)
        assertEquals(StructureBox(world, 3, 3, 3, 3, 3, 3), box.shrink(3))
        assertEquals(at(3, 3, 3), box.getMaxPosition())
    }

    @Test
    fun `structure box iterates the blocks inside, x fastest, then z, then y`() {
        for (box in listOf(StructureBox(world, 5, 5, 5, 7, 7, 7), StructureBox(world, 0, 0, 0, 2, 3, 2), StructureBox(world, -3, -3, -3, -1, -2, -1))) {
            // The half-open ranges give y outermost, then z, then x, so a 2-wide cube yields 8
            // locations.
            val expected = (box.minY until box.maxY).flatMap { y ->
                (box.minZ until box.maxZ).flatMap { z -> (box.minX until box.maxX).map { x -> at(x, y, z) } }
            }
            assertEquals(expected, box.toList())
            assertTrue(box.all { box.isInside(it) })
        }
    }

    @Test
    fun `structure box is stored as one string`() {
        val box = StructureBox(world, -1, 2, 3, 4, 5, 6)
        assertEquals("boxes:-1:2:3:4:5:6", box.toString())
        assertEquals(box, StructureBox.from("boxes:-1:2:3:4:5:6"))
        val json = Json.encodeToString(StructureBox.serializer(), box)
        assertEquals("\"boxes:-1:2:3:4:5:6\"", json)
        assertEquals(box, Json.decodeFromString(StructureBoxSerializer, json))
    }

    @Test
    fun `from rejects too few fields and non-numbers`() {
        assertFailsWith<IndexOutOfBoundsException> { StructureBox.from("boxes:1:2:3") }
        assertFailsWith<NumberFormatException> { StructureBox.from("boxes:1:2:x:4:5:6") }
    }

    companion object {
        val WORLD = World("boxes", File("target/boxes")).also { Bukkit.worlds += it }
    }
}
