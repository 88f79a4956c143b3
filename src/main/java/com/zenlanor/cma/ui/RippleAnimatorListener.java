package com.zenlanor.cma.ui;

import com.e.a.a_2;
import com.e.a.b_2;

final class RippleAnimatorListener
  implements b_2
{
  final RippleView rippleView;

  RippleAnimatorListener(RippleView ripplebutton)
  {
    rippleView = ripplebutton;
  }

  @Override
  public final void a(a_2 animator)
  {
    rippleView.animating = true;
  }

  /**
   * On end, the radius is reset to zero, the alpha restored to 1 and the animating flag cleared.
   */
  @Override
  public final void b(a_2 animator)
  {
    rippleView.setRadius(0.0F);
    com.e.c.a_2.a(rippleView, 1F);
    rippleView.animating = false;
  }

  @Override
  public final void c(a_2 animator)
  {
  }

  @Override
  public final void d(a_2 animator)
  {
  }
}
