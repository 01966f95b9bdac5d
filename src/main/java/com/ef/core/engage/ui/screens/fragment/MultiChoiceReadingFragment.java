/*
 * Hosts a reading-comprehension question: a scrollable reading text plus a multiple-choice
 * question area whose options panel is opened and closed by a floating button. onCreate wires a
 * MultiChoiceReadingComponent into the base view-model adapter. onCreateView inflates the question
 * and reading layouts into one root, binds them and positions the areas. A one-shot global-layout
 * listener then measures the laid-out areas, sizes the spacer, places the button and scrolls to
 * the first question's paragraph. State callbacks load the reading material and enable the
 * options, and each question after the first scrolls the reading text to its own paragraph.
 */
package com.ef.core.engage.ui.screens.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ef.core.engage.R;
import com.ef.core.engage.ui.screens.components.MultiChoiceReadingComponent;
import com.ef.core.engage.ui.utils.ReadingMaterialHelper;
import com.ef.core.engage.deprecatedui.viewmodels.ReadingMaterialViewModel;
import com.ef.core.engage.ui.viewmodels.UserInputViewModel;
import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.List;

public class MultiChoiceReadingFragment extends BaseQuestionsFragment {

    /**
     * Duration in milliseconds shared by every animator in the show/hide set, including the
     * one-time instruction slide.
     */
    private static final long INSTRUCTION_OPTIONS_DURATION = 500;

    @BindView(R.id.storyLineContent)
    LinearLayout readingMaterialLayout;

    @BindView(R.id.reading_material_area)
    FrameLayout reading_material_area;

    @BindView(R.id.multiquestion_content_area)
    FrameLayout questionLayout;

    @BindView(R.id.readingFloatBtn)
    ImageButton readingFloatBtn;

    @BindView(R.id.emptyView)
    View emptyView;

    @BindView(R.id.questionTextView)
    TextView questionTextView;

    @BindView(com.facebook.R.id.scrollView)
    ScrollView scrollView;

    private View rootView;
    private LayoutInflater mInflater;
    private ImageView imageView;
    /**
     * True until the first options toggle; that toggle also slides the instruction out of view,
     * and it is never brought back.
     */
    private boolean hideInstruction = true;
    /**
     * Height of the question area from the first layout pass; optionsAnimation compares the
     * current height against it to learn how much the area has grown since.
     */
    private int firstQuestionHeight;
    /**
     * Height of the options container from the first layout pass; it is the full height the
     * options animate to when opened.
     */
    private int optionsLayoutHeight;
    /**
     * Template flavor of the loaded reading material; it stays -1 until setReadingMaterial runs,
     * and only 1 and 3 let scrollToParagraph scroll.
     */
    private int flavorType = -1;
    private MultiChoiceReadingComponent multiChoiceManager;
    private ReadingMaterialHelper helper;
    /**
     * Full spacer height, set equal to the measured options height so the spacer grows and shrinks
     * with the options.
     */
    private int emptyViewHeight;
    /**
     * First question passed to onUpdateQuestion; scrolling to its paragraph waits for the layout
     * listener, because heights are not measured before then.
     */
    private UserInputViewModel firstUserInput;

    private void createReadingMaterial(LayoutInflater inflater, ViewGroup parent) {
        inflater.inflate(R.layout.reading_material_layout, parent, true);
    }

