/*
 * Drives a hold-to-speak button. A press schedules a 200 ms timer, and if the button is still held
 * when it fires, PressStartRunnable runs on the view's thread: it vibrates, checks the network and
 * microphone permission, logs an event, and opens a SpeakerSessionFragment dialog. The fragment is
 * kept in sessionFragment so that later MOVE, UP and CANCEL events are forwarded to it, and a
 * release cancels a timer that has not fired. When the session produces a message,
 * MessageResultCallback hands it to the chat screen or the group chat screen. If the activity was
 * started with the "action_speak_finish" action, the speaker switch dialog is shown once the
 * layout is ready.
 */
package app.chat;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import androidx.fragment.app.FragmentManager;

import app.audio.SpeakerSource;
import app.base.BaseBindingActivity;
import app.im.message.BaseMessage;
import app.util2.CommonKt;
import app.util2.EventTracker;
import app.util2.NetworkUtils;

import app.common.context.AppContextHolder;
import common.toast.ToastUtil;
import app.common2.AppUtilsKt;
import com.permissionx.guolindev.PermissionMediator;
import com.permissionx.guolindev.request.ExplainScope;
import com.permissionx.guolindev.request.ForwardScope;
import com.permissionx.guolindev.request.PermissionBuilder;

import com.pelrotia.tietie.R;
import com.pelrotia.tietie.camera.speak.SpeakerSessionFragment;
import com.pelrotia.tietie.chat.ChatActivity;
import com.pelrotia.tietie.chat.group.GroupChatActivity;
import com.pelrotia.tietie.speaker.view.SpeakerPlaySwitchDialog;
import com.pelrotia.tietie.view.PermissionDialog;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SpeakButtonTouchListener implements View.OnTouchListener {

    public final BaseBindingActivity activity;
    public SpeakerSessionFragment sessionFragment;
    /**
     * The pending long-press task. It is kept so that a release can cancel it, and it is cleared
     * to null on UP or CANCEL.
     */
    public TimerTask pressTimer;
    /**
     * One dialog instance is reused. It is shown before the microphone permission request and
     * dismissed in onPermissionResult.
     */
    public PermissionDialog permissionDialog = new PermissionDialog();

    public SpeakButtonTouchListener(BaseBindingActivity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        this.activity = activity;
        String startAction = this.activity.getIntent().getStringExtra("action");
        if (!Intrinsics.areEqual(startAction, "action_speak_finish")) {
            return;
        }

        // Posting to the root view delays the dialog until the view hierarchy is attached, rather
        // than showing it while the constructor is still running.
        this.activity.getBinding().getRoot().post(() -> showSpeakerSwitchDialog(this));
    }

    @Override
    @SuppressLint({"ClickableViewAccessibility"})
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // A null event gives a null action, so none of the branches below run and the event is
        // still reported as consumed.
        Integer action = motionEvent == null ? null : Integer.valueOf(motionEvent.getAction());

        if (action != null && action.intValue() == MotionEvent.ACTION_DOWN) {
            ViewParent parent;
            if (view != null && (parent = view.getParent()) != null) {
                // This stops a scrolling parent from taking over the gesture while the button is
                // held. It is undone on UP or CANCEL.
                parent.requestDisallowInterceptTouchEvent(true);
            }
            System.currentTimeMillis();
            // 按住 200ms 后才开始说话
            Timer timer = new Timer();
            // The task runs on the Timer's background thread, so PressTimerTask only posts the
            // real start work back to the view's thread.
            PressTimerTask task = new PressTimerTask(view, this);
            timer.schedule(task, 200L);
            this.pressTimer = task;
        } else if (action != null && action.intValue() == MotionEvent.ACTION_MOVE) {
            SpeakerSessionFragment speakerSessionFragment = this.sessionFragment;
            if (speakerSessionFragment != null) {
                // This is null until the 200 ms delay has passed and the session has opened, so
                // early moves are ignored.
                speakerSessionFragment.handleTouch(motionEvent);
            }
        } else if (action != null && (action.intValue() == MotionEvent.ACTION_UP || action.intValue() == MotionEvent.ACTION_CANCEL)) {
            SpeakerSessionFragment speakerSessionFragment = this.sessionFragment;
            if (speakerSessionFragment != null) {
                // The session gets the UP or CANCEL event before the reference is cleared, so it
                // can finish with it.
                speakerSessionFragment.handleTouch(motionEvent);
            }
            // Clearing the reference means a later gesture cannot reach a finished session.
            this.sessionFragment = null;
            TimerTask timerTask = this.pressTimer;
            if (timerTask != null) {
                // Cancelling prevents the task from running only if the 200 ms have not yet
                // passed, so a quick tap never opens a session.
                timerTask.cancel();
            }
            this.pressTimer = null;
            ViewParent parent;
            if (view != null && (parent = view.getParent()) != null) {
                parent.requestDisallowInterceptTouchEvent(false);
            }
        }
        // Returning true for every action, including ACTION_DOWN, is what makes Android deliver
        // the rest of the gesture to this listener.
        return true;
    }

    /**
     * PermissionX calls this when the user has denied the permission once. It re-asks with the
     * same explanation text, using the confirm and cancel strings as button labels.
     */
    public static final void showRequestReason(String title, SpeakButtonTouchListener listener, ExplainScope scope, List<String> deniedList) {
        Intrinsics.checkNotNullParameter(title, "$title");
        Intrinsics.checkNotNullParameter(listener, "this$0");
        Intrinsics.checkNotNullParameter(scope, "scope");
        Intrinsics.checkNotNullParameter(deniedList, "deniedList");
        String string = listener.activity.getString(R.string.confirm);
        Intrinsics.checkNotNullExpressionValue(string, "activity.getString(R.string.confirm)");
        scope.showRequestReasonDialog(deniedList, title, string, listener.activity.getString(R.string.cancel));
    }

    /**
     * PermissionX calls this when the permission can no longer be requested in a dialog. It offers
     * to go to the system settings, using the same title and button labels.
     */
    public static final void showForwardToSettings(String title, SpeakButtonTouchListener listener, ForwardScope scope, List<String> deniedList) {
        Intrinsics.checkNotNullParameter(title, "$title");
        Intrinsics.checkNotNullParameter(listener, "this$0");
        Intrinsics.checkNotNullParameter(scope, "scope");
        Intrinsics.checkNotNullParameter(deniedList, "deniedList");
        String string = listener.activity.getString(R.string.confirm);
        Intrinsics.checkNotNullExpressionValue(string, "activity.getString(R.string.confirm)");
        scope.showForwardToSettingsDialog(deniedList, title, string, listener.activity.getString(R.string.cancel));
    }

    /**
     * The grant result is not used here. Only the explanation dialog is dismissed, and no session
     * is started, so the user has to press the button again after granting.
     */
    public static final void onPermissionResult(SpeakButtonTouchListener listener, boolean allGranted, List<String> grantedList, List<String> deniedList) {
        Intrinsics.checkNotNullParameter(listener, "this$0");
        Intrinsics.checkNotNullParameter(grantedList, "grantedList");
        Intrinsics.checkNotNullParameter(deniedList, "deniedList");
        CommonKt.dismissDialog(listener.permissionDialog);
    }

    public static final void showSpeakerSwitchDialog(SpeakButtonTouchListener listener) {
        Intrinsics.checkNotNullParameter(listener, "this$0");
        SpeakerPlaySwitchDialog.Companion companion = SpeakerPlaySwitchDialog.Companion;
        FragmentManager supportFragmentManager = listener.activity.getSupportFragmentManager();
        Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "activity.supportFragmentManager");
        // The dialog is opened with the PUBLISH source and the "publish" tag.
        companion.show(supportFragmentManager, listener.activity, SpeakerSource.PUBLISH, "publish");
    }

    public static final class PressTimerTask extends TimerTask {
        public final View view;
        public final SpeakButtonTouchListener listener;

        public PressTimerTask(View view, SpeakButtonTouchListener listener) {
            super();
            this.view = view;
            this.listener = listener;
        }

        @Override
        public void run() {
            // With a null view there is nowhere to post the work, so the press never starts a
            // session.
            if (view != null) {
                view.post(new PressStartRunnable(listener));
            }
        }
    }

    public static final class PressStartRunnable implements Runnable {
        public final SpeakButtonTouchListener listener;

        public PressStartRunnable(SpeakButtonTouchListener listener) {
            this.listener = listener;
        }

        @Override
        public final void run() {
            // A 30 ms vibration confirms the long press. It is skipped if the system service is
            // not a Vibrator.
            Object systemService = AppContextHolder.context.getSystemService("vibrator");
            Vibrator vibrator = systemService instanceof Vibrator ? (Vibrator) systemService : null;
            if (vibrator != null) {
                vibrator.vibrate(30L);
            }
            final SpeakButtonTouchListener owner = this.listener;

            boolean canSpeak = true;
            // The network is checked first. Without a network only a toast is shown, and the
            // microphone permission is not checked.
            if (!NetworkUtils.isNetworkAvailable()) {
                ToastUtil.show("网络异常", 0);
                canSpeak = false;
            } else if (!AppUtilsKt.isPermissionGranted(owner.activity, "android.permission.RECORD_AUDIO")) {
                Map<String, String> logParams = kotlin.collections.MapsKt.mapOf(new Pair<>("source", "no_microphone_permission"));
                Intrinsics.checkNotNullParameter("unpublished_toast_show", "type");
                try {
                    if (!logParams.isEmpty()) {
                        JSONObject jSONObject = new JSONObject();
                        for (Map.Entry<String, String> entry : logParams.entrySet()) {
                            jSONObject.put(entry.getKey(), entry.getValue());
                        }
                    }
                    // Tracking errors are printed and swallowed so that they cannot stop the
                    // permission prompt that follows.
                    EventTracker.instance.track("unpublished_toast_show", logParams, false);
                } catch (Throwable th) {
                    th.printStackTrace();
                }

                try {
                    // The in-app explanation dialog is shown first and stays up until
                    // onPermissionResult dismisses it. Any exception from the prompt or the
                    // request is ignored.
                    owner.permissionDialog.showFromActivity(owner.activity, "您还没有麦克风权限，开启后才能正常发布语音。", "audioPermission");
                    PermissionBuilder builder = new PermissionMediator(owner.activity).permissions("android.permission.RECORD_AUDIO");
                    builder.onExplainRequestReason((scope, deniedList) -> showRequestReason("您还没有麦克风权限，开启后才能正常发布语音。", owner, scope, deniedList));
                    builder.onForwardToSettings((scope, deniedList) -> showForwardToSettings("您还没有麦克风权限，开启后才能正常发布语音。", owner, scope, deniedList));
                    builder.request((allGranted, grantedList, deniedList) -> onPermissionResult(owner, allGranted, grantedList, deniedList));
                } catch (Exception unused) {
                }
                // Whatever the outcome of the request, this press does not go on to speak.
                canSpeak = false;
            }
            if (!canSpeak) {
                return;
            }
            Map<String, String> logParams = new LinkedHashMap<>();
            String chatWith = this.listener.activity.getIntent().getStringExtra("chat_with");
            if (chatWith == null) {
                // A missing "chat_with" extra becomes an empty string, so both the event and the
                // fragment argument get a non-null id.
                chatWith = "";
            }
            logParams.put("friend_id", chatWith);
            Intrinsics.checkNotNullParameter("im_speaking_click", "type");
            try {
                if (!logParams.isEmpty()) {
                    JSONObject jSONObject = new JSONObject();
                    for (Map.Entry<String, String> entry : logParams.entrySet()) {
                        jSONObject.put(entry.getKey(), entry.getValue());
                    }
                }
                EventTracker.instance.track("im_speaking_click", logParams, false);
            } catch (Throwable th) {
                th.printStackTrace();
            }
            SpeakerSessionFragment speakerSessionFragment = new SpeakerSessionFragment();
            SpeakButtonTouchListener target = this.listener;
            // The fragment is stored before it is shown, so the MOVE and UP events that follow
            // reach it through onTouch.
            target.sessionFragment = speakerSessionFragment;
            Bundle bundle = new Bundle();
            bundle.putString("key_userid", chatWith);
            speakerSessionFragment.setArguments(bundle);
            FragmentManager supportFragmentManager = target.activity.getSupportFragmentManager();
            Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "activity.supportFragmentManager");
            CommonKt.showDialog(speakerSessionFragment, supportFragmentManager, "SpeakerSessionFragment");
            // The callback is attached after the dialog is shown. It receives the BaseMessage
            // produced when the session ends.
            speakerSessionFragment.setResultCallback(new MessageResultCallback(target));
        }

        /**
         * 说话结束后把生成的消息交给当前聊天界面
         */
        public static final class MessageResultCallback extends Lambda implements Function1 {
            /**
             * The listener whose activity decides where the finished message goes.
             */
            public final SpeakButtonTouchListener listener;

            public MessageResultCallback(SpeakButtonTouchListener listener) {
                // The 1 is the arity: this lambda takes a single argument.
                super(1);
                this.listener = listener;
            }

            @Override
            public Object invoke(Object obj) {
                BaseMessage baseMessage = (BaseMessage) obj;
                Intrinsics.checkNotNullParameter(baseMessage, "it");
                BaseBindingActivity activity = listener.activity;
                // In a one-to-one chat the message is added locally, and the speaker switch dialog
                // is posted to show after it.
                if (activity instanceof ChatActivity) {
                    ((ChatActivity) activity).addMessage(baseMessage);
                    SpeakButtonTouchListener speakButtonTouchListener = listener;
                    speakButtonTouchListener.activity.getBinding().getRoot().post(() -> showSpeakerSwitchDialog(speakButtonTouchListener));
                }
                BaseBindingActivity currentActivity = listener.activity;
                // In a group chat the message is appended and sent. For any other activity the
                // message is dropped and only Unit is returned.
                if (currentActivity instanceof GroupChatActivity) {
                    ((GroupChatActivity) currentActivity).appendAndSend(baseMessage);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
