/*
 * Event posted on the default EventBus to show or hide the global loading indicator. With
 * LOADING_SHOW_WITH_STRING, the payload carries the caller's message instead of a fixed word.
 */
package app.event;

import youmi.ActionEvent;

/**
 * 控制全局loading打开和关闭的事件
 *
 */
public class ViewLoadingEvent extends ActionEvent<String> {
	/**
	 * loading展示状态的事件标识,只是用来携带事件,自身的值和意义没有多少关联
	 */
	public static final String LOADING_SHOW = "view_loading_action_show";
	/**
	 * loading展示状态的事件标识,只是用来携带事件,自身的值和意义没有多少关联
	 */
	public static final String LOADING_SHOW_WITH_STRING = "view_loading_action_show_with_string";

	/**
	 * loading消失状态的事件标识,只是用来携带事件,自身的值和意义没有多少关联
	 */
	public static final String LOADING_HIDE = "view_loading_action_hide";

	public ViewLoadingEvent(String action, String data) {
		super(action, data);
	}

}
