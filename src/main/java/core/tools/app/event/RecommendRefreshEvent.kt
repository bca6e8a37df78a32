package core.tools.app.event

/** Posted on the event bus when a friend dialog closes, so the recommendations reload. */
class RecommendRefreshEvent
