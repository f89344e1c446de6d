/*
 * Contract for an object attached to a single block. It covers lifecycle, player events, entity
 * and tick callbacks, and conversion to an item and to NBT. setAt attaches a handler to a block,
 * or to the block at a location. HANDLER_KEY names the tag entry holding the handler class;
 * buildHandlerItem writes it onto items, and the registry writes and reads it in blocks.dat.
 * buildHandlerItem clones a model item, stores the handler class in its native tag, then rebuilds
 * its meta.
 */
package net.selratra.block

import java.util.Random
import kotlin.reflect.KClass

import net.minecraft.server.NBTTagCompound

import org.bukkit.Location
import org.bukkit.World
import org.bukkit.block.Block
import org.bukkit.block.BlockFace
import org.bukkit.craftbukkit.inventory.CraftItemStack
import org.bukkit.entity.Entity
import org.bukkit.entity.Player
import org.bukkit.inventory.ItemStack

interface IBlockHandler {

    val block: Block
    val location: Location
    val world: World

    fun startup()
    fun shutdown()

    fun onAttack(player: Player, face: BlockFace): Boolean
    fun onInteract(player: Player, face: BlockFace): Boolean
    fun onBreak(player: Player): Boolean
    fun onPlace(player: Player, item: ItemStack, face: BlockFace): Boolean

    fun canTick(): Boolean
    fun onTick(random: Random)
    fun onCollide(entity: Entity)
    fun onJump(entity: Entity): Boolean
    fun onPostJump(entity: Entity)
    fun onFall(entity: Entity, height: Float)
    fun onStep(entity: Entity)
    fun doPhysics()

    fun persistOnBreak(beforeBreak: Boolean): Boolean

    fun getItem(): ItemStack
    fun save(tag: NBTTagCompound)
    fun load(tag: NBTTagCompound)

    fun setAt(block: Block) = block.setHandler(this)
    fun setAt(location: Location) = location.block.setHandler(this)

}

/**
 * This key appears in saved block files and on items, so renaming it leaves existing data
 * unreadable by load.
 */
const val HANDLER_KEY = "BlockControllerClass"

fun <T : IBlockHandler> buildHandlerItem(model: ItemStack, handler: KClass<T>): ItemStack {
    // Cloning leaves the caller's model item unchanged.
    val item = model.clone()
    val handle = item.handler
    val tag = handle.tag
    tag.setClass(HANDLER_KEY, handler.java)
    handle.tag = tag
    // Meta is regenerated from the updated handle so that the returned ItemStack carries the new
    // tag.
    item.itemMeta = CraftItemStack.getItemMeta(handle)
    return item
}
