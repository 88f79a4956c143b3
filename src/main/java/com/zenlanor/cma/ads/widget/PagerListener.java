/*
 * Package-private interface that declares no methods.
 */
package com.zenlanor.cma.ads.widget;

interface PagerListener {
}
