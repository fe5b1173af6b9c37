/*
 * Creates small Android image buttons and the JVerify one-tap login page configurations. Both
 * button factories return an ImageView whose width is set in dp, centred through RelativeLayout
 * parameters and filled by Glide, and a tap on either finishes the activity passed in. Each config
 * builder starts a fresh JVerifyUIConfig.Builder and picks one of two fixed layouts from
 * isVertical. JVerifyHelper requests both configs and hands them to the SDK together. The only
 * state is the shared instance.
 */
package com.allezo.test720.allezo.helper;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import cn.jiguang.verifysdk.api.JVerifyUIConfig;

import com.bumptech.glide.Glide;
import com.allezo.test720.allezo.R;
import com.allezo.test720.allezo.comutil.utils.PixelUtils;
import com.kk.taurus.playerbase.config.AppContextAttach;

public class GenViewHelper {
    /**
     * Stays null until the first getInstance call; from then on every call returns this same
     * object.
     */
    private static GenViewHelper instance = null;

    private GenViewHelper() {
        instance = this;
    }//单例模式，防止外部new

    /**
     * Creates the helper lazily on first use; the private constructor also writes itself into the
     * field.
     */
    public static GenViewHelper getInstance() {
        if (instance == null) {
            instance = new GenViewHelper();
        }
        return instance;
    }

    /**
     * Runs from the icon button's click listener; finishing the activity closes the screen that
     * holds the button.
     */
    private static void finishActivity(final Activity act, View v){
        act.finish();
    }

    private static void closeActivity(Activity act, View v) {
        act.finish();
    }

