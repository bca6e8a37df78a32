/*
 * Adds and removes fragments through a FragmentManager: the child manager of a parent fragment, or
 * the support manager of an activity. An add tags the fragment with its class name and, in the
 * same transaction, removes an attached fragment already under that tag. A removal commits a plain
 * remove. The child variants do nothing when the parent is not added, and the activity variants do
 * nothing when the activity is finishing. Exceptions from building or committing a transaction are
 * caught, not thrown to the caller.
 */
package app.camera.action;

import kotlin.ResultKt;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;


import kotlin.jvm.internal.Intrinsics;

public final class FragmentTransactions {
    public static final void addChildFragment(Fragment fragment, Fragment child, int containerViewId) {
        Intrinsics.checkNotNullParameter(fragment, "parentFg");
        Intrinsics.checkNotNullParameter(child, "f");
        // A parent that is not added gets no child transaction, so nothing is added.
        if (fragment.isAdded()) {
            FragmentManager childFragmentManager = fragment.getChildFragmentManager();
            Intrinsics.checkNotNullExpressionValue(childFragmentManager, "parentFg.childFragmentManager");
            commitFragment(childFragmentManager, child, containerViewId);
        }
    }

    public static final void addFragment(FragmentActivity fragmentActivity, Fragment fragment, int containerViewId) {
        Intrinsics.checkNotNullParameter(fragmentActivity, "ac");
        Intrinsics.checkNotNullParameter(fragment, "f");
        // A finishing activity gets no new fragment.
        if (fragmentActivity.isFinishing()) {
            return;
        }
        FragmentManager supportFragmentManager = fragmentActivity.getSupportFragmentManager();
        Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "ac.supportFragmentManager");
        commitFragment(supportFragmentManager, fragment, containerViewId);
    }

    public static final void commitFragment(FragmentManager fragmentManager, Fragment fragment, int containerViewId) {
        try {
            // An already-added fragment is left alone, so a second call with the same instance
            // does not add it twice.
            if (fragment.isAdded()) {
                return;
            }
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            Intrinsics.checkNotNullExpressionValue(transaction, "fm.beginTransaction()");
            String name = fragment.getClass().getName();
            // Lookup is by class name. For example, adding a new instance of a class that already
            // has an attached instance removes the old one first, in this same transaction.
            Fragment existing = fragmentManager.findFragmentByTag(name);
            if (existing != null && existing.isAdded()) {
                transaction.remove(existing);
            }
            transaction.add(containerViewId, fragment, name);
            // commit is asynchronous, so the fragment becomes added only when the manager runs the
            // transaction. A commit after state has been saved throws, and the catch absorbs that.
            transaction.commit();
        } catch (Throwable th) {
            ResultKt.createFailure(th);
        }
    }

    public static final void removeChildFragment(Fragment fragment, Fragment child) {
        Intrinsics.checkNotNullParameter(fragment, "parentFg");
        Intrinsics.checkNotNullParameter(child, "f");
        try {
            // The child manager is only reached while the parent is added; otherwise the call does
            // nothing.
            if (fragment.isAdded()) {
                FragmentManager childFragmentManager = fragment.getChildFragmentManager();
                Intrinsics.checkNotNullExpressionValue(childFragmentManager, "parentFg.childFragmentManager");
                removeFragmentFromManager(childFragmentManager, child);
            }
        } catch (Exception unused) {
        }
    }

    public static final void removeFragment(FragmentActivity fragmentActivity, Fragment fragment) {
        Intrinsics.checkNotNullParameter(fragmentActivity, "ac");
        Intrinsics.checkNotNullParameter(fragment, "f");
        try {
            if (fragmentActivity.isFinishing()) {
                return;
            }
            FragmentManager supportFragmentManager = fragmentActivity.getSupportFragmentManager();
            Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "ac.supportFragmentManager");
            removeFragmentFromManager(supportFragmentManager, fragment);
        } catch (Exception unused) {
        }
    }

    /**
     * Removes without checking whether the fragment is added to this manager; any exception from
     * the transaction is caught.
     */
    public static final void removeFragmentFromManager(FragmentManager fragmentManager, Fragment fragment) {
        try {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            Intrinsics.checkNotNullExpressionValue(transaction, "fm.beginTransaction()");
            transaction.remove(fragment);
            transaction.commit();
        } catch (Exception unused) {
        }
    }
}
