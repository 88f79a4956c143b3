/*
 * Handles a tap on a folder's recommended app at position. It bumps the click count, tags the view
 * with the item, and opens a store page, a deep link or the in-app download screen, then logs the
 * click by folder type. A null item does nothing, not even logging.
 */
package com.zenlanor.cma.clauncher;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.zenlanor.cma.LauncherUtils;
import com.zenlanor.cma.recommend.RecommendApp;
import com.zenlanor.cma.recommend.RecommendDownloadActivity;
import com.zenlanor.elegant.analytics.Analytics;
import com.zenlanor.elegant.util.IntentUtils;

import java.io.ByteArrayOutputStream;

final class FolderRecommendClickRunnable implements Runnable {
    final FolderItemClickListener owner;
    final int position;
    final View view;

    FolderRecommendClickRunnable(FolderItemClickListener itemclicklistener, int i, View view1) {
        owner = itemclicklistener;
        position = i;
        view = view1;
    }

    @Override
	public final void run() {
        RecommendApp item = owner.folder.recommendAdapter.getItem(position);
        if(item != null) {
            item.setClickCount(1 + item.getClickCount());
            view.setTag(item);
			// && binds tighter than ||, so a market link alone takes this branch even when
			// RecommendApp is not initialized; a store URL needs initialization and a non-empty
			// value.
			if(RecommendApp.sInitialized && item.getStoreUrl() != null && !"".equals(item.getStoreUrl())
                    || item.getMarketLink() != null){
                owner.folder.launcher.launchingRecommend = true;
        		FolderExtend.recordRecommendClick(owner.folder, item.getFolderRecommendId());
        		Intent intent;
        		// Market links and Play Store app URLs both go to the Play Store activity as a new
        		// task; any other store URL goes through IntentUtils.buildIntent.
        		if(item.getMarketLink() != null) {
            		String clickUrl = item.getMarketLink().getUrl();
            		intent = new Intent("android.intent.action.VIEW", Uri.parse(clickUrl));
            		intent.setClassName("com.android.vending", "com.android.vending.AssetBrowserActivity");
            		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            	} else if (item.getStoreUrl().contains("play.google.com/store/apps")){
            		intent = new Intent("android.intent.action.VIEW",
    						Uri.parse(item.getStoreUrl()));
    				intent.setClassName("com.android.vending",
    						"com.android.vending.AssetBrowserActivity");
    				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    			} else {
                    intent =IntentUtils.buildIntent(owner.folder.launcher, Uri.parse(item.getStoreUrl()).toString());
                }
                owner.folder.launcher.startActivitySafely(intent, null);
			}else {
                // The deep link is used only with a nonzero link type and a non-empty intent URL;
                // this path neither records the click nor sets launchingRecommend.
                if(item.getLinkType() != 0 && (item.getIntentUrl() != null && !"".equals(item.getIntentUrl()))) {
                	Intent intent = IntentUtils.buildIntent(owner.folder.launcher, Uri.parse(item.getIntentUrl()).toString());
                	owner.folder.launcher.startActivitySafely(intent, null);
                }else{
                    Intent intent = new Intent(owner.folder.launcher, RecommendDownloadActivity.class);
                    intent.putExtra("app_title", item.getTitle());
                    intent.putExtra("app_desc", item.getDescription());
                    intent.putExtra("recommend_app", item);

                    intent.putExtra("app_size", item.getSize());
                    intent.putExtra("app_version", item.getVersion());
                    intent.putExtra("folder_recommend", true);
                    intent.putExtra("app_id", item.getId());
                    // Derived from the folder title by LauncherUtils.getFolderType, the same value
                    // used for analytics.
                    intent.putExtra("folder_type", LauncherUtils.getFolderType(owner.folder.folderInfo.title));
                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    if (item.getIcon() != null) {
                    	// The icon is passed as PNG bytes at quality 100 under "app_icon"; with no
                    	// icon, that extra is absent.
                    	item.getIcon().compress(Bitmap.CompressFormat.PNG, 100, bos);
                    	byte[] bs = bos.toByteArray();
                    	if (bs != null) {
                    		Bundle bundle = new Bundle();
                    		bundle.putSerializable("app_icon", bs);
                    		intent.putExtras(bundle);
                    	}
                    }
                    // Marks the launcher before starting the download screen, as the store branch
                    // does.
                    owner.folder.launcher.launchingRecommend = true;
                    owner.folder.launcher.startActivitySafely(intent, null);
                }
            }
            // Logged for every non-null item, whichever branch ran and whether or not an activity
            // started.
            Analytics.logEvent("folder_push", LauncherUtils.getFolderType(owner.folder.folderInfo.title), "click_icon");
        }
    }
}
