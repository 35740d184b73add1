/*
 * Lists an expert's own services as rows, each showing a banner image, title, price per unit, a
 * purchase tag and up to three action buttons. The buttons' visibility and behaviour depend on the
 * service's status code. getView binds a row through the ButterKnife ViewHolder, formats the
 * price, then switches on status. Statuses 5 and 3 expose edit, price change and a toggle that
 * sends the other of those two codes; 1 and 4 expose only edit; 2 hides all three. Price and
 * status changes go to the server, and a shared callback hides the loading indicator and either
 * broadcasts a refresh event on the EventBus or shows the server's message.
 */
package cn.velvatra.taonao.modules.manager.adapter;

import api.ApiResponse2;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.api.MentorApi;
import app.dialog.EditDialog;

import broadcast.ActionEvent2;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.velvatra.framework.network.https.HttpRequest;
import cn.velvatra.framework.network.https.ResponseCallback;
import cn.velvatra.framework.utils.ScreenUtils;
import cn.velvatra.framework.utils.ToastUtils;
import cn.velvatra.taonao.R;
import cn.velvatra.taonao.modules.manager.ExpertAddServiceFragment;
import cn.velvatra.taonao.modules.manager.model.ManagerServiceModel;

import com.facebook.drawee.view.SimpleDraweeView;

import youmi.ContainerNoSlideActivity;
import org.greenrobot.eventbus.EventBus;
import youmi.utils.ClickUtils;

import app.event.ViewLoadingActions;

import network.AppraiseRequestParser;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Response;

public class ManagerServiceFragmentListAdapter extends BaseAdapter {
    /**
     * Starts the editing screen, supplies the screen width for the banner, and is the context for
     * error toasts.
     */
    private Activity activity;
    ArrayList<ManagerServiceModel> services;
    /**
     * Row layout id given at construction; the layout must define every id the ViewHolder binds.
     */
    int layoutId = 0;
    /**
     * Used only to show the EditDialog for price changes.
     */
    private FragmentManager fragmentManager;

    @Override
    public Object getItem(int position) {
        return getService(position);
    }


    public ManagerServiceFragmentListAdapter(Activity activity, ArrayList<ManagerServiceModel> services, int layoutId, FragmentManager fragmentManager) {
        this.activity = activity;
        this.layoutId = layoutId;
        this.services = services;
        this.fragmentManager = fragmentManager;
    }

    public void setServices(ArrayList<ManagerServiceModel> services) {
        // Replaces the list reference without notifying, so callers must call notifyDataSetChanged
        // afterwards to redraw.
        this.services = services;
    }

    public ManagerServiceModel getServiceAt(int position) {
        // Returns null for a null or empty list; an out-of-range position on a non-empty list
        // still throws.
        return services != null && services.size() > 0 ? services.get(position) : null;
    }

    @Override
    public int getCount() {
        return services != null ? services.size() : 0;
    }

