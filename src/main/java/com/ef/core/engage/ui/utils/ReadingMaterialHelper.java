/*
 * Builds the view tree for one reading passage in one of four looks (website, email, notepad or
 * single image) from a list of paragraph and image components. setReadingMaterial picks the
 * builder by flavor type and attaches its result to the given root. Paragraph views are tagged
 * with PARAGRAPH_TAG_PREFIX plus the paragraph id so they can be found by tag later. Images load
 * through Ion from locally downloaded files and are skipped when no file exists. Two calls must
 * come after layout: resizeImageView, which refits the image kept in the imageView field, and
 * createTextViewForEachLineOfNotePad, which splits the paragraphs gathered by createNotepad into
 * one view per line.
 */
package com.ef.core.engage.ui.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ef.core.engage.R;
import com.ef.core.engage.ui.screens.activity.ZoomableImageViewActivity;
import com.ef.core.engage.ui.screens.widget.CustomizedFontTextView;
import com.ef.core.engage.deprecatedui.viewmodels.ReadingComponentViewModel;
import com.ef.core.engage.deprecatedui.viewmodels.ReadingMaterialViewModel;
import com.ef.core.engage.utils.Utils;
import com.koushikdutta.ion.Ion;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The helper keeps state between calls, so the build call and the later post-layout calls for one
 * passage should use the same instance.
 */
public class ReadingMaterialHelper {

    /**
     * Last image set up by createEmail or createImage; createNotepad and createWebsite leave it
     * unchanged. It is read by resizeImageView.
     */
    private ImageView imageView;

    /**
     * Values for setReadingMaterial's flavorType; any other value builds nothing and returns null.
     */
    public static final int FLAVOR_TYPE_WEBSITE = 1;
    public static final int FLAVOR_TYPE_EMAIL = 2;
    public static final int FLAVOR_TYPE_NOTEPAD = 3;
    public static final int FLAVOR_TYPE_IMAGE = 4;
    public static final String IMAGE_TAG = "img";

    /**
     * Compared with ReadingComponentViewModel.getType(); every builder ignores components of any
     * other type.
     */
    private final int TYPE_PARAGRAPH = 2;
    private final int TYPE_IMAGE = 3;
    public static final String PARAGRAPH_TAG_PREFIX = "paragraph_tag_prefix_";

    //Notepad
    private List<FrameLayout> notePadTxtFrameLayouts = new ArrayList<>();
    /**
     * Rotation in degrees applied to every notepad image, tilting it slightly counterclockwise.
     */
    private static final int IMG_DEGREE = -6;

