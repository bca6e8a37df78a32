/*
 * Reacts each time the fragment's ViewPager2 settles on a page. It toggles the scroll host's
 * intercept request by page, and asks the album view model for the next page when the last item is
 * selected and load-more is enabled. It also refreshes the "current/total" header label and shows
 * or hides it. The view model's `loading` flag and `pageIndex` are shared with the load-more
 * coroutine and its finish callback.
 */
package app.album.feed2;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import app.album.AlbumFinishCallback;
import app.album.AlbumViewModel;
import app.album.LoadMoreAlbumCoroutine;
import app.base.BaseViewModel;
import app.ui.binding.PagerHeaderBinding;

import com.galravan.mdlog.MDLog;
import com.pelrotia.tietie.album.single.SinglePhotoFragment;
import com.pelrotia.tietie.view.NestedScrollableHost;

import java.util.LinkedHashMap;

import kotlin.jvm.internal.Intrinsics;

public final class AlbumPageChangeCallback extends ViewPager2.OnPageChangeCallback {
    public final SinglePhotoFragment fragment;

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        NestedScrollableHost nestedScrollableHost = ((PagerHeaderBinding) this.fragment.getViewBinding()).scrollHost;
        // Passes true for every page after the first and false on page 0.
        nestedScrollableHost.setRequestDisallowInterceptTouchEvent(position != 0);
        // Matches only the last item: with 5 items only position 4 can start a load.
        if (position >= 0 && this.fragment.getAdapter().getItemCount() > 0 && position == this.fragment.getAdapter().getItemCount() - 1) {
            SinglePhotoFragment singlePhotoFragment = this.fragment;
            if (singlePhotoFragment.option.hasLoadMore) {
                AlbumViewModel albumViewModel = singlePhotoFragment.viewModel;
                if (albumViewModel != null) {
                    // An empty map is handed to `LoadMoreAlbumCoroutine` along with the view
                    // model.
                    LinkedHashMap<String, String> map = new LinkedHashMap<>();
                    MDLog.d("dfdf", Intrinsics.stringPlus("loadMoreAlbum remain:", Integer.valueOf(albumViewModel.pageIndex)));
                    // 未在加载且还有剩余时才加载下一页
                    if (!albumViewModel.loading && albumViewModel.pageIndex != 0) {
                        // The flag is set before launching, so reselecting the last page while it
                        // stays true starts no second request.
                        albumViewModel.loading = true;
                        albumViewModel.launchApiWithOptions(false, new LoadMoreAlbumCoroutine(albumViewModel, map), new AlbumFinishCallback(albumViewModel), false);
                    }
                } else {
                    // A null view model throws the same error Kotlin raises when a lateinit
                    // property is read too early.
                    Intrinsics.throwUninitializedPropertyAccessException("vm");
                    throw null;
                }
            }
        }
        SinglePhotoFragment singlePhotoFragment2 = this.fragment;
        // The indicator needs the option flag and more than one item, so a single photo never gets
        // a "1/1" label.
        boolean showIndicator = singlePhotoFragment2.option.showPageIndicator && singlePhotoFragment2.getAdapter().getItemCount() > 1;
        if (showIndicator) {
            TextView titleText = ((PagerHeaderBinding) this.fragment.getViewBinding()).titleText;
            // Position is zero-based, so position 2 of 7 items shows "3/7".
            titleText.setText(position + 1 + "/" + this.fragment.getAdapter().getItemCount());
        }
        // Visibility is reset on every selection, so the label hides again once the indicator
        // condition stops holding. Its old text stays in the view.
        TextView titleText = ((PagerHeaderBinding) this.fragment.getViewBinding()).titleText;
        Intrinsics.checkExpressionValueIsNotNull(titleText, "viewBinding.titleText");
        // Hidden means GONE, so the view takes no space.
        titleText.setVisibility(showIndicator ? View.VISIBLE : View.GONE);
        MDLog.d("testSinglePhoto", "viewBinding.titleText.text :" + ((PagerHeaderBinding) this.fragment.getViewBinding()).titleText.getText());
    }

    public AlbumPageChangeCallback(SinglePhotoFragment fragment) {
        this.fragment = fragment;
    }
}
