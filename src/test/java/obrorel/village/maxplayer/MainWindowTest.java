package obrorel.village.maxplayer;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import obrorel.village.maxplayer.app.MyApp;
import obrorel.village.maxplayer.app.SettingsActivity;
import obrorel.village.maxplayer.model.Track;
import obrorel.village.maxplayer.utils.MyUtils;

@RunWith(RobolectricTestRunner.class)
public class MainWindowTest {

	@Before
	public void setUp() {
		Videos.setUp();
	}

	/**
	 * The toolbar title is where each drawer page shows its name.
	 */
	private static String title(MainActivity activity) {
		return ((Toolbar) activity.findViewById(R.id.toolbar_actionbar)).getTitle().toString();
	}

	@Test
	public void startsOnAllVideoWithEveryVideo() {
		MainActivity activity = Videos.start();
		assertEquals("All Video", title(activity));
		// The expected order is newest date_added first: Mountain 1700049600, Beach walk
		// 1699963200, Birthday 1699876800.
		assertEquals(asList("Mountain", "Beach walk", "Birthday"), Videos.rows(activity, R.id.title));
	}

	@Test
	public void drawerOpensEachPageWithItsTitle() {
		MainActivity activity = Videos.start();
		ListView drawer = (ListView) activity.findViewById(R.id.fragment_drawer);
		// There are six entries but only five titles, because position 5 opens Settings instead of
		// a page.
		assertEquals(6, drawer.getCount());
		String[] titles = { "All Video", "Folder", "Last Watched", "Favorite", "Search" };
		// The loop runs from Search down, so the first click changes away from the page already
		// shown and the last one returns to All Video.
		for (int i = titles.length - 1; i >= 0; i--) {
			assertEquals(titles[i], drawer.getItemAtPosition(i));
			Videos.page(activity, i);
			assertEquals(titles[i], title(activity));
		}
		// The settings entry starts SettingsActivity instead of changing the page, so the test
		// checks the started intent and not the title.
		Videos.page(activity, 5);
		assertEquals(SettingsActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void sortOrderIsSavedAndReadBackAtTheNextStart() {
		MainActivity activity = Videos.start();
		((Spinner) activity.findViewById(R.id.spinner)).setSelection(1);
		Videos.run();
		assertEquals(asList("Beach walk", "Birthday", "Mountain"), Videos.rows(activity, R.id.title));

		// Clearing the in-memory order and rerunning MyApp.onCreate means the next start can only
		// show position 1 if that choice was read back from storage.
		BaseActivity.sSortOrder = 0;
		MyApp.getInstance().onCreate();
		activity = Videos.start();
		assertEquals(1, ((Spinner) activity.findViewById(R.id.spinner)).getSelectedItemPosition());
		assertEquals(asList("Beach walk", "Birthday", "Mountain"), Videos.rows(activity, R.id.title));
	}

	@Test
	public void backWithTheDrawerOpenOnlyClosesIt() {
		MainActivity activity = Videos.start();
		DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.drawer);
		// Opening without animation leaves the drawer fully open at once.
		drawer.openDrawer(Gravity.START, false);
		activity.onBackPressed();
		assertFalse(activity.isFinishing());

		// A fresh activity has its drawer closed, so back finishes it.
		activity = Videos.start();
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void folderPageListsTheChosenFolderAndKeepsTheChoice() {
		MainActivity activity = Videos.start();
		// Drawer position 1 is the Folder page.
		Videos.page(activity, 1);
		Spinner spinner = (Spinner) activity.findViewById(R.id.spinner);
		// The three entries are "All" plus one per folder, Holiday and Family.
		assertEquals(3, spinner.getCount());
		assertEquals("All", spinner.getItemAtPosition(0));
		// The test finds Family's position instead of assuming the order of the two folders.
		int family = spinner.getItemAtPosition(1).equals("Family") ? 1 : 2;
		spinner.setSelection(family);
		Videos.run();
		assertEquals(asList("Birthday"), Videos.rows(activity, R.id.title));

		activity = Videos.start();
		Videos.page(activity, 1);
		assertEquals(family, ((Spinner) activity.findViewById(R.id.spinner)).getSelectedItemPosition());

		// A stored position of 3 is past the last entry, 2, so the page falls back to "All" and
		// lists all three videos.
		MyUtils.putPrefInt(activity, "SPINNER_POSITION_CATEGORIES", 3);
		activity = Videos.start();
		Videos.page(activity, 1);
		assertEquals(0, ((Spinner) activity.findViewById(R.id.spinner)).getSelectedItemPosition());
		assertEquals(3, Videos.rows(activity, R.id.title).size());
	}

	@Test
	public void searchListsTheMatchingTitlesAndPlaysTheChosenOne() {
		MainActivity activity = Videos.start();
		// Drawer position 4 is the Search page.
		Videos.page(activity, 4);
		EditText search = (EditText) activity.findViewById(R.id.search);
		// "b" matches Beach walk and Birthday, neither of which holds a lowercase b, so the match
		// ignores case; Mountain has no b at all.
		search.setText("b");
		Videos.run();
		assertEquals(asList("Beach walk", "Birthday"), Videos.rows(activity, R.id.title));
		// Row 1 of the results is Birthday; the started player gets its Track under EXTRA_TRACK.
		Videos.tap(activity, 1);
		Track track = shadowOf(activity).getNextStartedActivity().getParcelableExtra("EXTRA_TRACK");
		assertEquals("Birthday", track.getName());

		search.setText("zzz");
		Videos.run();
		// With no match the list is empty, so the count is read from the adapter, since there are
		// no child rows to read.
		assertEquals(0, ((ListView) activity.findViewById(R.id.grid)).getCount());
	}

	@Test
	public void folderWindowFromTheVideoMenuListsTheFolderAndCloses() {
		MainActivity activity = Videos.start();
		// Row 0 is Mountain, and menu item 2 is "Open folder".
		MenuActivitymain menu = Videos.menu(activity, 0);
		menu.getListView().performItemClick(null, 2, 0);
		CategoryActivity folder = Videos.follow(menu, CategoryActivity.class);
		assertEquals("Holiday", ((TextView) folder.findViewById(R.id.title)).getText().toString());
		// The folder window lists only Holiday's videos, newest first as on All Video.
		assertEquals(asList("Mountain", "Beach walk"), Videos.rows(folder, R.id.title));
		folder.findViewById(R.id.titleImage).performClick();
		assertTrue(folder.isFinishing());
	}

	@Test
	public void sleepModeKeepsTheScreenOn() {
		// The flag is clear on a normal start and is set only once isSleepMode is true before the
		// activity is created.
		assertEquals(0, Videos.start().getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		BaseActivity.isSleepMode = true;
		assertTrue((Videos.start().getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
	}
}
