/*
 * Runs a tab bar in which each tab shows one fragment, created on demand, inside the tab content
 * container. onCreate copies the subclass's getTabInfos() into tabs, keyed 0..n-1. The first
 * selectTab call finds each tab's view in the tab widget, attaches the shared click listener and
 * creates the retainInstance tabs at once. Both clicks and selectTab lead into switchFragment,
 * which updates the selection flags, swaps the old fragment for the new one and calls the subclass
 * hooks. Activity resume, pause, back and destroy are forwarded to the current fragment or used to
 * clean up the created fragments.
 */
package com.talvetra.framework.base;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.framework.R;
import app.ui.base.BaseActivity;

import k.l.d.b0;

public abstract class BaseTabGroupActivity extends BaseActivity {
    /**
     * Describes one tab: the fragment class to instantiate, the id of its view inside the tab
     * widget, and whether its fragment is created during the first binding pass; fragment and view
     * are filled in at runtime.
     */
    public static final class TabInfo implements Cloneable {
        public BaseTabOptionFragment fragment;
        public View view;
        public boolean retainInstance = false;
        public Class<? extends com.talvetra.framework.base.BaseTabOptionFragment> fragmentClass;
        public int containerId;

        public TabInfo(Class<? extends com.talvetra.framework.base.BaseTabOptionFragment> fragmentClass,
                        int containerId, boolean retainInstance) {
            this.fragmentClass = fragmentClass;
            this.containerId = containerId;
            this.retainInstance = retainInstance;
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            // The copy keeps the view but leaves fragment null, so a clone never shares the tab's
            // fragment instance.
            TabInfo tabInfo = new TabInfo(fragmentClass, containerId, retainInstance);
            tabInfo.view = view;
            return tabInfo;
        }
    }

    /**
     * Interface to be notified when the tab is changed.
     */
    public interface TabChangeListener {
        void onTabSelected(com.talvetra.framework.base.BaseTabOptionFragment fragment);
    }

    /**
     * Keyed by tab position 0..n-1 as filled in onCreate; the index loops use tabs.get(i) for i
     * below size(), which depends on these keys having no gaps.
     */
    public final SparseArray<TabInfo> tabs = new SparseArray<TabInfo>();
    public BaseTabOptionFragment currentFragment;
    public TabChangeListener tabChangeListener;
    public ViewGroup tabWidget;
    /**
     * Set once the first selectTab call has bound the tab views; until then tabWidget is null and
     * initTab cannot run.
     */
    public boolean tabsInitialized;
    public int selectedIndex;
    /**
     * Looked up and cached on demand by TabContentObserver.
     */
    public View contentView = null;

    /**
     * Creates a tab's fragment only once: a missing tab, or one that already has a fragment, is
     * left untouched. Requires tabWidget to be set, which the first selectTab call does.
     */
    public final void initTab(int tabIndex) {
        TabInfo tab = tabs.get(tabIndex);
        if (tab != null && tab.fragment == null) {
	        FragmentManager fm = getSupportFragmentManager();

	        b0 ft = new k.l.d.a(fm);
	        BaseTabOptionFragment f = (BaseTabOptionFragment) Fragment.instantiate(this, tab.fragmentClass.getName());


	        onTabCreated();
            f.setAutoLoad(false);

            if (tab.retainInstance) {
                f.preloaded = true;
            }

            // Stored before the transaction completes, so any later initTab call for this index
            // returns early.
            tab.fragment = f;

            if (!f.isAdded()) {
                ft.b(R.id.tabcontent, f);
            }

	        int containerId = tab.containerId;
	        tab.view = tabWidget.findViewById(containerId);
	        tab.view.setOnClickListener(this.tabClickListener);
	        // Hidden until it is shown by switchFragment().
	        ft.h(f);
	        ft.e();
        }
    }

    /**
     * Maps the clicked view back to its tab by identity. Example: clicking tab 2's view before its
     * fragment exists gives currentTabIndex 2 and goes through selectTab(2), which creates and
     * shows it; a view that matches no tab leaves -1, so selectTab returns false and nothing more
     * happens.
     */
    public final View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            BaseTabOptionFragment tabFragment = null;
            int currentTabIndex = -1;

