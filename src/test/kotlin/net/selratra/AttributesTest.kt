/*
 * Checks how Attributes.save writes item stats into a tag's AttributeModifiers list and how
 * Operator.fromId maps ids.
 */
package net.selratra

import net.minecraft.server.NBTTagCompound
import net.selratra.attributes.Attributes
import net.selratra.attributes.ItemAttributes
import net.selratra.attributes.Operator
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertTrue

class AttributesTest {

    @Test
    fun `one modifier per non-zero stat, in values order`() {
        // Operator id 1 gives damage MULTIPLY, as asserted below, while maxHealth keeps the ADD
        // operator.
        val attributes = ItemAttributes(damage = 2.5, maxHealth = 4.0).apply { damageOperator = Operator.fromId(1) }
        val tag = NBTTagCompound()
        val list = Attributes.save(attributes, tag)
        assertEquals(setOf("AttributeModifiers"), tag.keys())
        assertEquals(2, list.size())
        // maxHealth is written first although damage is named first, so the list follows the
        // stats' values order, not the arguments.
        assertEquals("generic.maxHealth", list[0].getString("AttributeName"))
        assertEquals("generic.maxHealth", list[0].getString("Name"))
        assertEquals(4.0, list[0].getDouble("Amount"))
        assertEquals(Operator.ADD.id, list[0].getInt("Operation"))
        assertEquals("generic.attackDamage", list[1].getString("AttributeName"))
        assertEquals(2.5, list[1].getDouble("Amount"))
        assertEquals(Operator.MULTIPLY.id, list[1].getInt("Operation"))
        assertEquals(Operator.PERCENTAGE, Operator.fromId(2))
    }

    @Test
    fun `all stats zero write nothing, an unknown operator id adds`() {
        val tag = NBTTagCompound()
        assertTrue(Attributes.save(ItemAttributes(), tag).isEmpty)
        assertTrue(tag.keys().isEmpty())
        // An id with no operator, such as 7, falls back to ADD instead of failing.
        assertEquals(Operator.ADD, Operator.fromId(7))
    }
}
