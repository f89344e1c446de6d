/*
 * Offers a typed empty mutable list, built with mutableListOf.
 */
package net.selratra.common.extensions.collections

fun <T> emptyMutableList(): MutableList<T> = mutableListOf()
