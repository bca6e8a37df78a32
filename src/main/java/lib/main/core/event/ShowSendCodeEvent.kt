package lib.main.core.event

/** Asks the friend screen to show the send-code dialog. */
class ShowSendCodeEvent
