/*
 * Holds the views of a large BottomDragLayout screen that combines an EditText, a ConstraintLayout
 * Group, seven ImageViews, a RecyclerView, four LinearLayouts, a SimpleInputPanel and five
 * TextViews among its layouts. The constructor takes twenty-eight arguments by position and
 * assigns each to the public final field of the same name; nothing is looked up or checked here.
 * getRoot hands out only the BottomDragLayout root, so every other view is reached through its
 * field.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrotia.tietie.base.BottomDragLayout;
import com.pelrotia.tietie.view.RoundCornerFrameLayout;

import androidx.viewbinding.ViewBinding;
import momo.talvetra.com.inputpanel.impl.SimpleInputPanel;

public final class InputPanelBinding implements ViewBinding {
    @NonNull
    public final BottomDragLayout rootLayout;
    @NonNull
    public final ConstraintLayout toolbarLayout;
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final ConstraintLayout bottomLayout;
    /**
     * The field holds the EditText view itself, not a copy of its text, so reads and edits through
     * it act on what is shown.
     */
    @NonNull
    public final EditText inputField;
    @NonNull
    public final RoundCornerFrameLayout roundFrame;
    @NonNull
    public final LinearLayout linearLayout;
    @NonNull
    public final ConstraintLayout headerLayout;
    /**
     * A ConstraintLayout Group draws nothing itself. Setting its visibility applies to every view
     * it references, so the group can override a visibility change made on one of its members
     * directly.
     */
    @NonNull
    public final Group groupView;
    @NonNull
    public final ImageView firstIcon;
    @NonNull
    public final ImageView secondIcon;
    @NonNull
    public final ImageView thirdIcon;
    @NonNull
    public final ImageView fourthIcon;
    @NonNull
    public final ImageView fifthIcon;
    @NonNull
    public final ImageView sixthIcon;
    /**
     * A RecyclerView shows nothing until a caller gives it a LayoutManager and an adapter.
     */
    @NonNull
    public final RecyclerView listView;
    @NonNull
    public final LinearLayout firstRow;
    @NonNull
    public final LinearLayout secondRow;
    @NonNull
    public final LinearLayout thirdRow;
    /**
     * Stored as given; this class calls nothing on it.
     */
    @NonNull
    public final SimpleInputPanel inputPanel;
    @NonNull
    public final FrameLayout frameContainer;
    @NonNull
    public final TextView firstText;
    @NonNull
    public final TextView secondText;
    @NonNull
    public final TextView thirdText;
    @NonNull
    public final TextView fourthText;
    @NonNull
    public final TextView fifthText;
    @NonNull
    public final View dividerView;
    @NonNull
    public final ImageView closeIcon;

    /**
     * The ImageView, LinearLayout, ConstraintLayout and TextView parameters come in runs of the
     * same type, so a shifted argument compiles yet wires the wrong view. Match the order field by
     * field.
     */
    public InputPanelBinding(@NonNull BottomDragLayout rootLayout, @NonNull ConstraintLayout toolbarLayout, @NonNull ConstraintLayout contentLayout, @NonNull ConstraintLayout bottomLayout, @NonNull EditText inputField, @NonNull RoundCornerFrameLayout roundFrame, @NonNull LinearLayout linearLayout, @NonNull ConstraintLayout headerLayout, @NonNull Group groupView, @NonNull ImageView firstIcon, @NonNull ImageView secondIcon, @NonNull ImageView thirdIcon, @NonNull ImageView fourthIcon, @NonNull ImageView fifthIcon, @NonNull ImageView sixthIcon, @NonNull RecyclerView listView, @NonNull LinearLayout firstRow, @NonNull LinearLayout secondRow, @NonNull LinearLayout thirdRow, @NonNull SimpleInputPanel inputPanel, @NonNull FrameLayout frameContainer, @NonNull TextView firstText, @NonNull TextView secondText, @NonNull TextView thirdText, @NonNull TextView fourthText, @NonNull TextView fifthText, @NonNull View dividerView, @NonNull ImageView closeIcon) {
        this.rootLayout = rootLayout;
        this.toolbarLayout = toolbarLayout;
        this.contentLayout = contentLayout;
        this.bottomLayout = bottomLayout;
        this.inputField = inputField;
        this.roundFrame = roundFrame;
        this.linearLayout = linearLayout;
        this.headerLayout = headerLayout;
        this.groupView = groupView;
        this.firstIcon = firstIcon;
        this.secondIcon = secondIcon;
        this.thirdIcon = thirdIcon;
        this.fourthIcon = fourthIcon;
        this.fifthIcon = fifthIcon;
        this.sixthIcon = sixthIcon;
        this.listView = listView;
        this.firstRow = firstRow;
        this.secondRow = secondRow;
        this.thirdRow = thirdRow;
        this.inputPanel = inputPanel;
        this.frameContainer = frameContainer;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
        this.fifthText = fifthText;
        this.dividerView = dividerView;
        this.closeIcon = closeIcon;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}
