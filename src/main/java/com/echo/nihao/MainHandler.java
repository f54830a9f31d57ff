/*
 * Applies contact loading updates to the shared MainActivity.contactAdapter. Message 1 carries one
 * ItemInfo, which is completed with fillMissingParts, added and shown at once. Message 2 toasts
 * how many items the adapter holds and passes the adapter's own list to setAllItems. Other codes
 * are ignored.
 */
package com.echo.nihao;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.echo.nihao.model.ItemInfo;

/**
 * Handles messages on the looper of the thread that created it; MainActivity.contactAdapter is static and
 * shared.
 */
class MainHandler extends Handler {
    final MainActivity activity;

    MainHandler(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 2:
                // The count is read when message 2 is handled, so it includes every type 1 message
                // handled before it.
                Toast.makeText(
                        activity.appContext,
                        activity.getResources().getString(R.string.have_contacts) + " "
                                + MainActivity.contactAdapter.items.size() + " "
                                + activity.getResources().getString(R.string.ge),
                        Toast.LENGTH_SHORT).show();
                MainActivity.contactAdapter.setAllItems(MainActivity.contactAdapter.items);
                break;
            case 1:
                ItemInfo itemInfo = (ItemInfo) message.obj;
                itemInfo.fillMissingParts();
                MainActivity.contactAdapter.addContact(itemInfo);
                MainActivity.contactAdapter.notifyDataSetChanged();
                break;
        }
    }
}
