/*
 * An activity base whose scrollToFinishActivity simply finishes the activity.
 */
package base;

import android.support.v7.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {

    public void scrollToFinishActivity() {
        finish();
    }
}
