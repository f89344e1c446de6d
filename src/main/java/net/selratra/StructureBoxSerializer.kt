/*
 * Stores a StructureBox as a single string primitive in its toString form and rebuilds it through
 * StructureBox.from, so both functions must agree on the colon-separated field order.
 */
package net.selratra

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object StructureBoxSerializer: KSerializer<StructureBox> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("StructureBox", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): StructureBox {
        return StructureBox.from(decoder.decodeString())
    }

    override fun serialize(encoder: Encoder, value: StructureBox) {
        encoder.encodeString(value.toString())
    }
}
