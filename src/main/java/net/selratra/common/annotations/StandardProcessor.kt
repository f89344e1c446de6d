package net.selratra.common.annotations

import javax.annotation.processing.AbstractProcessor
import javax.annotation.processing.Filer
import javax.lang.model.util.Elements
import javax.lang.model.util.Types

/**
 * An annotation processor with the tools of its processing environment at hand.
 */
abstract class StandardProcessor : AbstractProcessor() {
    val elements: Elements get() = processingEnv.elementUtils
    val types: Types get() = processingEnv.typeUtils
    val filer: Filer get() = processingEnv.filer
}
