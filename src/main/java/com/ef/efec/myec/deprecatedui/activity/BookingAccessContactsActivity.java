/*
 * Lets the user pick a phone contact and returns the chosen name and number as the activity
 * result. onCreate builds the top bar, search box and list, then starts loading contacts. Each
 * contact becomes a ContactsSortModel with an index letter and short and full pinyin. The loaded
 * list is appended to contactList, sorted with PinyinComparator and shown. Typing filters
 * contactList into matchedContactList by number, or by name, sort key and pinyin, and an empty box
 * shows the full list again. Tapping a row sets RESULT_OK with the name and number extras and
 * finishes.
 */
package com.ef.efec.myec.deprecatedui.activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ef.efec.myec.R;
import com.ef.efec.myec.deprecatedui.adapter.BookingInviteFriendContactsRecyclerViewAdapter;
import com.ef.efec.myec.deprecatedui.adapter.PinyinComparator;
import com.ef.efec.myec.deprecatedui.base.MyBaseActivity;
import com.ef.efec.myec.entity.ContactsSortModel;
import com.ef.efec.myec.global.UserSessionDataBlurbResource;
import com.ef.efec.myec.utils.KeyboardUtil;
import com.ef.efec.myec.utils.LogCat;
import com.github.stuxuhai.jpinyin.ChineseHelper;
import com.github.stuxuhai.jpinyin.PinyinFormat;
import com.github.stuxuhai.jpinyin.PinyinHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class BookingAccessContactsActivity extends MyBaseActivity {
    private static final String TAG = BookingAccessContactsActivity.class.getSimpleName();
    private RecyclerView contactsRecyclerView;
    private EditText searchEditText;
    private ImageView searchIcon;
    private ImageView clearTextButton;
    /**
     * Holds this activity, used as the context for the keyboard open and close calls.
     */
    private BookingAccessContactsActivity activity;
    private BookingInviteFriendContactsRecyclerViewAdapter contactsAdapter;
    /**
     * Full list, appended once on the UI thread after loading; the search filter reads it.
     */
    private List<ContactsSortModel> contactList = new ArrayList<>();
    /**
     * Reused for every search: filterContacts clears it and refills it with that search's matches.
     */
    private List<ContactsSortModel> matchedContactList = new ArrayList<>();
    /**
     * Original search-box paddings, captured in initSearchView so a focus change can shift the
     * text and later restore it.
     */
    private int paddingStart;
    private int paddingEnd;
    private int paddingTop;
    private int paddingBottom;

    PinyinComparator pinyinComparator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;

        initTopBar();

        initSearchView();

        initRecyclerView();

        // Must be set before loadContactsAsync, because updateContactsUi sorts with it once
        // loading finishes.
        pinyinComparator = new PinyinComparator();

        loadContactsAsync();
    }

    /**
     * The contacts query runs off the main thread. contactList and the adapter are updated only via
     * runOnUiThread.
     */
    private void loadContactsAsync() {
        new Thread(() -> {
            loadContacts();
        }).start();
    }

    private void filterContacts(String keyWord, List<ContactsSortModel> result) {
        // Cleared first so the list holds only this keyword's matches.
        result.clear();
        // Spaces are removed from the keyword, so "138 00" searches as "13800".
        keyWord = keyWord.replace(" ", "");
        // A keyword starting with a digit, '/' or '+' is treated as a number. Hyphens and
        // whitespace are dropped before matching simpleNumber, so "138-0013" becomes "1380013".
        // The name is still matched against the space-free keyword.
        if (keyWord.matches("^([0-9]|[/+]).*")) {
            String numberKeyWord = keyWord.replaceAll("\\-|\\s", "");
            for (ContactsSortModel cBean : contactList) {
                // Entries with a null number or name never match.
                if (cBean.number != null && cBean.name != null) {
                    // The contains check adds an entry only once, comparing by ContactsSortModel's
                    // equals.
                    if ((cBean.simpleNumber.contains(numberKeyWord) || cBean.name.replace(" ", "").contains(keyWord))
                            && !result.contains(cBean)) {
                        result.add(cBean);
                    }
                }
            }
        } else {
            for (ContactsSortModel cBean : contactList) {
                if (cBean.number != null && cBean.name != null) {
                    // Text search is case-insensitive substring matching on the name, sort key,
                    // short pinyin and full pinyin, each with spaces removed; for example "zs"
                    // matches a contact whose short pinyin is "zs".
                    if ((cBean.name.toLowerCase(Locale.CHINESE).replace(" ", "").contains(keyWord.toLowerCase(Locale.CHINESE))
                            || (cBean.sortKey.toLowerCase(Locale.CHINESE).replace(" ", "").contains(keyWord.toLowerCase(Locale.CHINESE)))
                            || cBean.sortToken.simpleSpell.toLowerCase(Locale.CHINESE).replace(" ", "").contains(keyWord.toLowerCase(Locale.CHINESE))
                            || cBean.sortToken.wholeSpell.toLowerCase(Locale.CHINESE).replace(" ", "").contains(keyWord.toLowerCase(Locale.CHINESE)))
                            && !result.contains(cBean)) {
                        result.add(cBean);
                    }
                }
            }
        }
    }

    private void returnSelectedContact(String contactName, String phoneNumber) {
        Intent intent = new Intent();
        intent.putExtra("intent_extra_param_selected_contact_name", contactName);
        intent.putExtra("intent_extra_param_selected_phone_number", phoneNumber);
        // The caller receives RESULT_OK with both extras, and this screen then closes.
        setResult(RESULT_OK, intent);
        finish();
    }

    private void showNoMatchView(boolean isShow) {

        RelativeLayout noContactMatchRelativeLayout = (RelativeLayout) findViewById(R.id.rl_no_contact_match);
        TextView noContactMatchTextView = (TextView) findViewById(R.id.tv_no_contact_match);
        // The label text is set on every call, whether the view is shown or hidden.
        noContactMatchTextView.setText(UserSessionDataBlurbResource.getStringByKey("setting-contacts-search-no-match"));

        if (isShow) {
            noContactMatchRelativeLayout.setVisibility(View.VISIBLE);
        } else {
            noContactMatchRelativeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Takes the first letter of the short pinyin, uppercased: A–Z is returned as is and anything
     * else gives "#". If conversion throws, pinyin stays "#", which also yields "#".
     */
    private String getSortLetter(String sortKey) {
        if (sortKey == null) {
            return "#";
        }

        String pinyin = "#";
        try {
            pinyin = PinyinHelper.getShortPinyin(sortKey);
        } catch (Exception e) {
            e.printStackTrace();
        }

        String sortString = pinyin.substring(0, 1).toUpperCase(Locale.CHINESE);
        LogCat.e("_getSortLetter", "pinyin = " + pinyin + "  sortString = " + sortString);
        if (sortString.matches("[A-Z]")) {
            return sortString.toUpperCase(Locale.CHINESE);
        } else {
            return "#";
        }
    }

    /**
     * Returns null for a null or blank key so the caller can fall back to the contact name. A
     * leading Latin letter is uppercased and returned, so "alice" gives "A". A leading Chinese
     * character is converted through getSortLetter. Anything else, such as "3abc", gives "#".
     */
    private String getSortLetterForName(String sortKey) {

        if (sortKey == null || "".equals(sortKey.trim())) {
            return null;
        }
        String sortString = sortKey.trim().substring(0, 1).toUpperCase(Locale.CHINESE);
        if (sortString.matches("[A-Z]")) {
            return sortString.toUpperCase(Locale.CHINESE);
        } else {
            if (ChineseHelper.isChinese(sortKey.charAt(0))) {
                return getSortLetter(sortString.toUpperCase(Locale.CHINESE));
            }
            return "#";
        }
    }

    private void initTopBar() {
        initTop(UserSessionDataBlurbResource.getStringByKey("setting-contacts"));
    }

    private void initRecyclerView() {
        contactsRecyclerView = (RecyclerView) findViewById(R.id.id_recyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        contactsRecyclerView.setLayoutManager(layoutManager);
        contactsAdapter = new BookingInviteFriendContactsRecyclerViewAdapter(this);
        contactsRecyclerView.setAdapter(contactsAdapter);
        contactsAdapter.setOnItemClickListener((view, contactName, phoneNumber) -> {
            onItemClick(view, contactName, phoneNumber);
        });
        // Touching the list moves focus to it, which makes onSearchFocusChange close the keyboard;
        // returning false lets the touch still scroll and click.
        contactsRecyclerView.setOnTouchListener((view, motionEvent) -> onRecyclerTouch(view, motionEvent));
    }

    private void initSearchView() {
        searchIcon = (ImageView) findViewById(R.id.iv_search);
        clearTextButton = (ImageView) findViewById(R.id.iv_clear_text);
        clearTextButton.setOnClickListener(view -> {
            onClearClick(view);
        });
        searchEditText = (EditText) findViewById(R.id.et_search);
        searchEditText.setHint(UserSessionDataBlurbResource.getStringByKey("setting-contacts-search-hint"));
        paddingTop = searchEditText.getPaddingTop();
        paddingBottom = searchEditText.getPaddingBottom();
        paddingStart = searchEditText.getPaddingStart();
        paddingEnd = searchEditText.getPaddingEnd();

        searchEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                String keyWord = searchEditText.getText().toString();
                if ("".equals(keyWord)) {
                    clearTextButton.setVisibility(View.INVISIBLE);
                } else {
                    clearTextButton.setVisibility(View.VISIBLE);
                }
                // An empty keyword shows contactList again and leaves matchedContactList
                // untouched, so the no-match check below also requires a non-empty keyword.
                if (keyWord.length() > 0) {
                    filterContacts(keyWord, matchedContactList);
                    contactsAdapter.updateListData(matchedContactList);
                } else {
                    contactsAdapter.updateListData(contactList);
                }
                // The list jumps back to the top after every change to the search text.
                contactsRecyclerView.scrollToPosition(0);
                if (keyWord.length() > 0 && matchedContactList.size() <= 0) {
                    showNoMatchView(true);
                } else {
                    showNoMatchView(false);
                }
            }
        });

        searchEditText.setOnFocusChangeListener((View view, boolean hasFocus)-> {
            onSearchFocusChange(view, hasFocus);
        });
    }

    private void onItemClick(View view, String contactName, String phoneNumber) {
        LogCat.e("_onItemClick", "contactName = " + contactName + "  phoneNumber = " + phoneNumber);
        returnSelectedContact(contactName, phoneNumber);
    }

    private boolean onRecyclerTouch(View view, MotionEvent event) {
        contactsRecyclerView.requestFocus();
        return false;
    }

    private void onClearClick(View view) {
        searchEditText.setText("");
    }

    private void onSearchFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            searchIcon.setVisibility(View.GONE);
            // Hides the search icon and reduces the start padding by its width so the text takes
            // its place; for example, padding 80 with an icon 40 wide becomes 40. Losing focus
            // restores the saved paddings.
            searchEditText.setPadding(paddingStart - searchIcon.getWidth(), paddingTop, paddingEnd, paddingBottom);
            if (!TextUtils.isEmpty(searchEditText.getText().toString())) {
                clearTextButton.setVisibility(View.VISIBLE);
            }
            KeyboardUtil.openKeyboard(activity, searchEditText);
        } else {
            searchIcon.setVisibility(View.VISIBLE);
            searchEditText.setPadding(paddingStart, paddingTop, paddingEnd, paddingBottom);
            clearTextButton.setVisibility(View.GONE);
            KeyboardUtil.closeKeyboard(activity, searchEditText);
        }
    }

    private void loadContacts() {
        try {
            // Only name, number and primary sort key are read; rows come back in ascending
            // localized order of the sort key.
            String[] projection = new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY};

            Cursor resolver = getApplicationContext().getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection, null, null,
                    ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY + " COLLATE LOCALIZED ASC"); // query all contacts

            // A null or empty cursor ends loading with no UI update, so the list stays empty.
            if (resolver == null || resolver.getCount() == 0) {
                LogCat.e(TAG + "_loadContactsData", "No contacts data read");

                if (resolver != null) {
                    resolver.close();
                }
                return;
            }

            List<ContactsSortModel> loadedContacts = new ArrayList<>();
            try {
            // Column indexes are looked up once, before the row loop.
            int indexPhoneNumber = resolver.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
            int indexPhoneName = resolver.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
            int indexSortKey = resolver.getColumnIndex(ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY);

            if (resolver.getCount() > 0) {
                while (resolver.moveToNext()) {
                    // get phone number
                    String phoneNumber = resolver.getString(indexPhoneNumber);
                    // Rows without a phone number are skipped.
                    if (TextUtils.isEmpty(phoneNumber)) {
                        continue;
                    }
                    // get contact name
                    String contactName = resolver.getString(indexPhoneName);
                    String sortKey = resolver.getString(indexSortKey);

                    LogCat.e(TAG + "_loadContactsData", "contactName = " + contactName + " phoneNumber = " + phoneNumber + " sortKey = " + sortKey);

                    ContactsSortModel sortModel = new ContactsSortModel(contactName, phoneNumber, sortKey);

                    // The index letter comes from the sort key, falling back to the name when the
                    // sort key is null or blank.
                    String sortLetters = getSortLetterForName(sortKey);
                    if (null == sortLetters) {
                        sortLetters = getSortLetterForName(contactName);
                    }
                    sortModel.sortLetters = sortLetters;

                    // If pinyin conversion throws, the whole contact is left out of the list.
                    try {
                        sortModel.sortToken.simpleSpell = PinyinHelper.getShortPinyin(contactName);
                        sortModel.sortToken.wholeSpell = PinyinHelper.convertToPinyinString(contactName, "", PinyinFormat.WITHOUT_TONE);
                    } catch (Exception e) {
                        LogCat.e(TAG + "_loadContactsData", e.getLocalizedMessage());
                        continue;
                    }

                    LogCat.e(TAG + "_loadContactsData", "sortModel = " + sortModel);

                    loadedContacts.add(sortModel);
                }
            }
            } finally {
                // Closes the cursor whether the loop finishes or throws.
                resolver.close();
            }
            // Contacts are appended to whatever contactList already holds.
            runOnUiThread(() -> {
                contactList.addAll(loadedContacts);
                updateContactsUi();
            });

        } catch (Exception e) {
            // Any failure in the query or the loop is logged, and contactList stays as it was.
            LogCat.e(TAG + "_loadContactsData", e.getLocalizedMessage());
            return;
        }
    }

    private void updateContactsUi() {
        // Sorts contactList in place, then hands that same list to the adapter.
        Collections.sort(contactList, pinyinComparator);
        contactsAdapter.updateListData(contactList);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.deprecated_activity_booking_access_contacts);
    }


}
