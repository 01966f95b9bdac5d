/*
 * Lists topic choices passed in as parallel id and name arrays and returns the one tapped.
 * readIntentExtras must run before initTopBar and initData, and initData must run before
 * initRecyclerView, because initData replaces topicItems with a new list and the adapter must
 * receive that list, not the first empty one. Each TopicItem is marked selected when its id equals
 * the current topic id. A tap selects only that item, refreshes the list and finishes at once,
 * echoing the selection type back with the new id and name.
 */
package com.ef.efec.myec.deprecatedui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ef.efec.myec.R;
import com.ef.efec.myec.deprecatedui.adapter.BookingPLEditTopicRecyclerViewAdapter;
import com.ef.efec.myec.deprecatedui.base.MyBaseActivity;
import com.ef.efec.myec.entity.TopicItem;
import com.ef.efec.myec.utils.LogCat;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程主题选择页面
 */

public class BookingPLEditTopicSelectionActivity extends MyBaseActivity {

    private static final String TAG = BookingPLEditTopicSelectionActivity.class.getSimpleName();

    private RecyclerView recyclerView;

    private BookingPLEditTopicRecyclerViewAdapter topicAdapter;

    private List<TopicItem> topicItems = new ArrayList<>();

    private String parentTopicId;

    /**
     * -1 when the extra is missing; returned unchanged so the caller can tell which selection this
     * was.
     */
    private int selectionType;

    private String[] itemIds;

    private String[] itemNames;

    private String currentTopicId;

    private BookingPLEditTopicSelectionActivity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        readIntentExtras();
        initTopBar();
        initData();
        initRecyclerView();
        initItemClickListener();

    }

    private void initItemClickListener() {
        topicAdapter.setOnItemClickListener(new BookingPLEditTopicRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {//点击

                // Clearing every item before marking one keeps exactly one item selected.
                for (TopicItem item : topicItems) {//全部的item都要去掉
                    item.setIsSelected(false);
                }

                topicItems.get(position).setIsSelected(true);//自己是选择的

                topicAdapter.notifyDataSetChanged();//刷新数据

                // Finishes right after the refresh, so the new mark is shown only briefly.
                finishWithSelection(position);

            }

            @Override
            public void onItemLongClick(View view, int position) {//长按

            }
        });
    }

    private void initTopBar() {
        // The parent topic id string is passed to initTop as the bar's text.
        initTop(parentTopicId);
    }

    private void initRecyclerView() {
        recyclerView = (RecyclerView) this.findViewById(R.id.id_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        topicAdapter = new BookingPLEditTopicRecyclerViewAdapter(this, topicItems);
        recyclerView.setAdapter(topicAdapter);
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            parentTopicId = intent.getStringExtra("intent_extra_param_topic_select_parent");
            selectionType = intent.getIntExtra("intent_extra_param_topic_select_type", -1);
            itemIds = intent.getStringArrayExtra("intent_extra_param_topic_select_item_ids");
            itemNames = intent.getStringArrayExtra("intent_extra_param_topic_select_item_names");
            currentTopicId = intent.getStringExtra("intent_extra_param_topic_select_current_id");
        }
    }

    private void finishWithSelection(int position) {
        Intent intent = new Intent();

        intent.putExtra("intent_extra_param_topic_select_type", selectionType);
        intent.putExtra("intent_extra_param_topic_select_new_id", topicItems.get(position).getId());
        intent.putExtra("intent_extra_param_topic_select_new_name", topicItems.get(position).getDisplayName());

        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.deprecated_activity_booking_pl_edit_topic_selection);

    }

    protected void initData() {
        topicItems = new ArrayList<>();

        LogCat.e(TAG +  "_initData", "Current id = " + currentTopicId);
        // itemIds must be present and itemNames at least as long, since each index is read from
        // both arrays.
        for (int z = 0; z < itemIds.length; z++) {//赋值每一个数据
            TopicItem item = new TopicItem();
            String itemId = itemIds[z];//组成对象的item

            item.setId(itemId);
            item.setDisplayName(itemNames[z]); //显示名称

            LogCat.e(TAG + "_initData", "id = " + itemId + " \tname = " + itemNames[z]);//输出日志

            // itemId is the receiver, so a null currentTopicId marks no item selected.
            if (itemId.equals(currentTopicId)) {//已选中的id就相等相同，赋值选中
                item.setIsSelected(true);
            } else {
                item.setIsSelected(false);
            }

            topicItems.add(item);//整个数据集合赋值
        }
    }
}
