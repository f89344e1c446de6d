/*
 * Default implementation of every IBlockHandler callback, so a subclass overrides only the hooks
 * it needs. Boolean event hooks return true, ticking is reported as off, and lifecycle, physics
 * and NBT hooks do nothing. The block's location and world are captured once at construction.
 * getItem builds an item from the block's current type and data and stamps it with the concrete
 * handler class.
 */
package net.selratra.block

import java.util.Random

import net.minecraft.server.NBTTagCompound
import net.selratra.common.extensions.newItem
import net.selratra.common.extensions.newData

import org.bukkit.Location
import org.bukkit.World
import org.bukkit.block.Block
import org.bukkit.block.BlockFace
import org.bukkit.entity.Entity
import org.bukkit.entity.Player
import org.bukkit.inventory.ItemStack

abstract class AbstractHandler(
        override val block: Block
) : IBlockHandler {

    /**
     * Read once from the block passed to the constructor, so later changes to the block object do
     * not update this field.
     */
    override val location: Location = block.location

    override val world: World = block.world

    override fun startup() {}

    override fun shutdown() {}

    override fun onAttack(player: Player, face: BlockFace): Boolean = true

    override fun onInteract(player: Player, face: BlockFace): Boolean = true

    override fun onBreak(player: Player): Boolean = true

    override fun onPlace(player: Player, item: ItemStack, face: BlockFace): Boolean = true

    /**
     * Returns false, so a subclass that does work in onTick also has to override this.
     */
    override fun canTick(): Boolean = false

    override fun onTick(random: Random) {}

    override fun onCollide(entity: Entity) {}

    override fun onJump(entity: Entity): Boolean = true

    override fun onPostJump(entity: Entity) {}

    override fun onFall(entity: Entity, height: Float) {}

    override fun onStep(entity: Entity) {}

    override fun doPhysics() {}

    override fun persistOnBreak(beforeBreak: Boolean): Boolean = false

    override fun getItem(): ItemStack {
        // this::class is the runtime subclass, so the item records the concrete handler type
        // rather than AbstractHandler.
        return buildHandlerItem(block.type.newData(block.data).newItem(), this::class)
    }

    override fun save(tag: NBTTagCompound) {}

    override fun load(tag: NBTTagCompound) {}

}
