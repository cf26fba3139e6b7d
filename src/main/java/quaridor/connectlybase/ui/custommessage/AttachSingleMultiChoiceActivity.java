/*
 * Lets the user build a single-choice or multiple-choice poll and hands it back to the calling
 * screen as an activity result. The multiChoice extra decides which message type and which value
 * list each step touches. Options typed into the compose field go into parallel lists (texts,
 * image paths, row views, value objects) that stay aligned by index. Picked images are compressed
 * and uploaded, and the returned URL goes to the background, the pending option or an edited
 * option, depending on flags set when the picker menu was chosen. The due date is picked as a date
 * and then a time, and submitMessage checks everything before returning the poll as JSON.
 */
package quaridor.connectlybase.ui.custommessage;

import quaridor.connectlybase.AppConfig;
import quaridor.connectlybase.R;
import quaridor.connectlybase.data.api.ConnectlyApi;
import quaridor.connectlybase.data.api.RestResponse;
import quaridor.connectlybase.data.api.RetrofitTransformer;
import quaridor.connectlybase.data.api.model.message.Message;
import quaridor.connectlybase.data.api.model.message.MultiChoiceMessage;
import quaridor.connectlybase.data.api.model.message.SingleChoiceMessage;
import quaridor.connectlybase.databinding.AttachSingleMultiChoiceBinding;
import quaridor.connectlybase.ui.BaseActivity;
import quaridor.connectlybase.ui.menu.MenuAdapter;
import quaridor.connectlybase.util.AppUtils;
import quaridor.connectlybase.util.ErrorMessages;
import quaridor.connectlybase.util.EventTracker;
import quaridor.connectlybase.util.FileUtils;
import quaridor.connectlybase.util.ImageBindings;
import quaridor.connectlybase.util.ImageCompressor;
import quaridor.connectlybase.util.JsonUtils;
import quaridor.connectlybase.util.MediaPicker;
import quaridor.connectlybase.util.NetworkUtils;
import quaridor.connectlybase.util.TimeUtils2;
import quaridor.customformfield.Utils;
import quaridor.customformfield.field.DateTimePickerDialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.appeaser.sublimepickerlibrary.datepicker.SelectedDate;
import com.appeaser.sublimepickerlibrary.recurrencepicker.SublimeRecurrencePicker;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import org.parceler.Parcels;

public class AttachSingleMultiChoiceActivity extends BaseActivity implements MediaPicker.PickListener {
    /**
     * Chooses between the single-choice and multi-choice branches, for example which of
     * singleChoiceMessage or multiChoiceMessage is non-null and which value list is filled.
     */
    private boolean multiChoice;
    private String chatId;
    private MediaPicker imagePicker;
    private Calendar calendar;
    AttachSingleMultiChoiceBinding binding;
    /**
     * True when the next uploaded option image should replace the image of the row at
     * editingPosition instead of becoming the pending image of the compose row.
     */
    private boolean isEditingOptionImage = false;
    /**
     * Routes the next compressed file in onFileSelected to the background upload when true and to
     * the option upload when false.
     */
    private boolean isBackgroundImage = false;
    /**
     * optionTexts, optionImagePaths, optionViews and the active value list share indices: entry i
     * of each describes the same option row, so every add and remove must touch all of them at the
     * same position.
     */
    private List<String> optionTexts = new ArrayList<>();
    private List<String> optionImagePaths = new ArrayList<>();
    /**
     * Gains one URL per successful option upload and is never trimmed. The code only checks its
     * size, which decides whether rows show the image view or the placeholder view.
     */
    private List<String> optionImageUrls = new ArrayList<>();
    private List<View> optionViews = new ArrayList<>();
    private Disposable uploadDisposable;
    private SingleChoiceMessage singleChoiceMessage;
    private MultiChoiceMessage multiChoiceMessage;
    private List<SingleChoiceMessage.ListValues> singleChoiceValues = new ArrayList<>();
    private List<MultiChoiceMessage.ListValues> multiChoiceValues = new ArrayList<>();
    /**
     * Image URL uploaded for the option still being typed. addOption attaches it to the new option
     * and then clears it.
     */
    private String imagePath;
    private String backgroundImageUrl;
    @Inject
    ConnectlyApi apiService;
    private int editingPosition;
    /**
     * Due date actually sent with the poll. updateDateText computes it from the message's due date
     * plus any time kept in the due date text view's tag.
     */
    private long expiryDate;
    /**
     * Holds the editor-action subscription so onDestroy can release it.
     */
    private CompositeDisposable inputDisposables = new CompositeDisposable();


