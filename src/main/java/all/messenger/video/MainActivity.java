/*
 * Hosts the app's screen: on creation it stores itself in the shared static context. On a first
 * start it then adds a CustomFragment over the content view, handing it the launching intent's
 * extras.
 */
package all.messenger.video;

import all.messenger.video.util.ActivitySwitchHelper;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class MainActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivitySwitchHelper.context = this;
        // A saved state means the fragment manager restores the earlier fragment, so adding
        // another here would stack a duplicate.
        if (savedInstanceState == null) {
            CustomFragment fragment = new CustomFragment();
            fragment.setArguments(getIntent().getExtras());
            getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        }
    }
}
