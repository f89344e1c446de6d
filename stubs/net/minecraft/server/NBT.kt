// Stand-in for the server's net.minecraft.server NBT classes: compounds and lists of tags, written
// to and read from streams in the NBT binary form (gzip'd by NBTCompressedStreamTools).
package net.minecraft.server

import java.io.DataInput
import java.io.DataInputStream
import java.io.DataOutput
import java.io.DataOutputStream
import java.io.InputStream
import java.io.OutputStream
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream

abstract class NBTBase {
    abstract val typeId: Int

    abstract fun write(output: DataOutput)

    abstract fun copy(): NBTBase
}

/** Values are kept as Int, Long, Double, String or another tag. */
class NBTTagCompound : NBTBase() {
    private val values = LinkedHashMap<String, Any>()
    override val typeId = 10

    operator fun set(key: String, value: NBTBase) {
        values[key] = value
    }

    fun setString(key: String, value: String) {
        values[key] = value
    }

    fun setInt(key: String, value: Int) {
        values[key] = value
    }

    fun setLong(key: String, value: Long) {
        values[key] = value
    }

    fun setDouble(key: String, value: Double) {
        values[key] = value
    }

    fun getString(key: String) = values[key] as? String ?: ""

    fun getInt(key: String) = values[key] as? Int ?: 0

    fun getDouble(key: String) = values[key] as? Double ?: 0.0

    fun getCompound(key: String) = values[key] as? NBTTagCompound ?: NBTTagCompound()

    fun keys(): Set<String> = values.keys

    override fun copy() = NBTTagCompound().also { copy -> values.forEach { (key, value) -> copy.values[key] = copyOf(value) } }

    override fun write(output: DataOutput) {
        values.forEach { (key, value) ->
            output.writeByte(typeOf(value))
            output.writeUTF(key)
            writeValue(value, output)
        }
        output.writeByte(0)
    }

    companion object {
        fun read(input: DataInput) = NBTTagCompound().apply {
            while (true) {
                val type = input.readByte().toInt()
                if (type == 0) break
                values[input.readUTF()] = readValue(type, input)
            }
        }
    }
}

class NBTTagList : NBTBase() {
    private val values = mutableListOf<Any>()
    override val typeId = 9

    val isEmpty get() = values.isEmpty()

    /**
     * Any tag is accepted here, while the server's list refuses a tag whose type differs from its
     * first.
     */
    fun add(value: NBTBase) {
        values += value
    }

    fun size() = values.size

    /**
     * Throws on a bad index or a non-compound, where the server returns an empty compound.
     */
    operator fun get(index: Int) = values[index] as NBTTagCompound

    override fun copy() = NBTTagList().also { copy -> values.forEach { copy.values += copyOf(it) } }

    override fun write(output: DataOutput) {
        output.writeByte(values.firstOrNull()?.let(::typeOf) ?: 0)
        output.writeInt(values.size)
        values.forEach { writeValue(it, output) }
    }

    companion object {
        fun read(input: DataInput) = NBTTagList().apply {
            val type = input.readByte().toInt()
            repeat(input.readInt()) { values += readValue(type, input) }
        }
    }
}

private fun copyOf(value: Any) = if (value is NBTBase) value.copy() else value

private fun typeOf(value: Any) = when (value) {
    is Int -> 3
    is Long -> 4
    is Double -> 6
    is String -> 8
    else -> (value as NBTBase).typeId
}

private fun writeValue(value: Any, output: DataOutput) = when (value) {
    is Int -> output.writeInt(value)
    is Long -> output.writeLong(value)
    is Double -> output.writeDouble(value)
    is String -> output.writeUTF(value)
    else -> (value as NBTBase).write(output)
}

/**
 * The server's byte, short, float and array tags are unknown here and stop reading with an error.
 */
private fun readValue(type: Int, input: DataInput): Any = when (type) {
    3 -> input.readInt()
    4 -> input.readLong()
    6 -> input.readDouble()
    8 -> input.readUTF()
    9 -> NBTTagList.read(input)
    10 -> NBTTagCompound.read(input)
    else -> error("Unknown tag type $type")
}

/** A named root compound, gzip'd. */
object NBTCompressedStreamTools {
    @JvmStatic
    fun a(input: InputStream): NBTTagCompound {
        val data = DataInputStream(GZIPInputStream(input))
        // The root type goes unchecked, where the server rejects a root that is not a compound.
        data.readByte()
        data.readUTF()
        return NBTTagCompound.read(data)
    }

    @JvmStatic
    fun a(tag: NBTTagCompound, output: OutputStream) {
        DataOutputStream(GZIPOutputStream(output)).use {
            it.writeByte(10)
            it.writeUTF("")
            tag.write(it)
        }
    }
}
