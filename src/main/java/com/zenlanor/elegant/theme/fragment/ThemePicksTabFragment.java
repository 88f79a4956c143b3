/*
 * Puts a horizontal header of theme cards above the list inherited from ThemeTopTabFragment.
 * addHeader creates the empty header, queues the home request and keeps its url. showPicks
 * rebuilds the cards from the answer's themes array, and showHomePicks lets code that holds only a
 * fragment reference trigger that. Each card carries its ThemeItemModel as its tag, so onClick
 * tells cards apart from other views by the tag and passes every other view to the parent.
 */
package com.zenlanor.elegant.theme.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.custom.RecyclingImageView;
import com.android.volley.toolbox.v;
import com.google.gson.JsonParseException;
import com.zenlanor.elegant.AppActionHelper;
import com.zenlanor.elegant.AppDataManager;
import com.zenlanor.elegant.R;
import com.zenlanor.elegant.model.ThemeItemModel;
import com.zenlanor.elegant.theme.ThemePreviewDetailActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

/**
 * A theme list (requestType 2, the hottest) under a header of the store's picks: the home answer's
 * "homeDatas.themes", one card each; a card opens the theme's detail.
 */
public class ThemePicksTabFragment extends ThemeTopTabFragment {

    /** Url the picks were asked at; its cached answer goes when the server has none. */
    String headerUrl;

    /**
     * Created in addHeader, so showPicks must not run before it, or header is null.
     */
    private LinearLayout header;

    @Override
    protected boolean addHeader(ListView listView) {
        header = new LinearLayout(getActivity());
        // The header is attached before the request is queued, so the view already exists when an
        // answer arrives.
        listView.addHeaderView(header);
        v request = new v(0, "http://api.themes.example/client/theme/home.do?language="
                + localeInfo.language + "&country=" + localeInfo.country + "&channelId="
                + AppActionHelper.getChannelId(getActivity()),
                new PicksResponseListener(this, (byte) 0), new PicksErrorListener(this, (byte) 0));
        // Read back from the built object, so the kept url is exactly the one that was queued.
        headerUrl = request.getUrl();
        AppDataManager.getInstance().addRequest(getActivity(), request, requestType, true);
        return true;
    }

    static void showHomePicks(ThemePicksTabFragment fragment, JSONObject homeDatas) {
        fragment.showPicks(homeDatas);
    }

    private void showPicks(JSONObject homeDatas) {
        JSONArray array = homeDatas.optJSONArray("themes");
        // A missing or non-array themes value leaves the existing cards untouched.
        if (array == null) {
            return;
        }
        List<ThemeItemModel> picks;
        try {
            picks = AppDataManager.getInstance().getObservers().fromJson(array.toString(),
                    new PicksListCallback(this).getType());
        } catch (JsonParseException e) {
            // A parse failure also keeps the old cards, because they are cleared only after
            // parsing succeeds.
            return;
        }
        // Cleared first so that a repeated call replaces the cards instead of appending more.
        header.removeAllViews();
        for (ThemeItemModel pick : picks) {
            View card = View.inflate(getActivity(), R.layout.theme_pick_card, null);
            ((TextView) card.findViewById(R.id.theme_name)).setText(pick.name);
            RecyclingImageView picture = (RecyclingImageView) card.findViewById(R.id.theme_preview);
            // Each image gets an equal share of the screen width; for example, 1080 px and 4 picks
            // gives 270 px each, at a height of 70dp. Math.max avoids dividing by zero.
            AppDataManager.getInstance().loadImage(pick, picture, 0,
                    getResources().getDisplayMetrics().widthPixels / Math.max(1, picks.size()),
                    getResources().getDimensionPixelSize(R.dimen.size_70dp));
            // The tag is what onClick checks to tell cards from other views.
            card.setTag(pick);
            card.setOnClickListener(this);
            header.addView(card);
        }
    }

    @Override
    public void onClick(View v) {
        // A null tag also fails instanceof and goes to super.
        if (v.getTag() instanceof ThemeItemModel) {
            ThemeItemModel pick = (ThemeItemModel) v.getTag();
            Intent intent = new Intent(getActivity(), ThemePreviewDetailActivity.class);
            intent.putExtra("theme_info", pick);
            intent.putExtra("title", pick.name);
            startActivity(intent);
        } else {
            super.onClick(v);
        }
    }
}
