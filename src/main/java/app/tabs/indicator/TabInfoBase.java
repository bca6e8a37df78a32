/*
 * Abstract subclass of MomoTabLayout.TabInfo that adds no members.
 */
package app.tabs.indicator;

import com.google.android.material.tabs.MomoTabLayout;

public abstract class TabInfoBase extends MomoTabLayout.TabInfo {
}
