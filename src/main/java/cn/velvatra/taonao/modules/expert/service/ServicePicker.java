/*
 * Shows a bottom dialog listing an expert's services, where the user picks one. Picking a row
 * stores its id and meet type, redraws the list so the chosen row is highlighted, and enables the
 * order button in the footer. Tapping order opens QuestionExpertFragment with those values when
 * the user is logged in, and otherwise starts login. One shared instance comes from
 * SingletonFactory, and each show call replaces its activity, items, selection map and adapter.
 */
package cn.velvatra.taonao.modules.expert.service;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.velvatra.framework.utils.SingletonFactory;
import cn.velvatra.login.managers.UserLoginManager;
import cn.velvatra.taonao.R;
import cn.velvatra.taonao.modules.expert.QuestionExpertFragment;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ListHolder;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.OnDismissListener;

import youmi.ContainerNoSlideActivity;
import youmi.utils.LoginHelper;
import youmi.views.calendar.CheckableLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import mentor.detail.model.MentorDetailModel2;

public class ServicePicker {
    /**
     * The activity from the latest show call. The order handler uses it to start screens and the
     * adapter uses it to read colors.
     */
    Activity activity;
    /**
     * Footer order button. It is disabled on each show and enabled only when getView draws a
     * selected row.
     */
    RelativeLayout orderView;
    /**
     * Maps a row position to true for the chosen row. It is cleared before every new choice, so it
     * holds at most one entry.
     */
    private HashMap<Integer, Boolean> selectedMap;
    private ListView listView;

    /**
     * Set from the chosen item and passed as extras when the order button is tapped.
     */
    private String  serviceId;
    private String  serviceType;

    ServiceAdapter adapter;

    ArrayList<MentorDetailModel2.ServiceItem> items = new ArrayList<>();

    public static ServicePicker getInstance(){
        return SingletonFactory.getInstance(ServicePicker.class);
    }

