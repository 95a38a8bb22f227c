package unnamed

/**
 * One runtime permission's state: its name, whether it is granted and whether the screen should
 * explain why it is asked before asking again.
 */
data class Permission(
    val name: String,
    val granted: Boolean,
    val shouldShowRationale: Boolean = false
)
