package com.zenlanor.cma.clauncher;

import com.zenlanor.cma.AnimationEvent;

/**
 * Receives page drag begin and end notifications with the animation event.
 */
abstract interface PageDragListener
{
  public abstract boolean onPageDragBegin(AnimationEvent paramAnimationEvent, boolean paramBoolean);
  
  public abstract void onPageDragEnd(AnimationEvent paramAnimationEvent, boolean paramBoolean);
}
