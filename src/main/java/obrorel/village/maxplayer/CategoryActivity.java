/*
 * Shows the media of one category under its title. onCreate reads the Track from the launching
 * intent, puts its name in the title bar and loads a MediaByCategory fragment built from its id.
 * Tapping the title image closes the screen.
 */
package obrorel.village.maxplayer;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import obrorel.village.maxplayer.fragment.MediaByCategory;
import obrorel.village.maxplayer.model.Track;

public class CategoryActivity extends BaseActivity implements View.OnClickListener {

    private Intent mIntent;
    private Track mTrack;

    private TextView mTitle;
    private ImageView mTitleImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_window);

        mIntent = getIntent();
        // The caller must supply this extra; without it mTrack is null and the getName call below
        // throws.
        mTrack = mIntent.getParcelableExtra("EXTRA_TRACK");

        mTitle = (TextView) findViewById(R.id.title);
        mTitleImage = (ImageView) findViewById(R.id.titleImage);
        mTitleImage.setOnClickListener(this);

        mTitle.setText(mTrack.getName());
        changePage(MediaByCategory.newInstance(mTrack.getId()));

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titleImage:
                finish();
                break;
        }
    }

    @Override
    protected void changePage(Fragment fragment) {
        if (fragment != null) {
            FragmentManager fm = getSupportFragmentManager();
            fm.beginTransaction().replace(R.id.main, fragment).commit();
        }

    }
}
