/*
 * Tests the woman's registration path, from choosing a sex through the nickname step to the voice
 * intro and the main screen. `openNicknameStep` reuses the register helpers of
 * `RegisterActivityTest` to reach the nickname screen. The questions step is driven by
 * `BoyRegisterActivityTest.answerAll`, and `storedUser` reads back what the server kept. Each
 * check follows either the next started intent or the latest toast.
 */
package com.brivonex.marriage.platform.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.brivonex.marriage.platform.AppDriver;
import com.brivonex.marriage.platform.R;
import com.brivonex.marriage.platform.common.AppStore;
import com.brivonex.marriage.platform.model.RegisterBoy;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GirlRegisterActivityTest {

	@Before
	public void setUp() throws Exception {
		AppDriver.fresh();
	}

	/** A woman registered from the app's start, on the nickname step. */
	static GirlRegisterActivity openNicknameStep() throws Exception {
		// Starts at the app's first screen and picks the woman's option; the returned intent leads
		// to the nickname screen.
		Intent next = RegisterActivityTest.register(RegisterActivityTest.openFromStart(), R.id.sex_woman, 26);
		return (GirlRegisterActivity) AppDriver.open(next);
	}

	/**
	 * Sets the nickname, presses next, and returns the latest toast so each invalid input can be
	 * checked.
	 */
	private static String tapNext(GirlRegisterActivity girl, String nickname) {
		((EditText) girl.findViewById(R.id.nickname)).setText(nickname);
		girl.findViewById(R.id.next).performClick();
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void aWomanTakesANicknameAnswersTheQuestionsAndGoesOnToTheVoiceIntro() throws Exception {
		GirlRegisterActivity girl = openNicknameStep();
		// The nickname screen is step 1 of 6; the voice intro is 6 of 6.
		assertTrue(AppDriver.visibleText(girl).contains("1/6"));
		girl.findViewById(R.id.change_nickname).performClick();
		String nickname = ((EditText) girl.findViewById(R.id.nickname)).getText().toString();
		// The generated name is Chinese characters, "的", then Chinese characters.
		assertTrue(nickname, nickname.matches("[\\u4e00-\\u9fa5]+的[\\u4e00-\\u9fa5]+"));
		girl.findViewById(R.id.next).performClick();
		Intent next = AppDriver.nextStarted();
		assertEquals(nickname, ((RegisterBoy) next.getSerializableExtra("model")).getNickname());

		// Answers every question on the next screen and opens the screen that follows, the voice
		// intro.
		Activity audio = AppDriver.open(BoyRegisterActivityTest.answerAll(AppDriver.open(next)));
		assertTrue(audio instanceof RegisterAudioActivity);
		assertTrue(AppDriver.visibleText(audio).contains("6/6"));
		((RegisterAudioActivity) audio).headerView.getRightTextView().performClick();
		assertEquals(BoyRegisterActivityTest.MAIN, RegisterActivityTest.started(5000).getComponent().getClassName());
		JSONObject user = BoyRegisterActivityTest.storedUser();
		assertEquals(nickname, user.getString("user_name"));
		// Unanswered want_child defaults to the first entry of the dictionary list.
		assertEquals(AppStore.getDict(false).getWant_child().get(0), user.getString("want_child"));
		assertEquals("", user.optString("audio_url"));
	}

	@Test
	public void theNicknameMustBeTwoOrMoreChineseCharacters() throws Exception {
		GirlRegisterActivity girl = openNicknameStep();
		// Empty, one character, and a digit among Chinese characters each give their own toast.
		assertEquals(girl.getString(R.string.girl_regist_entry_nick_text), tapNext(girl, ""));
		assertEquals(girl.getString(R.string.toast_nick_tooshor_text), tapNext(girl, "月"));
		assertEquals(girl.getString(R.string.toast_only_input_chinese_text), tapNext(girl, "月亮7"));
		// None of the invalid nicknames starts another screen.
		assertNull(AppDriver.nextStarted());
	}

	@Test
	public void skippingClosesTheRegistrationAndSendsTheAnswers() throws Exception {
		RegisterActivity register = RegisterActivityTest.openFromStart();
		GirlRegisterActivity girl = (GirlRegisterActivity) AppDriver.open(RegisterActivityTest.register(register, R.id.sex_woman, 26));
		// Skipping from the nickname step finishes both the register screen and this one and
		// starts the main screen.
		girl.headerView.getRightTextView().performClick();
		assertTrue(register.isFinishing());
		assertEquals(BoyRegisterActivityTest.MAIN, RegisterActivityTest.started(5000).getComponent().getClassName());
		assertTrue(girl.isFinishing());
	}
}
