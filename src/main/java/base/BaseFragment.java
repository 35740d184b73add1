package base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Inflates getLayoutId() in onCreateView; once the subclass has bound its views, onActivityCreated
 * calls initViews, initListeners and loadData in that order. Subclasses override only the hooks
 * they need.
 */
public class BaseFragment extends PageFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Subclasses that keep this onCreateView must return a real layout from getLayoutId; the
        // default 0 does not name one.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views are bound first, then listeners, then data, so loaded data finds its views ready.
        initViews(savedInstanceState);
        initListeners();
        loadData();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Runs after super.onDetach, when getActivity already returns null.
        releaseResources();
    }

    protected int getLayoutId() {
        return 0;
    }

    protected void initViews(Bundle savedInstanceState) {
    }

    protected void initListeners() {
    }

    protected void loadData() {
    }

    protected void releaseResources() {
    }
}
