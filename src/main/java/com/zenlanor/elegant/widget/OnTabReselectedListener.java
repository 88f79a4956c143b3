/*
 * Declares an empty interface; implementing it requires no methods.
 */
package com.zenlanor.elegant.widget;

public abstract interface OnTabReselectedListener
{
}
