/*
 * Lists mentors from MentorListModel entries, one item_mentor_recommend row per model showing the
 * title, name with mentor title, meeting count, price, address, a banner image and a meet-type
 * badge. getView inflates a new row on each call and builds a ViewHolder, which binds its fields
 * through ButterKnife and sizes the image from the width of the activity given to the constructor.
 */
package cn.velvatra.mentor.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.velvatra.framework.utils.ImageLoader;
import cn.velvatra.framework.utils.ScreenUtils;
import cn.velvatra.mentor.models.MentorListModel;
import cn.velvatra.taonao.R;
import cn.velvatra.taonao.YoumiApplication;

import java.util.ArrayList;

public class MentorListAdapter extends BaseAdapter {

	ArrayList<MentorListModel> models;

	@Override
	public Object getItem(int i) {
		return getModel(i);
	}

	public MentorListAdapter(Activity mActivity, ArrayList<MentorListModel> models) {
		this.models = models;
		this.activity = mActivity;
	}

	@Override
	public int getCount() {
		return models != null ? models.size() : 0;
	}

	public MentorListModel getModel(int i) {
		// A null list yields null; otherwise i must lie within the list.
		return models != null ? models.get(i) : null;
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		// Inflating against the parent without attaching keeps the row's layout params. The
		// passed-in view is not reused, so each row starts from the layout's defaults.
		view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_mentor_recommend, viewGroup, false);
		ViewHolder holder = new ViewHolder(view);

		MentorListModel model = models.get(i);
		holder.title.setText(model.getTitle());
		holder.name.setText(model.getName() + "/" + model.getTutortitle());
		holder.meetNumber.setText(model.getHasmeettag());
		holder.price.setText(model.getPricetag());
		holder.city.setText(model.getAddr());
		// A new loader on the application context is made for each row and kept in the field only
		// until the next row replaces it.
		imageLoader = new ImageLoader(YoumiApplication.getInstance().getApplicationContext());
		imageLoader.load(model.getImage(), holder.mentorImage);
		// Types 1 and 2 pick a badge background, and any other value hides the badge. Rows are
		// freshly inflated, so a hidden badge does not carry over to other rows.
		switch (model.getMeetType()) {
		case "1":
			holder.serviceType.setBackgroundResource(R.drawable.service_type_jianmian);
			break;
		case "2":
			holder.serviceType.setBackgroundResource(R.drawable.service_type_phone);
			break;
		default:
			holder.serviceType.setVisibility(View.GONE);
			break;
		}
		return view;
	}

	private ImageLoader imageLoader;
	private Activity activity;

	/**
	 * The class is non-static so its constructor can read the adapter's activity field for the
	 * screen width.
	 */
	class ViewHolder {

		@Bind(R.id.mentor_image)
		ImageView mentorImage;
		@Bind(R.id.flag)
		TextView flag;
		@Bind(R.id.city)
		TextView city;
		@Bind(R.id.meet_number)
		TextView meetNumber;
		@Bind(cn.velvatra.pay.R.id.title)
		TextView title;
		@Bind(R.id.name)
		TextView name;
		@Bind(R.id.price)
		TextView price;
		@Bind(R.id.service_type)
		ImageView serviceType;

		ViewHolder(View view) {
			ButterKnife.bind(this, view);
			// The image spans the screen width at a 640 by 300 ratio. On a screen 1080 pixels
			// wide, the height is 1080 * 300 / 640 = 506, and integer division drops the fraction.
			ViewGroup.LayoutParams layoutParams = mentorImage.getLayoutParams();
			int windowsWidth = ScreenUtils.getScreenWidth(activity);
			layoutParams.width = windowsWidth;
			layoutParams.height = layoutParams.width * 300 / 640;
			mentorImage.setLayoutParams(layoutParams);
		}

	}

}
