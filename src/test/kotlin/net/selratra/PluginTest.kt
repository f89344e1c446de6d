/*
 * Checks a plug-in's life with its services: sources compiled by javac with the library on the
 * class path get services.json from the library's processor, and the plug-in starts the listed
 * services before itself and stops them before its own shutdown.
 */
package net.selratra

import java.io.File
import java.net.URLClassLoader
import javax.tools.ToolProvider
import net.selratra.common.Plugin
import net.selratra.common.service.Service
import org.bukkit.event.HandlerList
import org.bukkit.plugin.PluginDescriptionFile
import org.junit.jupiter.api.io.TempDir
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertFalse
import kotlin.test.assertTrue

class PluginTest {
    @TempDir
    lateinit var out: File

    /** Compiles the sources with javac, as a plug-in is built with this library on its class path. */
    private fun compile(vararg sources: String) {
        val javac = ToolProvider.getSystemJavaCompiler()
        // javac needs a public class in a file of its name, so each source is saved under its
        // first class name.
        val files = sources.map { File(out, Regex("class (\\w+)").find(it)!!.groupValues[1] + ".java").apply { writeText(it) } }
        // -d sends class files and the processor's services.json to out; the test class path
        // supplies the library and its processor.
        val options = listOf("-d", out.path, "-classpath", System.getProperty("java.class.path"))
        val task = javac.getTask(null, null, null, options, null, javac.getStandardFileManager(null, null, null).getJavaFileObjectsFromFiles(files))
        check(task.call()) { "compilation failed" }
    }

    private val clock = """
        @net.selratra.common.annotations.ServiceMarker
        public class Clock implements net.selratra.common.service.Service {
            public static String log = "";
            public void startup() { log += "clock up;"; }
            public void shutdown() { log += "clock down;"; }
        }"""

    @Test
    fun `the plugin starts its listed services, then itself, and stops them`() {
        compile(clock, """
            public class Game extends net.selratra.common.Plugin {
                public void load() { Clock.log += "load;"; }
                public void startup() { Clock.log += "startup;"; }
                public void shutdown() { Clock.log += "shutdown;"; }
            }""")
        // The test's loader as parent shares the Plugin and Service types, so the cast below
        // works.
        val loader = URLClassLoader(arrayOf(out.toURI().toURL()), javaClass.classLoader)
        val game = loader.loadClass("Game").getConstructor().newInstance() as Plugin
        val log = loader.loadClass("Clock").getField("log")
        // A listener entry for the game lets the test check that onDisable removes it.
        HandlerList.listeners[game] = mutableListOf(Any())

        game.onLoad()
        game.onEnable()
        assertEquals("load;clock up;startup;", log.get(null))
        assertEquals(listOf("Clock"), game.services.map { it.javaClass.name })
        game.onDisable()
        assertEquals("load;clock up;startup;clock down;shutdown;", log.get(null))
        assertFalse(game in HandlerList.listeners)
    }

    @Test
    fun `without services json the services are kept, versions compare as text`() {
        val kept = object : Service {
            override fun startup() = error("not started again")
            override fun shutdown() {}
        }
        val plugin = object : Plugin() {}
        plugin.services += kept
        // With no services.json the existing list stays and its services are not started; kept
        // fails if started.
        plugin.startupServices()
        assertEquals(listOf<Service>(kept), plugin.services)

        plugin.description = PluginDescriptionFile("1.10")
        val other = object : Plugin() {}.apply { description = PluginDescriptionFile("1.9") }
        // As text, "1.10" sorts before "1.9" because '1' is below '9' at the third character.
        assertTrue(plugin < other)
    }

    @Test
    fun `the processor lists marked services and fails on a marked class that is no service`() {
        compile(clock, "public class Plain {}")
        assertEquals("[\"Clock\"]", File(out, "services.json").readText())
        // javac rethrows a processor's failure wrapped in a RuntimeException, so the message is
        // read from its cause.
        val failure = assertFailsWith<RuntimeException> { compile("@net.selratra.common.annotations.ServiceMarker public class Wrong {}") }
        assertTrue("not extends" in failure.cause?.message.orEmpty())
    }
}
