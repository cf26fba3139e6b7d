/*
 * Shows a contact shared as a chat attachment, read from the launching intent, listing each of its
 * phone numbers as a number and label pair. It checks the contact's numbers against the keys
 * returned by ContactUtils.getContactNumbers and, unless one matches, offers an add action that
 * saves the contact with one number and its label. The check runs again on every resume and the
 * menu is rebuilt, so the add action follows the latest result. A chat id, when present, is logged
 * with the screen name.
 */
package quaridor.connectlybase.ui.message;

import quaridor.connectlybase.R;
import quaridor.connectlybase.data.api.model.message.AttachmentMessage;
import quaridor.connectlybase.data.provider.UserProvider;
import quaridor.connectlybase.databinding.ContactBinding;
import quaridor.connectlybase.databinding.TextPairBinding2;
import quaridor.connectlybase.ui.BaseActivity;
import quaridor.connectlybase.util.ContactUtils;
import quaridor.connectlybase.util.EventTracker;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import org.parceler.Parcels;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ViewContactAttachmentActivity extends BaseActivity {

    private ContactBinding binding;
    private AttachmentMessage.Contact contact;
    private String chatId;
    UserProvider userProvider;
    String countryCode;
    /**
     * Decides whether the add action is inflated; once set to true it stays true for the life of
     * this activity.
     */
    boolean isLocalNumber = false;

    /**
     * Writes the contact and chat id under the keys that readContactExtras reads back.
     */
    public static Intent createIntent(Context context, AttachmentMessage.Contact contact, String chatId) {
        Intent intent = new Intent(context, ViewContactAttachmentActivity.class);
        intent.putExtra("extra_contact_attachment", Parcels.wrap(contact));
        intent.putExtra("extra_chat_id", chatId);

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_view_contact_attachment);

        userProvider = getDataComponent().getUserProvider();

        setSupportActionBar(binding.toolbar);
        setTitle("");
        binding.titleText.setText(R.string.title_view_contact);
        applyStatusBarPadding(binding.toolbar);

        // The contact must be read before checkLocalNumber and the binding use it.
        readContactExtras(getIntent());
        checkLocalNumber();
        binding.setContact(contact);
        showPhoneNumbers();

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Marks the contact local when any cleaned number contains any key of the map; e.g. a key
     * "9876" matches a number "98-76 5" cleaned to "98765". countryCode is left holding the last
     * key compared.
     */
    public void checkLocalNumber() {
        Map countryCodes = ContactUtils.getContactNumbers(this, "IN");
        List<String> codes = new ArrayList(countryCodes.keySet());
        for (int i = 0; i < codes.size(); i++) {
            if (contact.getMobiles() != null)
                for (Map.Entry<String, String> entry : contact.getMobiles().entrySet()) {

                    // dashes, brackets and spaces are removed from the number
                    String cleanedNumber = entry.getKey().replaceAll("[-()]+", "").replace(" ","");
                    countryCode = codes.get(i);
                    // Plain substring match, so the key can sit anywhere in the number, not just
                    // at its start.
                    if (cleanedNumber.contains(countryCode))
                        isLocalNumber = true;

                }
        }
    }

    @Override
    protected View[] getInsetViews() {
        return new View[]{binding.toolbar};
    }

    @Override
    protected boolean trackScreen() {
        // Logs the screen with the chat id only when one was passed; without it this returns
        // false.
        if (chatId != null) {
            EventTracker.logScreenWithId(getClass().getSimpleName(), chatId);
            return true;
        }

        return false;
    }

    // Saves the contact with the last listed number.
    private void saveContact() {
        String number = null;
        String label = null;
        // With no numbers, number and label stay null and are passed to insertContact as null.
        if (contact.getMobiles() != null && !contact.getMobiles().isEmpty()) {
            for (Map.Entry<String, String> entry : contact.getMobiles().entrySet()) {
                number = entry.getKey();
                label = entry.getValue();
            }
        }

        ContactUtils.insertContact(this, contact.getName(), number, label);
    }

    private void showPhoneNumbers() {
        // Clearing first keeps rows from doubling if this runs more than once.
        binding.phoneContainer.removeAllViews();

        if (contact.getMobiles() != null) {
            TextPairBinding2 pairBinding;

            for (Map.Entry<String, String> entry : contact.getMobiles().entrySet()) {
                pairBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.list_item_phone, binding.phoneContainer, false);
                pairBinding.firstText.setText(entry.getKey());
                pairBinding.secondText.setText(entry.getValue());

                binding.phoneContainer.addView(pairBinding.getRoot());
            }
        }
    }

    private void readContactExtras(Intent intent) {
        // A missing contact throws, so the screen cannot open without one.
        contact = Parcels.unwrap(intent.getParcelableExtra("extra_contact_attachment"));
        if (contact == null) {
            throw new IllegalArgumentException();
        }

        chatId = getIntent().getStringExtra("extra_chat_id");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu is inflated only when no number matched; when the contact is local the menu has
        // no items, so onPrepareOptionsMenu must skip findItem under the same check.
        if (!isLocalNumber) {
            getMenuInflater().inflate(R.menu.menu_view_contact, menu);
        }

        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        if (!isLocalNumber) {
            menu.findItem(R.id.action_add).setVisible(!isLocalNumber);
            // mutate keeps the white tint from spreading to other users of the same drawable.
            menu.findItem(R.id.action_add).getIcon().mutate().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();

        if (itemId == android.R.id.home) {
            onBackPressed();
            return true;

        } else if (itemId == R.id.action_add) {
            saveContact();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rechecks on each resume and invalidates the menu, so the menu callbacks run again with
        // the current flag.
        checkLocalNumber();
        invalidateOptionsMenu();
    }
}
