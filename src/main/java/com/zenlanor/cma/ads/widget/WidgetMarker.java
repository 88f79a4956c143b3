/*
 * Empty public final class with no fields or methods.
 */
package com.zenlanor.cma.ads.widget;

public final class WidgetMarker
{
}
