/*
 * Lists recommended mentors from MentorRecommendListModel entries in item_mentor_recommend rows.
 * It works like a plain mentor list but also puts a gray icon before the name, shows a flag when
 * the model has a new tag, and sizes the banner at 15 by 7. getView inflates a new row each call,
 * and the ViewHolder binds its fields through ButterKnife and sets the image height from the
 * activity's screen width.
 */
package cn.velvatra.mentor.adapters;

import android.app.Activity;
import android.text.TextUtils;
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
import cn.velvatra.mentor.models.MentorRecommendListModel;
import cn.velvatra.taonao.R;
import cn.velvatra.taonao.YoumiApplication;
import youmi.utils.DrawableHelper;

import java.util.ArrayList;

public class MentorRecommendListAdapter extends BaseAdapter {

	ArrayList<MentorRecommendListModel> models;

	@Override
	public Object getItem(int i) {
		return getModel(i);
	}

	public MentorRecommendListAdapter(Activity mActivity, ArrayList<MentorRecommendListModel> models) {
		this.models = models;
		this.activity = mActivity;
	}

	@Override
	public int getCount() {
		return models != null ? models.size() : 0;
	}

	public MentorRecommendListModel getModel(int i) {
		// A null list yields null; otherwise i must lie within the list.
		return models != null ? models.get(i) : null;
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		// The convert view is not reused, so every row starts from the layout's default visibility
		// and backgrounds.
		view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_mentor_recommend, viewGroup, false);
		ViewHolder holder = new ViewHolder(view);

		MentorRecommendListModel model = models.get(i);
		holder.title.setText(model.getTitle());
		holder.name.setText(model.getName() + "/" + model.getTutortitle());
		// The gray icon goes to the left of the name. setCompoundDrawables, unlike its
		// WithIntrinsicBounds variant, uses the drawable's existing bounds.
		holder.name.setCompoundDrawables(DrawableHelper.getInstance().getDrawable(viewGroup.getContext(), R.drawable.ic_meet_name_gray), null, null, null);
		holder.meetNumber.setText(model.getHasmeettag());
		holder.price.setText(model.getPricetag());
		holder.city.setText(model.getAddr());
		// A new loader on the application context is created for each row and held in the field
		// only until the next row.
		imageLoader = new ImageLoader(YoumiApplication.getInstance().getApplicationContext());
		imageLoader.load(model.getImage(), holder.mentorImage);
		// The flag is shown only when the new tag is non-empty. Otherwise it keeps whatever
		// visibility the layout gives it.
		if (!TextUtils.isEmpty(model.getNewtag())) {
			holder.flag.setText(model.getNewtag());
			holder.flag.setVisibility(View.VISIBLE);
		}
		// Meet type 1 or 2 chooses the badge background, and any other value hides the badge on
		// this fresh row only.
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
	 * The class is non-static so its constructor can reach the adapter's activity for the screen
	 * width.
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
			ViewGroup.LayoutParams layoutParams = mentorImage.getLayoutParams();
			int windowsWidth = ScreenUtils.getScreenWidth(activity);
			layoutParams.width = windowsWidth;
			// The height is 7/15 of the screen width: 1080 pixels wide gives 1080 * 7 / 15 = 504.
			// Multiplying before dividing means integer division loses only the final fraction.
			layoutParams.height = layoutParams.width * 7 / 15;
			mentorImage.setLayoutParams(layoutParams);
		}

	}

}