    public ManagerServiceModel getService(int position) {
        // Returns null only when the list is null; an empty list is indexed anyway and throws.
        // getItem goes through this method.
        return services != null ? services.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final ManagerServiceModel model = services.get(position);
        holder.title.setText(model.getTitle());
        // The price text is 0 when the price is not positive, the raw value when it has a
        // fractional part, and the whole number otherwise. Because the int cast binds before the
        // multiply, the whole-number case reduces to the truncated integer. For example, 12.0
        // gives 1200 % 100 = 0, so "12", while 12.5 gives 1250 % 100 = 50, so "12.5".
        String price = "0";
        if (model.getPrice() > 0) {
            if (model.getPrice() * 100 % 100 > 0) {
                price = "" + model.getPrice();
            } else {
                price = "" + (int) model.getPrice() * 100 / 100;
            }
        }
        // Rendered as the fullwidth yen sign, the price, a slash and the unit; for example, price
        // 12 with unit U shows as ￥12/U.
        holder.price.setText("\uffe5" + price + "/" + model.getPriceunit());
        holder.number_purchased.setText(model.getHasmeettag());

        // The image URL is handed to the Fresco drawee, which loads it asynchronously.
        Uri imageUri = Uri.parse(model.getImage());
        holder.expertImage.setImageURI(imageUri);

        // Listeners are reassigned on every bind because rows are recycled; a listener left over
        // from an earlier bind would act on another row's model.
        switch (model.getStatus()) {
            case "5":
                holder.edit_service.setVisibility(View.VISIBLE);
                holder.modify_price.setVisibility(View.VISIBLE);
                holder.stop_service.setVisibility(View.VISIBLE);
                // In status 5 the toggle button reads 开启服务 and switches the service to status 3;
                // status 3 labels it 暂停服务 and switches it back to 5.
                holder.stop_service.setText("开启服务");
                holder.edit_service.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // This branch is guarded by ClickUtils.isValidClick against rapid repeat
                        // taps; the matching handlers under "3", "1" and "4" are not.
                        if (ClickUtils.isValidClick()) {
                            Intent intent1 = new Intent(activity, ContainerNoSlideActivity.class);
                            intent1.putExtra("key.fragmentClass", ExpertAddServiceFragment.class);
                            intent1.putExtra("key_service_id", model.getId());
                            intent1.putExtra("key_from_type", "ManagerServiceFragment");
                            activity.startActivity(intent1);
                        }
                    }
                });

                holder.modify_price.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ClickUtils.isValidClick()) {
                            // Creates a new dialog on each tap. Its positive button sends the
                            // entered text, unchanged, as the new price with the service's current
                            // unit, and closes the dialog whether or not anything was sent.
                            final EditDialog dialog = new EditDialog();
                            dialog.setPositiveText(R.string.ok);
                            dialog.setPositiveClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (!TextUtils.isEmpty(dialog.getText())) {
                                        updateServicePrice(model.getId(), dialog.getText().toString(), model.getPriceunit());
                                    }
                                    dialog.dismiss();
                                }
                            });
                            // Shown through the adapter's FragmentManager under the tag dialog.
                            dialog.show(fragmentManager, "dialog");
                        }
                    }
                });

                holder.stop_service.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ClickUtils.isValidClick()) {
                            updateServiceStatus(model.getId(), "3");
                        }
                    }
                });
                break;
            case "1":
            case "4":
                // Statuses 1 and 4 allow only editing; the price and toggle buttons are hidden, so
                // their listeners from earlier binds cannot be tapped.
                holder.edit_service.setVisibility(View.VISIBLE);
                holder.edit_service.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent1 = new Intent(activity, ContainerNoSlideActivity.class);
                        intent1.putExtra("key.fragmentClass", ExpertAddServiceFragment.class);
                        intent1.putExtra("key_service_id", model.getId());
                        intent1.putExtra("key_from_type", "ManagerServiceFragment");
                        activity.startActivity(intent1);
                    }
                });
                holder.modify_price.setVisibility(View.GONE);
                holder.stop_service.setVisibility(View.GONE);
                break;
            case "2":
                // Status 2 hides every action button and registers no listeners.
                holder.edit_service.setVisibility(View.GONE);
                holder.modify_price.setVisibility(View.GONE);
                holder.stop_service.setVisibility(View.GONE);
                break;
            case "3":
                holder.edit_service.setVisibility(View.VISIBLE);
                holder.modify_price.setVisibility(View.VISIBLE);
                holder.stop_service.setVisibility(View.VISIBLE);
                holder.stop_service.setText("暂停服务");
                holder.edit_service.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent1 = new Intent(activity, ContainerNoSlideActivity.class);
                        intent1.putExtra("key.fragmentClass", ExpertAddServiceFragment.class);
                        intent1.putExtra("key_service_id", model.getId());
                        intent1.putExtra("key_from_type", "ManagerServiceFragment");
                        activity.startActivity(intent1);
                    }
                });
                // Opens the same price dialog as in status 5, with the same send-then-dismiss
                // behaviour.
                holder.modify_price.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final EditDialog dialog = new EditDialog();
                        dialog.setPositiveText(R.string.ok);
                        dialog.setPositiveClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (!TextUtils.isEmpty(dialog.getText())) {
                                    updateServicePrice(model.getId(), dialog.getText().toString(), model.getPriceunit());
                                }
                                dialog.dismiss();
                            }
                        });
                        dialog.show(fragmentManager, "dialog");
                    }
                });
                holder.stop_service.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        updateServiceStatus(model.getId(), "5");
                    }
                });
                break;
        }

        // The status label appears only when the model carries non-empty status text, and is
        // hidden otherwise so a recycled row does not keep a previous label.
        if (!TextUtils.isEmpty(model.getStatusext())) {
            holder.status.setVisibility(View.VISIBLE);
            holder.status.setText(model.getStatusext());
        } else {
            holder.status.setVisibility(View.GONE);
        }


        return convertView;
    }

    /**
     * Posts the id and target status to /ykservice/sstatusApi as a form. The loading indicator is
     * shown first; statusCallback hides it in both onResponse and onFailure.
     */
    private void updateServiceStatus(String id, String status) {
        ViewLoadingActions.showLoading();
        HashMap<String, String> args = new HashMap<>();
        args.put("id", id);
        args.put("status", status);
        HttpRequest request = new HttpRequest();
        request.setParser(new AppraiseRequestParser());
        // The call is built from the MentorApi interface created by this request, and the parser
        // and callback are set before execute sends it.
        request.setCall(((MentorApi) request.create(MentorApi.class)).submitForm("/ykservice/sstatusApi", args));
        request.setCallback(statusCallback);
        request.execute();
    }

    /**
     * Shared by status changes from every row. On success it posts ActionEvent2
     * action_refresh_manager_service on the default EventBus, and on an unsuccessful result it
     * toasts the server's message.
     */
    ResponseCallback<ApiResponse2> statusCallback = new ResponseCallback<ApiResponse2>() {
        @Override
        public void onResponse(Response<ApiResponse2> response) {
            // Hidden before the body is checked, so the indicator closes on both success and
            // failure results.
            ViewLoadingActions.hideLoading();
            if (response.body().isSuccess()) {
                EventBus.getDefault().post(new ActionEvent2("action_refresh_manager_service", ""));
            } else {
                ToastUtils.show(activity, response.body().getMessage());
            }
        }

        @Override
        public void onFailure(Throwable t) {
            // A transport failure only hides the indicator; no message is shown and no refresh is
            // posted.
            ViewLoadingActions.hideLoading();
        }
    };

    /**
     * Follows the same request flow as updateServiceStatus against /ykservice/spriceApi, sending
     * the id, the entered price text and the existing unit.
     */
    private void updateServicePrice(String id, String price, String priceunit) {
        ViewLoadingActions.showLoading();
        HashMap<String, String> args = new HashMap<>();
        args.put("id", id);
        args.put("price", price);
        args.put("priceunit", priceunit);
        HttpRequest request = new HttpRequest();
        request.setParser(new AppraiseRequestParser());
        request.setCall(((MentorApi) request.create(MentorApi.class)).submitForm("/ykservice/spriceApi", args));
        request.setCallback(priceCallback);
        request.execute();
    }

    /**
     * Handles price replies the same way statusCallback handles status replies, posting the same
     * refresh action on success.
     */
    ResponseCallback<ApiResponse2> priceCallback = new ResponseCallback<ApiResponse2>() {
        @Override
        public void onResponse(Response<ApiResponse2> response) {
            ViewLoadingActions.hideLoading();
            if (response.body().isSuccess()) {
                EventBus.getDefault().post(new ActionEvent2("action_refresh_manager_service", ""));
            } else {
                ToastUtils.show(activity, response.body().getMessage());
            }
        }

        @Override
        public void onFailure(Throwable t) {
            ViewLoadingActions.hideLoading();
        }
    };

    /**
     * Non-static, so the constructor can read the adapter's activity to get the screen width.
     */
    class ViewHolder {
        @Bind(R.id.expert_image)
        SimpleDraweeView expertImage;
        @Bind(R.id.title)
        TextView title;
        @Bind(R.id.price)
        TextView price;
        @Bind(R.id.number_purchased)
        TextView number_purchased;
        @Bind(R.id.edit_service)
        TextView edit_service;
        @Bind(R.id.modify_price)
        TextView modify_price;
        @Bind(R.id.stop_service)
        TextView stop_service;
        @Bind(R.id.status)
        TextView status;


        ViewHolder(View view) {
            ButterKnife.bind(this, view);

            //处理图片ImageView宽度为屏幕的宽度
            ViewGroup.LayoutParams imageParams = expertImage.getLayoutParams();
            // The banner spans the screen width, with height set to 244/610 of it in integer math;
            // for example, a 1080-pixel screen gives 1080 * 244 / 610 = 432.
            imageParams.width = ScreenUtils.getScreenWidth(activity);
            imageParams.height = imageParams.width * 244 / 610;           //图片比例610:244
            expertImage.setLayoutParams(imageParams);
        }
    }


}
