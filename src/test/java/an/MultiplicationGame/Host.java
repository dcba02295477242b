package an.MultiplicationGame;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The host's part: Robolectric creates Start as Android would from the launcher, and this prints
 * what the screen then shows. Run it with: mvn -q test -Dtest=Host
 */
@RunWith(RobolectricTestRunner.class)
public class Host {

	@Test
	public void launch() {
		Start start = Robolectric.buildActivity(Start.class).setup().get();
		print(start.getWindow().getDecorView().findViewById(android.R.id.content), "");
	}

	static void print(View view, String indent) {
		String name = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "";
		String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
		System.out.println(indent + view.getClass().getSimpleName() + " " + name + text);
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
			}
		}
	}
}
