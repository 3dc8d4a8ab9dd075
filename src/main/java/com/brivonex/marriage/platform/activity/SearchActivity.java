/*
 * Collects search filters from form fields and opens the search-result activity with the chosen
 * values as intent extras. onCreate loads the "none" text, wires the header search button to
 * goSearch, fills the age list and the dictionary-driven lists, and registers through
 * b.a.a.c_2.a().a(this), which is matched by b(this) in onDestroy. When the WeChat toggle is
 * switched on by a user whose getSex2() is "1" and who lacks privilege 6, it is unchecked and a
 * VIP dialog is shown. An UpdateUserPowerEvent triggers a refetch of the user's power.
 */
package com.brivonex.marriage.platform.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;

import com.h.a.a.c_2;
import com.jayfeng.lesscode.core.ap;
import com.brivonex.marriage.platform.R;
import com.brivonex.marriage.platform.api.UserApi;
import com.brivonex.marriage.platform.api.callback.SuccessCallback;
import com.brivonex.marriage.platform.common.AppStore;
import com.brivonex.marriage.platform.event.UpdateUserPowerEvent;
import com.brivonex.marriage.platform.model.Dict;
import com.brivonex.marriage.platform.model.UserPower;
import com.brivonex.marriage.platform.service.HttpClientSpiceService;
import com.brivonex.marriage.platform.widget.form.FormView;
import com.brivonex.marriage.platform.widget.form.OnToggleListener;
import com.brivonex.marriage.platform.widget.form.ToggleButton;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索填写 的activity
 * 
 *
 */
public class SearchActivity extends ExtendBaseActivity  {
	
	private c_2 spiceManager = new c_2(
			HttpClientSpiceService.class);

	private FormView addrView;//住址
	private FormView ageView;//年龄
	private FormView heightView;//身高
	ToggleButton wechatView;//是否填写了微信号
	private FormView eduView;//学历
	private FormView incomeView;//收入
	private FormView locationView;//所在地
	private FormView signView;//星座
	private FormView houseView;//住房情况
	private FormView carView;//汽车拥有情况

	/**
	 * Mirrors the WeChat toggle; it is only read when building the search intent.
	 */
	boolean isSearchWechat = false;

	/**
	 * Loaded from R.string.non_exclusive in onCreate; a form value equal to it is treated the same
	 * as an empty one.
	 */
	private String VALUE_NONE;
	
	
	/**
	 * 去搜索
	 */
	final void goSearch(){
		event("filter_menu_search");
		Intent intent = new Intent();
		intent.setClassName(getPackageName(), getResources().getString(
				R.string.class_search_result_activity));
		String age = ageView.getFormValue();
		String addr = addrView.getFormValue();
		String height = heightView.getFormValue();
		
		
		
		// At least one of address, age or height must be set. If only, say, education is chosen,
		// the toast is shown and no search starts.
		if((TextUtils.isEmpty(addr) || VALUE_NONE.equals(addr))
				&& (TextUtils.isEmpty(age) || VALUE_NONE.equals(age))
				 && (TextUtils.isEmpty(height) || VALUE_NONE.equals(height))){
			
			toast("您未设置搜索条件，请设置搜索条件后搜索");
			return ;
		}
		
		String edu = eduView.getFormValue();
		String income = incomeView.getFormValue();
		String location = locationView.getFormValue();
		String sign = signView.getFormValue();
		String house = houseView.getFormValue();
		String car = carView.getFormValue();
		
		// Each filter becomes an extra only when it is non-empty and differs from VALUE_NONE, so
		// the result screen never receives the "none" text.
		if(!TextUtils.isEmpty(age) && !VALUE_NONE.equals(age)){
			intent.putExtra("user_age", age);
		}
		if(!TextUtils.isEmpty(addr) && !VALUE_NONE.equals(addr)){
			intent.putExtra("user_addr", addr);
		}
		if(!TextUtils.isEmpty(height) && !VALUE_NONE.equals(height)){
			intent.putExtra("user_height", height);
		}
		if(isSearchWechat){//如果选择了微信搜索
			intent.putExtra("user_wechat", true);
		}
		if(!TextUtils.isEmpty(edu) && !VALUE_NONE.equals(edu)){
			intent.putExtra("user_edu", edu);
		}
		if(!TextUtils.isEmpty(income) && !VALUE_NONE.equals(income)){
			intent.putExtra("user_income", income);
		}
		if(!TextUtils.isEmpty(location) && !VALUE_NONE.equals(location)){
			intent.putExtra("user_location", location);
		}
		if(!TextUtils.isEmpty(sign) && !VALUE_NONE.equals(sign)){
			intent.putExtra("user_sign", sign);
		}
		if(!TextUtils.isEmpty(house) && !VALUE_NONE.equals(house)){
			intent.putExtra("user_house", house);
		}
		if(!TextUtils.isEmpty(car) && !VALUE_NONE.equals(car)){
			intent.putExtra("user_car", car);
		}
		startActivity(intent);
		
	}
	/**
	 * 初始化
	 */
	private void init() {
		//初始化表单视图
		addrView = (FormView) ap.a(this, R.id.addr);//住址
		ageView = (FormView) ap.a(this, R.id.age);//年龄
		heightView = (FormView) ap.a(this, R.id.height);//身高
		wechatView = (ToggleButton) ap.a(this, R.id.weixin);
		eduView = (FormView) ap.a(this, R.id.edu);//学历
		incomeView = (FormView) ap.a(this, R.id.income);//收入
		locationView = (FormView) ap.a(this, R.id.location);//所在地
		signView = (FormView) ap.a(this, R.id.sign);//星座
		houseView = (FormView) ap.a(this, R.id.house);//住房情况
		carView = (FormView) ap.a(this, R.id.car);//汽车拥有情况
		
		wechatView.setOnToggleChanged(new OnToggleListener() {
			@Override
			public void onToggle(boolean on) {
				isSearchWechat = on;
				if(isSearchWechat){
					// Comparing "1".equals(...) instead of the reverse avoids a
					// NullPointerException when getSex2 returns null.
					if("1".equals(AppStore.getSex2()) && !AppStore.hasPrivilege(6)){
						wechatView.uncheck();
						showVipCommonDialog(getString(R.string.dialog_content_open_vip_search),"search");
					}
				}
			}
		});
		
		
		
		initAgeData();
	}
	
