/*
 * Shows a bottom dialog that lists service products, lets the user highlight one of them, and
 * opens the change-meeting screen for that service from the footer button. show stores the list,
 * the context and a fresh selection map on the picker. It builds a ServiceAdapter over the same
 * list and marks index 0 as selected, with that product's id in orderId. Row taps move both the
 * selection map and orderId, and getView reads the map to color each row. A click on the footer's
 * service_order view starts ContainerActivity with ServiceOrderChangeMeetFragment and the current
 * orderId, then dismisses the dialog.
 */
package app.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.velvatra.framework.utils.DeviceUtils;
import cn.velvatra.framework.utils.SingletonFactory;
import cn.velvatra.taonao.R;
import cn.velvatra.taonao.modules.im.model.ChatDetail;
import cn.velvatra.taonao.modules.im.modifymeetaddr.ServiceOrderChangeMeetFragment;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ListHolder;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.OnDismissListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import youmi.ContainerActivity;
import youmi.views.calendar.CheckableLayout;

/**
 * 用于选择要修改约见信息的服务。
 */
public class ChangeMeetServicePicker {
    /**
     * Returns the instance that SingletonFactory gives for this class. The fields below hold the
     * state of the latest show call.
     */
    public static ChangeMeetServicePicker getInstance() {
        return SingletonFactory.getInstance(ChangeMeetServicePicker.class);
    }

    /**
     * Both adapter and context are replaced on each show call. getView reads context for colors
     * and drawables, and the footer click uses it to start the activity.
     */
    ServiceAdapter adapter;
    Context context;
    /**
     * 保存被选中的位置。
     */
    private HashMap<Integer, Integer> selectedPositions;

    private ListView listView;

    /**
     * Replaced by the list passed to show, and the adapter holds that same list object.
     */
    ArrayList<ChatDetail.ServiceProduct> products
            = new ArrayList<ChatDetail.ServiceProduct>();

