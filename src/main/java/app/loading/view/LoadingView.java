package app.loading.view;

import android.view.View;

import androidx.annotation.Nullable;

/**
 * 定义 Loading View 的基本接口
 */
public interface LoadingView extends LoadStateListener {
    /**
     * 设置加载文本
     *
     * @param text 描述
     */
    void setLoadText(@Nullable CharSequence text);

    /**
     * 获取Loading View
     *
     * @return Loading View
     */
    View getView();
}
