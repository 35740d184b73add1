/*
 * Installs a contact event listener into the UI kit. init hands off to the private registration
 * method, and the listener's item click, long-click and avatar click callbacks each take no
 * action.
 */
package app.contact;

import android.content.Context;

import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.contact.ContactEventListener;

public class ContactListenerInstaller {

    /**
     * Each call registers a new listener instance.
     */
    public static void init() {
        registerContactListener();
    }

    private static void registerContactListener() {
        NimUIKit.setContactEventListener(new ContactEventListener() {
            @Override
            public void onItemClick(Context context, String account) {
            }

            @Override
            public void onItemLongClick(Context context, String account) {
            }

            @Override
            public void onAvatarClick(Context context, String account) {
            }
        });
    }
}
