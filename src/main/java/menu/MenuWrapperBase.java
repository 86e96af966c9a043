package menu;

import android.content.Context;
import android.view.MenuItem;
import android.view.SubMenu;

import collection.IndexedArrayMap;
import menus.WrappableMenuItem;
import menus.WrappableSubMenu;

public abstract class MenuWrapperBase {
    public final Context context;

    public IndexedArrayMap<WrappableMenuItem, MenuItem> menuItemWrappers;
    public IndexedArrayMap<WrappableSubMenu, SubMenu> subMenuWrappers;

    public MenuWrapperBase(Context context) {
        this.context = context;
    }

    public final MenuItem getMenuItemWrapper(final MenuItem menuItem) {
        if (menuItem instanceof WrappableMenuItem) {
            WrappableMenuItem supportMenuItem = (WrappableMenuItem) menuItem;
            if (menuItemWrappers == null) {
                menuItemWrappers = new IndexedArrayMap<>();
            }
            MenuItem wrappedItem = menuItemWrappers.get(supportMenuItem);
            if (wrappedItem == null) {
                wrappedItem = new MenuItemWrapper(context, supportMenuItem);
                menuItemWrappers.put(supportMenuItem, wrappedItem);
            }
            return wrappedItem;
        }
        return menuItem;
    }

    public final SubMenu getSubMenuWrapper(final SubMenu subMenu) {
        if (subMenu instanceof WrappableSubMenu) {
            WrappableSubMenu supportSubMenu = (WrappableSubMenu) subMenu;
            if (subMenuWrappers == null) {
                subMenuWrappers = new IndexedArrayMap<>();
            }
            SubMenu wrappedMenu = subMenuWrappers.get(supportSubMenu);
            if (wrappedMenu == null) {
                wrappedMenu = new SubMenuWrapper(context, supportSubMenu);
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

    public final void removeByGroupId(int groupId) {
        if (menuItemWrappers == null) {
            // Nothing to remove.
            return;
        }

        for (int i = 0; i < menuItemWrappers.size(); i++) {
            if (menuItemWrappers.valueAt(i).getGroupId() == groupId) {
                menuItemWrappers.removeAt(i);
                // Step back so the entry shifted into this slot is checked too.
                i--;
            }
        }
    }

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
