/*
 * Shows a template string passed in the hosting activity's intent, with several fixed character
 * ranges colored, and lets the user send it back. onCreateView inflates the layout, binds the
 * views, builds the colored text and sets the toolbar title. A click on the replace view posts a
 * ReplaceOriginalEvent with the displayed text on the default EventBus and then closes the
 * activity.
 */
package cn.velvatra.taonao.modules.manager;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import base.PageFragment;

import event.ReplaceOriginalEvent;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.velvatra.taonao.R;

import org.greenrobot.eventbus.EventBus;

public class AboutMeTemplateFragment extends PageFragment{

	@Bind(R.id.tv_template)
	TextView template;
	
	
	@Override
	public @Nullable View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_about_me_template, null);
		ButterKnife.bind(this, view);
		
		String strTemplate =	getActivity().getIntent().getStringExtra("template");
		// The spans below use fixed offsets into the extra, so the string must be at least 108
		// characters long, the end of the last range, because setSpan rejects ranges past the end
		// of the text.
		SpannableString spanString = new SpannableString(strTemplate);
		// Each range includes its start and excludes its end, so 2 to 6 colors the four characters
		// at indexes 2 through 5.
		spanString.setSpan(new ForegroundColorSpan(Color.parseColor("#ff3a3d")), 2, 6, 
				Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		
		spanString.setSpan(new ForegroundColorSpan(Color.parseColor("#ff3a3d")), 10, 14, 
				Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		
		spanString.setSpan(new ForegroundColorSpan(Color.parseColor("#ff3a3d")), 18, 22, 
				Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		
		spanString.setSpan(new ForegroundColorSpan(Color.parseColor("#ff3a3d")), 27, 33, 
				Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		
		spanString.setSpan(new ForegroundColorSpan(Color.parseColor("#ff3a3d")), 37, 41, 
				Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		
		spanString.setSpan(new ForegroundColorSpan(Color.parseColor("#ff3a3d")), 46, 50, 
				Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		
		spanString.setSpan(new ForegroundColorSpan(Color.parseColor("#ff3a3d")), 53, 56, 
				Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		
		spanString.setSpan(new ForegroundColorSpan(Color.parseColor("#ff3a3d")), 57, 63, 
				Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		
		spanString.setSpan(new ForegroundColorSpan(Color.parseColor("#ff3a3d")), 70, 83, 
				Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		
		spanString.setSpan(new ForegroundColorSpan(Color.parseColor("#ff3a3d")), 87, 96, 
				Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		
		spanString.setSpan(new ForegroundColorSpan(Color.parseColor("#ff3a3d")), 97, 108, 
				Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		
		template.setText(spanString);
		
		
		
		setToolbarTitle("关于我");
		

		return view;
	}

	@OnClick(R.id.replace)
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.replace:
				// The text is read back from the view, and toString drops the color spans, so
				// subscribers get plain text.
				EventBus.getDefault().post(new ReplaceOriginalEvent("action_replace_original" , template.getText().toString()));
				getActivity().finish();
				break;
			default:
				break;
		}
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// After this call template is null until the next onCreateView.
		ButterKnife.unbind(this);
	}
	
	
	
}
