/*
 * Lists downloaded study materials from the local library, grouped by topic, with the topic
 * holding the most recently written file first. refreshData rebuilds the whole list from
 * SerializeUtil each time it runs. A per-row listener deletes one file and its library entry and
 * then rebuilds the list, while the title-bar action, gated by deleteAllEnabled, clears the
 * library after a confirmation dialog.
 */
package com.ef.efec.myec.ui.activity;

import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ef.efec.myec.R;
import com.ef.efec.myec.global.LibraryTopic;
import com.ef.efec.myec.global.Material;
import com.ef.efec.myec.global.UserSessionDataBlurbResource;
import com.ef.efec.myec.ui.base.MyBaseBookmarkActivity;
import com.ef.efec.myec.utils.FileUtil;
import com.ef.efec.myec.utils.SerializeUtil;

import java.io.File;
import java.util.Collections;
import java.util.List;

public class LibraryActivity extends MyBaseBookmarkActivity {

    /**
     * Gates onDeleteAllClick; enableDeleteAll keeps it in step with the title colour.
     */
    private boolean deleteAllEnabled = true;
    protected LinearLayout contentLayout;
    private RelativeLayout noFilesLayout;
    /**
     * These blurb strings are resolved when the instance is constructed, before onCreate;
     * initWidget and initTop read them.
     */
    protected String pageTitle = UserSessionDataBlurbResource.getStringByKey("mypage-library");
    protected String emptyTitle = UserSessionDataBlurbResource.getStringByKey("library-empty-title");
    protected String emptyDesc = UserSessionDataBlurbResource.getStringByKey("library-empty-description");
    protected String deleteAllAlert = UserSessionDataBlurbResource.getStringByKey("material-deleteall-alert-description");
    protected String topTitleRight = UserSessionDataBlurbResource.getStringByKey("library-deleteall");
    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_library);
    }

    @Override
    protected void initNoResultLayout() {}

    @Override
    protected void initErrorOccurLayout() {}

    private void onDeleteAllClick(View view) {
        // Ignored while disabled, so an empty library cannot open the dialog; Cancel only
        // dismisses it.
        if (!deleteAllEnabled) {
            return;
        }
        showDialog(
                this,
                "",
                deleteAllAlert,
                UserSessionDataBlurbResource.getStringByKey("main-ok"),
                UserSessionDataBlurbResource.getStringByKey("main-cancel"),
                (di, i) -> onDeleteAllConfirmed(di, i),
                (di, i) -> di.dismiss()
        );
    }


    private void onDeleteAllConfirmed(DialogInterface di, int i) {
        deleteAll();
    }


    /**
     * Holds the row and topic views it must remove; addMaterialItem fills these in after building
     * the row, because the listener has to exist first to be passed into it.
     */
    private class MaterialDeleteListener implements View.OnClickListener {
        private Material material;
        private String topicId;
        LinearLayout materialListLayout;
        View materialView;
        LinearLayout topicLayout;

        MaterialDeleteListener(Material material, String  topicId) {
            this.material = material;
            this.topicId = topicId;
        }

        @Override
        public void onClick(View v) {
            // Removes the row and the file, drops the entry from the stored library, then
            // refreshData rebuilds every view from storage.
            materialListLayout.removeView(materialView);
            String filePath;

            String url = material.getUrl();
            // The file name is the URL's last path segment: for .../files/a%20b.pdf it is
            // a%20b.pdf, which getMaterialFilePath decodes to a b.pdf; with no slash, lastIndexOf
            // gives -1 and the whole URL is used.
            filePath = getMaterialFilePath(topicId, url.substring(url.lastIndexOf("/") + 1));
            File file = new File(filePath);
            file.delete();

            SerializeUtil.removeFileFromLibrary(LibraryActivity.this, topicId, material);

            if (materialListLayout.getChildCount() == 0) {
                contentLayout.removeView(topicLayout);
            }

            refreshData();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initWidget();

        refreshData();
    }

    protected void deleteAll() {
        // Clears the stored entries and switches to the empty view without rebuilding the list.
        SerializeUtil.clearLibrary(this);

        showNoFiles();
    }


    protected void showNoFiles() {
        noFilesLayout.setVisibility(View.VISIBLE);
        enableDeleteAll(false);
        contentLayout.setVisibility(View.INVISIBLE);
    }


    protected void enableDeleteAll(boolean enable) {
        // True makes the title black and allows delete-all; false makes it gray and blocks it.
        if (enable == true) {
            deleteAllEnabled = true;
            top_tit_right.setTextColor(getResources().getColor(R.color.black));
        } else {
            deleteAllEnabled = false;
            top_tit_right.setTextColor(getResources().getColor(R.color.gray));
        }
    }


    @Override
    protected void initTop(String title) {
        super.initTop(title);
        top_tit_right.setText(topTitleRight);
        top_tit_right.setVisibility(View.VISIBLE);
        // Taps anywhere in right_layout, not only on the title text, open the delete-all dialog.
        findViewById(R.id.right_layout).setOnClickListener(this::onDeleteAllClick);
    }


    protected void initWidget() {
        initTop(pageTitle);
        
        contentLayout = findViewById(R.id.contentLayout);
        noFilesLayout = findViewById(R.id.noFilesDownloadedLayout);

        TextView emptyTitleTv = findViewById(R.id.emptyTitle);
        emptyTitleTv.setText(emptyTitle);

        TextView emptyDescriptionTv = findViewById(R.id.emptyDescription);
        emptyDescriptionTv.setText(emptyDesc);
    }


    protected void refreshData() {
        // resetData re-enables delete-all and clears all rows; an empty library then turns
        // delete-all off again.
        resetData();

        List<LibraryTopic> topicList = SerializeUtil.getLibraryTopics(this);
        if (topicList.isEmpty()) {
            showNoFiles();
            enableDeleteAll(false);
            return;
        }

        // Newest topic first, as ordered by compareTopicsByLastModified.
        Collections.sort(topicList, (t1, t2) -> compareTopicsByLastModified(t1, t2));

        int padding = getResources().getDimensionPixelSize(R.dimen.activity_library_material_item_padding);
        for (LibraryTopic topic : topicList) {
            LinearLayout vTopic = (LinearLayout) getLayoutInflater().inflate(R.layout.activity_library_item, contentLayout, false);
            ((TextView) vTopic.findViewById(R.id.titleTv)).setText(topic.title);
            ((TextView) vTopic.findViewById(R.id.subTitleTv)).setText(topic.subTitle);

            LinearLayout materialListLayout = vTopic.findViewById(R.id.materialListLayout);

            // Three passes give each topic its PrepPdf rows, then ReviewPdf, then ReviewAudio;
            // materials with any other name get no row.
            for (Material material : topic.materialList) {
                addMaterialItem(padding, topic, vTopic, materialListLayout, material, "PrepPdf");
            }

            for (Material material : topic.materialList) {
                addMaterialItem(padding, topic, vTopic, materialListLayout, material, "ReviewPdf");
            }
            
            for (Material material : topic.materialList) {
                addMaterialItem(padding, topic, vTopic, materialListLayout, material, "ReviewAudio");
            }

            // Hides the divider under the last row of each topic only.
            int childCount = materialListLayout.getChildCount();
            if (childCount > 0) {
                View childAt = materialListLayout.getChildAt(childCount - 1);
                if (childAt != null) {
                    View viewById = childAt.findViewById(R.id.tv_divider_material_item);
                    viewById.setVisibility(View.GONE);
                }
            }
            contentLayout.addView(vTopic);
        }
    }

    private void addMaterialItem(int padding, LibraryTopic topic, LinearLayout vTopic,
        LinearLayout materialListLayout, Material material, String type) {
        // Builds a row only when the material's name equals type, which is how each pass in
        // refreshData filters.
        if (type.equals(material.getName())) {
            MaterialDeleteListener onClickListener = new MaterialDeleteListener(material, topic.topicId);
            LinearLayout materialItemLayout = BookingDetailsActivity.getMaterialItem(LibraryActivity.this,
                material, materialListLayout, topic,
                R.layout.activity_library_material_item,
                onClickListener
            );
            onClickListener.materialListLayout = materialListLayout;
            onClickListener.materialView = materialItemLayout;
            onClickListener.topicLayout = vTopic;
            materialItemLayout.setPadding(padding, 0, padding, 0);

            materialListLayout.addView(materialItemLayout);
        }
    }

    protected void resetData() {
        enableDeleteAll(true);
        contentLayout.removeAllViews();
    }


    private String getMaterialFilePath(String topicId, String fileName) {
        // The path is libraryDir/topicId/fileName; Uri.decode then turns percent escapes back into
        // characters.
        String libraryFilePath = FileUtil.getLibraryDir() + File.separator + topicId + File.separator + fileName;
        return  Uri.decode(libraryFilePath);
    }

    private long getMaterialLastModified(String topicId, Material material) {
        String url = material.getUrl();
        url = url.substring(url.lastIndexOf("/") + 1);
        String filePath = getMaterialFilePath(topicId, url);
        File file = new File(filePath);
        // File.lastModified returns 0 when the file does not exist.
        return file.lastModified();
    }

    /**
     * A topic's time is its newest material file time, or 0 if none of its files exist, so such
     * topics sort last.
     */
    private long getTopicLastModified(LibraryTopic topic) {
        long lastModified = 0;
        for (Material material : topic.materialList) {
            long materialLastModified = getMaterialLastModified(topic.topicId, material);
            if (materialLastModified > lastModified) {
                lastModified = materialLastModified;
            }
        }
        return lastModified;
    }

    /**
     * Descending order: with t1 at 5000 and t2 at 3000 it returns -1 and t1 comes first;
     * Collections.sort is stable, so equal times keep their stored order.
     */
    private int compareTopicsByLastModified(LibraryTopic t1, LibraryTopic t2) {
        long t1LastModified = getTopicLastModified(t1);
        long t2LastModified = getTopicLastModified(t2);
        if (t1LastModified > t2LastModified) {
            return -1;
        } else if (t1LastModified < t2LastModified) {
            return 1;
        } else {
            return 0;
        }
    }
}