    /**
     * Both child layouts are inflated into their areas before ButterKnife binds, since the bound
     * ids live in those child layouts and a required view that is missing at bind time fails.
     */
    private View createRootView(LayoutInflater inflater, ViewGroup parent) {
        View rootView = inflater.inflate(R.layout.fragment_base_reading_multiquestion, parent, false);

        // Add the area for detail question view
        FrameLayout questionArea = (FrameLayout) rootView.findViewById(R.id.multiquestion_content_area);
        createContentView(inflater, questionArea);

        // Add the area for reading material
        FrameLayout readingMaterial = (FrameLayout) rootView.findViewById(R.id.reading_material_area);
        createReadingMaterial(inflater, readingMaterial);

        // Use butterknife to bind the layout
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    private void initializeReadingMaterialLayout() {
        ViewTreeObserver viewTreeObserver = readingMaterialLayout.getViewTreeObserver();
        // Runs after layout, when getHeight() returns real sizes rather than 0, and then removes
        // itself, so the measuring runs only once.
        final ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                firstQuestionHeight = questionLayout.getHeight();
                optionsLayoutHeight = questionContainer.getHeight();
                // The spacer starts at the full options height, which matches the options being
                // open at first.
                emptyViewHeight = optionsLayoutHeight;
                emptyView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, emptyViewHeight));
                relayoutFloatingBtn();
                helper.createTextViewForEachLineOfNotePad(getActivity());
                helper.resizeImageView();
                // After adding the image and other layout, scroll to the paragraph of the first question
                scrollToParagraphOfFirstQuestion();
                // An observer held across layout passes can become dead, and removing a listener
                // from a dead one throws, so the view's current observer is used in that case.
                if (viewTreeObserver.isAlive()) {
                    viewTreeObserver.removeOnGlobalLayoutListener(this);
                } else {
                    readingMaterialLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        };
        viewTreeObserver.addOnGlobalLayoutListener(onGlobalLayoutListener);
    }

    /**
     * Builds one AnimatorSet that opens (show true) or closes the options container, resizes the
     * spacer in step and slides and turns the floating button; on the first call it also slides
     * the instruction up out of view.
     */
    private void optionsAnimation(boolean show) {
        List<Animator> animators = new ArrayList<>();
        if (hideInstruction) {
            hideInstruction = false;
            // The button's top margin before the slide, so that the button can follow the
            // instruction as the instruction's margin goes from 0 to minus its height.
            int translationDistance = ((RelativeLayout.LayoutParams) readingFloatBtn.getLayoutParams()).topMargin;
            ValueAnimator instructionAnimation = ValueAnimator.ofInt(0, -instruction.getHeight());
            instructionAnimation.setTarget(instruction);
            instructionAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int value = (Integer) animation.getAnimatedValue();
                    ((RelativeLayout.LayoutParams) instruction.getLayoutParams()).topMargin = value;
                    ((RelativeLayout.LayoutParams) readingFloatBtn.getLayoutParams()).topMargin = translationDistance + value;
                    // On the last frame the instruction is hidden and its margin reset, and the
                    // question area gets new params without the rule that placed it below the
                    // instruction, so it moves up into the instruction's old place.
                    if (value == -instruction.getHeight()) {
                        instruction.setVisibility(View.INVISIBLE);
                        ((RelativeLayout.LayoutParams) instruction.getLayoutParams()).topMargin = 0;
                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                RelativeLayout.LayoutParams.WRAP_CONTENT);
                        questionLayout.setLayoutParams(layoutParams);
                    }
                }
            });
            animators.add(instructionAnimation);
        }
        ValueAnimator optionsAnimation;
        if (show) {
            optionsAnimation = ValueAnimator.ofInt(0, optionsLayoutHeight);
        } else {
            optionsAnimation = ValueAnimator.ofInt(optionsLayoutHeight, 0);
        }
        optionsAnimation.setTarget(questionContainer);
        optionsAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (Integer) animation.getAnimatedValue();
                // Apply the animated height to the options area
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        value);
                // Params are rebuilt on every frame, which drops earlier rules, so the rule
                // placing the options below the question area is added again each time.
                layoutParams.addRule(RelativeLayout.BELOW, R.id.multiquestion_content_area);
                questionContainer.setLayoutParams(layoutParams);
            }
        });
        animators.add(optionsAnimation);
        // How much taller the question area is now than at first layout. The button travels the
        // options height minus this growth: with 300 px options and 40 px of growth, it moves
        // between -260 and 0.
        int increasedInstructionHeight = questionLayout.getHeight() - firstQuestionHeight;
        if (show) {
            animators.add(ObjectAnimator.ofFloat(readingFloatBtn, "translationY", -(optionsLayoutHeight - increasedInstructionHeight), 0f));
        } else {
            animators.add(ObjectAnimator.ofFloat(readingFloatBtn, "translationY", 0f, -(optionsLayoutHeight - increasedInstructionHeight)));
        }
        // Each toggle is a half turn: hiding turns 0 to 180 and showing turns 180 to 360, so the
        // button ends upside down while the options are closed and upright while they are open.
        if (show) {
            animators.add(ObjectAnimator.ofFloat(readingFloatBtn, "rotation", 180f, 360f));
        } else {
            animators.add(ObjectAnimator.ofFloat(readingFloatBtn, "rotation", 0f, 180f));
        }

        // When show options, change the height of the empty view
        ValueAnimator emptyViewAnimator;
        if (show) {
            emptyViewAnimator = ValueAnimator.ofInt(0, emptyViewHeight);
        } else {
            emptyViewAnimator = ValueAnimator.ofInt(emptyViewHeight, 0);
        }
        animators.add(emptyViewAnimator);
        emptyViewAnimator.setTarget(emptyView);
        emptyViewAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (Integer) animation.getAnimatedValue();
                // Apply the animated height to the empty view
                emptyView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, value));
            }
        });
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(INSTRUCTION_OPTIONS_DURATION);
        animatorSet.playTogether(animators);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Closed views become GONE only after they have shrunk to 0; showOptions checks
                // this GONE state to choose the direction of the next toggle.
                if (!show) {
                    // Hide the options after the animation ends
                    questionContainer.setVisibility(View.GONE);
                    emptyView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // Opened views become visible before they start growing, so the growth is seen.
                if (show) {
                    // Show the options when the animation starts
                    questionContainer.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.VISIBLE);
                }
            }
        });
        animatorSet.start();
    }

    /**
     * Centers the button on the bottom edge of the options area: with a 60 px instruction, a 100
     * px question, 300 px options and a 40 px ball, topMargin = 60 + 100 + 300 - 20 = 440. Only
     * the existing params object is changed.
     */
    private void relayoutFloatingBtn() {
        int keyBallSize = Float.valueOf(getResources().getDimension(R.dimen.reading_show_option_ball_size)).intValue();
        int marginTop = instruction.getHeight() + firstQuestionHeight + optionsLayoutHeight - keyBallSize / 2;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) readingFloatBtn.getLayoutParams();
        layoutParams.topMargin = marginTop;
    }

    /**
     * Finds the paragraph by its tag and smooth-scrolls the reading ScrollView so that the
     * paragraph comes to the top. The offset is summed per template, because getTop() is measured
     * from the paragraph's parent, not from the scroll content.
     */
    private void scrollToParagraph(int paragraphId) {
        View paragraphView = readingMaterialLayout.findViewWithTag("paragraph_tag_prefix_" + paragraphId);
        // -1 means no offset; a paragraph that is not found, or a flavor other than 1 or 3, leaves
        // it at -1 and no scroll happens.
        int scrollContentHeight = -1;
        if (paragraphView != null) {
            if (flavorType == 1) {
                // News item template
                int headHeight = readingMaterialLayout.findViewById(R.id.template_head).getHeight();
                int titleHeight = readingMaterialLayout.findViewById(R.id.titleCustTextView).getHeight();
                int sub_titleHeight = readingMaterialLayout.findViewById(R.id.subtitleCustTextView).getHeight();
                // The heights of the head, title and subtitle above the paragraph's container are
                // added to the paragraph's top.
                scrollContentHeight = headHeight + titleHeight + sub_titleHeight + paragraphView.getTop();
            } else if (flavorType == 3) {
                // Notepad template
                LinearLayout parent = (LinearLayout) paragraphView.getParent().getParent();
                View title = parent.findViewById(R.id.titleLinearLayout);
                int formerHeight = title.getHeight() + paragraphView.getTop();
                int paddingVertical = getResources().getDimensionPixelSize(R.dimen.reading_template_notepad_padding);
                scrollContentHeight = formerHeight + paddingVertical;
            }
            if (scrollContentHeight != -1) {
                scrollView.smoothScrollTo(0, scrollContentHeight);
            }
        }
    }

    private void scrollToParagraphOfFirstQuestion() {
        // Does nothing until the first question has arrived.
        if (firstUserInput != null) {
            scrollToParagraph(firstUserInput.getParagraphId());
        }
    }

    /**
     * Left empty so the base flow does not fade the instruction; here the instruction is only
     * removed by the first options toggle.
     */
    @Override
    protected void fadeOutInstruction() {

    }

    @Override
    protected void hideInstruction() {

    }

    /**
     * Restyles the inherited instruction view for reading: instruction colors, full width with
     * wrapped height, equal left and right padding, and a minimum height from resources.
     */
    private void setInstruction() {
        instruction.setBackgroundColor(ContextCompat.getColor(getActivity(),
                R.color.reading_instruction_bg));
        instruction.setTextColor(ContextCompat.getColor(getActivity(),
                R.color.reading_content_text_color));
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        instruction.setLayoutParams(layoutParams);
        int leftPaddingForReadingInstruction = (int) getResources().getDimension(R.dimen.reading_template_instruction_left_padding);
        instruction.setPadding(leftPaddingForReadingInstruction, 0, leftPaddingForReadingInstruction, 0);
        int inter = (int) getResources().getDimension(R.dimen.reading_template_instruction_min_height);
        instruction.setMinHeight(inter);
    }

    @Override
    protected void createContentView(LayoutInflater inflater, ViewGroup parent) {
        inflater.inflate(R.layout.multichoice_reading_question_layout, parent, true);
    }

    @Override
    protected void initialize() {
        // The base setup runs first; the layout listener is added afterwards and fires after the
        // next layout pass.
        super.initialize();
        initializeReadingMaterialLayout();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The component listens for question completion and is set as the adapter's question
        // interface before the adapter is initialized.
        multiChoiceManager = new MultiChoiceReadingComponent(getActivity(), getCurrentModuleType());
        multiChoiceManager.registerQuestionFinishListener(this);
        viewModelAdapter.setQuestionInterface(multiChoiceManager);
        viewModelAdapter.init();
        // Created here because setReadingMaterial and the layout listener both use it.
        helper = new ReadingMaterialHelper();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mInflater = inflater;
        // Bound fields and inherited views are only used after this call, because it is the call
        // that binds them.
        rootView = createRootView(inflater, container);
        // The inherited question text is hidden; onUpdateQuestion shows the question in
        // questionTextView instead.
        questionText.setVisibility(View.GONE);
        // Place the question area below the instruction area
        RelativeLayout.LayoutParams questionLayoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        questionLayoutParams.addRule(RelativeLayout.BELOW, R.id.multiquestion_instruction);
        questionLayout.setLayoutParams(questionLayoutParams);

        // Place the options area below the question area
        RelativeLayout.LayoutParams optionsLayoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        optionsLayoutParams.addRule(RelativeLayout.BELOW, R.id.multiquestion_content_area);
        questionContainer.setLayoutParams(optionsLayoutParams);
        questionContainer.setBackgroundColor(ContextCompat.getColor(getActivity(),
                R.color.reading_instruction_bg));

        setInstruction();

        // Set the min height to layout below question
        int inter = (int) getResources().getDimension(R.dimen.reading_template_instruction_min_height);
        // The message view gets a height equal to the instruction's minimum height.
        message.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, inter));

        // Set the area of reading material to visible
        reading_material_area.setVisibility(View.VISIBLE);
        readingFloatBtn.setVisibility(View.VISIBLE);

        // Create the introduction view if needed
        createIntroductionViewIfNeeded(rootView);
        return rootView;
    }

    @Override
    protected void onSetState(int state) {
        // State 4 re-enables the options only while the adapter reports the question unfinished,
        // state 3 always re-enables them, and state 1 loads the reading material.
        switch (state) {
            case 4:
                if (!viewModelAdapter.isQuestionFinished()) {
                    multiChoiceManager.enableOptions(true);
                }
                break;

            case 3:
                multiChoiceManager.enableOptions(true);
                break;

            case 1:
                ReadingMaterialViewModel material = viewModelAdapter.getReadingMaterial();
                setReadingMaterial(material);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onUpdateQuestion(UserInputViewModel viewModel) {
        // Init the data
        multiChoiceManager.updateQuestion(LayoutInflater.from(getActivity()), questionContainer);
        String question = viewModel.getMultipleSelectQuestion();
        // A null or empty question text hides questionTextView, since TextUtils.isEmpty is true
        // for both.
        if (!TextUtils.isEmpty(question)) {
            questionTextView.setText(question);
            questionTextView.setVisibility(View.VISIBLE);
        } else {
            questionTextView.setVisibility(View.GONE);
        }
        // The first question is only recorded here, and its scroll waits for the layout listener;
        // later questions scroll right away, once the views have sizes.
        if (firstUserInput == null) {
            firstUserInput = viewModel;
        } else {
            scrollToParagraph(viewModel.getParagraphId());
        }
    }

    protected void setReadingMaterial(ReadingMaterialViewModel readingMaterial) {
        // A null material throws NullPointerException. flavorType is stored before the helper
        // builds the views, because scrollToParagraph depends on it.
        Preconditions.checkNotNull(readingMaterial);
        flavorType = readingMaterial.getFlavorType();
        helper.setReadingMaterial(readingMaterialLayout, getActivity(), readingMaterial, flavorType);
    }

    @OnClick(R.id.readingFloatBtn)
    public void showOptions(View v) {
        // A GONE options container means it is closed, so the tap opens it; any other visibility
        // closes it.
        if (questionContainer.getVisibility() == View.GONE) {
            optionsAnimation(true);
        } else {
            optionsAnimation(false);
        }
    }
}
