/*
 * Lists the themes of one subject, reached with arguments that include a "description". The base
 * onCreateView calls addHeader, which shows that description (or a fallback string), and then
 * setupViews, which routes the more-themes button and a footer button to this fragment's click
 * handling. onViewCreated loads at once. buildUrl pages by the orderNum of the last item, and
 * after each load onDataLoaded shows either the more-themes layout or the footer, depending on the
 * item count.
 */
package com.zenlanor.elegant.theme.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zenlanor.elegant.AppActionHelper;
import com.zenlanor.elegant.AppDataManager;
import com.zenlanor.elegant.R;
import com.zenlanor.elegant.model.ThemeInfoModel;

import org.json.JSONObject;

public class ThemeSubjectDetailFragment extends ThemeTopTabFragment
{
  private LinearLayout moreThemesLayout;
  private View         footerView;

  /**
   * Fragment创建
   * 
   * @param savedInstanceState 保存实例
   */
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // This runs after super.onCreate, where the base reads autoLoad from the "loading" argument,
    // so this value wins.
    autoLoad = true;
  }

  /**
   * Returning true tells the base onCreateView to skip its 2dp spacer header. getArguments must be
   * set here, because its "description" is read directly.
   */
  @Override
  protected final boolean addHeader(ListView listView)
  {
    View fragmentView = View.inflate(getActivity(), R.layout.fragment_subject_head, null);
    TextView subjectName = (TextView)fragmentView.findViewById(R.id.subject_head_name);
    String description = getArguments().getString("description");
    if (description != null) {
      subjectName.setText(description);
    } else {
      subjectName.setText(R.string.no_recommend);
    }

    listView.addHeaderView(fragmentView);
    return true;
  }

  @Override
  protected final void setupViews(View view, ListView listView)
  {
    // view is the fragment's root view, which must contain more_themes_layout; the footer below
    // has its own button with the same id.
    moreThemesLayout = ((LinearLayout)view.findViewById(R.id.more_themes_layout));
    Button mtBtn = (Button)moreThemesLayout.findViewById(R.id.subject_bottom_name);
    mtBtn.setOnClickListener(this);

    footerView = View.inflate(getActivity(), R.layout.fragment_subject_footer, null);
    Button footerBtn = (Button)footerView.findViewById(R.id.subject_bottom_name);
    footerBtn.setOnClickListener(this);
    // Adding the footer here, inside the base onCreateView, puts it in place before the adapter is
    // set.
    listView.addFooterView(footerView);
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
    // loadData is called here instead of super, so the base's autoLoad check cannot send a second
    // request; each view creation sends exactly one.
    loadData();
  }

  @Override
  protected final String buildUrl()
  {
    // Paging continues from the last item's orderNum, and "0" asks for the start. Unlike the base
    // class, a refresh is not checked here.
    ThemeInfoModel lastItem = getLastItem();
    String orderNumStr = "0";
    if (lastItem != null) {
      orderNumStr = lastItem.orderNum;
    }
    FragmentActivity activity = getActivity();
    String id = this.id;
    int pageSize = 30;
    String language = localeInfo.language;
    String country = localeInfo.country;
    String density = String.valueOf(AppActionHelper.getDensity(activity));
    String channelId = AppActionHelper.getChannelId(activity);
    String areaId = id;
    Object[] arguments = { Integer.valueOf(pageSize), density, language, country, orderNumStr, channelId, areaId };
    StringBuffer params = new StringBuffer();
    params.append("http://api.themes.example/client/themearea/themes.do?");
    String paramStrJson = "pageSize=%s&density=%s&language=%s&country=%s&orderNum=%s&channelId=%s&themeAreaId=%s";
    // For an empty list the query reads pageSize=30&density=…&orderNum=0&channelId=…&themeAreaId=
    // followed by the subject id.
    params.append(String.format(paramStrJson, arguments));
    AppDataManager dataManager = AppDataManager.getInstance();
    boolean firstLaunch = dataManager.isFirstLaunch(activity);
    if (firstLaunch) {
      params.append("&launcherType=lite");
    }
    return params.toString();
  }

  @Override
  public final void onDataLoaded(JSONObject json)
  {
    super.onDataLoaded(json);
    // Three items or fewer reveal the more-themes layout. Otherwise an incomplete page of 30 shows
    // the footer: 45 items leave 15 and show it, while 60 leave 0 and do not.
    if ((adapter.getItems() != null) && (adapter.getItems().size() <= 3)) {
      moreThemesLayout.setVisibility(View.VISIBLE);
    } else if (adapter.getItems().size() % 30 > 0) {
      footerView.setVisibility(View.VISIBLE);
    }
  }
}
