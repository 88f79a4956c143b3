/*
 * Drives one on-screen particle that flies process icons, one at a time, from a random spot near
 * the top of the screen down towards the centre. Each flight reads the next ProcessInfo from the
 * activity's shared adornViews list and advances the shared adornIndex. The particle's
 * ParticleAnimationListener calls animate() again when a flight ends, so the flights chain. When
 * the list is used up or 15 icons have flown, the particle posts message 1002 to the activity's
 * handler instead.
 */
package com.zenlanor.cma.cleanmemory;

import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zenlanor.cma.browser.DensityUtils;

final class CleanParticle
{
  ImageView imageView;
  int offsetX;
  int offsetY;
  int targetX;
  int targetY;
  
  /**
   * Pixel length of 300dp. Despite the name, it is used as the vertical target of every flight
   * (targetY), not as a time. Flight times are chosen inside animate().
   */
  final int duration;
  final DesktopCleanProcessActivity activity;
  
  float alpha;
  float scaleFrom;
  float scaleTo;
  int size;
  
  CleanParticle(DesktopCleanProcessActivity paramDesktopCleanProcessActivity, ImageView paramImageView)
  {
    this.activity = paramDesktopCleanProcessActivity;
    this.duration = DensityUtils.dpToPx(300);
    this.imageView = paramImageView;
    // Creating a particle starts its first flight at once.
    animate();
  }
  
  // Flies the next process icon towards the centre; once no icons are left, the handler is told to go on.
  public final void animate()
  {
    // Both the process count and a hard cap of 15 flights, counted across the shared adornIndex,
    // end the chain.
    if ((activity.adornIndex != activity.appCount) && (activity.adornIndex < 15))
    {
      // The icon starts at a random scale in [0, 1).
      this.scaleFrom = activity.random.nextFloat();
      // nextInt(100) + 200 gives 200..299, so the end scale falls in [2.00, 2.99].
      this.scaleTo = ((activity.random.nextInt(100) + 200) / 100.0F);
      // The start point is anywhere across the screen width and within the top 20dp.
      this.offsetX = activity.random.nextInt(activity.screenWidth);
      this.offsetY = activity.random.nextInt(DensityUtils.dpToPx(20));
      // The landing x is between 25dp and just over 5dp left of the horizontal centre, for example
      // screenWidth/2 - 25dp + 0..19dp.
      this.targetX = (activity.random.nextInt(DensityUtils.dpToPx(20)) + activity.screenWidth / 2 - DensityUtils.dpToPx(25));
      this.targetY = this.duration;
      // The icon side is 30dp plus 0 to just under 10dp.
      this.size = (activity.random.nextInt(DensityUtils.dpToPx(10)) + DensityUtils.dpToPx(30));
      // (100..254)/255 gives a starting alpha of about 0.39 to 0.996. It always fades up to 1.
      this.alpha = ((100 + activity.random.nextInt(155)) / 255.0F);
      RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(this.size, this.size);
      // The view is placed at the start point through margins, so the translation below is given
      // as a delta from there.
      localLayoutParams.leftMargin = this.offsetX;
      localLayoutParams.topMargin = this.offsetY;
      // Uses the current adornIndex before it is advanced on the last line of this branch.
      this.imageView.setImageDrawable(DesktopCleanProcessActivity.getAppIcon(activity.activity, ((ProcessInfo)activity.adornViews.get(activity.adornIndex)).getPackageName()));
      this.imageView.setLayoutParams(localLayoutParams);
      this.imageView.requestLayout();
      ImageView localImageView = this.imageView;
      // Each flight lasts 1250 to 1749 ms. Alpha, translate and scale share this time so they
      // finish together.
      int i = 1250 + activity.random.nextInt(500);
      AnimationSet localAnimationSet = new AnimationSet(true);
      AlphaAnimation localAlphaAnimation = new AlphaAnimation(this.alpha, 1.0F);
      localAlphaAnimation.setDuration(i);
      localAnimationSet.addAnimation(localAlphaAnimation);
      TranslateAnimation localTranslateAnimation = new TranslateAnimation(0.0F, this.targetX - this.offsetX, 0.0F, this.targetY - this.offsetY);
      localTranslateAnimation.setDuration(i);
      localAnimationSet.addAnimation(localTranslateAnimation);
      ScaleAnimation localScaleAnimation = new ScaleAnimation(this.scaleFrom, this.scaleTo, this.scaleFrom, this.scaleTo);
      localScaleAnimation.setDuration(i);
      localAnimationSet.addAnimation(localScaleAnimation);
      // AnimationSet(true) makes every child use this one decelerating interpolator.
      localAnimationSet.setInterpolator(new DecelerateInterpolator());
      // Keeps the icon at its end state until the next flight lays it out again.
      localAnimationSet.setFillAfter(true);
      localAnimationSet.setAnimationListener(new ParticleAnimationListener(this));
      localImageView.startAnimation(localAnimationSet);
      // Advanced only after the flight is started, so the next call picks the following process.
      activity.adornIndex = (1 + activity.adornIndex);
    }
    else
    {
      // The handler's animationDone check means a repeated 1002 from here only acts once.
      activity.uiHandler.sendEmptyMessageDelayed(1002, 800L);
    }
  }
}