    /**
     * 弹出服务选择窗口
     *
     * @param context  要显示的关联的上下文
     * @param services 要显示的服务集合
     */
    public void show(final Context context, List<ChatDetail.ServiceProduct> services) {
        // Precondition: services is a non-empty ArrayList. The cast throws for other List types,
        // and get(0) below needs at least one entry.
        this.products = (ArrayList<ChatDetail.ServiceProduct>) services;
        this.context = context;
        // A new map on each call drops the previous dialog's selection. Keys are adapter indexes,
        // and getView only checks whether a key is present, so the stored value never affects
        // drawing.
        this.selectedPositions = new HashMap<Integer, Integer>();

        ListHolder listHolder = new ListHolder();

        // Preselects the first service, so the footer button has a product id even if no row is
        // tapped. Index 0 is marked selected before the dialog shows so the highlight agrees.
        orderId = this.products.get(0).getProductId();

        adapter = new ServiceAdapter();
        // setProducts keeps this list itself and notifies the adapter, so the picker and the
        // adapter read the same entries.
        adapter.setProducts(services);

        // step 1:利用Builder类对对话框参数赋值
        final DialogPlus dialogPlus = DialogPlus.newDialog(context)
                .setContentHolder(listHolder)
                .setHeader(R.layout.dialog_item_service_header)
                .setFooter(R.layout.dialog_item_service_footer)
                .setGravity(Gravity.BOTTOM)
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View view) {
                        // step 3:回调处理
                        switch (view.getId()) {
                            // Only the service_order view is handled. Clicks on other views fall
                            // through the switch and leave the dialog open.
                            case R.id.service_order:
                                Intent intent = new Intent(ChangeMeetServicePicker.this.context, ContainerActivity.class);
                                intent.putExtra("key.fragmentClass", ServiceOrderChangeMeetFragment.class);
                                // orderId holds the highlighted service's product id, even though
                                // the extra key names an order.
                                intent.putExtra("key_order.id", orderId);
                                ChangeMeetServicePicker.this.context.startActivity(intent);
                                dialog.dismiss();
                                break;
                        }
                    }
                })
                .setOnDismissListener(new OnDismissListener() {
                    @Override
                    public void onDismiss(DialogPlus dialog) {
                    }
                })
                .create();

        // step 2:对视图元素赋值
        View view = dialogPlus.getHolderView();
        TextView titleView = (TextView) dialogPlus.getHeaderView().findViewById(R.id.dialog_title);// 获取头部视图元素
        titleView.setText("选择您要修改约见信息的服务");


        // The list is found in the content holder view, not in the header, so the adapter and item
        // listener attach to the dialog's list.
        listView = (ListView) view.findViewById(cn.velvatra.pay.R.id.dialogplus_list);

        listView.setAdapter(adapter);
        // The visible highlight comes from selectedPositions in getView, not from the list's own
        // checked state.
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {

                // Positions count the header row as 0, so the adapter index is position - 1, and
                // an index equal to size is the footer row. With three services, positions 1 to 3
                // pick indexes 0 to 2, while positions 0 and 4 are ignored.
                if (position - 1 > -1 && position - 1 != products.size() && products.size() > 0) {
                    ChatDetail.ServiceProduct serviceProduct = products.get(position - 1);
                    // Clearing before put leaves at most one key, so only one row is ever drawn as
                    // selected.
                    selectedPositions.clear();
                    selectedPositions.put(position - 1, 100);
                    adapter.notifyDataSetChanged();
                    orderId = serviceProduct.getProductId();
                }
            }
        });
        // Marks index 0 to agree with orderId, which was taken from the first product, and redraws
        // the rows before the dialog appears.
        selectedPositions.clear();
        selectedPositions.put(0, 100);
        adapter.notifyDataSetChanged();

        dialogPlus.show();
    }

    /**
     * Product id of the highlighted service. It is set from index 0 in show and changed on each
     * accepted row tap.
     */
    private String orderId;

    /**
     * Holds the title, price and check layout views of one row, each looked up by id once.
     */
    class ServiceViewHolder {

        public TextView title;
        public TextView price;
        public CheckableLayout checkLayout;

        public ServiceViewHolder(View view) {

            title = (TextView) view.findViewById(cn.velvatra.pay.R.id.title);
            price = (TextView) view.findViewById(R.id.price);
            checkLayout = (CheckableLayout) view.findViewById(R.id.check_layout);
        }
    }

    /**
     * Adapter over the service list. getView colors rows from the picker's selectedPositions and
     * context, so it relies on show having set both.
     */
    public class ServiceAdapter extends BaseAdapter {

        private List<ChatDetail.ServiceProduct> products = new ArrayList<ChatDetail.ServiceProduct>();

        @Override
        public Object getItem(int position) {
            return getProduct(position);
        }

        /**
         * Keeps the given list itself, not a copy, and redraws the list.
         */
        public void setProducts(List<ChatDetail.ServiceProduct> products) {
            this.products = products;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return products.size();
        }

        public ChatDetail.ServiceProduct getProduct(int position) {
            return products.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row index doubles as the item id.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Inflates a new row on each call rather than reusing convertView.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dialog_item_service, null);
            ServiceViewHolder viewHolder = getViewHolder(view);
            final ChatDetail.ServiceProduct product = products.get(position);
            viewHolder.title.setText(product.getProductName());
            // The order amount is shown after a yuan sign, so an amount of 99 shows as ￥99.
            viewHolder.price.setText("￥" + product.getOrderAmount());

            // A row counts as selected when its index is a key in selectedPositions. Selected rows
            // get white text and the others the primary color.
            viewHolder.title.setTextColor(selectedPositions.get(position) == null ? context.getResources().getColor(R.color.color_primary) : context.getResources().getColor(cn.velvatra.pay.R.color.white));
            viewHolder.price.setTextColor(selectedPositions.get(position) == null ? context.getResources().getColor(R.color.color_primary) : context.getResources().getColor(cn.velvatra.pay.R.color.white));

            // setBackground exists from API 16 onward, so newer devices use it and older ones use
            // setBackgroundResource. Both pick the solid red drawable for the selected row and the
            // gray-bordered hollow drawable for the others.
            if (DeviceUtils.isJellyBeanOrLater()) {
                viewHolder.checkLayout.setBackground(selectedPositions.get(position) == null ? context.getResources().getDrawable(R.drawable.rectangle_hollow_gray_border) : context.getResources().getDrawable(R.drawable.rectangle_solid_red));
            }else {
                viewHolder.checkLayout.setBackgroundResource(selectedPositions.get(position) == null ? R.drawable.rectangle_hollow_gray_border : R.drawable.rectangle_solid_red);
            }
            return view;
        }

        private ServiceViewHolder getViewHolder(View view) {
            // Reuses a holder cached in the view's tag, or builds a new one and stores it there.
            ServiceViewHolder holder = (ServiceViewHolder) view.getTag();
            if (holder == null) {
                holder = new ServiceViewHolder(view);
                view.setTag(holder);
            }
            return holder;
        }
    }


}
