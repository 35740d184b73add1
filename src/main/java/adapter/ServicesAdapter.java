/*
 * Shows an expert's services as RecyclerView rows built from item_mentor_service. setModels
 * supplies the list without notifying, so the caller must refresh the view itself.
 * onBindViewHolder loads the image through the shared ImageLoader and fills in the address, meet
 * tag, title, description and price tag. Each ServiceHolder forwards taps and long presses, with
 * the adapter position read at that moment, to the listener from setListener.
 */
package adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import cn.velvatra.framework.utils.ImageLoader;
import cn.velvatra.taonao.R;
import mentor.detail.model.MentorDetailModel2;

/**
 * The services of an expert on the expert detail page.
 */
public class ServicesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface ServiceClickListener {
        void onItemClick(View view, int position, ServiceHolder holder);

        boolean onItemLongClick(int position);
    }

    /**
     * One loader, made from the constructor's context, serves every row.
     */
    private final ImageLoader imageLoader;
    private ServiceClickListener listener;
    /**
     * Null until setModels is called; meanwhile getItemCount reports 0.
     */
    private List<MentorDetailModel2.ServiceItem> models;

    public ServicesAdapter(Context context) {
        imageLoader = new ImageLoader(context);
    }

    public void setListener(ServiceClickListener listener) {
        this.listener = listener;
    }

    public void setModels(List<MentorDetailModel2.ServiceItem> models) {
        this.models = models;
    }

    public MentorDetailModel2.ServiceItem getItem(int position) {
        return models.get(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ServiceHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mentor_service, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ServiceHolder serviceHolder = (ServiceHolder) holder;
        MentorDetailModel2.ServiceItem item = models.get(position);
        // Runs on every bind, so a recycled ImageView is handed the new item's image.
        imageLoader.load(item.getImage(), serviceHolder.image);
        serviceHolder.city.setText(item.getAddr());
        serviceHolder.meetNumber.setText(item.getHasMeetTag());
        serviceHolder.title.setText(item.getTitle());
        serviceHolder.description.setText(item.getDescription());
        serviceHolder.price.setText(item.getPriceTag());
    }

    @Override
    public int getItemCount() {
        return models == null ? 0 : models.size();
    }

    public class ServiceHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        ImageView image;
        TextView city;
        TextView meetNumber;
        TextView title;
        TextView description;
        TextView price;

        public ServiceHolder(View view) {
            super(view);
            image = (ImageView) view.findViewById(R.id.mentor_image);
            city = (TextView) view.findViewById(R.id.city);
            meetNumber = (TextView) view.findViewById(R.id.meet_number);
            title = (TextView) view.findViewById(R.id.title);
            // The description goes into the view whose id is name.
            description = (TextView) view.findViewById(R.id.name);
            price = (TextView) view.findViewById(R.id.price);
            view.setOnClickListener(this);
            view.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                // The position is read at tap time and can be NO_POSITION (-1) while the row is
                // being removed.
                listener.onItemClick(v, getAdapterPosition(), this);
            }
        }

        @Override
        public boolean onLongClick(View v) {
            // Returns false when no listener is set, so the long press stays unconsumed.
            return listener != null && listener.onItemLongClick(getAdapterPosition());
        }
    }
}
