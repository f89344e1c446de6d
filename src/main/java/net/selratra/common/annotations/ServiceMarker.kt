package net.selratra.common.annotations

/**
 * Lists a [net.selratra.common.service.Service] in services.json, through [ServiceProcessor].
 */
@Target(AnnotationTarget.CLASS)
annotation class ServiceMarker
