/*
 * Drives the Start activity under Robolectric and moves the main looper's clock by hand. It covers
 * launching, the menu colour cycle, choosing a mode, scoring, the round clock, the score screen
 * and the exit dialogs. HighscoreTest also imports the static helpers launch, tick, play, text,
 * answer and press. Launches are counted in the file mathgame1_count. Every test expects "1" on
 * its own first launch, so each test starts with no saved app data.
 */
package an.MultiplicationGame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.function.IntUnaryOperator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	static Start launch() {
		// setup() takes the activity through create, start and resume and makes it visible, as a
		// launch from the launcher would.
		return Robolectric.buildActivity(Start.class).setup().get();
	}

	static void tick(long millis) {
		// Start's delayed tasks (colour steps, the round clock and the ad) run only when fake time
		// is idled forward here.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	static Start play(int mode) {
		Start start = launch();
		// This opens the mode screen, and the mode button (R.id.normal, R.id.hard or R.id.endless)
		// then starts a round.
		start.findViewById(R.id.newgame).performClick();
		start.findViewById(mode).performClick();
		return start;
	}

	static String text(Start start, int id) {
		return ((TextView) start.findViewById(id)).getText().toString();
	}

	/** Taps the answer that is right, or with right false one that is wrong. */
	static void answer(Start start, boolean right) {
		int[] ids = {R.id.answer1, R.id.answer2, R.id.answer3, R.id.answer4};
		// The first button whose text matches or misses the correct answer, as right asks, is
		// tapped. If no button qualifies, nothing is tapped.
		for (int id : ids) {
			if (text(start, id).equals(TaskGenerator.getCorrectAnswer()) == right) {
				start.findViewById(id).performClick();
				return;
			}
		}
	}

	static int[] operands(Start start) {
		// The task reads "a X b", so "7 X 12" gives {7, 12}.
		String[] parts = text(start, R.id.task).split(" X ");
		return new int[] {Integer.parseInt(parts[0]), Integer.parseInt(parts[1])};
	}

	/** Answers right the given number of times, each task's operands within limit(answers so far); gives the largest. */
	static int answerRight(Start start, int times, IntUnaryOperator limit) {
		int largest = 0;
		for (int i = 0; i < times; i++) {
			int[] ops = operands(start);
			// limit receives the number of answers given so far. With i -> 30 + i / 2, the tenth
			// task (i = 9) must stay within 34.
			assertTrue(ops[0] <= limit.applyAsInt(i) && ops[1] <= limit.applyAsInt(i));
			largest = Math.max(largest, Math.max(ops[0], ops[1]));
			answer(start, true);
		}
		return largest;
	}

	static String launchCount(Start start) throws Exception {
		try (BufferedReader in = new BufferedReader(new InputStreamReader(start.openFileInput("mathgame1_count")))) {
			return in.readLine();
		}
	}

	static void press(int button) {
		// Idling afterwards runs whatever the button's handler posted, such as a follow-up dialog.
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static int background(Start start, int id) {
		// This throws ClassCastException if the view's background is not a plain ColorDrawable.
		return ((ColorDrawable) start.findViewById(id).getBackground()).getColor();
	}

	@Test
	public void launchCountsSignsInAndCyclesTheMenuColour() throws Exception {
		Start first = launch();
		assertEquals("1", launchCount(first));
		assertEquals("", first.zaehler);
		assertNotNull(first.getApiClient());
		assertNotNull(first.findViewById(R.id.about));
		// The first 100 ms step sets pure red, and each later step raises green by 5, so 200 ms
		// gives rgb(255, 5, 0).
		tick(100);
		assertEquals(Color.rgb(255, 0, 0), background(first, R.id.backmain));
		tick(100);
		assertEquals(Color.rgb(255, 5, 0), background(first, R.id.backmain));

		assertEquals("2", launchCount(launch()));
		ActivityController<Start> third = Robolectric.buildActivity(Start.class).setup();
		assertEquals("3", launchCount(third.get()));

		// The tick rests while the app is stopped and goes on when it starts again.
		tick(200);
		// While the activity is stopped, 1000 ms brings no step. After the restart, one 100 ms
		// step moves green from 5 to 10.
		third.stop();
		tick(1000);
		assertEquals(Color.rgb(255, 5, 0), background(third.get(), R.id.backmain));
		third.restart();
		tick(100);
		assertEquals(Color.rgb(255, 10, 0), background(third.get(), R.id.backmain));
	}

	@Test
	public void colourCycleWalksTheWholeCircle() {
		Start start = launch();
		start.initializeColors();
		// Seven RGB triples: red, yellow, green, cyan, blue, magenta and red again. Each group of
		// 51 steps of 5 moves one channel across 0..255, since 51 × 5 = 255.
		int[] corners = {255, 0, 0, 255, 255, 0, 0, 255, 0, 0, 255, 255, 0, 0, 255, 255, 0, 255, 255, 0, 0};
		for (int corner = 1; corner < corners.length / 3; corner++) {
			for (int step = 0; step < 51; step++) {
				start.setNewColor();
			}
			assertEquals(corners[corner * 3], start.red1);
			assertEquals(corners[corner * 3 + 1], start.green1);
			assertEquals(corners[corner * 3 + 2], start.blue1);
		}
	}

	@Test
	public void aboutLeadsToTheModeSelection() {
		Start start = launch();
		start.findViewById(R.id.about).performClick();
		assertNull(start.findViewById(R.id.about));
		start.findViewById(R.id.newgame).performClick();
		assertNotNull(start.findViewById(R.id.backmain2));
	}

	@Test
	public void modesSetTheGameTypeAndStartARound() {
		int[] modes = {R.id.normal, R.id.hard, R.id.endless};
		// Because type follows the order of modes, Game.type should read 0 for normal, 1 for hard
		// and 2 for endless.
		for (int type = 0; type < 3; type++) {
			Start start = launch();
			start.findViewById(R.id.newgame).performClick();
			tick(200);
			// The colour cycle also runs behind the mode screen: the first 200 ms shows rgb(255,
			// 5, 0) there too.
			assertEquals(Color.rgb(255, 5, 0), background(start, R.id.backmain2));
			start.findViewById(modes[type]).performClick();
			assertEquals(type, Game.type);
			assertNotNull(start.findViewById(R.id.task));
		}
	}

	@Test
	public void playScoresRightAndWrongAnswers() {
		Start start = play(R.id.normal);
		int[] ops = operands(start);
		assertTrue(ops[0] <= 30 && ops[1] <= 30);
		assertEquals(String.valueOf(ops[0] * ops[1]), TaskGenerator.getCorrectAnswer());
		answer(start, true);
		assertEquals("Score: 1", text(start, R.id.score));
		ops = operands(start);
		assertEquals(String.valueOf(ops[0] * ops[1]), TaskGenerator.getCorrectAnswer());
		// A wrong answer takes 1 off the score, and the score may go below zero.
		answer(start, false);
		assertEquals("Score: 0", text(start, R.id.score));
		answer(start, false);
		assertEquals("Score: -1", text(start, R.id.score));
	}

	@Test
	public void hardTasksReachFiveHundred() {
		Start start = play(R.id.hard);
		// Over 40 hard tasks, at least one operand must exceed normal's limit of 30, and none may
		// go over 500.
		assertTrue(answerRight(start, 40, i -> 500) > 30);
	}

	@Test
	public void clockCountsDownToTheScoreScreen() {
		Start start = play(R.id.normal);
		// The normal clock starts at 200. After 1.1 s it shows 199, and after 199.1 s it shows 1.
		tick(1100);
		assertEquals("Time: 199", text(start, R.id.time));
		tick(198_000);
		assertEquals("Time: 1", text(start, R.id.time));
		// The next second opens the score screen, and five more seconds leave that screen in
		// place.
		tick(1000);
		assertNotNull(start.findViewById(R.id.scoreresult));
		tick(5000);
		assertNotNull(start.findViewById(R.id.scoreresult));
	}

	@Test
	public void endlessCountsUpGrowsAndEndsOnTheFirstWrongAnswer() {
		Start start = play(R.id.endless);
		// Endless counts up instead of down: 250.1 s shows 250.
		tick(250_100);
		assertEquals("Time: 250", text(start, R.id.time));
		assertTrue(answerRight(start, 200, i -> 30 + i / 2) > 30);
		assertEquals("Score: 200", text(start, R.id.score));
		// The first wrong answer ends the round at once, and the result shows 200 rather than 199.
		answer(start, false);
		assertEquals("200", text(start, R.id.scoreresult));
	}

	@Test
	public void scoreScreenSubmitsRestartsAndOpensTheLeaderboard() {
		Start start = play(R.id.hard);
		answer(start, true);
		answer(start, true);
		tick(201_000);
		assertEquals("2", text(start, R.id.scoreresult));

		// The score of 2 was submitted to the in-memory Games.Leaderboards, so the intent carries
		// it as best for the hard board.
		start.findViewById(R.id.enterhigh).performClick();
		Intent board = shadowOf(start).getNextStartedActivityForResult().intent;
		assertEquals(start.getString(R.string.leaderboard_hard), board.getStringExtra("leaderboard"));
		assertEquals(2, board.getLongExtra("best", -1));

		// New game on the score screen replays the same mode (type 1 stays hard) with the score
		// reset to 0.
		start.findViewById(R.id.newgame).performClick();
		assertEquals(1, Game.type);
		assertEquals("Score: 0", text(start, R.id.score));
		assertTrue(operands(start)[0] > 0);
	}

	@Test
	public void backReturnsToTheMenuAndAsksForARatingOnTheFirstLaunch() {
		Start start = play(R.id.normal);
		start.onBackPressed();
		assertNotNull(start.findViewById(R.id.backmain));

		// A second back press, from the menu on the first launch, asks for a rating instead of
		// closing the app.
		start.onBackPressed();
		assertEquals("Rate this App!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		press(AlertDialog.BUTTON_POSITIVE);
		Intent market = shadowOf(start).getNextStartedActivity();
		assertEquals("market://details?id=an.MultiplicationGame", market.getDataString());
		assertFalse(start.isFinishing());

		// After this call, intents that no activity resolves fail, so the market link now leads to
		// the no-connection message.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		start.showRateAlert();
		press(AlertDialog.BUTTON_POSITIVE);
		assertEquals("You need an internet connection!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

		start.onBackPressed();
		assertTrue(start.isFinishing());
	}

	@Test
	public void rateNoClosesAndLaterLaunchesCloseAtOnce() {
		Start first = launch();
		// Answering no to the rating dialog on the first launch closes the app. The second launch
		// closes on back without any dialog.
		first.onBackPressed();
		press(AlertDialog.BUTTON_NEGATIVE);
		assertTrue(first.isFinishing());

		Start later = launch();
		later.onBackPressed();
		assertTrue(later.isFinishing());
	}

	@Test
	public void interstitialShowsOnLaterLaunchesOnly() {
		// The InterstitialAd class here logs under its own tag when shown, so no log entry means
		// no ad on the first launch. One entry means one ad on the second launch.
		launch();
		tick(10);
		assertTrue(ShadowLog.getLogsForTag("InterstitialAd").isEmpty());
		launch();
		tick(10);
		assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size());
	}
}