    /**
     * Builds the launch intent. Its extra keys must match the ones onCreate reads back.
     */
    public static Intent createIntent(Context context, boolean multiChoice, String chatId) {
        Intent intent = new Intent(context, AttachSingleMultiChoiceActivity.class);
        intent.putExtra("multi_choice", multiChoice);
        intent.putExtra("chat_id", chatId);
        return intent;
    }


    @Override
    protected void preCreate() {
        // Builds the component and injects apiService, which both upload methods need before any
        // picker result arrives.
        super.preCreate();
        CustomMessageComponent component = CustomMessageComponent2.builder().dataComponent(getDataComponent()).build();
        component.injectAttachSingleMultiChoice(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_attach_single_multi_choice);

        // A missing extra falls back to the single-choice poll.
        multiChoice = getIntent().getBooleanExtra("multi_choice", false);
        chatId = getIntent().getStringExtra("chat_id");

        calendar = Calendar.getInstance();

        // The picker reports chosen files back through onFileSelected, because this activity is
        // its listener.
        imagePicker = new MediaPicker(this);
        imagePicker.setListener(this);

        setSupportActionBar(binding.toolbar);
        setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        binding.toolbarTitle.setText(multiChoice ? R.string.title_multiple_opinion_poll : R.string.title_single_opinion_poll);
        binding.pollTypeIcon.setImageDrawable(ContextCompat.getDrawable(this, multiChoice ? R.drawable.ic_multi_opinion_poll_grey600_24dp : R.drawable.ic_single_opinion_poll_grey600_24dp));
        binding.backgroundImage.setImageDrawable(ContextCompat.getDrawable(this, multiChoice ? R.drawable.bg_multi_opinion_poll_default : R.drawable.bg_single_opinion_poll_default));

        binding.responseViewField.setEntryValues(R.array.view_message_response_values);
        // Starts the response view selector on the value "0", which submitMessage later parses as
        // an integer.
        binding.responseViewField.setSelection(String.valueOf(0));

        // A fresh start builds the default message. A restart builds it too and takes back its
        // due date from the saved state.
        if (savedInstanceState == null) {
            // need to create
            createDefaultMessage();
        } else {
            // need to restore
            createDefaultMessage();
            // Only the due date is written to the saved state, so it is the only poll field copied
            // back here; a picked time in the text view's tag is not saved.
            if (savedInstanceState.containsKey("state_due_date")) {
                long savedDueDate = savedInstanceState.getLong("state_due_date");
                if (!multiChoice) {
                    singleChoiceMessage.setDueDate(savedDueDate);
                } else {
                    multiChoiceMessage.setDueDate(savedDueDate);
                }
            }
            // Dialog fragments rebuilt by the fragment manager still hold listeners of the
            // destroyed instance, so they are looked up by tag and pointed at this instance's
            // listeners.
            DateTimePickerDialog dueDatePickerDialog = (DateTimePickerDialog) getSupportFragmentManager()
                    .findFragmentByTag("dialog_due_date");
            if (dueDatePickerDialog != null) {
                dueDatePickerDialog.setListener(dueDateListener);
            }
            DateTimePickerDialog dueTimePickerDialog = (DateTimePickerDialog) getSupportFragmentManager()
                    .findFragmentByTag("dialog_due_time");
            if (dueTimePickerDialog != null) {
                dueTimePickerDialog.setListener(timeListener);
            }

        }


        binding.addValueButton.setOnClickListener(this::addOption);
        binding.addValueText.setImeActionLabel("Add", KeyEvent.KEYCODE_ENTER);

        // Pressing the keyboard action on the option field goes through onOptionTextChanged
        // instead of waiting for a tap on the add button.
        inputDisposables.add(com.jakewharton.rxbinding2.widget.RxTextView.editorActionEvents(binding.addValueText)
                .subscribe(this::onOptionTextChanged)
        );

        binding.sendButton.setOnClickListener(this::onSaveClicked);
        binding.backgroundImageButton.setOnClickListener(this::onQuestionImageClicked);
        binding.optionImage.setOnClickListener(this::onAddOptionImageClicked);
        binding.addOptionImageButton.setOnClickListener(this::onOptionImageTapped);
        binding.dueDateButton.setOnClickListener(this::onDueDateClicked);
        binding.dueDateText.setOnClickListener(this::onDatePickerRowClicked);

        // Shows the default or restored due date right away, so the row is never blank.
        updateDateText();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Reads the due date from whichever message object multiChoice selects; the other one is
        // null.
        outState.putLong("state_due_date", !multiChoice ? singleChoiceMessage.getDueDate() : multiChoiceMessage.getDueDate());
    }

