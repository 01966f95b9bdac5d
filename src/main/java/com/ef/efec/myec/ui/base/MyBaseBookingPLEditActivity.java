/*
 * Lets the user edit a PL booking's topic through three cascading choices: course type, level and
 * topic. onCreate wires the three rows and the submit button and then calls the subclass's
 * initData. requestGetPlTopics fetches the topics, and its result travels through a Handler to
 * dealWithGetPLTopicsSuccess. That method builds the option lists, preselects the topic matching
 * mDefaultTopicId and refreshes the rows. Tapping a row launches
 * BookingPLEditTopicSelectionActivity with that row's names and ids, and onActivityResult writes
 * the pick back, resetting the lower choices to their first entries; the m* id and name fields
 * hold the current choice for all these steps and for subclasses.
 */
package com.ef.efec.myec.ui.base;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ef.efec.myec.R;
import com.ef.efec.myec.global.UserSessionDataBlurbResource;
import com.ef.efec.myec.net.BackEnd;
import com.ef.efec.myec.net.model.ECRequest;
import com.ef.efec.myec.net.model.GetPLTopicsRequestBody;
import com.ef.efec.myec.net.model.ServiceRequest;
import com.ef.efec.myec.servicebean.BookingGetPLTopicsResponseBean;
import com.ef.efec.myec.ui.activity.BookingPLEditTopicSelectionActivity;
import com.ef.efec.myec.utils.LogCat;
import com.ef.efec.myec.utils.StringUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Subclasses supply initData, onSubmitClicked and postDataLoaded; postDataLoaded runs after each
 * successful topics load, once the rows show the chosen values.
 */
public abstract class MyBaseBookingPLEditActivity extends MyBaseErrorHandlingActivity {
	
	private static final String TAG = MyBaseBookingPLEditActivity.class.getSimpleName();
	/**
	 * Message codes the backend callbacks post to handler: 3001 carries the response bean in obj,
	 * and 3002 has no payload and finishes the activity.
	 */
	private static final int MSG_GET_PL_TOPICS_SUCCESS = 3001;
	private static final int MSG_GET_BBPL_TOPICS_FAILED = 3002;
	
	/**
	 * One request code serves all three pickers; the type extra returned in the result, not the
	 * request code, tells which row was picked.
	 */
	private static final int REQUEST_CODE_SELECT_TOPIC = 10001;
	/**
	 * Row kinds, sent to the picker as the type extra and compared against the type it returns; an
	 * absent type reads back as -1 and matches none of them.
	 */
	private static final int TOPIC_SELECT_TYPE = 0;
	private static final int TOPIC_SELECT_LEVEL = 1;
	private static final int TOPIC_SELECT_TOPIC = 2;
	
	/**
	 * Self reference set in onCreate, used as the Intent context and from the anonymous backend
	 * callbacks; it is null before onCreate.
	 */
	private MyBaseBookingPLEditActivity activity;
	
	/**
	 * Value of the top-category intent extra that turns on BBPL mode.
	 */
	private static String bbplCategory = "BBPL";
	
	/**
	 * Current choice: ids are the course type and level codes and the topic id as a string, and
	 * names are the texts shown in the rows. The level fields are "" when the chosen course type
	 * has no coded levels.
	 */
	protected String mCourseTypeId;
	protected String mLevelId;
	protected String mTopicId;
	
	protected String mCourseType;
	protected String mLevelName;
	protected String mTopicName;

	/**
	 * Class type sent with the topics request; reloadContent reuses it for retries.
	 */
	protected String mClassType;
	/**
	 * Topic to preselect when the topics arrive; it is matched by its decimal string against each
	 * topic id.
	 */
	protected long mDefaultTopicId;

	/**
	 * Full response tree, kept for the cascading lookups in onActivityResult; after a response
	 * without course types it is an empty list rather than null.
	 */
	private List<BookingGetPLTopicsResponseBean.Body.CourseType> courseTypes;
	/**
	 * Options for each row; after a load, levelItems and topicItems hold the children of the
	 * current course type and level.
	 */
	private List<SelectionItem> courseTypeItems = new ArrayList<>();
	private List<SelectionItem> levelItems = new ArrayList<>();
	private List<SelectionItem> topicItems = new ArrayList<>();

