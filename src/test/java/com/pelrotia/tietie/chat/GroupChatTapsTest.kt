/*
 * Opens GroupChatActivity for group g-71 and feeds it two incoming messages, a text and then a
 * picture from the same member, by posting MessageReceiveEvents on the default EventBus. Once both
 * rows are laid out, the test taps the picture and expects an ImagePreviewActivity intent carrying
 * the picture's URL. It then long-presses the text row's name view and expects a dialog whose
 * first item copies the text to the clipboard.
 */
package com.pelrotia.tietie.chat

import android.content.Intent
import androidx.appcompat.app.AlertDialog
import app.chat.item.ImageReceiveItem
import app.chat.item.TextReceiveItem
import app.im.MessageReceiveEvent
import app.im.message.ImTextMessage
import app.im.message.ImageMessage
import app.util2.ClipboardUtils
import com.pelrotia.tietie.Screens
import com.pelrotia.tietie.chat.group.GroupChatActivity
import com.pelrotia.tietie.common.ImagePreviewActivity
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The group chat's rows: a member's picture opens its preview, a long press on a member's text offers to copy it. */
@RunWith(RobolectricTestRunner::class)
class GroupChatTapsTest {
    @Test
    fun memberPictureOpensItsPreviewAndMemberTextCanBeCopied() {
        val intent = Intent(RuntimeEnvironment.getApplication(), GroupChatActivity::class.java).putExtra("group_id", "g-71")
        val chat = Robolectric.buildActivity(GroupChatActivity::class.java, intent).setup().get()
        // Both events carry the open group's id as sessionId and version 2, the group chat type
        // these tests use.
        EventBus.getDefault().post(MessageReceiveEvent(ImTextMessage().apply { sessionId = "g-71"; senderId = "200071"; version = 2; text = "明天见" }))
        EventBus.getDefault().post(MessageReceiveEvent(ImageMessage().apply { sessionId = "g-71"; senderId = "200071"; version = 2; url = "http://cdn.example/p71.jpg" }))
        // Waits until position 1 has a view holder, meaning both rows are bound.
        Screens.idleUntil { chat.viewBinding.list.findViewHolderForAdapterPosition(1) != null }

        // The picture sits at position 0 and the text at 1 although the text was posted first, so
        // the list puts the later message first.
        val picture = chat.viewBinding.list.findViewHolderForAdapterPosition(0) as ImageReceiveItem.ImageReceiveHolder
        picture.binding.image.performClick()
        val preview = shadowOf(chat).nextStartedActivity
        assertEquals(ImagePreviewActivity::class.java.name, preview.component!!.className)
        assertEquals("http://cdn.example/p71.jpg", preview.getStringExtra("key_img_url"))

        val text = chat.viewBinding.list.findViewHolderForAdapterPosition(1) as TextReceiveItem.TextReceiveViewHolder
        text.binding.nameText.performLongClick()
        // The long press's menu is the latest dialog Robolectric saw; clicking its item at index 0
        // is the copy action.
        val menu = ShadowDialog.getLatestDialog() as AlertDialog
        menu.listView.performItemClick(null, 0, 0)
        assertEquals("明天见", ClipboardUtils.getClipboardManager()!!.primaryClip!!.getItemAt(0).text.toString())
        chat.finish()
    }
}
