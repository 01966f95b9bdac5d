/*
 * Handles the delete action in a swipe-menu row of a downloaded material. It closes the menu,
 * deletes the file at path, resets the progress view and icon to the download state, and turns off
 * swiping. It then removes the material from the topic's saved library and gives the icon a
 * DownloadClickListener built from this object. The fields are package-visible finals so that
 * DownloadClickListener can read the activity, material, progress view and topic when a new
 * download starts.
 */
package com.ef.efec.myec.ui.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.ef.efec.myec.R;
import com.ef.efec.myec.application.EFECApplication;
import com.ef.efec.myec.global.LibraryTopic;
import com.ef.efec.myec.global.Material;
import com.ef.efec.myec.ui.base.MyBaseActivity;
import com.ef.efec.myec.utils.SerializeUtil;
import com.ef.efec.myec.widget.CircleProgressView;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import java.io.File;

final class DeleteMaterialClickListener implements View.OnClickListener {
    final SwipeMenuLayout layout;
    final String path;
    final CircleProgressView progressView;
    final ImageView iconView;
    final MyBaseActivity activity;
    final LibraryTopic topic;
    final Material material;

    DeleteMaterialClickListener(SwipeMenuLayout layout,
                                       String path,
                                       CircleProgressView progressView,
                                       ImageView iconView,
                                       MyBaseActivity activity,
                                       LibraryTopic topic,
                                       Material material) {
        super();

        this.layout = layout;
        this.path = path;
        this.progressView = progressView;
        this.iconView = iconView;
        this.activity = activity;
        this.topic = topic;
        this.material = material;
    }

    @Override
    public void onClick(View v) {
        layout.smoothClose();
        File f = new File(path);
        // The result of delete is ignored; the row is reset and the library entry removed even if
        // the file was not deleted.
        f.delete();
        progressView.setVisibility(View.INVISIBLE);
        progressView.setProgress(0);
        iconView.setImageDrawable(ContextCompat.getDrawable(EFECApplication.applicationContext, R.drawable.material_download_new));
        iconView.setVisibility(View.VISIBLE);
        // With swiping off, the delete menu cannot be opened again on this row, since the material
        // no longer has a file.
        layout.setSwipeEnable(false);
        SerializeUtil.removeFileFromLibrary(activity, topic.topicId, material);
        // This replaces the icon's previous click listener, so the next tap starts a download for
        // the same material and topic.
        iconView.setOnClickListener(new DownloadClickListener(this));
    }
}
