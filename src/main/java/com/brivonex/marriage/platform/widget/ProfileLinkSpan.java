/*
 * Clickable span for prompt text in ClickableTextView. On click it searches its own text for one
 * of four keywords and opens the matching screen. The checks run in order and test containment, so
 * the first keyword found wins. It draws the link in the primary color with no underline.
 */
package com.brivonex.marriage.platform.widget;

import android.content.Intent;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import com.brivonex.marriage.platform.R;
import com.brivonex.marriage.platform.activity.AccountActivity;
import com.brivonex.marriage.platform.activity.CertificationPhoneActivity;
import com.brivonex.marriage.platform.activity.ExtendBaseActivity;
import com.brivonex.marriage.platform.activity.MeImageActivity;
import com.brivonex.marriage.platform.common.AppConfig;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

class ProfileLinkSpan extends ClickableSpan {

    private String text;
    final ClickableTextView textView;

    public ProfileLinkSpan(ClickableTextView textView, String text) {
        this.textView = textView;
        this.text = text;
    }

    @Override
    public void onClick(View view) {
        // Null or empty text does nothing, and text that contains none of the keywords does
        // nothing either.
        if (!TextUtils.isEmpty(text)) {
            if (text.contains("上传头像")) {

                // enableUpdates chooses between opening MeImageActivity directly and starting the
                // image selector for a result.
                if (AppConfig.enableUpdates) {
                    Intent intent = new Intent(textView.getContext(), MeImageActivity.class);
                    textView.getContext().startActivity(intent);
                } else {
                    // The cast below needs the context to be an ExtendBaseActivity, and any result
                    // comes back to that activity's onActivityResult with request code 7856.
                    Intent intent = new Intent(textView.getContext(), MultiImageSelectorActivity.class);
                    // 是否显示调用相机拍照
                    intent.putExtra("show_camera", true);
                    // 选择模式
                    intent.putExtra("select_count_mode", 0);

                    ((ExtendBaseActivity) textView.getContext()).startActivityForResult(intent, 7856);
                }

            } else if (text.contains("完善资料")) {
                Intent intent = new Intent();
                // The target class name comes from a string resource and is resolved inside the
                // app's own package.
                intent.setClassName(textView.getContext().getPackageName(), textView.getContext().getString(R.string.class_me_edit_activity));
                textView.getContext().startActivity(intent);

            } else if (text.contains("设置帐号")) {
                Intent intent = new Intent(textView.getContext(), AccountActivity.class);
                textView.getContext().startActivity(intent);

            } else if (text.contains("验证手机")) {
                Intent intent = new Intent(textView.getContext(), CertificationPhoneActivity.class);
                textView.getContext().startActivity(intent);
            }
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(textView.getContext().getResources().getColor(R.color.global_primary_color));
        // Only the color and the underline change; the paint's size and style are left as they
        // are.
        ds.setUnderlineText(false);
    }
}
