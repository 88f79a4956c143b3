/*
 * Holds one app category: its id, display name, packages from the main classify list, extra
 * packages, and a map from each main package to this config's folderTag.
 */
package com.zenlanor.cma.allapp.bottom;

import java.util.ArrayList;
import java.util.HashMap;

public final class FolderConfig {

	Object folderTag;
	//包名到文件夹标记的映射，用来找到apps的分类
	public HashMap<String, Object> packageFolderMap;
	ArrayList<String> packages;
	public ArrayList<String> extraPackages;
	public String id;
	public String name;

	public FolderConfig(String id, String name) {
		folderTag = new Object();
		packageFolderMap = new HashMap<String, Object>();
		packages = new ArrayList<String>(200);
		extraPackages = new ArrayList<String>(200);
		this.id = null;
		this.name = null;
		this.id = id;
		this.name = name;
	}
}
