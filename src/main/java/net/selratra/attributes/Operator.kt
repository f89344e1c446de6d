/*
 * Maps the operation ids written to NBT back to named operators.
 */
package net.selratra.attributes

enum class Operator(val id: Int) {
    ADD(0),
    MULTIPLY(1),
    PERCENTAGE(2);

    companion object {
        @JvmStatic
        fun fromId(id: Int): Operator {
            // Any unmatched id, including negatives, falls back to ADD.
            return when(id) {
                1 -> MULTIPLY
                2 -> PERCENTAGE
                else -> ADD
            }
        }
    }
}
