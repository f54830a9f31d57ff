/*
 * Stand-in for android-vcard's VCardComposer (not served by any registry): one contact as vCard
 * text, handed on to ez-vcard.
 */
package a_vcard.android.syncml.pim.vcard;

import ezvcard.Ezvcard;
import ezvcard.VCard;
import ezvcard.VCardVersion;
import ezvcard.property.StructuredName;
import ezvcard.property.Telephone;

public class VCardComposer {
    public static final int VERSION_VCARD30_INT = 2;

    /**
     * @param version 1, 2 or 3 for vCard 2.1, 3.0 or 4.0
     */
    public String createVCard(ContactStruct contact, int version) {
        VCard vcard = new VCard();
        vcard.setFormattedName(contact.name);
        StructuredName name = new StructuredName();
        name.setFamily(contact.name);
        vcard.setStructuredName(name);
        for (Telephone telephone : contact.phones) {
            vcard.addTelephoneNumber(telephone);
        }
        return Ezvcard.write(vcard).version(VCardVersion.values()[version - 1]).prodId(false).go();
    }
}
