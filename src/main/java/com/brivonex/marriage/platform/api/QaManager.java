/*
 * Keeps question-and-answer records per user pair in the local LitePal database, each row tagged
 * with the current user's id from AppStore and a target user id. Limit rows are saved with a
 * timestamp and counted by checkLimit, which clears them once the newest is over 30 minutes old.
 * Reply rows record which mid was answered. Agreement rows are timestamped and counted within a
 * 30-minute window.
 */
package com.brivonex.marriage.platform.api;

import com.brivonex.marriage.platform.common.AppStore;
import com.brivonex.marriage.platform.model.PrivateQaAgreed;
import com.brivonex.marriage.platform.model.QaLimit;
import com.brivonex.marriage.platform.model.QaReplied;

import java.util.List;

import org.litepal.crud.DataSupport;

public class QaManager {

	private static QaManager instance;

	private QaManager() {
	}

	public static QaManager getInstance() {
		if (instance == null) {
			synchronized (QaManager.class) {
				if (instance == null) {
					instance = new QaManager();
				}
			}
		}
		
		return instance;
	}

	public boolean saveLimit(String tUserId) {
		QaLimit qaLimit = new QaLimit();
		qaLimit.setMe_user_id(AppStore.getUserId());
		qaLimit.setUser_id(tUserId);
		qaLimit.setCreate_time(System.currentTimeMillis());

		return qaLimit.save();
	}

	public boolean saveReplied(String tUserId, int mid) {
		QaReplied qaReplied = new QaReplied();
		qaReplied.setMe_user_id(AppStore.getUserId());
		qaReplied.setUser_id(tUserId);
		qaReplied.setMid(mid);

		return qaReplied.save();
	}

	// limited after two entries, released once the newest is older than 30 minutes
	public boolean checkLimit(String tUserId) {
		// Ordered by id descending, so element 0 is the most recently saved row.
		List<QaLimit> qaLimits = DataSupport.where("me_user_id = ? and user_id = ?",
				AppStore.getUserId(), tUserId).order("id desc").find(QaLimit.class);
		// A second query counts the same rows, and with 2 or more the newest row decides. Example:
		// rows saved at t and t+5 min and checked at t+40 min give a newest age of 35 minutes, so
		// all rows are deleted and false is returned.
		if (DataSupport.where("me_user_id = ? and user_id = ?", AppStore.getUserId(), tUserId)
				.count(QaLimit.class) >= 2) {
			QaLimit qaLimit = qaLimits.get(0);
			// 1000 * 60 * 30 = 1,800,000 ms; an age of exactly 30 minutes still counts as limited
			// because the comparison is strict.
			if ((System.currentTimeMillis() - qaLimit.getCreate_time()) > (1000 * 60 * 30)) {
				deleteLimit(tUserId);
				return false;
			}
			return true;
		} else {
			return false;
		}
	}

	public boolean hasReplied(String tUserId, int mid) {
		// mid is turned into a string because LitePal where-arguments are strings.
		return DataSupport.where("me_user_id = ? and user_id = ? and mid = ?",
				AppStore.getUserId(), tUserId, "" + mid).count(QaReplied.class) > 0;
	}

	/**
	 * Returns the number of rows deleted for this pair.
	 */
	public int deleteLimit(String tUserId) {
		return DataSupport.deleteAll(QaLimit.class, "me_user_id = ? and user_id = ?",
				AppStore.getUserId(), tUserId);
	}

	// 保存私信问答允许点击时间
	public boolean saveAgreed(String tUserId) {
		PrivateQaAgreed privateQaAgreed = new PrivateQaAgreed();
		privateQaAgreed.setMe_user_id(AppStore.getUserId());
		privateQaAgreed.setUser_id(tUserId);
		privateQaAgreed.setCreate_time(System.currentTimeMillis());

		return privateQaAgreed.save();
	}

	// 判断私信问答此人是否允许点击
	public boolean hasRecentAgreed(String tUserId) {
		// The cutoff is 30 minutes before now, and create_time must be strictly later than it to
		// count.
		long time = System.currentTimeMillis() - (1000 * 60 * 30);
		return DataSupport.where("me_user_id = ? and user_id = ? and create_time > ?",
				AppStore.getUserId(), tUserId, "" + time).count(PrivateQaAgreed.class) > 0;
	}
}
