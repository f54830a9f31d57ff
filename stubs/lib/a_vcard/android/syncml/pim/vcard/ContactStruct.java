/*
 * Stand-in for android-vcard's ContactStruct (not served by any registry): a name and its phones,
 * kept for VCardComposer, which hands on to ez-vcard.
 */
package a_vcard.android.syncml.pim.vcard;

import android.provider.ContactsContract.CommonDataKinds.Phone;

import ezvcard.parameter.TelephoneType;
import ezvcard.property.Telephone;

import java.util.ArrayList;
import java.util.List;

public class ContactStruct {
    public String name;

    final List<Telephone> phones = new ArrayList<Telephone>();

    /**
     * Adds a phone; type as in ContactsContract's Phone.TYPE, label for TYPE_CUSTOM.
     */
    public void addPhone(int type, String number, String label, boolean primary) {
        Telephone telephone = new Telephone(number);
        List<TelephoneType> types = telephone.getTypes();
        switch (type) {
        case Phone.TYPE_CUSTOM:
            if (label != null) types.add(TelephoneType.get(label));
            break;
        case Phone.TYPE_HOME:
            types.add(TelephoneType.HOME);
            break;
        case Phone.TYPE_MOBILE:
            types.add(TelephoneType.CELL);
            break;
        case Phone.TYPE_WORK:
            types.add(TelephoneType.WORK);
            break;
        case Phone.TYPE_FAX_WORK:
            types.add(TelephoneType.WORK);
            types.add(TelephoneType.FAX);
            break;
        case Phone.TYPE_FAX_HOME:
            types.add(TelephoneType.HOME);
            types.add(TelephoneType.FAX);
            break;
        case Phone.TYPE_PAGER:
            types.add(TelephoneType.PAGER);
            break;
        default:
            types.add(TelephoneType.VOICE);
            break;
        }
        if (primary) types.add(TelephoneType.PREF);
        phones.add(telephone);
    }
}
