package base;

import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;

import cn.velvatra.framework.utils.ToolbarMenuClickListener;

import youmi.ContainerActivity;

/**
 * Root of every page fragment. The toolbar belongs to ContainerActivity; in any other host the
 * toolbar calls do nothing.
 */
public class PageFragment extends Fragment {
    /**
     * Page name for the analytics page start and end.
     */
    protected final String TAG = getClass().getSimpleName();

    private Toolbar getToolbar() {
        if (getActivity() instanceof ContainerActivity) {
            return ((ContainerActivity) getActivity()).getToolbar();
        }
        return null;
    }

    public void setToolbarTitle(CharSequence title) {
        Toolbar toolbar = getToolbar();
        if (toolbar != null) {
            toolbar.setTitle(title);
        }
    }

    public void setToolbarMenuAndItemListener(int menuRes, ToolbarMenuClickListener listener) {
        Toolbar toolbar = getToolbar();
        if (toolbar != null) {
            // Cleared first because inflateMenu adds to the current menu, so repeated calls would
            // repeat the items.
            toolbar.getMenu().clear();
            toolbar.inflateMenu(menuRes);
            toolbar.setOnMenuItemClickListener(listener);
        }
    }

    public boolean isDestroyed() {
        // True once the fragment is detached or its activity is finishing.
        return getActivity() == null || getActivity().isFinishing();
    }
}
