/*
 * Frame layout that stacks the fan view under the ad view. When the fan signals the end of its
 * animation, the container hides the fan, scales the ad in from nothing, schedules the ad to hide
 * and, if a host was set, enables memory clicks and has the host refresh memory shortly after.
 * setHost also passes the host on to the ad view.
 */
package com.zenlanor.cma.keyguard.view.slview;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.zenlanor.cma.cleanmemory.ProcessInfo;
import com.zenlanor.cma.keyguard.view.KeyguardViewHost2;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.List;

public final class SlCleanContainerView extends FrameLayout implements AnimationEndListener {
	private SlCleanFanView fanView;
	SlCleanAdView adView;
	KeyguardViewHost2 host;
	private boolean canShowAd;
	public final void setUnlockRunnable(Runnable runnable){adView.setUnlockRunnable(runnable);}
	
	@Override
	public final void onAnimationEnd(){
		// The fan no longer takes layout space.
		fanView.setVisibility(View.GONE);
		adView.setVisibility(View.VISIBLE);
		
		// Both axes run together from 0 to 1 over 300 ms, so the ad grows out of its pivot point.
		ObjectAnimator animatorX = ObjectAnimator.ofFloat(adView, "scaleX", new float[] { 0f, 1f });
		ObjectAnimator animatorY = ObjectAnimator.ofFloat(adView, "scaleY", new float[] { 0f, 1f });
		AnimatorSet animatorSet = new AnimatorSet();
		animatorSet.play(animatorX).with(animatorY);
		animatorSet.setDuration(300L);
		animatorSet.start();
		// Delays count from this callback, so the ad hides about 8 s after its 300 ms pop-in ends.
		postDelayed(new AdHideTask(this), 8300L);
		if(host != null){
			host.setMemClickable(true);
			postDelayed(new HostUnlockTask(this), 500L);
		}
	}
	
	  public final void setRunnningApps(List<ProcessInfo> list)
	  {
	    fanView.setApps(list);
	  }

	  public final void setHost(KeyguardViewHost2 host2)
	  {
	    this.host = host2;
	    adView.setHost(this.host);
	  }

	  public final void setCanShowAd(boolean canShowAd)
	  {
	    this.canShowAd = canShowAd;
	  }

	  /**
	   * The ad view is added last, so it draws above the fan; the fan gets this container as its
	   * animation-end listener.
	   */
	  protected SlCleanContainerView(Context context)
	  {
	    super(context);
	    fanView = new SlCleanFanView(context);
	    fanView.setAnimationEndListener(this);
	    addView(fanView);
	    adView = new SlCleanAdView(context);
	    addView(adView);
	  }

}
