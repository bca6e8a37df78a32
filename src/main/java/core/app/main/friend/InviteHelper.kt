package core.app.main.friend

/** The invite screen's row factory (the screen makes it lazily and has not asked it for rows yet). */
class InviteHelper
