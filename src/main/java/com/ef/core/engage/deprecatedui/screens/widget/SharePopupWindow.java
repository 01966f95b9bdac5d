/*
 * Shows a panel with a three-column grid of share targets, built from SharingUtils.getItems for
 * the share type given at construction. If that list is empty, a translated message is toasted and
 * nothing is added to the layout. Tapping an item notifies the selection listener, gets an image
 * URI from the hosting activity and passes it to the sharing call chosen by the item's type. The
 * popup is then dismissed through the activity's alert component. The context is cast to
 * BaseSimpleActivity in these steps, so the popup must be created with such an activity.
 */
package com.ef.core.engage.deprecatedui.screens.widget;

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
import com.ef.core.engage.deprecatedui.screens.activity.baseclass.BaseSimpleActivity;
import com.ef.core.engage.deprecatedui.screens.activity.interfaces.IShareView;
import com.ef.core.engage.deprecatedui.screens.adapter.SharePopupAdapter;
import com.ef.core.engage.deprecatedui.utils.SharingHelper;
import com.ef.core.engage.deprecatedui.utils.SharingUtils;
import com.ef.core.engage.utils.Utils;
import com.ef.core.engage.utils.exception.NoStoragePermissionException;
import com.ef.core.engage.utils.exception.ShareItem;

import java.io.IOException;
import java.util.List;

public class SharePopupWindow extends LinearLayout {
    private static final String TAG = SharePopupWindow.class.getSimpleName();
    private RecyclerView recyclerView;
    private Context context;
    private SharePopupAdapter adapter;
    private IShareView shareView;
    private OnShareItemSelectedListener selectionListener;
    private int month;
    private String shareLink;
    private ShareTypeCode shareType;
    private List<ShareItem> shareItems;

    public SharePopupWindow(Context context, AttributeSet attrs, ShareTypeCode shareType) {
        super(context, attrs);
        // The context is kept for inflation, toasts and the casts to BaseSimpleActivity in the
        // click handler.
        this.context = context;

        setOrientation(HORIZONTAL);
        // shareType must be set before init, which reads it to build the item list.
        this.shareType = shareType;

        init();
    }

    public SharePopupWindow(Context context, ShareTypeCode shareType) {
        this(context, null, shareType);
    }

    public void init() {
        // Inflated without a parent, so it is added later with explicit MATCH_PARENT layout
        // params.
        View view = LayoutInflater.from(context).inflate(R.layout.deprecated_popupwindows_share_wechat, null);

        recyclerView = view.findViewById(R.id.share_recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));

        shareItems = SharingUtils.getItems(context, shareType);
        // With no items, the adapter stays null and the inflated view is never added, leaving this
        // layout empty.
        if (shareItems.isEmpty()) {
            String emptyMsg = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_SHARE_LIST_EMPTY);
            Toast.makeText(context, emptyMsg, Toast.LENGTH_SHORT).show();
        } else {
            adapter = new SharePopupAdapter(context, shareItems);
            recyclerView.setAdapter(adapter);
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            adapter.setItemOnClickListener(new SharePopupAdapter.OnItemClickListener() {
                @Override
                public void onClickListener(View view) {
                    // The listener fires before the image lookup, so it is told of a selection
                    // even if the lookup then fails.
                    if (selectionListener != null) {
                        selectionListener.onShareItemSelected();
                    }

                    String shareImageUri = getShareImageUri();
                    // A null URI means getShareImageUri has already reported the problem;
                    // returning here also skips dismissing the popup.
                    if (shareImageUri == null) {
                        return;
                    }

                    // The position of the clicked child in the adapter indexes into the same
                    // shareItems list that the adapter was given.
                    int position = recyclerView.getChildAdapterPosition(view);
                    ShareItem item = shareItems.get(position);

                    // Type 0 shares through the system, 1 or 2 through WeChat, 3 saves the image,
                    // 4 goes to Facebook and 5 to Instagram; any other type shares nothing but
                    // still dismisses the popup.
                    if (item.getType() == 0) {
                        SharingUtils.shareToSystem(item, shareLink, shareType, shareImageUri);
                    } else if (item.getType() == 1 || item.getType() == 2) {
                        SharingUtils.shareToWeChat(item, shareLink, shareType, shareImageUri);
                    } else if (item.getType() == 3) {
                        SharingHelper.saveSharedImage(context, shareImageUri);
                    } else if (item.getType() == 4) {
                        SharingUtils.shareToFacebook(shareLink, shareType, shareImageUri);
                    } else if (item.getType() == 5) {
                        SharingHelper.shareToInstagram(context, shareType, shareImageUri);
                    }

                    ((BaseSimpleActivity) context).getAlertMessageComponent().dismissPopupWindow();
                }
            });
        }
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setOnShareItemSelectedListener(OnShareItemSelectedListener listener) {
        this.selectionListener = listener;
    }

    public void setShareLink(String shareLink) {
        this.shareLink = shareLink;
    }

    /**
     * A later share type is used by the sharing calls but does not rebuild the items, which init
     * chose from the first type.
     */
    public void setShareType(ShareTypeCode shareType) {
        this.shareType = shareType;
    }

    public void setShareView(IShareView shareView) {
        this.shareView = shareView;
    }

    /**
     * Returns null after a permission or I/O failure, each handled by its own helper so the user
     * is told which one happened.
     */
    private String getShareImageUri() {
        try {
            return SharingUtils.getImageFileUriFrom((BaseSimpleActivity) context);
        } catch (NoStoragePermissionException e) {
            e.printStackTrace();
            SharingHelper.handleNoStoragePermissionException(context);
        } catch (IOException e) {
            e.printStackTrace();
            SharingUtils.showShareError((BaseSimpleActivity) context);
        }

        return null;
    }

    public interface OnShareItemSelectedListener {
        void onShareItemSelected();
    }
}
