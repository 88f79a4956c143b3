package com.zenlanor.elegant.theme;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.volley.custom.RecyclingImageView;
import com.zenlanor.elegant.AppDataManager;
import com.zenlanor.elegant.R;
import com.zenlanor.elegant.model.ThemeInfoModel;

/**
 * One store theme shown large: its name and picture. Extras: "theme_info" (the ThemeInfoModel)
 * and "title".
 */
public class ThemePreviewDetailActivity extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.elegant_theme_preview);
        ((TextView) findViewById(R.id.tv_titlebar)).setText(getIntent().getStringExtra("title"));
        findViewById(R.id.iv_btn_titlebar_back).setOnClickListener(this);
        ThemeInfoModel theme = getIntent().getParcelableExtra("theme_info");
        RecyclingImageView preview = (RecyclingImageView) findViewById(R.id.theme_preview);
        if (theme != null) {
            AppDataManager.getInstance().loadImage(theme, preview, 0,
                    getResources().getDisplayMetrics().widthPixels,
                    getResources().getDisplayMetrics().heightPixels);
        }
    }

    @Override
    public void onClick(View view) {
        finish();
    }
}