	protected LinearLayout mLlSelectCourseType;
	protected LinearLayout mLlSelectLevel;
	protected LinearLayout mLlSelectTopic;
	
	/**
	 * Created once in initViews, then attached or detached by updateArrowsAndClicks as the option
	 * counts change.
	 */
	private View.OnClickListener courseTypeClickListener;
	private View.OnClickListener levelClickListener;
	private View.OnClickListener topicClickListener;
	
	protected BookingGetPLTopicsResponseBean bean;
	
	/**
	 * True when the intent's top category is BBPL: the main page is not made visible, the topic
	 * picker opens as soon as data loads, and a failed load finishes the activity.
	 */
	protected boolean isCategoryBbpl;

	/**
	 * Made visible in initViews outside BBPL mode, but only if a subclass has already set it by
	 * then.
	 */
	protected View mainPage;

	/**
	 * Created during construction, so messages are handled on the looper of the thread that built
	 * the activity.
	 */
	private final Handler handler = new ActivityHandler(this);

	/**
	 * Static and holding only a weak reference, so a message still queued after the activity is
	 * gone does not keep the activity alive; such messages are dropped.
	 */
	static class ActivityHandler extends Handler{
		WeakReference<MyBaseBookingPLEditActivity> activityRef;

		ActivityHandler(MyBaseBookingPLEditActivity activity){
			this.activityRef = new WeakReference<MyBaseBookingPLEditActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			MyBaseBookingPLEditActivity activity = activityRef.get();
			if(activity == null){
				return;
			}
			switch (msg.what) {
				case MSG_GET_PL_TOPICS_SUCCESS:
				{
					LogCat.e(TAG + "Handler_dispatchMessage", " == MSG_GET_PL_TOPICS_SUCCESS == ");
					// Running dealWithGetPLTopicsSuccess here keeps its view updates on the
					// handler's thread.
					BookingGetPLTopicsResponseBean bean = (BookingGetPLTopicsResponseBean) msg.obj;
					activity.dealWithGetPLTopicsSuccess(bean);
					break;
				}

				// Sent only in BBPL mode, where the main page was never made visible.
				case MSG_GET_BBPL_TOPICS_FAILED:
					activity.finish();
					break;
			}
		}
	}
	
	/**
	 * The topic row's click and the BBPL auto-open both end in openTopicSelector.
	 */
	private void onTopicLayoutClicked(View view) {
		openTopicSelector();
	}

	/**
	 * Set by searchTopicById on a match and kept on the instance; the fallback branch runs only
	 * while it is false.
	 */
	boolean topicFound = false;
	/**
	 * The three items are handed in to be filled, but the rest of the class reads the m* fields
	 * that searchTopicById sets.
	 */
	private void initSelectionItems(List<BookingGetPLTopicsResponseBean.Body.CourseType> courseTypes){
		SelectionItem courseTypeItem = new SelectionItem();
		SelectionItem levelItem = new SelectionItem();
		SelectionItem topicItem = new SelectionItem();

		searchTopicById(courseTypes, mDefaultTopicId, courseTypeItem, levelItem, topicItem);
	}
	
