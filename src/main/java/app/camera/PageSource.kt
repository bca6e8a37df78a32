package app.camera

/**
 * The page a publish comes from, sent as "pageSource".
 */
enum class PageSource(val source: String) {
    HOME("home"),
    SCHOOL("school")
}
