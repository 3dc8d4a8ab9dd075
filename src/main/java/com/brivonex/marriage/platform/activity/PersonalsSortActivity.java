/*
 * Screen with a two-page ViewPager switched by two radio buttons, above a header area that shows
 * the current user's own personals ranking. On create it loads the user's Personals through
 * PersonalsApi and a notice list through spiceManager. getMyPersonals fills the header and then
 * hands the same result to setPersonalsEvent, which wires the header buttons to match. The notice
 * list is wrapped in an UpdateNewPersonals and passed to b.a.a.c_2.a().c. An UpdatePersonals given
 * to onEvent repeats both loads, and brushList, reached from the confirm dialog, passes a new
 * UpdatePersonals the same way on success.
 */
package com.brivonex.marriage.platform.activity;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.content.DialogInterface;

import com.h.a.a.c.a.e;
import com.h.a.a.c_2;
import com.jayfeng.lesscode.core.ap;
import com.jayfeng.lesscode.core.aj;
import com.jayfeng.lesscode.core.q;
import com.brivonex.marriage.platform.R;
import com.brivonex.marriage.platform.adapter.PersonalsPagerAdapter;
import com.brivonex.marriage.platform.api.PersonalsApi;
import com.brivonex.marriage.platform.api.callback.SuccessCallback;
import com.brivonex.marriage.platform.common.AppStore;
import com.brivonex.marriage.platform.common.UrlBuilder;
import com.brivonex.marriage.platform.event.UpdateNewPersonals;
import com.brivonex.marriage.platform.event.UpdatePersonals;
import com.brivonex.marriage.platform.model.OString;
import com.brivonex.marriage.platform.model.Personals;
import com.brivonex.marriage.platform.service.HttpClientSpiceService;
import com.brivonex.marriage.platform.webservices.JsonRequest;
import com.brivonex.marriage.platform.webservices.json.NewPersonalsDataListJson;
import com.brivonex.marriage.platform.webservices.json.NewPersonalsListJson;
import com.brivonex.marriage.platform.widget.CommonDialog;

public class PersonalsSortActivity extends ExtendBaseActivity implements CompoundButton.OnCheckedChangeListener {

    /**
     * Page indexes of the ViewPager; onPageSelected maps them to the radio buttons and
     * onCheckedChanged maps the buttons back to them.
     */
    public static final int TAB_BOYS = 0;
    public static final int TAB_GIRLS = 1;

    RadioButton boys_btn;
    RadioButton girls_btn;
    private ImageView left;
    private ViewPager viewPager;

    Button seduce;
    Button editmypersonals;
    TextView mysort;
    TextView mysort_title;
    RelativeLayout mypersonals;