	/**
	 * Walks course type, then level, then topic, and stops at the first topic whose id string
	 * equals defaultTopicId's, copying that path into the m* fields. For example, 42 becomes "42"
	 * and matches a topic whose getTopicId() prints as 42. Levels and topics lists are read
	 * without null checks, so every course type and level in the response must carry them.
	 */
	private void searchTopicById(List<BookingGetPLTopicsResponseBean.Body.CourseType> courseTypes, long defaultTopicId, SelectionItem courseTypeItem, SelectionItem levelItem, SelectionItem topicItem){
		// With no course types, the m* fields keep whatever they held before.
		if(courseTypes == null || courseTypes.size() <= 0){
			courseTypeItem = null;
			levelItem = null;
			topicItem = null;
			return;
		}
		
		String tId = String.valueOf(defaultTopicId);
		LogCat.e(TAG + "_searchTopicById", "Searching: toicId = " + defaultTopicId + " ...");
		for(int p1 = 0; p1 < courseTypes.size(); p1++){
			BookingGetPLTopicsResponseBean.Body.CourseType courseType = courseTypes.get(p1);
			String courseTypeId = courseType.getCode();
			String courseTypeName = courseType.getName();
			
			List<BookingGetPLTopicsResponseBean.Body.CourseType.Level> levels = courseType.getLevels();
			for(int p2 = 0; p2 < levels.size(); p2++){
				BookingGetPLTopicsResponseBean.Body.CourseType.Level level = levels.get(p2);
				String levelId = level.getCode();
				String levelName = level.getName();
				
				List<BookingGetPLTopicsResponseBean.Body.CourseType.Level.Topic> topics = level.getTopics();
				for(int p3 = 0; p3 < topics.size(); p3++){
					BookingGetPLTopicsResponseBean.Body.CourseType.Level.Topic topic = topics.get(p3);
					String topicId = String.valueOf(topic.getTopicId());
					String topicName = topic.getTopic();
					
					if(tId.equals(String.valueOf(topic.getTopicId()))){
						LogCat.e(TAG + "_searchTopicById", "Found: p1 = " + p1 + " p2 = " + p2 + " p3 = " + p3);
						topicFound = true;
						
						if(courseTypeItem == null){
							courseTypeItem = new SelectionItem();
						}
						courseTypeItem.setId(courseTypeId);
						courseTypeItem.setName(courseTypeName);
						
						if(levelItem == null){
							levelItem = new SelectionItem();
						}
						levelItem.setId(levelId);
						levelItem.setName(levelName);
						
						if(topicItem == null){
							topicItem = new SelectionItem();
						}
						topicItem.setId(String.valueOf(topicId));
						topicItem.setName(topicName);
						
						// These fields, not the item parameters, carry the found path back to
						// dealWithGetPLTopicsSuccess.
						mCourseTypeId = courseTypeId;
						mCourseType = courseTypeName;
						
						mLevelId = levelId;
						mLevelName = levelName;
						
						mTopicId = topicId;
						mTopicName = topicName;
						
						LogCat.e(TAG + "_searchTopicById", "Found: mCourseType = " + mCourseType + " mLevelName = " + mLevelName + " mTopicName = " + mTopicName);
						
						// Returning here skips the fallback and the not-found log.
						return;
					}
				}
			}
		}
		// Fall back to the first course type, level and topic
		if(!topicFound){
			// Each pass reads index 0, so the fields end up on the first course type, on its first
			// level when it has one, and on that level's first topic when it has one. A first
			// course type without levels leaves the level and topic fields unchanged.
			for(int p1 = 0; p1 < courseTypes.size(); p1++){
				BookingGetPLTopicsResponseBean.Body.CourseType courseType = courseTypes.get(0);
				String courseTypeId = courseType.getCode();
				String courseTypeName = courseType.getName();
				mCourseTypeId = courseTypeId;
				mCourseType = courseTypeName;
				
				List<BookingGetPLTopicsResponseBean.Body.CourseType.Level> levels = courseType.getLevels();
				for(int p2 = 0; p2 < levels.size(); p2++){
					BookingGetPLTopicsResponseBean.Body.CourseType.Level level = levels.get(0);
					String levelId = level.getCode();
					String levelName = level.getName();
					
					mLevelId = levelId;
					mLevelName = levelName;
					
					List<BookingGetPLTopicsResponseBean.Body.CourseType.Level.Topic> topics = level.getTopics();
					for(int p3 = 0; p3 < topics.size(); p3++){
						BookingGetPLTopicsResponseBean.Body.CourseType.Level.Topic topic = topics.get(0);
						String topicId = String.valueOf(topic.getTopicId());
						String topicName = topic.getTopic();
						
						mTopicId = topicId;
						mTopicName = topicName;
					}
				}
			}
		}
		LogCat.e(TAG + "_searchTopicById", "Not found!!");
	}
	
	/**
	 * Opens only when there are course types; the one-row arrays just hold the converted names and
	 * ids.
	 */
	private void openCourseTypeSelector(){
		String[][] names = new String[1][1];
		names[0] = null;
		String[][] ids = new String[1][1];
		ids[0] = null;
		if(courseTypeItems != null && courseTypeItems.size() > 0){
			names[0] = getItemNames(courseTypeItems);
			ids[0] = getItemIds(courseTypeItems);
			startTopicSelectionActivity(names[0], ids[0], TOPIC_SELECT_TYPE);
		}
	}
	
