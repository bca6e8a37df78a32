package client.project.app.model.select

import client.project.app.model.FriendSelectItem

/** A view that shows friends to pick: the friends shown and those picked. */
interface FriendSelectAdapter {
    fun getData(): MutableList<FriendSelectItem>

    fun getSelectData(): MutableList<FriendSelectItem>

    fun setData(dataList: MutableList<FriendSelectItem>)
}
