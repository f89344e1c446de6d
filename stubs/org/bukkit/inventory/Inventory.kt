// Stand-in for the server's org.bukkit.inventory API: items and inventories.
package org.bukkit.inventory

import org.bukkit.Material
import org.bukkit.inventory.meta.ItemMeta

class ItemStack(var type: Material, var amount: Int = 1, var durability: Short = 0) : Cloneable {
    var itemMeta = ItemMeta()

    public override fun clone() = ItemStack(type, amount, durability).also { it.itemMeta = ItemMeta(itemMeta.tag.copy()) }
}

class Inventory(val size: Int) {
    private val items = arrayOfNulls<ItemStack>(size)

    fun getItem(slot: Int) = items[slot]

    fun setItem(slot: Int, item: ItemStack?) {
        items[slot] = item
    }

    /** Puts each item into the first empty slot; returns those that found none, by argument index. */
    fun addItem(vararg added: ItemStack): HashMap<Int, ItemStack> {
        val left = HashMap<Int, ItemStack>()
        added.forEachIndexed { index, item ->
            val slot = items.indexOfFirst { it == null }
            if (slot < 0) left[index] = item else items[slot] = item
        }
        return left
    }
}
