package com.galravan.authbase;

import android.view.View;

import java.util.List;

/**
 * Plain holder for login page settings. Fields are public and can be written directly. Getters
 * return them unchanged, except the two size getters, which fall back to defaults.
 */
public class UIConfig {

    /**
     * Default login button height in dp. getLoginBtnSize uses it when loginBtnSize is null or does
     * not hold exactly two values.
     */
    public static final int DEFAULT_BTN_LOGIN_HEIGTH = 42;
    public static final int DEFAULT_BTN_LOGIN_WIDTH = 300;
    /**
     * Default privacy checkbox height in dp. getPrivacyCheckSize uses it when privacyCheckSize is
     * null or does not hold exactly two values.
     */
    public static final int DEFAULT_CHECK_HEIGTH = 9;
    public static final int DEFAULT_CHECK_WIDTH = 9;

    /**
     * Authorization page - App brand visibility
     */
    public boolean logoHidden;
    /**
     * Authorize the language of the page header
     */
    public String navText;
    /**
     * The offset of the logo from the top of the screen
     */
    public int logoOffSet;
    /**
     * Authorize the text color of the page header
     */
    public int navTextColor;
    /**
     * Authorize the text size of the page header
     */
    public int navTextSize;
    /**
     * Authorize the background color of the page header
     */
    public int navColor;
    /**
     * Authorize the return button of the page header
     */
    public String navReturnDrawable;
    /**
     * Authorize the brand width of the page header
     */
    public int logoWidth;
    /**
     * Author the height of the head of the page header
     */
    public int logoHeight;
    /**
     * Brand picture for authorization page
     */
    public String logoDrawable;
    /**
     * License number color of authorization page
     */
    public int numberColor;
    /**
     * Authorize the page number font size
     */
    public int numberSize;
    /**
     * The vertical offset value of the Y-axis from the top of the screen of the authorization page number field
     */
    public int numberFieldOffSetY;
    /**
     * The vertical offset value of authorized page slogan from the Y axis at the top of the screen
     */
    public int sloganOffSetY;
    /**
     * The width and height values of the authorized login button are in dp.The default is 300 *42
     */
    public int[] loginBtnSize;
    /**
     * Authorized login button text
     */
    public String loginBtnText;
    /**
     * The value of the offset of the authorized login button from the bottom of the screen of the Y-axis
     */
    public int loginBtnOffSetY;
    /**
     * The picture resource name of the static authorization login button
     */
    public String loginBtnImageDrawable;
    /**
     * The text color of the login button
     */
    public int loginBtnTextColor;
    /**
     * The text size of the login button
     */
    public int loginBtnTextSize;
    /**
     * Switch the accounting business button, switch the account to hide the accounting business button
     */
    public boolean switchAccHidden;
    /**
     * Switch account business line
     */
    public String switchText;
    /**
     * Switch the text color of the account business line
     */
    public int switchTextColor;
    /**
     * Switch the account business line text size
     */
    public int switchTextSize;
    /**
     * The Y-axis offset of the switch account business line
     */
    public int switchTextOffY;
    /**
     * Whether the radio button of the privacy prompt box is selected
     */
    public boolean privacyChecked;
    /**
     * Agreement prompt box text size
     */
    public int privacyTextSize;

    /**
     * Text color of the privacy prompt, returned as set with no default.
     */
    public int privacyTextColor;
    /**
     * The width and height values of the custom Privacy radio button are in dp units. The default value is 9 * 9
     */
    public int[] privacyCheckSize;
    /**
     * The selected custom checkbox image resource
     */
    public int privacyCheckDrawable;

    /**
     * Checkbox image for the checked state, held as a resource name string rather than the int id
     * used by privacyCheckDrawable.
     */
    public String privacyCheckImg;

    /**
     * Checkbox image for the unchecked state, held as a resource name string like privacyCheckImg.
     */
    public String privacyUnCheckImg;
    /**
     * The distance from the bottom of the Y-axis of the privacy prompt page view is dp
     */
    public int privacyOffYBottom;
    /**
     * The default text of the agreement prompt
     */
    public String clauseDefaultContent;
    /**
     * The text description of user agreement 1
     */
    public String clauseContent;
    /**
     * The text description of user agreement 2
     */
    public String clauseContentTwo;
    /**
     * The url of the agreement
     */
    public String clauseUrl;
    /**
     * The url of the second agreement
     */
    public String clauseUrlTwo;
    /**
     * The click color of the custom agreement text
     */
    public int customClauseColor;
    /**
     * The user defined status bar color
     */
    public int statusBarColor;
    /**
     * Supporting third-party custom views
     */
    public View customView;
    /**
     * Custom view wrappers of ctcc
     */
    public List<Object> customViewCtccWrapperList;
    /**
     * The Telecom Agreement
     */
    public String ctccClauseContent;
    
