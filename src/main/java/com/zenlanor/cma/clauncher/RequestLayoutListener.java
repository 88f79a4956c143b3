package com.zenlanor.cma.clauncher;

/**
 * Requests a new layout of the animated layout on each callback it receives.
 */
final class RequestLayoutListener
  implements com.e.a.av
{
  final AnimatedLayout layout;

  RequestLayoutListener(AnimatedLayout animatedLayout)
  {
    this.layout = animatedLayout;
  }
  
  public final void a(com.e.a.ao paramao)
  {
    this.layout.requestLayout();
  }
}
