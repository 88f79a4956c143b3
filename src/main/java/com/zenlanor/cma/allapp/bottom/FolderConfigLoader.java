/*
 * Builds the 17 category configs with fixed ids and localized names, indexes them by id, and then
 * fills them from two XML resources. In both files a component start tag selects the config named
 * by its name attribute, each nested item tag adds its package attribute to that config, and the
 * component end tag clears the selection. The first file fills packages and packageFolderMap; the
 * second fills only extraPackages. indexOfFolder separately maps a config id to a sort position.
 */
package com.zenlanor.cma.allapp.bottom;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;

import com.storeos.ilauncher.iphonex.applelauncher.R;

import java.io.IOException;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class FolderConfigLoader {

	public static FolderConfig[] loadFolderConfigs(Context context) {
		Resources res = context.getResources();
		FolderConfig aconfig[] = new FolderConfig[17];
		aconfig[0] = new FolderConfig("folder_social", res.getString(R.string.folder_name_social));
		aconfig[1] = new FolderConfig("folder_media", res.getString(R.string.folder_name_media));
		aconfig[2] = new FolderConfig("folder_fun", res.getString(R.string.folder_name_fun));
		aconfig[3] = new FolderConfig("folder_photo", res.getString(R.string.folder_name_photo));
		aconfig[4] = new FolderConfig("folder_trip", res.getString(R.string.folder_name_trip));
		aconfig[5] = new FolderConfig("folder_life", res.getString(R.string.folder_name_life));
		aconfig[6] = new FolderConfig("folder_shop", res.getString(R.string.folder_name_shop));
		aconfig[7] = new FolderConfig("folder_finance", res.getString(R.string.folder_name_finance));
		aconfig[8] = new FolderConfig("folder_business", res.getString(R.string.folder_name_business));
		aconfig[9] = new FolderConfig("folder_news", res.getString(R.string.folder_name_news));
		aconfig[10] = new FolderConfig("folder_book", res.getString(R.string.folder_name_book));
		aconfig[11] = new FolderConfig("folder_education", res.getString(R.string.folder_name_education));
		aconfig[12] = new FolderConfig("folder_cartoon", res.getString(R.string.folder_name_cartoon));
		aconfig[13] = new FolderConfig("folder_personalization", res.getString(R.string.folder_name_personalization));
		aconfig[14] = new FolderConfig("folder_sports", res.getString(R.string.folder_name_sports));
		aconfig[15] = new FolderConfig("folder_game", res.getString(R.string.folder_name_game));
		aconfig[16] = new FolderConfig("folder_tools", res.getString(R.string.folder_name_tools));
		// Lookup by id lets a component's name attribute select its config; a name not in this map
		// selects null.
		HashMap<String, FolderConfig> hashmap = new HashMap<>(17);
		for(int i = 0; i < 17; i++) {
			FolderConfig folderConfig = aconfig[i];
			hashmap.put(folderConfig.id, folderConfig);
		}
		XmlResourceParser xmlresourceparser = res.getXml(R.xml.folder_classify);
		// Any exception, including a NullPointerException from an item outside a known component,
		// is caught below and ends parsing of this file only; packages added before it stay.
		try {
			int j;
			com.zenlanor.cma.allapp.bottom.FolderConfig folderconfig = null;
			for (j = xmlresourceparser.getEventType(); j != XmlPullParser.END_DOCUMENT; j = xmlresourceparser.next()) {
				switch (j){
					case XmlPullParser.START_TAG:
						if (xmlresourceparser.getName().equals("component")) {
							String s = xmlresourceparser.getAttributeValue(null, "name");
							folderconfig = (com.zenlanor.cma.allapp.bottom.FolderConfig) hashmap.get(s);
						} else if (xmlresourceparser.getName().equals("item")) {
							String packageName = xmlresourceparser.getAttributeValue(null, "package");
							folderconfig.packages.add(packageName);
							// Each package maps to this config's folderTag object; a package
							// repeated in one component is listed twice in packages but appears
							// once in the map.
							folderconfig.packageFolderMap.put(packageName, folderconfig.folderTag);
						}
						break;
					case XmlPullParser.END_TAG:
						if (xmlresourceparser.getName().equals("component"))
							folderconfig = null;
						break;
					default:
						break;
				}
			}
		}catch (XmlPullParserException xmlpullparserexception) {
			xmlpullparserexception.printStackTrace();
		} catch (IOException ioexception) {
			ioexception.printStackTrace();
		} catch (Exception exception) {
			exception.printStackTrace();
		}

		// The extra file is parsed even if the first one failed partway.
		xmlresourceparser = res.getXml(R.xml.folder_classify_extra);
		try{
			com.zenlanor.cma.allapp.bottom.FolderConfig folderconfig1 = null;

			// The literal 1 equals XmlPullParser.END_DOCUMENT, so this loop stops at the same
			// point as the first one.
			for (int i = xmlresourceparser.getEventType(); i != 1; i = xmlresourceparser.next())
				switch (i){
					case XmlPullParser.START_TAG:

						if (xmlresourceparser.getName().equals("component")) {
							String s1 = xmlresourceparser.getAttributeValue(null, "name");
							folderconfig1 = (com.zenlanor.cma.allapp.bottom.FolderConfig) hashmap.get(s1);
						}
						else
						if (xmlresourceparser.getName().equals("item")){
							String s2 = xmlresourceparser.getAttributeValue(null, "package");
							// Extra packages go only to extraPackages, not to packageFolderMap.
							folderconfig1.extraPackages.add(s2);
						}
						break;
					case XmlPullParser.END_TAG:
						if (xmlresourceparser.getName().equals("component"))
							folderconfig1 = null;
						break;
					default:
						break;
				}
		} catch (XmlPullParserException xmlpullparserexception1) {
			xmlpullparserexception1.printStackTrace();
		}catch (IOException ioexception1) {
			ioexception1.printStackTrace();
		} catch (Exception exception1) {
			exception1.printStackTrace();
		}

		int i = aconfig.length;
		// trimToSize releases whatever part of the 200-entry presized capacity parsing did not
		// fill.
		for (int j = 0; j < i; j++) {
			FolderConfig folderConfig = aconfig[j];
			folderConfig.packages.trimToSize();
			folderConfig.extraPackages.trimToSize();
		}


		return aconfig;
	}

	/**
	 * Returns a sort position for a folder id: folder_personalization gives 0, folder_social gives
	 * 1 through the initial value, the other known ids give 2 to 16, and any unknown id gives 17,
	 * so it sorts after all known ones. A null id makes the switch throw NullPointerException.
	 */
	public static int indexOfFolder(String s) {
		int i = 1;
		// Example: folder_personalization is entry 13 in loadFolderConfigs but position 0 here, so
		// it comes before folder_social (1) and folder_media (2).
		switch (s) {
			case "folder_social":
				break;
			case "folder_personalization":
				i = 0;
				break;
			case "folder_media":
				i = 2;
				break;
			case "folder_fun":
				i = 3;
				break;
			case "folder_photo":
				i = 4;
				break;
			case "folder_trip":
				i = 5;
				break;
			case "folder_life":
				i = 6;
				break;
			case "folder_shop":
				i = 7;
				break;
			case "folder_finance":
				i = 8;
				break;
			case "folder_business":
				i = 9;
				break;
			case "folder_news":
				i = 10;
				break;
			case "folder_book":
				i = 11;
				break;
			case "folder_education":
				i = 12;
				break;
			case "folder_cartoon":
				i = 13;
				break;
			case "folder_sports":
				i = 14;
				break;
			case "folder_game":
				i = 15;
				break;
			case "folder_tools":
				i = 16;
				break;
			default:
				i = 17;
				break;
		}
		return i;
	}
}