	/**
	 * Needs a chosen course type and at least one level; otherwise the tap does nothing.
	 */
	private void openLevelSelector(){
		String[][] names = new String[1][1];
		names[0] = null;
		String[][] ids = new String[1][1];
		ids[0] = null;
		if(StringUtil.isEmpty(mCourseTypeId)){
			return;
		}
		names[0] = getItemNames(levelItems);
		ids[0] = getItemIds(levelItems);
		if(ids[0] != null && ids[0].length <= 0){
			return;
		}
		startTopicSelectionActivity(names[0], ids[0], TOPIC_SELECT_LEVEL);
	}
	
	/**
	 * Both branches list topicItems. With no levels, those are the topics of the course type's
	 * first level and no level id is needed; otherwise a level must be chosen. An empty list opens
	 * nothing.
	 */
	private void openTopicSelector(){
		String[][] names = new String[1][1];
		names[0] = null;
		String[][] ids = new String[1][1];
		ids[0] = null;
		if(levelItems.isEmpty()){
			names[0] = getItemNames(topicItems);
			ids[0] = getItemIds(topicItems);
		}else{
			if(StringUtil.isEmpty(mLevelId)){
				return;
			}
			names[0] = getItemNames(topicItems);
			ids[0] = getItemIds(topicItems);
		}
		if(ids[0] != null && ids[0].length <= 0){
			return;
		}
		startTopicSelectionActivity(names[0], ids[0], TOPIC_SELECT_TOPIC);
	}
	
	/**
	 * Acts only in BBPL mode, through the handler, which finishes the activity.
	 */
	private void notifyCategoryLoadFailed(){
		if(isCategoryBbpl){
			Message msg = new Message();
			msg.what = MSG_GET_BBPL_TOPICS_FAILED;
			handler.sendMessage(msg);
		}
	}
	/**
	 * The parent extra is the heading for the options: a fixed blurb for course types, the course
	 * type name for levels, and for topics the level name or, when there is no level, the course
	 * type name. The current id is sent along with the lists, and the picker's result comes back
	 * to onActivityResult.
	 */
	private void startTopicSelectionActivity(String[] names, String[] ids, int type){
		Intent intent = new Intent();
		intent.setClass(activity, BookingPLEditTopicSelectionActivity.class);
		intent.putExtra("intent_extra_param_topic_select_type", type);
		if(type == TOPIC_SELECT_TYPE){
			intent.putExtra("intent_extra_param_topic_select_parent", UserSessionDataBlurbResource.getStringByKey("book-online-course"));
			intent.putExtra("intent_extra_param_topic_select_current_id", mCourseTypeId);
		}else if(type == TOPIC_SELECT_LEVEL){
			intent.putExtra("intent_extra_param_topic_select_parent", mCourseType);
			intent.putExtra("intent_extra_param_topic_select_current_id", mLevelId);
		}else if(type == TOPIC_SELECT_TOPIC){
			if (!TextUtils.isEmpty(mLevelName)) {
				intent.putExtra("intent_extra_param_topic_select_parent", mLevelName);
			}else{
				intent.putExtra("intent_extra_param_topic_select_parent", mCourseType);
			}
			intent.putExtra("intent_extra_param_topic_select_current_id", mTopicId);
		}
		intent.putExtra("intent_extra_param_topic_select_item_names", names);
		intent.putExtra("intent_extra_param_topic_select_item_ids", ids);
		
		startActivityForResult(intent, REQUEST_CODE_SELECT_TOPIC);
	}
	
	/**
	 * Hides the level row when the course type has no coded levels, then recomputes which rows can
	 * be tapped.
	 */
	private void updateSelectionViews(String typeName, String levelName, String topicName){
		TextView typeTV = (TextView) findViewById(R.id.type_select_tv);
		TextView levelTV = (TextView) findViewById(R.id.level_select_tv);
		TextView topicTV = (TextView) findViewById(R.id.topic_select_tv);
		
		typeTV.setText(typeName);
		levelTV.setText(levelName);
		topicTV.setText(topicName);
		
		if(!levelItems.isEmpty()){
			mLlSelectLevel.setVisibility(View.VISIBLE);
		}else{
			mLlSelectLevel.setVisibility(View.GONE);
		}
		updateArrowsAndClicks();
	}
	
