package app.main.core.feed

import com.pelrotia.tietie.album.theme.CommonFeedTheme

/** The feeds the feed screen shows, newest first; a new instance tells the observers of a change. */
class FeedListData(val feeds: MutableList<CommonFeedTheme>)
