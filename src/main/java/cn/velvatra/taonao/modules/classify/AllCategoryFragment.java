/*
 * Shows every top-level category returned by the tag-tree request as one inflated block, each with
 * a name, an icon and a grid of subcategories. onCreateView inflates the layout, binds
 * linearLayout and shows the loading spinner. loadData builds and runs the request, with
 * responseCallback as its handler. The callback fills linearLayout on success, and a tap on a grid
 * cell opens CategoryActivity for that subcategory. linearLayout is the state shared between the
 * view lifecycle and the callback: binding sets it and onDestroyView clears it.
 */
package cn.velvatra.taonao.modules.classify;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.event.ViewLoadingActions;

import butterknife.Bind;
import butterknife.ButterKnife;

import api.ListResponse;
import app.api.MentorApi;
import cn.velvatra.framework.network.https.HttpRequest;
import cn.velvatra.framework.network.https.ResponseCallback;
import cn.velvatra.taonao.R;
import cn.velvatra.taonao.modules.classify.adapter.CategoryChildAdapter;
import cn.velvatra.taonao.modules.classify.model.ClassifyNode;
import youmi.BaseFragment;
import youmi.utils.ClickUtils;
import network.BasicParams;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

import retrofit2.Response;

public class AllCategoryFragment extends BaseFragment {


    /**
     * Parent of the per-category blocks and the only view the callback writes into.
     */
    @Bind(R.id.container)
    LinearLayout linearLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rView = inflater.inflate(R.layout.fragment_all_category, container, false);
        // Binding must happen before the first response arrives, so that linearLayout is set when
        // onResponse runs.
        ButterKnife.bind(this, rView);
        setToolbarTitle("全部分类");
        // The spinner shown here is hidden again in both onResponse and onFailure, so every
        // request path must end in one of them.
        // The request itself starts in loadData, once the fragment is shown.
        ViewLoadingActions.showLoading();
        return rView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears linearLayout; a response arriving after this point finds a null field and is ignored.
        ButterKnife.unbind(this);
    }

    @Override
    public void loadData() {
        // Uses BasicParams as the parser and MentorApi.getTagTree as the call. The list arrives
        // later in responseCallback, not as a return value.
        HttpRequest<ListResponse<ClassifyNode>> request = new HttpRequest<>();
        request.setParser(new BasicParams());
        request.setCall(request.create(MentorApi.class).getTagTree());
        request.setCallback(responseCallback);
        request.execute();
    }

    /**
     * Held as a field, so it reads linearLayout and getActivity when the response arrives, not
     * when the request was made.
     */
    ResponseCallback<ListResponse<ClassifyNode>> responseCallback = new ResponseCallback<ListResponse<ClassifyNode>>() {
        @Override
        public void onResponse(Response<ListResponse<ClassifyNode>> response) {
            // The spinner is hidden before the null check, so it also goes away after the view has
            // been destroyed.
            ViewLoadingActions.hideLoading();
            if (linearLayout == null) {
                return;
            }
            ArrayList<ClassifyNode> topCategories = response.body().getList();
            // A null or empty list leaves linearLayout untouched, including its visibility from
            // the layout.
            if (topCategories != null && topCategories.size() > 0) {
                linearLayout.setVisibility(View.VISIBLE);
                int i = 0;
                // Each category adds one new child and existing children are not removed first, so
                // a second successful load appends another full set.
                for (int size = topCategories.size(); i < size; i++) {
                    ClassifyNode topCategory = topCategories.get(i);
                    // Inflated without a parent; it gets its place only when it is added to
                    // linearLayout below.
                    View classifyView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_all_category_child, null);
                    TextView categoryText = (TextView) classifyView.findViewById(R.id.category_title);
                    SimpleDraweeView sc = (SimpleDraweeView) classifyView.findViewById(R.id.image_sc);
                    // Name and icon are each set only when present; a missing one keeps the text
                    // or image defined in fragment_all_category_child.
                    if (topCategory != null && topCategory.getInfo() != null) {
                        if (topCategory.getInfo().getName() != null)
                        categoryText.setText(topCategory.getInfo().getName());
                        if (topCategory.getInfo().getIcon() != null)
                        sc.setImageURI(Uri.parse(topCategory.getInfo().getIcon()));
                    }

                    if (topCategory != null && topCategory != null) {

                        // The grid gets an adapter and a click handler only when the category has
                        // subcategories; otherwise the block shows just its title and icon.
                        if (topCategory.getSubtree() != null && topCategory.getSubtree().size() > 0) {
                            // Declared final so the click listener below can read the same adapter
                            // that fills this grid.
                            final CategoryChildAdapter adapter = new CategoryChildAdapter(getActivity(), topCategory.getSubtree());
                            GridView gridView = (GridView) classifyView.findViewById(R.id.grid_view);

                            gridView.setAdapter(adapter);
                            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    // Taps that ClickUtils.isValidClick rejects start nothing.
                                    if (ClickUtils.isValidClick()) {
                                        // position indexes this category's subtree, the same list
                                        // the adapter displays.
                                        ClassifyNode.SubCategory category = adapter.getChildItem(position);
                                        // CategoryActivity receives the subcategory's detail URL,
                                        // name and id under the keys key_url, key_title and
                                        // key_id.
                                        Intent intent = new Intent(getActivity(), CategoryActivity.class);
                                        intent.putExtra("key_url", category.getDetailurl());
                                        intent.putExtra("key_title",category.getName());
                                        intent.putExtra("key_id",category.getId());
                                        startActivity(intent);
                                    }

                                }
                            });
                        }
                    }
                    // Added whether or not the category had info or subcategories, so the number
                    // of blocks equals the list size.
                    linearLayout.addView(classifyView);
                }
            }
        }

        @Override
        public void onFailure(Throwable t) {
            // On failure the spinner is hidden and linearLayout stays empty; nothing here retries
            // the request.
            ViewLoadingActions.hideLoading();
        }
    };


}
