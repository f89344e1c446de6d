/*
 * Converts an ItemAttributes holder into the NBT modifier list stored on an item. The bulk save
 * reads the five fields in a fixed order. It builds one compound per non-zero field through the
 * single-modifier save, then attaches the resulting list to the caller's tag.
 */
package net.selratra.attributes

import net.minecraft.server.GenericAttributes
import net.minecraft.server.IAttribute
import net.minecraft.server.NBTTagCompound
import net.minecraft.server.NBTTagList

object Attributes {
    val MAX_HEALTH: IAttribute = GenericAttributes.maxHealth
    val FOLLOW_RANGE: IAttribute = GenericAttributes.FOLLOW_RANGE
    val KNOCKBACK_RESISTANCE: IAttribute = GenericAttributes.c
    val MOVEMENT_SPEED: IAttribute = GenericAttributes.MOVEMENT_SPEED
    val ATTACK_DAMAGE: IAttribute = GenericAttributes.ATTACK_DAMAGE

    fun values(): Array<IAttribute> {
        return arrayOf(MAX_HEALTH, FOLLOW_RANGE, KNOCKBACK_RESISTANCE, MOVEMENT_SPEED, ATTACK_DAMAGE)
    }

    /**
     * Writes the attribute's name under both AttributeName and Name, plus the amount and the
     * operator id. It mutates and returns the given tag, so the result can go straight into a
     * list.
     */
    fun save(type: IAttribute, amount: Double, operator: Operator, tag: NBTTagCompound): NBTTagCompound {
        tag.apply {
            setString("AttributeName", type.name)
            setString("Name", type.name)
            setDouble("Amount", amount)
            setInt("Operation", operator.id)
            setLong("UUIDMost", 894654)
            setLong("UUIDLeast", 2872)
        }
        return tag
    }

    /**
     * Each modifier gets a fresh compound, so entries never share a tag.
     */
    @JvmStatic fun save(attributes: ItemAttributes, tag: NBTTagCompound): NBTTagList {
        val list = NBTTagList()

        with(attributes) {
            // Zero counts as unset, so a field left at its 0.0 default produces no modifier.
            if (maxHealth != 0.0) {
                list.add(save(MAX_HEALTH, maxHealth, healthOperator, NBTTagCompound()))
            }
            if (followRange != 0.0) {
                list.add(save(FOLLOW_RANGE, followRange, followOperator, NBTTagCompound()))
            }
            if (knockbackResistance != 0.0) {
                list.add(save(KNOCKBACK_RESISTANCE, knockbackResistance, knockbackOperator, NBTTagCompound()))
            }
            if (speed != 0.0) {
                list.add(save(MOVEMENT_SPEED, speed, speedOperator, NBTTagCompound()))
            }
            if (damage != 0.0) {
                list.add(save(ATTACK_DAMAGE, damage, damageOperator, NBTTagCompound()))
            }
        }

        // When every field is zero, the caller's tag is left unchanged, but the empty list is
        // still returned.
        if (!list.isEmpty) {
            tag["AttributeModifiers"] = list
        }

        return list
    }
}
