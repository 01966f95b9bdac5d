/*
 * Lets the user pick a course type, a level and a topic from the topic tree returned by the back
 * end's get-PL-topics call, and keeps the current choice in the protected m* fields for
 * subclasses. requestGetPlTopics fetches the tree and posts the result through a Handler to
 * onTopicsLoaded. That method preselects mDefaultTopicId (or the first entries), builds the level
 * and topic option lists for the chosen course type, refreshes the rows and calls postDataLoaded.
 * Each row opens BookingPLEditTopicSelectionActivity, and onActivityResult applies the pick and
 * resets the choices below it.
 */
package com.ef.efec.myec.deprecatedui.base;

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
import com.ef.efec.myec.deprecatedui.activity.BookingPLEditTopicSelectionActivity;
import com.ef.efec.myec.global.UserSessionDataBlurbResource;
import com.ef.efec.myec.net.BackEnd;
import com.ef.efec.myec.net.model.ECRequest;
import com.ef.efec.myec.net.model.GetPLTopicsRequestBody;
import com.ef.efec.myec.net.model.ServiceRequest;
import com.ef.efec.myec.servicebean.BookingGetPLTopicsResponseBean;
import com.ef.efec.myec.utils.LogCat;
import com.ef.efec.myec.utils.StringUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class MyBaseBookingPLEditActivity extends MyBaseErrorHandlingActivity {
    /**
     * Selector kinds. One is sent to the selection activity as an extra and read back from its
     * result, so onActivityResult knows which part of the choice changed.
     */
    private static final int TOPIC_SELECT_TYPE = 0;
    private static final int TOPIC_SELECT_LEVEL = 1;
    private static final int TOPIC_SELECT_TOPIC = 2;
    private static final String TAG = MyBaseBookingPLEditActivity.class.getSimpleName();
    /**
     * Handler message codes: success carries the response bean in msg.obj; the BBPL failure code
     * makes the handler finish the activity.
     */
    private static final int MSG_GET_PL_TOPICS_SUCCESS = 3001;
    private static final int MSG_GET_BBPL_TOPICS_FAILED = 3002;
    /**
     * Request code shared by all three selectors; the returned select-type extra tells them apart.
     */
    private static final int REQUEST_CODE_SELECT_TOPIC = 10001;
    /**
     * Top-category value compared with the launching intent's extra in setupViews to set
     * isCategoryBbpl.
     */
    private static String categoryBbplCode = "BBPL";

    /**
     * Topic id to preselect once the tree loads; it is compared with each topic's id as strings,
     * so 42 matches a topic whose getTopicId() prints as "42".
     */
    protected long mDefaultTopicId;
    protected String mCourseType;
    protected String mLevelName;
    protected String mTopicName;
    protected String mCourseTypeId;
    protected String mLevelId;
    protected String mTopicId;
    protected LinearLayout mLlSelectCourseType;
    protected LinearLayout mLlSelectLevel;
    protected LinearLayout mLlSelectTopic;
    /**
     * Last response handed to onTopicsLoaded; it is kept here for subclasses and is not read in
     * this class.
     */
    protected BookingGetPLTopicsResponseBean bean;
    protected String mClassType;
    /**
     * Set in setupViews from the launching intent. When true, the topic selector opens on its own
     * after loading, and a failed load finishes the activity.
     */
    protected boolean isCategoryBbpl;
    protected View mainPage;

    /**
     * Course-type tree from the last response, never null after onTopicsLoaded. onActivityResult
     * re-reads it to rebuild the level and topic lists.
     */
    private List<BookingGetPLTopicsResponseBean.Body.CourseType> courseTypes;
    /**
     * Option lists for the three rows. Their sizes drive row visibility and clickability, and
     * their code and name arrays go to the selection activity.
     */
    private List<OptionItem> courseTypeOptions = new ArrayList<>();
    private List<OptionItem> levelOptions = new ArrayList<>();
    private List<OptionItem> topicOptions = new ArrayList<>();

    /**
     * Created once in setupViews. updateArrowVisibility reattaches or removes them as the option
     * counts change, so they must exist before it runs.
     */
    private View.OnClickListener courseTypeClickListener;
    private View.OnClickListener levelClickListener;
    private View.OnClickListener topicClickListener;

    /**
     * Set when findTopicById matches mDefaultTopicId. While it is false after the search, the
     * first entries are chosen instead.
     */
    boolean topicFound = false;

    /**
     * Created while the activity is constructed, so it is bound to that thread's looper. Server
     * results therefore reach onTopicsLoaded on that thread.
     */
    private final Handler messageHandler = new ActivityHandler(this);
    /**
     * Set first in onCreate. Used as the Intent context and for error prompts from inside the
     * anonymous callback.
     */
    private MyBaseBookingPLEditActivity selfActivity;

    /**
     * Holds the activity only through a WeakReference, so a queued message does not keep it alive.
     * A message that arrives after the activity is gone is dropped.
     */
    static class ActivityHandler extends Handler {
        WeakReference<MyBaseBookingPLEditActivity> activityRef;

        ActivityHandler(MyBaseBookingPLEditActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Null once the activity has been garbage-collected; no message is handled then.
            MyBaseBookingPLEditActivity activity = activityRef.get();
            if (activity != null) {
                switch (msg.what) {
                    case MSG_GET_PL_TOPICS_SUCCESS: {
                        LogCat.e(TAG + "Handler_dispatchMessage", " == MSG_GET_PL_TOPICS_SUCCESS == ");
                        BookingGetPLTopicsResponseBean bean = (BookingGetPLTopicsResponseBean) msg.obj;
                        activity.onTopicsLoaded(bean);
                    }
                    break;
                    // Posted by finishIfCategoryBbpl after a failed load in BBPL mode; the screen
                    // is closed.
                    case MSG_GET_BBPL_TOPICS_FAILED:
                        activity.finish();
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Last step of onCreate, after the views, listeners and submit button are set up.
     */
    protected abstract void initData();

    /**
     * Called at the end of onTopicsLoaded, once the m* fields, the option lists and the row texts
     * all reflect the loaded tree.
     */
    protected abstract void postDataLoaded();

    /**
     * Invoked from the submit layout's click listener in setupViews.
     */
    protected abstract void onSubmitClicked();

    private void onTopicLayoutClick(View view) {
        openTopicSelector();
    }

    /**
     * The three OptionItems are only the holders findTopicById fills. The real result is left in
     * the m* selection fields.
     */
    private void selectDefaultTopic(List<BookingGetPLTopicsResponseBean.Body.CourseType> courseTypes) {
        OptionItem ct = new OptionItem();
        OptionItem lvl = new OptionItem();
        OptionItem tpc = new OptionItem();

        // Search the given topicId in received courseTypes result from server.
        findTopicById(courseTypes, mDefaultTopicId, ct, lvl, tpc);
    }

    /**
     * Walks course types, then levels, then topics, and stops at the first topic whose id equals
     * topicId. Example: with topicId 42 and course type A holding level L1 with topics 7 and 42,
     * it stops at i=0, j=0, k=1 and sets the ids to A's code, L1's code and "42". If nothing
     * matches, the first course type, its first level and that level's first topic are used.
     */
    private void findTopicById(List<BookingGetPLTopicsResponseBean.Body.CourseType> courseTypes,
                               long topicId,
                               OptionItem ct,
                               OptionItem lvl,
                               OptionItem tpc) {

        // The caller's holders are used only when the list is non-empty; otherwise fresh items are
        // made on a match.
        OptionItem foundCT = (courseTypes != null && courseTypes.size() > 0) ? ct : null;
        OptionItem foundLVL = (courseTypes != null && courseTypes.size() > 0) ? lvl : null;
        OptionItem foundTPC = (courseTypes != null && courseTypes.size() > 0) ? tpc : null;
        // Ids are compared as strings on both sides, the same form kept in mTopicId and in topic
        // OptionItem codes.
        String searchingTopicId = String.valueOf(topicId);
        LogCat.e(TAG + "_searchTopicById", "Searching: toicId = " + topicId + " ...");
        for (int i = 0; i < courseTypes.size(); i++) {

            BookingGetPLTopicsResponseBean.Body.CourseType courseType = courseTypes.get(i);
            String courseTypeCode = courseType.getCode();
            String courseTypeName = courseType.getName();

            List<BookingGetPLTopicsResponseBean.Body.CourseType.Level> levels = courseType.getLevels();
            for (int j = 0; j < levels.size(); j++) {

                BookingGetPLTopicsResponseBean.Body.CourseType.Level level = levels.get(j);
                String levleCode = level.getCode();
                String levelName = level.getName();

                List<BookingGetPLTopicsResponseBean.Body.CourseType.Level.Topic> topics = level.getTopics();
                for (int k = 0; k < topics.size(); k++) {
                    BookingGetPLTopicsResponseBean.Body.CourseType.Level.Topic topic = topics.get(k);

                    String topicId_child = String.valueOf(topic.getTopicId());
                    String topicName_child = topic.getTopic();

                    if (!searchingTopicId.equals(String.valueOf(topic.getTopicId()))) {
                        continue;
                    }
                    LogCat.e(TAG + "_searchTopicById", "Found: p1 = " + i + " p2 = " + j + " p3 = " + k);
                    topicFound = true;
                    if (foundCT == null) {
                        foundCT = new OptionItem();
                    }
                    foundCT.setCode(courseTypeCode);
                    foundCT.setName(courseTypeName);

                    if (foundLVL == null) {
                        foundLVL = new OptionItem();
                    }
                    foundLVL.setCode(levleCode);
                    foundLVL.setName(levelName);

                    if (foundTPC == null) {
                        foundTPC = new OptionItem();
                    }
                    foundTPC.setCode(String.valueOf(topicId_child));
                    foundTPC.setName(topicName_child);

                    // The selection fields are what every later step reads: level and topic lists,
                    // row texts and the selector intents.
                    mCourseTypeId = courseTypeCode;
                    mCourseType = courseTypeName;
                    mLevelId = levleCode;
                    mLevelName = levelName;
                    mTopicId = topicId_child;
                    mTopicName = topicName_child;
                    LogCat.e(TAG + "_searchTopicById", "Found: mCourseType = " + mCourseType + " mLevelName = " + mLevelName + " mTopicName = " + mTopicName);
                    // The first match wins; later topics with the same id are never looked at.
                    return;
                }
            }
        }

        // Fallback: index 0 is read at each depth, so the result is the first course type, its
        // first level and that level's first topic. A depth whose list is empty leaves its fields
        // unchanged, e.g. the level fields when the first course type has no levels.
        if (!topicFound) {
            for (int i = 0; i < courseTypes.size(); i++) {

                BookingGetPLTopicsResponseBean.Body.CourseType courseType = courseTypes.get(0);
                mCourseTypeId = courseType.getCode();
                mCourseType = courseType.getName();

                List<BookingGetPLTopicsResponseBean.Body.CourseType.Level> levels = courseType.getLevels();
                for (int j = 0; j < levels.size(); j++) {

                    BookingGetPLTopicsResponseBean.Body.CourseType.Level level = levels.get(0);
                    mLevelId = level.getCode();
                    mLevelName = level.getName();

                    List<BookingGetPLTopicsResponseBean.Body.CourseType.Level.Topic> topics = level.getTopics();
                    for (int k = 0; k < topics.size(); k++) {
                        BookingGetPLTopicsResponseBean.Body.CourseType.Level.Topic topic = topics.get(0);
                        mTopicId = String.valueOf(topic.getTopicId());
                        mTopicName = topic.getTopic();
                    }
                }
            }
        }
        LogCat.e(TAG + "_searchTopicById", "Not found!!");
    }

    /**
     * Opens the course-type picker only when at least one course type was loaded.
     */
    private void openCourseTypeSelector() {
        String[] names = null;
        String[] ids = null;
        if (courseTypeOptions != null && courseTypeOptions.size() > 0) {
            names = namesOf(courseTypeOptions);
            ids = codesOf(courseTypeOptions);
            startTopicSelectionActivity(names, ids, TOPIC_SELECT_TYPE);
        }
    }

    /**
     * Needs a chosen course type; with no levels for it, nothing opens.
     */
    private void openLevelSelector() {
        String[] names = null;
        String[] ids = null;
        if (StringUtil.isEmpty(mCourseTypeId))
            return;

        names = namesOf(levelOptions);
        ids = codesOf(levelOptions);
        // ids comes from codesOf and has one entry per level, so an empty level list returns here.
        if (ids != null && ids.length <= 0) {
            return;
        }
        startTopicSelectionActivity(names, ids, TOPIC_SELECT_LEVEL);
    }

    /**
     * Both branches build the same arrays. The difference is that, when the course type has
     * levels, a level must already be chosen.
     */
    private void openTopicSelector() {
        String[] names = null;
        String[] ids = null;
        // An empty level list means a course type without levels; its topics come from
        // topicsOfCourseType, so no level id is required.
        if (levelOptions.isEmpty()) {
            names = namesOf(topicOptions);
            ids = codesOf(topicOptions);
        } else {
            if (StringUtil.isEmpty(mLevelId))
                return;

            names = namesOf(topicOptions);
            ids = codesOf(topicOptions);
        }

        if (ids != null && ids.length <= 0) {
            return;
        }

        startTopicSelectionActivity(names, ids, TOPIC_SELECT_TOPIC);
    }

    private void finishIfCategoryBbpl() {
        if (isCategoryBbpl) {
            Message msg = new Message();
            msg.what = MSG_GET_BBPL_TOPICS_FAILED;
            messageHandler.sendMessage(msg);
        }
    }

    /**
     * The names and ids arrays are parallel: index i of each describes the same option. The
     * current id is sent along with them.
     */
    private void startTopicSelectionActivity(String[] names, String[] ids, int topicSelectType) {
        Intent intent = new Intent();
        intent.setClass(selfActivity, BookingPLEditTopicSelectionActivity.class);
        intent.putExtra("intent_extra_param_topic_select_type", topicSelectType);
        // The parent extra is the title above the list: a blurb text for course types, the course
        // type name for levels.
        if (topicSelectType == TOPIC_SELECT_TYPE) {
            intent.putExtra("intent_extra_param_topic_select_parent", UserSessionDataBlurbResource.getStringByKey("book-online-course"));
            intent.putExtra("intent_extra_param_topic_select_current_id", mCourseTypeId);
        } else if (topicSelectType == TOPIC_SELECT_LEVEL) {
            intent.putExtra("intent_extra_param_topic_select_parent", mCourseType);
            intent.putExtra("intent_extra_param_topic_select_current_id", mLevelId);
        } else if (topicSelectType == TOPIC_SELECT_TOPIC) {
            // For topics the level name is used, or the course type name when there are no levels
            // (mLevelName is "" then).
            if (!TextUtils.isEmpty(mLevelName)) {
                intent.putExtra("intent_extra_param_topic_select_parent", mLevelName);
            } else {
                intent.putExtra("intent_extra_param_topic_select_parent", mCourseType);
            }
            intent.putExtra("intent_extra_param_topic_select_current_id", mTopicId);
        }
        // Both arrays go to BookingPLEditTopicSelectionActivity. Its result comes back to
        // onActivityResult under REQUEST_CODE_SELECT_TOPIC.
        intent.putExtra("intent_extra_param_topic_select_item_names", names);
        intent.putExtra("intent_extra_param_topic_select_item_ids", ids);
        startActivityForResult(intent, REQUEST_CODE_SELECT_TOPIC);
    }

    /**
     * Needs mLlSelectLevel and the click listeners from setupViews, so it must not run before
     * setupViews.
     */
    private void updateSelectionViews(String courseTypeName, String levelName, String topicName) {
        TextView tvType = findViewById(R.id.type_select_tv);
        TextView tvLevel = findViewById(R.id.level_select_tv);
        TextView tvTopic = findViewById(R.id.topic_select_tv);
        tvType.setText(courseTypeName);
        tvLevel.setText(levelName);
        tvTopic.setText(topicName);

        // The level row is hidden for course types without levels.
        if (!levelOptions.isEmpty()) {
            mLlSelectLevel.setVisibility(View.VISIBLE);
        } else {
            mLlSelectLevel.setVisibility(View.GONE);
        }

        updateArrowVisibility();
    }

    /**
     * Copies each option's code into an array in list order, matching namesOf index by index.
     */
    private String[] codesOf(List<OptionItem> courseTypeOptions) {
        int size = courseTypeOptions.size();
        String[] result = new String[size];
        for (int i = 0; i < size; i++) {
            String code = courseTypeOptions.get(i).getCode();
            result[i] = new String(code);
        }
        return result;
    }

    /**
     * Returns "" for a null or empty list. onActivityResult uses this to clear a selection that
     * has no options left.
     */
    private String firstCode(List<OptionItem> courseTypeOptions) {
        String result = "";
        if (courseTypeOptions != null && courseTypeOptions.size() > 0) {
            result = courseTypeOptions.get(0).getCode();
        }
        return result;
    }

    private String[] namesOf(List<OptionItem> courseTypeOptions) {
        int size = courseTypeOptions.size();
        String[] result = new String[size];
        for (int i = 0; i < size; i++) {
            String name = courseTypeOptions.get(i).getName();
            result[i] = new String(name);
        }
        return result;
    }

    /**
     * Returns "" for a null or empty list, like firstCode.
     */
    private String firstName(List<OptionItem> courseTypeOptions) {
        String result = "";
        if (courseTypeOptions != null && courseTypeOptions.size() > 0) {
            result = courseTypeOptions.get(0).getName();
        }
        return result;
    }

    /**
     * Runs on the handler's thread. The order matters: selectDefaultTopic sets mCourseTypeId and
     * mLevelId, and the level and topic lists are built from them.
     */
    private void onTopicsLoaded(BookingGetPLTopicsResponseBean bean) {
        LogCat.e(TAG + "_dealWithGetPLTopicsSuccessful", "--->");
        if (bean == null)
            return;
        this.bean = bean;

        // A missing course-type list becomes an empty one, so the list helpers loop zero times.
        courseTypes = bean.getBody().getCourseTypes();
        if (courseTypes == null) {
            courseTypes = new ArrayList<>();
        }
        courseTypeOptions = toCourseTypeItems(courseTypes);
        selectDefaultTopic(courseTypes);
        // With no levels, topics come from the course type's first level; otherwise from the
        // chosen level.
        levelOptions = levelsOfCourseType(courseTypes, mCourseTypeId);
        if (levelOptions.isEmpty()) {
            topicOptions = topicsOfCourseType(courseTypes, mCourseTypeId);
        } else {
            topicOptions = topicsOfLevel(courseTypes, mCourseTypeId, mLevelId);
        }

        updateSelectionViews(mCourseType, mLevelName, mTopicName);

        // Click on topic for bbpl category
        if (isCategoryBbpl) {
            // In BBPL mode the topic picker opens right away. It returns early if there are no
            // topics or, when levels exist, no level is chosen.
            openTopicSelector();
        }

        postDataLoaded();
    }

    /**
     * A row stays clickable and shows its arrow only with two or more options. Example: one course
     * type gives a null listener and an INVISIBLE arrow, so there is nothing to pick.
     */
    private void updateArrowVisibility() {
        ImageView arrow_course_type = findViewById(R.id.iv_right_arrow_course_type);
        if (courseTypeOptions.size() <= 1) {
            mLlSelectCourseType.setOnClickListener(null);
            arrow_course_type.setVisibility(View.INVISIBLE);
        } else {
            mLlSelectCourseType.setOnClickListener(courseTypeClickListener);
            arrow_course_type.setVisibility(View.VISIBLE);
        }

        ImageView arrow_level = findViewById(R.id.iv_right_arrow_level);
        if (levelOptions.size() <= 1) {
            mLlSelectLevel.setOnClickListener(null);
            arrow_level.setVisibility(View.INVISIBLE);
        } else {
            mLlSelectLevel.setOnClickListener(levelClickListener);
            arrow_level.setVisibility(View.VISIBLE);
        }

        ImageView arrow_topic = findViewById(R.id.iv_right_arrow_topic);
        if (topicOptions.size() <= 1) {
            mLlSelectTopic.setOnClickListener(null);
            arrow_topic.setVisibility(View.INVISIBLE);
        } else {
            mLlSelectTopic.setOnClickListener(topicClickListener);
            arrow_topic.setVisibility(View.VISIBLE);
        }
    }

    /**
     * One code and name item per course type, in server order; null in, null out.
     */
    private List<OptionItem> toCourseTypeItems(List<BookingGetPLTopicsResponseBean.Body.CourseType> courseTypes) {
        if (courseTypes == null)
            return null;

        List<OptionItem> options = new ArrayList<>();
        for (int i = 0; i < courseTypes.size(); i++) {
            BookingGetPLTopicsResponseBean.Body.CourseType courseType = courseTypes.get(i);
            OptionItem optionItem = new OptionItem();
            optionItem.setCode(courseType.getCode());
            optionItem.setName(courseType.getName());
            options.add(optionItem);
        }
        return options;
    }

    /**
     * Returns the levels of the first course type whose code equals courseTypeId, or an empty list
     * when none match or it has no levels.
     */
    private List<OptionItem> levelsOfCourseType(List<BookingGetPLTopicsResponseBean.Body.CourseType> courseTypes, String courseTypeId) {
        List<OptionItem> levelOptions = new ArrayList<>();
        boolean foundParent = false;
        for (int i = 0; i < courseTypes.size(); i++) {
            if (foundParent) {
                break;
            }
            BookingGetPLTopicsResponseBean.Body.CourseType courseType = courseTypes.get(i);
            // courseType.getCode() is the receiver, so a null courseTypeId just never matches.
            if (courseType.getCode().equals(courseTypeId)) {
                List<BookingGetPLTopicsResponseBean.Body.CourseType.Level> levels = courseType.getLevels();
                if (levels != null && levels.size() > 0) {
                    for (int j = 0; j < levels.size(); j++) {
                        BookingGetPLTopicsResponseBean.Body.CourseType.Level level = levels.get(j);
                        // Levels with an empty code are left out. Since openTopicSelector checks
                        // only whether this list is empty, a course type whose levels all lack
                        // codes is handled as having no levels.
                        if (!StringUtil.isEmpty(level.getCode())) {
                            OptionItem optionItem = new OptionItem();
                            optionItem.setCode(level.getCode());
                            optionItem.setName(level.getName());
                            levelOptions.add(optionItem);
                        }

                    }
                }
                // Set after the first matching course type, so later course types with the same
                // code are ignored.
                foundParent = true;
            }
        }
        return levelOptions;
    }

    /**
     * Topic options of the level matching levelId inside the first course type matching
     * courseTypeId. The result is empty if either id has no match.
     */
    private List<OptionItem> topicsOfLevel(List<BookingGetPLTopicsResponseBean.Body.CourseType> courseTypes, String courseTypeId, String levelId) {
        List<OptionItem> topicOptions = new ArrayList<>();
        boolean foundParent = false;
        for (int i = 0; i < courseTypes.size(); i++) {
            if (foundParent) {
                break;
            }
            BookingGetPLTopicsResponseBean.Body.CourseType courseType_parent = courseTypes.get(i);
            if (courseType_parent.getCode().equals(courseTypeId)) {
                List<BookingGetPLTopicsResponseBean.Body.CourseType.Level> levels = courseType_parent.getLevels();
                for (int j = 0; j < levels.size(); j++) {
                    if (foundParent) {
                        break;
                    }
                    BookingGetPLTopicsResponseBean.Body.CourseType.Level level = levels.get(j);
                    // A null levelId never matches, leaving the topic list empty.
                    if (level.getCode().equals(levelId)) {
                        List<BookingGetPLTopicsResponseBean.Body.CourseType.Level.Topic> topics_child = level.getTopics();
                        for (int k = 0; k < topics_child.size(); k++) {
                            BookingGetPLTopicsResponseBean.Body.CourseType.Level.Topic topic_child = topics_child.get(k);
                            OptionItem optionItem = new OptionItem();
                            optionItem.setCode(String.valueOf(topic_child.getTopicId()));
                            optionItem.setName(topic_child.getTopic());
                            topicOptions.add(optionItem);
                        }
                        // This stops both the level loop and the course-type loop after the first
                        // matching level.
                        foundParent = true;
                    }
                }
            }
        }
        return topicOptions;
    }

    /**
     * Retry path from the network error page: the error pages are cleared and the request is sent
     * again with mClassType, not the earlier argument.
     */
    private void reloadContent() {
        clearAbnormalPages();
        requestGetPlTopics(mClassType);
    }

    /**
     * For course types without a level choice, the topics of the first level are used. The loop
     * does not stop at the first match, so each course type with this code adds its first level's
     * topics.
     */
    private List<OptionItem> topicsOfCourseType(List<BookingGetPLTopicsResponseBean.Body.CourseType> courseTypes, String courseTypeId) {
        List<OptionItem> topicOptions = new ArrayList<>();
        for (int i = 0; i < courseTypes.size(); i++) {
            BookingGetPLTopicsResponseBean.Body.CourseType courseType_parent = courseTypes.get(i);
            if (courseType_parent.getCode().equals(courseTypeId)) {
                List<BookingGetPLTopicsResponseBean.Body.CourseType.Level> levels = courseType_parent.getLevels();
                // Course types without levels have no topics here and are skipped.
                if (levels == null || levels.isEmpty()) {
                    continue;
                }

                BookingGetPLTopicsResponseBean.Body.CourseType.Level levelItem = levels.get(0);
                List<BookingGetPLTopicsResponseBean.Body.CourseType.Level.Topic> childTopics = levelItem.getTopics();
                for (int k = 0; k < childTopics.size(); k++) {
                    BookingGetPLTopicsResponseBean.Body.CourseType.Level.Topic topic_child = childTopics.get(k);
                    OptionItem optionItem = new OptionItem();
                    optionItem.setCode(String.valueOf(topic_child.getTopicId()));
                    optionItem.setName(topic_child.getTopic());
                    topicOptions.add(optionItem);
                }
            }
        }
        return topicOptions;
    }

    /**
     * The button text comes from the session blurb texts; a click is forwarded to the subclass
     * through onSubmitClicked.
     */
    private void setupSubmitButton() {
        LinearLayout llSubmit = findViewById(R.id.choose_topic_submit);
        TextView tvSubmit = findViewById(R.id.choose_topic_submit_tv);

        tvSubmit.setText(UserSessionDataBlurbResource.getStringByKey("main-submit"));
        llSubmit.setOnClickListener(view -> onSubmitClick(view));
    }

    /**
     * Reads the launch category, then wires the rows, and finally blanks the texts. That last call
     * also applies the row visibility and clickability rules to the still-empty option lists.
     */
    private void setupViews() {
        Intent intent = this.getIntent();
        String category = intent.getStringExtra("intent_extra_param_top_category");
        // Outside BBPL mode mainPage, when set, is shown here. In BBPL mode it is left as it is.
        if (!TextUtils.isEmpty(category) && category.equals(categoryBbplCode)) {
            isCategoryBbpl = true;
        } else {
            if (mainPage != null) {
                mainPage.setVisibility(View.VISIBLE);
            }
        }

        mLlSelectCourseType = findViewById(R.id.type_select_layout);
        mLlSelectLevel = findViewById(R.id.level_select_layout);
        mLlSelectTopic = findViewById(R.id.topic_select_layout);

        // The listeners are stored in fields so updateArrowVisibility can reattach them after
        // clearing them.
        courseTypeClickListener = view -> onCourseTypeClick(view);
        levelClickListener = view -> onLevelClick(view);
        topicClickListener = view -> onTopicLayoutClick(view);

        mLlSelectCourseType.setOnClickListener(courseTypeClickListener);
        mLlSelectLevel.setOnClickListener(levelClickListener);
        mLlSelectTopic.setOnClickListener(topicClickListener);

        // All three option lists are empty at this point, so the level row is hidden and no row is
        // clickable until data loads.
        updateSelectionViews("", "", "");
    }

    private void onCourseTypeClick(View view) {
        openCourseTypeSelector();
    }

    private void onLevelClick(View view) {
        openLevelSelector();
    }

    private void onSubmitClick(View view) {
        onSubmitClicked();
    }

    /**
     * Applies a pick from the selection activity and resets the choices under it to their first
     * options. The rows are redrawn for any RESULT_OK, even when no data came back.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_CODE_SELECT_TOPIC && resultCode == RESULT_OK) {
            if (data != null) {
                int topicType = data.getIntExtra("intent_extra_param_topic_select_type", -1);
                String newId = data.getStringExtra("intent_extra_param_topic_select_new_id");
                String newName = data.getStringExtra("intent_extra_param_topic_select_new_name");
                // A new course type rebuilds the level list. With no levels, the level fields
                // become "" and the topic defaults to the first topic of that course type's first
                // level.
                if (topicType == TOPIC_SELECT_TYPE) {
                    mCourseTypeId = newId;
                    mCourseType = newName;

                    // courseTypes is non-null here only if onTopicsLoaded has already run; the
                    // selectors are opened from the loaded lists.
                    levelOptions = levelsOfCourseType(courseTypes, newId);
                    if (levelOptions.isEmpty()) {
                        mLevelId = "";
                        mLevelName = "";
                        topicOptions = topicsOfCourseType(courseTypes, mCourseTypeId);
                        mTopicName = firstName(topicOptions);
                        mTopicId = firstCode(topicOptions);
                    } else {
                        mLevelName = firstName(levelOptions);
                        mLevelId = firstCode(levelOptions);
                        topicOptions = topicsOfLevel(courseTypes, mCourseTypeId, mLevelId);
                        mTopicName = firstName(topicOptions);
                        mTopicId = firstCode(topicOptions);
                    }
                } else if (topicType == TOPIC_SELECT_LEVEL) {
                    // A new level keeps the course type and resets the topic to that level's first
                    // topic, or "" if it has none.
                    mLevelId = newId;
                    mLevelName = newName;
                    topicOptions = topicsOfLevel(courseTypes, mCourseTypeId, mLevelId);
                    mTopicName = firstName(topicOptions);
                    mTopicId = firstCode(topicOptions);
                } else if (topicType == TOPIC_SELECT_TOPIC) {
                    mTopicId = newId;
                    mTopicName = newName;
                }
            }
            // Refreshes texts, level row visibility and clickability from the rebuilt lists.
            updateSelectionViews(mCourseType, mLevelName, mTopicName);
        }
    }

    /**
     * selfActivity is set before anything may use it, and setupViews runs before initData, so the
     * rows and listeners exist before any load result is shown.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        selfActivity = this;

        initTop(UserSessionDataBlurbResource.getStringByKey("book-pl-edit-topic"));

        setupViews();
        setupSubmitButton();
        initData();
    }

    /**
     * Shows the progress dialog and asks the back end for the topic tree of classType; each
     * callback hides the dialog.
     */
    protected void requestGetPlTopics(String classType) {
        LogCat.e(TAG + "_get_pl_topics", "Start...");
        showMyProgressDialog();
        // The request is wrapped in layers: a query with the class type, a body, a ServiceRequest
        // and an ECRequest.
        GetPLTopicsRequestBody.Query query = new GetPLTopicsRequestBody.Query(classType);
        GetPLTopicsRequestBody requestBody = new GetPLTopicsRequestBody(query);
        ServiceRequest serviceRequest = new ServiceRequest(requestBody, "");
        ECRequest eRequest = new ECRequest(serviceRequest);

        BackEnd.getInstance().bookingGetPLTopics(eRequest, new BackEnd.ResponseCallback<BookingGetPLTopicsResponseBean>() {
            @Override
            public void onSucceed(BookingGetPLTopicsResponseBean obj) {
                hideMyProgressDialog();
                LogCat.e(TAG + "_get_pl_topics", "Get PL Topics Success");
                // The bean is not handled here; it goes through messageHandler, so onTopicsLoaded
                // runs on the handler's looper and only while the activity is still reachable.
                Message message = new Message();
                message.what = MSG_GET_PL_TOPICS_SUCCESS;
                message.obj = obj;
                messageHandler.sendMessage(message);
            }

            @Override
            public void onError(int errorCode, String errorMsg, Map<String, String> initialBusinessCodes) {
                hideMyProgressDialog();
                LogCat.e(TAG + "_get_pl_topics", "Get PL Topics Error");
                LogCat.e(TAG + "_get_pl_topics", "ErrorCode = [" + errorCode + "] ErrorMsg = " + errorMsg);
                // A service error shows the error page and a prompt; in BBPL mode the activity
                // then closes through the handler.
                showErrorPage(true, errorMsg);
                selfActivity.promptServiceError(errorCode, errorMsg, initialBusinessCodes);
                finishIfCategoryBbpl();
            }

            @Override
            public void onNetworkError(int httpStatusCode, Throwable error) {
                LogCat.e(TAG + "_get_pl_topics", "Http request Error [ErrorCode] = " + httpStatusCode);
                hideMyProgressDialog();
                // The network error page gets a retry action that calls reloadContent; in BBPL
                // mode the activity is also finished.
                showNetworkErrorPage(true, view -> onRetryClick(view));
                selfActivity.promptHttpError(httpStatusCode, error.getMessage());
                finishIfCategoryBbpl();
            }

            private void onRetryClick(View view) {
                reloadContent();
            }
        });
    }

    /**
     * Code and name pair behind each option row. For topics the code is the topic id as a string,
     * which matches mTopicId.
     */
    private class OptionItem {
        private String code;
        private String name;

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
