/*
 * View model for joining a group and adding friends to it. addGroupMembers runs the call through
 * the base class's API launcher, and failures reach the UI through the result LiveData. The
 * repositories and the LiveData sit in Kotlin Lazy wrappers, so each object is built on the first
 * getValue and reused after that.
 */
package app.friend.group;

import androidx.lifecycle.MutableLiveData;

import app.base.BaseViewModel;
import app.feed.event.ValueHolder;
import app.friend.FriendRepository;
import app.friend.FriendServiceHolder;


import kotlin.Lazy;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

public final class GroupShowViewModel extends BaseViewModel {
    /**
     * Holds a GroupRepository, built on first access.
     */
    @NotNull
    public final Lazy<GroupRepository> friendHelper = kotlin.LazyKt.lazy((Function0<GroupRepository>) new Function0<GroupRepository>() {
        @NotNull
        @Override
        public GroupRepository invoke() {
            return new GroupRepository();
        }
    });
    /**
     * Holds a FriendRepository, built on first access.
     */
    @NotNull
    public final Lazy<FriendRepository> groupRepo = kotlin.LazyKt.lazy((Function0<FriendRepository>) new Function0<FriendRepository>() {
        @NotNull
        @Override
        public FriendRepository invoke() {
            return new FriendRepository();
        }
    });
    @NotNull
    public final Lazy resultLiveData;

    public GroupShowViewModel() {
        // this lazy value is created but never kept
        kotlin.LazyKt.lazy((Function0<FriendServiceHolder>) new Function0<FriendServiceHolder>() {
            @NotNull
            @Override
            public FriendServiceHolder invoke() {
                return new FriendServiceHolder();
            }
        });
        // Kotlin's default lazy is synchronized, so the first getResult call, whether from an
        // observer or from ResultPoster, creates the LiveData and every later call gets the same
        // instance.
        resultLiveData = kotlin.LazyKt.lazy((Function0<MutableLiveData<ValueHolder<GroupShowResult>>>) new Function0<MutableLiveData<ValueHolder<GroupShowResult>>>() {
            @NotNull
            @Override
            public MutableLiveData<ValueHolder<GroupShowResult>> invoke() {
                return new MutableLiveData<>();
            }
        });
    }

    /**
     * Joins the group and invites the selected members; the outcome is posted to the result.
     */
    public final void addGroupMembers(String groupId, java.util.List<String> friendIds, String source) {
        // The coroutine body is addGroupAndFriends, given this view model and the three arguments.
        // ResultPoster is passed as the ApiException handler, so a failure posts a GroupShowResult
        // with isSuccess false.
        launchApiWithOptions(false, continuation -> AddGroupAndFriendsCoroutineKt.addGroupAndFriends(this, groupId, friendIds, source,
                (kotlin.coroutines.Continuation<? super kotlin.Unit>) continuation), new ResultPoster(this), false);
    }

    @NotNull
    public final MutableLiveData<ValueHolder<GroupShowResult>> getResult() {
        // The cast is needed because resultLiveData is declared as a raw Lazy.
        return (MutableLiveData<ValueHolder<GroupShowResult>>)
                this.resultLiveData.getValue();
    }

}
