/*
 * Package-private interface with no methods, so it places no duty on a class that implements it.
 */
package com.zenlanor.cma.ads.widget;

interface PagerOrientationAware
{
}
