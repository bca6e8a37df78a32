package app.feature.core.visible

import app.di.RetrofitUtil
import app.feed2.FeedApi

/** Loads the choices of the who-can-see sheet: the user's friends, those who may see [feedId] chosen. */
class LoadFeedUsersTask(
    private val vm: VisibleViewModel,
    private val feedId: String,
    private val feedType: String,
    private val selectIds: String?
) : suspend () -> Unit {
    override suspend fun invoke() {
        vm.postVisibleData(RetrofitUtil.create(FeedApi::class.java).loadVisibleUsers(feedId, feedType, selectIds).data())
    }
}

/** A failed load leaves the sheet with no choices (its empty view and invite button). */
class LoadFeedUsersErrorHandler(private val vm: VisibleViewModel) : (app.di.ApiException) -> Unit {
    override fun invoke(e: app.di.ApiException) {
        vm.postVisibleData(null)
    }
}

/** The confirm button: with no friends it invites some (the send-code dialog), else it sends the choice. */
class DebouncedClickListener(private val fragment: com.pelrotia.tietie.visible.VisibleFragment) : (android.view.View) -> Unit {
    override fun invoke(view: android.view.View) {
        if (fragment.isListEmpty()) {
            com.pelrotia.tietie.friend.SendCodeDialog.show("visible", fm = fragment.parentFragmentManager, context = fragment.activity)
            return
        }
        val items = fragment.adapter?.getItems()?.filterIsInstance<FriendGridItem>()?.map { it.friendItem }.orEmpty()
        val school = items.any { it.id == FriendItemClickListener.SCHOOL && it.isSelected }
        val all = items.any { it.id == FriendItemClickListener.ALL && it.isSelected }
        val ids = items.filter { it.isSelected && it.id != FriendItemClickListener.SCHOOL && it.id != FriendItemClickListener.ALL }.map { it.id }
        fragment.viewModel?.submit(school, all, ids)
    }
}
