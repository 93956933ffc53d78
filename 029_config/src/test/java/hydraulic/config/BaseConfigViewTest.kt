/*
 * Tests BaseConfigView through AppView, a view of the app section. The first test covers how the
 * file, the view's defaults and an enhancer's values merge. The second covers how rethrowErrors
 * turns config failures into UserErrors whose messages name the file.
 */
package hydraulic.config

import com.typesafe.config.Config
import com.typesafe.config.ConfigFactory
import hydraulic.utils.error.UserError
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

class AppView(initial: Config, enhancer: ConfigEnhancer? = null) : BaseConfigView(initial, "app", enhancer = enhancer)

class BaseConfigViewTest {
    private fun parse(text: String) = ConfigFactory.parseString(text)

    @Test
    fun `a view merges its defaults and the enhancer's values, and validates`() {
        val enhancer = object : ConfigEnhancer {
            var path: String? = null
            override fun setSubPath(subPath: String?) { path = subPath }
            // Reads app.title at its full path, so the enhancer is given the whole config, with
            // the defaults' references already resolved.
            override fun enhance(config: Config) =
                parse("app.banner = \"${config.getString("app.title").uppercase()}\"")
        }
        val view = AppView(parse("app { user = bob, greeting = hello }, other = 1"), enhancer)
        // Before calling enhance, the view passes the name of its section to setSubPath.
        assertEquals("app", enhancer.path)
        // Neither title nor port is in the parsed text, so both come from the view's defaults, and
        // the title is built from greeting and user.
        assertEquals("hello bob", view.config.getString("title"))
        assertEquals("HELLO BOB", view.config.getString("banner"))
        assertEquals(8080, view.config.getInt("port"))
        // Keys outside the app section stay reachable through outerConfig.
        assertEquals(1, view.outerConfig.getInt("other"))
        assertEquals(8080, ConfigFactory.parseString(view.toString()).getInt("app.port"))
    }

    @Test
    fun `config errors become user errors`() {
        fun message(block: () -> Unit) = assertThrows<UserError> { BaseConfigView.rethrowErrors("app.conf", block) }.message!!
        assertTrue(message { AppView(parse("")).config.getString("missing") }.startsWith("app.conf is incomplete: "))
        assertEquals("There is a type error in app.conf.", message { AppView(parse("")).config.getInt("greeting") })
        // A list where a number is expected fails while the view is being built, and that failure
        // is reported as a parse problem.
        assertEquals("There was a problem parsing app.conf.", message { AppView(parse("app.port = [1]")) })
        // A UserError thrown inside the block keeps its message, prefixed with the file name.
        assertEquals("app.conf: bad value", message { throw UserError("bad value") })
    }
}
