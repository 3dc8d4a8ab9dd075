/*
 * Lets the user write a report of up to 100 characters about the user whose id arrives in the
 * "user_id" intent extra, and send it. A TextWatcher caps the text, shows an "n/100" counter and
 * enables the submit button only while the text is non-empty. A click logs an event and rejects
 * text that is blank after trimming. Otherwise it calls report, which puts the current user id,
 * the reported id and the text into a request URL. A response code of 200 clears the text and
 * closes the screen.
 */
package com.brivonex.marriage.platform.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.h.a.a.c_2;
import com.h.a.a.c.a.e;
import com.jayfeng.lesscode.core.ap;
import com.jayfeng.lesscode.core.aj;
import com.brivonex.marriage.platform.R;
import com.brivonex.marriage.platform.common.AppStore;
import com.brivonex.marriage.platform.common.UrlBuilder;
import com.brivonex.marriage.platform.service.HttpClientSpiceService;
import com.brivonex.marriage.platform.webservices.JsonRequest;
import com.brivonex.marriage.platform.webservices.json.StringJson;

public class ProfileReportActivity extends ExtendBaseActivity {

    EditText editText;
    private TextView countView;
    Button submitView;
    private String reportId;

    /**
     * The cap is enforced in onTextChanged and used as the denominator by updateCount.
     */
    private static final int COUNT_MAX = 100;



    /**
     * The URL carries the text untrimmed, though the click handler checked only the trimmed form.
     * Only code 200 gives feedback; any other code shows nothing and keeps the screen open. A
     * failure passes the failure string to aj.a and prints the stack trace.
     */
    final void report() {
        String userId = AppStore.getUserId();
        JsonRequest<StringJson> request = new JsonRequest<>(StringJson.class);
        String url = UrlBuilder.getUserReportUrl(userId, reportId,editText.getText().toString());
        request.setUrl(url);
        spiceManager.a(request, new com.h.a.a.e.b.c_2<StringJson>() {
                    @Override
                    public void onRequestFailure(e spiceException) {
                        aj.a(getApplicationContext(), getString(R.string.report_message_failure));
                        spiceException.printStackTrace();
                    }


                    @Override
                    public void onRequestSuccess(StringJson result) {
                        if (result.getCode() == 200) {
                            aj.a(ProfileReportActivity.this, getString(R.string.report_message_success));
                            editText.setText("");
                            finish();
                        }
                    }
                }

        );

    }

    /**
     * For example, a count of 37 gives "37/100".
     */
    final void updateCount(int count) {
        String str = count + "/" + COUNT_MAX;
        countView.setText(str);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_report);
        reportId = getIntent().getStringExtra("user_id");
        initHeaderView(getTitle().toString(), true);
        editText = ap.a(this, R.id.content);
        countView = ap.a(this, R.id.count);
        submitView = ap.a(this, R.id.submit);

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // cut the text down to the maximum length
                if (editText.length() > COUNT_MAX) {
                    // setText re-enters onTextChanged. The nested call sees exactly 100
                    // characters, skips the cut and updates the counter, and the outer call then
                    // goes on with the same length. For example, pasting up to 130 characters
                    // keeps the first 100 and shows "100/100".
                    String str = editText.getText().toString().substring(0, COUNT_MAX);
                    editText.setText(str);
                }

                int c = editText.length();
                updateCount(c);
                // The button depends on length alone, so whitespace-only text enables it. The
                // click handler's trimmed check then shows the empty message instead of sending.
                if (c == 0) {
                    submitView.setEnabled(false);
                } else {
                    submitView.setEnabled(true);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });



        submitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                event("report_submit");
                String content = editText.getText().toString().trim();
                if(TextUtils.isEmpty(content)){
                    aj.a(ProfileReportActivity.this,getString(R.string.report_message_empty));
                }else{
                    report();
                }

            }
        });

        // Sets the initial "0/100", since the watcher runs only when the text changes.
        updateCount(0);

    }

    /**
     * Built at field initialisation with the HttpClientSpiceService class. report and the onStart
     * and onStop overrides all use this one instance.
     */
    private c_2 spiceManager = new c_2(HttpClientSpiceService.class);

    @Override
    protected void onStart() {
        spiceManager.a(this);
        super.onStart();
    }

    @Override
    protected void onStop() {
        if (spiceManager.b()) {
            spiceManager.c();
        }
        super.onStop();
    }
}
