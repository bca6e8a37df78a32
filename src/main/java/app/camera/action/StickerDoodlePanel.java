/*
 * Runs the text-sticker and doodle editing layer over a view. The constructor looks up each child
 * view it keeps by id, wires click handlers and records a color-to-name map. After that, the host
 * switches modes through showEditor, resetToEditMode and clearEdits, each of which does nothing
 * unless the canEdit callback returns true. Doodle mode hides the doodle and text buttons and
 * enables drawing; edit mode reverses that and lets the sticker container take touch only when the
 * sticker model has text. When a view model is present, mask visibility and throttled refresh
 * requests are mirrored into its LiveData.
 */
package app.camera.action;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import kotlin.Unit;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;

import app.album.home.LocalPhotoModel;
import app.sticker.text.StickerTextModel;
import doodle.model.BrushConfig;
import doodle.brush.StrokePath;
import doodle.brush.StrokeRenderer;
import app.storage.kv.DataStoreStorageKt;
import app.storage.kv.KvFacade;
import app.util2.CommonKt;
import app.util2.EventTracker;

import com.mm.mediasdk.utils.UIUtils;
import com.pelrotia.tietie.R;
import com.pelrotia.tietie.camera.view.StickerFrameLayout;
import com.pelrotia.tietie.doodle.paint.DrawableView;
import com.pelrotia.tietie.view.DoodleColorView;
import com.pelrotia.tietie.view.RoundCornerLinearLayout;
import com.pelrotia.tietie.view.sticker.StickerContainerView;
import com.pelrotia.tietie.view.sticker.StickerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class StickerDoodlePanel {
    public final View rootView;
    /**
     * May be null; every method here that reads it checks for null before posting to or reading
     * its LiveData.
     */
    public final CameraViewModel cameraViewModel;
    /**
     * Gate consulted by resetToEditMode, clearEdits and showEditor; if it is null or returns
     * false, those calls do nothing.
     */
    public Function0<Boolean> canEdit;

    /**
     * Maps each swatch's doodle color int to a name, filled in constructor order; if two swatches
     * report the same color, the later name replaces the earlier one under the same key.
     */
    public final Map<Integer, String> colorNames = new LinkedHashMap<>();

    /**
     * Photo whose folder name and modification time feed getAlbumMarkText and getFormattedDate;
     * resetAlbumMark sets it back to null.
     */
    public LocalPhotoModel photoModel;

    /**
     * Read by setDoodleEnabled to decide whether the sticker container accepts touch once drawing
     * is turned off.
     */
    public StickerTextModel stickerModel;

    /**
     * Created on the first doodle-button click and kept after that, so later entries into doodle
     * mode reuse it; selectColor writes the chosen swatch color into it.
     */
    public BrushConfig brushConfig;

    /**
     * Wall-clock milliseconds of the last refresh post, compared by postThrottledRefresh; it
     * starts at 0, so the first call always posts.
     */
    public long lastRefreshTime;

    public final View parentView;

    public final FrameLayout stickerRoot;

    public final View editTextClick;

    /**
     * Its visibility is changed through setMaskVisible, which also posts the same flag to the view
     * model's beautyState.
     */
    public final View stickerMask;

    public final StickerFrameLayout stickerFrame;

    public final DrawableView doodleView;

    public final View editShadow;

    public final StickerContainerView stickerContainer;

    public final RoundCornerLinearLayout albumMark;

    public final TextView albumMarkTitle;

    public final TextView albumMarkTime;

    public final View editConfirm;

    public final View stickerPanel;

    public final View doodleButton;

    public final View textButton;

    /**
     * Shown by setDoodleEnabled(true), and also toggled by DoodleCallbacks as each stroke starts
     * and finishes.
     */
    public final View doodleLayout;

    public final View undoButton;

    public final View doodleConfirm;

    /**
     * Hint shown the first time a text sticker is added, then hidden 3 seconds later.
     */
    public final LinearLayout textTips;

    public final DoodleColorView whiteColor;

    public final DoodleColorView blackColor;

    public final DoodleColorView redColor;

    public final DoodleColorView yellowColor;

    public final DoodleColorView blueColor;

    /**
     * The inflated layout must contain every id looked up below; a missing one fails its not-null
     * check with the lookup expression in the message. The cameraViewModel and canEdit arguments
     * are not checked and may be null.
     */
    public StickerDoodlePanel(View view, Fragment fragment, CameraViewModel cameraViewModel, Function0<Boolean> canEdit) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        this.rootView = view;
        this.cameraViewModel = cameraViewModel;
        this.canEdit = canEdit;
        View parentView = view.findViewById(R.id.parent_view);
        Intrinsics.checkNotNullExpressionValue(parentView, "view.findViewById(R.id.parent_view)");
        this.parentView = parentView;
        View stickerRoot = view.findViewById(R.id.flayout_sticker_root);
        Intrinsics.checkNotNullExpressionValue(stickerRoot, "view.findViewById(R.id.flayout_sticker_root)");
        this.stickerRoot = (FrameLayout) stickerRoot;
        View editTextClick = view.findViewById(R.id.vEditTextClick);
        Intrinsics.checkNotNullExpressionValue(editTextClick, "view.findViewById(R.id.vEditTextClick)");
        this.editTextClick = editTextClick;
        View stickerMask = view.findViewById(R.id.sticker_mask);
        Intrinsics.checkNotNullExpressionValue(stickerMask, "view.findViewById(R.id.sticker_mask)");
        this.stickerMask = stickerMask;
        View stickerFrame = view.findViewById(R.id.sticker_view);
        Intrinsics.checkNotNullExpressionValue(stickerFrame, "view.findViewById(R.id.sticker_view)");
        this.stickerFrame = (StickerFrameLayout) stickerFrame;
        View doodleView = view.findViewById(R.id.drawview_doodle);
        Intrinsics.checkNotNullExpressionValue(doodleView, "view.findViewById(R.id.drawview_doodle)");
        this.doodleView = (DrawableView) doodleView;
        View editShadow = view.findViewById(R.id.editShadow);
        Intrinsics.checkNotNullExpressionValue(editShadow, "view.findViewById(R.id.editShadow)");
        this.editShadow = editShadow;
        View stickerContainer = view.findViewById(R.id.scView);
        Intrinsics.checkNotNullExpressionValue(stickerContainer, "view.findViewById(R.id.scView)");
        this.stickerContainer = (StickerContainerView) stickerContainer;
        View albumMark = view.findViewById(R.id.llAlbumMark);
        Intrinsics.checkNotNullExpressionValue(albumMark, "view.findViewById(R.id.llAlbumMark)");
        this.albumMark = (RoundCornerLinearLayout) albumMark;
        View albumMarkTitle = view.findViewById(R.id.tvAlbumMarkTitle);
        Intrinsics.checkNotNullExpressionValue(albumMarkTitle, "view.findViewById(R.id.tvAlbumMarkTitle)");
        this.albumMarkTitle = (TextView) albumMarkTitle;
        View albumMarkTime = view.findViewById(R.id.tvAlbumMarkTime);
        Intrinsics.checkNotNullExpressionValue(albumMarkTime, "view.findViewById(R.id.tvAlbumMarkTime)");
        this.albumMarkTime = (TextView) albumMarkTime;
        View editConfirm = view.findViewById(R.id.edit_confirm);
        Intrinsics.checkNotNullExpressionValue(editConfirm, "view.findViewById(R.id.edit_confirm)");
        this.editConfirm = editConfirm;
        View stickerPanel = view.findViewById(R.id.flayout_sticker_panel);
        Intrinsics.checkNotNullExpressionValue(stickerPanel, "view.findViewById(R.id.flayout_sticker_panel)");
        this.stickerPanel = stickerPanel;
        View doodleButton = view.findViewById(R.id.btn_sticker_doodle);
        Intrinsics.checkNotNullExpressionValue(doodleButton, "view.findViewById(R.id.btn_sticker_doodle)");
        this.doodleButton = doodleButton;
        View textButton = view.findViewById(R.id.btn_sticker_txt);
        Intrinsics.checkNotNullExpressionValue(textButton, "view.findViewById(R.id.btn_sticker_txt)");
        this.textButton = textButton;
        View doodleLayout = view.findViewById(R.id.llayout_doodle);
        Intrinsics.checkNotNullExpressionValue(doodleLayout, "view.findViewById(R.id.llayout_doodle)");
        this.doodleLayout = doodleLayout;
        View undoButton = view.findViewById(R.id.btn_doodle_undo);
        Intrinsics.checkNotNullExpressionValue(undoButton, "view.findViewById(R.id.btn_doodle_undo)");
        this.undoButton = undoButton;
        View doodleConfirm = view.findViewById(R.id.btn_doodle_confirm);
        Intrinsics.checkNotNullExpressionValue(doodleConfirm, "view.findViewById(R.id.btn_doodle_confirm)");
        this.doodleConfirm = doodleConfirm;
        View textTips = view.findViewById(R.id.llStickerTextTips);
        Intrinsics.checkNotNullExpressionValue(textTips, "view.findViewById(R.id.llStickerTextTips)");
        this.textTips = (LinearLayout) textTips;
        View whiteColor = view.findViewById(R.id.doodle_white);
        Intrinsics.checkNotNullExpressionValue(whiteColor, "view.findViewById(R.id.doodle_white)");
        this.whiteColor = (DoodleColorView) whiteColor;
        View blackColor = view.findViewById(R.id.doodle_black);
        Intrinsics.checkNotNullExpressionValue(blackColor, "view.findViewById(R.id.doodle_black)");
        this.blackColor = (DoodleColorView) blackColor;
        View redColor = view.findViewById(R.id.doodle_red);
        Intrinsics.checkNotNullExpressionValue(redColor, "view.findViewById(R.id.doodle_red)");
        this.redColor = (DoodleColorView) redColor;
        View yellowColor = view.findViewById(R.id.doodle_yellow);
        Intrinsics.checkNotNullExpressionValue(yellowColor, "view.findViewById(R.id.doodle_yellow)");
        this.yellowColor = (DoodleColorView) yellowColor;
        View blueColor = view.findViewById(R.id.doodle_blue);
        Intrinsics.checkNotNullExpressionValue(blueColor, "view.findViewById(R.id.doodle_blue)");
        this.blueColor = (DoodleColorView) blueColor;
        // Drawing start and finish events drive the doodle toolbar and mask through
        // DoodleCallbacks.
        this.doodleView.setOnDrawListener(new DoodleCallbacks(this));
        // Setting any click listener makes the mask clickable, so touches on it are consumed
        // instead of reaching views underneath.
        this.stickerMask.setOnClickListener(NoOpClickListener.INSTANCE);
        this.editConfirm.setOnClickListener(v -> onEditConfirmClick(this, v));
        this.doodleConfirm.setOnClickListener(v -> onDoodleConfirmClick(this, v));
        this.doodleButton.setOnClickListener(v -> onDoodleButtonClick(this, v));
        // The text button and the edit-text area both open text input through onTextClick, with
        // their clicks throttled by setOnThrottledClick.
        CommonKt.setOnThrottledClick(this.textButton, 0L, v -> onTextClick(), 1);
        CommonKt.setOnThrottledClick(this.editTextClick, 0L, v -> onTextClick(), 1);
        this.undoButton.setOnClickListener(v -> onUndoClick(this, v));
        // Each swatch click goes through selectColor, which moves the highlight and writes that
        // swatch's color into brushConfig.
        this.whiteColor.setOnClickListener(v -> onWhiteColorClick(this, v));
        this.blackColor.setOnClickListener(v -> onBlackColorClick(this, v));
        this.redColor.setOnClickListener(v -> onRedColorClick(this, v));
        this.yellowColor.setOnClickListener(v -> onYellowColorClick(this, v));
        this.blueColor.setOnClickListener(v -> onBlueColorClick(this, v));
        // Keys are whatever colors the swatch views report at construction time.
        this.colorNames.put(Integer.valueOf(this.whiteColor.getDoodleColor()), "white");
        this.colorNames.put(Integer.valueOf(this.blackColor.getDoodleColor()), "black");
        this.colorNames.put(Integer.valueOf(this.redColor.getDoodleColor()), "red");
        this.colorNames.put(Integer.valueOf(this.yellowColor.getDoodleColor()), "yellow");
        this.colorNames.put(Integer.valueOf(this.blueColor.getDoodleColor()), "blue");
    }

    // Posts a refresh at most once per second.
    public static final void postThrottledRefresh(StickerDoodlePanel stickerDoodlePanel) {
        MutableLiveData<Boolean> liveData;
        long currentTimeMillis = System.currentTimeMillis();
        // Example: calls at 5000 ms and 5800 ms; the first posts, because 5000 − 0 is over 1000,
        // and stores 5000. The second sees 800 and is dropped. A gap of exactly 1000 ms is also
        // dropped, because the test is strict.
        if (currentTimeMillis - stickerDoodlePanel.lastRefreshTime > 1000) {
            // The timestamp is stored before the view-model null check, so the throttle window
            // restarts even when nothing can be posted.
            stickerDoodlePanel.lastRefreshTime = currentTimeMillis;
            CameraViewModel cameraViewModel = stickerDoodlePanel.cameraViewModel;
            if (cameraViewModel != null && (liveData = cameraViewModel.flagState) != null) {
                // postValue may be called from any thread; LiveData delivers the value later on
                // the main thread.
                liveData.postValue(Boolean.TRUE);
            }
        }
    }

    public static final void onBlueColorClick(StickerDoodlePanel stickerDoodlePanel, View view) {
        Intrinsics.checkNotNullParameter(stickerDoodlePanel, "this$0");
        stickerDoodlePanel.selectColor(view);
    }

    /**
     * Confirming a text edit returns to edit mode, subject to the canEdit gate inside
     * resetToEditMode.
     */
    public static final void onEditConfirmClick(StickerDoodlePanel stickerDoodlePanel, View view) {
        Intrinsics.checkNotNullParameter(stickerDoodlePanel, "this$0");
        stickerDoodlePanel.resetToEditMode();
    }

    /**
     * Unlike the text confirm, leaving doodle mode also restores the album mark hidden on entry.
     * It does so even when canEdit blocks resetToEditMode.
     */
    public static final void onDoodleConfirmClick(StickerDoodlePanel stickerDoodlePanel, View view) {
        Intrinsics.checkNotNullParameter(stickerDoodlePanel, "this$0");
        stickerDoodlePanel.resetToEditMode();
        stickerDoodlePanel.albumMark.setVisibility(View.VISIBLE);
    }

    /**
     * Enters doodle mode: logs an event, builds the brush once, selects red, hides the mode
     * buttons, enables drawing and hides the album mark.
     */
    public static final void onDoodleButtonClick(StickerDoodlePanel stickerDoodlePanel, View view) {
        Intrinsics.checkNotNullParameter(stickerDoodlePanel, "this$0");
        EventTracker.trackDefault(EventTracker.instance, "enter_graffiti_art", null, false, 6);
        // The brush is built only on first entry; later entries keep its settings, though
        // selectColor below still resets its color to red.
        if (stickerDoodlePanel.brushConfig == null) {
            BrushConfig brushConfig = new BrushConfig();
            brushConfig.scale = 1.0f;
            brushConfig.ratio = 1.0f;
            brushConfig.color = stickerDoodlePanel.redColor.getDoodleColor();
            // alpha and mode take the doodle view's current width and height, which read 0 if the
            // view has not been laid out yet.
            brushConfig.alpha = stickerDoodlePanel.doodleView.getWidth();
            brushConfig.mode = stickerDoodlePanel.doodleView.getHeight();
            brushConfig.brushType = StrokeRenderer.BrushType.PEN;
            brushConfig.width = UIUtils.getPixels(7.0f);
            stickerDoodlePanel.brushConfig = brushConfig;
            stickerDoodlePanel.doodleView.setConfig(brushConfig);
            stickerDoodlePanel.doodleView.setPenType(StrokeRenderer.BrushType.PEN);
        }
        // Red is highlighted and set as the brush color on every entry, even when brushConfig
        // already existed.
        stickerDoodlePanel.selectColor(stickerDoodlePanel.redColor);
        stickerDoodlePanel.setButtonsVisible(false);
        stickerDoodlePanel.setDoodleEnabled(true);
        // INVISIBLE keeps the mark's space in the layout while it is hidden.
        stickerDoodlePanel.albumMark.setVisibility(View.INVISIBLE);
    }

    /**
     * Removes the most recent stroke and lowers eraseCount if that stroke was an eraser. With no
     * strokes, only the redraw at the end happens.
     */
    public static final void onUndoClick(StickerDoodlePanel stickerDoodlePanel, View view) {
        Intrinsics.checkNotNullParameter(stickerDoodlePanel, "this$0");
        DrawableView drawableView = stickerDoodlePanel.doodleView;
        if (drawableView.strokes.size() > 0) {
            ArrayList<StrokePath> strokes = drawableView.strokes;
            if (strokes.remove(strokes.size() - 1).type == StrokeRenderer.BrushType.ERASER) {
                drawableView.eraseCount--;
            }
            // Keeps eraseCount from going negative when it is already 0 as an eraser stroke is
            // undone: 0 → −1 → 0.
            if (drawableView.eraseCount < 0) {
                drawableView.eraseCount = 0;
            }
        }
        // Redraws even when there was nothing to undo.
        drawableView.invalidate();
    }

    public static final void onWhiteColorClick(StickerDoodlePanel stickerDoodlePanel, View view) {
        Intrinsics.checkNotNullParameter(stickerDoodlePanel, "this$0");
        stickerDoodlePanel.selectColor(view);
    }

    public static final void onBlackColorClick(StickerDoodlePanel stickerDoodlePanel, View view) {
        Intrinsics.checkNotNullParameter(stickerDoodlePanel, "this$0");
        stickerDoodlePanel.selectColor(view);
    }

    public static final void onRedColorClick(StickerDoodlePanel stickerDoodlePanel, View view) {
        Intrinsics.checkNotNullParameter(stickerDoodlePanel, "this$0");
        stickerDoodlePanel.selectColor(view);
    }

    public static final void onYellowColorClick(StickerDoodlePanel stickerDoodlePanel, View view) {
        Intrinsics.checkNotNullParameter(stickerDoodlePanel, "this$0");
        stickerDoodlePanel.selectColor(view);
    }

    /**
     * Sets the container bounds to its own current size from the origin; for example, 1080×1920
     * gives Rect(0, 0, 1080, 1920), and before layout the rect is empty.
     */
    public static final void updateStickerBounds(StickerDoodlePanel stickerDoodlePanel) {
        Intrinsics.checkNotNullParameter(stickerDoodlePanel, "this$0");
        int width = stickerDoodlePanel.stickerContainer.getWidth();
        int height = stickerDoodlePanel.stickerContainer.getHeight();
        stickerDoodlePanel.stickerContainer.containerBounds = new Rect(0, 0, width, height);
    }

    /**
     * Syncs the sticker container with a text model. Touch is allowed only for non-empty text. A
     * null bitmap removes the sticker currently being edited, if there is one. A bitmap with no
     * sticker under edit adds a new centered sticker. When a sticker is already being edited and
     * the bitmap is non-null, only the touch flag changes.
     */
    public static final void applyStickerModel(StickerDoodlePanel stickerDoodlePanel, StickerTextModel stickerTextModel) {
        Intrinsics.checkNotNullParameter(stickerDoodlePanel, "this$0");
        Intrinsics.checkNotNullParameter(stickerTextModel, "$stickerModel");
        // text is dereferenced without a null check, so callers must pass a model whose text is
        // set.
        stickerDoodlePanel.stickerContainer.setAllowTouch(stickerTextModel.text.length() > 0);
        Bitmap bitmap = stickerTextModel.bitmap;
        if (bitmap == null) {
            StickerContainerView stickerContainerView = stickerDoodlePanel.stickerContainer;
            StickerView stickerView = stickerContainerView.currentEdit;
            if (stickerView != null) {
                stickerContainerView.removeSticker(stickerView);
            }
        } else if (stickerDoodlePanel.stickerContainer.currentEdit == null) {
            StickerContainerView stickerContainerView2 = stickerDoodlePanel.stickerContainer;
            int width = stickerContainerView2.getWidth() / 2;
            Bitmap bitmap2 = stickerTextModel.bitmap;
            // Centers the bitmap horizontally. For example, a 1000-wide container and a 300-wide
            // bitmap give x = 500 − 150 = 350; integer division rounds each half down. y is
            // derived the same way from the heights.
            int x = width - (CommonKt.unboxIntOrDefault(bitmap2 == null ? null : Integer.valueOf(bitmap2.getWidth()), 0, 1) / 2);
            int height = stickerDoodlePanel.stickerContainer.getHeight() / 2;
            Bitmap bitmap3 = stickerTextModel.bitmap;
            int y = height - (CommonKt.unboxIntOrDefault(bitmap3 == null ? null : Integer.valueOf(bitmap3.getHeight()), 0, 1) / 2);
            if (stickerContainerView2 != null) {
                StickerView stickerView2 = new StickerView(stickerContainerView2.getContext());
                stickerView2.setBitmap(bitmap, x, y);
                stickerView2.setType(1);
                stickerView2.text = "";
                stickerView2.index = 0;
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                int childCount = stickerContainerView2.getChildCount();
                // Added as the top-most child at match-parent size, then recorded in stickers and
                // made the current edit. A later call with a bitmap therefore adds no second
                // sticker until currentEdit is cleared.
                stickerContainerView2.addView(stickerView2, childCount, layoutParams);
                stickerContainerView2.stickers.add(stickerView2);
                stickerContainerView2.setCurrentEdit(stickerView2);
                StickerContainerView.AddListener addListener = stickerContainerView2.addListener;
                if (addListener != null) {
                    // The listener is optional; the sticker is added whether or not one is
                    // registered.
                    addListener.onStickerAdded(stickerView2);
                }
                // The hint appears only while the stored flag is false; the flag is written right
                // after the hide is scheduled, so later additions skip this block.
                if (!KvFacade.getSystemBoolean("IS_SHOWED_EDIT_TEXT", false)) {
                    stickerDoodlePanel.textTips.setVisibility(View.VISIBLE);
                    // hideTextTips runs 3000 ms later from the view's message queue.
                    stickerDoodlePanel.textTips.postDelayed(() -> hideTextTips(stickerDoodlePanel), 3000L);
                    KvFacade.putSystem("IS_SHOWED_EDIT_TEXT", Boolean.TRUE);
                }
            } else {
                throw null;
            }
        }
    }

    public static final void hideTextTips(StickerDoodlePanel stickerDoodlePanel) {
        Intrinsics.checkNotNullParameter(stickerDoodlePanel, "this$0");
        stickerDoodlePanel.textTips.setVisibility(View.GONE);
    }

    /** Opens the text input of the host (set by it), for a new or the current sticker text. */
    public Function0<Unit> textClick;

    /**
     * Forwards to textClick when the host has set it; with no textClick set, the click is ignored.
     */
    public final Unit onTextClick() {
        if (textClick != null) {
            textClick.invoke();
        }
        return Unit.INSTANCE;
    }

    /**
     * Closes the soft keyboard for the root view's window; nothing happens if the system service
     * is unavailable.
     */
    public final void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) rootView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
        }
    }

    /**
     * Edit mode shows the mode buttons, turns drawing off and hides the mask, the inverse of what
     * onDoodleButtonClick sets. It is skipped entirely when canEdit is null or returns false.
     */
    public final void resetToEditMode() {
        boolean allowed;
        Function0<Boolean> function0 = this.canEdit;
        if (function0 == null || !function0.invoke().booleanValue()) {
            allowed = false;
        } else {
            allowed = true;
        }
        if (allowed) {
            setButtonsVisible(true);
            setDoodleEnabled(false);
            setMaskVisible(false);
        }
    }

    /**
     * Passes null to stringOrDefault when the view model, its stickerData or the current value is
     * missing; hasEditContent calls length() on the result.
     */
    public final String getStickerText() {
        LiveData<StickerTextModel> liveData;
        StickerTextModel value;
        CameraViewModel cameraViewModel = this.cameraViewModel;
        String text = null;
        if (!(cameraViewModel == null || (liveData = cameraViewModel.stickerData) == null || (value = liveData.getValue()) == null)) {
            text = value.text;
        }
        return CommonKt.stringOrDefault(text, null, 1);
    }

    /**
     * True when there is sticker text or at least one doodle stroke; for example, empty text with
     * 2 strokes gives true.
     */
    public final boolean hasEditContent() {
        boolean hasText;
        boolean hasContent;
        if (getStickerText().length() > 0) {
            hasText = true;
        } else {
            hasText = false;
        }
        if (hasText || this.doodleView.strokes.size() > 0) {
            hasContent = true;
        } else {
            hasContent = false;
        }
        return hasContent;
    }

    /**
     * When canEdit allows, hides the tips, sticker root and frame, and hides the mask, which posts
     * false to beautyState. It then drops all strokes and resets the album mark.
     */
    public final void clearEdits() {
        boolean allowed;
        Function0<Boolean> function0 = this.canEdit;
        if (function0 == null || !function0.invoke().booleanValue()) {
            allowed = false;
        } else {
            allowed = true;
        }
        if (allowed) {
            this.textTips.setVisibility(View.GONE);
            this.stickerRoot.setVisibility(View.GONE);
            this.stickerFrame.setVisibility(View.GONE);
            setMaskVisible(false);
            DrawableView drawableView = this.doodleView;
            // All strokes are dropped at once and the view is redrawn, so undo has nothing left to
            // remove afterwards.
            drawableView.strokes.clear();
            drawableView.invalidate();
            resetAlbumMark();
        }
    }

    /**
     * modifyTime is treated as seconds and multiplied by 1000 for Date, then formatted as
     * yyyy.MM.dd in the default time zone; with no photoModel the result is empty text.
     */
    public final String getFormattedDate() {
        String date;
        if (this.photoModel != null) {
            LocalPhotoModel localPhotoModel = this.photoModel;
            date = CommonKt.stringOrDefault(new SimpleDateFormat("yyyy.MM.dd").format(new Date(CommonKt.unboxLongOrDefault(localPhotoModel == null ? null : Long.valueOf(localPhotoModel.modifyTime), 0L, 1) * 1000)), null, 1);
        } else {
            date = "";
        }
        return date;
    }

    /**
     * Folder name of the current photo, or empty text when no photo is set.
     */
    public final String getAlbumMarkText() {
        LocalPhotoModel localPhotoModel = this.photoModel;
        return localPhotoModel == null ? "" : localPhotoModel.parentName;
    }

    /**
     * Leaves the mark visible but empty and forgets the photo, so getAlbumMarkText and
     * getFormattedDate return empty text afterwards.
     */
    public final void resetAlbumMark() {
        this.albumMark.setVisibility(View.VISIBLE);
        this.photoModel = null;
        this.albumMarkTitle.setText("");
        this.albumMarkTime.setText("");
    }

    /**
     * Keeps the mask view and the view model's beautyState in step: each call posts the same flag
     * it applies to the mask.
     */
    public final void setMaskVisible(boolean visible) {
        MutableLiveData<Boolean> liveData;
        this.stickerMask.setVisibility(visible ? View.VISIBLE : View.GONE);
        CameraViewModel cameraViewModel = this.cameraViewModel;
        if (!(cameraViewModel == null || (liveData = cameraViewModel.beautyState) == null)) {
            liveData.postValue(Boolean.valueOf(visible));
        }
    }

    /**
     * Switches touch between layers. When enabled, the doodle tools and view take input and the
     * sticker container ignores touch. When disabled, the frame's interceptor is turned on, and
     * the container accepts touch only if stickerModel has non-empty text. For example, disabled
     * with text "hi" allows container touch; disabled with null or empty text does not.
     */
    public final void setDoodleEnabled(boolean enabled) {
        boolean allowStickerTouch = false;
        this.doodleLayout.setVisibility(enabled ? View.VISIBLE : View.GONE);
        this.doodleView.setAllowDraw(enabled);
        this.stickerFrame.setAllowTouch(enabled);
        StickerContainerView stickerContainerView = this.stickerContainer;
        if (!enabled) {
            StickerTextModel stickerTextModel = this.stickerModel;
            if (stickerTextModel != null && stickerTextModel.text != null && stickerTextModel.text.length() > 0) {
                allowStickerTouch = true;
            }
        }
        stickerContainerView.setAllowTouch(allowStickerTouch);
        this.stickerFrame.setAllowInterceptor(!enabled);
    }

    /**
     * Reveals the sticker root and frame, then enters edit mode; canEdit is consulted twice, once
     * here and once inside resetToEditMode.
     */
    public final void showEditor() {
        boolean allowed;
        Function0<Boolean> function0 = this.canEdit;
        if (function0 == null || !function0.invoke().booleanValue()) {
            allowed = false;
        } else {
            allowed = true;
        }
        if (allowed) {
            this.stickerRoot.setVisibility(View.VISIBLE);
            this.stickerFrame.setVisibility(View.VISIBLE);
            resetToEditMode();
        }
    }

    public final void setButtonsVisible(boolean visible) {
        if (visible) {
            this.doodleButton.setVisibility(View.VISIBLE);
            this.textButton.setVisibility(View.VISIBLE);
            return;
        }
        this.doodleButton.setVisibility(View.GONE);
        this.textButton.setVisibility(View.GONE);
    }

    /**
     * Clears the highlight on all five swatches, then highlights the given one and copies its
     * color into brushConfig if one exists. A view that is not a DoodleColorView, including null,
     * changes nothing.
     */
    public final void selectColor(View view) {
        DoodleColorView doodleColorView;
        if (view instanceof DoodleColorView) {
            doodleColorView = (DoodleColorView) view;
        } else {
            doodleColorView = null;
        }
        if (doodleColorView != null) {
            this.whiteColor.updateBackground(false);
            this.blackColor.updateBackground(false);
            this.redColor.updateBackground(false);
            this.yellowColor.updateBackground(false);
            this.blueColor.updateBackground(false);
            BrushConfig brushConfig = this.brushConfig;
            if (brushConfig != null) {
                // Before the first doodle entry brushConfig is null, so only the highlight moves;
                // entering doodle mode then resets the selection to red.
                brushConfig.color = doodleColorView.getDoodleColor();
            }
            doodleColorView.updateBackground(true);
        }
    }
}
