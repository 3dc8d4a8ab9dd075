/*
 * Collects a phone number, asks the server to send a code to it, and submits the code the user
 * types back. On success it posts three update events and closes. sendCode checks the number and
 * disables the code button. Once the server accepts, countDownTask on handler runs a once-a-second
 * countdown and re-enables the button when secondsLeft reaches zero. verifyCode puts only the code
 * into its URL. Every request goes through spiceManager, which onStart and onStop bracket, and
 * onDestroy drops any countdown tick still pending.
 */
package com.brivonex.marriage.platform.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.h.a.a.c.a.e;
import com.h.a.a.c_2;
import com.jayfeng.lesscode.core.ap;
import com.brivonex.marriage.platform.R;
import com.brivonex.marriage.platform.common.UrlBuilder;
import com.brivonex.marriage.platform.event.UpdateAuthEvent;
import com.brivonex.marriage.platform.event.UpdateUserBindEvent;
import com.brivonex.marriage.platform.event.UpdateUserEvent;
import com.brivonex.marriage.platform.service.HttpClientSpiceService;
import com.brivonex.marriage.platform.webservices.JsonRequest;
import com.brivonex.marriage.platform.webservices.json.StringJson;
import com.brivonex.marriage.platform.webservices.json.UserBindJson;

/**
 * Binds the user's phone: the server sends a code to the number, and the code typed back verifies
 * it. The header title may come in the "title" extra. Unless "needCheckBindPhone" is false, a phone
 * already bound is shown above the form.
 */
public class CertificationPhoneActivity extends ExtendBaseActivity {

    /**
     * Length of the resend lock; a successful send loads it into secondsLeft and countDownTask
     * counts it down by one per tick.
     */
    private static final int RESEND_SECONDS = 60;

    private c_2 spiceManager = new c_2(HttpClientSpiceService.class);

    EditText phoneEditView;
    Button codeButton;
    EditText codeEditView;
    View phoneTipView;
    TextView phoneTipTextView;
    Button submitView;

