package com.beltavio.android.drawer.events;

/**
 * The listener types of the drawer, grouped by what they listen to. {@link DrawerCallbacks} holds one
 * of each.
 */
public interface DrawerEvent {

    interface MenuItem {

        interface Click {
            void onItemClicked(int id);
        }

        interface LongClick {
            void onItemLongClicked(int id);
        }

        interface Image {
            void onMenuImageClicked(int id);
        }

        interface SecondRow {
            void onSecondRowClicked(int id);
        }
    }

    interface Header {

        interface Click {
            void onHeaderClicked();
        }
    }

    interface Drawer {

        interface Open {
            void drawerOpened();
        }

        interface Close {
            void drawerClosed();
        }
    }
}
