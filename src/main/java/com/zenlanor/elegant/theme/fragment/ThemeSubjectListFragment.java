/*
 * Pages through subjects (theme areas) from list.do and shows them with a SubjectAdapter; tapping
 * one opens ThemeSubjectDtailActivity. onCreateView adds spacer header and footer views, sets the
 * adapter and requests the first page straight away. Afterwards, loadData asks buildUrl for the
 * next page, and onDataLoaded parses the themeAreaList array with SubjectListTypeToken and appends
 * it. The inherited isRefreshing flag decides both whether buildUrl continues after the last item
 * and whether onDataLoaded replaces the list.
 */
package com.zenlanor.elegant.theme.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.android.volley.toolbox.v;
import com.zenlanor.elegant.AppActionHelper;
import com.zenlanor.elegant.AppDataManager;
import com.zenlanor.elegant.R;
import com.zenlanor.elegant.model.SubjectInfoModel;
import com.zenlanor.elegant.theme.ThemeSubjectDtailActivity;
import com.zenlanor.elegant.theme.adapter.SubjectAdapter;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ThemeSubjectListFragment extends ThemeBaseFragment<SubjectInfoModel>
  implements AdapterView.OnItemClickListener
{
  @Override
  protected final String buildUrl()
  {
    // "0" is sent for both values on the first page and on a refresh.
    String areaId = "0";
    String weight = "0";
    // 不是刷新时，从最后一项继续
    if (!isRefreshing.get())
    {
      SubjectInfoModel lastSubject = getLastItem();
      if (lastSubject != null)
      {
        areaId = lastSubject.id;
        weight = lastSubject.weight;
      }
    }
    int pageSize = 30;
    FragmentActivity activity = getActivity();
    String language = localeInfo.language;
    String country = localeInfo.country;
    String areaChannelId = AppActionHelper.getChannelId(activity);
    Object[] arguments = new Object[] { language, country, areaChannelId, areaId, weight, Integer.valueOf(pageSize) };
    StringBuffer params = new StringBuffer();
    params.append("http://api.themes.example/client/themearea/list.do?");
    // With no items the query ends themeAreaId=0&weight=0&pageSize=30. Otherwise it carries the
    // last subject's id and weight.
    params.append(String.format("language=%s&country=%s&channelId=%s&themeAreaId=%s&weight=%s&pageSize=%s", arguments));
    
    return params.toString();
  }

  @Override
  protected final void setContentVisible(boolean hasData)
  {
    // With no data, the empty view is shown only when nothing is loaded, so a failed later page
    // keeps the existing rows visible.
    if (hasData)
    {
      emptyView.setVisibility(View.GONE);
      listView.setVisibility(View.VISIBLE);
    }
    else if (adapter.isEmpty())
    {
      emptyView.setVisibility(View.VISIBLE);
      listView.setVisibility(View.GONE);
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    View fragmentView = super.onCreateView(inflater, container, savedInstanceState);
    // Spacer views of the same size are added as header and footer. Because of the header, item
    // positions are offset by one in onItemClick.
    View view = new View(getActivity());
    int paddingSize = getResources().getDimensionPixelSize(R.dimen.size_12dp);
    // The spacer spans the full width and is as tall as R.dimen.size_12dp.
    AbsListView.LayoutParams lp = new AbsListView.LayoutParams(-1, paddingSize);
    view.setLayoutParams(lp);

    listView.addHeaderView(view);
    View footerView = new View(getActivity());
    footerView.setLayoutParams(new AbsListView.LayoutParams(-1, paddingSize));
    listView.addFooterView(footerView);
    listView.setOnItemClickListener(this);
    listView.setOnScrollListener(this);

    // The adapter is set only after the header and footer are added, the order older ListView
    // versions require.
    adapter = new SubjectAdapter(getActivity());
    listView.setAdapter(adapter);

    // The first page is requested while the view is created, before onViewCreated runs.
    loadData();
    return fragmentView;
  }

  @Override
  public final void onDataLoaded(JSONObject json)
  {
    // The base handling runs first, and then this method parses the subjects itself.
    super.onDataLoaded(json);
    JSONObject dataObj = json.optJSONObject("data");
    if (dataObj == null)
    {
      noMoreData = true;
    }
    else
    {
      String code = dataObj.optString("code");
      if ("103".equalsIgnoreCase(code))
      {
        // On code "103" the request for the URL buildUrl produces now is cancelled; that URL
        // matches the last request as long as the items have not changed.
        AppDataManager.getInstance().cancelRequest(buildUrl());
        getActivity();
      }
      else
      {
        JSONArray jsonArr = dataObj.optJSONArray("themeAreaList");
        // A missing or empty array shows the no-more-items toast and stops paging.
        if ((jsonArr == null) || (jsonArr.length() == 0))
        {
          AppDataManager.getInstance().showToast(getActivity(), R.string.no_more_items_hint);
          noMoreData = true;
        }
        else
        {
          try
          {
            SubjectListTypeToken subjectListTypeToken = new SubjectListTypeToken(this);
            Type subjectListType = subjectListTypeToken.getType();
            String subjectListJson = jsonArr.toString();
            List list = (List<SubjectInfoModel>)AppDataManager.getInstance().getObservers().fromJson(subjectListJson, subjectListType);
            if ((list != null) && (!list.isEmpty()))
            {
              // A refresh replaces the old items instead of appending to them.
              if ((isRefreshing.get()) && (adapter != null)) {
                adapter.getItems().clear();
              }
              // A short page ends paging. For example, with a pageLimit of 30, receiving 12
              // subjects sets noMoreData, while receiving 30 keeps it clear.
              if (list.size() < pageLimit) {
                noMoreData = true;
              } else {
                noMoreData = false;
              }
              adapter.addItems(list);
            }
            else
            {
              noMoreData = true;
            }
          }
          catch (JsonParseException e)
          {
            // A parse failure is only printed, so the items and noMoreData stay as they were.
            e.printStackTrace();
          }
        }
      }
    }
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    // 减去列表头部视图
    int i = position - 1;
    // The offset list position is used directly as the adapter index, so the first subject is
    // index 0.
    Object localObject = adapter.getItem(i);
    if (localObject != null)
    {
      SubjectInfoModel subject = (SubjectInfoModel)localObject;
      Bundle arguments = new Bundle();
      // The title, id and description travel as extras to the detail activity.
      arguments.putString("title", subject.title);
      arguments.putString("id", subject.id);
      arguments.putString("description", subject.description);
      arguments.putInt("frgment_type", 64);
      Intent intent = new Intent(getActivity(), ThemeSubjectDtailActivity.class);
      intent.putExtras(arguments);
      intent.setFlags(67108864);
      // The request goes through the activity, so any result arrives at the activity's
      // onActivityResult rather than at this fragment.
      getActivity().startActivityForResult(intent, 291);
    }
  }

  /** Asks for the next page of subjects (the first when none is loaded). */
  @Override
  public void loadData()
  {
    // Nothing is requested while the fragment is detached. Unlike the base class there is no
    // null-URL check, because this buildUrl always returns a string.
    if (getActivity() == null)
      return;
    setLoadingVisibility(View.VISIBLE);
    AppDataManager.getInstance().addRequest(getActivity(), new v(0, buildUrl(), this, this), 0, false);
  }
}
