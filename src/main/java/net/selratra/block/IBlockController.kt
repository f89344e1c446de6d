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
interface IBlockController : IBlockHandler {
    /**
     * The block that this is attached to.
     */
    override val block: Block

    /**
     * The location of this controller.
     */
    override val location: Location

    /**
     * The world this controller is in.
     */
    override val world: World

    /**
     * Called when this controller is applied to a block.
     */
    override fun startup()

    /**
     * Called when this controller is removed from a block.
     */
    override fun shutdown()

    /**
     * Called when a player attacks this block.
     */
    override fun onAttack(player: Player, face: BlockFace): Boolean

    /**
     * Called when a player interacts with this block.
     */
    override fun onInteract(player: Player, face: BlockFace): Boolean

    /**
     * Called when a player destroys this block.
     */
    override fun onBreak(player: Player): Boolean

    /**
     * Called when a player places a block.
     */
    override fun onPlace(player: Player, item: ItemStack, face: BlockFace): Boolean

    /**
     * Returns `true` if block must tick.
     */
    override fun canTick(): Boolean

    /**
     * Called for each tick.
     */
    override fun onTick(random: Random)

    /**
     * Called when a [Minecraft][Entity] entity collides the block.
     */
    override fun onCollide(entity: Entity)

    /**
     * Called when a [Minecraft][Entity] tries to jump off this block.
     */
    override fun onJump(entity: Entity): Boolean

    /**
     * Called when a [Minecraft][Entity] jumps off this block.
     */
    override fun onPostJump(entity: Entity)

    /**
     * Called when a [Minecraft][Entity] falls onto this block.
     */
    override fun onFall(entity: Entity, height: Float)

    /**
     * Called when an [Minecraft][Entity] steps on this block.
     */
    override fun onStep(entity: Entity)

    /**
     * Called when something around the block has changed.
     */
    override fun doPhysics()

    /**
     * Returns `true` if block must persist break.
     */
    override fun persistOnBreak(beforeBreak: Boolean): Boolean

    /**
     * Returns `true` if block has a tile entity.
     */
    fun isTileEntity(): Boolean

    /**
     * Returns block item representation.
     */
    override fun getItem(): ItemStack

    /**
     * Called when saving an individual block.
     */
    override fun save(tag: NBTTagCompound)

    /**
     * Called when loading an individual block.
     */
    override fun load(tag: NBTTagCompound)

    /**
     * Attaches this controller to a block.
     */
    override fun setAt(block: Block) {
        // Attaching works by assigning this controller to the target block's controller property.
        // The controller's own block, location and world are fixed at construction and are not
        // updated here. Attaching it to a different block leaves them pointing at the original
        // one.
        block.controller = this
    }

    /**
     * Attaches this controller to a location.
     */
    override fun setAt(location: Location) {
        // This resolves the block at the location first, so it behaves the same as
        // setAt(location.block), with the same mismatch if that block differs from this
        // controller's own block.
        location.block.controller = this
    }
}
