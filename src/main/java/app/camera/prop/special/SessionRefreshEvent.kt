package app.camera.prop.special

/** Posted when the app comes to the front with a session, so the session list is pulled again. */
class SessionRefreshEvent