	/** 初始化年龄*/
	private void initAgeData() {
		List<String> ageSelects = new ArrayList<String>();
		// Produces 62 entries, ages 18 through 79 inclusive.
		for(int i = 18; i < 18+62; i++) {
			ageSelects.add(i + "");
	    }
		ageView.setSelectItems(ageSelects);
	}
	
	
	
    /**
     * 初始化数据字典项
     */
    private void initDict(){
    	// Five option lists from the dictionary fill the education, income, sign, house and car
    	// selectors.
    	Dict dict = AppStore.getDict(true);
    	
    	//初始化学历选中项
    	List<String> edus = dict.getEdu();
    	eduView.setSelectItems(edus);
    	//初始化年收入 选中项
    	List<String> incomes = dict.getIncome();
    	incomeView.setSelectItems(incomes);
    	//初始化星座 选中项
    	List<String> signs = dict.getSign();
    	signView.setSelectItems(signs);
    	//初始化房产情况 选中项
    	List<String> houses = dict.getHouse();
    	houseView.setSelectItems(houses);
    	//初始化汽车 情况
    	List<String> cars = dict.getCar();
    	carView.setSelectItems(cars);
    	
    }
	

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		if(AppStore.getUser(true) == null) {
			finish();
		}
		// Set before the header button is wired, so goSearch never compares against a null
		// VALUE_NONE.
		VALUE_NONE = getStringByIds(R.string.non_exclusive);
		initLoadingDialog();
		initHeaderView(getTitle().toString(), true);
		headerView.setRightButton(getStringByIds(R.string.search), new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				goSearch();
			}
		});
		init();
		initDict();//初始化字典项
		b.a.a.c_2.a().a(this);
	}

	@Override
	protected void onDestroy() {
		b.a.a.c_2.a().b(this);
		super.onDestroy();
	}
	
	
	
	public void onEvent(UpdateUserPowerEvent event){
		
		// The loading dialog is shown only for events that ask for it, but both callbacks cancel
		// it either way.
		if(event.isToast())
			showLoadingDialog(getStringByIds(R.string.updating_your_power));
        // 异步网络请求有返回
		UserApi.getInstance().fetchUserPower(spiceManager, new SuccessCallback<UserPower>() {
			
			@Override
			public void onSuccess(UserPower t) {
				cancelLoadingDialog();
				
				
			}
			@Override
			public void onError(int code, String message) {
				cancelLoadingDialog();
				
				toast(getStringByIds(R.string.toast_power_again_tip_text));
				
			}
		});
	}
	
	

	@Override
	public void onStart() {
		// a(this) in onStart is paired with c() in onStop, which runs only when b() is true.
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
