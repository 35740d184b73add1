package youmi;

import android.support.v7.widget.Toolbar;

/**
 * ContainerActivity without a way back: no back arrow, and the back key is ignored. The hosted
 * fragment closes the screen itself.
 */
public class ContainerNoBackActivity extends ContainerActivity {

    /**
     * No back arrow and no click listener.
     */
    @Override
    protected void initNavigation(Toolbar toolbar) {
    }

    /**
     * Swallows the back key.
     */
    @Override
    public void onBackPressed() {
    }
}
