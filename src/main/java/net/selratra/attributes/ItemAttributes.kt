/*
 * Holds five attribute amounts, each paired with an operator that defaults to ADD, for
 * Attributes.save to serialize.
 */
package net.selratra.attributes

data class ItemAttributes(
        var maxHealth: Double = 0.0,
        var followRange: Double = 0.0,
        var knockbackResistance: Double = 0.0,
        var speed: Double = 0.0,
        var damage: Double = 0.0,
) {
    /**
     * These are declared in the body, so the data class's equals, hashCode, toString and copy
     * ignore them.
     */
    var healthOperator: Operator = Operator.ADD
    var followOperator: Operator = Operator.ADD
    var knockbackOperator: Operator = Operator.ADD
    var speedOperator: Operator = Operator.ADD
    var damageOperator: Operator = Operator.ADD
}
