/*
 * Single shared dispatcher, reached through getInstance, that hands an address event and a message
 * to every listener in the inherited listeners collection, in that collection's iteration order.
 */
package cn.velvatra.mentor.db;

import cn.velvatra.framework.managers.BaseEventManager;
import cn.velvatra.framework.utils.SingletonFactory;

public class AddressInfoEventManager extends BaseEventManager<AddressInfoEvent, String>
{

    // 创建单例
    public static AddressInfoEventManager getInstance()
    {
        return SingletonFactory.getInstance(AddressInfoEventManager.class);
    }

    /**
     * 发布通知
     * 
     */
    public void publish(final AddressInfoEvent event)
    {
        for (BaseEventManager.UserEventListener<AddressInfoEvent, String> listener : listeners)
        {
            // Without a message, each listener gets a single space rather than null or an empty
            // string.
            listener.onEvent(event, " ");
        }
	}

    public void publish(final AddressInfoEvent event, final String message)
    {
        for (BaseEventManager.UserEventListener<AddressInfoEvent, String> listener : listeners)
        {
            listener.onEvent(event, message);
        }
	}
}
