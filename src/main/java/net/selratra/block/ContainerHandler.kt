/*
 * Gives a block a 27-slot inventory that the player opens by interacting with it, and that moves
 * between block and item. startup creates an empty inventory. onPlace replaces it with the
 * inventory stored on the placed item, and getItem writes it back onto the item. save and load
 * carry it through the world file under "Container". Because inventory is lateinit, reading it
 * before startup, onPlace or load throws.
 */
package net.selratra.block

import net.minecraft.server.NBTTagCompound

import org.bukkit.Bukkit
import org.bukkit.block.Block
import org.bukkit.block.BlockFace
import org.bukkit.entity.Player
import org.bukkit.inventory.Inventory
import org.bukkit.inventory.ItemStack

abstract class ContainerHandler(block: Block) : AbstractHandler(block) {

    lateinit var inventory: Inventory

    override fun startup() {
        // The holder is null, so the inventory is not bound to any block or entity.
        inventory = Bukkit.createInventory(null, 27, "Container")
    }

    override fun onPlace(player: Player, item: ItemStack, face: BlockFace): Boolean {
        // Replaces whatever startup created, using the "Container" entry that getItem writes onto
        // the item.
        inventory = item.tag.getInventory("Container")
        return true
    }

    override fun onInteract(player: Player, face: BlockFace): Boolean {
        player.openInventory(inventory)
        return true
    }

    override fun getItem(): ItemStack {
        val item = super.getItem()
        val tag = item.tag
        tag.setInventory("Container", inventory)
        // The edited tag is assigned back, following the same pattern as buildHandlerItem.
        item.tag = tag
        return item
    }

    override fun load(tag: NBTTagCompound) {
        inventory = tag.getInventory("Container")
    }

    override fun save(tag: NBTTagCompound) {
        tag.setInventory("Container", inventory)
    }

}