	/**
	 * Builds the id array for the picker extras; new String throws on a null id, so every item
	 * needs one. Level items are filtered to non-empty codes, and topic ids come from
	 * String.valueOf.
	 */
	private String[] getItemIds(List<SelectionItem> items){
		int length = items.size();
		String[] ret = new String[length];
		for(int i = 0; i < length; i++){
			String item = items.get(i).getId();
			ret[i] = new String(item);
		}
		return ret;
	}

	/**
	 * Returns "" for a null or empty list; used to reset the lower choices after a higher one
	 * changes.
	 */
	private String firstItemId(List<SelectionItem> list) {
		if (list != null && list.size() > 0) {
			SelectionItem item = list.get(0);
			return item.getId();
		}
		return "";
	}

	/**
	 * Works like getItemIds but for names; a null name would throw here.
	 */
	private String[] getItemNames(List<SelectionItem> items){
		int length = items.size();
		String[] ret = new String[length];
		for(int i = 0; i < length; i++){
			String item = items.get(i).getName();
			ret[i] = new String(item);
		}
		return ret;
	}

	private String firstItemName(List<SelectionItem> list) {
		if (list != null && list.size() > 0) {
			SelectionItem item = list.get(0);
			return item.getName();
		}
		return "";
	}

	/**
	 * Order matters: initSelectionItems must set mCourseTypeId and mLevelId before the level and
	 * topic lists are derived from them. A null bean is ignored, while getBody() is dereferenced
	 * without a check.
	 */
	private void dealWithGetPLTopicsSuccess(BookingGetPLTopicsResponseBean bean) {
		LogCat.e(TAG + "_dealWithGetPLTopicsSuccessful", "--->");
		if (bean != null) {
			this.bean = bean;
			courseTypes = bean.getBody().getCourseTypes();
			if (courseTypes == null) {
				courseTypes = new ArrayList<BookingGetPLTopicsResponseBean.Body.CourseType>();
			}
			courseTypeItems = toSelectionItems(courseTypes);
			initSelectionItems(courseTypes);
			levelItems = getLevelsOfCourseType(courseTypes, mCourseTypeId);
			// Empty levelItems means the course type has no coded levels, so its topics come from
			// its first level.
			if (levelItems.isEmpty()) {
				topicItems = getTopicsOfFirstLevel(courseTypes, mCourseTypeId);
			}else{
				topicItems = getTopicsOfLevel(courseTypes, mCourseTypeId, mLevelId);
			}
			updateSelectionViews(mCourseType, mLevelName, mTopicName);
			// BBPL mode goes straight to the topic picker.
			if(isCategoryBbpl){
				openTopicSelector();
			}
			// Subclass hook, called after the rows show the loaded choice.
			postDataLoaded();
		}
	}

