/*
 * Shows the theme types in a CategoryAdapter. loadData shows the footer and queues a request for
 * the buildUrl address, with this fragment as both listeners. onDataLoaded parses "typeList" into
 * CategoryItemModel items. Every answer sets noMoreData, so scrolling to the end never asks again.
 */
package com.zenlanor.elegant.theme.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.toolbox.v;
import com.google.gson.JsonParseException;
import com.zenlanor.elegant.AppActionHelper;
import com.zenlanor.elegant.AppDataManager;
import com.zenlanor.elegant.model.CategoryItemModel;
import com.zenlanor.elegant.theme.adapter.CategoryAdapter;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

/**
 * The by-type tab of the theme store: the theme types, two to a row; a tap opens the type's
 * themes. The server sends all types in one answer.
 */
public class ThemeCategoryTabFragment extends ThemeBaseFragment<CategoryItemModel> {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The adapter is set after super.onCreateView made listView and before any load can run.
        adapter = new CategoryAdapter(getActivity());
        listView.setAdapter(adapter);
        return view;
    }

    @Override
    protected String buildUrl() {
        // The url carries the language, the current country or region code and the channel id; it
        // is kept in currentUrl for extractJsonArray.
        currentUrl = String.format(
                "http://api.themes.example/client/themetype/list.do?language=%s&country=%s&channelId=%s",
                localeInfo.language, localeInfo.country, AppActionHelper.getChannelId(getActivity()));
        return currentUrl;
    }

    @Override
    public void loadData() {
        // Without an activity, as before attach or after detach, no request is made and the footer
        // stays as it was.
        if (getActivity() == null) {
            return;
        }
        setLoadingVisibility(View.VISIBLE);
        AppDataManager.getInstance().addRequest(getActivity(), new v(0, buildUrl(), this, this), 0,
                false);
    }

    @Override
    protected void setContentVisible(boolean visible) {
        emptyView.setVisibility(visible ? View.GONE : View.VISIBLE);
        listView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Lists the types of "data.typeList"; an answer without types shows the empty view.
     */
    @Override
    public void onDataLoaded(JSONObject json) {
        super.onDataLoaded(json);
        // noMoreData is set before parsing, so paging ends even when parsing fails.
        noMoreData = true;
        JSONArray types = AppActionHelper.extractJsonArray(json, currentUrl, "typeList",
                new StringBuffer());
        try {
            // A missing array gives a null list, which addItems ignores.
            List<CategoryItemModel> list = types == null ? null : AppDataManager.getInstance()
                    .getObservers().fromJson(types.toString(), new CategoryListCallback(this).getType());
            adapter.addItems(list);
        } catch (JsonParseException e) {
            e.printStackTrace();
        }
        // The empty view shows only when the adapter holds nothing, counting items from this
        // answer and from before.
        setContentVisible(!adapter.isEmpty());
    }
}
