package net.selratra.block

import java.util.Random

import net.minecraft.server.NBTTagCompound

import org.bukkit.Location
import org.bukkit.World
import org.bukkit.block.Block
import org.bukkit.block.BlockFace
import org.bukkit.entity.Entity
import org.bukkit.entity.Player
import org.bukkit.inventory.ItemStack

/**
 * Contains methods to control blocks.
 */
interface IBlockController {
    /**
     * The block that this is attached to.
     */
    val block: Block

    /**
     * The location of this controller.
     */
    val location: Location

    /**
     * The world this controller is in.
     */
    val world: World

    /**
     * Called when this controller is applied to a block.
     */
    fun startup()

    /**
     * Called when this controller is removed from a block.
     */
    fun shutdown()

    /**
     * Called when a player attacks this block.
     */
    fun onAttack(player: Player, face: BlockFace): Boolean

    /**
     * Called when a player interacts with this block.
     */
    fun onInteract(player: Player, face: BlockFace): Boolean

    /**
     * Called when a player destroys this block.
     */
    fun onBreak(player: Player): Boolean

    /**
     * Called when a player places a block.
     */
    fun onPlace(player: Player, item: ItemStack, face: BlockFace): Boolean

    /**
     * Returns `true` if block must tick.
     */
    fun canTick(): Boolean

    /**
     * Called for each tick.
     */
    fun onTick(random: Random)

    /**
     * Called when a [Minecraft][Entity] entity collides the block.
     */
    fun onCollide(entity: Entity)

    /**
     * Called when a [Minecraft][Entity] tries to jump off this block.
     */
    fun onJump(entity: Entity): Boolean

    /**
     * Called when a [Minecraft][Entity] jumps off this block.
     */
    fun onPostJump(entity: Entity)

    /**
     * Called when a [Minecraft][Entity] falls onto this block.
     */
    fun onFall(entity: Entity, height: Float)

    /**
     * Called when an [Minecraft][Entity] steps on this block.
     */
    fun onStep(entity: Entity)

    /**
     * Called when something around the block has changed.
     */
    fun doPhysics()

    /**
     * Returns `true` if block must persist break.
     */
    fun persistOnBreak(beforeBreak: Boolean): Boolean

    /**
     * Returns `true` if block has a tile entity.
     */
    fun isTileEntity(): Boolean

    /**
     * Returns block item representation.
     */
    fun getItem(): ItemStack

    /**
     * Called when saving an individual block.
     */
    fun save(tag: NBTTagCompound)

    /**
     * Called when loading an individual block.
     */
    fun load(tag: NBTTagCompound)

    /**
     * Attaches this controller to a block.
     */
    fun setAt(block: Block) {
        // Attaching works by assigning this controller to the target block's controller property.
        // The controller's own block, location and world are fixed at construction and are not
        // updated here. Attaching it to a different block leaves them pointing at the original
        // one.
        block.controller = this
    }

    /**
     * Attaches this controller to a location.
     */
    fun setAt(location: Location) {
        // This resolves the block at the location first, so it behaves the same as
        // setAt(location.block), with the same mismatch if that block differs from this
        // controller's own block.
        location.block.controller = this
    }
}
