package net.selratra.block

import net.minecraft.server.NBTTagCompound
import org.bukkit.Bukkit
import org.bukkit.block.Block
import org.bukkit.craftbukkit.inventory.CraftItemStack
import org.bukkit.inventory.Inventory
import org.bukkit.inventory.ItemStack

/**
 * The server's copy of this item.
 */
val ItemStack.handler: net.minecraft.server.ItemStack
    get() = CraftItemStack.asNMSCopy(this)

/**
 * The item's tag; a new value is written back into the item.
 */
var ItemStack.tag: NBTTagCompound
    get() = handler.tag
    set(value) {
        val handle = handler
        handle.tag = value
        itemMeta = CraftItemStack.getItemMeta(handle)
    }

fun NBTTagCompound.setClass(key: String, type: Class<*>) = setString(key, type.name)

fun NBTTagCompound.getClass(key: String): Class<*> = Class.forName(getString(key))

/**
 * Writes each item under its slot number.
 */
fun NBTTagCompound.setInventory(key: String, inventory: Inventory) {
    val items = NBTTagCompound()
    for (slot in 0 until inventory.size) {
        inventory.getItem(slot)?.let { items[slot.toString()] = it.handler.save(NBTTagCompound()) }
    }
    this[key] = items
}

/**
 * A 27-slot "Container" inventory with the items written by [setInventory].
 */
fun NBTTagCompound.getInventory(key: String): Inventory {
    val inventory = Bukkit.createInventory(null, 27, "Container")
    val items = getCompound(key)
    items.keys().forEach {
        inventory.setItem(it.toInt(), CraftItemStack.asBukkitCopy(net.minecraft.server.ItemStack.createStack(items.getCompound(it))))
    }
    return inventory
}

/**
 * Puts the handler into [BlockHandlerRegistry] at this block's location and starts it.
 */
fun Block.setHandler(handler: IBlockHandler) {
    BlockHandlerRegistry.submit(location, handler)
    handler.startup()
}

/**
 * The controller at this block's location, if the handler there is one.
 */
var Block.controller: IBlockController?
    get() = BlockHandlerRegistry.locate(location) as? IBlockController
    set(value) {
        value?.let { setHandler(it) }
    }
