/*
 * Stand-in for the vCard library's writer (not served by any registry): one contact as vCard
 * text, handed on to ez-vcard.
 */
package a.a.a.a.a;

import ezvcard.Ezvcard;
import ezvcard.VCard;
import ezvcard.VCardVersion;
import ezvcard.property.StructuredName;
import ezvcard.property.Telephone;

public class d {

    /**
     * @param version 1, 2 or 3 for vCard 2.1, 3.0 or 4.0
     */
    public String a(a_2 contact, int version) {
        VCard vcard = new VCard();
        vcard.setFormattedName(contact.a_3);
        StructuredName name = new StructuredName();
        name.setFamily(contact.a_3);
        vcard.setStructuredName(name);
        for (Telephone telephone : contact.phones) {
            vcard.addTelephoneNumber(telephone);
        }
        return Ezvcard.write(vcard).version(VCardVersion.values()[version - 1]).prodId(false).go();
    }
}
