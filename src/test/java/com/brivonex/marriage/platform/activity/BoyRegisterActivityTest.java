/*
 * Walks a man's registration questionnaire. Each question screen lists its choices as Buttons
 * inside one layout. answer taps a choice by its text, and answerAll keeps tapping the first
 * choice. After each tap the test waits up to 5000 for the next started intent and opens it while
 * it is still a questionnaire screen. Answers are checked on the server through getUserInfo, using
 * the id and token the app holds in AppStore.
 */
package com.brivonex.marriage.platform.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.brivonex.marriage.platform.AppDriver;
import com.brivonex.marriage.platform.R;
import com.brivonex.marriage.platform.common.AppStore;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BoyRegisterActivityTest {

	/**
	 * The main screen's class name, kept as text so it can be compared with intent component
	 * names.
	 */
	static final String MAIN = "com.brivonex.marriage.platform.activity.MainActivity";

	@Before
	public void setUp() throws Exception {
		AppDriver.fresh();
	}

	/** Taps the choice with this text on a question screen; returns the text of the question. */
	static String answer(Activity question, String choice) {
		// The title is read before the click, because the click may move the app on to the next
		// screen.
		String title = ((android.widget.TextView) question.findViewById(R.id.register_boy_question_title)).getText().toString();
		ViewGroup choices = question.findViewById(R.id.register_boy_layout);
		for (int i = 0; i < choices.getChildCount(); i++) {
			View child = choices.getChildAt(i);
			// Only Button children are considered, and the text must match exactly. A missing
			// choice fails the test with the question's title.
			if (child instanceof Button && choice.equals(((Button) child).getText().toString())) {
				child.performClick();
				return title;
			}
		}
		throw new AssertionError("no choice " + choice + " for " + title);
	}

	/** Answers every question with its first choice until the app leaves the questionnaire. */
	static Intent answerAll(Activity question) throws Exception {
		// Taps the first Button each round. It stops on null, meaning nothing started within 5000,
		// or on the first intent for another screen, and returns that value.
		while (true) {
			ViewGroup choices = question.findViewById(R.id.register_boy_layout);
			answer(question, ((Button) choices.getChildAt(0)).getText().toString());
			Intent next = RegisterActivityTest.started(5000);
			if (next == null || !BoyRegisterActivity.class.getName().equals(next.getComponent().getClassName())) {
				return next;
			}
			question = AppDriver.open(next);
		}
	}

	static JSONObject storedUser() throws Exception {
		// Uses the id and token from AppStore, so it reads the user the registration flow logged
		// in, not a test fixture.
		return AppDriver.call("user.php?action=getUserInfo&userid=" + AppStore.getUserId() + "&token="
				+ AppStore.getToken()).getJSONObject("result");
	}

	@Test
	public void aManAnswersEachQuestionAndTheAnswersAreSentBeforeTheMainScreen() throws Exception {
		// Registering as a man aged 30 leads into the first question.
		Intent next = RegisterActivityTest.register(RegisterActivityTest.openFromStart(), R.id.sex_man, 30);
		Activity question = AppDriver.open(next);
		// The protocol text is shown only on the first question. The second question hides it.
		assertEquals(View.VISIBLE, question.findViewById(R.id.user_protocol_content).getVisibility());
		// Picks education entry 2 from the app's own dictionary, so the expected title and the
		// stored value come from the same list.
		assertEquals("学历", answer(question, AppStore.getDict(false).getEdu().get(2)));
		Activity second = AppDriver.open(AppDriver.nextStarted());
		assertTrue(question.isFinishing());
		assertEquals(View.GONE, second.findViewById(R.id.user_protocol_content).getVisibility());
		// The "2/4" progress text marks the second of four questions.
		assertTrue(AppDriver.visibleText(second).contains("2/4"));

		Intent main = answerAll(second);
		assertEquals(MAIN, main.getComponent().getClassName());
		// The main screen is started with the "main" extra set to 1.
		assertEquals(1, main.getIntExtra("main", 0));
		JSONObject user = storedUser();
		assertEquals(AppStore.getDict(false).getEdu().get(2), user.getString("edu"));
		// answerAll taps the first button, which is expected to be entry 0 of the income and house
		// lists.
		assertEquals(AppStore.getDict(false).getIncome().get(0), user.getString("income"));
		assertEquals(AppStore.getDict(false).getHouse().get(0), user.getString("house"));
	}

	@Test
	public void skipOrBackSendsOnlyTheAnswersGivenSoFar() throws Exception {
		Activity question = AppDriver.open(RegisterActivityTest.register(RegisterActivityTest.openFromStart(), R.id.sex_man, 30));
		answer(question, AppStore.getDict(false).getEdu().get(1));
		BoyRegisterActivity second = (BoyRegisterActivity) AppDriver.open(AppDriver.nextStarted());
		// The header's right text skips the remaining questions. Only the education answer given
		// before it must reach the server.
		second.headerView.getRightTextView().performClick();
		assertEquals(MAIN, RegisterActivityTest.started(5000).getComponent().getClassName());
		JSONObject user = storedUser();
		assertEquals(AppStore.getDict(false).getEdu().get(1), user.getString("edu"));
		// Income must be absent or empty, because that question was skipped.
		assertFalse(user.has("income") && user.getString("income").length() > 0);

		// A fresh copy of the second question, launched with the same intent, checks that the back
		// key also goes to the main screen.
		BoyRegisterActivity again = AppDriver.launch(BoyRegisterActivity.class, second.getIntent());
		again.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(MAIN, RegisterActivityTest.started(5000).getComponent().getClassName());
	}
}
