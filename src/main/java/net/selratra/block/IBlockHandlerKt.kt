@file:JvmName("IBlockHandlerKt")

package net.selratra.block

import kotlin.reflect.KClass

import org.bukkit.craftbukkit.inventory.CraftItemStack
import org.bukkit.inventory.ItemStack

/**
 * Key holding the handler class, both on items and in blocks.dat.
 */
const val HANDLER_KEY = "BlockControllerClass"

fun <T : IBlockHandler> buildHandlerItem(model: ItemStack, handler: KClass<T>): ItemStack {
    // Cloned so the model item keeps no handler tag.
    val item = model.clone()
    val handle = item.handler
    val tag = handle.tag
    tag.setClass(HANDLER_KEY, handler.java)
    handle.tag = tag
    item.itemMeta = CraftItemStack.getItemMeta(handle)
    return item
}
