/*
 * Settings screen: onCreate styles the action bar, then puts SettingsFragment in the content area,
 * which loads the preference XML and attaches one listener per entry. Each listener copies the new
 * value into the matching static BaseActivity field, the same fields MyApp loads at startup, and
 * returns true so the value is also saved. Changes to layout, sleep mode or portrait mode set the
 * static isRestartApp flag; when the activity is destroyed for good rather than for a
 * configuration change, onDestroy restarts the application through MyUtils and clears the flag.
 * The share and rate entries launch intents pointing at the app's store page.
 */
package obrorel.village.maxplayer.app;

import android.annotation.TargetApi;
import android.app.ActionBar;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceFragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.MenuItem;
import android.widget.TextView;

import obrorel.village.maxplayer.BaseActivity;
import obrorel.village.maxplayer.R;
import obrorel.village.maxplayer.utils.MyUtils;

public class SettingsActivity extends PreferenceActivity {
	/**
	 * Static so the flag set in the fragment's listeners is still visible in onDestroy, which sets
	 * it back to false unless the screen is only being recreated, as on a rotation.
	 */
	private static boolean isRestartApp;

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Styling runs before super.onCreate; any exception while doing it, such as the platform
		// title view not being found, is caught so the screen still opens unstyled.
		ActionBar actionBar = getActionBar();
		if (actionBar != null) {
			try {
				actionBar.setDisplayHomeAsUpEnabled(true);
				actionBar.setDisplayShowTitleEnabled(true);
				int titleId = getResources().getIdentifier("action_bar_title",
						"id", "android");
				TextView abTitle = (TextView) findViewById(titleId);
				actionBar.setBackgroundDrawable(new ColorDrawable(
						0xFFF2F2F2));
				abTitle.setTextColor(Color.BLACK);
			} catch (Exception e) {

			}
		}

		super.onCreate(savedInstanceState);
		// replace on android.R.id.content makes the fragment fill the whole window.
		getFragmentManager().beginTransaction()
				.replace(android.R.id.content, new SettingsFragment()).commit();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// A rotation destroys and recreates the activity; returning early keeps isRestartApp set
		// so the restart happens only when the user actually leaves.
		if (isChangingConfigurations())
			return;
		if (isRestartApp)
			MyUtils.restartApplication(this);
		// Cleared so a later visit with no changes does not restart the app.
		isRestartApp = false;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// The up arrow enabled in onCreate simply closes the screen.
		case android.R.id.home:
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	public static class SettingsFragment extends PreferenceFragment {
		protected static final String TAG = "MySettings";

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);

			addPreferencesFromResource(R.xml.settings);

			final String entries_layout[] = getResources().getStringArray(
					R.array.entries_layout);

			final ListPreference layout = (ListPreference) findPreference("layout");
			// Stored values must be indices into entries_layout: a stored "1" shows
			// entries_layout[1] as the summary.
			layout.setSummary(entries_layout[Integer.valueOf(layout.getValue())]);
			layout.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
				public boolean onPreferenceChange(Preference preference,
						Object newValue) {
					Integer val = Integer.valueOf(newValue.toString());
					// Unlike sleep and portrait mode, no comparison with the old value is made, so
					// any confirmed choice requests a restart.
					isRestartApp = true;
					BaseActivity.sLayout = val;
					layout.setSummary(entries_layout[val]);
					return true;
				}
			});

			CheckBoxPreference sleep_mode = (CheckBoxPreference) findPreference("sleep_mode_off");
			sleep_mode.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
				public boolean onPreferenceChange(Preference preference,
						Object newValue) {
					boolean result = (Boolean) newValue;
					// A restart is requested only when the value really differs from the one
					// already in memory, so toggling back and forth before leaving leaves the last
					// state deciding it.
					if (BaseActivity.isSleepMode != result)
						isRestartApp = true;
					BaseActivity.isSleepMode = result;
					return true;
				}
			});  
			
			CheckBoxPreference switch_to_next_video = (CheckBoxPreference) findPreference("switch_to_next_video");
			switch_to_next_video.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
				public boolean onPreferenceChange(Preference preference,
						Object newValue) {
					boolean result = (Boolean) newValue;
					// No restart is requested here; only the static field and the saved preference
					// change.
					BaseActivity.isSwitchNextVideo = result;
					return true;
				}
			});  
			
			CheckBoxPreference portrait_mode = (CheckBoxPreference) findPreference("portrait_mode_off");
			portrait_mode.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
				public boolean onPreferenceChange(Preference preference,
						Object newValue) {
					boolean result = (Boolean) newValue;
					if (BaseActivity.isPortraitMode != result)
						isRestartApp = true;
					BaseActivity.isPortraitMode = result;
					return true;
				}
			});  
			
			
			CheckBoxPreference main_video_viewer = (CheckBoxPreference) findPreference("main_video_viewer");
			main_video_viewer.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
				public boolean onPreferenceChange(Preference preference,
						Object newValue) {
					boolean result = (Boolean) newValue;
					BaseActivity.isBUiltInVideoViewer = result;
					return true;
				}
			});
			// The span colours the whole summary text white, from index 0 to its length.
			Spannable summary = new SpannableString(getString(R.string.settings_video_viewer_summary));
			summary.setSpan(new ForegroundColorSpan(Color.WHITE), 0,
					summary.length(), 0);
			main_video_viewer.setSummary(summary);

			Preference share_app = findPreference("share_app");
			share_app.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
				@Override
				public boolean onPreferenceClick(Preference preference) {
					Intent share = new Intent(Intent.ACTION_SEND);
					share.setType("text/plain");
					share.putExtra(Intent.EXTRA_SUBJECT,
							getString(R.string.settings_share_app_summary));
					share.putExtra(
							Intent.EXTRA_TEXT,
									"https://market.android.com/details?id="
									+ getActivity().getPackageName());
					startActivity(Intent.createChooser(share,
							getString(R.string.settings_share_app)));
					return false;
				}
			});

			Preference rate_app = findPreference("rate_app");
			rate_app.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
				@Override
				public boolean onPreferenceClick(Preference preference) {
					// The store URL is built from the running package name, the same one the share
					// entry sends as text.
					String url = "https://market.android.com/details?id="
							+ getActivity().getPackageName();
					Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					startActivity(browserIntent);
					return false;
				}
			});

		}
		
	}
}
