// Stand-in for the server's net.minecraft.server classes other than NBT: attributes, bounding
// boxes, the server's items, and the player's connection with the packets it sent.
package net.minecraft.server

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

data class AxisAlignedBB(val a: Double, val b: Double, val c: Double, val d: Double, val e: Double, val f: Double)

class IAttribute(val name: String)

object GenericAttributes {
    @JvmField val maxHealth = IAttribute("generic.maxHealth")
    @JvmField val FOLLOW_RANGE = IAttribute("generic.followRange")
    @JvmField val c = IAttribute("generic.knockbackResistance")
    @JvmField val MOVEMENT_SPEED = IAttribute("generic.movementSpeed")
    @JvmField val ATTACK_DAMAGE = IAttribute("generic.attackDamage")
}

/** The server's item: its type by name, count, damage and tag. */
class ItemStack(val id: String, val count: Int, val damage: Int, var tag: NBTTagCompound = NBTTagCompound()) {
    /**
     * Count and Damage are written as ints here, while the server writes a byte and a short, and
     * the tag is always written, even when empty.
     */
    fun save(compound: NBTTagCompound): NBTTagCompound {
        compound.setString("id", id)
        compound.setInt("Count", count)
        compound.setInt("Damage", damage)
        compound["tag"] = tag
        return compound
    }

    companion object {
        @JvmStatic
        fun createStack(compound: NBTTagCompound) =
            ItemStack(compound.getString("id"), compound.getInt("Count"), compound.getInt("Damage"), compound.getCompound("tag"))
    }
}

class EntityPlayer(val playerConnection: PlayerConnection)

class PlayerConnection {
    val sentPackets = mutableListOf<Packet<*>>()

    /**
     * Only records the packet, where the server's connection sends it to the client.
     */
    fun sendPacket(packet: Packet<*>) {
        sentPackets += packet
    }
}

interface PacketListener

interface Packet<T : PacketListener>

class PacketPlayOutChat(val component: IChatBaseComponent, val type: Byte) : Packet<PacketListener>

class PacketPlayOutTitle(
    val action: EnumTitleAction,
    val component: IChatBaseComponent?,
    val fadeIn: Int = -1,
    val stay: Int = -1,
    val fadeOut: Int = -1
) : Packet<PacketListener> {
    constructor(fadeIn: Int, stay: Int, fadeOut: Int) : this(EnumTitleAction.TIMES, null, fadeIn, stay, fadeOut)

    enum class EnumTitleAction { TITLE, SUBTITLE, TIMES }
}

/** A chat text, parsed from its JSON form. */
class IChatBaseComponent(val text: String) {
    object ChatSerializer {
        @JvmStatic
        fun a(json: String) = IChatBaseComponent(Json.parseToJsonElement(json).jsonObject.getValue("text").jsonPrimitive.content)
    }
}
