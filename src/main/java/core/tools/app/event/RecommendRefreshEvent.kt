package core.tools.app.event

/** Posted on the event bus when the friend recommendations are to be fetched again. */
class RecommendRefreshEvent
