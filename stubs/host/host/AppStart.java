/*
 * The README's start command: runs the app under Robolectric as the phone does, with the contacts
 * stand-in filled from stubs/sample-contacts.txt and the status server started, then prints the
 * names the list shows and the toast. Not part of the app.
 */
package host;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.widget.ListView;

import com.echo.nihao.R;
import com.echo.nihao.model.ItemInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        PhoneProvider phone = PhoneProvider.install();
        for (String line : Files.readAllLines(Paths.get("stubs/sample-contacts.txt"))) {
            if (line.startsWith("#") || !line.contains(":")) continue;
            String[] parts = line.split(":", 2);
            long id = phone.addContact(parts[0].trim());
            for (String number : parts[1].split(",")) phone.addPhone(id, number.trim(), Phone.TYPE_MOBILE);
        }
        Application app = RuntimeEnvironment.getApplication();
        StatusServer server = new StatusServer(app.getString(R.string.status_server));
        try {
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName())
                    .asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
            for (int i = 0; i < 1000 && ShadowToast.getLatestToast() == null; i++) {
                Thread.sleep(10);
                ShadowLooper.idleMainLooper();
            }
            ListView list = activity.findViewById(R.id.list_view);
            for (int i = 0; i < list.getCount(); i++) {
                System.out.println(((ItemInfo) list.getItemAtPosition(i)).getSpec());
            }
            System.out.println(ShadowToast.getTextOfLatestToast());
        } finally {
            server.stop();
        }
    }
}