    /**
     * Matching is exact, so "Yes" and "yes" count as different options. Empty text does nothing,
     * and a repeated text shows a toast without touching any list.
     */
    private void addOption(View v) {
        String option = binding.addValueText.getText().toString();
        if (!option.isEmpty()) {

            if (optionTexts.contains(option)) {
                Toast.makeText(this, R.string.msg_add_list_values_exist, Toast.LENGTH_SHORT).show();
                return;
            }

            if (!multiChoice) {
                // Pairs the text with the pending image URL, which may be null when no image was
                // uploaded for this option.
                singleChoiceValues.add(new SingleChoiceMessage.ListValues(option, imagePath));
            } else {
                multiChoiceValues.add(new MultiChoiceMessage.ListValues(option, imagePath));
            }
            optionTexts.add(option);
            optionImagePaths.add(imagePath);
            imagePath = null;
            // Once any option image has been uploaded, the compose row keeps the image view
            // visible for later options too.
            if (optionImageUrls.size() > 0) {
                binding.optionImage.setVisibility(View.VISIBLE);
                binding.addOptionImageButton.setVisibility(View.GONE);
            }
            // The index is the last slot, since the option was appended to every parallel list
            // just above.
            addOptionRow(optionTexts.size() - 1);
            binding.addValueText.setText("");
            binding.optionImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_photo_grey_600_24dp));
            binding.addValueText.requestFocus();
        }
    }

    /**
     * An empty field only hides the keyboard. Otherwise the add button is clicked, so the keyboard
     * and the button share the same checks in addOption.
     */
    private void onOptionTextChanged(com.jakewharton.rxbinding2.widget.TextViewEditorActionEvent event) throws Exception {
        if (binding.addValueText.getText().toString().isEmpty()) {
            AppUtils.hideKeyboard(this);
        } else {
            binding.addValueButton.performClick();
        }
    }


    private void onSaveClicked(View v) {
        clearFocusAndHideKeyboard();

        submitMessage();
    }

    private void onAddOptionImageClicked(View v) {
        clearFocusAndHideKeyboard();
        isEditingOptionImage = false;
        showOptionImageDialog();


    }

    private void onOptionImageTapped(View v) {
        clearFocusAndHideKeyboard();
        showOptionImageDialog();
    }

    /**
     * The earliest allowed date is today at 00:00:00.000, so any time today can still be picked
     * while earlier days are blocked. Picking a date opens the time dialog through
     * dueDateListener.
     */
    private void onDueDateClicked(View v) {
        clearFocusAndHideKeyboard();

        Calendar minimumDate = Calendar.getInstance();
        minimumDate.set(Calendar.HOUR_OF_DAY, 0);
        minimumDate.set(Calendar.MINUTE, 0);
        minimumDate.set(Calendar.SECOND, 0);
        minimumDate.set(Calendar.MILLISECOND, 0);

        DateTimePickerDialog datePickerDialog = DateTimePickerDialog.newInstance(true, false);
        datePickerDialog.setMinDate(minimumDate.getTimeInMillis());
        datePickerDialog.setDate(minimumDate);
        datePickerDialog.setListener(dueDateListener);
        datePickerDialog.show(getSupportFragmentManager(), "dialog_due_date");

    }

    private void onDatePickerRowClicked(View v) {
        binding.dueDateButton.performClick();
    }


    /**
     * First step of the date-then-time flow: stores the chosen date as the message's due date,
     * refreshes the text, then opens the time dialog under its own tag, seeded with the current
     * hour and minute.
     */
    DateTimePickerDialog.Listener dueDateListener = new DateTimePickerDialog.Listener() {
        @Override
        public void onDateTimeRecurrenceSet(SelectedDate selectedDate, int hourOfDay, int minute,
                                             SublimeRecurrencePicker.RecurrenceOption recurrenceOption,
                                             String recurrenceRule) {
            Calendar dueDate = selectedDate.getFirstDate();


            if (!multiChoice) {
                singleChoiceMessage.setDueDate(dueDate.getTimeInMillis());
            } else {
                multiChoiceMessage.setDueDate(dueDate.getTimeInMillis());
            }
            updateDateText();


            Calendar now = Calendar.getInstance();

            DateTimePickerDialog fragment = DateTimePickerDialog.newInstance(false, true);
            fragment.setTime(now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), false);
            fragment.setListener(timeListener);
            fragment.show(getSupportFragmentManager(), "dialog_due_time");
        }

        @Override
        public void onCancelled() {

        }
    };

    /**
     * Sets the due date one calendar month from now. For example, a poll started at 10:15 on 31
     * January gets the last day of February at 10:15, because Calendar.add clamps the day of the
     * month.
     */
    private void createDefaultMessage() {
        if (!multiChoice) {
            singleChoiceMessage = new SingleChoiceMessage();
            Calendar c = Calendar.getInstance();
            c.add(Calendar.MONTH,1);
            singleChoiceMessage.setDueDate(c.getTimeInMillis());
        } else {
            multiChoiceMessage = new MultiChoiceMessage();
            Calendar c = Calendar.getInstance();
            c.add(Calendar.MONTH,1);
            multiChoiceMessage.setDueDate(c.getTimeInMillis());
        }


    }

    /**
     * Only the hour and minute count. They are stored as milliseconds in the due date text view's
     * tag, and updateDateText joins their formatted time with the due date's day.
     */
    DateTimePickerDialog.Listener timeListener = new DateTimePickerDialog.Listener() {
        @Override
        public void onDateTimeRecurrenceSet(SelectedDate selectedDate, int hourOfDay, int minute,
                                             SublimeRecurrencePicker.RecurrenceOption recurrenceOption,
                                             String recurrenceRule) {
            Calendar time = Calendar.getInstance();
            time.set(Calendar.HOUR_OF_DAY, hourOfDay);
            time.set(Calendar.MINUTE, minute);
            binding.dueDateText.setTag(time.getTimeInMillis());
            updateDateText();
        }

        @Override
        public void onCancelled() {

        }
    };

    /**
     * Builds the due date label and expiryDate. Without a tag, both come straight from the
     * message's due date. With a tag, the label shows the picked time, and expiryDate is parsed
     * from the due date's formatted day plus that time using the pattern below. If parsing fails,
     * expiryDate keeps the message's due date.
     */
    private void updateDateText() {
        if (!multiChoice) {
            expiryDate = singleChoiceMessage.getDueDate();
            String dateText = TimeUtils2.formatRelativeDay(singleChoiceMessage.getDueDate());
            // Upper-cases only the first character, so a relative day such as "tomorrow" turns
            // into "Tomorrow". An empty string from formatRelativeDay would make substring throw.
            dateText = dateText.substring(0, 1).toUpperCase() + dateText.substring(1);
            if (binding.dueDateText.getTag() == null)
                binding.dueDateText.setText(dateText + " " + Utils.formatTime(expiryDate));
            else {
                long time = (long) binding.dueDateText.getTag();
                binding.dueDateText.setText(dateText + "  " + Utils.formatTime(time));
                try {
                    // The parse succeeds only when the joined text matches "dd MMM, yyyy hh:mm a"
                    // in the default locale. A mismatch throws ParseException, which is caught
                    // below.
                    expiryDate = new SimpleDateFormat("dd MMM, yyyy hh:mm a", Locale.getDefault()).parse(TimeUtils2.formatDate(expiryDate) + " " + Utils.formatTime(time)).getTime();
                } catch (ParseException e) {
                    e.printStackTrace();
                }

            }
        } else {
            // Same steps as the single-choice branch, reading multiChoiceMessage instead.
            expiryDate = multiChoiceMessage.getDueDate();
            String dateText = TimeUtils2.formatRelativeDay(multiChoiceMessage.getDueDate());
            dateText = dateText.substring(0, 1).toUpperCase() + dateText.substring(1);
            if (binding.dueDateText.getTag() == null)
                binding.dueDateText.setText(dateText + " " + Utils.formatTime(expiryDate));
            else {
                long time = (long) binding.dueDateText.getTag();
                binding.dueDateText.setText(dateText + "  " + Utils.formatTime(time));
                try {
                    expiryDate = new SimpleDateFormat("dd MMM, yyyy hh:mm a", Locale.getDefault()).parse(TimeUtils2.formatDate(expiryDate) + " " + Utils.formatTime(time)).getTime();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected View[] getInsetViews() {
        return new View[]{
                binding.toolbar};
    }

    @Override
    protected boolean trackScreen() {
        // Logs the screen, tied to the chat, only when a chat id was passed; the return value says
        // whether logging happened.
        if (chatId != null) {
            EventTracker.logScreenWithId(this.getClass().getSimpleName(), chatId);
            return true;
        }
        return false;
    }

    /**
     * Inflates a row for option index, adds it to the layout and to optionViews, and wires its
     * image and delete buttons.
     */
    private void addOptionRow(int index) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.list_item_add_value, binding.optionsLayout, false);
        binding.optionsLayout.addView(v);
        optionViews.add(v);
        ImageView addListImage = v.findViewById(R.id.addListImage);
        ImageView addListImage1 = v.findViewById(R.id.addListImage1);

        // The position is looked up when the click happens, not when the row is built, so it stays
        // right after earlier rows are removed.
        addListImage1.setOnClickListener(view -> onReplaceOptionImage(optionViews.indexOf(v), view));
        addListImage.setOnClickListener(view -> onChangeOptionImage(optionViews.indexOf(v), view));
        // After any option image has been uploaded, rows show the image view instead of the
        // placeholder view.
        if (optionImageUrls.size() > 0) {
            addListImage.setVisibility(View.VISIBLE);
            addListImage1.setVisibility(View.GONE);
        }
        // A null path shows the grey photo icon; otherwise the uploaded image is loaded from its
        // URL.
        if (optionImagePaths.get(index) == null) {
            addListImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_photo_grey_600_24dp));
        } else {
            ImageBindings.loadImageUrl(addListImage, optionImagePaths.get(index));
        }
        EditText optionInput = v.findViewById(R.id.addListText);
        ImageView deleteButton = v.findViewById(R.id.addListDeleteButton);
        optionInput.setText(optionTexts.get(index));
        // When exactly one option image has been uploaded, every row is rebuilt through
        // renderOptionRow, which also removes the row inflated above and rebuilds it from the
        // lists.
        if (optionImageUrls.size() == 1) {
            binding.optionsLayout.removeAllViews();
            optionViews.clear();
            for (int i = 0; i < optionTexts.size(); i++) {
                renderOptionRow(i);
            }
        }

        ImageBindings.setTint(deleteButton, R.color.grey_600);
        deleteButton.setOnClickListener(view -> removeOptionRow(v, view));
    }


    private void onReplaceOptionImage(int i, View view) {
        clearFocusAndHideKeyboard();
        isEditingOptionImage = true;
        editingPosition = i;
        showOptionImageDialog();
    }

    private void onChangeOptionImage(int i, View view) {
        clearFocusAndHideKeyboard();
        isEditingOptionImage = true;
        editingPosition = i;
        showOptionImageDialog();
    }

    /**
     * The index must be read before optionViews.remove(v), because it is used to remove the same
     * entry from the other parallel lists.
     */
    private void removeOptionRow(View v, View view) {
        int index = optionViews.indexOf(v);

        binding.optionsLayout.removeView(v);

        optionViews.remove(v);
        optionTexts.remove(index);
        optionImagePaths.remove(index);
        if (!multiChoice) {
            singleChoiceValues.remove(index);
        } else {
            multiChoiceValues.remove(index);
        }
    }


    /**
     * Same row layout as addOptionRow without the rebuild check. Used whenever all rows are
     * redrawn from the lists, and its delete button goes to removeRestoredOptionRow.
     */
    private void renderOptionRow(int index) {
        final LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View v = inflater.inflate(R.layout.list_item_add_value, binding.optionsLayout, false);
        binding.optionsLayout.addView(v);
        optionViews.add(v);
        ImageView addListImage = v.findViewById(R.id.addListImage);
        ImageView addListImage1 = v.findViewById(R.id.addListImage1);
        addListImage1.setOnClickListener(view -> onEditOptionImage(optionViews.indexOf(v), view));
        addListImage.setOnClickListener(view -> onPickOptionImage(optionViews.indexOf(v), view));
        if (optionImageUrls.size() > 0) {
            addListImage.setVisibility(View.VISIBLE);
            addListImage1.setVisibility(View.GONE);
        }
        if (optionImagePaths.get(index) == null) {
            addListImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_photo_grey_600_24dp));
        } else {
            ImageBindings.loadImageUrl(addListImage, optionImagePaths.get(index));
        }
        EditText optionInput = v.findViewById(R.id.addListText);
        ImageView deleteButton = v.findViewById(R.id.addListDeleteButton);
        optionInput.setText(optionTexts.get(index));

        ImageBindings.setTint(deleteButton, R.color.grey_600);
        deleteButton.setOnClickListener(view -> removeRestoredOptionRow(v, view));
    }

    private void onEditOptionImage(int i, View view) {
        clearFocusAndHideKeyboard();
        isEditingOptionImage = true;
        editingPosition = i;
        showOptionImageDialog();
    }

    private void onPickOptionImage(int i, View view) {
        clearFocusAndHideKeyboard();
        isEditingOptionImage = true;
        editingPosition = i;
        showOptionImageDialog();
    }

    /**
     * Same index-first removal as removeOptionRow, keeping all parallel lists aligned after a row
     * is deleted.
     */
    private void removeRestoredOptionRow(View v, View view) {
        int index = optionViews.indexOf(v);

        binding.optionsLayout.removeView(v);

        optionViews.remove(v);
        optionTexts.remove(index);
        optionImagePaths.remove(index);
        if (!multiChoice) {
            singleChoiceValues.remove(index);
        } else {
            multiChoiceValues.remove(index);
        }
    }

    /**
     * Takes focus off both text fields before hiding the keyboard, but only while the keyboard is
     * accepting text. The question error is cleared in every case.
     */
    private void clearFocusAndHideKeyboard() {
        // close keyboard
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager.isAcceptingText()) {
            binding.getRoot().setFocusable(true);
            binding.getRoot().setFocusableInTouchMode(true);

            binding.questionText.setFocusable(false);
            binding.questionText.setFocusableInTouchMode(true);

            binding.addValueText.setFocusable(false);
            binding.addValueText.setFocusableInTouchMode(true);

            binding.getRoot().setFocusable(true);
            binding.getRoot().setFocusableInTouchMode(true);

            inputMethodManager.hideSoftInputFromWindow(binding.getRoot().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
        binding.questionInputLayout.setErrorEnabled(false);
    }

    private void onQuestionImageClicked(View v) {
        clearFocusAndHideKeyboard();
        List<String> options = new ArrayList<>();
        List<Drawable> icons = new ArrayList<>();
        // The remove entry, at menu position 2, is offered only when a background image URL is
        // already set.
        boolean imageAttached = !TextUtils.isEmpty(backgroundImageUrl);
        options.add(getString(R.string.select_from_gallery));
        icons.add(ContextCompat.getDrawable(this, R.drawable.ic_photo_grey_600_24dp));

        options.add(getString(R.string.select_from_camera));
        icons.add(ContextCompat.getDrawable(this, R.drawable.ic_photo_camera_grey_24dp));

        if (imageAttached) {
            options.add(getString(R.string.remove_image));
            icons.add(ContextCompat.getDrawable(this, R.drawable.ic_close_grey600_24dp));
        }

        MenuAdapter adapter = new MenuAdapter(this, options, icons);

        // Item positions match the cases in onQuestionImageOptionSelected: 0 gallery, 1 camera, 2
        // remove.
        new AlertDialog.Builder(this).setTitle(R.string.title_select_image_from).setNegativeButton(R.string.cancel, null).setAdapter(adapter,
                (dialog, which) -> onQuestionImageOptionSelected(dialog, which)).show();
        // Routes the next picked file to the background upload. This stays set until a background
        // upload succeeds or an option image source is chosen.
        isBackgroundImage = true;
    }

    private void onQuestionImageOptionSelected(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                imagePicker.pickImage();
                break;
            case 1:
                imagePicker.captureImage();
                break;
            case 2:
                // Removing the background clears the URL, so submitMessage sends null, and
                // restores the default drawable for the poll type.
                backgroundImageUrl = null;
                binding.backgroundImage.setImageDrawable(ContextCompat.getDrawable(this, multiChoice ? R.drawable.bg_multi_opinion_poll_default : R.drawable.bg_single_opinion_poll_default));
                break;
        }
    }


    /**
     * Offers only gallery and camera. Whether the result edits a row or becomes the compose row's
     * image depends on isEditingOptionImage, set by the caller beforehand.
     */
    private void showOptionImageDialog() {
        List<String> options = new ArrayList<>();
        List<Drawable> icons = new ArrayList<>();
        boolean imageAttached = !TextUtils.isEmpty(imagePath);
        options.add(getString(R.string.select_from_gallery));
        icons.add(ContextCompat.getDrawable(this, R.drawable.ic_photo_grey_600_24dp));

        options.add(getString(R.string.select_from_camera));
        icons.add(ContextCompat.getDrawable(this, R.drawable.ic_photo_camera_grey_24dp));

        MenuAdapter adapter = new MenuAdapter(this, options, icons);

        new AlertDialog.Builder(this).setTitle(R.string.title_select_image_from).setNegativeButton(R.string.cancel, null).setAdapter(adapter,
                (dialog, which) -> onOptionImageOptionSelected(dialog, which)).show();

    }

    private void onOptionImageOptionSelected(DialogInterface dialog, int which) {
        // Clears the background flag so the picked file goes to the option upload in
        // onFileSelected.
        isBackgroundImage = false;
        switch (which) {
            case 0:
                imagePicker.pickImage();
                break;
            case 1:
                imagePicker.captureImage();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Passes every result to the picker, which reports a chosen file through onFileSelected.
        imagePicker.onActivityResult(requestCode, resultCode, intent);

    }

    @Override
    public void onFileSelected(String filePath) {
        // Ignores a missing or empty path and a file that no longer exists, with no message to the
        // user.
        if (TextUtils.isEmpty(filePath) || !new File(filePath).exists()) {
            return;
        }

        String hiddenPath = buildHiddenImagePath(filePath);

        try {
            // Writes a compressed copy to the hidden folder, so the upload reads the copy rather
            // than the picked original. Any failure while compressing or starting the upload shows
            // the invalid-file toast.
            ImageCompressor.compress(filePath, hiddenPath, 1280);
            File file = new File(hiddenPath);
            if (!isBackgroundImage)
                uploadOptionImage(file);
            else
                uploadBackgroundImage(file);
        } catch (Exception e) {
            Toast.makeText(this, R.string.msg_invalid_file, Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Builds a unique name inside ".hiddenImages" under the app storage directory and keeps the
     * source extension. For example, "photo.jpg" becomes "<unique id>.jpg". The folder is created
     * on first use.
     */
    private String buildHiddenImagePath(String filePath) {
        File dir = new File(AppConfig.storageDirectory, ".hiddenImages");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getPath() + File.separator + AppUtils.generateUniqueId() + "." + FileUtils.getFileExtension(filePath);
    }

    private void uploadOptionImage(File file) {
        Map<String, RequestBody> body = new HashMap<>();

        // The part name carries a filename through the Retrofit PartMap key trick, so the
        // multipart Content-Disposition header includes filename="<name>".
        body.put("file\"; filename=\"" + file.getName(), RequestBody.create(MediaType.parse(FileUtils.getMimeType(file.getPath())), file));

        // Cancels any upload still running, so only the latest pick can deliver a URL.
        disposeUpload();
        uploadDisposable = apiService.uploadAttachment(body)
                .compose(new RetrofitTransformer<>())
                .doFinally(this::hideOptionUploadProgress)
                .subscribe(this::onOptionImageUploaded, this::onOptionUploadError);
    }

    private void hideOptionUploadProgress() throws Exception {
        setUploadProgressVisible(false);
    }

    /**
     * The server's data field is taken as the image URL. In edit mode it replaces the image of the
     * option at editingPosition, keeps that option's text, redraws all rows and clears the pending
     * image. Otherwise it becomes the compose row's preview until addOption uses it.
     */
    private void onOptionImageUploaded(RestResponse response) throws Exception {
        imagePath = (String) response.getData();
        binding.optionImage.setVisibility(View.VISIBLE);
        binding.addOptionImageButton.setVisibility(View.GONE);
        if (isEditingOptionImage) {
            optionImagePaths.remove(editingPosition);
            optionImagePaths.add(editingPosition, imagePath);
            if (!multiChoice) {
                SingleChoiceMessage.ListValues temp = new SingleChoiceMessage.ListValues();
                temp.setImageUrl(imagePath);
                temp.setValues(optionTexts.get(editingPosition));
                // A new value object is built and put at the same index, so the value list stays
                // aligned with optionTexts and optionImagePaths.
                singleChoiceValues.set(editingPosition, temp);

            } else {
                MultiChoiceMessage.ListValues temp = new MultiChoiceMessage.ListValues();
                temp.setImageUrl(imagePath);
                temp.setValues(optionTexts.get(editingPosition));
                multiChoiceValues.set(editingPosition, temp);
            }
            // Recorded here before the redraw, so renderOptionRow sees a non-empty list and shows
            // image views.
            optionImageUrls.add(imagePath);
            binding.optionsLayout.removeAllViews();
            optionViews.clear();
            for (int i = 0; i < optionTexts.size(); i++) {
                renderOptionRow(i);
            }
            imagePath = null;
        } else {
            ImageBindings.loadImageUrl(binding.optionImage, imagePath);
            optionImageUrls.add(imagePath);
        }
    }

    /**
     * A network type of 0 shows the generic network message; any other failure is turned into text
     * by ErrorMessages.
     */
    private void onOptionUploadError(Throwable e) throws Exception {
        int networkType = NetworkUtils.getNetworkType(this);
        if (networkType == 0) {
            showSnackbarRes(R.string.msg_network_error);
        } else {
            showSnackbar(ErrorMessages.getErrorMessage(e));
        }
    }

    /**
     * Shows the progress view for the whole background upload; doFinally hides it on success,
     * error or disposal.
     */
    private void uploadBackgroundImage(File file) {
        setUploadProgressVisible(true);

        Map<String, RequestBody> body = new HashMap<>();

        body.put("file\"; filename=\"" + file.getName(), RequestBody.create(MediaType.parse(FileUtils.getMimeType(file.getPath())), file));

        disposeUpload();
        uploadDisposable = apiService.uploadAttachment(body)
                .compose(new RetrofitTransformer<>())
                .doFinally(this::hideBackgroundUploadProgress)
                .subscribe(this::onBackgroundImageUploaded, this::handleRxError);
    }

    private void hideBackgroundUploadProgress() throws Exception {
        setUploadProgressVisible(false);
    }

    /**
     * Stores the returned URL for submitMessage, clears the routing flag and loads the image,
     * falling back to the default event background if loading fails.
     */
    private void onBackgroundImageUploaded(RestResponse response) throws Exception {
        backgroundImageUrl = (String) response.getData();
        isBackgroundImage = false;
        ImageBindings.loadImageUrlWithErrorRes(binding.backgroundImage, backgroundImageUrl, R.drawable.bg_event_default);
    }

    private void handleRxError(Throwable throwable) throws Exception {
        int networkType = NetworkUtils.getNetworkType(this);
        if (networkType == 0) {
            showSnackbarRes(R.string.msg_network_error);
        } else {
            showSnackbar(ErrorMessages.getErrorMessage(throwable));
        }
    }

    private void setUploadProgressVisible(boolean visible) {
        binding.progressView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Checks in order that the question is not blank, that there are at least two options, and
     * that images are used for none or all options. It then returns the poll as JSON with its
     * type, options and expiryDate, and closes the screen.
     */
    private void submitMessage() {
        // check if text is empty
        String text = binding.questionText.getText().toString().trim();
        // The question is trimmed first, so text made only of spaces is rejected and its field
        // shows the error.
        if (text.isEmpty()) {
            binding.questionInputLayout.setError(getString(R.string.msg_question_text));
            binding.questionText.requestFocus();
            return;
        }
        if (optionTexts.isEmpty()) {
            Toast.makeText(this, R.string.msg_add_list_values_empty, Toast.LENGTH_SHORT).show();
            binding.addValueText.requestFocus();
            return;
        }
        // With zero options the earlier check already returned, so this message covers exactly one
        // option.
        if (optionTexts.size() < 2) {
            Toast.makeText(this, getString(R.string.msg_two_fields_required), Toast.LENGTH_LONG).show();
            binding.addValueText.requestFocus();
            return;
        }
        List<String> images = new ArrayList<>();
        List<String> texts = new ArrayList<>();

        // Collects the non-null texts and image URLs from the active value list to compare their
        // counts below.
        if (!multiChoice) {
            for (SingleChoiceMessage.ListValues v : singleChoiceValues) {
                if (v.getValues() != null)
                    texts.add(v.getValues());
                if (v.getImageUrl() != null)
                    images.add(v.getImageUrl());
            }
        } else {
            for (MultiChoiceMessage.ListValues v : multiChoiceValues) {
                if (v.getValues() != null)
                    texts.add(v.getValues());
                if (v.getImageUrl() != null)
                    images.add(v.getImageUrl());
            }
        }

        // Rejects a partial set. For example, three options with two images gives 2 != 3 and 2 !=
        // 0, so it is refused; three options with no images passes.
        if (images.size() != texts.size() && images.size() != 0) {
            Toast.makeText(this, "Please use image for all the options", Toast.LENGTH_SHORT).show();
            return;
        }

        Message.Options options = new Message.Options(1);
        // The selected response view value is parsed as an integer; a non-numeric value would
        // throw NumberFormatException.
        options.setResponseView(Integer.parseInt(binding.responseViewField.getSelectedValue()));

        if (!multiChoice) {
            // A fresh message object is filled for the result instead of the one holding the due
            // date, and the due date it carries is expiryDate.
            SingleChoiceMessage message = new SingleChoiceMessage();
            message.setText(text);
            message.setListValues(singleChoiceValues);
            message.setImageUrl(backgroundImageUrl);
            message.setDueDate(expiryDate);
            // The caller reads the result through these extras: the JSON body, the poll type, the
            // wrapped options and the expiry time in milliseconds.
            this.setResult(19, new Intent().putExtra("custom_message", JsonUtils.toJson(message)).putExtra("custom_message_type", Message.Type.SINGLE_OPINION_POLL).putExtra("custom_message_options", Parcels.wrap(options)).putExtra("custom_message_expiry_date", expiryDate));
            finish();
        } else {
            MultiChoiceMessage message = new MultiChoiceMessage();
            message.setText(text);
            message.setListValues(multiChoiceValues);
            message.setImageUrl(backgroundImageUrl);
            message.setDueDate(expiryDate);
            this.setResult(19, new Intent().putExtra("custom_message", JsonUtils.toJson(message)).putExtra("custom_message_type", Message.Type.MULTI_OPINION_POLL).putExtra("custom_message_options", Parcels.wrap(options)).putExtra("custom_message_expiry_date", expiryDate));
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // The toolbar up arrow acts like the back button, so the keyboard is hidden there as well.
        if (itemId == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        AppUtils.hideKeyboard(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        AppUtils.hideKeyboard(this);
    }

    @Override
    public void onDestroy() {
        // Stops a running upload and the editor subscription before the view goes away, so no
        // callback touches the binding after destroy.
        disposeUpload();
        inputDisposables.clear();
        super.onDestroy();
    }

    /**
     * Does nothing when no upload was started or the last one has already finished or been
     * disposed.
     */
    private void disposeUpload() {
        if (uploadDisposable != null && !uploadDisposable.isDisposed()) {
            uploadDisposable.dispose();
        }
    }


}
