/*
 * Base for plain fragments. The view is inflated once from getLayoutId and kept, initViews runs in
 * onActivityCreated after the view exists, data loads through LazyFragment's lazyLoad hook, and
 * releaseResources runs on detach.
 */
package youmi;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.base.LazyFragment;

/**
 * Fragment基类
 */
public abstract class SimpleFragment extends LazyFragment {
    protected View rootView;

    /**
     * 这个方法xml的解析已经完成,所以一般用来初始化view及变量
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after the view exists, so initViews can look up child views.
        initViews(savedInstanceState);
    }

    /**
     * 加载视图
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Later calls skip inflation and return the same rootView.
        if (rootView == null) {
            //加载xml
            rootView = inflater.inflate(getLayoutId(), container, false);
        }
        return rootView;
    }

    /**
     * 加载数据
     */
    @Override
    protected void lazyLoad() {
        loadData();
    }

    /**
     * 释放资源
     */
    @Override
    public void onDetach() {
        super.onDetach();
        // Subclasses free their resources here, after super.onDetach.
        releaseResources();
    }

    /**
     * @return 返回视图对应的布局Id
     */
    protected abstract int getLayoutId();

    /**
     * 初始化view及变量
     */
    protected abstract void initViews(Bundle savedInstanceState);

    /**
     * 初始化数据
     */
    protected abstract void loadData();

    /**
     * 需要在页面退出的时候,释放的资源
     */
    protected abstract void releaseResources();
}
