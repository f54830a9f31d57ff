/*
 * Stand-in for the phone's contacts and call log (Robolectric has neither): one content provider
 * under ContactsContract.AUTHORITY and CallLog.AUTHORITY, backed by SQLite. Not part of the app.
 */
package host;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.CallLog;
import android.provider.ContactsContract;

import org.robolectric.Robolectric;

public class PhoneProvider extends ContentProvider {
    private static final int CONTACTS = 1, CONTACT = 2, PHOTO = 3, PHONES = 4, CALLS = 5;
    private static final UriMatcher URIS = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        URIS.addURI(ContactsContract.AUTHORITY, "contacts", CONTACTS);
        URIS.addURI(ContactsContract.AUTHORITY, "contacts/#", CONTACT);
        URIS.addURI(ContactsContract.AUTHORITY, "contacts/#/photo", PHOTO);
        URIS.addURI(ContactsContract.AUTHORITY, "data/phones", PHONES);
        URIS.addURI(CallLog.AUTHORITY, "calls", CALLS);
    }

    private SQLiteDatabase db;

    /** Registers a new, empty provider under both authorities. */
    public static PhoneProvider install() {
        ProviderInfo info = new ProviderInfo();
        info.authority = ContactsContract.AUTHORITY + ";" + CallLog.AUTHORITY;
        return Robolectric.buildContentProvider(PhoneProvider.class).create(info).get();
    }

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE contacts (_id INTEGER PRIMARY KEY, display_name TEXT)");
        db.execSQL("CREATE TABLE phones (_id INTEGER PRIMARY KEY, contact_id INTEGER, data1 TEXT,"
                + " data2 INTEGER, data3 TEXT)");
        db.execSQL("CREATE TABLE photos (contact_id INTEGER PRIMARY KEY, data15 BLOB)");
        db.execSQL("CREATE TABLE calls (_id INTEGER PRIMARY KEY, number TEXT, type INTEGER,"
                + " date INTEGER, name TEXT)");
        return true;
    }

    /** Closes the database, which the app's StrictMode policy would count as leaked. */
    @Override
    public void shutdown() {
        db.close();
    }

    public long addContact(String name) {
        ContentValues values = new ContentValues();
        values.put("display_name", name);
        return db.insert("contacts", null, values);
    }

    /** @param type as in ContactsContract's Phone.TYPE */
    public void addPhone(long contactId, String number, int type) {
        ContentValues values = new ContentValues();
        values.put("contact_id", contactId);
        values.put("data1", number);
        values.put("data2", type);
        db.insert("phones", null, values);
    }

    /** @param photo an encoded image, as the phone keeps it */
    public void setPhoto(long contactId, byte[] photo) {
        ContentValues values = new ContentValues();
        values.put("contact_id", contactId);
        values.put("data15", photo);
        db.replace("photos", null, values);
    }

    /** @param type as in CallLog.Calls.TYPE */
    public void addCall(String number, int type, long date, String name) {
        ContentValues values = new ContentValues();
        values.put("number", number);
        values.put("type", type);
        values.put("date", date);
        values.put("name", name);
        db.insert("calls", null, values);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
        switch (URIS.match(uri)) {
        case CONTACTS:
            return db.query("contacts", projection, selection, args, null, null, sort);
        case PHOTO:
            return db.query("photos", projection, "contact_id = ?",
                    new String[] { uri.getPathSegments().get(1) }, null, null, null);
        case PHONES:
            return db.query("phones", projection, selection, args, null, null, sort);
        case CALLS:
            return db.query("calls", projection, selection, args, null, null, sort);
        // Any other URI, contacts/# included, gives null here, unlike the platform contacts
        // provider, which answers a single contact's row.
        default:
            return null;
        }
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        // Only contacts/# deletes here; the platform provider also deletes through its other
        // contact and data URIs and selections.
        if (URIS.match(uri) != CONTACT) {
            return 0;
        }
        String[] id = { String.valueOf(ContentUris.parseId(uri)) };
        db.delete("phones", "contact_id = ?", id);
        db.delete("photos", "contact_id = ?", id);
        return db.delete("contacts", "_id = ?", id);
    }

    @Override
    public String getType(Uri uri) {
        // This always gives no MIME type, unlike the platform provider, which returns one for each
        // URI it knows.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // An insert through the resolver throws here, whereas the platform provider adds the rows.
        throw new UnsupportedOperationException("fill it with addContact, addPhone, setPhoto, addCall");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        // Updates are ignored here and report 0 rows, unlike the platform provider.
        return 0;
    }
}
