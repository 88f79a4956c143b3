package com.zenlanor.cma.cmawidget;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import com.zenlanor.cma.clauncher.HomeTestSupportAccess;
import com.zenlanor.cma.clauncher.Launcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * The launcher's own widgets: the host the Launcher listens with and the in-process service.
 */
@LazyApplication(LazyApplication.LazyLoad.ON)
@RunWith(RobolectricTestRunner.class)
public class CmaWidgetTest {

    @Test
    public void aWidgetViewShowsWhatItsProviderSendsWhileTheHomeListens() throws Exception {
        Launcher launcher = HomeTestSupportAccess.startHome();
        CmaWidgetHost host = launcher.getCmaWidgetHost();
        int id = host.allocateCmaWidgetId();
        CmaWidgetProviderInfo info = new CmaWidgetProviderInfo();
        info.extras = new Bundle();
        CmaWidgetHostView view = host.createView(launcher, id, info);
        Bundle content = new Bundle();
        content.putString("title", "news");
        Launcher.getCmaWidgetService().updateCmaWidget(id, content);
        HomeTestSupportAccess.idle();
        assertEquals("news", view.extras.getString("title"));
    }
}
