/*
 * Collects a name and an ID card number, checks them locally and sends them to the user-auth URL
 * for review. The submit listener tests, in order, an empty name, an empty ID number and an ID
 * number rejected by AccountValidator.isValidIdCard, showing a message and stopping at the first
 * that fails; otherwise the trimmed values go to requestNetworkData. A 200 reply posts
 * UpdateAuthEvent, shows a confirmation and finishes, and analytics events record each tap and
 * each outcome.
 */
package com.brivonex.marriage.platform.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.h.a.a.c.a.e;
import com.h.a.a.c_2;
import com.jayfeng.lesscode.core.aj;
import com.jayfeng.lesscode.core.ap;
import com.brivonex.marriage.platform.R;
import com.brivonex.marriage.platform.common.UrlBuilder;
import com.brivonex.marriage.platform.event.UpdateAuthEvent;
import com.brivonex.marriage.platform.service.HttpClientSpiceService;
import com.brivonex.marriage.platform.util.AccountValidator;
import com.brivonex.marriage.platform.webservices.JsonRequest;
import com.brivonex.marriage.platform.webservices.json.StringJson;
import com.brivonex.marriage.platform.widget.form.FormView;

public class CertificationIDActivity extends ExtendBaseActivity {
    FormView name_edit;
    FormView id_edit;
    private Button submit_butn;
    private c_2 spiceManager = new c_2(
            HttpClientSpiceService.class);

    private void initView() {
        name_edit = (FormView) ap.a(
                this, R.id.name_edit);
        id_edit = (FormView) ap.a(this,
                R.id.id_edit);
        submit_butn = (Button) ap.a(this, R.id.submit_butn);
        submit_butn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                event("me_id_submit");
                // A null form value and one made only of whitespace both count as empty; e.g. "  "
                // trims to length 0.
                if (name_edit.getFormValue() == null || name_edit.getFormValue().toString().trim().length() == 0) {
                    aj.a(CertificationIDActivity.this, "请填写姓名");
                } else if (id_edit.getFormValue() == null || id_edit.getFormValue().toString().trim().length() == 0) {
                    aj.a(CertificationIDActivity.this, "请填写身份证");
                } else if (!AccountValidator.isValidIdCard(id_edit.getFormValue().toString().trim())) {
                    aj.a(CertificationIDActivity.this, "身份证不合符法");
                } else {
                    requestNetworkData(name_edit.getFormValue().toString().trim(), id_edit.getFormValue().toString().trim());
                }
            }
        });
    }

    final void requestNetworkData(String name, String idcard) {
        JsonRequest<StringJson> request = new JsonRequest<>(StringJson.class);
        // ID card goes first, then name, with an empty image key; the header-photo screen fills
        // only that last slot.
        String url = UrlBuilder.getSetUserAuthUrl(idcard, name, "");
        request.setUrl(url);
        spiceManager.a(request, new com.h.a.a.e.b.c_2<StringJson>() {
            @Override
            public void onRequestFailure(e spiceException) {
                event("me_id_result", "result", "failure");
                // On request failure the user sees a toast and the screen stays open for another
                // try.
                toast("提交数据失败");
                spiceException.printStackTrace();
            }

            @Override
            public void onRequestSuccess(StringJson string) {

                // Any code other than 200 only logs the failure event: no message is shown and the
                // activity stays open.
                if (string.getCode() == 200) {
                    event("me_id_result", "result", "success");
                    b.a.a.c_2.a().c(new UpdateAuthEvent());

                    aj.a(CertificationIDActivity.this, "提交成功,等待审核!");
                    CertificationIDActivity.this.finish();
                } else {
                    event("me_id_result", "result", "failure");
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.certification_identity_card);
        initHeaderView("身份认证", true);
        initView();
    }

    @Override
    public void onStart() {
        // spiceManager receives the activity before super.onStart; the submit request is issued
        // through it.
        spiceManager.a(this);
        super.onStart();
    }

    @Override
    public void onStop() {
        if (spiceManager.b()) {
            spiceManager.c();
        }
        super.onStop();
    }
}
