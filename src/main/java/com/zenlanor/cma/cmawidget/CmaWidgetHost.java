/*
 * Client side of a widget host. It keeps a map from widget id to CmaWidgetHostView and talks to
 * one widget service shared by every host in the process. Service callbacks reach
 * WidgetHostCallback on binder threads and are posted to HostHandler on the main looper, which
 * calls updateCmaWidgetView or onProviderChanged here. startListenning registers the callback and
 * applies the bundles the service returns. The array methods pass lifecycle events to the
 * registered views.
 */
package com.zenlanor.cma.cmawidget;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;

import com.zenlanor.cma.clauncher.Launcher;
import com.zenlanor.cma.cmawidget.manager.CmaWidgetHostManager;
import com.zenlanor.cma.cmawidget.service.ICmaWidgetService;

import java.util.ArrayList;
import java.util.HashMap;

public class CmaWidgetHost
{
  /**
   * Message codes used by HostHandler and WidgetHostCallback.
   */
  static final int HANDLE_PROVIDER_CHANGED = 2;
  static final int HANDLE_UPDATE = 1;
  /**
   * Shared across every host instance. It is set once, under sServiceLock, by the first
   * constructor that finds it null.
   */
  static ICmaWidgetService sService;
  static final Object sServiceLock = new Object();
  Context mContext;
  int mHostId;
  Handler mHandler;
  String mPackageName;
  WidgetHostCallback mCallbacks = new WidgetHostCallback(this);
  final HashMap<Integer, CmaWidgetHostView> mViews = new HashMap();
  
  public CmaWidgetHost(Context paramContext, int paramInt)
  {
    this.mContext = paramContext;
    this.mHostId = paramInt;
    // Built on the main looper so that callback-driven view updates run on the UI thread.
    this.mHandler = new HostHandler(this, paramContext.getMainLooper());
    synchronized (sServiceLock)
    {
      if (sService == null)
        sService = Launcher.getCmaWidgetService();
      return;
    }
  }

  /**
   * The lock covers only the map lookup. The view update runs outside it. Ids with no view are
   * ignored.
   */
  public void updateCmaWidgetView(int paramInt, Bundle paramBundle)
  {
    CmaWidgetHostView localCmaWidgetHostView;
    synchronized (this.mViews)
    {
      localCmaWidgetHostView = (CmaWidgetHostView)this.mViews.get(Integer.valueOf(paramInt));
    }
    if (localCmaWidgetHostView != null) {
      localCmaWidgetHostView.updateAppWidget(paramBundle);
    }
  }

  /**
   * Resets the view for this id to the new provider info. Ids with no view are ignored.
   */
  public void onProviderChanged(int paramInt, CmaWidgetProviderInfo paramAppWidgetProviderInfo)
  {
    CmaWidgetHostView localCmaWidgetHostView;
    synchronized (this.mViews)
    {
      localCmaWidgetHostView = (CmaWidgetHostView)this.mViews.get(Integer.valueOf(paramInt));
    }
    if (localCmaWidgetHostView != null)
      localCmaWidgetHostView.resetAppWidget(paramAppWidgetProviderInfo);
  }

  /**
   * The service fills the list passed in, and ids[j] is paired with the j-th bundle of that list.
   */
  public void startListenning()
  {
    ArrayList localArrayList = new ArrayList();
    if (this.mPackageName == null)
      this.mPackageName = this.mContext.getPackageName();
    int[] ids;
    try
    {
      ids = sService.startListening(this.mCallbacks, this.mPackageName, this.mHostId, localArrayList);
    }
    catch (Exception localException)
    {
      // On any failure ids is set to null, so no view is updated.
      localException.printStackTrace();
      ids = null;
    }
    if (ids != null)
    {
      int i = ids.length;
      for (int j = 0; j < i; j++)
      {
        int k = ids[j];
        updateCmaWidgetView(k, (Bundle)localArrayList.get(j));
      }
    }
  }

  /**
   * A RemoteException is swallowed, so stopping never fails loudly.
   */
  public void stopListening()
  {
    try
    {
      sService.stopListening(this.mHostId);
      return;
    }
    catch (RemoteException localRemoteException)
    {
    }
  }

  public static void deleteAllHosts()
  {
    try
    {
      sService.deleteAllHosts();
      return;
    }
    catch (RemoteException localRemoteException)
    {
    }
  }

  /**
   * The view is removed from the map even if the service call then fails.
   */
  public void deleteCmaWidgetId(int paramInt)
  {
    synchronized (this.mViews)
    {
      this.mViews.remove(Integer.valueOf(paramInt));
      try
      {
        sService.deleteCmaWidgetId(paramInt);
        return;
      }
      catch (RemoteException localRemoteException)
      {
      }
    }
  }

  /**
   * Hook for subclasses to supply their own view type.
   */
  protected CmaWidgetHostView onCreateView(Context paramContext, int paramInt, CmaWidgetProviderInfo paramAppWidgetProviderInfo)
  {
    return new CmaWidgetHostView(paramContext);
  }

