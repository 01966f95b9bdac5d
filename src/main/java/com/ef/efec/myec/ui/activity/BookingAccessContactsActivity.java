/*
 * Lets the user pick a phone contact and returns its name and number to the calling activity. A
 * background thread reads contacts from the phone data provider and gives each a sort letter plus
 * pinyin initials and full spelling. The results go back to the UI thread, where they are sorted
 * with PinyinComparator and shown through the adapter. Typing in the search field refilters the
 * full list by number, or by name, sort key and pinyin, and shows a no-match panel when nothing
 * fits. Focus changes on the search field move its icon, padding, clear button and keyboard
 * together.
 */
package com.ef.efec.myec.ui.activity;

import android.app.Activity;
import android.content.ContentResolver;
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
import com.ef.efec.myec.entity.ContactEntity;
import com.ef.efec.myec.entity.ContactsSortModel;
import com.ef.efec.myec.global.UserSessionDataBlurbResource;
import com.ef.efec.myec.ui.adapter.BookingInviteFriendContactsRecyclerViewAdapter;
import com.ef.efec.myec.ui.adapter.PinyinComparator;
import com.ef.efec.myec.ui.base.MyBaseActivity;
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
	private final static String TAG = BookingAccessContactsActivity.class.getSimpleName();
	private RecyclerView recyclerView;
	private BookingInviteFriendContactsRecyclerViewAdapter contactAdapter;
	/**
	 * Full contact list; it is only changed on the UI thread, where filtering also reads it.
	 */
	private List<ContactsSortModel> contactList = new ArrayList<>();
	/**
	 * Reused buffer for search results; cleared on every filter pass and then handed to the
	 * adapter.
	 */
	private List<ContactsSortModel> mFilterContacts = new ArrayList<>();
	private EditText searchEditText;
	private ImageView clearButton;
	/**
	 * 根据拼音来排列ListView里面的数据类
	 */
	private PinyinComparator pinyinComparator;

	/**
	 * Kept for the KeyboardUtil calls made inside the focus listener.
	 */
	private BookingAccessContactsActivity activity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		initTitleView();
		initSearchView();
		initRecyclerView();
		// Created before the loader thread starts, because updateContactList sorts with it once
		// results are posted back.
		pinyinComparator = new PinyinComparator();
		loadContactsAsync();
	}

	@Override
	protected void setContentView() {
		setContentView(R.layout.activity_booking_access_contacts);
	}

	/**
	 * Asynchronously read phone contacts list data
	 */
	private void loadContactsAsync() {
		new Thread() {
			@Override
			public void run() {
				super.run();
				// The cursor query runs here, off the UI thread; loadContacts posts its results
				// back through runOnUiThread.
				loadContacts();
			}
		}.start();
	}

	/**
	 * 根据输入框中的值来过滤数据
	 */
	private void filterContacts(String filterStr, List<ContactsSortModel> filterContacts) {
		filterContacts.clear();
		// Spaces are removed first, so "138 00" becomes "13800". The pattern then treats a leading
		// digit, '/' or '+' as a number search.
		filterStr = filterStr.replace(" ", "");
		String simpleStrPattern = "^([0-9]|[/+]).*";

		if (filterStr.matches(simpleStrPattern)) {
			// Hyphens and whitespace are stripped for the number match only, while the name match
			// keeps filterStr: "+86-138" searches numbers for "+86138".
			String numberStr = filterStr.replaceAll("\\-|\\s", "");
			for (ContactEntity contact : contactList) {
				// Rows with a null name or number are skipped, and the contains check adds each
				// contact once. The cast holds because contactList only holds ContactsSortModel.
				if (contact.number == null || contact.name == null) continue;
				if ((contact.simpleNumber.contains(numberStr) || contact.name.replace(" ", "").contains(filterStr)) && !filterContacts.contains(contact)) {
					filterContacts.add((ContactsSortModel) contact);
				}
			}
		} else {
			for (ContactsSortModel contact : contactList) {
				if (contact.number == null || contact.name == null) continue;
				// Text search lowercases both sides and removes spaces on the contact side. It
				// matches when the name, sort key, pinyin initials or full spelling contains the
				// query; typing "AB" matches any of the four containing "ab".
				boolean noFuzzySearch =
						contact.name.toLowerCase(Locale.CHINESE).replace(" ", "")
								.contains(filterStr.toLowerCase(Locale.CHINESE))
								| contact.sortKey.toLowerCase(Locale.CHINESE).replace(" ", "")
								.contains(filterStr.toLowerCase(Locale.CHINESE));

				boolean fuzzySearch =
						contact.sortToken.simpleSpell.toLowerCase(Locale.CHINESE).replace(" ", "")
								.contains(filterStr.toLowerCase(Locale.CHINESE))
								| contact.sortToken.wholeSpell.toLowerCase(Locale.CHINESE).replace(" ", "")
								.contains(filterStr.toLowerCase(Locale.CHINESE));

				if ((noFuzzySearch || fuzzySearch) &&
						!filterContacts.contains(contact)) {
					filterContacts.add(contact);
				}
			}
		}
	}

	/**
	 * Hands the choice back under two extras with RESULT_OK and closes this screen.
	 */
	private void returnSelectedContact(String contactName, String phoneNumber) {
		Intent intent = new Intent();
		intent.putExtra("intent_extra_param_selected_contact_name", contactName);
		intent.putExtra("intent_extra_param_selected_phone_number", phoneNumber);
		setResult(Activity.RESULT_OK, intent);
        finish();
	}

	private void showNoMatchView(boolean isShow) {
		RelativeLayout noMatchRl = (RelativeLayout)findViewById(R.id.rl_no_contact_match);
		TextView nomatchtv = (TextView)findViewById(R.id.tv_no_contact_match);
        nomatchtv.setText(UserSessionDataBlurbResource.
				getStringByKey("setting-contacts-search-no-match"));
		if (isShow){
			noMatchRl.setVisibility(View.VISIBLE);
		}else {
			noMatchRl.setVisibility(View.GONE);
		}
	}

	private void initTitleView() {
		initTop(UserSessionDataBlurbResource.getStringByKey("setting-contacts"));
	}

	/**
	 * Gives an uppercase A–Z initial, or "#" for null input, a conversion failure or an initial
	 * outside A–Z.
	 */
	private String getPinyinInitial(String chineseStr){
		if (chineseStr == null) return "#";
		String pinyin;
		try {
			pinyin = PinyinHelper.getShortPinyin(chineseStr);
		}catch (Exception e){
			pinyin = "#";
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
	 * Null or blank input gives null so the caller can fall back to the name. A Latin first letter
	 * is used directly, so " smith" gives "S". A Chinese first character goes through
	 * getPinyinInitial, and anything else, such as a digit, gives "#".
	 */
	private String getSortLetter(String str) {
		if (str == null || "".equals(str.trim())) return null;
		String sortString = str.trim().substring(0, 1).toUpperCase(Locale.CHINESE);
		if (sortString.matches("[A-Z]")) {
			return sortString.toUpperCase(Locale.CHINESE);
		} else if (ChineseHelper.isChinese(str.charAt(0))) {
			return getPinyinInitial(sortString.toUpperCase(Locale.CHINESE));
		} else {
			return "#";
		}
	}

	private void initRecyclerView() {
		recyclerView = (RecyclerView) findViewById(R.id.id_recyclerview);
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		contactAdapter = new BookingInviteFriendContactsRecyclerViewAdapter(this);
		recyclerView.setAdapter(contactAdapter);
		contactAdapter
				.setOnItemClickListener(((view, contactName, phoneNumber) -> {
					onContactPicked(view, contactName, phoneNumber);
				}));
		// Requests focus for the list so the search field can lose it and run its blur branch;
		// returning false leaves normal scrolling in place.
		recyclerView.setOnTouchListener((v, event) -> onRecyclerTouch(v, event));
	}

	private ImageView ivSearch;

	private void initSearchView() {
		ivSearch = (ImageView) findViewById(R.id.iv_search);
		clearButton = (ImageView) findViewById(R.id.iv_clear_text);
		clearButton.setOnClickListener((view -> clearSearchText(view)));
		searchEditText = (EditText) findViewById(R.id.et_search);
		searchEditText.setHint(UserSessionDataBlurbResource
				.getStringByKey("setting-contacts-search-hint"));
		// The original paddings are saved once so the focus handler can restore them after
		// shifting the text start.
		paddingTop = searchEditText.getPaddingTop();
		paddingBottom = searchEditText.getPaddingBottom();
		paddingStart = searchEditText.getPaddingStart();
		paddingEnd = searchEditText.getPaddingEnd();
		searchEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				String filterStr = searchEditText.getText().toString();
				if ("".equals(filterStr)) {
					clearButton.setVisibility(View.INVISIBLE);
				} else {
					clearButton.setVisibility(View.VISIBLE);
				}

				// 当输入框里面的值为空，更新为原来的列表，否则为过滤数据列表
				if (filterStr.length() > 0) {
					filterContacts(filterStr, mFilterContacts);
					contactAdapter.updateListData(mFilterContacts);
				} else {
					contactAdapter.updateListData(contactList);
				}
				recyclerView.scrollToPosition(0);
				// The panel shows only for non-empty text, so clearing the field always hides it.
				if (filterStr.length() > 0 && mFilterContacts.size() <= 0) {
					showNoMatchView(true);
				} else {
					showNoMatchView(false);
				}
			}
		});
		searchEditText.setOnFocusChangeListener((v, hasFocus) -> onSearchFocusChanged(v, hasFocus));
	}

	private void onContactPicked(View view, String contactName, String phoneNumber) {
		LogCat.e("_onItemClick", "contactName = " + contactName + "  phoneNumber = " + phoneNumber);
		returnSelectedContact(contactName, phoneNumber);
	}

	private boolean onRecyclerTouch(View v, MotionEvent event) {
		recyclerView.requestFocus();
		return false;
	}

	private void clearSearchText(View view) {
		searchEditText.setText("");
	}

	private int paddingTop;
	private int paddingBottom;
	private int paddingStart;
	private int paddingEnd;

	private void onSearchFocusChanged(View v, boolean hasFocus) {
		// On focus the search icon is hidden and the start padding shrinks by its width, so the
		// text begins where the icon was. Blur restores the saved paddings and hides the clear
		// button.
		if (hasFocus) {
			ivSearch.setVisibility(View.GONE);
			searchEditText.setPadding(paddingStart - ivSearch.getWidth(), paddingTop, paddingEnd, paddingBottom);
			if (!TextUtils.isEmpty(searchEditText.getText().toString())) {
				clearButton.setVisibility(View.VISIBLE);
			}
			KeyboardUtil.openKeyboard(activity, searchEditText);
		} else {
			ivSearch.setVisibility(View.VISIBLE);
			searchEditText.setPadding(paddingStart, paddingTop, paddingEnd, paddingBottom);
			clearButton.setVisibility(View.GONE);
			KeyboardUtil.closeKeyboard(activity, searchEditText);
		}
	}

	private void loadContacts() {
		try {
			ContentResolver cr = getApplicationContext()
					.getContentResolver();
			// Phone rows are queried, so a contact with several numbers yields several entries,
			// ordered by the primary sort key with localized collation.
			Cursor cursor = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
					new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
							ContactsContract.CommonDataKinds.Phone.NUMBER,
							ContactsContract.Contacts.SORT_KEY_PRIMARY},
					null,
					null,
					ContactsContract.Contacts.SORT_KEY_PRIMARY + " COLLATE LOCALIZED ASC");

			// A null or empty cursor posts nothing back, so the list stays empty.
			if (cursor == null || cursor.getCount() == 0) {
				LogCat.e(TAG + "_loadContactsData", "No contacts data read");
				if (cursor != null) {
					cursor.close();
				}
				return;
			}

			final int colNumber = cursor
					.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
			final int colDisplayName = cursor
					.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
			final int colSortKey = cursor.getColumnIndex(ContactsContract.Contacts.SORT_KEY_PRIMARY);
			String contactName;
			String phoneNumber;
			String sortKey;
			final List<ContactsSortModel> loadedContacts = new ArrayList<>();
			try {
			if (cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
					phoneNumber = cursor.getString(colNumber);
					// Rows without a number are dropped before any other work.
					if (TextUtils.isEmpty(phoneNumber)) {
						continue;
					}
					contactName = cursor.getString(colDisplayName);
					sortKey = cursor.getString(colSortKey);
					LogCat.e(TAG + "_loadContactsData", "contactName = " + contactName + " phoneNumber = " + phoneNumber + " sortKey = " + sortKey);
					ContactsSortModel contact = new ContactsSortModel(contactName, phoneNumber, sortKey);
					// The sort letter comes from the sort key and falls back to the display name
					// when the key is null or blank.
					String sortLetter = getSortLetter(sortKey);
					if (sortLetter == null) {
						sortLetter = getSortLetter(contactName);
					}
					contact.sortLetters = sortLetter;
					// A row whose pinyin conversion throws is skipped entirely rather than kept
					// without spellings.
					try {
						String simpleSpell = PinyinHelper.getShortPinyin(contactName);
						contact.sortToken.simpleSpell = simpleSpell;
						String wholeSpell = PinyinHelper.convertToPinyinString(contactName, "", PinyinFormat.WITHOUT_TONE);
						contact.sortToken.wholeSpell = wholeSpell;
					} catch (Exception e) {
						LogCat.e(TAG + "_loadContactsData", e.getLocalizedMessage());
						continue;
					}
					LogCat.e(TAG + "_loadContactsData", "sortModel = " + contact);
					loadedContacts.add(contact);
				}
			}
			} finally {
				// Closing in finally releases the cursor even when reading a row throws.
				cursor.close();
			}

			// The finished list is added in one step on the UI thread, where the adapter and
			// filtering use contactList.
			runOnUiThread(() -> {
				contactList.addAll(loadedContacts);
				updateContactList();
			});
		} catch (Exception e) {
			// Any failure is only logged. Rows already read are discarded, and the adapter
			// is not refreshed.
			LogCat.e(TAG + "_loadContactsData", e.getLocalizedMessage());
		}
	}

	private void updateContactList() {
		// 根据a-z进行排序源数据
		Collections.sort(contactList, pinyinComparator);
		contactAdapter.updateListData(contactList);
	}
}
