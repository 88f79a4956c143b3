/*
 * Base list fragment for theme rows: arguments choose the endpoint (requestType), a type id and
 * whether to load when the view is created. The lifecycle order matters. onAttach registers a
 * ThemeStateReceiver for three broadcast actions, onCreate reads the arguments, onCreateView
 * builds the list and adapter, and onViewCreated loads if autoLoad is set. loadData sends the URL
 * from buildUrl, which pages by the last item's orderNum and stores currentUrl. onDataLoaded reads
 * "themes" for that URL, parses ThemeInfoModel objects, merges local download state and appends
 * them. Subclasses hook in through addHeader, setupViews, buildUrl and onDataLoaded.
 */
package com.zenlanor.elegant.theme.fragment;

import android.app.Activity;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.android.volley.toolbox.v;
import com.zenlanor.elegant.AppActionHelper;
import com.zenlanor.elegant.AppDataManager;
import com.zenlanor.elegant.R;
import com.zenlanor.elegant.model.ThemeInfoModel;
import com.zenlanor.elegant.theme.ThemeDetailsActivity;
import com.zenlanor.elegant.theme.adapter.ThemeRowAdapter;

import com.google.gson.JsonParseException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ThemeTopTabFragment extends ThemeBaseFragment<ThemeInfoModel>
{
  /**
   * Chooses the endpoint in buildUrl and is also handed to ThemeRowAdapter and addRequest. The
   * default 0 matches no endpoint, so no URL is built.
   */
  protected int requestType = 0;
  /**
   * Appended as "&type=" for request types 4 and 5.
   */
  protected String id = null;
  protected ThemeStateReceiver receiver;
  /**
   * When true, onViewCreated calls loadData. It comes from the "loading" argument.
   */
  protected boolean autoLoad = false;

  /**
   * Fragment创建
   * 
   * @param savedInstanceState 保存实例
   */
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    Bundle arguments = getArguments();

    // Missing or empty arguments keep the defaults, so loadData sends nothing until a subclass
    // provides a URL.
    if ((arguments != null) && (!arguments.isEmpty()))
    {
      requestType = arguments.getInt("requestType");
      id = arguments.getString("id");
      autoLoad = arguments.getBoolean("loading");
    }
  }

  @Override
  protected String buildUrl()
  {
    String requestUrl = null;
    switch (requestType)
    {
      case 1:
        getActivity();
        break;
        
      case 2:
        getActivity();
        break;
        
      case 4:
        getActivity();
        break;

      default:
        break;
    }
    
    ThemeInfoModel lastTheme = null;
    // A refresh leaves lastTheme null, so the request asks for the first page without an orderNum.
    if (!isRefreshing.get())
      lastTheme = getLastItem();
    
    FragmentActivity activity = getActivity();
    int type = requestType;
    String id = this.id;
    String language = localeInfo.language;
    String country = localeInfo.country;

    // The page size is always sent as "30", whatever pageLimit holds.
    Object[] arguments = new Object[] { "30", String.valueOf(AppActionHelper.getDensity(activity)), language, country, AppActionHelper.getChannelId(activity) };
    StringBuffer urlBuffer = new StringBuffer();
    String paramStrJson = "pageSize=%s&density=%s&language=%s&country=%s&channelId=%s";
    String paramStr = String.format(paramStrJson, arguments);
    urlBuffer.append(paramStr);
    
    if (lastTheme != null)
    {
      String orderNum = lastTheme.orderNum;
      paramStr = "&orderNum=";
      paramStr = paramStr + orderNum;
      urlBuffer.append(paramStr);
    }

    AppDataManager dataManager = AppDataManager.getInstance();
    boolean firstLaunch = dataManager.isFirstLaunch(activity);
    if (firstLaunch)
    {
      paramStr = "&launcherType=lite";
      urlBuffer.append(paramStr);
    }
    // Example: requestType 2 with no items, outside a first launch, gives
    // hottest.do?pageSize=30&density=…&language=…&country=…&channelId=…. Types 4 and 5 with id "7"
    // use lastestByType.do and end with &type=7.
    switch (type)
    {
      case 1:
        paramStr = "http://api.themes.example/client/theme/newest/lastest.do?";
        paramStr += urlBuffer.toString();
        requestUrl = paramStr;
        break;
        
      case 2:
        paramStr = "http://api.themes.example/client/theme/newest/hottest.do?";
        paramStr += urlBuffer.toString();
        requestUrl = paramStr;
        break;
        
      case 4:
        paramStr = "http://api.themes.example/client/theme/newest/lastestByType.do?";
        // urlBuffer is created fresh on each call, so appending the type here cannot pile up
        // across requests.
        paramStr += urlBuffer.append("&type=" + id).toString();
        requestUrl = paramStr;
        break;

      case 5:
        paramStr = "http://api.themes.example/client/theme/newest/lastestByType.do?";
        paramStr += urlBuffer.append("&type=" + id).toString();
        requestUrl = paramStr;
        break;
        
      default:
        break;
    }

    // currentUrl is kept so that onDataLoaded can pass the same URL to extractJsonArray. It stays
    // null for unmatched types.
    currentUrl = requestUrl;
    return currentUrl;
  }

  @Override
  protected final void setContentVisible(boolean hasData)
  {
    // With no data, the empty view replaces the list only when nothing is loaded, so rows from
    // earlier pages stay on screen.
    if (hasData)
    {
      emptyView.setVisibility(View.GONE);
      listView.setVisibility(View.VISIBLE);
    }
    else if (adapter.isEmpty())
    {
      StringBuilder append = new StringBuilder("updateView false:");
      append.append(this);
      emptyView.setVisibility(View.VISIBLE);
      listView.setVisibility(View.GONE);
    }
  }

  /**
   * Creates a fragment for requestType 1 (lastest.do) with autoLoad off, so the owner must call
   * loadData.
   */
  public static ThemeTopTabFragment newInstance(String id)
  {
    ThemeTopTabFragment instance = new ThemeTopTabFragment();
    Bundle arguments = new Bundle();
    arguments.putInt("requestType", 1);
    arguments.putBoolean("loading", false);
    arguments.putString("id", id);
    instance.setArguments(arguments);
    return instance;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    View fragmentView = super.onCreateView(inflater, container, savedInstanceState);
    ListView listView = this.listView;
    
    // A 2dp spacer header is added only when the subclass supplies no header of its own.
    boolean addHeader = addHeader(listView);

    if (addHeader != true)
    {
      View view = new View(getActivity());
      int paddingSize = getResources().getDimensionPixelSize(R.dimen.size_2dp);
      AbsListView.LayoutParams lp = new AbsListView.LayoutParams(-1, paddingSize);
      view.setLayoutParams(lp);
      listView.addHeaderView(view);
    }

    // setupViews runs before setAdapter, so footers added by subclasses come first.
    setupViews(fragmentView, this.listView);
    this.listView.setOnScrollListener(this);

    adapter = new ThemeRowAdapter(getActivity(), requestType);
    this.listView.setAdapter(adapter);
    // Inside ThemeDetailsActivity the overlay view stays hidden.
    if ((getActivity() != null) && ((getActivity() instanceof ThemeDetailsActivity)))
    {
      overlayView.setVisibility(View.GONE);
    }
    return fragmentView;
  }

  /**
   * Fragment View 创建完成
   * 
   * @param view 视图
   * @param savedInstanceState 保存实例
   */
  @Override
  public void onViewCreated(View view, Bundle savedInstanceState)
  {
    super.onViewCreated(view, savedInstanceState);
    if (autoLoad) {
      loadData();
    }
  }

  /**
   * Hook for subclasses. It should return true once it has added its own header, so that the
   * spacer is skipped.
   */
  protected boolean addHeader(ListView listView)
  {
    return false;
  }

  /**
   * Hook for subclasses to bind extra views or footers before the adapter is set.
   */
  protected void setupViews(View rootView, ListView listView)
  {
  }

  @Override
  public void onDataLoaded(JSONObject json)
  {
    // codeSave is handed to extractJsonArray and read back afterwards for the response code.
    super.onDataLoaded(json);
    StringBuffer codeSave = new StringBuffer();
    JSONArray jsonArr = AppActionHelper.extractJsonArray(json, currentUrl, "themes",
      codeSave);

    // On "103" nothing is parsed, and the empty view appears only if the adapter holds no items.
    if (TextUtils.equals(codeSave.toString(), "103"))
    {
      getActivity();
      setContentVisible(false);
      return;
    }

    if (jsonArr == null)
    {
      // A missing array counts as the end of the list, so paging stops and a toast says so.
      noMoreData = true;
      AppDataManager.getInstance().showToast(getActivity(), R.string.no_more_items_hint);
      return;
    }

    try
    {
      ThemeListTypeToken themeListTypeToken = new ThemeListTypeToken(this);
      Type themeListType = themeListTypeToken.getType();
      String jsonArrStr = jsonArr.toString();
      List list = (List<ThemeInfoModel>) AppDataManager.getInstance().getObservers().fromJson(jsonArrStr, themeListType);

      if ((list != null) && (!list.isEmpty()))
      {
        Iterator it = list.iterator();

        while (it.hasNext())
        {
          ThemeInfoModel model = (ThemeInfoModel)it.next();
          // A non-empty overrideValue replaces the displayValue of that theme.
          if (!TextUtils.isEmpty(model.overrideValue))
          {
            model.displayValue = model.overrideValue;
          }

        }

        // On refresh the list is replaced and the flag is reset. finishRefresh then runs 100 ms
        // later through a Handler on the calling thread's Looper.
        if (isRefreshing.get()) {
          adapter.getItems().clear();
          isRefreshing.set(false);
          Handler handler = new Handler();
          ReloadRunnable reloadRunnable = new ReloadRunnable(this);
          handler.postDelayed(reloadRunnable, 100L);
        }

        // Local state is merged before addItems, so new rows already show download or DIY status.
        mergeLocalState(list);

        // A page smaller than pageLimit is taken as the last, and a full page keeps loading more
        // allowed.
        if (list.size() < pageLimit) {
          noMoreData = true;
        }
        else {
          noMoreData = false;
        }
        adapter.addItems(list);
      }
      else
      {
        noMoreData = true;
        AppDataManager.getInstance().showToast(getActivity(), R.string.no_more_items_hint);
      }
    }
    catch (JsonParseException e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Copies the status, localPath and sourceType of locally stored themes onto matching server
   * themes. Matching uses indexOf, and therefore ThemeInfoModel's equals. For "DIY" themes the
   * local path also becomes diyPath. A null local list leaves the themes untouched, and each theme
   * scans the whole local list.
   */
  public void mergeLocalState(List<ThemeInfoModel> themes)
  {
    AppDataManager dataManager = AppDataManager.getInstance();
    FragmentActivity activity = getActivity();
    boolean useCache = false;
    ArrayList<ThemeInfoModel> localThemes = dataManager.loadThemes(activity, useCache);
    if (localThemes != null)
      for (ThemeInfoModel model : themes)
      {
        int index = localThemes.indexOf(model);
        if (index != -1)
        {
          ThemeInfoModel localModel = (ThemeInfoModel)localThemes.get(index);
          model.status = localModel.status;
          model.localPath = localModel.localPath;
          model.sourceType = localModel.sourceType;

          if (TextUtils.equals(model.sourceType, "DIY"))
          {
            model.diyPath = localModel.localPath;
          }
        }
      }
  }

  @Override
  public void onAttach(Activity activity)
  {
    super.onAttach(activity);
    // A new receiver is created on each attach and registered on the host activity for the
    // running, download and delete actions.
    receiver = new ThemeStateReceiver(this);

    IntentFilter localIntentFilter = new IntentFilter();
    localIntentFilter.addAction("com.zenlanor.elegant.running");
    localIntentFilter.addAction("com.zenlanor.elegant.download");
    localIntentFilter.addAction("com.zenlanor.elegant.delete");
    // Integer.MAX_VALUE gives this receiver the highest priority for ordered broadcasts.
    localIntentFilter.setPriority(Integer.MAX_VALUE);
    getActivity().registerReceiver(receiver, localIntentFilter);
  }

  @Override
  public void onDetach()
  {
    super.onDetach();
    if (receiver != null)
    {
      // Unregisters the receiver that onAttach registered on the activity.
      getActivity().unregisterReceiver(receiver);
    }
  }

  /** Asks for the next page (the first when nothing is loaded or on a refresh). */
  @Override
  public void loadData()
  {
    // buildUrl runs first. A null URL (an unknown request type, or a search with no keyword) or a
    // missing activity sends no request.
    String url = buildUrl();
    if (url == null || getActivity() == null)
      return;
    setLoadingVisibility(View.VISIBLE);
    // requestType is passed on to addRequest together with the URL and this fragment as both
    // callbacks.
    AppDataManager.getInstance().addRequest(getActivity(), new v(0, url, this, this), requestType, false);
  }
}
