/*
 * Wraps support-library menu items and submenus in framework MenuItem and SubMenu objects and
 * caches each wrapper, so looking up the same support object again returns the same wrapper
 * instance. Both caches are created on first use, so every method tolerates them being null.
 * clearWrappers empties both caches, while the two remove methods prune only the item cache when
 * entries leave the underlying menu.
 */
package androidx.appcompat.view.menu;

import android.content.Context;
import android.view.MenuItem;
import android.view.SubMenu;

import androidx.collection.SimpleArrayMap;
import androidx.core.internal.view.SupportMenuItem;
import androidx.core.internal.view.SupportSubMenu;

public abstract class MenuWrapperBase {
    public final Context context;

    /**
     * Maps each support item to the wrapper handed out for it; stays null until the first support
     * item is wrapped.
     */
    public SimpleArrayMap<SupportMenuItem, MenuItem> menuItemWrappers;
    public SimpleArrayMap<SupportSubMenu, SubMenu> subMenuWrappers;

    public MenuWrapperBase(Context context) {
        this.context = context;
    }

    /**
     * Anything that is not a SupportMenuItem is returned unchanged. On a cache miss a
     * MenuItemWrapperICS is built and stored, so later calls with the same key get that same
     * wrapper.
     */
    public final MenuItem getMenuItemWrapper(final MenuItem menuItem) {
        if (menuItem instanceof SupportMenuItem) {
            SupportMenuItem supportMenuItem = (SupportMenuItem) menuItem;
            if (menuItemWrappers == null) {
                menuItemWrappers = new SimpleArrayMap<>();
            }
            MenuItem wrappedItem = menuItemWrappers.get(supportMenuItem);
            if (wrappedItem == null) {
                wrappedItem = new MenuItemWrapperICS(context, supportMenuItem);
                menuItemWrappers.put(supportMenuItem, wrappedItem);
            }
            return wrappedItem;
        }
        return menuItem;
    }

    /**
     * Same caching scheme as getMenuItemWrapper, applied to submenus with SubMenuWrapperICS.
     */
    public final SubMenu getSubMenuWrapper(final SubMenu subMenu) {
        if (subMenu instanceof SupportSubMenu) {
            SupportSubMenu supportSubMenu = (SupportSubMenu) subMenu;
            if (subMenuWrappers == null) {
                subMenuWrappers = new SimpleArrayMap<>();
            }
            SubMenu wrappedMenu = subMenuWrappers.get(supportSubMenu);
            if (wrappedMenu == null) {
                wrappedMenu = new SubMenuWrapperICS(context, supportSubMenu);
                subMenuWrappers.put(supportSubMenu, wrappedMenu);
            }
            return wrappedMenu;
        }
        return subMenu;
    }

    public final void clearWrappers() {
        if (menuItemWrappers != null) {
            menuItemWrappers.clear();
        }
        if (subMenuWrappers != null) {
            subMenuWrappers.clear();
        }
    }

    /**
     * Removes every cached item wrapper in the group; submenu wrappers are not touched.
     */
    public final void removeByGroupId(int groupId) {
        if (menuItemWrappers == null) {
            // Nothing to remove.
            return;
        }

        // With wrappers in groups [1, 1, 2] and groupId 1, index 0 is removed twice, leaving [2].
        for (int i = 0; i < menuItemWrappers.size(); i++) {
            if (menuItemWrappers.valueAt(i).getGroupId() == groupId) {
                menuItemWrappers.removeAt(i);
                // Step back so the entry shifted into this slot is checked too.
                i--;
            }
        }
    }

    /**
     * Stops at the first match, so at most one entry is removed even if several wrappers share the
     * item id.
     */
    public final void removeByItemId(int itemId) {
        if (menuItemWrappers == null) {
            // Nothing to remove.
            return;
        }

        for (int i = 0; i < menuItemWrappers.size(); i++) {
            if (menuItemWrappers.valueAt(i).getItemId() == itemId) {
                menuItemWrappers.removeAt(i);
                break;
            }
        }
    }
}
