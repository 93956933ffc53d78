package hydraulic.factory.config

import com.sun.net.httpserver.HttpServer
import com.typesafe.config.ConfigFactory
import hydraulic.factory.config.tasks.CachedExecTask
import hydraulic.factory.config.tasks.ExecTask
import hydraulic.factory.tasks.BuildTask
import hydraulic.factory.tasks.std.DownloadTask
import hydraulic.shell.Shell
import hydraulic.utils.error.UserError
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URI
import java.net.URLClassLoader
import java.nio.file.Files
import java.nio.file.Path
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlin.io.path.createDirectories
import kotlin.io.path.readText
import kotlin.io.path.writeText
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import org.junit.jupiter.api.io.TempDir
import picocli.CommandLine

class ConfigDefinedTasksTest {
    @TempDir
    lateinit var dir: Path

    private fun app(buildFile: String, vararg args: String): ExampleApp {
        dir.resolve("build.conf").writeText(buildFile)
        val app = ExampleApp(dir)
        CommandLine(app).parseArgs("-f", dir.resolve("build.conf").toString(), *args)
        return app
    }

    @Test
    fun `exec and cached-exec tasks run their commands, a class named by 'by' is built`() {
        dir.resolve("input.txt").writeText("one")
        val count = dir.resolve("count")
        val buildFile = """
            app.name = demo
            tasks {
              "gen/" { by = exec, run = "echo hi > out.txt" }
              "copy/" { by = cached-exec, key = [ input.txt ], run = [ "cp ORIGIN/input.txt copy.txt", "echo ran >> $count", "echo copied" ] }
              "use/" { by = exec, run = { cmd = "cp copy/copy.txt ...opts used.txt", opts = [ "-p" ] } }
              "note/" { by = hydraulic.factory.config.NoteTask, note = hello }
            }
        """.trimIndent()
        fun tasks() = app(buildFile).run { tasks.associateBy { it.cliName } to build }

        val (tasks, build) = tasks()
        assertTrue(tasks["gen/"] is ExecTask && tasks["copy/"] is CachedExecTask)
        assertEquals("hello", (tasks["note/"] as NoteTask).note)
        build.make(tasks["gen/"]!!)
        assertEquals("hi", dir.resolve("output/gen/out.txt").readText().trim())
        // the use/ task names the output of copy/, which is built once and then read from the cache
        build.make(tasks["use/"]!!)
        assertEquals("one", dir.resolve("output/use/used.txt").readText())
        val (again, build2) = tasks()
        val cached = printed { build2.make(again["copy/"]!!) as Path }.let { (result, output) -> assertEquals("copied", output.trim()); result }
        assertEquals("one", cached.resolve("copy.txt").readText())
        assertEquals(1, count.readText().lines().count { it == "ran" })
        // a changed key file makes it run again
        dir.resolve("input.txt").writeText("two")
        val (third, build3) = tasks()
        assertEquals("two", (build3.make(third["copy/"]!!) as Path).resolve("copy.txt").readText())
        assertEquals(2, count.readText().lines().count { it == "ran" })

        val failing = app("app.name = demo, tasks { \"bad/\" { by = exec, run = \"exit 3\" } }")
        assertEquals("bad/: Command failed with exit code 3: exit 3", assertThrows<UserError> { failing.build.make(failing.tasks.single()) }.message)
        assertThrows<UserError> { app("app.name = demo, tasks { \"x/\" { by = no-such } }").tasks }
    }

    @Test
    fun `a factory with its own class loader makes tasks, also through a constructor taking a supertype`() {
        val build = app("app.name = demo").build
        val factory = ConfigDefinedTaskFactory(build, URLClassLoader(arrayOf(), javaClass.classLoader))
        val tasks = factory.fromGroup(ConfigFactory.parseString("\"gen/\" { by = exec, run = \"echo hi\" }, \"any/\" { by = hydraulic.factory.config.AnyTask }"))
            .associateBy { it.cliName }
        assertTrue(tasks["gen/"] is ExecTask && tasks["any/"] is AnyTask)
    }

    @Test
    fun `a download that falls back to a mirror holds only the mirror's bytes`() {
        val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext("/") { exchange ->
            val (status, body) = if (exchange.requestURI.path.startsWith("/main/")) 404 to "not found ".repeat(100) else 200 to "data"
            exchange.sendResponseHeaders(status, body.length.toLong())
            exchange.responseBody.use { it.write(body.toByteArray()) }
        }
        server.start()
        try {
            val base = "http://127.0.0.1:${server.address.port}"
            val download = DownloadTask(app("app.name = demo").build, URI("$base/main/x.bin"), listOf(URI("$base/mirror/x.bin")), tryInOrder = true)
            assertEquals("data", download.result.readText())
        } finally {
            server.stop(0)
        }
    }

