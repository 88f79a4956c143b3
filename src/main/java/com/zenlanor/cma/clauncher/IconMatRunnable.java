/*
 * Passes the four strings from the icon-mat broadcast to the launcher's applyIconMat in the
 * receiver's order: mat, mask, cover, and then the boolean flag as a string.
 */
package com.zenlanor.cma.clauncher;

final class IconMatRunnable implements Runnable {
  final LauncherReceiver receiver;
  final String first;
  final String second;
  final String third;
  final String fourth;

  IconMatRunnable(LauncherReceiver receiver, String first, String second, String third,
      String fourth) {
    this.receiver = receiver;
    this.first = first;
    this.second = second;
    this.third = third;
    this.fourth = fourth;
  }

  @Override
  public final void run() {
    receiver.launcher.applyIconMat(first, second, third, fourth);
  }
}
