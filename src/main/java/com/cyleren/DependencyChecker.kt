package com.cyleren

class DependencyChecker(
    private val config: DependencyConfig
) {
    /**
     * Class.forName also loads the class. NoClassDefFoundError covers a class that is found but
     * whose own dependencies are not.
     */
    private fun isDependencyAvailable(dependency: Dependency): Boolean {
        return try {
            Class.forName(dependency.className)
            true
        } catch (e: ClassNotFoundException) {
            "ClassNotFoundException, Dependency is missing: ${dependency.className}".e()
            false
        } catch (e: NoClassDefFoundError) {
            "NoClassDefFoundError, Dependency is missing: ${dependency.className}".e()
            false
        }
    }

    /**
     * Only jobs named RandomStrings.get(18) require EXOPLAYER. A task with no jobs, or none of
     * those, passes.
     */
    fun areRequirementsMet(task: ScheduledTask) = task.jobs
        .map { it.taskName }
        .flatMap {
            when (it) {
                RandomStrings.get(18) -> listOf(Dependency.EXOPLAYER)
                else -> emptyList()
            }
        }
        .all(this::isDependencyAvailable)
}
