/*
 * Receives SwitchService's parsed configuration reply and accepts it only with status 0 and a
 * non-empty data list. An accepted reply becomes the service's config and is saved. The all-app
 * ads load starts if the all_app_ads switch is on, and the search notification shows if search
 * push is enabled. SwitchService.applySwitchConfig runs last.
 */
package com.zenlanor.cma;

import android.util.Log;

import com.zenlanor.cma.ads.AdManager;
import com.zenlanor.cma.browser.JsonCallback;
import com.zenlanor.cma.notification.local.PushLocalManager;
import com.zenlanor.cma.uninstall.AppContext;

final class SwitchServiceCallback extends JsonCallback {
    final SwitchService service;

    SwitchServiceCallback(SwitchService service) {
        this.service = service;
    }

    @Override
    public final void onSuccess(Object data) {
        ApiResponse response = (ApiResponse) data;
        boolean result = response.status == 0 && response.data != null && !response.data.isEmpty();
        if (result) {
            service.config = response;
            SwitchService.saveConfig(response);
            if (service.hasSwitch("all_app_ads")) {
                AdManager.loadAllAppAds();
            }
            if (PushLocalManager.getInstance().isSearchPushEnabled()) {
                PushLocalManager.getInstance();
                PushLocalManager.showSearchNotification(AppContext.getInstance());
            }
            SwitchService.applySwitchConfig();
        } else {
            // Any other reply becomes an exception carrying the status and message, such as "1 :
            // error", which onFailure only logs; the previous config stays in place.
            onFailure(new Exception(response.status + " : " + response.message));
        }
    }

    @Override
    public final void onFailure(Throwable throwable) {
        Log.d("SwitchService", "" + throwable.getMessage());
    }
}