    /**
     * Link for the Telecom agreement text in ctccClauseContent.
     */
    public String ctccClauseUrl;

    /**
     * Returned as set; may be null, with no fallback.
     */
    public String[] auxiliaryPrivacyWords;

    /**
     * Identifier for the custom view, returned as set.
     */
    public String customViewId;

    public UIConfig(Builder builder) {
        throw null;
    }

    public String getCustomViewId() {
        return customViewId;
    }

    public int getSwitchTextOffY() {
        return switchTextOffY;
    }

    public boolean isLogoHidden() {
        return logoHidden;
    }

    public String getNavText() {
        return navText;
    }

    public int getNavTextColor() {
        return navTextColor;
    }

    public int getStatusBarColor() {
        return statusBarColor;
    }

    public int getLogoOffSet() {
        return logoOffSet;
    }

    public int getNavTextSize() {
        return navTextSize;
    }

    public int getNavColor() {
        return navColor;
    }

    public String getNavReturnDrawable() {
        return navReturnDrawable;
    }

    public int getLogoWidth() {
        return logoWidth;
    }

    public String getLogoDrawable() {
        return logoDrawable;
    }

    public int getLogoHeight() {
        return logoHeight;
    }

    public int getNumberColor() {
        return numberColor;
    }

    public int getNumberSize() {
        return numberSize;
    }

    public int getNumberFieldOffSetY() {
        return numberFieldOffSetY;
    }

    public int getSloganOffSetY() {
        return sloganOffSetY;
    }

    /**
     * Returns {width, height}. A valid array is the field itself, so changes made by the caller
     * also change this config. Anything else, for example {300} or {300, 42, 1}, yields a new
     * {300, 42} on each call.
     */
    public int getLoginBtnSize()[] {
        return loginBtnSize != null && loginBtnSize.length == 2 ? loginBtnSize : new int[]{DEFAULT_BTN_LOGIN_WIDTH, DEFAULT_BTN_LOGIN_HEIGTH};
    }

    public String getLoginBtnText() {
        return loginBtnText;
    }

    public int getLoginBtnOffSetY() {
        return loginBtnOffSetY;
    }

    public String getLoginBtnImageDrawable() {
        return loginBtnImageDrawable;
    }

    /**
     * Holding a View here also keeps its Context reachable for as long as this config is.
     */
    public View getCustomView() {
        return customView;
    }

    public int getLoginBtnTextColor() {
        return loginBtnTextColor;
    }

    public String getCtccClauseContent() {
        return ctccClauseContent;
    }

    public String getCtccClauseUrl() {
        return ctccClauseUrl;
    }

    public String[] getAuxiliaryPrivacyWords() {
        return auxiliaryPrivacyWords;
    }

    /**
     * Custom view wrappers of ctcc
     *
     * @return Packaged list of custom elements
     */
    public List<Object> getCustomViewCtccWrapperList() {
        // The list is returned as is and may be null.
        return customViewCtccWrapperList;
    }

    public int getLoginBtnTextSize() {
        return loginBtnTextSize;
    }

    public boolean isSwitchAccHidden() {
        return switchAccHidden;
    }

    public String getSwitchText() {
        return switchText;
    }

    public int getSwitchTextColor() {
        return switchTextColor;
    }

    public int getSwitchTextSize() {
        return switchTextSize;
    }

    public boolean isPrivacyChecked() {
        return privacyChecked;
    }

    public int getPrivacyTextSize() {
        return privacyTextSize;
    }

    public int getPrivacyCheckDrawable() {
        return privacyCheckDrawable;
    }

    public String getPrivacyCheckImg() {
        return privacyCheckImg;
    }

    public String getPrivacyUnCheckImg() {
        return privacyUnCheckImg;
    }

    /**
     * Returns {width, height}. A valid array is the field itself. Null or a length other than two
     * yields a new {9, 9} on each call.
     */
    public int[] getPrivacyCheckSize() {
        return privacyCheckSize != null && privacyCheckSize.length == 2 ? privacyCheckSize : new int[]{DEFAULT_CHECK_WIDTH, DEFAULT_CHECK_HEIGTH};
    }

    public int getPrivacyOffYBottom() {
        return privacyOffYBottom;
    }

    public String getClauseDefaultContent() {
        return clauseDefaultContent;
    }

    public String getClauseContent() {
        return clauseContent;
    }

    public String getClauseContentTwo() {
        return clauseContentTwo;
    }

    public String getClauseUrl() {
        return clauseUrl;
    }

    public String getClauseUrlTwo() {
        return clauseUrlTwo;
    }

    public int getCustomClauseColor() {
        return customClauseColor;
    }

    public int getPrivacyTextColor() {
        return privacyTextColor;
    }

    public static final class Builder {
    }

}
