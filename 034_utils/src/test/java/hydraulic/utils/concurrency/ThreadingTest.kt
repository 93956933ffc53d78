package hydraulic.utils.concurrency

import java.time.Duration
import java.util.Collections
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

class ThreadingTest {
    @Test
    fun `message loop runs work in order on its own thread and flush waits for it`() {
        val loop = MessageLoop(Duration.ofMillis(200), threadFactory("loop"))
        val ran = Collections.synchronizedList(mutableListOf<String>())
        repeat(3) { i -> loop.execute { Thread.sleep(20); ran += "$i ${Thread.currentThread().name}" } }
        // Work sent from the loop thread runs at once, and flush there doesn't wait for itself.
        loop.execute { loop.execute { ran += "inner ${loop.inLoop()}" }; loop.flush(); ran += "outer" }
        assertFalse(loop.inLoop())
        loop.flush()
        assertEquals(listOf("0 loop 1", "1 loop 1", "2 loop 1", "inner true", "outer"), ran)

        // Idle past its timeout, the thread ends; new work starts another.
        var first: Thread? = null
        loop.execute { first = Thread.currentThread() }
        loop.flush()
        first!!.join(10_000)
        loop.execute { ran += Thread.currentThread().name }
        loop.flush()
        assertEquals("loop 2", ran.last())
    }

    @Test
    fun `thread factory names threads and hands on their errors, rename lasts for the scope`() {
        val errors = Collections.synchronizedList(mutableListOf<String>())
        val factory = threadFactory("worker", onError = { t, e -> errors += "${t.name}: ${e.message}" })
        val thread = factory.newThread { error("boom") }
        assertTrue(thread.isDaemon)
        thread.start()
        thread.join()
        assertEquals(listOf("worker 1: boom"), errors)
        assertEquals("worker 2", factory.newThread {}.name)

        val me = Thread.currentThread()
        val old = me.name
        assertEquals("renamed", me.renameForScope("renamed") { me.name })
        assertThrows<IllegalStateException> { me.renameForScope("renamed") { error("fails") } }
        assertEquals(old, me.name)
    }
}
