package net.selratra.common.extensions

import net.minecraft.server.NBTTagCompound
import net.selratra.block.tag
import org.bukkit.Material
import org.bukkit.inventory.ItemStack
import org.bukkit.material.MaterialData

fun newData(type: Material, data: Number) = MaterialData(type, data.toByte())

@JvmName("materialData")
fun Material.newData(data: Number) = newData(this, data)

/**
 * One item of this type, with the data value as its durability.
 */
fun MaterialData.newItem() = ItemStack(itemType, 1, data.toShort())

/**
 * The head of the player named [name].
 */
fun newItem(name: String) = ItemStack(Material.SKULL_ITEM, 1, 3).also {
    it.tag = NBTTagCompound().apply { setString("SkullOwner", name) }
}