            for (int i = 0; i < tabs.size(); ++i) {
                if (tabs.get(i).view == v) {
                    currentTabIndex = i;
                    tabFragment = tabs.get(i).fragment;
                    break;
                }
            }

            // If the tab is locked, tab selection changes are not allowed.
            if (isTabLocked()) {
                return;
            }

            // onTabPressed runs on every unlocked click, including a click on the tab that is
            // already current.
            onTabPressed();

            if (tabFragment != null) {
                // Clicking the tab that is already shown does not switch; the fragment is told it
                // was reselected instead.
                if (currentFragment == tabFragment) {
                    currentFragment.onTabReselected();
                } else {
                    switchFragment(tabFragment);
                    currentFragment.onTabClicked();

					if (tabChangeListener != null) {
						tabChangeListener.onTabSelected(tabFragment);
					}
				}
            } else {
                // The tab's fragment has not been created yet; select it by index.
                if (selectTab(currentTabIndex)) {
                    // Reached only when selectTab reported a switch, so currentFragment is now the
                    // clicked tab's fragment.
                    currentFragment.onTabClicked();

                    if (tabChangeListener != null) {
                        tabChangeListener.onTabSelected(currentFragment);
                    }
                }
            }
        }
    };

    public BaseTabGroupActivity() {
    }

    /**
     * Returns true only when the index is in range and that tab's fragment is not already current;
     * an out-of-range index, including -1, returns false after the one-time binding pass.
     */
    public boolean selectTab(int tabIndex) {
        if (!tabsInitialized) {
            tabWidget = (ViewGroup)this.findViewById(R.id.tabwidget);

            // The binding loop runs from the last tab down, so retainInstance tabs are created in
            // reverse index order.
            for (int i = tabs.size() - 1; i >= 0; --i) {
                int containerID = tabs.get(i).containerId;
                View view = tabWidget.findViewById(containerID);
                tabs.get(i).view = view;
                view.setOnClickListener(tabClickListener);
                if (tabs.get(i).retainInstance) {
                    initTab(i);
                }
            }

            tabsInitialized = true;
        }

        if (tabIndex >= 0 && tabIndex < tabs.size()) {
            initTab(tabIndex);
            return switchFragment(tabs.get(tabIndex).fragment);
        }

        return false;
    }

    /**
     * Returns false with no changes when the fragment is already current. Otherwise it updates the
     * selection flags, selectedIndex, the pause and resume calls and the fragment transaction,
     * then runs onTabSwitched.
     */
    public final boolean switchFragment(BaseTabOptionFragment tabFragment) {
        if (tabFragment == currentFragment) {
            return false;
        }

        // Sets tabs to appropriate states
        for (int i = 0; i < tabs.size(); ++i) {
            View view = tabs.get(i).view;
            if (view != null) {
                if (tabFragment == tabs.get(i).fragment) {
                    view.setSelected(true);
                    // A fragment that belongs to no tab leaves selectedIndex unchanged.
                    selectedIndex = i;
                } else {
                    view.setSelected(false);
                }
            }
        }

        onTabSelectionChanged();

        FragmentManager fm = getSupportFragmentManager();

        k.l.d.a ft = new k.l.d.a(fm);

		BaseTabOptionFragment oldTabFragment;

        oldTabFragment = currentFragment;

        // currentFragment is replaced before the transaction is built, so the show step below uses
        // the new fragment.
        currentFragment = tabFragment;

        if (oldTabFragment != null) {
            oldTabFragment.onFragmentPause();

            ft.h(oldTabFragment);
            oldTabFragment.setTabSelected(false);
		}

        // Only a fragment whose isCreated() is true gets onFragmentResume from this switch; any
        // other fragment gets no resume call here.
        if (tabFragment.isCreated()) {
            tabFragment.onFragmentResume();
		}

        // Show the new fragment (op 5 is "show").
        Fragment shownFragment = currentFragment;
        FragmentManager ownerManager = shownFragment.mFragmentManager;
        // A fragment already owned by another FragmentManager is rejected with an exception
        // instead of being added to this transaction.
        if (ownerManager != null && ownerManager != ft.q) {
            throw new IllegalStateException(new StringBuilder("Cannot show Fragment attached to a different FragmentManager. Fragment ")
                    .append(shownFragment.toString()).append(" is already attached to a FragmentManager.").toString());
        }
        ft.c(new b0.a(5, shownFragment));
        tabFragment.setTabSelected(true);

        ft.e();

        onTabSwitched();

        return true;
	}

    /**
     * Gets all tab information.
     *
     * @return array of TabInfo.
     */
    public abstract TabInfo[] getTabInfos();

    /**
     * Empty hooks for subclasses: onTabCreated runs in initTab after instantiation and before the
     * fragment is added, onTabSwitched after the switch transaction, onTabPressed on each unlocked
     * click, and onTabSelectionChanged after the tab views are re-flagged.
     */
    public void onTabCreated() {
    }
    public void onTabSwitched() {
    }
    public void onTabPressed() {
    }
    public void onTabSelectionChanged() {
    }
    /**
     * Returns true if the tab switch is locked
     *
     * @return Whether the tab switch should be locked.
     */
    public boolean isTabLocked() {
        return false;
    }

    @Override
    public void onBackPressed() {
        // Back presses are only forwarded to the current tab.
        BaseFragment fragment = currentFragment;
        // super.onBackPressed is never called, so back does not finish the activity here; when
        // there is no created current fragment, the press is ignored.
        if (fragment != null && fragment.isCreated()) {
            fragment.onBackPressed();
		}
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Dropping the saved fragment state before super.onCreate keeps old tab fragments from
        // being restored; tabs could not reach them anyway, since every stored TabInfo starts with
        // fragment null.
        if (savedInstanceState != null) {
            // 清除fragment保存信息防止fragment重建
            savedInstanceState.remove("android:support:fragments");
        }
        super.onCreate(savedInstanceState);
        TabInfo[] infos = this.getTabInfos();
        int i=0;
        // Tabs get keys 0..n-1 in array order, which the index loops elsewhere depend on.
        for (i=0;i<infos.length;i++) {
            putTab(i, infos[i]);
        }
    }

    public void putTab(int i, TabInfo info) {
        // A copy is stored so that the fragment and view assigned later do not write into the
        // subclass's TabInfo objects; it matches what TabInfo.clone() produces.
        TabInfo copy = new TabInfo(info.fragmentClass, info.containerId, info.retainInstance);
        copy.view = info.view;
        tabs.put(i, copy);
    }


    @Override
    public boolean isFragment() {
        return true;
    }

    @Override
    public void onDestroy() {
        // Each created tab fragment is removed in its own transaction before tabs is cleared; tabs
        // without a fragment are skipped.
        for (int i = 0; i < tabs.size(); i++) {
            TabInfo tabInfo = tabs.get(i);
            if (tabInfo != null && tabInfo.fragment != null) {
                FragmentManager fm = getSupportFragmentManager();
                b0 ft = new k.l.d.a(fm);
                ft.i(tabInfo.fragment);
                ft.e();
            }
        }
        tabs.clear();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // shouldSkipResume affects only the resume path; onPause forwards whenever the current
        // fragment is created.
        if (currentFragment != null && currentFragment.isCreated() &&
        	!currentFragment.shouldSkipResume()) {
            currentFragment.onFragmentResume();
		}
    }

    @Override
    public void onPause() {
        super.onPause();
        if (currentFragment != null && currentFragment.isCreated()) {
            currentFragment.onFragmentPause();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The removal runs after super.onSaveInstanceState, so it applies to the state super has
        // just stored.
        super.onSaveInstanceState(outState);
        // 清除fragment保存信息防止fragment重建
        outState.remove("android:support:fragments");
    }
}