    @Test
    fun `a layout task copies files, extracts a zip and remaps into a tree`() {
        dir.resolve("notes.txt").writeText("notes")
        dir.resolve("docs").createDirectories().resolve("readme.md").writeText("read me")
        ZipOutputStream(Files.newOutputStream(dir.resolve("bundle.zip"))).use { zip ->
            for (name in listOf("bundle/lib/a.jar", "bundle/lib/sub/b.jar", "bundle/debug.log", "bundle/bin/run")) {
                zip.putNextEntry(ZipEntry(name))
                zip.write(name.toByteArray())
            }
        }
        val config = ConfigFactory.parseFile(dir.resolve("build.conf").toFile().also { it.writeText("""
            inputs = [
              "notes.txt"
              { from = docs/readme.md, to = /manual/readme.md }
              { from = bundle.zip, remap = [ "-**.log", "lib/** -> jars/" ] }
              { content = "hello", to = greeting.txt }
            ]
        """.trimIndent()) })
        val build = app("app.name = demo").build
        val tree = build.make(InputsLayoutTask(build, InputDefinition.fromConfig("inputs", config))) as Path

        val files = Files.walk(tree).use { paths -> paths.filter(Files::isRegularFile).map { tree.relativize(it).toString() }.sorted().toList() }
        assertEquals(listOf("bin/run", "greeting.txt", "jars/a.jar", "jars/sub/b.jar", "manual/readme.md", "notes.txt"), files)
        assertEquals("bundle/lib/sub/b.jar", tree.resolve("jars/sub/b.jar").readText())
        assertEquals("hello", tree.resolve("greeting.txt").readText())
    }

    @Test
    fun `a tree with a dangling link is copied, the link as a link`() {
        val docs = dir.resolve("docs").createDirectories()
        docs.resolve("readme.md").writeText("read me")
        Files.createSymbolicLink(docs.resolve("latest.md"), Path.of("missing.md"))
        Shell(dir).use { it.cp(docs, dir.resolve("copy")) }
        assertEquals(Path.of("missing.md"), Files.readSymbolicLink(dir.resolve("copy/latest.md")))
    }

    @Test
    fun `input specs are parsed from strings and objects, unsupported schemes refused`() {
        dir.resolve("a.txt").writeText("a")
        dir.resolve("b.txt").writeText("b")
        val config = ConfigFactory.parseFile(dir.resolve("inputs.conf").toFile().also { it.writeText("""
            inputs = [ "*.txt -> /docs/", "https://example.com/x.zip", { from = lib, to = app, remap = [ "-*.log" ], extract = false }, null ]
            text = [ { content = "hi", to = hi.txt } ]
            bad = [ "ftp://example.com/x" ]
        """.trimIndent()) })
        val (glob, web, lib) = InputDefinition.fromConfig("inputs", config)
        assertEquals("*.txt" to "docs/", glob.originalSpec to glob.to)
        assertEquals(listOf("a.txt", "b.txt"), glob.expandToURLs(null).map { Path.of(it).fileName.toString() })
        assertEquals(listOf(URI("https://example.com/x.zip")), web.expandToURLs(null))
        assertEquals(listOf("lib", "app", listOf("-*.log"), false), listOf(lib.originalSpec, lib.to, lib.remapSpec, lib.extract))
        assertEquals("data:aGk=", InputDefinition.fromConfig("text", config).single().originalSpec)
        assertEquals(3, InputDefinition.fromConfig("inputs", config).size)

        assertTrue(assertThrows<UserError> { InputDefinition.fromConfig("bad", config).single().expandToURLs(null) }.message!!.startsWith("URL scheme ftp isn't in the supported set"))
        for (bad in listOf("[ 1 ]", "[ { to = x } ]", "[ { content = x } ]", "[ \"a -> b -> c\" ]"))
            assertThrows<UserError> { InputDefinition.fromConfig("i", ConfigFactory.parseString("i = $bad")) }
    }

    private fun <T> printed(block: () -> T): Pair<T, String> {
        val out = ByteArrayOutputStream()
        val stdout = System.out
        System.setOut(PrintStream(out, true))
        try {
            return block() to out.toString()
        } finally {
            System.setOut(stdout)
        }
    }

    @Test
    fun `the example program reads -K keys and prints the redacted config as json`() {
        dir.resolve("build.conf").writeText("app { name = demo, api-token = s3cret, port = 1 }")
        val (exitCode, out) = printed { CommandLine(ExampleApp(dir)).execute("-f", dir.resolve("build.conf").toString(), "-K", "app.name=changed", "json") }
        assertEquals(0, exitCode)
        val json = ConfigFactory.parseString(out)
        assertEquals(listOf("changed", "<redacted>", 1), listOf(json.getString("app.name"), json.getString("app.api-token"), json.getInt("app.port")))
        assertFalse(out.contains("s3cret"))
        assertEquals("changed", app("app.name = demo", "-K", "app.name=changed").getConfig().config.getString("name"))
    }
}

/** A task whose constructor takes a supertype of [ConfigDefinedTask]. */
class AnyTask(task: BuildTask) : BuildTask by task
