/*
 * Shows FavoriteListFragment with favorite_type 1 in fragment_container, closing at once when
 * AppStore.getUser(true) returns null.
 */
package com.brivonex.marriage.platform.activity;

import android.os.Bundle;
import android.support.v4.b.av;

import com.brivonex.marriage.platform.R;
import com.brivonex.marriage.platform.common.AppStore;
import com.brivonex.marriage.platform.fragment.FavoriteListFragment;

/**
 * 我的访问
 */
public class MeVisitActivity extends ExtendBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_me_visit);

		// finish() does not end onCreate, so return before the header and fragment setup below.
		if (AppStore.getUser(true) == null) {
			finish();
			return;
		}

		initHeaderView(getTitle().toString(), true);
		
		av transaction = getSupportFragmentManager().a();

		FavoriteListFragment fragment = new FavoriteListFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("favorite_type", 1);

		// Arguments are attached before the fragment is added so they are present when it is
		// created.
		fragment.setArguments(bundle);

		transaction.a(R.id.fragment_container, fragment);

		transaction.b();
	}

}
