/*
 * A plain holder with public mutable fields; BnCmaWidgetBinder sets provider, and resetAppWidget
 * reads extras.
 */
package com.zenlanor.cma.cmawidget;

import android.content.ComponentName;
import android.os.Bundle;

/**
 * Describes a launcher widget provider: the component that supplies the widget and the content
 * a new widget view starts with (null when the provider has sent none yet).
 */
public class CmaWidgetProviderInfo {
    public ComponentName provider;
    public Bundle extras;
}
