package quaridor.connectlybase.util;

import quaridor.connectlybase.data.api.model.message.AttachmentMessage;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

import ezvcard.Ezvcard;
import ezvcard.VCard;
import ezvcard.parameter.TelephoneType;
import ezvcard.property.Telephone;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContactUtils {

  private ContactUtils() {
    throw new AssertionError("No Instances.");
  }

  /**
   * Get contact information whose uri is received.
   *
   * @param context Application or Activity context.
   * @param uri The uri from which contact information will be fetch.
   */
  public static AttachmentMessage.Contact getContactFromUri(Context context,
      Uri uri) {
    // Returns null if either query yields no cursor or the contact query has no rows. Phone numbers map to type labels, so a number
    // listed twice keeps the label of its last row. If the contact has no phone rows, mobiles are
    // never set.
    AttachmentMessage.Contact contact = new AttachmentMessage.Contact();
    String[] projection = { ContactsContract.Contacts._ID,
        ContactsContract.Contacts.DISPLAY_NAME };
    ContentResolver cr = context.getContentResolver();
    Cursor contactCursor = cr.query(uri, projection, null, null, null);
    if (contactCursor == null) {
      return null;
    }
    if (!contactCursor.moveToFirst()) {
      contactCursor.close();
      return null;
    }
    String contactId =
        contactCursor.getString(contactCursor.getColumnIndex(ContactsContract.Contacts._ID));
    String name =
        contactCursor.getString(contactCursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
    contactCursor.close();
    contact.setName(name);
    String[] phoneProjection = { ContactsContract.CommonDataKinds.Phone.NUMBER,
        ContactsContract.CommonDataKinds.Phone.TYPE };
    String selection = ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?";
    // The id is bound as a query argument instead of being concatenated into the selection.
    String[] selectionArgs = { String.valueOf(contactId) };
    Cursor phoneCursor = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, phoneProjection,
        selection, selectionArgs, null);
    if (phoneCursor == null) {
      return null;
    }

    if (phoneCursor.moveToFirst()) {
      final HashMap<String, String> numberAndType = new HashMap<>();
      final int number =
          phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
      final int type = phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE);
      do {
        numberAndType.put(phoneCursor.getString(number),
            getContactTypeLabel(phoneCursor.getInt(type)));
      } while (phoneCursor.moveToNext());
      contact.setMobiles(numberAndType);
    }
    phoneCursor.close();
    return contact;
  }

  /**
   * Open the contacts app to insert or edit a contact.
   *
   * @param context Application or Activity context.
   * @param name Name of contact to be inserted.
   * @param number Number of contact to be inserted.
   * @param type Type of number.
   */
  public static void insertContact(Context context, String name,
      String number, String type) {
    Intent intent = new Intent(Intent.ACTION_INSERT_OR_EDIT);
    intent.setType(ContactsContract.Contacts.CONTENT_ITEM_TYPE);
    intent.putExtra(ContactsContract.Intents.Insert.NAME, name);

    // Phone and type are added only when both are non-null; otherwise only the name is prefilled.
    // Only a number that starts with "91" and lacks "+" gets one prepended; all others pass
    // through unchanged.
    if (number != null && type != null) {
      if (!number.startsWith("+") && number.startsWith("91")) {
        number = "+" + number;
      }
      intent.putExtra(ContactsContract.Intents.Insert.PHONE, number);
      intent.putExtra(ContactsContract.Intents.Insert.PHONE_TYPE, type);
    }

    context.startActivity(intent);
  }

  /**
   * Get all phone numbers added in address book.
   *
   * @param context Application or Activity context.
   * @return Returns list of all added phone numbers.
   */
  public static List<String> getPhoneNumbers(Context context) {
    // Returns every number row as stored, duplicates included, in the provider's default order. An
    // empty result is the immutable empty list.
    String[] projection = { ContactsContract.CommonDataKinds.Phone.NUMBER };

    Cursor cursor = null;
    try {
      cursor = context.getContentResolver()
          .query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection, null, null, null);
      if (cursor.moveToFirst()) {

        List<String> list = null;

        final int number = cursor.getColumnIndex(projection[0]);
        list = new ArrayList<>();
        do {
          String contact = cursor.getString(number);
          list.add(contact);
        } while (cursor.moveToNext());

        return list;
      } else {
        return Collections.emptyList();
      }
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
  }

  /**
   * Get all numbers with names added in address book for the given locale region.
   *
   * @param context Application or Activity context.
   * @param regionCode The region-code for which to fetch contacts with numbers.
   * @return Returns Map of all numbers to their respective names.
   */
  public static Map<String, String> getContactNumbers(Context context, String regionCode) {
    String[] projection = { ContactsContract.CommonDataKinds.Phone.NUMBER,
        ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME };

    // A null or empty region falls back to "IN".
    regionCode = TextUtils.isEmpty(regionCode) ? "IN" : regionCode;
    Cursor cursor = null;
    try {
      cursor = context.getContentResolver()
          .query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection, null, null, null);
      if (cursor.moveToFirst()) {

        Map<String, String> map = null;

        int number = cursor.getColumnIndex(projection[0]);
        int name = cursor.getColumnIndex(projection[1]);
        map = new HashMap<>();
        // Rows that throw NumberParseException, or for which isValidNumber returns false, are
        // skipped. Keys are the string form of the national number, so rows that produce the
        // same key keep the name of the later row. An empty cursor gives the immutable empty map.
        PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
        do {
          try {
            Phonenumber.PhoneNumber num = phoneUtil.parse(cursor.getString(number), regionCode);
            if (phoneUtil.isValidNumber(num)) {
              map.put(String.valueOf(num.getNationalNumber()), cursor.getString(name));
            }
          } catch (NumberParseException e) {
            //this block will be called if any number  is unvalid
          }
        } while (cursor.moveToNext());

        return map;
      } else {
        return Collections.emptyMap();
      }
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
  }

  /**
   * Parse vcard contact from the given uri.
   *
   * @param context Application or Activity context.
   * @param uri Uri from which to parse contact.
   * @return Returns Contact object containing name and phone numbers with type.
   */
  public static AttachmentMessage.Contact parseVcardContact(Context context,
      Uri uri) {
    // Returns null when the URI content reads as null or empty.
    String contactStr = readUriAsString(context, uri);
    if (TextUtils.isEmpty(contactStr)) return null;

    AttachmentMessage.Contact contact = new AttachmentMessage.Contact();
    VCard vcard = Ezvcard.parse(contactStr).first();
    List<Telephone> numbers = vcard.getTelephoneNumbers();

    // Keyed by type label, so two numbers with the same label keep only the later one. A number
    // with several types is stored under each label, and a number with no types is dropped.
    HashMap<String, String> typeNumMap = new HashMap<>();
    for (Telephone telephone : numbers) {
      for (TelephoneType type : telephone.getTypes()) {
        typeNumMap.put(getVcardTypeLabel(type.getValue()), telephone.getText());
      }
    }

    contact.setName(vcard.getFormattedName() != null ? vcard.getFormattedName().getValue() : null);
    contact.setMobiles(typeNumMap);
    return contact;
  }

  /**
   * Read the contents of the uri as String content.
   *
   * @param context Application or Activity context.
   * @param uri Uri to read.
   * @return Returns contents of uri as string
   */
  public static String readUriAsString(Context context, Uri uri) {
    // Returns null for a null context or URI, or when the stream cannot be opened. The content
    // is decoded as UTF-8. A read error midway returns the text read so far.
    String codeString = null;
    if (context == null) {
      return null;
    }
    if (uri == null) {
      return null;
    }
    ContentResolver content = context.getContentResolver();
    InputStream input = null;
    try {
      input = content.openInputStream(uri);
    } catch (FileNotFoundException e) {
      e.printStackTrace();
      return null;
    }
    StringBuffer strBuff = new StringBuffer("");
    int ch;
    try {
      InputStreamReader reader = new InputStreamReader(input, "UTF-8");
      while ((ch = reader.read()) != -1) {
        strBuff.append((char) ch);
      }
    } catch (IOException e) {
      e.printStackTrace();
    } finally {
      try {
        input.close();
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
    codeString = new String(strBuff);
    return codeString;
  }

  /**
   * Matching is exact and case-sensitive, so anything else, including upper-case type names, maps
   * to "Other".
   */
  private static String getVcardTypeLabel(String type) {
    switch (type) {
      case "work":
        return "Work";
      case "home":
        return "Home";
      case "cell":
        return "Mobile";
      case "pref":
        return "Main";
      default:
        return "Other";
    }
  }

  /**
   * Open dialer app to dial a phone number received.
   *
   * @param context Application or Activity context.
   * @param number Phone number to dial.
   */
  public static void dialNumber(Context context, String number) {
    // Does nothing on devices without telephony. A failure to start the dialer is printed and
    // swallowed, so callers get no signal.
    if (!context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) return;

    try {
      Uri uri = Uri.parse("tel:" + number);
      Intent intent = new Intent(Intent.ACTION_DIAL, uri);
      context.startActivity(intent);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Get a string label for the contact types icludes Home, Work, Mobile, etc.
   *
   * @param type Type of number as integer.
   * @return Returns string label for the type of number.
   */
  public static String getContactTypeLabel(int type) {
    // The integers are the phone TYPE values read in getContactFromUri. Any other value is
    // labelled "Other".
    String label;
    switch (type) {
      case 1:
        label = "Home";
        break;
      case 2:
        label = "Mobile";
        break;
      case 3:
        label = "Work";
        break;
      case 12:
        label = "Main";
        break;
      default:
        label = "Other";
        break;
    }
    return label;
  }

  /**
   * Returns true if a contact exists for the supplied phone number.
   *
   * @param context Application or Activity context.
   * @param phoneNumber Phone number to look up.
   * @return Boolean indicating if a contact exists for the supplied phone number
   */
  public static boolean hasContactWithNumber(Context context,
      String phoneNumber) {
    if (phoneNumber != null) {
      // The number is URI-encoded so characters such as '+' and spaces stay inside one path
      // segment. A null number, a null cursor or no match all give false.
      Uri lookupUri =
          Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
              Uri.encode(phoneNumber));
      String[] mPhoneNumberProjection = {
          ContactsContract.PhoneLookup._ID, ContactsContract.PhoneLookup.NUMBER,
          ContactsContract.PhoneLookup.DISPLAY_NAME
      };

      Cursor cursor =
          context.getContentResolver()
              .query(lookupUri, mPhoneNumberProjection, null, null, null);
      try {
        if (cursor != null && cursor.moveToFirst()) {
          return true;
        }
      } finally {
        if (cursor != null) {
          cursor.close();
        }
      }
    }
    return false;
  }
}
