package app.camera

import androidx.fragment.app.Fragment

/** Puts [child] into the container [containerId] of this fragment's view. */
fun Fragment.addChildFragment(child: Fragment, containerId: Int) {
    childFragmentManager.beginTransaction().add(containerId, child).commitAllowingStateLoss()
}
