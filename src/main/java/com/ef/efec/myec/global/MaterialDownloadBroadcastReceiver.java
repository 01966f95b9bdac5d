/*
 * Updates one material row inside the root view whenever a download broadcast arrives. onReceive
 * finds the row whose tag equals the broadcast's download URL, then branches on the status. -2
 * moves the circular progress; 0 saves the material into the library and shows the downloaded
 * icon, or deletes the file if saving fails; -1 shows a retry toast. Failures and unknown statuses
 * return to the download icon through setDownloadStatus and disable swiping. The row's progress
 * view must already carry a Material tag and its status icon a LibraryTopic tag.
 */
package com.ef.efec.myec.global;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.ef.core.basecomponent.ServiceManager;
import com.ef.efec.myec.R;
import com.ef.efec.myec.application.EFECApplication;
import com.ef.efec.myec.utils.SerializeUtil;
import com.ef.efec.myec.widget.CircleProgressView;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import java.io.File;

public class MaterialDownloadBroadcastReceiver extends BroadcastReceiver {

    /**
     * Every lookup searches only inside this view, so rows outside it never react to a broadcast.
     */
    private View rootView;

    public MaterialDownloadBroadcastReceiver(View pRootView){
        rootView = pRootView;
    }

    /**
     * Restores the idle state: it shows the icon and hides the progress. The icon depends only on
     * the product service flag, not on the row.
     */
    private void setDownloadStatus(ImageView pImgDownloadStatus, CircleProgressView pProgress){
        pImgDownloadStatus.setVisibility(View.VISIBLE);
        pProgress.setVisibility(View.INVISIBLE);

        int iconResId;
        if (ServiceManager.INSTANCE.getProductService().isSmartPlusSupported()) {
            iconResId = R.drawable.material_download_new;
        } else {
            iconResId = R.drawable.material_download;
        }

        // Loads the drawable through the application context, not the receiver's context argument.
        pImgDownloadStatus.setImageDrawable(ContextCompat.getDrawable(EFECApplication.applicationContext, iconResId));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int materialStatusId = intent.getIntExtra(IntentParam.INTENT_EXTRA_PARAM_MATERIAL_STATUS_ID, -1);
        String remoteUrl = intent.getStringExtra(IntentParam.INTENT_EXTRA_PARAM_DOWNLOAD_URL);

        // Rows are matched by tag, not id. If no view under rootView carries this URL as its tag,
        // the broadcast is ignored.
        SwipeMenuLayout swipeMenuLayout = (SwipeMenuLayout)rootView.findViewWithTag(remoteUrl);
        if(swipeMenuLayout == null)
            return;
        ImageView imageView = (ImageView)swipeMenuLayout.findViewById(R.id.iv_status_icon);
        final CircleProgressView progressBar = (CircleProgressView) swipeMenuLayout.findViewById(R.id.progressBar);

        // -2: downloading, 0: succeeded, -1: failed
        if (materialStatusId == -2) {
            int materiallProgress = intent.getIntExtra(IntentParam.INTENT_EXTRA_PARAM_MATERIAL_PROGRESS, 0);
            progressBar.setProgress(materiallProgress);
        } else if (materialStatusId == 0) {
            // Both casts rely on the tags being exactly a Material and a LibraryTopic; any other
            // object makes the cast throw.
            Material material = (Material)progressBar.getTag();
            final LibraryTopic libraryTopic = (LibraryTopic)imageView.getTag();

            String filePath = intent.getStringExtra(IntentParam.INTENT_EXTRA_PARAM_MATERIAL_FILE_PATH);
            // The material goes into the library store keyed by the topic's fields. A false result
            // rolls back the download by removing the file and showing the download icon again.
            if (!SerializeUtil.saveOrUpdateLibrary(context, libraryTopic.classCategoryId, libraryTopic.classStartTime, libraryTopic.topicId, libraryTopic.title, libraryTopic.subTitle, material)) {
                new File(filePath).delete();
                setDownloadStatus(imageView, progressBar);
                // Swiping stays disabled while the item is not saved, and is enabled only in the
                // success branch below.
                swipeMenuLayout.setSwipeEnable(false);

                String msg = UserSessionDataBlurbResource.getStringByKey("book-pdf-try-again");
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            } else {
                setDownloadStatus(imageView, progressBar);
                swipeMenuLayout.setSwipeEnable(true);
                // This replaces the icon that setDownloadStatus has just set, so the call order
                // matters: reversing the two lines would leave the download icon showing.
                imageView.setImageDrawable(ContextCompat.getDrawable(EFECApplication.applicationContext, R.drawable.icon_downloaded));

                // Clearing the listener means a tap on a downloaded item no longer triggers the
                // handler it had before.
                imageView.setOnClickListener(null);
            }
        } else if (materialStatusId == -1) {
            // A failure shows the same retry text as a failed save, looked up by the key
            // "book-pdf-try-again".
            String msg = UserSessionDataBlurbResource.getStringByKey("book-pdf-try-again");
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();

            setDownloadStatus(imageView, progressBar);
            swipeMenuLayout.setSwipeEnable(false);
        } else {// any other status resets to the download icon
            setDownloadStatus(imageView, progressBar);
            swipeMenuLayout.setSwipeEnable(false);
        }
    }
}
