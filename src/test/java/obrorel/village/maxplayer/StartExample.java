package obrorel.village.maxplayer;

import android.support.v7.widget.Toolbar;
import android.widget.AbsListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start example: the app under Robolectric with the media stand-in, printing what its window
 * shows. Run it with: mvn -q test -Dtest=StartExample
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

	@Test
	public void start() {
		Videos.setUp();
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		Videos.run();
		System.out.println("Page: " + ((Toolbar) activity.findViewById(R.id.toolbar_actionbar)).getTitle());
		AbsListView list = (AbsListView) activity.findViewById(R.id.grid);
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView title = (TextView) list.getChildAt(i).findViewById(R.id.title);
			System.out.println("Video: " + title.getText());
		}
	}
}
