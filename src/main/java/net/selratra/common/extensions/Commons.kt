/*
 * Small generic helpers for scoped mutation, null defaults, unchecked casts and constant return
 * values.
 */
package net.selratra.common.extensions

/* Object extensions */
inline fun <T> T.transform(action: T.() -> Unit): T =
    this.apply(action)

fun <T> T.nullable(): T? = this

fun <T> T.nonnull(): T = this

/**
 * The default is evaluated eagerly, unlike ifNull, whose lambda runs only on null.
 */
fun <T> T?.orElse(defaultValue: T): T = this ?: defaultValue

inline fun <T> T?.ifNull(defaultValue: T?.() -> T): T = this ?: this.defaultValue()

inline fun <T> T?.ifNonnull(action: T.() -> Unit): T? {
    if (this != null) action.invoke(this)
    return this
}

/**
 * The cast is unchecked, so a mismatch may surface later, where the result is used.
 */
fun <K> Any.cast(): K = this as K

fun Any.trues(): Boolean = true

fun Any.falses(): Boolean = false

fun Any.unit() {}
