/*
 * Clears the menu's animating flag 100 ms after an animation ends, so show and hide respond again.
 */
package com.zenlanor.cma.clauncher.menu;

final class ResetAnimatingRunnable implements Runnable {

	final MenuAnimationListener owner;

	 ResetAnimatingRunnable(MenuAnimationListener listener) {
		this.owner = listener;
	} // end of constructor

	@Override
	public final void run() {
		owner.menu.animating = false;
	}
}
