/*
 * Reuses PresentMallActivity to list the presents a user has received. It shows present counts and
 * turns off mall mode, price display and closing after a send.
 */
package com.brivonex.marriage.platform.activity;

import android.os.Bundle;

import com.brivonex.marriage.platform.common.AppStore;
import com.brivonex.marriage.platform.common.UrlBuilder;

public class UserPresentActivity extends PresentMallActivity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected boolean showPresentNumber(){
		return true;
	}
	
	@Override
	protected boolean isPresentMall(){
		return false;
	}
	
	@Override
	protected boolean finishAfterSendPresent(){
		return false;
	}
	
	@Override
	protected boolean showPresentPrice(){
		return false;
	}
	
	/**
	 * pageIndex is 10 when userId matches the signed-in user and 1 for anyone else. The last two
	 * arguments are fixed at 1 and 100.
	 */
	@Override
	protected String getUrl(){
		int pageIndex = 1;
		if(userId.equals(AppStore.getUserId())){
			pageIndex = 10;
		}
		return UrlBuilder.getReceivePresentListUrl(userId, pageIndex, 1, 100);
	}

}
