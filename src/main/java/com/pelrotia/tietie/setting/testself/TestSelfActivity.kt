/*
 * Builds a debug information screen: init fills a vertical list with three TestInfoItem rows and
 * then wires the back button to finish the activity. The first row shows the user id and the AR
 * support flag. The second row shows the storage migration status. The third row carries a
 * TestSelfLuaPageOpener built on this activity.
 */
package com.pelrotia.tietie.setting.testself

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.storage.kv.DataStoreStorageKt
import app.list.ChatAdapter2
import app.AppPrefs
import app.StorageFlags
import app.login.UserKt
import app.base.BaseBindingActivity
import com.pelrotia.tietie.camera.SingleCameraFragment
import com.pelrotia.tietie.databinding.ActivityTestSelfBinding
import app.setting.test.TestInfoItem
import app.setting.test.TestSelfLuaPageOpener

class TestSelfActivity : BaseBindingActivity() {
    /**
     * Kept as a field so that init can attach it to the RecyclerView before the rows are built and
     * hand it the finished list at the end.
     */
    private val adapter: ChatAdapter2 = ChatAdapter2()


    override fun init() {

        getBinding<ActivityTestSelfBinding>().rvSettingList.adapter = adapter
        getBinding<ActivityTestSelfBinding>().rvSettingList.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        val list = mutableListOf<TestInfoItem>()

        val sb = StringBuilder()
        // The first row joins the user id and SingleCameraFragment.supportAr on two lines, with a
        // trailing space.
        sb.append("用户id：")
                .append(UserKt.getUserId())
                .append("\nsupportAr:")
                .append(SingleCameraFragment.supportAr)
                .append(' ')

        list.add(TestInfoItem(sb.toString(), null))

        // Each of the last two values is true when either AppPrefs or DataStoreStorageKt holds
        // true for the key. When neither store has the key, the value is false.
        list.add(TestInfoItem("datastore日志=》\n" +
                "是否存储：${StorageFlags.stored}\n" +
                "是否取用：${StorageFlags.taken}\n" +
                "是否迁移完成：${AppPrefs.getBoolean("merge_datastore_finish", false) || DataStoreStorageKt.getBoolean("merge_datastore_finish", false)}\n" +
                "启动次数是否满足：${AppPrefs.getBoolean("key_datastore_launch_times_allow", false) || DataStoreStorageKt.getBoolean("key_datastore_launch_times_allow", false)}"
        , null))

        // Only this row passes a non-null second argument; the two text rows pass null.
        val c = TestSelfLuaPageOpener(this)

        list.add(TestInfoItem("Lua页面 跳转>", c))


        // This is called once, after every row has been added, so the adapter receives the
        // complete three-item list.
        adapter.setItems(list)

        getBinding<ActivityTestSelfBinding>().ivBack.setOnClickListener { v -> onBackClick(v) }
    }

    override fun createBinding(): ActivityTestSelfBinding {
        return ActivityTestSelfBinding.inflate(layoutInflater, null, false)
    }

    private fun onBackClick(view: View?) {
        finish()
    }
}
