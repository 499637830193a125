/*
 * Tests DependencyChecker against hidden classes: a second copy of the checker, and of ExoPlayer,
 * is loaded through a loader that refuses chosen names.
 */
package com.cyleren

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

/** exoplayer-core is on the class path; its DASH and HLS modules are not. */
@RunWith(RobolectricTestRunner::class)
class DependencyCheckerTest {
    private fun task(vararg jobs: String) =
        ScheduledTask(1, "t", jobs.map(ScheduledTask::Job), WindowConfig(ScheduleType.ROLLING_WINDOW))

    /**
     * One ordinary job beside the video job named by RandomStrings.get(18) is enough for the task
     * to be checked.
     */
    private val video = task("other", RandomStrings.get(18))

    @Test
    fun aVideoJobPassesWhileExoPlayerLoadsAndOtherTasksAlwaysPass() {
        val checker = DependencyChecker(DependencyConfig())
        assertTrue(checker.areRequirementsMet(video))
        assertTrue(checker.areRequirementsMet(task("other")))
        assertTrue(checker.areRequirementsMet(task()))
    }

    /**
     * The checker as loaded where no class whose name starts with [hidden] can be found; ExoPlayer
     * itself is defined there too, so hiding only Player, which it extends, leaves it found but
     * unlinkable.
     */
    private fun checkerHiding(hidden: String): Boolean {
        // Only these two are defined here, so their references resolve through this loader; the
        // rest come from the parent, keeping DependencyConfig and ScheduledTask the test's own
        // classes.
        val own = setOf(DependencyChecker::class.java.name, Dependency.EXOPLAYER.className)
        val loader = object : ClassLoader(javaClass.classLoader) {
            override fun loadClass(name: String, resolve: Boolean): Class<*> = synchronized(getClassLoadingLock(name)) {
                // Checked before own, so hiding the whole ExoPlayer package refuses ExoPlayer
                // itself too.
                if (name.startsWith(hidden)) throw ClassNotFoundException(name)
                if (name !in own) return super.loadClass(name, resolve)
                // findLoadedClass stops a second defineClass for a name already defined, which
                // would fail.
                findLoadedClass(name) ?: parent.getResourceAsStream(name.replace('.', '/') + ".class")!!
                    .readBytes().let { defineClass(name, it, 0, it.size) }
            }
        }
        // The checker's class here is not the test's DependencyChecker, so it is built and called
        // by reflection.
        val checker = loader.loadClass(DependencyChecker::class.java.name)
            .getConstructor(DependencyConfig::class.java).newInstance(DependencyConfig())
        return checker.javaClass.getMethod("areRequirementsMet", ScheduledTask::class.java)
            .invoke(checker, video) as Boolean
    }

    @Test
    fun aVideoJobFailsWhenExoPlayerIsMissingOrCannotLink() {
        assertFalse(checkerHiding("com.google.android.exoplayer2."))
        assertFalse(checkerHiding("com.google.android.exoplayer2.Player"))
        assertTrue(checkerHiding("com.google.android.exoplayer2.source.dash."))
        // Only the two failing cases log under "Sdk", in order, each message starting with the
        // error's simple name before its first comma.
        assertEquals(
            listOf("ClassNotFoundException", "NoClassDefFoundError"),
            ShadowLog.getLogsForTag("Sdk").map { it.msg.substringBefore(',') }
        )
    }
}
