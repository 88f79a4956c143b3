package com.zenlanor.cma.clauncher;

import android.content.Intent;
import android.view.View;

import com.zenlanor.cma.LauncherUtils;
import com.zenlanor.cma.clauncher.menu.searchmenu.SearchMenu;

final class SearchMenuClickListener implements View.OnClickListener {
    final AppsCustomizeHost host;

    SearchMenuClickListener(AppsCustomizeHost AppsCustomizeHost) {
        super();
        this.host = AppsCustomizeHost;
    }

    /**
     * Each click starts the search menu activity through LauncherUtils with the host's context.
     */
    public final void onClick(View view) {
        Intent intent = new Intent(host.getContext(), SearchMenu.class);
        LauncherUtils.startActivity(host.getContext(), intent);
    }
}
