/*
 * Runs at compile time to collect classes marked with ServiceMarker and write their fully
 * qualified names as a JSON list into services.json at the root of the class output.
 * Plugin.rawServices reads that resource back when the plugin is enabled. Each marked class must
 * extend or implement Service, or processing stops with an error.
 */
package net.selratra.common.annotations

import io.github.uinnn.serializer.defaultJsonStrategyFormat
import javax.annotation.processing.RoundEnvironment
import javax.annotation.processing.SupportedAnnotationTypes
import javax.annotation.processing.SupportedSourceVersion
import javax.lang.model.SourceVersion
import javax.lang.model.element.Name
import javax.lang.model.element.TypeElement
import javax.tools.StandardLocation
import kotlinx.serialization.serializer

/**
 * Processes [ServiceMarker] annotated classes.
 *
 * The output of this service is a services.json file where will place all services to be started
 * within the [net.selratra.common.Plugin].
 *
 */
@SupportedAnnotationTypes("net.selratra.common.annotations.ServiceMarker")
@SupportedSourceVersion(SourceVersion.RELEASE_8)
class ServiceProcessor : StandardProcessor() {

    override fun process(annotations: MutableSet<out TypeElement>, roundEnv: RoundEnvironment): Boolean {
        val markerElements = roundEnv.getElementsAnnotatedWith(ServiceMarker::class.java)

        // Returning false when a round has no marked elements leaves the annotation unclaimed and
        // writes no file.
        if (markerElements.isEmpty())
            return false

        // Each element is treated as a type, checked, reduced to its qualified name string, and
        // the whole list is written in one call.
        markerElements
            .map { it as TypeElement }
            .filter { it.isSupported() }
            .map(TypeElement::getQualifiedName)
            .map(Name::toString)
            .also { create(it) }

        return true
    }

    fun TypeElement.isSupported() : Boolean {
        // Only the direct superclass and directly declared interfaces are checked against Service.
        val allowedType = elements.getTypeElement("net.selratra.common.service.Service").asType()

        if ( types.isAssignable(superclass, allowedType) )
            return true

        if ( interfaces.contains( allowedType ) )
            return true

        // error throws IllegalStateException, which aborts the processor rather than skipping the
        // element.
        error("The element annotated with @ServiceMarker not extends any type of net.selratra.common.service.Service")
    }

    fun create(values: List<String>) {
        // A Filer allows a given resource to be created only once per compilation, so this must
        // run once per run.
        filer.createResource(StandardLocation.CLASS_OUTPUT, "", "services.json").openWriter().use {
            it.write( defaultJsonStrategyFormat.encodeToString(defaultJsonStrategyFormat.serializersModule.serializer<List<String>>(), values) )
        }
    }

}
