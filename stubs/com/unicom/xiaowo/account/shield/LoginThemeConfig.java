package com.unicom.xiaowo.account.shield;

import android.graphics.Color;

/**
 * Stand-in for the Unicom one-key sign-in SDK's (a sign-in service, not rebuilt) page theme: the
 * looks its terms page (AgreeMentActivity) reads. Nothing in the program sets a theme, so this is
 * the plain one: a white 49dp bar whose title is the page's name, a 24dp return button, system bars
 * left as they are. Sizes are in dp; image paths are drawable names.
 */
public class LoginThemeConfig {
    public boolean isNavTextNormal() {
        return false;
    }

    public String getNavWebViewText() {
        return "";
    }

    public int getNavWebViewTextColor() {
        return Color.BLACK;
    }

    public int getNavWebViewTextSize() {
        return 17;
    }

    public boolean isAuthNavGone() {
        return false;
    }

    public int getNavColor() {
        return Color.WHITE;
    }

    public boolean isAuthNavTransparent() {
        return false;
    }

    public int getAuthNavHeight() {
        return 49;
    }

    public int getReturnImgWidth() {
        return 24;
    }

    public int getReturnImgHeight() {
        return 24;
    }

    public int getReturnImgOffsetX() {
        return 12;
    }

    public String getNavReturnImgPath() {
        return "unicom_one_login_return";
    }

    public String getAuthBGImgPath() {
        return "unicom_one_login_web_bg";
    }

    public int getStatusBarColor() {
        return 0;
    }

    public int getNavigationBarColor() {
        return 0;
    }

    public boolean isLightColor() {
        return false;
    }
}
