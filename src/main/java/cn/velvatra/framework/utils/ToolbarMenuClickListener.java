/*
 * Abstract base type for toolbar menu item click handlers; subclasses supply onMenuItemClick.
 */
package cn.velvatra.framework.utils;

import android.support.v7.widget.Toolbar;

public abstract class ToolbarMenuClickListener implements Toolbar.OnMenuItemClickListener{
}
