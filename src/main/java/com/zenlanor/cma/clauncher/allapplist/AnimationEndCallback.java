/*
 * A marker interface with no methods, stored through AppListLayout's setter.
 */
package com.zenlanor.cma.clauncher.allapplist;

public abstract interface AnimationEndCallback
{
}
