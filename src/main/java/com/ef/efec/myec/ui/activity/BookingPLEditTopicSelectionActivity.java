/*
 * Shows topics built from parallel id and name arrays in the launching intent, marks the one
 * matching the current id, and returns whichever topic is tapped. onCreate reads the intent first,
 * then sets the title to the parent topic, builds the item list, and only then creates the adapter
 * over that list. A tap marks the tapped item as the only selected one and refreshes the list. It
 * then finishes with RESULT_OK, carrying the select type passed in plus the chosen id and display
 * name.
 */
package com.ef.efec.myec.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ef.efec.myec.R;
import com.ef.efec.myec.entity.TopicItem;
import com.ef.efec.myec.ui.adapter.BookingPLEditTopicRecyclerViewAdapter;
import com.ef.efec.myec.ui.base.MyBaseActivity;
import com.ef.efec.myec.utils.LogCat;

import java.util.ArrayList;
import java.util.List;

public class BookingPLEditTopicSelectionActivity extends MyBaseActivity {
    private static final String TAG = BookingPLEditTopicSelectionActivity.class.getSimpleName();

    // 用来展示可选的所有主题的recyclerView
    private RecyclerView topicListView;
    private BookingPLEditTopicSelectionActivity self;

    // 选择主题时的父主题
    private String parentTopic;
    // 选择主题的type，随选择结果一并返回
    private int selectType;
    // 列表所有的主题id和值
    private String[] itemIds;
    private String[] itemNames;
    // 可展示的所有主题的集合
    private List<TopicItem> topicItems = new ArrayList<>();
    private BookingPLEditTopicRecyclerViewAdapter topicAdapter;
    // 当前选中的主题id
    private String currentTopicId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        self = this;
        // The intent is parsed first because the title and the item list both read the fields it
        // fills.
        parseIntentData();
        initTitleView();
        initData();

        // The adapter must be created after initData, because initData replaces topicItems with a
        // new list. An adapter built earlier would keep the empty list from the field initializer.
        setupRecyclerView();
        setupItemClickListener();
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_booking_pl_edit_topic_selection);
    }


    /**
     * 设置每个item的点击事件
     */
    private void setupItemClickListener() {
        topicAdapter.setOnItemClickListener(new BookingPLEditTopicRecyclerViewAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {
                // All flags are cleared before the tapped one is set, so exactly one item is
                // selected when the result is returned.
                for (TopicItem item : topicItems) {
                    item.setIsSelected(false);
                }
                topicItems.get(position).setIsSelected(true);
                topicAdapter.notifyDataSetChanged();
                returnSelectedTopic(position);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
    }

    // 设置recyclerView的默认属性
    private void setupRecyclerView() {
        topicListView = (RecyclerView) findViewById(R.id.id_recyclerview);
        topicListView.setLayoutManager(new LinearLayoutManager(this));
        topicAdapter = new BookingPLEditTopicRecyclerViewAdapter(this, topicItems);
        topicListView.setAdapter(topicAdapter);
    }


    /**
     * 返回选择的type及选中主题的id和名称
     *
     * @param position 选中的position
     */
    private void returnSelectedTopic(int position) {
        Intent intent = new Intent();
        // selectType is echoed back unchanged, or as -1 if the intent lacked it, so the caller can
        // tell which selection this result answers.
        intent.putExtra("intent_extra_param_topic_select_type", selectType);
        intent.putExtra("intent_extra_param_topic_select_new_id", topicItems.get(position).getId());
        intent.putExtra("intent_extra_param_topic_select_new_name", topicItems.get(position).getDisplayName());

        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * 展示顶部栏文字
     */
    private void initTitleView() {
        initTop(parentTopic);
    }


    /**
     * 获取intent中传递过来的信息
     */
    private void parseIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            parentTopic = intent.getStringExtra("intent_extra_param_topic_select_parent");
            selectType = intent.getIntExtra("intent_extra_param_topic_select_type",-1);
            itemIds = intent.getStringArrayExtra("intent_extra_param_topic_select_item_ids");
            itemNames = intent.getStringArrayExtra("intent_extra_param_topic_select_item_names");
            currentTopicId = intent.getStringExtra("intent_extra_param_topic_select_current_id");
        }
    }


    // 初始化所有的主题数据，并标记当前选中的主题
    protected void initData() {
        topicItems = new ArrayList<>();
        LogCat.e(TAG + "_initData","Current id = " + currentTopicId);
        // itemIds must be non-null and itemNames at least as long, since both are indexed by i. A
        // null currentTopicId matches nothing, so no item is preselected, and duplicate ids would
        // all be marked.
        for (int i = 0; i < itemIds.length; i++) {
            TopicItem item = new TopicItem();
            String Id = itemIds[i];
            item.setId(Id);
            item.setDisplayName(itemNames[i]);
            LogCat.e(TAG + "_initData","id = " + Id + " \tname = " + itemNames[i]);
            if (Id.equals(currentTopicId)) {
                item.setIsSelected(true);
            } else {
                item.setIsSelected(false);
            }
            topicItems.add(item);
        }
    }
}
