/*
 * Shows a single-choice list of page-transition effects with an icon and label on each row. It
 * marks the stored effect, and on a tap it saves the chosen effect key, sets RESULT_OK on the host
 * activity and finishes it. Row positions tie three arrays together: effect_names supplies the
 * labels, effectIcons the icons, and effect_keys (held in effectNames) the value that is stored.
 */
package com.zenlanor.cma.clauncher.settings;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.zenlanor.cma.LauncherUtils;
import com.zenlanor.cma.clauncher.b.DeviceUtils;
import com.zenlanor.cma.clauncher.PageTransformer;
import com.zenlanor.cma.PreferencesManager;
import com.storeos.ilauncher.iphonex.applelauncher.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("ValidFragment")
final class EffectSettingsFragment extends Fragment implements AdapterView.OnItemClickListener {
    /**
     * Icons by row position. effect_names must not hold more than these nine entries, or the loop
     * in onActivityCreated reads past the end of this array.
     */
    private int[] effectIcons = {R.drawable.setting_effect_random , R.drawable.setting_effect_breeze, R.drawable.setting_effect_tunnel,
            R.drawable.setting_effect_waves, R.drawable.setting_effect_cube, R.drawable.setting_effect_carousel,
            R.drawable.setting_effect_out_tune, R.drawable.setting_effect_fan, R.drawable.setting_effect_rotation};
    /**
     * Despite its name, this holds the effect_keys array; onCreate fills it before
     * onActivityCreated and onItemClick read it.
     */
    private String[] effectNames;
    private List<Map<String, Object>> effectList;
    final AdvancedActivity activity;

    private EffectSettingsFragment(AdvancedActivity acty) {
        activity = acty;
    }

    EffectSettingsFragment(AdvancedActivity acty, byte unused) {
        this(acty);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        effectNames = getActivity().getResources().getStringArray(R.array.effect_keys);
    }

    public final View onCreateView(LayoutInflater pInflater, final ViewGroup pContainer, final Bundle pSavedInstanceState) {
        return pInflater.inflate(R.layout.advanced_list, pContainer, false);
    }

    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        ListView listView = (ListView) activity.findViewById(R.id.advanced_list_content);
        TextView titleView = ((TextView) activity.findViewById(R.id.advanced_list_title));
        titleView.setText(R.string.title_effects);

        // Each row is a map whose "icon" and "text" values the SimpleAdapter binds to
        // R.id.effect_icon and R.id.effect_text in effect_item.
        String[] nameArray = getResources().getStringArray(R.array.effect_names);
        String[] fromColums = {"icon", "text"};
        int[] toId = {R.id.effect_icon, R.id.effect_text};

        this.effectList = new ArrayList<Map<String, Object>>();
        int i = 0;
        for (int c = nameArray.length; i < c; ++i) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("icon", effectIcons[i]);
            map.put("text", nameArray[i]);
            effectList.add(map);
        }

        listView.setAdapter(new SimpleAdapter(getActivity(), effectList, R.layout.effect_item, fromColums, toId));
        listView.setOnItemClickListener(this);

        // single choice list
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        selectCurrentEffect(listView);
        // Leave room for the navigation bar.
        if (DeviceUtils.supportsNavigationBarPadding() && LauncherUtils.hasNavigationBar(getActivity())) {
            View container = activity.findViewById(R.id.advanced_list_container);
            int bottom = LauncherUtils.getNavigationBarHeight(getActivity());
            container.setPadding(0, 0, 0, bottom);
        }
    }

    /**
     * Checks the first row whose key equals the stored effect, with PageTransformer.getArgument
     * supplying the default. If no key matches, no row is checked.
     */
    private void selectCurrentEffect(ListView listView) {
        String effect = PreferencesManager.getInstance().getEffectsSettings(PageTransformer.getArgument(effectNames));
        for (int i = 0; i < effectNames.length; ++i) {
            if (effect.equals(effectNames[i])) {
                listView.setItemChecked(i, true);
                return;
            }
        }

    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void onItemClick(final AdapterView<?> adapterview, final View view, final int position, final long id) {
        getActivity();
        ListView listView = (ListView) adapterview;
        listView.setItemChecked(position, true);

        // The value stored is the key at the tapped position, not its label.
        final String effect = effectNames[position];
        PreferencesManager.getInstance().setEffectsSettings(effect);

        // RESULT_OK is what lets the appearance screen refresh its effect summary once this
        // activity finishes.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();

    }

}
