/*
 * Builds a horizontal layout holding a three-column grid of share targets for one ShareTypeCode,
 * and runs the chosen share when a cell is tapped. The item list is fetched once in init from the
 * constructor's type, while setters supply the link and a selection listener that the click
 * handler reads at tap time. A tap notifies the listener, gets an image file path, picks a sharing
 * helper by the item's numeric type, then asks the hosting activity to dismiss its popup. The
 * context must be a BaseSimpleActivity, since both the path lookup and the dismissal cast it.
 */
package com.ef.core.engage.ui.screens.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ef.core.basecomponent.language.ApplicationBlurbs;
import com.ef.core.datalayer.repository.data.studyplan.ShareTypeCode;
import com.ef.core.engage.R;
import com.ef.core.engage.ui.screens.activity.baseclass.BaseSimpleActivity;
import com.ef.core.engage.ui.screens.activity.interfaces.IShareView;
import com.ef.core.engage.deprecatedui.screens.adapter.SharePopupAdapter;
import com.ef.core.engage.ui.utils.SharingHelper;
import com.ef.core.engage.ui.utils.SharingUtils;
import com.ef.core.engage.utils.Utils;
import com.ef.core.engage.utils.exception.NoStoragePermissionException;
import com.ef.core.engage.utils.exception.ShareItem;

import java.io.IOException;
import java.util.List;

public class SharePopupWindow extends LinearLayout {

    private static final String TAG = SharePopupWindow.class.getSimpleName();
    private RecyclerView shareRecyclerView;
    private List<ShareItem> shareItems;
    private SharePopupAdapter sharePopupAdapter;
    private Context context;
    private String shareLink;
    private ShareTypeCode typeCode;
    private int month;

    private IShareView shareView;
    private OnShareItemSelectedListener onShareItemSelectedListener;

    public SharePopupWindow(Context context, ShareTypeCode type) {
        this(context, null, type);
    }

    /**
     * init runs here, so the type passed in decides which items are listed; a later setShareType
     * only changes the code passed to the share calls, not the grid.
     */
    public SharePopupWindow(Context context, AttributeSet attrs, ShareTypeCode type) {
        super(context, attrs);
        this.context = context;
        this.setOrientation(HORIZONTAL);
        this.typeCode = type;

        init();
    }

    /**
     * Returns null when either exception occurs, after printing it and letting the helpers report
     * the storage-permission or share problem to the user; callers must treat null as a reason to
     * stop.
     */
    private String getImageFilePath() {
        String path = null;
        try {
            path = SharingUtils.getImageFileUriFrom((BaseSimpleActivity) context);
        } catch (NoStoragePermissionException e) {
            e.printStackTrace();
            SharingHelper.handleNoStoragePermissionException(context);
        } catch (IOException e) {
            e.printStackTrace();
            SharingUtils.showShareError((BaseSimpleActivity) context);
        }
        return path;
    }

    public void init() {
        View root = LayoutInflater.from(context).inflate(R.layout.popupwindows_share_wechat, null);
        shareRecyclerView = root.findViewById(R.id.share_recycler_view);
        shareRecyclerView.setLayoutManager(new GridLayoutManager(context, 3));

        shareItems = SharingUtils.getItems(context, typeCode);

        // With no items the user sees a toast and the method returns before adding the inflated
        // layout or creating an adapter, so this view stays empty and no tap can reach the click
        // handler.
        if (shareItems.isEmpty()) {
            String shareEmptyMessage = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_SHARE_LIST_EMPTY);
            Toast.makeText(context, shareEmptyMessage, Toast.LENGTH_SHORT).show();
            return;
        }

        sharePopupAdapter = new SharePopupAdapter(context, shareItems);
        shareRecyclerView.setAdapter(sharePopupAdapter);

        this.addView(root, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        sharePopupAdapter.setItemOnClickListener(new SharePopupAdapter.OnItemClickListener() {
            @Override
            public void onClickListener(View view) {
                // The listener fires before the path check, so it is notified even when the share
                // then stops for lack of an image file.
                if (onShareItemSelectedListener != null) {
                    onShareItemSelectedListener.onShareItemSelected();
                }

                String path = getImageFilePath();

                if (path == null) {
                    return;
                }

                // The tapped cell's adapter position indexes shareItems, which is the same list
                // handed to the adapter, so the positions line up.
                int position = shareRecyclerView.getChildAdapterPosition(view);
                ShareItem item = shareItems.get(position);

                // Types 0 through 5 each route to one helper; any other value shares nothing but
                // still reaches the popup dismissal below.
                if (item.getType() == 0) {
                    // system share sheet
                    SharingUtils.shareToSystem(item, shareLink, typeCode, path);
                } else if (item.getType() == 1 ||
                        item.getType() == 2) {
                    // WeChat targets
                    SharingUtils.shareToWeChat(item, shareLink, typeCode, path);
                } else if (item.getType() == 3) {
                    // save image locally
                    SharingHelper.saveSharedImage(context, path);
                } else if (item.getType() == 4) {
                    SharingUtils.shareToFacebook(shareLink, typeCode, path);
                } else if (item.getType() == 5) {
                    SharingHelper.shareToInstagram(context, typeCode, path);
                }
                ((BaseSimpleActivity)context).getAlertMessageComponent().dismissPopupWindow();
            }
        });
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setOnShareItemSelectedListener(OnShareItemSelectedListener listener) {
        this.onShareItemSelectedListener = listener;
    }

    /**
     * Read at tap time, so it may be set any time after construction; the value is passed to the
     * share calls as it stands.
     */
    public void setShareLink(String shareLink) {
        this.shareLink = shareLink;
    }

    public void setShareType(ShareTypeCode type) {
        this.typeCode = type;
    }

    public void setShareView(IShareView shareView) {
        this.shareView = shareView;
    }

    /**
     * Callback told that a grid cell was tapped, before the share itself runs.
     */
    public interface OnShareItemSelectedListener {
        void onShareItemSelected();
    }
}
