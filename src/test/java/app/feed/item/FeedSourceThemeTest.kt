/*
 * Parses one album page with FeedSource.gson and checks two things: each entry's numeric theme
 * picks its Kotlin class, and the nested source lands in the matching model. Here themes 1, 6 and
 * 4 map to CommonFeedTheme, DonutFeedTheme and PhotoThemeSource. The page's nextPageParams string
 * is kept as given.
 */
package app.feed.item

import com.pelrotia.tietie.album.PhotoDataV2
import com.pelrotia.tietie.album.PhotoModel
import com.pelrotia.tietie.album.theme.CommonFeedTheme
import com.pelrotia.tietie.album.theme.source.DonutFeedSource
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** An album page from the server becomes feed items of the class its "theme" number names. */
class FeedSourceThemeTest {
    @Test
    fun albumPageItemsAreParsedIntoTheirThemeClasses() {
        val page = """{"nextPageParams":"20","remain":1,"list":[
            {"theme":1,"source":{"id":"f1","img":"http://h/a.jpg","type":1,"createAt":100}},
            {"theme":6,"source":{"id":"f2","videoUrl":"http://h/b.mp4","mediaType":2}},
            {"theme":4,"source":{"id":"f3","audio":"http://h/c.aac","type":3}}]}"""
        val data = FeedSource.gson.fromJson(page, PhotoDataV2::class.java)
        // Destructuring needs the list to hold at least three items, and takes them in the JSON's
        // order.
        val (photo, donut, audio) = data.list!!
        assertTrue(photo is CommonFeedTheme)
        assertEquals("http://h/a.jpg", (photo.source as PhotoModel).img)
        // The JSON number 100 reads back as the Long 100L on the common source model.
        assertEquals(100L, photo.source!!.createAt)
        assertTrue(donut is DonutFeedTheme)
        assertEquals("http://h/b.mp4", (donut.source as DonutFeedSource).videoUrl)
        assertTrue(audio is PhotoThemeSource)
        assertEquals("http://h/c.aac", (audio.source as PhotoModel).audio)
        assertEquals("20", data.nextPageParams)
    }
}
