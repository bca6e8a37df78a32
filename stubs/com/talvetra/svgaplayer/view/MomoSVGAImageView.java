// Stand-in for the SVGA animation player library: the view that loads an animation by name, asset,
// file or URL (through the registered resource loader when there is one) and plays it.
package com.talvetra.svgaplayer.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.talvetra.svgaplayer.SVGAAnimListenerAdapter;
import com.talvetra.svgaplayer.SVGADrawable;
import com.talvetra.svgaplayer.SVGAImageView;
import com.talvetra.svgaplayer.SVGAParser;
import com.talvetra.svgaplayer.SVGAVideoEntity;
import com.talvetra.svgaplayer.adaptercallback.SVGAResLoadCallBack;
import com.talvetra.svgaplayer.setting.SVGAAdapterContainer;
import com.talvetra.svgaplayer.setting.SVGAResLoadAdapter;

import java.net.MalformedURLException;
import java.net.URL;

public class MomoSVGAImageView extends SVGAImageView {
    protected String mResourceUrl;
    protected boolean mStopPlay;
    protected boolean autoPlay = true;

    public MomoSVGAImageView(Context context) {
        super(context);
    }

    public MomoSVGAImageView(Context context, AttributeSet attrs) throws MalformedURLException {
        super(context, attrs);
    }

    public MomoSVGAImageView(Context context, AttributeSet attrs, int defStyleAttr) throws MalformedURLException {
        super(context, attrs, defStyleAttr);
    }

    public MomoSVGAImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) throws MalformedURLException {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void startSVGAAnim(String url, int loops) {
        loadSVGAAnimWithListener(url, loops, callback, true);
    }

    public void startSVGAAnimWithListener(String url, int loops, SVGAAnimListenerAdapter listener) {
        loadSVGAAnimWithListener(url, loops, listener, true);
    }

    public void loadSVGAAnimWithListener(String url, int loops, SVGAAnimListenerAdapter listener, boolean autoPlay) {
        mResourceUrl = url;
        mStopPlay = false;
        this.autoPlay = autoPlay;
        setLoops(loops);
        setCallback(listener);
        if (TextUtils.isEmpty(url)) {
            onLoaded(null);
            return;
        }
        SVGAParser.ParseCompletion completion = new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                if (url.equals(mResourceUrl)) {
                    onLoaded(videoItem);
                }
            }

            @Override
            public void onError(String message) {
                if (url.equals(mResourceUrl)) {
                    onLoaded(null);
                }
            }
        };
        SVGAParser parser = new SVGAParser(getContext());
        SVGAResLoadAdapter adapter = SVGAAdapterContainer.Companion.getMSVGAResLoadAdapter();
        if (adapter != null) {
            adapter.loadSVGARes(false, url, new SVGAResLoadCallBack() {
                @Override
                public void onResLoadSuccess(String localFilePath) {
                    parser.parseFile(localFilePath, completion, true);
                }

                @Override
                public void onResLoadFail() {
                    completion.onError("resource load failed: " + url);
                }
            });
        } else if (url.startsWith("http://") || url.startsWith("https://")) {
            try {
                parser.parse(new URL(url), completion);
            } catch (MalformedURLException e) {
                completion.onError("bad url: " + url);
            }
        } else if (url.startsWith("/")) {
            parser.parseFile(url, completion, true);
        } else {
            parser.parse(url, completion);
        }
    }

    private void onLoaded(SVGAVideoEntity videoItem) {
        if (videoItem == null) {
            if (callback != null) {
                callback.onLoadFail();
            }
            return;
        }
        setImageDrawable(new SVGADrawable(videoItem));
        if (callback != null) {
            callback.onLoadSuccess();
            callback.onLoadSuccess(videoItem);
        }
        if (autoPlay && !mStopPlay) {
            startAnimation();
        }
    }

    /** Stops the animation and keeps it from starting again when the view is attached. */
    public void stopAnimCompletely() {
        mStopPlay = true;
        stopAnimation();
        setImageDrawable(null);
    }
}
