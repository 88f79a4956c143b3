package com.zenlanor.elegant.util;

import android.content.Context;
import android.os.Environment;
import android.os.storage.StorageManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Scanner;

public final class StorageVolumeUtils {
	
	/**
	 * Picks one of three storage discovery strategies by API level and returns the paths found, or
	 * null when any step throws NullPointerException. API 19+ asks the context for per-volume app
	 * dirs, API 15 to 18 queries StorageManager, older versions parse mount tables.
	 */
	public static ArrayList<String> getStoragePaths(Context context) {
		ArrayList<String> pathsArrayList = null;
		try {
			if(android.os.Build.VERSION.SDK_INT >= 19){
				File[] files = context.getExternalFilesDirs(null);
				// One slot more than the array length is reserved; null entries, such as an
				// unmounted volume, are skipped, so the list may be shorter than the array.
				pathsArrayList = new ArrayList<String>(files.length + 1);
				for (File f : files){
					if(f != null)
						pathsArrayList.add(f.getPath());
				}
			}else if(android.os.Build.VERSION.SDK_INT > 14){
				pathsArrayList = getVolumePaths(context);
			}else{
				pathsArrayList = getFilteredMountPaths();
			}
		} catch (NullPointerException e) {
			pathsArrayList = null;
		}
		return pathsArrayList;
	}
	
	
	/**
	 * Returns only volumes whose state is mounted, without duplicates. On any reflection failure
	 * the paths collected so far are returned, possibly an empty list, never null.
	 */
	private static ArrayList<String> getVolumePaths(Context context){
		StorageManager mStorageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
		ArrayList<String> storageList = new ArrayList<String>(4);
		try {
			Method getVolumePaths = StorageManager.class.getMethod("getVolumePaths");
			String[] volumes = (String[])getVolumePaths.invoke(mStorageManager);
			if (volumes != null) {
				for (int i = 0; i < volumes.length; i++) {
					// The method is looked up again on every pass of the loop; the lookup result
					// does not depend on the path.
					Method getVolumeState = StorageManager.class.getMethod("getVolumeState", new Class[]{String.class});
					String path = volumes[i];
					String state = (String)getVolumeState.invoke(mStorageManager, new Object[]{path});
					if(Environment.MEDIA_MOUNTED.equals(state) && !storageList.contains(path))
						storageList.add(path);
				}
			}
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}
		return storageList;
	}
	
	/**
	 * @return the /proc/mounts paths that are also listed in vold.fstab
	 */
	 private static ArrayList<String> getFilteredMountPaths(){
	     // Keeps only /proc/mounts entries that also appear in vold.fstab. If either file is
	     // missing its list is empty, so a missing vold.fstab empties the result.
	     ArrayList<String> pruned = readProcMountPaths();
	     List<String> mountPaths = readVoldFstabPaths();
	     //We need to prune paths that are not in the volds list. This is a simple contains check
	     for(Iterator<String> i = pruned.iterator(); i.hasNext(); ){
	       String path = i.next();
	       if(mountPaths.contains(path) == false){
	         i.remove();
	       }
	     }
	     return pruned;
	 }
	 
	//Reads the mount points listed in the vold filesystem table
	 private static ArrayList<String> readVoldFstabPaths(){
	   ArrayList<String> paths = new ArrayList<String>();
	   File voldFile = new File("/system/etc/vold.fstab");
	   Scanner scanner = null;
	   try{
	     scanner = new Scanner(new FileInputStream(voldFile));
	     while(scanner.hasNextLine()){
	       String line = scanner.nextLine();
	       // Only dev_mount and fuse_mount lines declare mount points; a matching line with fewer
	       // than three fields throws ArrayIndexOutOfBoundsException, which is not caught here.
	       if(line.startsWith("dev_mount") || line.startsWith("fuse_mount")){
	         String[] fields = line.split("\\s+");//whitespace
	         String path = fields[2];//The path is the third field
	         // For example "/mnt/sdcard:auto" becomes "/mnt/sdcard".
	         if(path.contains(":")){//sometimes there is a colon mount value
	             path = path.substring(0, path.indexOf(":"));
	         }
	         paths.add(path);
	       }
	     }

	   }
	   catch(FileNotFoundException ex){
	     ex.printStackTrace();
	   }
	   finally{
	     if(scanner != null)
	       scanner.close();
	   }
	   return paths;
	 }
	 
	//Reads the mount locations of /dev/block devices from /proc/mounts
	 private static ArrayList<String> readProcMountPaths(){
	   ArrayList<String> paths = new ArrayList<String>();
	   File procFile = new File("/proc/mounts");
	   Scanner scanner = null;
	   try{
	     scanner = new Scanner(new FileInputStream(procFile));
	     //Read each line in the /proc/mounts to extract path
	     while(scanner.hasNextLine()){
	       String line = scanner.nextLine();
	       // Lines mentioning asec are left out, and duplicates are dropped by the contains check
	       // below.
	       if(line.startsWith("/dev/block") && line.contains("asec") == false ){//Lines starting with /dev/block are points
	         //Pull out the second field - first field is the device string
	         String[] fields = line.split("\\s+");
	         String path = fields[1];
	         if(paths.contains(path) == false){
	           paths.add(path);
	         }
	       }
	     }
	   }
	   catch(FileNotFoundException ex){
	      ex.printStackTrace();
	   }
	   finally{
	     if(scanner != null)
	       scanner.close();
	   }
	   return paths;
	 }

}