    /**
     * Seconds still to wait before another code may be requested; set only by the send success
     * callback and lowered only by countDownTask.
     */
    int secondsLeft;
    Handler handler = new Handler();
    /**
     * Each tick decrements before it checks, so from 60 the button reads 59, 58 and so on down to
     * 1, and the tick that reaches 0 re-enables it, about 60 seconds after the send. The task
     * reposts itself only while time remains, so at most one tick is pending at a time.
     */
    Runnable countDownTask = new Runnable() {
        @Override
        public void run() {
            secondsLeft--;
            if (secondsLeft > 0) {
                codeButton.setText(getString(R.string.certification_phone_second_again_send_text, secondsLeft));
                handler.postDelayed(this, 1000);
            } else {
                // The button was disabled in sendCode, and after a successful send this is the
                // only place the lock ends.
                codeButton.setEnabled(true);
                codeButton.setText(R.string.certification_phone_identifying_again_text);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.certification_phone);
        String title = getIntent().getStringExtra("title");
        // A missing or empty title extra falls back to the default title string.
        initHeaderView(TextUtils.isEmpty(title) ? getString(R.string.title_activity_phone_certification) : title, true);
        initLoadingDialog();

        phoneEditView = ap.a(this, R.id.phone_edit);
        codeButton = ap.a(this, R.id.code_butn);
        codeEditView = ap.a(this, R.id.code_edit);
        phoneTipView = ap.a(this, R.id.phone_tip);
        phoneTipTextView = ap.a(this, R.id.phone_tip_text);
        submitView = ap.a(this, R.id.submit_butn);

        codeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendCode();
            }
        });
        submitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                verifyCode();
            }
        });

        // The extra defaults to true, so the bound-number lookup runs unless the caller passes
        // false.
        if (getIntent().getBooleanExtra("needCheckBindPhone", true)) {
            requestUserBindData();
        }
    }

    @Override
    public void onStart() {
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

    @Override
    protected void onDestroy() {
        // Removes a pending tick so the runnable cannot touch the button after the activity is
        // destroyed.
        handler.removeCallbacks(countDownTask);
        super.onDestroy();
    }

    private void requestUserBindData() {
        JsonRequest<UserBindJson> request = new JsonRequest<>(UserBindJson.class);
        request.setUrl(UrlBuilder.getUserBindInfoUrl());
        spiceManager.a(request, new com.h.a.a.e.b.c_2<UserBindJson>() {
            @Override
            public void onRequestFailure(e spiceException) {
                // A failed lookup is only logged, and the bound-number tip stays hidden.
                spiceException.printStackTrace();
            }

            @Override
            public void onRequestSuccess(UserBindJson result) {
                // The tip is shown only when the response passes checkResponse, has a result, and
                // that result holds a non-empty phone; in every other case phoneTipView keeps the
                // visibility the layout gave it.
                if (UrlBuilder.checkResponse(result, false, true) && result.getResult() != null
                        && !TextUtils.isEmpty(result.getResult().getPhone())) {
                    phoneTipTextView.setText(getString(R.string.certification_phone_bound_text, result.getResult().getPhone()));
                    phoneTipView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Asks the server to send a code to the typed number, then locks the button for a while.
     */
    final void sendCode() {
        String phone = phoneEditView.getText().toString().trim();
        // Blank input gets its own message before the format check runs.
        if (phone.length() == 0) {
            toast(getString(R.string.toast_please_write_phone_text));
            return;
        }
        // Accepts exactly eleven digits that start with 1: 12345678901 passes, while 1234567890
        // (ten digits) and 22345678901 fail.
        if (!phone.matches("1\\d{10}")) {
            toast(getString(R.string.toast_please_write_right_phone_text));
            return;
        }
        event("me_credit_phone_code");
        // Disabled before the request goes out so repeated taps cannot send twice; the failure
        // callback and a rejected response both turn it back on.
        codeButton.setEnabled(false);
        JsonRequest<StringJson> request = new JsonRequest<>(StringJson.class);
        request.setUrl(UrlBuilder.getMobileAuthUrl(phone));
        spiceManager.a(request, new com.h.a.a.e.b.c_2<StringJson>() {
            @Override
            public void onRequestFailure(e spiceException) {
                codeButton.setEnabled(true);
                toast(getString(R.string.load_data_faiture));
            }

            @Override
            public void onRequestSuccess(StringJson stringJson) {
                if (UrlBuilder.checkResponse(stringJson, false, true)) {
                    // The countdown starts only after the server accepts, and the first tick is
                    // one second out, so the text set here shows the full 60.
                    secondsLeft = RESEND_SECONDS;
                    codeButton.setText(getString(R.string.certification_phone_second_again_send_text, secondsLeft));
                    handler.postDelayed(countDownTask, 1000);
                } else {
                    codeButton.setEnabled(true);
                    // errorToast gets 2 when the server sent no message and 1 along with the
                    // message when it did.
                    errorToast(TextUtils.isEmpty(stringJson.getMessage()) ? 2 : 1, stringJson.getMessage());
                }
            }
        });
    }

    /**
     * Submits the typed code; the phone field is not read here, so editing the number after a send
     * does not change this request.
     */
    final void verifyCode() {
        String code = codeEditView.getText().toString().trim();
        if (code.length() == 0) {
            toast(getString(R.string.toast_please_write_identify_code_text));
            return;
        }
        // Both callbacks cancel this dialog before doing anything else.
        showLoadingDialog(getString(R.string.dialog_submiting_text));
        JsonRequest<StringJson> request = new JsonRequest<>(StringJson.class);
        request.setUrl(UrlBuilder.getSetUserMobileAuthUrl(code));
        spiceManager.a(request, new com.h.a.a.e.b.c_2<StringJson>() {
            @Override
            public void onRequestFailure(e spiceException) {
                cancelLoadingDialog();
                event("me_credit_phone_result", "result", "failure");
                toast(getString(R.string.load_data_faiture));
            }

            @Override
            public void onRequestSuccess(StringJson stringJson) {
                cancelLoadingDialog();
                if (UrlBuilder.checkResponse(stringJson, false, true)) {
                    event("me_credit_phone_result", "result", "success");
                    toast(getString(R.string.toast_identifying_success_text));
                    // the account, credit and me screens reload what is bound and verified
                    b.a.a.c_2.a().c(new UpdateUserBindEvent());
                    b.a.a.c_2.a().c(new UpdateAuthEvent());
                    b.a.a.c_2.a().c(new UpdateUserEvent());
                    // The screen closes only on success; after a rejected code the form stays open
                    // so the user can retype and submit again.
                    finish();
                } else {
                    event("me_credit_phone_result", "result", "failure");
                    errorToast(TextUtils.isEmpty(stringJson.getMessage()) ? 2 : 1, stringJson.getMessage());
                }
            }
        });
    }
}
