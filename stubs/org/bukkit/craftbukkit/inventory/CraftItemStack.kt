// Stand-in for the server's org.bukkit.craftbukkit.inventory.CraftItemStack: copies between the
// API's items and the server's own, the custom tags included.
package org.bukkit.craftbukkit.inventory

import org.bukkit.Material
import org.bukkit.inventory.ItemStack
import org.bukkit.inventory.meta.ItemMeta

object CraftItemStack {
    @JvmStatic
    fun asNMSCopy(item: ItemStack) =
        net.minecraft.server.ItemStack(item.type.name, item.amount, item.durability.toInt(), item.itemMeta.tag.copy())

    @JvmStatic
    fun asBukkitCopy(item: net.minecraft.server.ItemStack) =
        ItemStack(Material.valueOf(item.id), item.count, item.damage.toShort()).also { it.itemMeta = getItemMeta(item) }

    @JvmStatic
    fun getItemMeta(item: net.minecraft.server.ItemStack) = ItemMeta(item.tag.copy())
}
