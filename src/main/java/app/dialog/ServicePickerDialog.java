/*
 * Shows a bottom-sheet list of services, lets the user pick one, and opens the pre-buy detail
 * screen for the chosen service. show builds a DialogPlus with a header, a footer and a
 * single-choice ListView backed by ServiceAdapter, and preselects the first service. Item clicks
 * and the adapter share two values: selectedStates marks the highlighted row, and
 * selectedServiceId is what the order button sends in the launch intent. The instance is shared
 * through SingletonFactory, so each show call replaces the context, list and selection.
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
import cn.velvatra.mentor.models.MentorDetailModel;
import cn.velvatra.mentor.pay.ServicePreBuyDetailFragmentNew;
import cn.velvatra.taonao.R;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ListHolder;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.OnDismissListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import youmi.ContainerNoSlideActivity;
import youmi.views.calendar.CheckableLayout;

public class ServicePickerDialog {
    Context context;
    ArrayList<MentorDetailModel.ServicesModel> services = new ArrayList<>();
    ServiceAdapter adapter;
    private ListView listView;
    /**
     * Maps a row index (header excluded) to a marker; a row is highlighted only by having a key
     * here, the value 100 is never read, and each selection leaves exactly one entry.
     */
    private HashMap<Integer, Integer> selectedStates;
    /**
     * Service id the order button sends; it is set from the first service in show, then from each
     * valid item click.
     */
    private String selectedServiceId;

    public static ServicePickerDialog getInstance() {
        return SingletonFactory.getInstance(ServicePickerDialog.class);
    }

    /**
     * Needs a non-empty list that is an ArrayList, because the cast below and services.get(0)
     * throw otherwise.
     */
    public void show(Context context, List<MentorDetailModel.ServicesModel> services, boolean b){
        this.context = context;
        this.services = (ArrayList<MentorDetailModel.ServicesModel>) services;
        this.selectedStates = new HashMap<>();
        ListHolder holder = new ListHolder();

        this.selectedServiceId = this.services.get(0).getId();
        this.adapter = new ServiceAdapter();
        // The adapter gets the same list, so adapter row i is services.get(i), as used by the
        // click handler.
        this.adapter.setServices(services);
        DialogPlus dialog = DialogPlus.newDialog(context)
                .setContentHolder(holder)
                .setHeader(R.layout.dialog_item_service_header)
                .setFooter(R.layout.dialog_item_service_footer)
                .setGravity(Gravity.BOTTOM)
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View view) {
                        switch (view.getId()) {
                            case R.id.service_order:
                                Intent intent = new Intent(ServicePickerDialog.this.context, ContainerNoSlideActivity.class);
                                // The fragment class goes in as a Serializable Class extra, with
                                // the selected id beside it.
                                intent.putExtra("key.fragmentClass", ServicePreBuyDetailFragmentNew.class);
                                intent.putExtra("key_service_id", selectedServiceId);
                                ServicePickerDialog.this.context.startActivity(intent);
                                dialog.dismiss();
                                break;
                            default:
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

        this.listView = (ListView) dialog.getHolderView().findViewById(cn.velvatra.pay.R.id.dialogplus_list);
        listView.setAdapter(adapter);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position 0 is the header row
                if (position-1 > -1 && position-1 != ServicePickerDialog.this.services.size() && ServicePickerDialog.this.services.size() > 0){
                    MentorDetailModel.ServicesModel service = ServicePickerDialog.this.services.get(position-1);
                    // Clearing before the put leaves only the clicked row highlighted, then
                    // notifyDataSetChanged redraws every row's colours.
                    selectedStates.clear();
                    selectedStates.put(position-1, 100);
                    adapter.notifyDataSetChanged();
                    selectedServiceId = service.getId();
                }
            }
        });


        // Highlights row 0 before showing, matching selectedServiceId taken from the first
        // service.
        selectedStates.clear();
        selectedStates.put(0, 100);
        adapter.notifyDataSetChanged();
        dialog.show();
    }
    
    
    



    /**
     * Inner class, so getView reads the outer dialog's selectedStates and context for its colours.
     */
    public class ServiceAdapter extends BaseAdapter{

        private List<MentorDetailModel.ServicesModel> services = new ArrayList<>();

        @Override
        public Object getItem(int position) {
            return getService(position);
        }

        public void setServices(List<MentorDetailModel.ServicesModel> services){
            this.services = services;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return services.size();
        }

        public MentorDetailModel.ServicesModel getService(int index){
            return services.get(index);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call and convertView is not used, so getViewHolder
            // creates a fresh holder each time.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dialog_item_service, null);
            ServiceViewHolder serviceViewHolder = getViewHolder(view);

            MentorDetailModel.ServicesModel service = services.get(position);

            serviceViewHolder.titleView.setText(service.getTitle());
            serviceViewHolder.priceView.setText(service.getPricetag());
            // A row without a selectedStates key uses the primary colour for its text; a selected
            // row uses white text on a solid red background.
            serviceViewHolder.titleView.setTextColor(selectedStates.get(position) == null ? context.getResources().getColor(R.color.color_primary) : context.getResources().getColor(cn.velvatra.pay.R.color.white));
            serviceViewHolder.priceView.setTextColor(selectedStates.get(position) == null ? context.getResources().getColor(R.color.color_primary) : context.getResources().getColor(cn.velvatra.pay.R.color.white));

            // View.setBackground(Drawable) exists only from API 16, so older devices set the same
            // drawables by resource id.
            if (DeviceUtils.isJellyBeanOrLater()) {
                serviceViewHolder.checkLayout.setBackground(selectedStates.get(position) == null ? context.getResources().getDrawable(cn.velvatra.pay.R.drawable.rectangle_hollow_orange_border) : context.getResources().getDrawable(R.drawable.rectangle_solid_red));
            } else {
                serviceViewHolder.checkLayout.setBackgroundResource(selectedStates.get(position) == null ? cn.velvatra.pay.R.drawable.rectangle_hollow_orange_border : R.drawable.rectangle_solid_red);
            }
            return view;
        }

        /**
         * Reuses a holder stored in the view's tag, and creates and stores one if it is absent.
         */
        private ServiceViewHolder getViewHolder(View view){
            ServiceViewHolder holder = (ServiceViewHolder) view.getTag();
            if (holder == null){
                holder = new ServiceViewHolder(view);
                view.setTag(holder);
            }
            return holder;
        }
        
    }

    class ServiceViewHolder{
        public TextView titleView;
        public TextView priceView;
        public CheckableLayout checkLayout;

        public ServiceViewHolder(View v){
            this.titleView = (TextView) v.findViewById(cn.velvatra.pay.R.id.title);
            this.priceView = (TextView) v.findViewById(R.id.price);
            this.checkLayout = (CheckableLayout) v.findViewById(R.id.check_layout);
        }
    }
    
}
