// Stand-in for io.github.uinnn.serializer (no registry serves it): its default JSON format.
package io.github.uinnn.serializer

import kotlinx.serialization.json.Json

val defaultJsonStrategyFormat: Json = Json