    /**
     * Shared by getMyPersonals, brushList and requestNetworkData; onStart calls a(this) on it, and
     * onStop calls c() on it.
     */
    public c_2 spiceManager = new c_2(HttpClientSpiceService.class);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personals_sort);
        mypersonals = ap.a(this, R.id.mypersonals);
        viewPager = ap.a(this, R.id.viewpager);
        boys_btn = ap.a(this, R.id.boys_btn);
        girls_btn = ap.a(this, R.id.girls_btn);
        left = ap.a(this, R.id.left);
        Drawable d = getResources().getDrawable(R.mipmap.nav_btn_return_normal);
        ColorStateList colors = getResources().getColorStateList(R.color.global_item_drawable_tint_color);
        // The back icon drawable and the tint color list are passed to q.a, and the drawable it
        // returns is the one set on the image.
        d = q.a(d, colors);
        left.setImageDrawable(d);
        //返回
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        boys_btn.setOnCheckedChangeListener(this);
        girls_btn.setOnCheckedChangeListener(this);
        // initView has to run before getMyPersonals, because the success callback writes to
        // mysort, mysort_title, seduce and editmypersonals, which initView looks up.
        initView();

        // 进入界面，自动获取排行标题
        getMyPersonals();
        requestNetworkData();
        // The b.a.a.c_2.a().a(this) call here is matched by b(this) on the same object in
        // onDestroy.
        b.a.a.c_2.a().a(this);

    }

    @Override
    protected void onDestroy() {
        b.a.a.c_2.a().b(this);
        super.onDestroy();
    }

    /**
     * Re-runs both loads made in onCreate; UpdatePersonals is also the event type that brushList
     * passes on after a successful request.
     */
    public void onEvent(UpdatePersonals event) {
        getMyPersonals();
        requestNetworkData();
    }

    private void initView() {
        viewPager.setAdapter(new PersonalsPagerAdapter(getSupportFragmentManager()));
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the buttons in step with swipes; setChecked fires onCheckedChanged, which
                // calls setCurrentItem with the page already shown. Positions other than 0 and 1
                // change no button.
                if (position == TAB_BOYS) {
                    boys_btn.setChecked(true);
                } else if (position == TAB_GIRLS) {
                    girls_btn.setChecked(true);
                }
            }
        });

        editmypersonals = ap.a(this, R.id.editmypersonals);
        mysort_title = ap.a(this, R.id.mysort_title);
        seduce = ap.a(this, R.id.seduce);
        mysort = ap.a(this, R.id.mysort);


    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unchecking is ignored, so only the button that becomes checked moves the pager; checking
        // girls_btn selects page 1.
        if (isChecked) {
            int id = buttonView.getId();
            if (id == R.id.boys_btn) {
                viewPager.setCurrentItem(TAB_BOYS);
            } else if (id == R.id.girls_btn) {
                viewPager.setCurrentItem(TAB_GIRLS);
            }
        }
    }

    /**
     * In this class it is called only from the confirm button of the seduce dialog. On error, the
     * failure string goes to aj.a with the application context, not the activity.
     */
    final void brushList() {
        PersonalsApi.getInstance().loadUserString(spiceManager, new SuccessCallback<OString>() {
            @Override
            public void onSuccess(OString result) {
                b.a.a.c_2.a().c(new UpdatePersonals());
                aj.a(PersonalsSortActivity.this, getString(R.string.personals_roblist_success));
            }

            @Override
            public void onError(int code, String info) {
                aj.a(getApplicationContext(), getString(R.string.personals_roblist_failure));
            }
        });
    }

    private void getMyPersonals() {
        PersonalsApi.getInstance().loadPersonals(spiceManager, new SuccessCallback<Personals>() {

            @Override
            public void onSuccess(Personals result) {
                // A Personals whose number is null takes the same branch as a null result.
                // Example: number "12" gives the text of R.string.no_ followed by "12" and then
                // the text of R.string.rankings.
                if (result != null && result.getNumber() != null) {
                    mysort.setText(getStringByIds(R.string.no_) + result.getNumber() + getStringByIds(R.string.rankings));
                    mysort.setVisibility(View.VISIBLE);
                    seduce.setVisibility(View.VISIBLE);
                    mysort_title.setText(getStringByIds(R.string.mysort));
                    // The ranked header uses 10sp on a black button background, and the unranked
                    // branch resets it to 15sp with no background, so both branches must set the
                    // same properties.
                    mysort_title.setTextSize(10.f);
                    mysort_title.setBackgroundDrawable(getResources().getDrawable(R.drawable.find_btn_solid_black));
                    mysort_title.setTextColor(getResources().getColorStateList(R.color.global_primary_text_color_white));
                    editmypersonals.setText(getStringByIds(R.string.lookover, R.string.tab_me_text));
                } else {
                    mysort.setVisibility(View.GONE);
                    mysort_title.setText(getStringByIds(R.string.youhavenot, R.string.personals));
                    mysort_title.setTextSize(15.f);
                    mysort_title.setBackgroundDrawable(null);
                    mysort_title.setTextColor(getResources().getColorStateList(R.color.global_primary_text_color));
                    seduce.setVisibility(View.GONE);
                    editmypersonals.setText(getStringByIds(R.string.immediately, R.string.publish));
                }
                // Both branches end here, so the header container is made visible whichever layout
                // was chosen.
                mypersonals.setVisibility(View.VISIBLE);
                cancelLoadingDialog();
                // The buttons are wired after the header text is set, from the same result object.
                setPersonalsEvent(result);
            }

            @Override
            public void onError(int code, String info) {
                aj.a(getApplicationContext(), getStringByIds(R.string.load_data_faiture));
                cancelLoadingDialog();
                // Passing null sends setPersonalsEvent into its no-ranking branch, so seduce gets
                // no new listener.
                setPersonalsEvent(null);
            }

        });


    }

    /**
     * Both branches replace the listener on editmypersonals; only a result with a ranking number
     * gives seduce a listener, and getMyPersonals hides seduce otherwise.
     */
    final void setPersonalsEvent(Personals result) {
        if (result != null && result.getNumber() != null) {
            seduce.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Privilege 20 is checked on each click, not when the listener is set, so a
                    // change in AppStore applies without a reload.
                    if (AppStore.hasPrivilege(20)) {
                        final CommonDialog dialog = new CommonDialog(PersonalsSortActivity.this);
                        dialog.showTipType(1);
                        dialog.setContent(getStringByIds(R.string.roblist_toast_message));
                        dialog.setTitle("确定抢榜");
                        dialog.setConfirmListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                // The event call with key notice_sort_me_top comes before dismiss
                                // and brushList, so it runs even if the request later fails.
                                event("notice_sort_me_top", "result", "confirm");
                                dialog.dismiss();
                                //调用抢榜接口
                                brushList();
                            }
                        });
                        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialogInterface) {
                            }
                        });
                        dialog.show();
                    } else {
                        // Without the privilege, no request is made; the funds message goes to
                        // showGoldCommonDialog with an empty second argument.
                        showGoldCommonDialog(
                                getStringByIds(R.string.roblist_not_sufficient_funds),
                                "");
                    }
                }
            });

            editmypersonals.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });


        } else {
            editmypersonals.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
        }
    }

    @Override
    public void onStart() {
        spiceManager.a(this);
        super.onStart();
    }

    @Override
    public void onStop() {
        // c() is only called when b() returns true.
        if (spiceManager.b()) {
            spiceManager.c();
        }
        super.onStop();
    }

    /**
     * 新会员数据
     */
    private void requestNetworkData() {
        JsonRequest<NewPersonalsListJson> request = new JsonRequest<>(NewPersonalsListJson.class);
        // The page, the category "101" and the size 100 are fixed arguments to getNoticeListUrl.
        request.setUrl(UrlBuilder.getNoticeListUrl(1, "101", 100));
        spiceManager.a(request, new com.h.a.a.e.b.c_2<NewPersonalsListJson>() {
            @Override
            public void onRequestFailure(e exception) {
                aj.a(PersonalsSortActivity.this, "加载征友数据失败");
                exception.printStackTrace();
            }

            @Override
            public void onRequestSuccess(NewPersonalsListJson json) {
                // getResult may return null; that case gets the same failure text as a request
                // failure, and no UpdateNewPersonals is passed on.
                NewPersonalsDataListJson dataList = UrlBuilder.getResult(json);
                if (dataList == null) {
                    aj.a(PersonalsSortActivity.this, "加载征友数据失败");
                } else {
                    UpdateNewPersonals event = new UpdateNewPersonals();
                    event.setPersonalsList(dataList.getData());
                    b.a.a.c_2.a().c(event);
                }
            }
        });
    }
}