    public void show(final Activity act, final List<MentorDetailModel2.ServiceItem> services, boolean isPay){
        this.activity = act;
        // The runtime list must be an ArrayList, or this cast throws. The click handler and the
        // adapter share this same list.
        items = (ArrayList<MentorDetailModel2.ServiceItem>) services;
        selectedMap = new HashMap<Integer, Boolean>();

        ListHolder listHolder = new ListHolder();

        adapter = new ServiceAdapter();
        adapter.setItems(services);


        DialogPlus dialogPlus = DialogPlus.newDialog(act).
                setContentHolder(listHolder).
                setHeader(R.layout.dialog_item_service_header).
                setFooter(R.layout.dialog_item_service_footer).
                setGravity(Gravity.BOTTOM).
                setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialogPlus, View view) {
                        switch (view.getId()){
                            case R.id.service_order:
                                // When the user is not logged in, only login starts and the dialog
                                // stays open.
                                if(UserLoginManager.getInstance().isLoggedIn()){
                                    Intent intent = new Intent(activity, ContainerNoSlideActivity.class);
                                    // The container activity reads the fragment class to show from
                                    // this extra.
                                    intent.putExtra("key.fragmentClass", QuestionExpertFragment.class);
                                    intent.putExtra("key_service_id", serviceId);
                                    intent.putExtra("key_service_type", serviceType);
                                    activity.startActivity(intent);
                                    dialogPlus.dismiss();
                                }else{
                                    LoginHelper.getInstance().login(activity);
                                }
                                break;
                        }
                    }
                }).
                setOnDismissListener(new OnDismissListener() {
                    @Override
                    public void onDismiss(DialogPlus dialogPlus) {

                    }
                }).create();

        View dialogView = dialogPlus.getHolderView();
        View footerView = dialogPlus.getFooterView();

        orderView = (RelativeLayout) footerView.findViewById(R.id.service_order);
        // Disabled until a row is chosen, so order cannot be tapped with no service picked.
        orderView.setEnabled(false);

        listView  = (ListView) dialogView.findViewById(R.id.dialogplus_list);
        listView.setAdapter(adapter);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Converts a ListView position into an index into items. For example, with one
                // header view, tapping the third row (position 2) gives index 1.
                position = position - listView.getHeaderViewsCount();
                // Ignores clicks that fall outside items, such as on header rows.
                if(items.size() > 0 && position >= 0 && position < items.size()){
                    MentorDetailModel2.ServiceItem item = items.get(position);
                    // Clearing before putting keeps a single choice. notifyDataSetChanged makes
                    // getView recolor the rows and enable the order button.
                    selectedMap.clear();
                    selectedMap.put(position,true);
                    adapter.notifyDataSetChanged();

                    serviceId   = item.getId();
                    serviceType = item.getMeetType();
                }
            }
        });

        dialogPlus.show();
    }

    /**
     * Caches the four views of a service row so getView does not look them up again.
     */
    class ServiceItemHolder{
        public TextView typeView;
        public TextView titleView;
        public TextView priceView;
        public CheckableLayout checkLayout;

        public ServiceItemHolder(View itemView) {
            this.typeView = (TextView) itemView.findViewById(R.id.service_type);
            this.titleView = (TextView) itemView.findViewById(R.id.title);
            this.priceView = (TextView) itemView.findViewById(R.id.price);
            this.checkLayout = (CheckableLayout) itemView.findViewById(R.id.check_layout);
        }
    }

    /**
     * Supplies the dialog rows. Its own items field is separate from the picker's list but points
     * to the same list after setItems.
     */
    public class ServiceAdapter extends BaseAdapter {
        private List<MentorDetailModel2.ServiceItem> items = new ArrayList<>();

        /**
         * Stores the given list as it is and redraws the rows.
         */
        public void setItems(List<MentorDetailModel2.ServiceItem> items) {
            this.items = items;
            notifyDataSetChanged();
        }

        @Override
        public Object getItem(int position) {
            return getService(position);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        public MentorDetailModel2.ServiceItem getService(int position){
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position serves as the row id.
            return position;
        }

        @Override
        public View getView(int position, View contentView, ViewGroup parent) {
            // A new row view is inflated on every call, so each row starts from the layout
            // defaults.
            contentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.dialog_item_service, null);
            ServiceItemHolder holder = getHolder(contentView);
            MentorDetailModel2.ServiceItem item = items.get(position);
            // meetType must not be null. Value "1" hides the tag, values "2" to "4" each set a
            // text and background color pair, and any other value keeps the layout's style.
            String meetType = item.getMeetType();
            if(meetType.equals("1")){
                holder.typeView.setVisibility(View.GONE);
            }
            if(meetType.equals("2")){
                holder.typeView.setTextColor(activity.getResources().getColor(R.color.s_33bbff));
                holder.typeView.setBackgroundColor(activity.getResources().getColor(R.color.s_def4ff));
            }
            if(meetType.equals("3")){
                holder.typeView.setTextColor(activity.getResources().getColor(R.color.s_75bc19));
                holder.typeView.setBackgroundColor(activity.getResources().getColor(R.color.s_ebfce5));
            }
            if(meetType.equals("4")){
                holder.typeView.setTextColor(activity.getResources().getColor(R.color.s_f87b15));
                holder.typeView.setBackgroundColor(activity.getResources().getColor(R.color.s_fdf5df));
            }
            holder.typeView.setText(item.getNewMeetTypeTag());
            holder.titleView.setText(item.getTitle());
            holder.priceView.setText(item.getPriceTag());

            // Rows with no entry get the default dark text. The chosen row gets the primary color
            // and enables the order button.
            if(selectedMap.get(position)==null){
                holder.titleView.setTextColor(activity.getResources().getColor(R.color.s_404040));
                holder.priceView.setTextColor(activity.getResources().getColor(R.color.s_404040));
            }else if(selectedMap.get(position)){
                holder.titleView.setTextColor(activity.getResources().getColor(R.color.color_primary));
                holder.priceView.setTextColor(activity.getResources().getColor(R.color.color_primary));
                orderView.setEnabled(true);
            }

            return contentView;
        }

        /**
         * Reuses the holder stored in the view's tag, or creates one and stores it there.
         */
        private ServiceItemHolder getHolder(View contentView) {
            ServiceItemHolder holder = (ServiceItemHolder) contentView.getTag();
            if (holder == null) {
                holder = new ServiceItemHolder(contentView);
                contentView.setTag(holder);
            }
            return holder;
        }
    }
}
