package com.pelrotia.tietie.camera

import android.view.View
import app.camera.prop.PropItem
import app.di.RetrofitUtil
import app.login.UserKt
import app.ui.binding.PropRecordBinding
import app.ui.binding.PropRoundBinding
import com.pelrotia.stub.server.ApiServer
import com.pelrotia.tietie.Screens
import com.pelrotia.tietie.camera.prop.PropFragment
import com.pelrotia.tietie.camera.prop.GridPropFragment
import com.pelrotia.tietie.camera.prop.MagicGridFragment
import com.pelrotia.tietie.camera.prop.NormalPropGridFragment
import app.ui.binding.RecordRecyclerBinding
import app.list.SettingAdapter
import app.camera.prop.PropItemModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The camera screen's prop button opens the prop panel on the server's props; a prop picked in a strip is applied. */
@RunWith(RobolectricTestRunner::class)
class PropPanelTest {
    private lateinit var server: ApiServer

    @Before
    fun start() {
        server = ApiServer.start()
        RetrofitUtil.updateClient()
        Screens.resetProps()
    }

    @After
    fun end() {
        UserKt.setSessionId("")
        Screens.resetProps()
        app.util2.lastClickTime = 0L
    }

    private fun signIn(phone: String) = com.pelrotia.tietie.Screens.signIn(server, phone)

    private fun names(items: List<*>) = items.map { (it as PropItem).model.name }

    @Test
    fun propButtonOpensThePanelOnTheServersPropsAndAPickedPropIsApplied() {
        signIn("13900000301")
        val camera = Screens.openPropPanel()
        val panel = camera.propFragment
        val magic = panel.magicFragment!!.viewBinding as PropRoundBinding
        Screens.idleUntil { magic.propRecycler.mAdapter.items.isNotEmpty() }
        assertEquals(View.VISIBLE, camera.viewBinding.frame2.visibility)
        // the magic tab opens by default, on the server's magic prop (locked: this user has no friends)
        assertEquals(View.VISIBLE, panel.viewBinding.rightFrame.visibility)
        assertEquals(listOf("变身魔法"), names(magic.propRecycler.mAdapter.items))
        assertEquals(true, (magic.propRecycler.mAdapter.items[0] as PropItem).model.isMagicLock())

        // the general tab: its strip settles on the server's prop, which is picked, downloaded and applied
        app.util2.lastClickTime = 0L
        camera.setCaptureMode(0)
        Screens.idleUntil { camera.fragmentViewModel.cameraSize.value == 0 }
        panel.generalTab!!.performClick()
        val general = panel.generalFragment!!.viewBinding as PropRecordBinding
        Screens.idleUntil { panel.viewBinding.leftFrame.visibility == View.VISIBLE }
        assertEquals(listOf("贴贴框"), names(general.propRecycler.mAdapter.items))
        // (the magic strip applied its own prop when it opened; the general one replaces it)
        Screens.idleUntil(30_000) { camera.lastProp?.id == "101" }
        assertEquals("101", camera.lastProp!!.id)
        assertEquals("贴贴框", general.titleText.text.toString())
        assertNotNull(app.camera.action.MaskUtil.getMaskFile(camera.lastProp!!.zipUrl!!))
    }

    @Test
    fun moreButtonOpensTheGridOnTheServersMagicPropsAndItsTabOnTheGeneralOnes() {
        signIn("13900000302")
        val camera = Screens.openPropPanel()
        val panel = camera.propFragment
        val magic = panel.magicFragment!!.viewBinding as PropRoundBinding
        Screens.idleUntil { magic.propRecycler.mAdapter.items.isNotEmpty() }
        camera.setCaptureMode(0)
        Screens.idleUntil { camera.fragmentViewModel.cameraSize.value == 0 }
        // the strip's "more" icon opens the grid on the magic page (in photo mode; it closes in the others)
        app.util2.lastClickTime = 0L
        magic.secondIcon.performClick()
        val page = { panel.childFragmentManager.fragments.filterIsInstance<GridPropFragment>().firstOrNull()
            ?.childFragmentManager?.fragments?.filterIsInstance<MagicGridFragment>()?.firstOrNull { it.view != null } }
        Screens.idleUntil { page() != null }
        assertEquals(listOf("变身魔法"), page()!!.adapter.items.map { (it as PropItemModel).propData.name })

        // its props tab turns to the general props
        val grid = panel.childFragmentManager.fragments.filterIsInstance<GridPropFragment>().first()
        app.util2.lastClickTime = 0L
        grid.viewBinding.countText.performClick()
        val general = { grid.childFragmentManager.fragments.filterIsInstance<NormalPropGridFragment>().firstOrNull { it.view != null } }
        // (the pager scrolls to the page on the test clock)
        Screens.idleUntil { shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)); general() != null }
        val props = (general()!!.viewBinding as RecordRecyclerBinding).recyclerView.adapter as SettingAdapter
        Screens.idleUntil { props.items.isNotEmpty() }
        assertEquals(listOf("贴贴框"), props.items.map { (it as PropItemModel).propData.name })
        assertEquals(1, grid.viewBinding.momentPager.currentItem)
    }
}
