package app.camera.action

/**
 * The camera's data repository, made lazily by [CameraViewModel2]; it calls no member of it.
 */
class CameraModelFactory
