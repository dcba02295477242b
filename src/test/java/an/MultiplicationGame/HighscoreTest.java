/*
 * Checks Start's online highscore flow against a HighscoreServer that is started on port 80 before
 * each test and stopped after it, so no entries are left over from an earlier test. Each test
 * plays a round through the StartTest helpers and posts scores. It then reads the ranked rows back
 * from the screen, where a row's name is in scoreNa and its score in scoreNb.
 */
package an.MultiplicationGame;

import static an.MultiplicationGame.StartTest.answer;
import static an.MultiplicationGame.StartTest.launch;
import static an.MultiplicationGame.StartTest.play;
import static an.MultiplicationGame.StartTest.press;
import static an.MultiplicationGame.StartTest.text;
import static an.MultiplicationGame.StartTest.tick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.EditText;

import com.sun.net.httpserver.HttpServer;

import highscore.HighscoreServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class HighscoreTest {

	HttpServer server;

	@Before
	public void startServer() throws Exception {
		// A new server has empty tables, which anEmptyTableLeavesTheRowsEmpty depends on.
		server = HighscoreServer.start(80);
	}

	@After
	public void stopServer() {
		// A delay of 0 stops the server at once, which frees port 80 for the next test's server.
		server.stop(0);
	}

	@Test
	public void scoreInputPostsAndShowsTheTopTenInOrder() {
		Start start = play(R.id.normal);
		start.sendHighscoreBackground("Ann", "5", "normal");
		start.sendHighscoreBackground("Bob", "1", "normal");
		// Eve's 9 goes to the hard table, so it must not appear among the normal rows.
		start.sendHighscoreBackground("Eve", "9", "hard");
		answer(start, true);
		answer(start, true);
		answer(start, true);
		// Three right answers make the score 3. Ticking 201 s runs the 200 s normal clock out, so
		// Cleo's 3 is the score that showHighScoreInput posts.
		tick(201_000);
		start.highscore_name = "Cleo";
		start.showHighScoreInput("normal");

		// Only three normal entries exist, so row 4 stays empty, which explains the trailing space
		// in the expected text.
		assertEquals("Ann 5 Cleo 3 Bob 1 ", text(start, R.id.score1a) + " " + text(start, R.id.score1b) + " "
				+ text(start, R.id.score2a) + " " + text(start, R.id.score2b) + " "
				+ text(start, R.id.score3a) + " " + text(start, R.id.score3b) + " " + text(start, R.id.score4a));
		start.findViewById(R.id.back).performClick();
		assertNotNull(start.findViewById(R.id.task));
	}

	@Test
	public void alertPostsUnderTheNicknameAndAnonymousWithoutOne() {
		Start start = play(R.id.hard);
		answer(start, true);
		// This posts the score of 1 with no nickname set, which is why it is listed as Anonymous.
		start.sendHighScoreNew();
		answer(start, true);
		start.showHighScoreAlert();
		((EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).setText("Dora");
		press(AlertDialog.BUTTON_POSITIVE);
		start.showTop10("hard");
		// The rows are ranked highest first, so Dora's 2 comes before Anonymous 1.
		assertEquals("Dora 2 Anonymous 1", text(start, R.id.score1a) + " " + text(start, R.id.score1b) + " "
				+ text(start, R.id.score2a) + " " + text(start, R.id.score2b));
	}

	@Test
	public void anEmptyTableLeavesTheRowsEmpty() {
		Start start = launch();
		start.showTop10("endless");
		// Concatenating the first and the last row gives an empty string only if both rows are
		// empty.
		assertEquals("", text(start, R.id.score1a) + text(start, R.id.score10b));
		start.findViewById(R.id.back).performClick();
		assertNotNull(start.findViewById(R.id.task));
	}
}
