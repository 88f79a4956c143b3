/*
 * Tests start the home activity under Robolectric and drive the widget host the Launcher owns,
 * together with the static widget service. Each test allocates an id from the host and creates a
 * view for it. It then sends content or package broadcasts to the service, idles the main looper
 * and reads the view's fields. The first test follows one update to its view. The second binds the
 * id to a provider and shows that removing the provider's package empties the view and stops later
 * updates from arriving.
 */
package com.zenlanor.cma.cmawidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;

import com.zenlanor.cma.clauncher.HomeTestSupportAccess;
import com.zenlanor.cma.clauncher.Launcher;
import com.zenlanor.cma.cmawidget.service.BnCmaWidgetBinder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * The launcher's own widgets: the host the Launcher listens with and the in-process service,
 * which follows the packages of the widget providers.
 */
@LazyApplication(LazyApplication.LazyLoad.ON)
@RunWith(RobolectricTestRunner.class)
public class CmaWidgetTest {

    @Test
    public void aWidgetViewShowsWhatItsProviderSendsWhileTheHomeListens() throws Exception {
        Launcher launcher = HomeTestSupportAccess.startHome();
        CmaWidgetHost host = launcher.getCmaWidgetHost();
        // The id comes from the Launcher's own host, so createView and the service's
        // updateCmaWidget both refer to the same widget.
        int id = host.allocateCmaWidgetId();
        CmaWidgetProviderInfo info = new CmaWidgetProviderInfo();
        info.extras = new Bundle();
        CmaWidgetHostView view = host.createView(launcher, id, info);
        Bundle content = new Bundle();
        content.putString("title", "news");
        Launcher.getCmaWidgetService().updateCmaWidget(id, content);
        // The view is read only after pending main-looper work has run, so an update queued there
        // has had its chance to arrive.
        HomeTestSupportAccess.idle();
        assertEquals("news", view.extras.getString("title"));
    }

    @Test
    public void aBoundWidgetIsFreedAndEmptiedWhenItsProviderPackageGoes() throws Exception {
        Launcher launcher = HomeTestSupportAccess.startHome();
        ComponentName provider = new ComponentName("com.example.weather", "com.example.weather.Widget");
        // The package manager gets a receiver for the provider that answers ACTION_UPDATE, and is
        // then told the package was added. This gives the service the provider's package to follow
        // before the id is bound.
        shadowOf(launcher.getPackageManager()).addReceiverIfNotPresent(provider);
        shadowOf(launcher.getPackageManager()).addIntentFilterForReceiver(provider,
                new IntentFilter(BnCmaWidgetBinder.ACTION_UPDATE));
        launcher.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED,
                Uri.fromParts("package", "com.example.weather", null)));
        HomeTestSupportAccess.idle();
        CmaWidgetHost host = launcher.getCmaWidgetHost();
        int id = host.allocateCmaWidgetId();
        BnCmaWidgetBinder service = (BnCmaWidgetBinder) Launcher.getCmaWidgetService();
        // This binding of id to provider is what the later ACTION_PACKAGE_REMOVED broadcast for
        // the same package has to undo.
        service.bindCmaWidgetId(id, provider);
        CmaWidgetProviderInfo info = new CmaWidgetProviderInfo();
        info.provider = provider;
        info.extras = new Bundle();
        // A title in the view's starting extras makes the later emptying visible: "sunny" must be
        // gone, not replaced.
        info.extras.putString("title", "sunny");
        CmaWidgetHostView view = host.createView(launcher, id, info);
        launcher.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED,
                Uri.fromParts("package", "com.example.weather", null)));
        HomeTestSupportAccess.idle();
        // Both the provider info and the extras are cleared, not only the title.
        assertNull(view.info);
        assertNull(view.extras);
        // The id is free: content for it reaches no view any more.
        service.updateCmaWidget(id, info.extras);
        HomeTestSupportAccess.idle();
        assertNull(view.extras);
    }
}
