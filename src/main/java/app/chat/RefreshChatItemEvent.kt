package app.chat

import app.chat.item.BaseMessageItem

/**
 * Asks the chat screen to redraw one item (e.g. when its voice message starts or stops playing).
 */
class RefreshChatItemEvent(val item: BaseMessageItem<*>)
