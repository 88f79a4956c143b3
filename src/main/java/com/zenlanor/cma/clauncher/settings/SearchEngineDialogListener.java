/*
 * Click handler for the search-engine dialog built in AdvancedSettingsFragment. It closes the
 * dialog and stores the engine found at the tapped row of SearchEngineManager.getSearchEngines.
 */
package com.zenlanor.cma.clauncher.settings;

import android.content.DialogInterface;

import com.zenlanor.cma.clauncher.menu.DebugLog;
import com.zenlanor.cma.clauncher.menu.searchmenu.SearchEngine;
import com.zenlanor.cma.clauncher.menu.searchmenu.SearchEngineManager;

import java.util.List;

final class SearchEngineDialogListener implements DialogInterface.OnClickListener{
    final AdvancedSettingsFragment fragment;
    
    SearchEngineDialogListener(AdvancedSettingsFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        SearchEngine searchEngine = SearchEngine.None;
        // The list is fetched again, so which only points at the right engine if this call returns
        // the same order as the one that filled the dialog rows.
        final List<SearchEngine> list = SearchEngineManager.getSearchEngines(fragment.getActivity());
        DebugLog.log("which:" + which);
        DebugLog.log("searchEngine:"+list.get(which));
        // Only the four engines named in the cases are stored; any other entry, such as None,
        // changes nothing.
        switch(list.get(which)){
        case Baidu:
        	SearchEngineManager.setSearchEngine(SearchEngine.Baidu);
        	break;
        case Bing:
        	SearchEngineManager.setSearchEngine(SearchEngine.Bing);
        	break;
        case Google:
        	SearchEngineManager.setSearchEngine(SearchEngine.Google);
        	break;
        case Yahoo:
        	SearchEngineManager.setSearchEngine(SearchEngine.Yahoo);
        	break;
        default :
        	break;
        }
    }
}
