/*
 * Lists the wallet's transactions in a list with pinned section headers. initViews sets up the
 * adapter and an empty loading footer, sends the transaction request and shows a loading
 * indicator. transactionCallback appends the returned rows or shows an empty-state footer, and it
 * hides the indicator on every path. An item click looks up the tapped transaction by section and
 * position but opens nothing.
 */
package cn.velvatra.mentor.pay;

import api.ListResponse;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import base.BaseFragment;

import app.event.ViewLoadingActions;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.velvatra.framework.network.https.HttpRequest;
import cn.velvatra.framework.network.https.ResponseCallback;
import cn.velvatra.framework.views.LoadingFooter;
import cn.velvatra.mentor.adapters.WalletTransactionAdapter;
import cn.velvatra.mentor.models.WalletTransactionListModel;
import cn.velvatra.mentor.models.WalletTransactionModel;
import cn.velvatra.mentor.view.PinnedHeaderListView;
import cn.velvatra.taonao.R;

import network.BasicParams;

import app.api.MentorApi;

import retrofit2.Response;

public class WalletTransactionListFramgment extends BaseFragment {

    @Bind(R.id.listView)
    PinnedHeaderListView mListView;
    /**
     * Created in initViews, but attached to the list only when the response has an empty list or
     * no body.
     */
    private LoadingFooter loadingFooter;
    WalletTransactionAdapter transactionAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_frame_pinnedheaderlistview_layout;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setToolbarTitle("交易明细");
        loadingFooter = new LoadingFooter(getActivity());

        transactionAdapter = new WalletTransactionAdapter();
        mListView.setAdapter(transactionAdapter);
        mListView.setOnItemClickListener(new PinnedHeaderListView.OnPinnedItemClickListener() {
            @Override
            public void onHeaderClick(AdapterView<?> parent, View view, int section, long id) {

            }

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int section, int position, long id) {
                // The section and position from PinnedHeaderListView are passed to the adapter
                // unchanged.
                WalletTransactionListModel transactionModel = transactionAdapter.getTransaction(section, position);
                // no transaction type opens a detail view yet
                switch (transactionModel.getOpType()) {
                    default:
                        return;
                }
            }
        });
        requestTransactions();
        // Every exit of transactionCallback calls hideLoading, so this indicator is hidden whether
        // the request succeeds, fails or returns after the view is gone.
        ViewLoadingActions.showLoadingWithText("");

    }

    @Override
    protected void loadData() {

    }

    /**
     * Fetches the transactions with BasicParams parsing. The request takes no parameters and runs
     * once per initViews.
     */
    private void requestTransactions() {
        HttpRequest httpRequest = new HttpRequest<ListResponse<WalletTransactionModel>>();
        httpRequest.setParser(new BasicParams());
        MentorApi api = (MentorApi) httpRequest.create(MentorApi.class);
        httpRequest.setCall(api.getTransactions());
        httpRequest.setCallback(transactionCallback);
        httpRequest.execute();
    }


    ResponseCallback<ListResponse<WalletTransactionModel>> transactionCallback = new ResponseCallback<ListResponse<WalletTransactionModel>>() {
        @Override
        public void onResponse(Response<ListResponse<WalletTransactionModel>> response) {
            // ButterKnife.unbind in onDestroyView nulls mListView, so a response that arrives
            // after the view is destroyed only hides the indicator.
            if (mListView == null) {
                ViewLoadingActions.hideLoading();
                return;
            }
            if (response.body() != null) {
                // An empty list adds no rows; it attaches the footer with an empty-state message
                // instead.
                if (response.body().getList().isEmpty()) {
                    mListView.addFooterView(loadingFooter.getRootView());
                    loadingFooter.showContent("你还没有过任何交易");
                } else {
                    transactionAdapter.appendTransactions(response.body().getList());
                }
            } else {
                // A missing body attaches the footer but sets no text on it.
                mListView.addFooterView(loadingFooter.getRootView());
            }
            ViewLoadingActions.hideLoading();
        }

        @Override
        public void onFailure(Throwable throwable) {
            // On failure the list stays empty and no footer is added.
            ViewLoadingActions.hideLoading();
        }
    };


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

}
