/*
 * Footer button for lists: after inflation it finds its loading icon and text. It turns every
 * click into a call on an OnLoadMoreClickListener, while the owning list reads and writes the
 * public loading flag.
 */
package com.talvetra.framework.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelrotia.tietie.R;

/**
 * 列表footer中的加载更多按钮
 */
@Deprecated
public class LoadMoreButton extends LinearLayout {
	public ImageView loadingIcon;
	public TextView loadingText;
	public boolean loading = false;
	public LoadMoreButton.OnLoadMoreClickListener loadMoreListener;

	public LoadMoreButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onFinishInflate()
	{
		super.onFinishInflate();
		this.loadingIcon = ((ImageView)findViewById(R.id.loading_more_icon));
		this.loadingText = ((TextView)findViewById(R.id.loading_more_text));
		// Passing null still installs the forwarding listener, because the override below ignores
		// its argument and always routes clicks to loadMoreListener.
		setOnClickListener(null);
	}

	@Override
	public void setOnClickListener(View.OnClickListener l)
	{
		super.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (loadMoreListener != null) {
					loadMoreListener.onClick(v);
				}
			}
		});
	}

	public void setOnLoadMoreClickListener(LoadMoreButton.OnLoadMoreClickListener listener)
	{
		this.loadMoreListener = listener;
	}

	/**
	 * Both setText overloads require onFinishInflate to have run; before that loadingText is null.
	 */
	public void setText(String text)
	{
		this.loadingText.setText(text);
	}

	public void setText(int id)
	{
		this.loadingText.setText(id);
	}

	public static abstract interface OnLoadMoreClickListener
	{
		public abstract void onClick(View v);
	}
}
