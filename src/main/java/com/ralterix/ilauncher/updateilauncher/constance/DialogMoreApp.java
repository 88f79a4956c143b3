/*
 * A dialog that promotes one other app from a MoreApp record. onCreate fills in the app's name and
 * description, loads a banner image with Picasso from the record's banner link, and wires two
 * buttons. The exit button only dismisses. The install button passes the record's package name to
 * ModUtils.launchToMaketAppPro and then dismisses.
 */
package com.ralterix.ilauncher.updateilauncher.constance;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

public class DialogMoreApp extends Dialog implements View.OnClickListener {
    private TextView txt_app_name;
    private Button btn_install;
    private Button btn_exit;
    private ImageView imv_icon;
    private ImageView imv_cover;
    private Context mContext;
    private TextView txt_shortdes;

    /**
     * Must be non-null by the time the dialog is shown, because onCreate reads its name,
     * description and banner link without checking.
     */
    MoreApp moreAppsObject;

    public DialogMoreApp(Context context, MoreApp moreAppsObject) {
        super(context);
        mContext = context;
        this.moreAppsObject = moreAppsObject;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(mContext.getResources().getIdentifier("dialog_more_app_layout", "layout", mContext.getPackageName()));

        // View ids come from ModUtils.findViewId by name rather than from generated resource
        // constants.
        btn_exit = (Button) findViewById(ModUtils.findViewId(mContext, "btn_exit_ads_more_app"));
        btn_install = (Button) findViewById(ModUtils.findViewId(mContext, "native_ad_call_to_action_exit_more_app"));
        imv_cover = (ImageView) findViewById(ModUtils.findViewId(mContext, "native_ad_media_exit_more_app"));
        txt_shortdes = (TextView) findViewById(ModUtils.findViewId(mContext, "native_ad_body_exit_more_app"));
        txt_app_name = (TextView) findViewById(ModUtils.findViewId(mContext, "native_ad_social_context_exit_more_app"));
        txt_app_name.setText(moreAppsObject.getName());
        txt_shortdes.setText(moreAppsObject.getDes());
        // Picasso loads the banner in the background, so the image can appear after the dialog is
        // already visible.
        Picasso
                .with(mContext)
                .load(moreAppsObject.getLinkBanner())
                .into(imv_cover);


        btn_exit.setOnClickListener(this);
        btn_install.setOnClickListener(this);
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
    }

    @Override
    public void onClick(View view) {
        if (view == btn_exit) {
            dismiss();
        } else if (view == btn_install) {
            // Passes the package name to the helper before closing, so the dialog is dismissed
            // whatever the helper does.
            ModUtils.launchToMaketAppPro(mContext, moreAppsObject.getPkm());
            dismiss();
        }
    }


}
