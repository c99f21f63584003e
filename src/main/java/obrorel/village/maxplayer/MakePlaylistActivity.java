/*
 * Asks for a playlist name in a compact window with no title and returns it to the caller. The
 * name field gets the keyboard shortly after creation; Create returns the text as a result, and
 * Cancel just closes.
 */
package obrorel.village.maxplayer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

public class MakePlaylistActivity extends Activity {
    public static final String TAG = "CreatePlaylistActivity";
    private TextView mPrompt;
    private EditText mPlaylist;
    private Button mSaveButton; 

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        // Volume keys change music volume while this window is on top.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        
        // Must come before setContentView, because window features can't be requested once content
        // is set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_make_playlist);
        getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        mPrompt = (TextView)findViewById(R.id.prompt);
        mPlaylist = (EditText)findViewById(R.id.playlist);
        // The 200 ms delay gives the field time to be attached and focusable; asking for the
        // keyboard at once may not open it.
        mPlaylist.postDelayed(new Runnable() {
            public void run() {
            	InputMethodManager keyboard = (InputMethodManager)
                getSystemService(Context.INPUT_METHOD_SERVICE);
            	keyboard.showSoftInput(mPlaylist, 0);
            }
        }, 200);
        mSaveButton = (Button) findViewById(R.id.create);
        mSaveButton.setOnClickListener(mOpenClicked);
        Button btn = (Button) findViewById(R.id.cancel);
        btn.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // Closing without setResult leaves RESULT_CANCELED for the caller.
                finish();
            }
        });
        // The prompt is formatted with an empty name, so its format argument adds nothing.
        String defaultname = "" ;
        String promptformat = getString(R.string.create_playlist);
        String prompt = String.format(promptformat, defaultname);
        mPrompt.setText(prompt);
    }

    private OnClickListener mOpenClicked = new OnClickListener() {
        public void onClick(View v) {
            String name = mPlaylist.getText().toString();
            // Only a non-empty name returns RESULT_OK with the name under EXTRA_ALBUM_TITLE; an
            // empty field shows a toast and keeps the window open.
            if (name != null && name.length() > 0) {
                setResult(RESULT_OK,
                        new Intent().putExtra("EXTRA_ALBUM_TITLE", name));
                finish();
            } else {
            	Toast.makeText(MakePlaylistActivity.this,
    					R.string.empty_field, Toast.LENGTH_LONG).show();
            }
        }
    };
}
