/*
 * Pairs a contact's row id in Contacts with its display name.
 */
package app.ads.ringtone.model;

public class ContactItem {
    public long id;
    public String name;

    public ContactItem(long id, String name) {
        this.id = id;
        this.name = name;
    }
}