    /**
     * 创建返回按钮
     * @param act 页面Activity环境
     * @return 按钮ImageView
     */
    public ImageView createBackButton(Activity act) {
        //图片
        RelativeLayout.LayoutParams backImgLp = new RelativeLayout.LayoutParams(
                PixelUtils.dp2px(40.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
        ImageView imageView = new ImageView(act);
        // Like the 40 dp width converted by PixelUtils.dp2px, this rule only takes effect when the
        // view is added to a RelativeLayout, because these are RelativeLayout.LayoutParams.
        backImgLp.addRule(RelativeLayout.CENTER_IN_PARENT);
        // Glide loads the drawable asynchronously and applies fitCenter, so the image keeps its
        // aspect ratio inside the fixed width.
        Glide.with(act).load(Integer.valueOf(R.drawable.back_tomove)).fitCenter().into(imageView);
        // Only the back button gets this background; createIconButton sets none.
        imageView.setBackground(ContextCompat.getDrawable(act, R.drawable.shape_bg_click));
        // Padding is in raw pixels, so the 5 px inset does not scale with screen density the way
        // the dp width does.
        imageView.setPadding(5, 5, 5, 5);
        imageView.setLayoutParams(backImgLp);
        // The lambda captures act, so the view holds that activity for as long as the view exists.
        imageView.setOnClickListener(v -> GenViewHelper.closeActivity(act, v));
        return imageView;
    }
    /**
     * 创建图标按钮
     * @param act 页面Activity环境
     * @return 按钮ImageView
     */
    public ImageView createIconButton(Activity act, int drawableId) {
        //图片
        RelativeLayout.LayoutParams backImgLp = new RelativeLayout.LayoutParams(
                PixelUtils.dp2px(30.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
        // Built the same way as the back button, but 30 dp wide, with the caller's drawable and no
        // background.
        ImageView imageView = new ImageView(act);
        backImgLp.addRule(RelativeLayout.CENTER_IN_PARENT);
        // drawableId must be a drawable resource id; passing it as an Integer makes Glide treat it
        // as a resource rather than a path.
        Glide.with(act).load(Integer.valueOf(drawableId)).fitCenter().into(imageView);
        imageView.setPadding(5, 5, 5, 5);
        imageView.setLayoutParams(backImgLp);
        // A tap finishes the activity whatever icon is shown, as with the back button.
        imageView.setOnClickListener(v -> GenViewHelper.finishActivity(act, v));
        return imageView;
    }
    /**
     * create a jverify ui config for login auth
     * @param context activity context
     */
    public JVerifyUIConfig buildLoginAuthConfig(Context context, boolean isVertical){
        // 自定义授权
        JVerifyUIConfig.Builder builder = new JVerifyUIConfig.Builder();
        // Offsets grow from top to bottom in both branches. For example, the number field, slogan
        // and login button sit at 130, 160 and 184 here and at 340, 365 and 385 in the other
        // branch.
        if(isVertical) {
            // Images are named by string rather than by R id, so the compiler does not check that
            // drawables such as main_bg exist.
            builder.setAuthBGImgPath("main_bg")
                .setNavColor(0xff0086d0)
                .setNavText(context.getString(R.string.login_auth))
                .setNavTextColor(Color.WHITE)
                .setNavReturnImgPath("back_lw")
                .setLogoWidth(140)
                .setLogoHeight(140)
                .setLogoOffsetY(25)
                .setLogoImgPath("logo_cm")
                .setLogoHidden(false)
                .setNumFieldOffsetY(130)
                .setNumberSize(18)
                .setNumberColor(0xff333333)
                .setLogBtnOffsetY(184)
                .setLogBtnText("本机号码一键登录")
                .setLogBtnTextColor(Color.WHITE)
                .setLogBtnImgPath("umcsdk_login_btn_bg")
                .setAppPrivacyColor(0xff666666, 0xff0085d0)
                .setUncheckedImgPath("umcsdk_uncheck_image")
                .setCheckedImgPath("umcsdk_check_image")
                .setSloganTextColor(0xff999999)
                .setSloganOffsetY(160)
                .setNumberSize(18)
                .setPrivacyState(false)
                .setNavTransparent(false)
                .setPrivacyOffsetY(5)
                .setDialogTheme(360, 390, 0, 0, false);
        } else {
            // Uses a 200 logo instead of 140, different logo and checkbox images, and privacy text
            // and checkbox sizes. It sets no dialog theme.
            builder.setAuthBGImgPath("main_bg")
                    .setNavColor(0xff2ca6ef)
                    .setNavText(context.getString(R.string.login_auth))
                    .setNavTextColor(Color.WHITE)
                    .setNavReturnImgPath("back_lw")
                    .setLogoWidth(200)
                    .setLogoHeight(200)
                    .setLogoOffsetY(50)
                    .setLogoImgPath("icon_jverify_login_logo")
                    .setLogoHidden(false)
                    .setNumFieldOffsetY(340)
                    .setNumberSize(18)
                    .setNumberColor(0xff333333)
                    .setLogBtnOffsetY(385)
                    .setLogBtnText("本机号码一键登录")
                    .setLogBtnTextColor(Color.WHITE)
                    .setLogBtnImgPath("umcsdk_login_btn_bg")
                    .setPrivacyTextSize(14)
                    .setAppPrivacyColor(0xff666666, 0xff0085d0)
                    .setUncheckedImgPath("icon_jverify_uncheck")
                    .setCheckedImgPath("icon_jverify_checked")
                    .setPrivacyCheckboxSize(14)
                    .setSloganTextColor(0xff999999)
                    .setSloganOffsetY(365)
                    .setNumberSize(18)
                    .setPrivacyState(false)
                    .setNavTransparent(false)
                    .setPrivacyOffsetY(35);
        }
        // Each call returns a new config; nothing is cached between calls.
        return builder.build();
    }

    /**
     * create a jverify ui config for login auth
     * @param context activity context
     */
    public JVerifyUIConfig buildReturnButtonConfig(Context context, boolean isVertical){
        // 自定义授权
        JVerifyUIConfig.Builder builder = new JVerifyUIConfig.Builder();
        // Only this branch sets a dialog theme and adds an extra ImageButton as a custom view. The
        // other branch adds no custom view.
        if(isVertical) {
            // 构建控件
            ImageButton returnBtn = new ImageButton(AppContextAttach.getApplicationContext());
            returnBtn.setImageResource(R.drawable.umcsdk_return_bg);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            // Raw-pixel margins place the button 10 px in from the left and top of the container
            // it is added to.
            lp.setMargins(10, 10, 0, 0);
            returnBtn.setLayoutParams(lp);
            // 添加到自定义布局中
            // 登录自定义控件配置
            builder.setAuthBGImgPath("main_bg")
                    .setNavColor(0xff0086d0)
                    .setNavText(context.getString(R.string.login_auth))
                    .setNavTextColor(Color.WHITE)
                    .setNavReturnImgPath("umcsdk_return_bg")
                    .setLogoWidth(70)
                    .setLogoHeight(70)
                    .setLogoOffsetY(25)
                    .setLogoImgPath("logo_cm")
                    .setLogoHidden(false)
                    .setNumFieldOffsetY(120)
                    .setNumberColor(0xff333333)
                    .setLogBtnOffsetY(180)
                    .setLogBtnText("本机号码一键登录")
                    .setLogBtnTextColor(Color.WHITE)
                    .setLogBtnImgPath("umcsdk_login_btn_bg")
                    .setAppPrivacyColor(0xff666666, 0xff0085d0)
                    .setUncheckedImgPath("umcsdk_uncheck_image")
                    .setCheckedImgPath("umcsdk_check_image")
                    .setSloganTextColor(0xff999999)
                    .setSloganOffsetY(155)
                    .setPrivacyOffsetY(10)
                    .setDialogTheme(500, 350, 0, 0, false)
                    .addCustomView(returnBtn, true,null);
        } else {
            // Uses the same images and colours as the vertical branch, but with the logo at 30,
            // the number field at 150 and the login button at 210. It has no dialog theme and no
            // custom button.
            builder.setAuthBGImgPath("main_bg")
                    .setNavColor(0xff0086d0)
                    .setNavText(context.getString(R.string.login_auth))
                    .setNavTextColor(Color.WHITE)
                    .setNavReturnImgPath("umcsdk_return_bg")
                    .setLogoWidth(70)
                    .setLogoHeight(70)
                    .setLogoOffsetY(30)
                    .setLogoImgPath("logo_cm")
                    .setLogoHidden(false)
                    .setNumFieldOffsetY(150)
                    .setNumberColor(0xff333333)
                    .setLogBtnOffsetY(210)
                    .setLogBtnText("本机号码一键登录")
                    .setLogBtnTextColor(Color.WHITE)
                    .setLogBtnImgPath("umcsdk_login_btn_bg")
                    .setAppPrivacyColor(0xff666666, 0xff0085d0)
                    .setUncheckedImgPath("umcsdk_uncheck_image")
                    .setCheckedImgPath("umcsdk_check_image")
                    .setSloganTextColor(0xff999999)
                    .setSloganOffsetY(185)
                    .setPrivacyOffsetY(10);

        }
        return builder.build();
    }
}
