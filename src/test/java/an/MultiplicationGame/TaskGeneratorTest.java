/*
 * Checks TaskGenerator's static builders over many random draws. Each builder returns a {question,
 * answer} pair. getCorrectAnswer and getAnswers give back what the last call stored, so they are
 * read right after each call.
 */
package an.MultiplicationGame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TaskGeneratorTest {

	/** Splits "a S b" into its operands; with a limit, both must lie in 1..limit. */
	static int[] operands(String task, String sign, int limit) {
		// The sign is a regular expression for split, which is why the plus arrives escaped. A
		// limit of 0 skips the range check.
		String[] parts = task.split(" " + sign + " ");
		int[] ops = {Integer.parseInt(parts[0]), Integer.parseInt(parts[1])};
		if (limit > 0) {
			assertTrue(task, ops[0] >= 1 && ops[0] <= limit && ops[1] >= 1 && ops[1] <= limit);
		}
		return ops;
	}

	@Test
	public void everyTaskCarriesItsRightAnswer() {
		for (int i = 0; i < 200; i++) {
			// Only the first argument, 12, is checked here, as the bound of both operands.
			String[] task = TaskGenerator.getTask(12, 300, 200, 20);
			int[] ops = operands(task[0], "X", 12);
			assertEquals(String.valueOf(ops[0] * ops[1]), task[1]);
			assertEquals(task[1], TaskGenerator.getCorrectAnswer());

			task = TaskGenerator.getDivisionTask(9);
			ops = operands(task[0], "÷", 0);
			assertTrue(ops[1] > 1 && ops[0] % ops[1] == 0);
			assertEquals(String.valueOf(ops[0] / ops[1]), task[1]);
			// The quotient is never 1 and never equal to the divisor, so 9 ÷ 3 = 3 would fail.
			assertTrue(!task[1].equals("1") && !task[1].equals(String.valueOf(ops[1])));

			task = TaskGenerator.getAdditionTask(50);
			ops = operands(task[0], "\\+", 50);
			assertEquals(String.valueOf(ops[0] + ops[1]), task[1]);

			task = TaskGenerator.getSubtractionTask(50);
			ops = operands(task[0], "-", 50);
			// Subtraction must never use two equal operands, so an answer of 0 never appears.
			assertTrue(ops[0] != ops[1]);
			assertEquals(String.valueOf(ops[0] - ops[1]), task[1]);
		}
	}

	@Test
	public void createAnswersGivesFourDifferentChoicesKeepingTheLastDigit() {
		for (String right : new String[] {"1", "2", "56", "900", "250000"}) {
			for (int i = 0; i < 50; i++) {
				String[] answers = TaskGenerator.createAnswers(right);
				// The right answer must come with three other choices, all different, and each
				// choice must end in the right answer's last digit. For "1", every choice ends in
				// 1.
				assertEquals(4, new HashSet<String>(Arrays.asList(answers)).size());
				assertEquals(1, Arrays.asList(answers).stream().filter(right::equals).count());
				for (String answer : answers) {
					assertTrue(answer.endsWith(right.substring(right.length() - 1)));
				}
				// This is reference equality: getAnswers must return the very array that
				// createAnswers just gave.
				assertTrue(answers == TaskGenerator.getAnswers());
			}
		}
	}
}
