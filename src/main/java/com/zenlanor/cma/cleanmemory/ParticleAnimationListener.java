/*
 * Restarts its particle's animate() each time a flight animation ends, which chains the icon
 * flights until the particle stops.
 */
package com.zenlanor.cma.cleanmemory;

import android.view.animation.Animation;

final class ParticleAnimationListener
  implements Animation.AnimationListener
{
  final CleanParticle particle;
  
  ParticleAnimationListener(CleanParticle paramCleanParticle)
  {
    this.particle = paramCleanParticle;
  }
  
  @Override
  public final void onAnimationEnd(Animation paramAnimation)
  {
    particle.animate();
  }
  
  @Override
  public final void onAnimationRepeat(Animation paramAnimation) {}
  
  @Override
  public final void onAnimationStart(Animation paramAnimation) {}
}
