/*
 * Saves and loads NBT compounds as compressed files.
 */
package net.selratra.nbt

import java.io.File
import net.minecraft.server.NBTCompressedStreamTools
import net.minecraft.server.NBTTagCompound

/**
 * Reads and writes compressed NBT files.
 */
object Tags {
    fun save(tag: NBTTagCompound, file: File) {
        // Creates missing parent folders so the output stream can open.
        file.parentFile.mkdirs()
        file.outputStream().use { NBTCompressedStreamTools.a(tag, it) }
    }

    fun load(file: File): NBTTagCompound = file.inputStream().use { NBTCompressedStreamTools.a(it) }
}
