package shared.app.core.event

/** Events of the guide screens. */
class MessageEvent {
    /** The widget guide is to end and hand on to the main screen. */
    class ShowWidgetDialog
}
