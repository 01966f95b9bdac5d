/*
 * Builds the Android view tree for one piece of reading material in one of four looks: website,
 * email, notepad, or a single image. Each look is built from a list of paragraph and image
 * components. setReadingMaterial picks the builder by flavor type, adds the result to the given
 * container and returns it. Two instance fields carry state between calls: lastImageView keeps the
 * most recent image built by createEmail or createImage for a later resizeImageView call, and
 * notepadParagraphLayouts collects notepad paragraphs that createTextViewForEachLineOfNotePad
 * splits into one row per line after layout. Those follow-up calls must therefore go to the same
 * instance that built the views.
 */
package com.ef.core.engage.deprecatedui.utils;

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
import com.ef.core.engage.deprecatedui.screens.activity.ZoomableImageViewActivity;
import com.ef.core.engage.deprecatedui.screens.widget.CustomizedFontTextView;
import com.ef.core.engage.deprecatedui.viewmodels.ReadingComponentViewModel;
import com.ef.core.engage.deprecatedui.viewmodels.ReadingMaterialViewModel;
import com.ef.core.engage.utils.Utils;
import com.koushikdutta.ion.Ion;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ReadingMaterialHelper {
    /**
     * Flavor values matched by the switch in setReadingMaterial; any other value builds nothing
     * and returns null.
     */
    public static final int FLAVOR_TYPE_WEBSITE = 1;
    public static final int FLAVOR_TYPE_EMAIL = 2;
    public static final int FLAVOR_TYPE_NOTEPAD = 3;
    public static final int FLAVOR_TYPE_IMAGE = 4;

    /**
     * Tag set on each notepad image view by createNotepad, so those images can be found with
     * findViewWithTag.
     */
    public static final String IMAGE_TAG = "img";
    /**
     * Rotation in degrees for notepad images; View.setRotation turns clockwise for positive
     * values, so -6 tilts each image slightly counter-clockwise.
     */
    private static final int IMG_DEGREE = -6;

    /**
     * Paragraph views in every flavor that shows paragraphs get this prefix plus the component's
     * paragraph id as their tag, for example paragraph_tag_prefix_7 for id 7, so one paragraph can
     * be located with findViewWithTag.
     */
    public static final String PARAGRAPH_TAG_PREFIX = "paragraph_tag_prefix_";

    // component types of a ReadingComponentViewModel
    private static final int COMPONENT_TYPE_PARAGRAPH = 2;
    private static final int COMPONENT_TYPE_IMAGE = 3;

    private final int emailFlavorType = 2;
    private final int notepadFlavorType = 3;

    /**
     * Set by createEmail, to the last image in its list whose file was found, and by createImage;
     * createNotepad and createWebsite leave it alone, and resizeImageView reads it.
     */
    private ImageView lastImageView;
    /**
     * Filled by createNotepad and read by createTextViewForEachLineOfNotePad; the shown code only
     * ever adds to it, so repeated createNotepad calls on one instance keep earlier paragraphs in
     * the list as well.
     */
    private List<FrameLayout> notepadParagraphLayouts = new ArrayList<>();

    /**
     * Appends a rule that fills the width of the website column and is 1 pixel high, placed 20dp
     * below the previous child and inset on both sides by the reading content padding.
     */
    private void addSeparationLine(LinearLayout webSiteLayout,
                                   Context context) {
        final View separationLine = new View(context);
        separationLine.setBackgroundColor(ContextCompat.getColor(context, R.color.reading_separation_line_bg));
        // The view is added before its params are read because LinearLayout.addView assigns
        // default LinearLayout.LayoutParams; a view never added has no params, and the cast below
        // depends on them. The edits apply at the next layout pass.
        webSiteLayout.addView(separationLine);
        LinearLayout.LayoutParams lineParams = (LinearLayout.LayoutParams) separationLine.getLayoutParams();
        lineParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        lineParams.height = 1;
        // dp2px returns a float and intValue truncates it, so 52.5 pixels becomes 52.
        lineParams.topMargin = Float.valueOf(Utils.dp2px(context.getResources(), 20)).intValue();
        lineParams.leftMargin = Float.valueOf(context.getResources().getDimension(R.dimen.reading_content_left_right_padding)).intValue();
        lineParams.rightMargin = Float.valueOf(context.getResources().getDimension(R.dimen.reading_content_left_right_padding)).intValue();
    }

    /**
     * To hide this text view or set text to it.
     * @param text
     * @param textView
     */
    private void setMarkupTextOrHide(String text, TextView textView) {
        // Text that Utils.isStringEmpty reports as empty leaves the view GONE, so it takes no
        // space at all; otherwise the markup is turned into styled text by
        // Utils.getSpannableMarkupText.
        if(Utils.isStringEmpty(text)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setText(Utils.getSpannableMarkupText(text));
        }
    }

    /**
     * Inflates the email template and fills or hides its date, sender, recipient and subject rows.
     * It then appends the components to the body column in list order: paragraphs become styled
     * text views tagged by paragraph id, and images become frames that open a zoom screen when
     * tapped. Components of other types are skipped, and so are images for which
     * Utils.getDownloadedFile returns no file.
     */
    public View createEmail(List<ReadingComponentViewModel> componentViewModelList, String date,
                            String emailFrom, String emailTo, String subject, boolean isTextCentered, final Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View emailLayout = inflater.inflate(R.layout
                .deprecated_reading_flavor_type_email, null);

        setMarkupTextOrHide(date, (CustomizedFontTextView) emailLayout.findViewById(R.id.dateCustTextView));
        setMarkupTextOrHide(emailFrom, (CustomizedFontTextView) emailLayout.findViewById(R.id.senderCustTextView));
        setMarkupTextOrHide(emailTo, (CustomizedFontTextView) emailLayout.findViewById(R.id.toCustTextView));
        setMarkupTextOrHide(subject, (CustomizedFontTextView) emailLayout.findViewById(R.id.reCustTextView));

        LinearLayout emailBodyLinearLayout = (LinearLayout) emailLayout.findViewById(R.id.emailBodyLinearLayout);
        for (ReadingComponentViewModel readingComponentViewModel : componentViewModelList) {
            final int type = readingComponentViewModel.getType();
            if (type == COMPONENT_TYPE_PARAGRAPH) {
                String paragraphText = readingComponentViewModel.getText();
                // Inflating against emailBodyLinearLayout with attachToRoot false turns the row's
                // XML layout attributes into LinearLayout params without attaching it; addView
                // below does the attaching.
                CustomizedFontTextView textViewComponent =
                        (CustomizedFontTextView) inflater.inflate(R.layout.deprecated_reading_flavor_type_email_body_text,
                                emailBodyLinearLayout, false);
                textViewComponent.setText(Utils.getSpannableMarkupText(paragraphText));
                textViewComponent.setTag(PARAGRAPH_TAG_PREFIX + readingComponentViewModel.getParagraphId());
                emailBodyLinearLayout.addView(textViewComponent);
            } else if (type == COMPONENT_TYPE_IMAGE) {
                // Inflated with no parent, so the frame's own XML layout attributes are not turned
                // into params; addView later gives it the column's default params.
                final View imageLayout = inflater.inflate(R.layout.deprecated_reading_flavor_type_image, null);
                final ImageView imageView = (ImageView) imageLayout.findViewById(R.id.imageView);
                File imageDownloadedPath = Utils.getDownloadedFile(readingComponentViewModel.getImagePath());
                if (imageDownloadedPath != null) {
                    // Ion loads and decodes the file asynchronously and sets the bitmap into the
                    // view when ready, so the drawable may not be present yet when this method
                    // returns.
                    Ion.with(context)
                            .load(imageDownloadedPath.getAbsoluteFile())
                            .withBitmap()
                            .resizeWidth(imageView.getWidth())
                            .intoImageView(imageView);
                    // Overwritten for each image, so after the loop this holds the view of the
                    // last image in the list.
                    lastImageView = imageView;

                    // The absolute path is kept in the frame's tag, and the click handler reads it
                    // back from the clicked view.
                    imageLayout.setTag(imageDownloadedPath.getAbsolutePath());
                    imageLayout.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            String imagePath = v.getTag().toString();
                            Intent intent = new Intent(context, ZoomableImageViewActivity.class);
                            intent.putExtra("imagePath", imagePath);
                            // NEW_TASK lets startActivity succeed when the context is not an
                            // Activity, such as an application context.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        }
                    });

                    emailBodyLinearLayout.addView(imageLayout);
                }
            }
        }

        // set text align
        if (isTextCentered) {
            // This sets the gravity of the body column, which positions its children; unlike
            // createNotepad and createWebsite, it does not set the text gravity of each paragraph
            // view.
            emailBodyLinearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        }
        return emailLayout;
    }

    /**
     * Builds one tappable image frame for the downloaded file at imagePath and records its image
     * view in lastImageView. Returns null when Utils.getDownloadedFile gives no file.
     */
    public View createImage(String imagePath, final Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View imageLayout = inflater.inflate(R.layout.deprecated_reading_flavor_type_image, null);
        final ImageView imageView = (ImageView) imageLayout.findViewById(R.id.imageView);

        File imageDownloadedPath = Utils.getDownloadedFile(imagePath);
        if (imageDownloadedPath != null) {
            Ion.with(context)
                    .load(imageDownloadedPath.getAbsoluteFile())
                    .withBitmap()
                    .resizeWidth(imageView.getWidth())
                    .intoImageView(imageView);
            lastImageView = imageView;

            imageLayout.setTag(imageDownloadedPath.getAbsolutePath());
            imageLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    String imagePath = v.getTag().toString();
                    Intent intent = new Intent(context, ZoomableImageViewActivity.class);
                    intent.putExtra("imagePath", imagePath);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            });

        } else {
            // setReadingMaterial checks for this null and then adds nothing to the container.
            return null;
        }
        return imageLayout;
    }

    /**
     * Inflates the notepad template, fills or hides the date and title, and appends components in
     * order. Images are rotated by IMG_DEGREE and tagged IMAGE_TAG; each paragraph becomes a frame
     * holding one full text view. Each paragraph frame is also recorded in notepadParagraphLayouts
     * so that createTextViewForEachLineOfNotePad can later replace its single text view with one
     * row per line.
     */
    public View createNotepad(List<ReadingComponentViewModel> componentViewModelList, 
            String title, String date, boolean isTextCentered, final Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View noteLayout = inflater.inflate(R.layout.deprecated_reading_flavor_type_notepad, null);

        setMarkupTextOrHide(date, (CustomizedFontTextView) noteLayout.findViewById(R.id.dateCustTextView));
        setMarkupTextOrHide(title, (CustomizedFontTextView) noteLayout.findViewById(R.id.titleCustTextView));

        // when date and title string is null or empty, hide the title layout
        if(Utils.isStringEmpty(date) && Utils.isStringEmpty(title)) {
            // Each row was already hidden on its own by setMarkupTextOrHide. Only when both are
            // empty is the whole header container hidden; with one of them empty, the container
            // stays and only that row disappears.
            noteLayout.findViewById(R.id.titleLinearLayout).setVisibility(View.GONE);
        }

        LinearLayout notePadLinearLayout = (LinearLayout) noteLayout.findViewById(R.id.notePadLinearLayout);

        for (ReadingComponentViewModel readingComponentViewModel : componentViewModelList) {
            final int type = readingComponentViewModel.getType();
            if (type == COMPONENT_TYPE_IMAGE) {
                File imageDownloadedPath = Utils.getDownloadedFile(readingComponentViewModel.getImagePath());
                if (imageDownloadedPath != null) {
                    FrameLayout imageLayout = (FrameLayout) inflater.inflate(R.layout.deprecated_reading_flavor_type_notepad_img, null);
                    final ImageView imageView = (ImageView) imageLayout.findViewById(R.id.imageView);
                    Ion.with(context).load(imageDownloadedPath.getAbsoluteFile()).withBitmap().resizeWidth(imageView.getWidth()).intoImageView(imageView);
                    imageView.setRotation(IMG_DEGREE);
                    imageView.setTag(IMAGE_TAG);
                    notePadLinearLayout.addView(imageLayout);
                }
            } else if (type == COMPONENT_TYPE_PARAGRAPH) {
                FrameLayout textViewsLayout = (FrameLayout) inflater.inflate(R.layout
                        .deprecated_reading_flavor_type_notepad_textlayout, null);
                // not figuring every line now
                // since it may be counted incorrectly at this time
                TextView textView = (TextView) textViewsLayout.findViewById(R.id.textView);
                // createTextViewForEachLineOfNotePad copies this gravity to every per-line row, so
                // the alignment of notepad text is decided here.
                if (isTextCentered) {
                    textView.setGravity(Gravity.CENTER_HORIZONTAL);
                } else {
                    textView.setGravity(Gravity.CENTER_VERTICAL);
                }
                CharSequence spannableText = Utils.getSpannableMarkupText(readingComponentViewModel.getText());
                textView.setText(spannableText);
                textViewsLayout.setTag(PARAGRAPH_TAG_PREFIX + readingComponentViewModel.getParagraphId());

                notepadParagraphLayouts.add(textViewsLayout);
                notePadLinearLayout.addView(textViewsLayout);
            }
        }
        return noteLayout;
    }

    /**
     * Must run after the notepad views have been measured and laid out, because it reads each
     * paragraph's line count and Layout, and TextView.getLayout can be null before layout. For
     * each recorded frame it inflates one row per line with that line's text and the original
     * gravity, adds the rows to the frame's textLinearLayout, and hides the original text view.
     */
    public void createTextViewForEachLineOfNotePad(final Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if(notepadParagraphLayouts.size() > 0) {
            for (FrameLayout frameLayout : notepadParagraphLayouts) {
                TextView originalTextView = (TextView) frameLayout.findViewById(R.id.textView);
                int gravity = originalTextView.getGravity();
                LinearLayout textLinearLayout = (LinearLayout) frameLayout.findViewById(R.id.textLinearLayout);
                CharSequence mText = originalTextView.getText();
                int numberOfLines = originalTextView.getLineCount();
                Layout textLayout = originalTextView.getLayout();
                // Each line's range comes from the original view's Layout, so the rows break
                // exactly where the full paragraph wrapped.
                for (int j = 0; j < numberOfLines; j++) {
                    LinearLayout line = (LinearLayout) inflater.inflate(R.layout.deprecated_reading_flavor_type_notepad_text, null);
                    TextView textView = (TextView) line.findViewById(R.id.tv);
                    textView.setGravity(gravity);
                    int lineStart = textLayout.getLineStart(j);
                    int lineEnd = textLayout.getLineEnd(j);
                    if (lineEnd > lineStart && mText.charAt(lineEnd - 1) == '\n') {
                        lineEnd--;
                    }
                    // When the text is Spanned, subSequence carries its styling spans over, so
                    // markup styling survives the split.
                    CharSequence lineText = mText.subSequence(lineStart, lineEnd);
                    textView.setText(lineText);
                    textLinearLayout.addView(line);
                }

                // The original is hidden, not removed, so the frame shows only the line rows while
                // the full text stays in the original view.
                originalTextView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Inflates the website template with a colored title bar and an optional subtitle, then
     * appends components in order, each image or paragraph followed by a separation line.
     * Paragraphs are created in code as 16sp text views tagged by paragraph id; images are plain
     * ImageViews with 1dp side margins and an 18dp top margin. Components of other types, and
     * images with no downloaded file, add nothing.
     */
    public View createWebsite(List<ReadingComponentViewModel> componentViewModelList, int colorTheme,
            String title, boolean isTextCentered, String subtitle, final Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View websiteLayout = inflater.inflate(R.layout.deprecated_reading_flavor_type_website, null);
        CustomizedFontTextView titleTextView = (CustomizedFontTextView) websiteLayout.findViewById(R.id.titleCustTextView);
        // The title is set as plain text, not passed through the markup converter used for the
        // subtitle and paragraphs.
        titleTextView.setText(title);

        setMarkupTextOrHide(subtitle, (CustomizedFontTextView) websiteLayout.findViewById(R.id.subtitleCustTextView));
        // The line under the title is hidden together with an empty subtitle.
        if(Utils.isStringEmpty(subtitle)) {
            websiteLayout.findViewById(R.id.titleSeparateLine).setVisibility(View.GONE);
        }

        // set color theme of title
        switch (colorTheme) {
            case 0:
                titleTextView.setBackgroundColor(ContextCompat.getColor(context, R.color.reading_website_color_theme_0));
                break;
            case 1:
                titleTextView.setBackgroundColor(ContextCompat.getColor(context, R.color.reading_website_color_theme_1));
                break;
            case 2:
                titleTextView.setBackgroundColor(ContextCompat.getColor(context, R.color.reading_website_color_theme_2));
                break;
            // Any colorTheme outside 0 to 2, such as -1 or 5, falls back to the theme 0 color.
            default:
                titleTextView.setBackgroundColor(ContextCompat.getColor(context, R.color.reading_website_color_theme_0));
        }

        LinearLayout webSiteLayout = (LinearLayout) websiteLayout.findViewById(R.id.websiteLinearLayout);
        for (ReadingComponentViewModel readingComponentViewModel : componentViewModelList) {
            final int type = readingComponentViewModel.getType();
            if (type == COMPONENT_TYPE_IMAGE) {
                File imageDownloadedPath = Utils.getDownloadedFile(readingComponentViewModel.getImagePath());
                if (imageDownloadedPath != null) {
                    final ImageView imageView = new ImageView(context);
                    webSiteLayout.addView(imageView);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    params.leftMargin = Float.valueOf(Utils.dp2px(context.getResources(), 1)).intValue();
                    params.rightMargin = Float.valueOf(Utils.dp2px(context.getResources(), 1)).intValue();
                    params.topMargin = Float.valueOf(Utils.dp2px(context.getResources(), 18)).intValue();
                    // setLayoutParams replaces the default params that addView gave the image view
                    // just above.
                    imageView.setLayoutParams(params);
                    Ion.with(context).load(imageDownloadedPath.getAbsoluteFile()).withBitmap().resizeWidth(imageView.getWidth()).intoImageView(imageView);

                    addSeparationLine(webSiteLayout, context);
                }
            } else if (type == COMPONENT_TYPE_PARAGRAPH) {
                TextView textView = new TextView(context);
                textView.setTextColor(ContextCompat.getColor(context, R.color.reading_content_text_color));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                CharSequence spannableText = Utils.getSpannableMarkupText(readingComponentViewModel.getText());
                textView.setText(spannableText);

                // set text align
                if (isTextCentered) {
                    textView.setGravity(Gravity.CENTER_HORIZONTAL);
                }
                textView.setTag(PARAGRAPH_TAG_PREFIX + readingComponentViewModel.getParagraphId());
                
                // Added before its params are fetched, because addView is what creates the
                // LinearLayout.LayoutParams that the cast and the edits below modify.
                webSiteLayout.addView(textView);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) textView.getLayoutParams();
                params.width = LinearLayout.LayoutParams.MATCH_PARENT;
                params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                params.leftMargin = Float.valueOf(context.getResources().getDimension(R.dimen.reading_content_left_right_padding)).intValue();
                params.rightMargin = Float.valueOf(context.getResources().getDimension(R.dimen.reading_content_left_right_padding)).intValue();
                params.topMargin = Float.valueOf(Utils.dp2px(context.getResources(), 18)).intValue();

                addSeparationLine(webSiteLayout, context);
            }
        }
        return websiteLayout;
    }

    /**
     * Fits lastImageView to its bitmap's aspect ratio, using the view's current width and height,
     * which are zero before layout. It does nothing when there is no recorded view or when its
     * drawable is not a BitmapDrawable with a bitmap, for example before Ion has delivered the
     * image.
     */
    public void resizeImageView() {
        if(lastImageView == null) {
            return;
        }
        Drawable drawable = lastImageView.getDrawable();
        if(drawable != null && drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            if(bitmap != null) {
                int bitmapWidth = bitmap.getWidth();
                int bitmapHeight = bitmap.getHeight();
                int measuredWidth = lastImageView.getWidth();
                int measuredHeight = lastImageView.getHeight();

                // Bitmap 800x600 in a view 400 wide: the width is kept and the height becomes
                // 400*600/800 = 300. Bitmap 200x100 in a view 300 high: the height is kept and the
                // width becomes 300*200/100 = 600. Integer division truncates.
                if(bitmapWidth >= measuredWidth) {
                    int resizedHeight = measuredWidth * bitmapHeight / bitmapWidth;
                    lastImageView.setLayoutParams(new FrameLayout.LayoutParams(lastImageView.getWidth(), resizedHeight));
                } else {
                    int resizedWidth = measuredHeight * bitmapWidth / bitmapHeight;
                    lastImageView.setLayoutParams(new FrameLayout.LayoutParams(resizedWidth, lastImageView.getHeight()));
                }
            }
        }
    }

    /**
     * Reads the shared fields from the view model, builds the layout for flavorType, adds it to
     * contentContainer and returns it. It returns null with nothing added for an unknown flavor,
     * or for the image flavor when the image file was not found.
     */
    public View setReadingMaterial(ViewGroup contentContainer, Context context, ReadingMaterialViewModel viewModel, int flavorType) {
        final String date = viewModel.getDate();
        final String title = viewModel.getTitle();
        final boolean isTextCentered = viewModel.isCentered();
        final List<ReadingComponentViewModel> readingComponentViewModelList = viewModel.getReadingComponentViewModelList();

        View materialLayout = null;
        switch (flavorType) {
            case FLAVOR_TYPE_WEBSITE:
                materialLayout = createWebsite(
                        readingComponentViewModelList,
                        viewModel.getColorTheme(),
                        title,
                        isTextCentered,
                        viewModel.getSubtitle(), context);
                contentContainer.addView(materialLayout);
                break;
            case FLAVOR_TYPE_EMAIL:
                materialLayout = createEmail(readingComponentViewModelList,
                        date,
                        viewModel.getEmailFrom(),
                        viewModel.getEmailTo(),
                        viewModel.getSubject(),
                        isTextCentered,
                        context);
                contentContainer.addView(materialLayout);
                break;
            case FLAVOR_TYPE_NOTEPAD:
                materialLayout = createNotepad(readingComponentViewModelList,
                        title,
                        date,
                        isTextCentered,
                        context);
                contentContainer.addView(materialLayout);
                break;
            case FLAVOR_TYPE_IMAGE:
                String imagePath = viewModel.getImagePath();
                materialLayout = createImage(imagePath, context);
                if (materialLayout != null) {
                    contentContainer.addView(materialLayout);
                    // These params were created by addView just above; the edits apply at the next
                    // layout pass, making the frame full-width with a height that follows its
                    // content.
                    materialLayout.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    materialLayout.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                }
            default:
                break;
        }
        return materialLayout;
    }
}
