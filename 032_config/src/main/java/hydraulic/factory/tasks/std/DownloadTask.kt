package hydraulic.factory.tasks.std

import hydraulic.factory.builds.Build
import hydraulic.factory.builds.TaskDependencies
import hydraulic.factory.tasks.cached.CachedTreeTask
import hydraulic.shell.Shell
import hydraulic.utils.error.UserError
import java.net.URI
import java.net.http.HttpClient
import java.net.http.HttpRequest
import java.net.http.HttpResponse
import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.StandardOpenOption
import java.util.Base64

/**
 * Downloads [uri] into the cache; the result is the downloaded file. An http(s) download that fails is tried from
 * the [mirrors]: in the given order if [tryInOrder], else in a random one. A `data:` URI holds the content itself,
 * in URL-safe base64.
 */
class DownloadTask(build: Build, val uri: URI, val mirrors: List<URI> = listOf(), val tryInOrder: Boolean = false) : CachedTreeTask(build, 1) {
    override val cliName: String = uri.toString()
    override val dependencies = TaskDependencies(emptyList())
    override val usesConsole = false

    override fun summarize(): String = "Download of $uri"

    override val cacheKey: String
        get() = (listOf(uri) + mirrors).joinToString("\n")

    override fun build(shell: Shell) {
        val name = uri.path?.substringAfterLast('/')?.ifEmpty { null } ?: "download"
        if (uri.scheme == "data") {
            Files.write(shell.path(name), Base64.getUrlDecoder().decode(uri.schemeSpecificPart))
            return
        }
        val client = HttpClient.newBuilder().followRedirects(HttpClient.Redirect.NORMAL).build()
        val sources = listOf(uri) + if (tryInOrder) mirrors else mirrors.shuffled()
        val failures = ArrayList<String>()
        for (source in sources) {
            val response = try {
                client.send(HttpRequest.newBuilder(source).build(), HttpResponse.BodyHandlers.ofFile(shell.path(name),
                    StandardOpenOption.CREATE, StandardOpenOption.WRITE, StandardOpenOption.TRUNCATE_EXISTING))
            } catch (e: java.io.IOException) {
                failures += "$source: $e"
                continue
            }
            if (response.statusCode() == 200) return
            failures += "$source: HTTP ${response.statusCode()}"
        }
        throw UserError("Could not download $uri:\n" + failures.joinToString("\n"))
    }

    override fun loadFrom(cacheEntry: Path): Path = Files.list(cacheEntry).use { it.toList().single() }

    companion object {
        @JvmField
        val supportedProtocols = setOf("http", "https", "data")
    }
}