    /**
     * Fills the four header fields, hiding each one that is empty, then appends each component to
     * the body in list order. The cc argument is shown in the field with id reCustTextView.
     */
    public View createEmail(List<ReadingComponentViewModel> vmList, String date, String sender, String to, String cc, boolean isCentered, final Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View emailView = inflater.inflate(R.layout.reading_flavor_type_email, null);
        CustomizedFontTextView dateCustFontTV = emailView.findViewById(R.id.dateCustTextView);
        setText(date, dateCustFontTV);
        CustomizedFontTextView senderCustFontTV = emailView.findViewById(R.id.senderCustTextView);
        setText(sender, senderCustFontTV);
        CustomizedFontTextView toCustFontTV = emailView.findViewById(R.id.toCustTextView);
        setText(to, toCustFontTV);
        CustomizedFontTextView reCustFontTV = emailView.findViewById(R.id.reCustTextView);
        setText(cc, reCustFontTV);

        CustomizedFontTextView txTextView;
        LinearLayout emailBodyLinearLayout = emailView.findViewById(R.id.emailBodyLinearLayout);
        for (ReadingComponentViewModel vm : vmList) {
            final int viewType = vm.getType();
            View childView = null;
            if (viewType == TYPE_PARAGRAPH) {
                String text = vm.getText();
                // Inflated with the body as parent but attachToRoot false, so it gets LinearLayout
                // params from its layout file and is then added explicitly.
                txTextView = (CustomizedFontTextView) inflater.inflate(R.layout.reading_flavor_type_email_body_text, emailBodyLinearLayout, false);
                txTextView.setText(Utils.getSpannableMarkupText(text));
                txTextView.setTag(PARAGRAPH_TAG_PREFIX + vm.getParagraphId());
                emailBodyLinearLayout.addView(txTextView);
            } else if (viewType == TYPE_IMAGE) {
                childView = inflater.inflate(R.layout.reading_flavor_type_image, null);
                final ImageView imageView2 = (ImageView) childView.findViewById(R.id.imageView);
                // An image with no downloaded file is skipped and leaves no placeholder.
                final File downloadedFile = Utils.getDownloadedFile(vm.getImagePath());
                if (downloadedFile != null) {
                    Ion.with(context).load(downloadedFile.getAbsoluteFile()).withBitmap().resizeWidth(imageView2.getWidth()).intoImageView(imageView2);
                    // Overwritten for each image, so only the last image of the email is refit by
                    // resizeImageView.
                    imageView = imageView2;
                    // The click listener reads this path back from the tag to open the zoom
                    // screen.
                    childView.setTag(downloadedFile.getAbsolutePath());
                    childView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String imagePath = v.getTag().toString();
                            Intent intent = new Intent(context, ZoomableImageViewActivity.class);
                            intent.putExtra("imagePath", imagePath);
                            // Starting an activity from a context that is not an Activity requires
                            // the new-task flag.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        }
                    });
                    emailBodyLinearLayout.addView(childView);
                }
            }
        }

        // Centring applies to the whole body layout, not to the text inside each paragraph.
        if (isCentered) {
            emailBodyLinearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        }
        return emailView;
    }

    /**
     * Returns null, with no click handler set, when the image has no downloaded file;
     * setReadingMaterial then adds nothing.
     */
    public View createImage(String imagePath, final Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.reading_flavor_type_image, null);

        final ImageView imageView1 = (ImageView) view.findViewById(R.id.imageView);
        final File downloadedFile = Utils.getDownloadedFile(imagePath);

        if (downloadedFile != null) {
            Ion.with(context)
                    .load(downloadedFile.getAbsoluteFile())
                    .withBitmap().resizeWidth(imageView1.getWidth())
                    .intoImageView(imageView1);
            // Remembered so resizeImageView can refit it once layout has given it a size.
            imageView = imageView1;

            view.setTag(downloadedFile.getAbsolutePath());
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String imagePath = v.getTag().toString();
                    Intent intent = new Intent(context, ZoomableImageViewActivity.class);
                    intent.putExtra("imagePath", imagePath);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            });
            return view;
        }
        return null;
    }

    /**
     * Builds a notepad sheet. Each paragraph sets its own text gravity for centring, and each
     * paragraph frame is kept in notePadTxtFrameLayouts for the later per-line split.
     */
    public View createNotepad(List<ReadingComponentViewModel> vmList, String title, String date, boolean isCentered, final Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View notepadlayout = inflater.inflate(R.layout.reading_flavor_type_notepad, null);

        CustomizedFontTextView dateCustFontTV = notepadlayout.findViewById(R.id.dateCustTextView);
        setText(date, dateCustFontTV);
        CustomizedFontTextView titleCustFontTV = notepadlayout.findViewById(R.id.titleCustTextView);
        setText(title, titleCustFontTV);
        // The whole header row is removed only when both date and title are empty; setText has
        // already hidden each empty one on its own.
        if (Utils.isStringEmpty(date) && Utils.isStringEmpty(title)) {
            notepadlayout.findViewById(R.id.titleLinearLayout).setVisibility(View.GONE);
        }

        LinearLayout notePadLinearLayout = notepadlayout.findViewById(R.id.notePadLinearLayout);
        for (ReadingComponentViewModel vm : vmList) {
            int viewType = vm.getType();
            if (viewType == TYPE_IMAGE) {
                final File downloadedFile = Utils.getDownloadedFile(vm.getImagePath());
                if (downloadedFile != null) {
                    FrameLayout imgFrameLayout = (FrameLayout) inflater.inflate(R.layout.reading_flavor_type_notepad_img, null);
                    // This local shadows the imageView field, so notepad images are never refit by
                    // resizeImageView.
                    ImageView imageView = imgFrameLayout.findViewById(R.id.imageView);

                    Ion.with(context).load(downloadedFile.getAbsoluteFile()).withBitmap().resizeWidth(imageView.getWidth()).intoImageView(imageView);
                    imageView.setRotation(IMG_DEGREE);
                    // The tag marks the view as an image, apart from the paragraph tags.
                    imageView.setTag(IMAGE_TAG);
                    notePadLinearLayout.addView(imgFrameLayout);
                }
            } else if (viewType == TYPE_PARAGRAPH) {
                FrameLayout childView = (FrameLayout) inflater.inflate(R.layout.reading_flavor_type_notepad_textlayout, null);
                TextView txTextView = childView.findViewById(R.id.textView);
                if (isCentered) {
                    txTextView.setGravity(Gravity.CENTER_HORIZONTAL);
                } else {
                    txTextView.setGravity(Gravity.CENTER_VERTICAL);
                }
                txTextView.setText(Utils.getSpannableMarkupText(vm.getText()));
                childView.setTag(PARAGRAPH_TAG_PREFIX + vm.getParagraphId());
                // Kept for createTextViewForEachLineOfNotePad. The list is never cleared here, so
                // frames from earlier createNotepad calls on this helper stay in it.
                notePadTxtFrameLayouts.add(childView);
                notePadLinearLayout.addView(childView);
            }
        }
        return notepadlayout;
    }


    /**
     *  We use this method to create a line-text-view for each line of the original text-view for notepad
     */
    public void createTextViewForEachLineOfNotePad(Context context) {
        // Must run after the paragraph views are laid out, since getLayout supplies the line
        // breaks. Before layout getLineCount is 0, so a frame would get no line views yet its
        // source text would still be hidden.
        LayoutInflater inflater = LayoutInflater.from(context);
        if (notePadTxtFrameLayouts.size() > 0) {
            for (FrameLayout frameLayout : notePadTxtFrameLayouts) {
                TextView textView = frameLayout.findViewById(R.id.textView);
                // Each line view copies the paragraph's gravity, so centred text stays centred
                // line by line.
                int gravity = textView.getGravity();
                LinearLayout linearLayout = frameLayout.findViewById(R.id.textLinearLayout);
                CharSequence paragraph = textView.getText();
                int lineNumber = textView.getLineCount();
                Layout layout = textView.getLayout();
                for (int j = 0; j < lineNumber; j++) {
                    LinearLayout childLayout = (LinearLayout) inflater.inflate(R.layout.reading_flavor_type_notepad_text, null);
                    TextView childTextView = childLayout.findViewById(R.id.tv);
                    childTextView.setGravity(gravity);
                    // Line offsets index the displayed text; each line keeps its markup spans, and
                    // a line's closing line break is left out.
                    int lineStart = layout.getLineStart(j);
                    int lineEnd = layout.getLineEnd(j);
                    if (lineEnd > lineStart && paragraph.charAt(lineEnd - 1) == '\n') {
                        lineEnd--;
                    }
                    childTextView.setText(paragraph.subSequence(lineStart, lineEnd));
                    linearLayout.addView(childLayout);
                }
                // The full paragraph is hidden rather than removed; GONE takes no space, so only
                // the per-line views show.
                textView.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Builds a website page with a coloured title bar and a separator line after every component,
     * images and paragraphs alike.
     */
    public View createWebsite(List<ReadingComponentViewModel> vmList, int colorTheme, String title, boolean isCentered, String label, Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View websiteLayout = inflater.inflate(R.layout.reading_flavor_type_website, null);
        CustomizedFontTextView titleCustFontTV = websiteLayout.findViewById(R.id.titleCustTextView);
        // The title is set as plain text and always shown, unlike the label, which is parsed for
        // markup and hidden when empty.
        titleCustFontTV.setText(title);
        CustomizedFontTextView labelCustFontTV = websiteLayout.findViewById(R.id.subtitleCustTextView);
        setText(label, labelCustFontTV);
        // The line under the title goes with the label, so with no label both disappear.
        if (Utils.isStringEmpty(label)) {
            websiteLayout.findViewById(R.id.titleSeparateLine).setVisibility(View.GONE);
        }

        // Themes 0 to 2 pick their own colour; any other value falls back to theme 0.
        switch (colorTheme) {
            case 0:
                titleCustFontTV.setBackgroundColor(ContextCompat.getColor(context, R.color.reading_website_color_theme_0));
                break;
            case 1:
                titleCustFontTV.setBackgroundColor(ContextCompat.getColor(context, R.color.reading_website_color_theme_1));
                break;
            case 2:
                titleCustFontTV.setBackgroundColor(ContextCompat.getColor(context, R.color.reading_website_color_theme_2));
                break;
            default:
                titleCustFontTV.setBackgroundColor(ContextCompat.getColor(context, R.color.reading_website_color_theme_0));
                break;
        }

        TextView txTextView;
        LinearLayout websiteLinearLayout = websiteLayout.findViewById(R.id.websiteLinearLayout);
        for (ReadingComponentViewModel vm : vmList) {
            int viewType = vm.getType();
            if (viewType == TYPE_IMAGE) {
                final File downloadedFile = Utils.getDownloadedFile(vm.getImagePath());
                if (downloadedFile != null) {
                    ImageView childView2 = new ImageView(context);
                    // Added before its params are built; the LinearLayout.LayoutParams set below
                    // replace the parent's defaults.
                    websiteLinearLayout.addView(childView2);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    // Side margins are 1 dp and the top margin is 18 dp, each converted to pixels
                    // by Utils.dp2px and truncated to int.
                    layoutParams.leftMargin = Float.valueOf(Utils.dp2px(context.getResources(), 1.0f)).intValue();
                    layoutParams.rightMargin = Float.valueOf(Utils.dp2px(context.getResources(), 1.0f)).intValue();
                    layoutParams.topMargin = Float.valueOf(Utils.dp2px(context.getResources(), 18.0f)).intValue();
                    childView2.setLayoutParams(layoutParams);
                    Ion.with(context).load(downloadedFile.getAbsoluteFile()).withBitmap().resizeWidth(childView2.getWidth()).intoImageView(childView2);
                    //add seperate line
                    createSeparationLineOfWebsite(websiteLinearLayout, context);
                }
            } else if (viewType == TYPE_PARAGRAPH) {
                txTextView = new TextView(context);
                txTextView.setTextColor(ContextCompat.getColor(context, R.color.reading_content_text_color));
                txTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f);
                txTextView.setText(Utils.getSpannableMarkupText(vm.getText()));
                if (isCentered) {
                    txTextView.setGravity(Gravity.CENTER_HORIZONTAL);
                }
                txTextView.setTag(PARAGRAPH_TAG_PREFIX + vm.getParagraphId());
                // Adding first lets the parent create the LinearLayout.LayoutParams that the next
                // lines cast and edit; before addView the new view has no params, so the cast
                // result would be null.
                websiteLinearLayout.addView(txTextView);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) txTextView.getLayoutParams();
                layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
                layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                // Side margins use the same dimension resource as the separator lines; the top
                // margin is 18 dp.
                layoutParams.leftMargin = Float.valueOf(context.getResources().getDimension(R.dimen.reading_content_left_right_padding)).intValue();
                layoutParams.rightMargin = Float.valueOf(context.getResources().getDimension(R.dimen.reading_content_left_right_padding)).intValue();
                layoutParams.topMargin = Float.valueOf(Utils.dp2px(context.getResources(), 18.0f)).intValue();
                //add seperate line
                createSeparationLineOfWebsite(websiteLinearLayout, context);
            }
        }

        return websiteLayout;
    }

    /**
     * An empty string hides the view instead of leaving blank space; other text is parsed by
     * Utils.getSpannableMarkupText into styled text.
     */
    private void setText(String str, TextView textView) {
        if (Utils.isStringEmpty(str)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setText(Utils.getSpannableMarkupText(str));
        }
    }

    /**
     * Fits the last created image view to the aspect ratio of its loaded bitmap.
     */
    public void resizeImageView() {
        // Call after layout, since it reads the view's current size. Nothing changes when no image
        // has been built or its drawable is not a bitmap.
        if (imageView != null) {
            Drawable imgDrawable = imageView.getDrawable();
            if (imgDrawable != null && imgDrawable instanceof BitmapDrawable) {
                Bitmap bitmap = ((BitmapDrawable) imgDrawable).getBitmap();
                if (bitmap != null) {
                    int intrinsicWidth = bitmap.getWidth();
                    int intrinsicHeight = bitmap.getHeight();
                    int measuredWidth = imageView.getWidth();
                    int measuredHeight = imageView.getHeight();

                    // Example: an 800x600 bitmap in a view 400 pixels wide gives height
                    // 400*600/800 = 300, keeping the 4:3 ratio; integer division drops any
                    // fraction.
                    if (intrinsicWidth >= measuredWidth) {
                        int value = (measuredWidth * intrinsicHeight) / intrinsicWidth;
                        // New FrameLayout params replace the old ones, so any margins or gravity
                        // they held are dropped.
                        imageView.setLayoutParams(new FrameLayout.LayoutParams(imageView.getWidth(), value));
                    }
                    // bitmap narrower than the view: keep the height, scale the width
                    else {
                        // Example: a 200x400 bitmap in a view 300 pixels high gives width
                        // 300*200/400 = 150.
                        int value = (measuredHeight * intrinsicWidth) / intrinsicHeight;
                        imageView.setLayoutParams(new FrameLayout.LayoutParams(value, imageView.getHeight()));
                    }
                }
            }
        }
    }


    private void createSeparationLineOfWebsite(LinearLayout websiteLinearLayout, Context context) {
        //add seperate line
        View childSeparationLine = new View(context);
        childSeparationLine.setBackgroundColor(ContextCompat.getColor(context, R.color.reading_separation_line_bg));
        websiteLinearLayout.addView(childSeparationLine);
        // Params are edited after addView because only then does the view have parent-made
        // LinearLayout.LayoutParams.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) childSeparationLine.getLayoutParams();
        layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        layoutParams.height = 1;
        layoutParams.topMargin = Float.valueOf(Utils.dp2px(context.getResources(), 20.0f)).intValue();
        layoutParams.leftMargin = Float.valueOf(context.getResources().getDimension(R.dimen.reading_content_left_right_padding)).intValue();
        layoutParams.rightMargin = Float.valueOf(context.getResources().getDimension(R.dimen.reading_content_left_right_padding)).intValue();
    }


    /**
     * @param rootView - must be a ViewGroup such as LinearLayout whatsoever
     */
    public View setReadingMaterial(ViewGroup rootView, Context context, ReadingMaterialViewModel readingMaterialViewModel, int flavorType) {
        // Returns the built view already attached to rootView, or null when flavorType is unknown
        // or the single image has no downloaded file.
        View rlt = null;
        String date = readingMaterialViewModel.getDate();
        String title = readingMaterialViewModel.getTitle();
        boolean centered = readingMaterialViewModel.isCentered();
        List<ReadingComponentViewModel> readingComponentViewModelList = readingMaterialViewModel.getReadingComponentViewModelList();
        switch (flavorType) {
            case FLAVOR_TYPE_WEBSITE:
                // Only the website look uses the colour theme and subtitle.
                rlt = createWebsite(readingComponentViewModelList, readingMaterialViewModel.getColorTheme(), title, centered, readingMaterialViewModel.getSubtitle(), context);
                rootView.addView(rlt);
                break;
            case FLAVOR_TYPE_EMAIL:
                rlt = createEmail(readingComponentViewModelList, date, readingMaterialViewModel.getEmailFrom(),
                        readingMaterialViewModel.getEmailTo(), readingMaterialViewModel.getSubject(), centered, context);
                rootView.addView(rlt);
                break;
            case FLAVOR_TYPE_NOTEPAD:
                rlt = createNotepad(readingComponentViewModelList, title, date, centered, context);
                rootView.addView(rlt);
                break;
            case FLAVOR_TYPE_IMAGE:
                rlt = createImage(readingMaterialViewModel.getImagePath(), context);
                if (rlt != null) {
                    rootView.addView(rlt);
                    // Set after addView, once the root has given the view params; the image view
                    // then spans the root's width and wraps its height.
                    rlt.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    rlt.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                }
                break;
        }
        return rlt;
    }

}
