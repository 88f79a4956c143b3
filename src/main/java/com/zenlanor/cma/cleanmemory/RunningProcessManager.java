/*
 * Each call builds a fresh list by asking the ActivityManager for running app processes. Each
 * process becomes a Process with its name, pid and owning package, plus the package's icon when
 * the package manager knows it. Process can travel in a Parcel, but only name, pid and package are
 * written, so an unparcelled Process has a null icon.
 */
package com.zenlanor.cma.cleanmemory;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;

import com.zenlanor.cma.uninstall.AppContext;

import java.util.ArrayList;
import java.util.List;

/**
 * The processes running on the device as the activity manager reports them, each with the package
 * it belongs to and that package's icon.
 */
public final class RunningProcessManager {

    public static List<Process> getRunningProcesses() {
        Context context = AppContext.getInstance();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<Process> result = new ArrayList<Process>();
        List<ActivityManager.RunningAppProcessInfo> infos = am.getRunningAppProcesses();
        // A null answer from the activity manager gives an empty list, never null.
        if (infos == null) {
            return result;
        }
        PackageManager pm = context.getPackageManager();
        for (ActivityManager.RunningAppProcessInfo info : infos) {
            // A process named "pkg:remote" belongs to pkg unless the package list says otherwise.
            String packageName = info.pkgList != null && info.pkgList.length > 0 ? info.pkgList[0]
                    : info.processName.split(":")[0];
            // For a process named com.example.app:remote with no package list, the package is
            // com.example.app; a name without a colon is used whole.
            Process process = new Process(info.processName, info.pid, packageName);
            // When the lookup fails the icon stays null, so users of Process must allow for a
            // missing icon.
            try {
                process.icon = pm.getApplicationIcon(packageName);
            } catch (PackageManager.NameNotFoundException e) {
                // no icon for a package the package manager does not know
            }
            result.add(process);
        }
        return result;
    }

    /**
     * One running process; the icon is not parcelled.
     */
    public static final class Process implements Parcelable {
        public static final Parcelable.Creator CREATOR = new ProcessParcelCreator();

        public final String name;
        public final int pid;
        public Drawable icon;
        private final String packageName;

        Process(String name, int pid, String packageName) {
            this.name = name;
            this.pid = pid;
            this.packageName = packageName;
        }

        Process(Parcel source) {
            // Reads in the order writeToParcel writes (name, pid, package); changing one order
            // without the other mixes up the fields.
            this(source.readString(), source.readInt(), source.readString());
        }

        public String getPackageName() {
            return packageName;
        }

        @Override
        public int describeContents() {
            // No file descriptors are written, so no content flags are reported.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(name);
            dest.writeInt(pid);
            dest.writeString(packageName);
        }
    }
}
