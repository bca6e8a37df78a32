package app.core.lua.loader

/**
 * Loader settings; in dev mode scripts are not taken from local project files.
 */
object LoaderEnv {
    @JvmField var devMode = false

    @JvmStatic fun isDevMode() = devMode
}