  /**
   * The view is registered before it is filled, so a callback arriving meanwhile finds it.
   */
  public final CmaWidgetHostView createView(Context paramContext, int paramInt, CmaWidgetProviderInfo paramAppWidgetProviderInfo)
  {
    CmaWidgetHostView localCmaWidgetHostView = onCreateView(paramContext, paramInt, paramAppWidgetProviderInfo);
    localCmaWidgetHostView.setCmaWidget(paramInt, paramAppWidgetProviderInfo);
    synchronized (this.mViews)
    {
      this.mViews.put(Integer.valueOf(paramInt), localCmaWidgetHostView);
    }
    // With no extras yet, the manager is asked to update the widget. The view is still given the
    // extras as they are.
    if (paramAppWidgetProviderInfo.extras == null)
      CmaWidgetHostManager.getInstance(paramContext).updateCmaWidget(paramInt);
    localCmaWidgetHostView.updateAppWidget(paramAppWidgetProviderInfo.extras);
    return localCmaWidgetHostView;
  }

  public int allocateCmaWidgetId()
  {
    if (this.mPackageName == null)
      this.mPackageName = this.mContext.getPackageName();
    try
    {
      int i = sService.allocateCmaWidgetId(this.mPackageName, this.mHostId);
      return i;
    }
    catch (RemoteException localRemoteException)
    {
      // Unlike the other service calls, a failure here is rethrown unchecked, because there is no
      // id to return.
      throw new RuntimeException("system server dead?", localRemoteException);
    }
  }

  public void updateCmaWidgetByIds(int[] paramArrayOfInt)
  {
    try
    {
      // A null or empty array never reaches the service.
      if ((paramArrayOfInt != null) && (paramArrayOfInt.length != 0))
        sService.updateCmaWidgetByIds(paramArrayOfInt);
      return;
    }
    catch (RemoteException localRemoteException)
    {
    }
  }

  /**
   * The five array methods below each do nothing on a null or empty array and skip ids with no
   * registered view.
   */
  public void startCmaWidget(int[] paramArrayOfInt)
  {
    if ((paramArrayOfInt == null) || (paramArrayOfInt.length == 0))
      return;
    int i = paramArrayOfInt.length;
    for (int j = 0; j < i; j++)
    {
      int k = paramArrayOfInt[j];
      CmaWidgetHostView localCmaWidgetHostView = (CmaWidgetHostView)this.mViews.get(Integer.valueOf(k));
      if (localCmaWidgetHostView != null)
        localCmaWidgetHostView.onCmaWidgetStart();
    }
  }

  public void stopCmaWidget(int[] paramArrayOfInt)
  {
    if ((paramArrayOfInt == null) || (paramArrayOfInt.length == 0))
      return;
    int i = paramArrayOfInt.length;
    for (int j = 0; j < i; j++)
    {
      int k = paramArrayOfInt[j];
      CmaWidgetHostView localCmaWidgetHostView = (CmaWidgetHostView)this.mViews.get(Integer.valueOf(k));
      if (localCmaWidgetHostView != null)
        localCmaWidgetHostView.onCmaWidgetStop();
    }
  }

  public void enableCmaWidget(int[] paramArrayOfInt)
  {
    if ((paramArrayOfInt == null) || (paramArrayOfInt.length == 0))
      return;
    int i = paramArrayOfInt.length;
    for (int j = 0; j < i; j++)
    {
      int k = paramArrayOfInt[j];
      CmaWidgetHostView localCmaWidgetHostView = (CmaWidgetHostView)this.mViews.get(Integer.valueOf(k));
      if (localCmaWidgetHostView != null)
        localCmaWidgetHostView.onCmaWidgetEnable();
    }
  }

  public void disableCmaWidget(int[] paramArrayOfInt)
  {
    if ((paramArrayOfInt == null) || (paramArrayOfInt.length == 0))
      return;
    int i = paramArrayOfInt.length;
    for (int j = 0; j < i; j++)
    {
      int k = paramArrayOfInt[j];
      CmaWidgetHostView localCmaWidgetHostView = (CmaWidgetHostView)this.mViews.get(Integer.valueOf(k));
      if (localCmaWidgetHostView != null)
        localCmaWidgetHostView.onCmaWidgetDisable();
    }
  }

  public void deleteCmaWidget(int[] paramArrayOfInt)
  {
    if ((paramArrayOfInt == null) || (paramArrayOfInt.length == 0))
      return;
    int i = paramArrayOfInt.length;
    for (int j = 0; j < i; j++)
    {
      int k = paramArrayOfInt[j];
      CmaWidgetHostView localCmaWidgetHostView = (CmaWidgetHostView)this.mViews.get(Integer.valueOf(k));
      if (localCmaWidgetHostView != null)
        localCmaWidgetHostView.onCmaWidgetDelete();
    }
  }

  /**
   * Forgets all views locally. The service is not told.
   */
  protected void clearViews()
  {
    this.mViews.clear();
  }
}
