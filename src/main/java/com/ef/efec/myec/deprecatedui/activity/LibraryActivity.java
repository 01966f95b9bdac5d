/*
 * Lists the downloaded lesson materials grouped by topic, with the most recently changed topic
 * first, and lets the user delete one file or the whole library. refreshData rebuilds the whole
 * list from SerializeUtil.getLibraryTopics each time, and shows the empty panel when no topics are
 * stored. Within each topic the rows come in the order PrepPdf, ReviewPdf, ReviewAudio. A topic's
 * recency is the newest lastModified time of its material files on disk. Each row's click listener
 * deletes that file and its library entry and then rebuilds the list; the header action asks for
 * confirmation and then clears the library.
 */
package com.ef.efec.myec.deprecatedui.activity;

import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ef.efec.myec.R;
import com.ef.efec.myec.deprecatedui.base.MyBaseBookmarkActivity;
import com.ef.efec.myec.global.LibraryTopic;
import com.ef.efec.myec.global.Material;
import com.ef.efec.myec.global.UserSessionDataBlurbResource;
import com.ef.efec.myec.utils.FileUtil;
import com.ef.efec.myec.utils.SerializeUtil;

import java.io.File;
import java.util.Collections;
import java.util.List;

public class LibraryActivity extends MyBaseBookmarkActivity {

    /**
     * Gates the header delete-all action. It is false while the library is empty, so taps are then
     * ignored.
     */
    private boolean deleteAllEnabled = true;
    private RelativeLayout noFilesLayout;
    protected LinearLayout contentLayout;

    /**
     * These initializers read the blurb strings when the activity object is constructed, before
     * onCreate runs.
     */
    protected String pageTitle = UserSessionDataBlurbResource.getStringByKey("mypage-library");
    protected String emptyTitle = UserSessionDataBlurbResource.getStringByKey("library-empty-title");
    protected String emptyDesc = UserSessionDataBlurbResource.getStringByKey("library-empty-description");
    protected String deleteAllAlert = UserSessionDataBlurbResource.getStringByKey("material-deleteall-alert-description");
    protected String topTitleRight = UserSessionDataBlurbResource.getStringByKey("library-deleteall");



    /**
     * Shows the delete-all label in the right header slot and sends taps on its right_layout
     * container to onDeleteAllClick.
     */
    @Override
    protected void initTop(String lessonName) {
        super.initTop(lessonName);

        top_tit_right.setText(topTitleRight);
        top_tit_right.setVisibility(View.VISIBLE);

        findViewById(R.id.right_layout).setOnClickListener(view -> onDeleteAllClick(view));
    }

    /**
     * Must run before refreshData, which uses contentLayout and noFilesLayout.
     */
    protected void initWidget() {
        initTop(pageTitle);
        this.contentLayout = findViewById(R.id.contentLayout);
        this.noFilesLayout = findViewById(R.id.noFilesDownloadedLayout);
        ((TextView) findViewById(R.id.emptyTitle)).setText(emptyTitle);
        ((TextView) findViewById(R.id.emptyDescription)).setText(emptyDesc);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initWidget();
        refreshData();
    }

    /**
     * Shows the confirmation dialog only while delete-all is enabled; cancel just dismisses it.
     */
    private void onDeleteAllClick(View v) {
        if (!deleteAllEnabled) {
            return;
        }

        showDialog(this, "", deleteAllAlert, UserSessionDataBlurbResource.getStringByKey("main-ok"), UserSessionDataBlurbResource.getStringByKey("main-cancel"), (dialog1, which) -> onDeleteAllConfirmed(dialog1, which), (dialog1, which) -> dialog1.dismiss());
    }

    private void onDeleteAllConfirmed(DialogInterface dialogInterface, int i) {
        deleteAll();
    }

    /**
     * Orders topics newest first: a topic last modified at 5000 ms sorts before one at 3000 ms.
     * The long times are compared directly, giving -1, 1 or 0.
     */
    private int compareTopicsByModified(LibraryTopic o1, LibraryTopic o2) {
        long lastModified1 = getTopicLastModified(o1);
        long lastModified2 = getTopicLastModified(o2);

        if (lastModified1 > lastModified2) {
            return -1;
        } else if (lastModified1 < lastModified2) {
            return 1;
        }
        return 0;
    }

    /**
     * Returns the newest time among the topic's files. A topic with no materials gives 0, and
     * File.lastModified also returns 0 for a file that is missing on disk, so such topics sort
     * last.
     */
    private long getTopicLastModified(LibraryTopic topic) {
        long lastModified = 0;
        for (Material materialObj : topic.materialList) {
            long tempLastModified = getMaterialLastModified(topic.topicId, materialObj);
            if (tempLastModified > lastModified) {
                lastModified = tempLastModified;
            }
        }

        return lastModified;
    }

    /**
     * The file name is the last URL segment, so .../files/unit1.pdf gives unit1.pdf inside the
     * topic's library folder.
     */
    private long getMaterialLastModified(String topicId, Material material) {
        String fileName = material.getUrl().substring(material.getUrl().lastIndexOf("/") + 1);
        String path = getMaterialFilePath(topicId, fileName);
        File file = new File(path);
        return file.lastModified();
    }

