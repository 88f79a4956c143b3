/*
 * Callbacks at the start and end of a page drag, each given the animator and a flag; only the
 * begin callback returns a result.
 */
package com.zenlanor.cma.clauncher;

import com.nineoldandroids.animation.Animator;

abstract interface PageDragListener
{
  public abstract boolean onPageDragBegin(Animator paramAnimationEvent, boolean paramBoolean);
  
  public abstract void onPageDragEnd(Animator paramAnimationEvent, boolean paramBoolean);
}
