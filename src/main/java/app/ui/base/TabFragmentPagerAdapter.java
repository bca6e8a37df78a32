/*
 * Pager adapter that keeps two position-indexed lists, fragments and saved states, both padded
 * with nulls as positions grow. g returns the cached fragment for a position, or takes it from the
 * outer tab group's list, applies any saved state, hides it and queues it on a lazily created
 * transaction unless it is flagged alreadyAdded. c records the state and clears the slot; d runs
 * the pending transaction and discards it. l moves menu visibility and the user-visible hint to
 * the new primary fragment. k writes the states under "states" and each added fragment under "f"
 * plus its index, and j reads that bundle back.
 */
package app.ui.base;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.tabs.indicator.TabInfoBase;

import com.talvetra.framework.base.BaseScrollTabGroupFragment;
import com.talvetra.framework.base.BaseTabOptionFragment;

import java.util.ArrayList;
import java.util.Iterator;

import k.l.d.b0;

public abstract class TabFragmentPagerAdapter extends k.z.a.a
{
    public final FragmentManager fragmentManager;
    /**
     * Created lazily by c or g and shared by both until d runs and clears it, so several page
     * changes batch into one transaction.
     */
    public b0 transaction = null;
    public ArrayList<Fragment.SavedState> savedStates = new ArrayList();
    public ArrayList<Fragment> fragments = new ArrayList();
    public Fragment currentPrimary = null;


    public TabFragmentPagerAdapter(FragmentManager fragmentManager)
    {
        this.fragmentManager = fragmentManager;
    }

    @Override
    public void c(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment)object;
        if (this.transaction == null) {
            this.transaction = new k.l.d.a(this.fragmentManager);
        }

        // Pads with nulls so set cannot go out of range; position 3 on an empty list adds four
        // nulls.
        while(this.savedStates.size() <= position) {
            this.savedStates.add(null);
        }

        // A fragment that is not added gets a null state, so g applies no saved state for that
        // position later.
        this.savedStates.set(position, fragment.isAdded() ? this.fragmentManager.h0(fragment) : null);
        this.fragments.set(position, null);
        this.transaction.i(fragment);
        return;
    }

    @Override
    public void d(ViewGroup container) {
        // With no pending transaction there is nothing to do. Otherwise the field is cleared after
        // e, so the next c or g starts a new transaction.
        if(this.transaction != null) {
            this.transaction.e();
            this.transaction = null;
            FragmentManager manager = this.fragmentManager;
            manager.C(true);
            manager.J();
        }

        return;
    }

    @Override
    public Object g(ViewGroup container, int position) {
        // A fragment already cached for this position is returned without touching the
        // transaction.
        if(this.fragments.size() > position) {
            Fragment existing = (Fragment)this.fragments.get(position);
            if(existing != null) {
                return existing;
            }
        }

        if(this.transaction == null) {
            this.transaction = new k.l.d.a(this.fragmentManager);
        }

        // This cast assumes the adapter is a BaseScrollTabGroupFragment.TabPagerAdapter; any other
        // subclass fails here with a ClassCastException.
        BaseScrollTabGroupFragment.TabPagerAdapter tabGroup = (BaseScrollTabGroupFragment.TabPagerAdapter)this;
        Fragment fragment = (Fragment)tabGroup.outer.tabFragments.get(position);
        if(fragment != null) {
            BaseTabOptionFragment tabFragment = (BaseTabOptionFragment)fragment;
            // Saved state is applied before the fragment is queued, since a fragment accepts
            // initial saved state only while it is not yet added.
            if(this.savedStates.size() > position) {
                Fragment.SavedState savedState = (Fragment.SavedState)this.savedStates.get(position);
                if(savedState != null) {
                    tabFragment.setInitialSavedState(savedState);
                }
            }

            while(this.fragments.size() <= position) {
                this.fragments.add(null);
            }

            BaseTabOptionFragment optionFragment = (BaseTabOptionFragment)fragment;
            // New pages start with the menu and user-visible hint off; l turns both on for the
            // primary page.
            optionFragment.setMenuVisibility(false);
            optionFragment.setUserVisibleHint(false);
            this.fragments.set(position, optionFragment);
            // A fragment already added to the container is only re-registered, not added again
            if(!optionFragment.alreadyAdded) {
                this.transaction.b(container.getId(), (Fragment)fragment);
            } else {
                // Resetting the flag makes a later g for this fragment queue it normally.
                optionFragment.alreadyAdded = false;
            }

            return fragment;
        } else {
            TabInfoBase tabInfoBase = (TabInfoBase)tabGroup.tabInfos.get(position);
            if(tabInfoBase != null) {
                throw null;
            } else {
                throw null;
            }
        }
    }

    @Override
    public boolean h(View view, Object object) {
        // A page view belongs to an item only if it is exactly that fragment's root view.
        return ((Fragment)object).getView() == view;
    }

    @Override
    public void j(Parcelable state, ClassLoader loader) {
        // A null state leaves both lists as they are.
        if(state != null) {
            Bundle bundle = (Bundle)state;
            // The class loader must be set before reading the array so the saved states can be
            // unparcelled.
            bundle.setClassLoader(loader);
            Parcelable[] states = bundle.getParcelableArray("states");
            this.savedStates.clear();
            this.fragments.clear();
            int index;
            if(states != null) {
                for(index = 0; index < states.length; ++index) {
                    this.savedStates.add((Fragment.SavedState)states[index]);
                }
            }

            Iterator keys = bundle.keySet().iterator();

            while(keys.hasNext()) {
                String key = (String)keys.next();
                if(key.startsWith("f")) {
                    // Keys follow the format k writes, so "f2" maps to position 2 and the list is
                    // padded up to it.
                    int position = Integer.parseInt(key.substring("f".length()));
                    Fragment fragment = this.fragmentManager.K(bundle, key);
                    if(fragment != null) {
                        while(this.fragments.size() <= position) {
                            this.fragments.add(null);
                        }

                        // Restored fragments start with their menu hidden until l picks a primary.
                        fragment.setMenuVisibility(false);
                        this.fragments.set(position, fragment);
                    }
                }
            }
        }

    }

    @Override
    public Parcelable k() {
        Bundle bundle = null;
        // The bundle is created only when there is something to store. With no states and no added
        // fragments, k returns null and j restores nothing.
        if(this.savedStates.size() > 0) {
            bundle = new Bundle();
            Fragment.SavedState[] states = new Fragment.SavedState[this.savedStates.size()];
            this.savedStates.toArray(states);
            bundle.putParcelableArray("states", states);
        }

        for(int index = 0; index < this.fragments.size(); ++index) {
            Fragment fragment = (Fragment)this.fragments.get(index);
            if(fragment != null && fragment.isAdded()) {
                if(bundle == null) {
                    bundle = new Bundle();
                }

                // Only fragments that are currently added are saved, each under "f" and its index,
                // such as "f0" for the first page.
                String key = "f" + index;
                this.fragmentManager.b0(bundle, key, fragment);
            }
        }

        return bundle;
    }

    @Override
    public void l(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment)object;
        // Passing the current primary again changes nothing; passing null hides the old primary
        // and clears the field.
        if(fragment != this.currentPrimary) {
            if(this.currentPrimary != null) {
                this.currentPrimary.setMenuVisibility(false);
                this.currentPrimary.setUserVisibleHint(false);
            }

            if(fragment != null) {
                fragment.setMenuVisibility(true);
                fragment.setUserVisibleHint(true);
            }

            this.currentPrimary = fragment;
        }

    }
}