    /**
     * Rebuilds from scratch: resetData re-enables delete-all and clears the rows before the topics
     * are read again.
     */
    protected void refreshData() {
        resetData();

        List<LibraryTopic> libraryTopics = SerializeUtil.getLibraryTopics(this);
        if (libraryTopics.isEmpty()) {
            showNoFiles();
            enableDeleteAll(false);
            return;
        }

        Collections.sort(libraryTopics, (o1, o2) -> compareTopicsByModified(o1, o2));
        int padding = getResources().getDimensionPixelSize(R.dimen.activity_library_material_item_padding);
        for (LibraryTopic libraryTopic : libraryTopics) {
            View libraryItem = getLayoutInflater().inflate(R.layout.deprecated_activity_library_item, contentLayout, false);
            LinearLayout libraryItemView = (LinearLayout) libraryItem;

            TextView title = libraryItemView.findViewById(R.id.titleTv);
            title.setText(libraryTopic.title);
            TextView subTitle = libraryItemView.findViewById(R.id.subTitleTv);
            subTitle.setText(libraryTopic.subTitle);

            LinearLayout materialListLayout = libraryItemView.findViewById(R.id.materialListLayout);
            // Three passes over the same list give a fixed order by type. A material whose name
            // matches none of the three types gets no row.
            for (Material materialObj : libraryTopic.materialList) {
                addMaterialItem(padding, libraryTopic, libraryItemView, materialListLayout, materialObj, "PrepPdf");
            }
            for (Material materialObj : libraryTopic.materialList) {
                addMaterialItem(padding, libraryTopic, libraryItemView, materialListLayout, materialObj, "ReviewPdf");
            }
            for (Material materialObj : libraryTopic.materialList) {
                addMaterialItem(padding, libraryTopic, libraryItemView, materialListLayout, materialObj, "ReviewAudio");
            }
            // Hides the divider of each topic's last row, so the topic ends without a trailing
            // line.
            int materialCount = materialListLayout.getChildCount();
            if (materialCount > 0) {
                View dividerView = materialListLayout.getChildAt(materialCount - 1).findViewById(R.id.tv_divider_material_item);
                dividerView.setVisibility(View.GONE);
            }

            contentLayout.addView(libraryItemView);
        }
    }

    /**
     * Adds a row only when the material's name equals materialType. The listener gets its row,
     * list and topic views only after the row is built, because getMaterialItem needs the listener
     * first.
     */
    private void addMaterialItem(int padding, LibraryTopic libraryTopic, LinearLayout libraryItemView, LinearLayout materialListLayout, Material materialObj, String materialType) {
        if (materialType.equals(materialObj.getName())) {
            MaterialItemClickListener clickListener = new MaterialItemClickListener(materialObj, libraryTopic.topicId);
            LinearLayout mil = BookingDetailsActivity.getMaterialItem(this, materialObj, materialListLayout, libraryTopic, R.layout.deprecated_activity_library_material_item, clickListener);
            clickListener.materialListLayout = materialListLayout;
            clickListener.itemView = mil;
            clickListener.topicLayout = libraryItemView;
            mil.setPadding(padding, 0, padding, 0);
            materialListLayout.addView(mil);
        }
    }

    /**
     * Uri.decode turns percent-escapes in the whole path back into characters, so my%20notes.pdf
     * becomes my notes.pdf.
     */
    private String getMaterialFilePath(String topicId, String fileName) {
        return Uri.decode(FileUtil.getLibraryDir() + File.separator + topicId + File.separator + fileName);
    }

    protected void resetData() {
        enableDeleteAll(true);
        contentLayout.removeAllViews();
    }

    /**
     * Clears the stored library and shows the empty panel. The rows already added stay in place,
     * and showNoFiles only hides contentLayout.
     */
    protected void deleteAll() {
        SerializeUtil.clearLibrary(this);
        showNoFiles();
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.deprecated_activity_library);
    }

    protected void showNoFiles() {
        noFilesLayout.setVisibility(View.VISIBLE);
        enableDeleteAll(false);
        contentLayout.setVisibility(View.INVISIBLE);
    }

    protected void enableDeleteAll(boolean enable) {
        if (enable) {
            deleteAllEnabled = true;
            top_tit_right.setTextColor(getResources().getColor(R.color.black));
        } else {
            deleteAllEnabled = false;
            top_tit_right.setTextColor(getResources().getColor(R.color.gray));
        }
    }

    /**
     * These overrides have no body, so this screen skips whatever the base class does in these
     * hooks.
     */
    @Override
    protected void initNoResultLayout() {

    }

    @Override
    protected void initErrorOccurLayout() {

    }

    /**
     * Holds one material and its topic id. addMaterialItem fills the three view fields after
     * construction, and they must be set before any click.
     */
    class MaterialItemClickListener implements View.OnClickListener {
        private Material material;
        private String topicId;
        View itemView;
        LinearLayout topicLayout;
        LinearLayout materialListLayout;

        MaterialItemClickListener(Material materialObj, String topicId) {
            this.material = materialObj;
            this.topicId = topicId;
        }

        @Override
        public void onClick(View view) {
            // Removes the row at once, then deletes the file on disk and its library entry.
            materialListLayout.removeView(itemView);

            // clear material
            String fileName = material.getUrl().substring(material.getUrl().lastIndexOf("/") + 1);
            File file = new File(getMaterialFilePath(topicId, fileName));
            file.delete();
            SerializeUtil.removeFileFromLibrary(LibraryActivity.this, topicId, material);

            // Drops the topic card once its last row is gone. refreshData then rebuilds the whole
            // list from the updated stored library anyway.
            int materialCount = materialListLayout.getChildCount();
            if (materialCount == 0) {
                contentLayout.removeView(topicLayout);
            }

            refreshData();
        }
    }
}
