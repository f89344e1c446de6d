/*
 * Provides a base block controller whose handlers do nothing by default: onAttack, onInteract,
 * onBreak, onPlace and onJump return true, while canTick, persistOnBreak and isTileEntity return
 * false. Location and world are read once from the block when the controller is constructed.
 * getItem builds an item stack from the block's type and data, then records the controller's
 * runtime class in that stack's tag under HANDLER_KEY. Subclasses override only the hooks they
 * need.
 */
package net.selratra.block

import java.util.Random

import net.minecraft.server.NBTTagCompound
import net.selratra.common.extensions.newData
import net.selratra.common.extensions.newItem

import org.bukkit.Location
import org.bukkit.World
import org.bukkit.block.Block
import org.bukkit.block.BlockFace
import org.bukkit.entity.Entity
import org.bukkit.entity.Player
import org.bukkit.inventory.ItemStack

/**
 * An [IBlockController] whose handlers do nothing by default.
 *
 * @param block The block that this is attached to.
 */
abstract class AbstractController(override val block: Block) : IBlockController {
    override val location: Location = block.location
    override val world: World = block.world
    override fun startup() {

    }

    override fun shutdown() {

    }

    override fun onAttack(player: Player, face: BlockFace): Boolean {
        return true
    }

    override fun onInteract(player: Player, face: BlockFace): Boolean {
        return true
    }

    override fun onBreak(player: Player): Boolean {
        return true
    }

    override fun onPlace(player: Player, item: ItemStack, face: BlockFace): Boolean {
        return true
    }

    /**
     * A subclass that overrides onTick must also return true here, because the interface defines
     * this as whether the block must tick.
     */
    override fun canTick(): Boolean {
        return false
    }

    override fun onTick(random: Random) {
    }

    override fun onCollide(entity: Entity) {
    }

    override fun onJump(entity: Entity): Boolean {
        return true
    }

    override fun onPostJump(entity: Entity) {
    }

    override fun onFall(entity: Entity, height: Float) {
    }

    override fun onStep(entity: Entity) {
    }

    override fun doPhysics() {
    }

    override fun persistOnBreak(beforeBreak: Boolean): Boolean {
        return false
    }

    override fun isTileEntity(): Boolean {
        return false
    }

    override fun getItem(): ItemStack {
        // Builds the stack from the block's type and data at the time of the call.
        val stack = block.type.newData(block.data).newItem()
        val tag = stack.tag
        // Stores the controller class so it can be restored from the item
        tag.setClass(HANDLER_KEY, javaClass)
        // javaClass gives the concrete subclass, not AbstractController, so that subclass is the
        // class stored in the tag.
        stack.tag = tag
        return stack
    }

    override fun save(tag: NBTTagCompound) {
    }

    override fun load(tag: NBTTagCompound) {
    }
}
