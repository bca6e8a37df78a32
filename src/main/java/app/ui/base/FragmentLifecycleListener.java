/*
 * Declares a callback for each fragment lifecycle step, each taking the fragment plus, where the
 * step has them, its activity, saved-state bundle, or inflater and container.
 * ActivityLifecycleTracker implements every callback with an empty body. FragmentListeners holds
 * registered listeners and fans out only the detach callback.
 */
package app.ui.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * Every method is abstract, so an implementer must supply all fifteen.
 */
public abstract interface FragmentLifecycleListener
{
  public abstract void onFragmentAttached(Fragment paramFragment, Activity paramActivity);
    
  public abstract void onFragmentCreated(Fragment paramFragment, Bundle paramBundle);

  public abstract  void onFragmentCreateView(Fragment paramFragment, LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle) ;

  public abstract void onFragmentDestroyed(Fragment paramFragment);
  
  public abstract void onFragmentDetached(Fragment paramFragment);
  
  public abstract void onFragmentPaused(Fragment paramFragment);
  
  public abstract void onFragmentPreAttached(Fragment paramFragment);
  
  public abstract void onFragmentPreCreated(Fragment paramFragment);
  
  public abstract void onFragmentPreDetached(Fragment paramFragment);

  public abstract void onFragmentResumed(Fragment paramFragment) ;

  public abstract void onFragmentSaveInstanceState(Fragment paramFragment, Bundle paramBundle) ;

  public abstract void onFragmentStarted(Fragment paramFragment) ;

  public abstract void onFragmentStopped(Fragment paramFragment) ;

  public abstract void onFragmentViewCreated(Fragment paramFragment, Bundle paramBundle) ;

  public abstract void onFragmentViewDestroyed(Fragment paramFragment) ;
}
