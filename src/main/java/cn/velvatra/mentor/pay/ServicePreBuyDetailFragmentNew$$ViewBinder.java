/*
 * Connects ServicePreBuyDetailFragmentNew's view fields to the views of an inflated layout and
 * releases them again. bind looks up each id in the source view through the ButterKnife finder,
 * casts the result to the field's type and assigns it, and routes clicks on the big button to the
 * fragment's onClick. unbind sets the same fields back to null. The fragment calls these through
 * ButterKnife.bind in onCreateView and ButterKnife.unbind in onDestroyView, so the fields hold
 * views only between those two calls.
 */
package cn.velvatra.mentor.pay;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.velvatra.taonao.R;

import com.facebook.drawee.view.SimpleDraweeView;

import youmi.views.MoneyTextView;

/**
 * Generic over T so the same binder serves the fragment and any subclass of it; ButterKnife
 * locates it by the fragment's class name plus the $$ViewBinder suffix.
 */
public class ServicePreBuyDetailFragmentNew$$ViewBinder<T extends ServicePreBuyDetailFragmentNew> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The big button is the only view kept in this local, because the found view is needed
        // twice: once for the field and once to attach the click listener.
        View view;
        view = finder.findRequiredView(source, R.id.big_button, "field 'bigButton' and method 'onClick'");
        target.bigButton = finder.castView(view, R.id.big_button, "field 'bigButton'");
        // DebouncingOnClickListener ignores further clicks until the main thread has run the
        // re-enable step it posts after the first one, so a fast double tap reaches onClick once
        // and does not open two confirm dialogs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                  // The clicked view is passed on so the fragment's onClick can switch on its id.
                  target.onClick(clicked);
            }
        });
        // castView checks the found view against the field's declared type, LinearLayout here, and
        // fails with the field description if the layout uses an incompatible class.
        target.bottomLayout = finder.castView(finder.findRequiredView(source, R.id.bottom_layout, "field 'bottomLayout'"), R.id.bottom_layout, "field 'bottomLayout'");
        target.serviceTitle = finder.castView(finder.findRequiredView(source, R.id.service_title, "field 'serviceTitle'"), R.id.service_title, "field 'serviceTitle'");
        target.place = finder.castView(finder.findRequiredView(source, R.id.place, "field 'place'"), R.id.place, "field 'place'");
        // The price view in the layout must be a MoneyTextView, since that is the field type the
        // cast targets.
        target.price = finder.castView(finder.findRequiredView(source, R.id.price, "field 'price'"), R.id.price, "field 'price'");
        target.serviceType = finder.castView(finder.findRequiredView(source, R.id.service_type, "field 'serviceType'"), R.id.service_type, "field 'serviceType'");
        target.serviceDuration = finder.castView(finder.findRequiredView(source, R.id.service_duration, "field 'serviceDuration'"), R.id.service_duration, "field 'serviceDuration'");
        target.expertInfo = finder.castView(finder.findRequiredView(source, R.id.expert_info, "field 'expertInfo'"), R.id.expert_info, "field 'expertInfo'");
        target.expertImage = finder.castView(finder.findRequiredView(source, R.id.expert_image, "field 'expertImage'"), R.id.expert_image, "field 'expertImage'");
        target.expertName = finder.castView(finder.findRequiredView(source, R.id.expert_name, "field 'expertName'"), R.id.expert_name, "field 'expertName'");
        target.expertTitle = finder.castView(finder.findRequiredView(source, R.id.expert_title, "field 'expertTitle'"), R.id.expert_title, "field 'expertTitle'");
        target.expertInfoDetail = finder.castView(finder.findRequiredView(source, R.id.expert_info_detail, "field 'expertInfoDetail'"), R.id.expert_info_detail, "field 'expertInfoDetail'");
        target.expertInfoLayout = finder.castView(finder.findRequiredView(source, R.id.expert_info_layout, "field 'expertInfoLayout'"), R.id.expert_info_layout, "field 'expertInfoLayout'");
        target.myInfo = finder.castView(finder.findRequiredView(source, R.id.my_info, "field 'myInfo'"), R.id.my_info, "field 'myInfo'");
        target.myImage = finder.castView(finder.findRequiredView(source, R.id.my_image, "field 'myImage'"), R.id.my_image, "field 'myImage'");
        target.myName = finder.castView(finder.findRequiredView(source, R.id.my_name, "field 'myName'"), R.id.my_name, "field 'myName'");
        target.myTitle = finder.castView(finder.findRequiredView(source, R.id.my_title, "field 'myTitle'"), R.id.my_title, "field 'myTitle'");
        target.myInfoDetail = finder.castView(finder.findRequiredView(source, R.id.my_info_detail, "field 'myInfoDetail'"), R.id.my_info_detail, "field 'myInfoDetail'");
        target.myCallImage = finder.castView(finder.findRequiredView(source, R.id.my_call_image, "field 'myCallImage'"), R.id.my_call_image, "field 'myCallImage'");
        target.myCallNum = finder.castView(finder.findRequiredView(source, R.id.my_call_num, "field 'myCallNum'"), R.id.my_call_num, "field 'myCallNum'");
        target.myCall = finder.castView(finder.findRequiredView(source, R.id.my_call, "field 'myCall'"), R.id.my_call, "field 'myCall'");
        // myCallLine is declared as a plain View, so the found view is assigned directly with no
        // cast.
        target.myCallLine = finder.findRequiredView(source, R.id.my_call_line, "field 'myCallLine'");
        target.myWechatImage = finder.castView(finder.findRequiredView(source, R.id.my_wechat_image, "field 'myWechatImage'"), R.id.my_wechat_image, "field 'myWechatImage'");
        target.myWechatNum = finder.castView(finder.findRequiredView(source, R.id.my_wechat_num, "field 'myWechatNum'"), R.id.my_wechat_num, "field 'myWechatNum'");
        target.myWechat = finder.castView(finder.findRequiredView(source, R.id.my_wechat, "field 'myWechat'"), R.id.my_wechat, "field 'myWechat'");
        target.myContactInfo = finder.castView(finder.findRequiredView(source, R.id.my_contact_info, "field 'myContactInfo'"), R.id.my_contact_info, "field 'myContactInfo'");
        target.myInfoLayout = finder.castView(finder.findRequiredView(source, R.id.my_info_layout, "field 'myInfoLayout'"), R.id.my_info_layout, "field 'myInfoLayout'");
        target.questionToExpert = finder.castView(finder.findRequiredView(source, R.id.question_to_expert, "field 'questionToExpert'"), R.id.question_to_expert, "field 'questionToExpert'");
        target.questionDetail = finder.castView(finder.findRequiredView(source, R.id.question_detail, "field 'questionDetail'"), R.id.question_detail, "field 'questionDetail'");
        target.questionToExpertLayout = finder.castView(finder.findRequiredView(source, R.id.question_to_expert_layout, "field 'questionToExpertLayout'"), R.id.question_to_expert_layout, "field 'questionToExpertLayout'");
        target.myIntroduction = finder.castView(finder.findRequiredView(source, R.id.my_introduction, "field 'myIntroduction'"), R.id.my_introduction, "field 'myIntroduction'");
        target.introductionDetail = finder.castView(finder.findRequiredView(source, R.id.introduction_detail, "field 'introductionDetail'"), R.id.introduction_detail, "field 'introductionDetail'");
        target.myIntroductionLayout = finder.castView(finder.findRequiredView(source, R.id.my_introduction_layout, "field 'myIntroductionLayout'"), R.id.my_introduction_layout, "field 'myIntroductionLayout'");
    }

    @Override
    public void unbind(T target) {
        target.bigButton = null;
        target.bottomLayout = null;
        target.serviceTitle = null;
        target.place = null;
        target.price = null;
        target.serviceType = null;
        target.serviceDuration = null;
        target.expertInfo = null;
        target.expertImage = null;
        target.expertName = null;
        target.expertTitle = null;
        target.expertInfoDetail = null;
        target.expertInfoLayout = null;
        target.myInfo = null;
        target.myImage = null;
        target.myName = null;
        target.myTitle = null;
        target.myInfoDetail = null;
        target.myCallImage = null;
        target.myCallNum = null;
        target.myCall = null;
        target.myCallLine = null;
        target.myWechatImage = null;
        target.myWechatNum = null;
        target.myWechat = null;
        target.myContactInfo = null;
        target.myInfoLayout = null;
        target.questionToExpert = null;
        target.questionDetail = null;
        target.questionToExpertLayout = null;
        target.myIntroduction = null;
        target.introductionDetail = null;
        target.myIntroductionLayout = null;
    }
}
