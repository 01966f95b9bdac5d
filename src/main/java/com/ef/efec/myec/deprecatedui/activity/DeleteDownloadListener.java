/*
 * Handles the delete action on a swiped, downloaded material row. It closes the menu, deletes the
 * file and resets the row to its not-downloaded state. It removes the material from the topic's
 * saved library through SerializeUtil and rewires the download icon to start a redownload. The
 * fields hold everything both the delete and the later redownload need.
 */
package com.ef.efec.myec.deprecatedui.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.ef.efec.myec.R;
import com.ef.efec.myec.application.EFECApplication;
import com.ef.efec.myec.deprecatedui.base.MyBaseActivity;
import com.ef.efec.myec.global.LibraryTopic;
import com.ef.efec.myec.global.Material;
import com.ef.efec.myec.utils.SerializeUtil;
import com.ef.efec.myec.widget.CircleProgressView;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import java.io.File;

/**
 * Click to delete the material listener
 */
final class DeleteDownloadListener implements View.OnClickListener {

    final SwipeMenuLayout swipeMenuLayout;
    final String filePath;
    final CircleProgressView progressView;
    final ImageView downloadIcon;
    final MyBaseActivity activity;
    final LibraryTopic topic;
    final Material material;

    DeleteDownloadListener(SwipeMenuLayout swipeMenuLayout, String filePath, CircleProgressView progressView, ImageView downloadIcon, MyBaseActivity activity, LibraryTopic topic, Material material) {
        this.swipeMenuLayout = swipeMenuLayout;
        this.filePath = filePath;
        this.progressView = progressView;
        this.downloadIcon = downloadIcon;
        this.activity = activity;
        this.topic = topic;
        this.material = material;
    }

    @Override
    public void onClick(View view) {
        swipeMenuLayout.smoothClose();
        //The event to delete the material

        File file = new File(filePath);
        // The boolean result is not checked, so the row is reset whether or not a file was
        // removed.
        file.delete();

        progressView.setVisibility(View.INVISIBLE);
        // Progress goes back to 0 and is hidden, so a later download starts from an empty ring.
        progressView.setProgress(0);
        downloadIcon.setImageDrawable(ContextCompat.getDrawable(EFECApplication.applicationContext, R.drawable.material_download));
        downloadIcon.setVisibility(View.VISIBLE);
        // Swiping is turned off because the row now has no downloaded file to delete.
        swipeMenuLayout.setSwipeEnable(false);
        SerializeUtil.removeFileFromLibrary(activity, topic.topicId, material);
        // Passes itself, so the redownload reuses the same activity, views, topic and material.
        downloadIcon.setOnClickListener(new RedownloadClickListener(this));
    }
}
