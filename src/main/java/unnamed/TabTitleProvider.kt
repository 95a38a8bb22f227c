package unnamed

/** A pager page that names its own tab (SimpleTabAdapter asks it when no titles are given). */
interface TabTitleProvider {
    fun tabTitle(): CharSequence
}