	/**
	 * A row can be tapped, with its arrow shown, only when it has two or more options. For
	 * example, a single course type leaves that row inert with the arrow INVISIBLE, so the arrow
	 * still keeps its space.
	 */
	private void updateArrowsAndClicks(){
		ImageView ivArrowCourseType = (ImageView) findViewById(R.id.iv_right_arrow_course_type);
		if(courseTypeItems.size() <= 1){
			mLlSelectCourseType.setOnClickListener(null);
			ivArrowCourseType.setVisibility(View.INVISIBLE);
		}else{
			mLlSelectCourseType.setOnClickListener(courseTypeClickListener);
			ivArrowCourseType.setVisibility(View.VISIBLE);
		}

		ImageView ivArrowLevel = (ImageView) findViewById(R.id.iv_right_arrow_level);
		if(levelItems.size() <= 1){
			mLlSelectLevel.setOnClickListener(null);
			ivArrowLevel.setVisibility(View.INVISIBLE);
		}else{
			mLlSelectLevel.setOnClickListener(levelClickListener);
			ivArrowLevel.setVisibility(View.VISIBLE);
		}

		ImageView ivArrowTopic = (ImageView) findViewById(R.id.iv_right_arrow_topic);
		if(topicItems.size() <= 1){
			mLlSelectTopic.setOnClickListener(null);
			ivArrowTopic.setVisibility(View.INVISIBLE);
		}else{
			mLlSelectTopic.setOnClickListener(topicClickListener);
			ivArrowTopic.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Null in gives null out; otherwise it returns one item per course type, in response order.
	 */
	private List<SelectionItem> toSelectionItems(List<BookingGetPLTopicsResponseBean.Body.CourseType> courseTypes) {
		if (courseTypes == null) {
			return null;
		}
		List<SelectionItem> items = new ArrayList<SelectionItem>();
		for (int i = 0; i < courseTypes.size(); i++) {
			BookingGetPLTopicsResponseBean.Body.CourseType courseType = courseTypes.get(i);
			SelectionItem item = new SelectionItem();
			item.setId(courseType.getCode());
			item.setName(courseType.getName());
			items.add(item);
		}
		return items;
	}

	/**
	 * Uses the first course type whose code equals courseTypeId and skips levels with an empty
	 * code; no match or a null id gives an empty list. Course type codes must be non-null.
	 */
	private List<SelectionItem> getLevelsOfCourseType(List<BookingGetPLTopicsResponseBean.Body.CourseType> courseTypes, String courseTypeId) {
		List<SelectionItem> items = new ArrayList<SelectionItem>();
		boolean flag = false;
		for (int i = 0; i < courseTypes.size() && !flag; i++) {
			BookingGetPLTopicsResponseBean.Body.CourseType courseType = courseTypes.get(i);
			if (courseType.getCode().equals(courseTypeId)) {
				List<BookingGetPLTopicsResponseBean.Body.CourseType.Level> levels = courseType.getLevels();
				if (levels != null && levels.size() > 0) {
					for (int j = 0; j < levels.size(); j++) {
						BookingGetPLTopicsResponseBean.Body.CourseType.Level level = levels.get(j);
						if(!StringUtil.isEmpty(level.getCode())){
							SelectionItem item = new SelectionItem();
							item.setId(level.getCode());
							item.setName(level.getName());
							items.add(item);
						}
					}
				}
				flag = true;
			}
		}
		return items;
	}

	/**
	 * Finds the course type, then its level with code levelId, and lists that level's topics; flag
	 * ends both loops at the first matching level. An empty or unmatched levelId gives an empty
	 * list.
	 */
	private List<SelectionItem> getTopicsOfLevel(List<BookingGetPLTopicsResponseBean.Body.CourseType> courseTypes, String courseTypeId, String levelId) {
		List<SelectionItem> items = new ArrayList<SelectionItem>();
		boolean flag = false;
		for (int i = 0; i < courseTypes.size() && !flag; i++) {
			BookingGetPLTopicsResponseBean.Body.CourseType courseType = courseTypes.get(i);
			if (courseType.getCode().equals(courseTypeId)) {
				List<BookingGetPLTopicsResponseBean.Body.CourseType.Level> levels = courseType.getLevels();
				for (int j = 0; j < levels.size() && !flag; j++) {
					BookingGetPLTopicsResponseBean.Body.CourseType.Level level = levels.get(j);
					if (level.getCode().equals(levelId)) {
						List<BookingGetPLTopicsResponseBean.Body.CourseType.Level.Topic> topics = level.getTopics();
						for (int k = 0; k < topics.size(); k++) {
							BookingGetPLTopicsResponseBean.Body.CourseType.Level.Topic topic = topics.get(k);
							SelectionItem item = new SelectionItem();
							item.setId(String.valueOf(topic.getTopicId()));
							String topicName = topic.getTopic();
							item.setName(topicName);
							items.add(item);
						}
						flag = true;
					}
				}
			}
		}
		return items;
	}

	/**
	 * Retry action of the network error page: clears the error pages and repeats the request with
	 * mClassType.
	 */
	private void reloadContent() {
		clearAbnormalPages();
		requestGetPlTopics(mClassType);
	}

	/**
	 * Lists the topics of the first level of the matching course type; it is used when that course
	 * type has no coded levels. It does not stop at the first match, so course types sharing a
	 * code would each add their first level's topics.
	 */
	private List<SelectionItem> getTopicsOfFirstLevel(List<BookingGetPLTopicsResponseBean.Body.CourseType> courseTypes, String courseTypeId) {
		List<SelectionItem> items = new ArrayList<SelectionItem>();
		for (int i = 0; i < courseTypes.size(); i++) {
			BookingGetPLTopicsResponseBean.Body.CourseType courseType = courseTypes.get(i);
			if (courseType.getCode().equals(courseTypeId)) {
				List<BookingGetPLTopicsResponseBean.Body.CourseType.Level> levels = courseType.getLevels();
				if (levels != null && !levels.isEmpty()) {
					BookingGetPLTopicsResponseBean.Body.CourseType.Level level = levels.get(0);
					List<BookingGetPLTopicsResponseBean.Body.CourseType.Level.Topic> topics = level.getTopics();
					for (int j = 0; j < topics.size() ; j++) {
						BookingGetPLTopicsResponseBean.Body.CourseType.Level.Topic topic = topics.get(j);
						SelectionItem item = new SelectionItem();
						item.setId(String.valueOf(topic.getTopicId()));
						String topicName = topic.getTopic();
						item.setName(topicName);
						items.add(item);
					}
				}
			}
		}
		return items;
	}

	/**
	 * The submit label comes from the session blurbs, and taps go to the subclass's
	 * onSubmitClicked.
	 */
	private void initSubmitButton() {
		LinearLayout layout = (LinearLayout) findViewById(R.id.choose_topic_submit);
		TextView textView = (TextView)findViewById(R.id.choose_topic_submit_tv);
		textView.setText(UserSessionDataBlurbResource.getStringByKey("main-submit"));

		layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onSubmitClick(view);
			}
		});
	}

	/**
	 * Decides BBPL mode and creates the row listeners. The closing call with empty lists hides the
	 * level row and detaches all three listeners until data arrives.
	 */
	private void initViews(){
		String topCategory =  getIntent().getStringExtra("intent_extra_param_top_category");
		if(!TextUtils.isEmpty(topCategory) && topCategory.equals(bbplCategory)){
			isCategoryBbpl = true;
		}else{
			if (mainPage != null) {
				mainPage.setVisibility(View.VISIBLE);
			}
		}
		mLlSelectCourseType = (LinearLayout) findViewById(R.id.type_select_layout);
		mLlSelectLevel = (LinearLayout) findViewById(R.id.level_select_layout);
		mLlSelectTopic = (LinearLayout) findViewById(R.id.topic_select_layout);
		
		courseTypeClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onCourseTypeClick(view);
			}
		};
		levelClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onLevelClick(view);
			}
		};
		topicClickListener = new View.OnClickListener(){
			@Override
			public void onClick(View view) {
				onTopicLayoutClicked(view);
			}
		};

		mLlSelectCourseType.setOnClickListener(courseTypeClickListener);
		mLlSelectLevel.setOnClickListener(levelClickListener);
		mLlSelectTopic.setOnClickListener(topicClickListener);
		updateSelectionViews("", "", "");
	}

	/**
	 * Id and display name for one option of any of the three rows.
	 */
	private class SelectionItem {
		private String id;

		private String name;
		
		public SelectionItem() {
		}

		public String getId() {
			return id;
		}

		public String getName() {
			return name;
		}

		public void setId(String id) {
			this.id = id;
		}

		public void setName(String name) {
			this.name = name;
		}
	}
	
	private void onSubmitClick(View view) {
		onSubmitClicked();
	}
	
	private void onCourseTypeClick(View view) {
		openCourseTypeSelector();
	}
	
	private void onLevelClick(View view) {
		openLevelSelector();
	}

	/**
	 * Only picker results with RESULT_OK are applied. Picking a course type resets level and topic
	 * to the first entries below it; for example, a course type with levels A and B selects A and
	 * A's first topic. Without coded levels, the level fields become "" and the topics come from
	 * its first level. Picking a level resets the topic the same way, and picking a topic changes
	 * only the topic; an unknown type changes nothing, but the rows are still refreshed.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode == REQUEST_CODE_SELECT_TOPIC && resultCode == RESULT_OK){
			if(data != null){
				int type = data.getIntExtra("intent_extra_param_topic_select_type", -1);
				String newId = data.getStringExtra("intent_extra_param_topic_select_new_id");
				String newName = data.getStringExtra("intent_extra_param_topic_select_new_name");
				if(type == TOPIC_SELECT_TYPE){
					mCourseTypeId = newId;
					mCourseType = newName;
					levelItems = getLevelsOfCourseType(courseTypes, newId);
					if(levelItems.isEmpty()){
						mLevelId = "";
						mLevelName = "";
						topicItems = getTopicsOfFirstLevel(courseTypes, mCourseTypeId);
						mTopicName = firstItemName(topicItems);
						mTopicId = firstItemId(topicItems);
					}else{
						mLevelName = firstItemName(levelItems);
						mLevelId = firstItemId(levelItems);
						topicItems = getTopicsOfLevel(courseTypes, mCourseTypeId, mLevelId);
						mTopicName = firstItemName(topicItems);
						mTopicId = firstItemId(topicItems);
					}
				}else if(type == TOPIC_SELECT_LEVEL){
					mLevelId = newId;
					mLevelName = newName;
					topicItems = getTopicsOfLevel(courseTypes, mCourseTypeId, newId);
					mTopicName = firstItemName(topicItems);
					mTopicId = firstItemId(topicItems);
				}else if(type == TOPIC_SELECT_TOPIC){
					mTopicId = newId;
					mTopicName = newName;
				}
			}
			updateSelectionViews(mCourseType, mLevelName, mTopicName);
		}
	}

	/**
	 * initData runs last, after the title, rows, listeners and submit button it may rely on exist.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		initTop(UserSessionDataBlurbResource.getStringByKey("book-pl-edit-topic"));

		initViews();
		initSubmitButton();

		initData();
	}

	protected abstract void initData();

	/**
	 * Shows progress and asks the backend for the topics of classType. Success is posted to
	 * handler rather than handled inline. Both error paths show an error page and prompt the user,
	 * and in BBPL mode they also finish the activity; only the network error page offers a retry.
	 */
	protected void requestGetPlTopics(String classType) {
		LogCat.e(TAG + "_get_pl_topics", "Start...");
		showMyProgressDialog();
		BackEnd.getInstance().bookingGetPLTopics(new ECRequest(new ServiceRequest(new GetPLTopicsRequestBody(new GetPLTopicsRequestBody.Query(classType)), "")), new BackEnd.ResponseCallback<BookingGetPLTopicsResponseBean>() {
			@Override
			public void onSucceed(BookingGetPLTopicsResponseBean obj) {
				hideMyProgressDialog();
				LogCat.e(TAG + "_get_pl_topics", "Get PL Topics Success");
				Message msg = new Message();
				msg.what = MSG_GET_PL_TOPICS_SUCCESS;
				msg.obj = obj;
				handler.sendMessage(msg);
			}

			@Override
			public void onError(int errorcode, String errorMsg, Map<String, String> envelope) {
				hideMyProgressDialog();
				LogCat.e(TAG + "_get_pl_topics", "Get PL Topics Error");
				LogCat.e(TAG + "_get_pl_topics", "ErrorCode = [" + errorcode + "] ErrorMsg = " + errorMsg);
				showErrorPage(true, errorMsg);
				activity.promptServiceError(errorcode, errorMsg, envelope);
				notifyCategoryLoadFailed();
			}

			@Override
			public void onNetworkError(int errorcode, Throwable ex) {
				LogCat.e(TAG + "_get_pl_topics", "Http request Error [ErrorCode] = " + errorcode);
				hideMyProgressDialog();
				showNetworkErrorPage(true, new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						reloadContent();
					}
				});
				activity.promptHttpError(errorcode, ex.getMessage());
				notifyCategoryLoadFailed();
			}
		});
	}

	/**
	 * Called from the submit button; the m* fields then hold the chosen course type, level and
	 * topic.
	 */
	protected abstract void onSubmitClicked();

	protected abstract void postDataLoaded();
}
