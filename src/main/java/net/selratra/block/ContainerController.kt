package net.selratra.block

import net.minecraft.server.NBTTagCompound

import org.bukkit.Bukkit
import org.bukkit.block.Block
import org.bukkit.block.BlockFace
import org.bukkit.entity.Player
import org.bukkit.inventory.Inventory
import org.bukkit.inventory.ItemStack

/**
 * A controller which has an inventory that is kept in its item and saved data.
 *
 * @param block The block that this is attached to.
 */
abstract class ContainerController(block: Block) : AbstractController(block) {
    /**
     * This controller's inventory.
     */
    lateinit var inventory: Inventory
    override fun startup() {
        // An empty 27-slot inventory with no holder. onPlace and load replace it with stored
        // contents.
        inventory = Bukkit.createInventory(null, 27, "Container")
    }

    override fun onPlace(player: Player, item: ItemStack, face: BlockFace): Boolean {
        // Reads the same "Container" key that getItem writes, so a broken and re-placed block
        // keeps its items.
        inventory = item.tag.getInventory("Container")
        return true
    }

    override fun onInteract(player: Player, face: BlockFace): Boolean {
        // inventory is lateinit. Opening it before startup, onPlace or load has set it throws
        // UninitializedPropertyAccessException.
        player.openInventory(inventory)
        return true
    }

    override fun getItem(): ItemStack {
        // Calls super first so the controller class tag is kept and the inventory is added next to
        // it.
        val stack = super.getItem()
        val tag = stack.tag
        tag.setInventory("Container", inventory)
        stack.tag = tag
        return stack
    }

    override fun load(tag: NBTTagCompound) {
        inventory = tag.getInventory("Container")
    }

    override fun save(tag: NBTTagCompound) {
        tag.setInventory("Container", inventory)
    }
}
