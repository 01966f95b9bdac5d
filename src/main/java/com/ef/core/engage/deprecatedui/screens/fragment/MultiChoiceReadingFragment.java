/*
 * Shows a multiple-choice question over scrollable reading material. onCreateView inflates a root
 * that holds a question area and a reading-material area, binds the views, and rebuilds the
 * RelativeLayout params so the parts stack. initialize adds a one-time global layout listener that
 * reads the measured heights, sizes a spacer, places the float button, builds the notepad lines
 * and scrolls to the current question's paragraph. Tapping the float button runs
 * animateContentToggle, which grows or shrinks the options container and spacer together while
 * moving and turning the button; the first toggle also slides the instruction away. onSetState
 * loads the reading material on state 1 and enables options on states 3 and 4.
 */
package com.ef.core.engage.deprecatedui.screens.fragment;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ef.core.engage.R;
import com.ef.core.engage.deprecatedui.screens.components.MultiChoiceReadingComponent;
import com.ef.core.engage.deprecatedui.utils.ReadingMaterialHelper;
import com.ef.core.engage.deprecatedui.viewmodels.ReadingMaterialViewModel;
import com.ef.core.engage.deprecatedui.viewmodels.UserInputViewModel;
import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.List;

public class MultiChoiceReadingFragment extends BaseQuestionsFragment
{
    private static final long INSTRUCTION_OPTIONS_DURATION = 500;
    /**
     * Height of questionContainer read at first layout; used as the full range of the show/hide
     * height animation.
     */
    private int contentHeight;
    /**
     * Holds only the first question passed to onUpdateQuestion; the layout listener reads it to
     * scroll once views have sizes.
     */
    private UserInputViewModel currentQuestion;
    @BindView(R.id.emptyView)
    View emptyView;
    /**
     * Spacer height when options are shown; set equal to contentHeight, so the spacer and the
     * options grow and shrink by the same amount.
     */
    private int emptyViewHeight;
    /**
     * True until the first toggle, which is the only one that animates the instruction out.
     */
    private boolean isFirstToggle;
    private LayoutInflater inflater;
    private MultiChoiceReadingComponent multiChoiceComponent;
    @BindView(R.id.multiquestion_content_area)
    FrameLayout questionLayout;
    /**
     * Height of the question content area at first layout; animateContentToggle measures later
     * growth against it.
     */
    private int questionLayoutHeight;
    @BindView(R.id.questionTextView)
    TextView questionTextView;
    @BindView(R.id.readingFloatBtn)
    ImageButton readingFloatBtn;
    /**
     * Stays -1 until setReadingMaterial runs; scrollToParagraph scrolls only for flavor 1 or 3.
     */
    private int readingFlavorType;
    private ReadingMaterialHelper readingMaterialHelper;
    @BindView(R.id.storyLineContent)
    LinearLayout readingMaterialLayout;
    @BindView(R.id.reading_material_area)
    FrameLayout reading_material_area;
    private View rootView;
    @BindView(com.facebook.R.id.scrollView)
    ScrollView scrollView;

    public MultiChoiceReadingFragment()
    {
        readingFlavorType = -1;
        isFirstToggle = true;
    }

    private void inflateReadingMaterial(LayoutInflater inflater, ViewGroup parent)
    {
        inflater.inflate(R.layout.deprecated_reading_material_layout, parent, true);
    }

    /**
     * Fills both inner areas before ButterKnife.bind, so ids inside the question and reading
     * layouts can be bound. The root is inflated unattached, and onCreateView returns it.
     */
    private View inflateBaseView(LayoutInflater inflater, ViewGroup parent)
    {
        View v = inflater.inflate(R.layout.deprecated_fragment_base_reading_multiquestion, parent, false);
        createContentView(inflater, (ViewGroup)v.findViewById(R.id.multiquestion_content_area));
        inflateReadingMaterial(inflater, (ViewGroup)v.findViewById(R.id.reading_material_area));
        ButterKnife.bind(this, v);
        return v;
    }

    private void setupLayoutListener()
    {
        final ViewTreeObserver observer = readingMaterialLayout.getViewTreeObserver();
        // Runs at the first global layout, when the heights are known, then removes itself so it
        // runs once.
        observer.addOnGlobalLayoutListener(new android.view.ViewTreeObserver.OnGlobalLayoutListener() {



            public void onGlobalLayout()
            {
                questionLayoutHeight = questionLayout.getHeight();
                contentHeight = questionContainer.getHeight();
                // The spacer starts at the options container's full height, matching the expanded
                // state that animateContentToggle shrinks from.
                emptyViewHeight = contentHeight;
                emptyView.setLayoutParams(new android.widget.LinearLayout.LayoutParams(-1, emptyViewHeight));
                updateFloatButtonPosition();
                // The notepad lines and the image size are built after the heights are read, and
                // the scroll comes last so it uses the final positions.
                readingMaterialHelper.createTextViewForEachLineOfNotePad(getActivity());
                readingMaterialHelper.resizeImageView();
                scrollToCurrentParagraph();
                // ViewTreeObserver methods throw on a dead observer, so in that case removal goes
                // through the layout's current observer.
                if(observer.isAlive())
                    observer.removeOnGlobalLayoutListener(this);
                else
                    readingMaterialLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    /**
     * show true grows the options from 0 to contentHeight, and false collapses them to 0. Every
     * animator in the list plays together for 500 ms.
     */
    private void animateContentToggle(final boolean show)
    {
        List<Animator> animatorList = new ArrayList<>();
        // First toggle only: the instruction's top margin animates from 0 to minus its height
        // while the float button's margin follows. With a 120 px instruction, the button moves up
        // 120 px from its starting margin.
        if(isFirstToggle)
        {
            isFirstToggle = false;
            android.widget.RelativeLayout.LayoutParams floatParams = (android.widget.RelativeLayout.LayoutParams)readingFloatBtn.getLayoutParams();
            final int floatInitialTop = floatParams.topMargin;
            android.animation.ValueAnimator instructAnimator = android.animation.ValueAnimator.ofInt(new int[] {
                0, -instruction.getHeight()
            });
            instructAnimator.setTarget(instruction);
            instructAnimator.addUpdateListener(new android.animation.ValueAnimator.AnimatorUpdateListener() {
                public void onAnimationUpdate(android.animation.ValueAnimator animation)
                {
                    int value = ((Integer)animation.getAnimatedValue()).intValue();
                    android.widget.RelativeLayout.LayoutParams instructLP = (android.widget.RelativeLayout.LayoutParams)instruction.getLayoutParams();
                    instructLP.topMargin = value;
                    android.widget.RelativeLayout.LayoutParams floatLP = (android.widget.RelativeLayout.LayoutParams)readingFloatBtn.getLayoutParams();
                    floatLP.topMargin = floatInitialTop + value;
                    // ofInt ends exactly on its end value, so this branch runs on the last frame:
                    // the instruction is hidden and the question layout drops its
                    // below-instruction rule.
                    if(value == -instruction.getHeight())
                    {
                        instruction.setVisibility(View.INVISIBLE);
                        instructLP.topMargin = 0;
                        android.widget.RelativeLayout.LayoutParams questionLP = new android.widget.RelativeLayout.LayoutParams(-1, -2);
                        questionLayout.setLayoutParams(questionLP);
                    }
                }

            });
            animatorList.add(instructAnimator);
        }
        android.animation.ValueAnimator heightAnimator;
        if(show)
            heightAnimator = android.animation.ValueAnimator.ofInt(new int[] {
                0, contentHeight
            });
        else
            heightAnimator = android.animation.ValueAnimator.ofInt(new int[] {
                contentHeight, 0
            });
        heightAnimator.setTarget(questionContainer);
        heightAnimator.addUpdateListener(new android.animation.ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(android.animation.ValueAnimator animation)
            {
                int value = ((Integer)animation.getAnimatedValue()).intValue();
                // Fresh params each frame; rule 3 is RelativeLayout.BELOW, which keeps the
                // container under the content area while its height changes.
                android.widget.RelativeLayout.LayoutParams heightLP = new android.widget.RelativeLayout.LayoutParams(-1, value);
                heightLP.addRule(3, R.id.multiquestion_content_area);
                questionContainer.setLayoutParams(heightLP);
            }

        });
        animatorList.add(heightAnimator);
        // How much the question area has grown since first layout; the button moves by
        // contentHeight minus that. For example, 400 minus 60 means it travels between 0 and -340
        // px.
        int questionAreaHeight = questionLayout.getHeight() - questionLayoutHeight;
        if(show)
            animatorList.add(ObjectAnimator.ofFloat(readingFloatBtn, "translationY", new float[] {
                -(contentHeight - questionAreaHeight), 0.0F
            }));
        else
            animatorList.add(ObjectAnimator.ofFloat(readingFloatBtn, "translationY", new float[] {
                0.0F, -(contentHeight - questionAreaHeight)
            }));
        // Hiding turns the button from 0 to 180 degrees, and showing turns it from 180 to 360, so
        // it alternates direction.
        if(show)
            animatorList.add(ObjectAnimator.ofFloat(readingFloatBtn, "rotation", new float[] {
                180F, 360F
            }));
        else
            animatorList.add(ObjectAnimator.ofFloat(readingFloatBtn, "rotation", new float[] {
                0.0F, 180F
            }));
        android.animation.ValueAnimator emptyAnimator;
        if(show)
            emptyAnimator = android.animation.ValueAnimator.ofInt(new int[] {
                0, emptyViewHeight
            });
        else
            emptyAnimator = android.animation.ValueAnimator.ofInt(new int[] {
                emptyViewHeight, 0
            });
        animatorList.add(emptyAnimator);
        emptyAnimator.setTarget(emptyView);
        emptyAnimator.addUpdateListener(new android.animation.ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(android.animation.ValueAnimator animation)
            {
                int value = ((Integer)animation.getAnimatedValue()).intValue();
                emptyView.setLayoutParams(new android.widget.LinearLayout.LayoutParams(-1, value));
            }

        });
        android.animation.AnimatorSet animatorSet = new android.animation.AnimatorSet();
        animatorSet.setDuration(500L);
        animatorSet.playTogether(animatorList);
        // Views are made visible when an expand starts and set to GONE only after a collapse ends,
        // so they stay on screen for the whole animation.
        animatorSet.addListener(new android.animation.AnimatorListenerAdapter() {
            public void onAnimationEnd(android.animation.Animator animation)
            {
                super.onAnimationEnd(animation);
                if(!show)
                {
                    questionContainer.setVisibility(View.GONE);
                    emptyView.setVisibility(View.GONE);
                }
            }

            public void onAnimationStart(android.animation.Animator animation)
            {
                super.onAnimationStart(animation);
                if(show)
                {
                    questionContainer.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.VISIBLE);
                }
            }

        });
        animatorSet.start();
    }

    /**
     * Centres the button on the bottom edge of the options: instruction height, question area
     * height and content height, minus half the button size. For example, 80 + 100 + 300 - 24 =
     * 456.
     */
    private void updateFloatButtonPosition()
    {
        int circleSize = Float.valueOf(getResources().getDimension(R.dimen.reading_show_option_ball_size)).intValue();
        int instructAndQuestHeight = instruction.getHeight() + questionLayoutHeight + contentHeight;
        int newFloatTopMargin = instructAndQuestHeight - circleSize / 2;
        android.widget.RelativeLayout.LayoutParams parms = (android.widget.RelativeLayout.LayoutParams)readingFloatBtn.getLayoutParams();
        parms.topMargin = newFloatTopMargin;
    }

    /**
     * Finds the paragraph by the tag "paragraph_tag_prefix_" plus index and adds the heights above
     * it for the flavor; -1 means no scroll. A missing tag or any other flavor leaves the scroll
     * unchanged.
     */
    private void scrollToParagraph(final int index)
    {
        View target = readingMaterialLayout.findViewWithTag((new StringBuilder()).append("paragraph_tag_prefix_").append(index).toString());
        if(target != null)
        {
            int dstY = -1;
            if(readingFlavorType == 1)
            {
                int instructHeight = readingMaterialLayout.findViewById(R.id.template_head).getHeight();
                int titleHeight = readingMaterialLayout.findViewById(R.id.titleCustTextView).getHeight();
                int subtitleHeight = readingMaterialLayout.findViewById(R.id.subtitleCustTextView).getHeight();
                int targetTop = target.getTop();
                dstY = targetTop + instructHeight + titleHeight + subtitleHeight;
            } else
            if(readingFlavorType == 3)
            {
                // For flavor 3, the paragraph's grandparent must be a LinearLayout that contains
                // the title layout; otherwise the cast fails.
                LinearLayout storyLineLayout = (LinearLayout)target.getParent().getParent();
                View titleLayout = storyLineLayout.findViewById(R.id.titleLinearLayout);
                int titleHeight = titleLayout.getHeight();
                int targetTop = target.getTop();
                int padding = getResources().getDimensionPixelSize(R.dimen.reading_template_notepad_padding);
                dstY = targetTop + titleHeight + padding;
            }
            if(dstY != -1)
                scrollView.smoothScrollTo(0, dstY);
        }
    }

    /**
     * Does nothing until onUpdateQuestion has stored a question.
     */
    private void scrollToCurrentParagraph()
    {
        if(currentQuestion != null)
            scrollToParagraph(currentQuestion.getParagraphId());
    }

    private void styleInstruction()
    {
        // Restyles the inherited instruction view to match the reading colours, full width and
        // wrap-content height.
        instruction.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.reading_instruction_bg));
        instruction.setTextColor(ContextCompat.getColor(getActivity(), R.color.reading_content_text_color));
        android.widget.RelativeLayout.LayoutParams textMsgParms = new android.widget.RelativeLayout.LayoutParams(-1, -2);
        instruction.setLayoutParams(textMsgParms);
        int paddingLR = (int)getResources().getDimension(R.dimen.reading_template_instruction_left_padding);
        instruction.setPadding(paddingLR, 0, paddingLR, 0);
        instruction.setMinHeight((int)getResources().getDimension(R.dimen.reading_template_instruction_min_height));
    }

    protected void createContentView(LayoutInflater inflater, ViewGroup parent)
    {
        inflater.inflate(R.layout.deprecated_multichoice_reading_question_layout, parent, true);
    }

    /**
     * Left empty so the base class does not fade out the instruction; here the first toggle
     * animation moves it instead.
     */
    protected void fadeOutInstruction()
    {
    }

    /**
     * Left empty so the base class does not hide the instruction.
     */
    protected void hideInstruction()
    {
    }

    protected void initialize()
    {
        super.initialize();
        // The layout listener is added after base setup, so the bound views it reads are already
        // set.
        setupLayoutListener();
    }

    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Only the question-finish listener is registered here; no time-out listener is set up.
        multiChoiceComponent = new MultiChoiceReadingComponent(getActivity(), getCurrentModuleType());
        multiChoiceComponent.registerQuestionFinishListener(this);
        viewModelAdapter.registerComponent(multiChoiceComponent);
        viewModelAdapter.start();
        readingMaterialHelper = new ReadingMaterialHelper();
    }

    /**
     * super.onCreateView is not called; this method builds and returns its own root. Rule 3 in the
     * params is RelativeLayout.BELOW, used to stack the content area under the instruction and the
     * options container under the content area.
     */
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        this.inflater = inflater;
        rootView = inflateBaseView(inflater, container);
        // The base question text is hidden because questionTextView shows the question instead.
        questionText.setVisibility(View.GONE);
        android.widget.RelativeLayout.LayoutParams layoutParams = new android.widget.RelativeLayout.LayoutParams(-1, -2);
        layoutParams.addRule(3, R.id.multiquestion_instruction);
        questionLayout.setLayoutParams(layoutParams);
        android.widget.RelativeLayout.LayoutParams questionContainerLP = new android.widget.RelativeLayout.LayoutParams(-1, -2);
        questionContainerLP.addRule(3, R.id.multiquestion_content_area);
        questionContainer.setLayoutParams(questionContainerLP);
        questionContainer.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.reading_instruction_bg));
        styleInstruction();
        android.widget.RelativeLayout.LayoutParams messageParms = new android.widget.RelativeLayout.LayoutParams(-1, (int)getResources().getDimension(R.dimen.reading_template_instruction_min_height));
        message.setLayoutParams(messageParms);
        reading_material_area.setVisibility(View.VISIBLE);
        readingFloatBtn.setVisibility(View.VISIBLE);
        createIntroductionViewIfNeeded(rootView);
        return rootView;
    }

    protected void onSetState(int state)
    {
        // super.onSetState is not called, so only these states have any effect; state 2 and all
        // other states do nothing.
        switch(state)
        {
        case 2:
        default:
            break;

        case 1:
            setReadingMaterial(viewModelAdapter.getReadingMaterial());
            break;

        case 3:
            multiChoiceComponent.enableOptions(true);
            break;

        case 4:
            // On state 4 the options are enabled again only while the question is not yet
            // finished.
            if(!viewModelAdapter.isQuestionFinished())
                multiChoiceComponent.enableOptions(true);
            break;
        }
    }

    protected void onUpdateQuestion(UserInputViewModel currentQuestion)
    {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        multiChoiceComponent.updateQuestion(inflater, questionContainer);
        String questionText = currentQuestion.getMultipleSelectQuestion();
        if(!TextUtils.isEmpty(questionText))
        {
            questionTextView.setText(questionText);
            questionTextView.setVisibility(View.VISIBLE);
        } else
            questionTextView.setVisibility(View.GONE);
        // The first question is only stored, since views may not have sizes yet; the layout
        // listener scrolls for it. Later questions scroll right away but do not replace the stored
        // field.
        if(this.currentQuestion == null)
            this.currentQuestion = currentQuestion;
        else
            scrollToParagraph(currentQuestion.getParagraphId());
    }

    @OnClick({
        R.id.readingFloatBtn
    })
    public void showOptions(View v)
    {
        // 8 is View.GONE, so a collapsed container expands and any other visibility collapses it.
        if(questionContainer.getVisibility() == 8)
            animateContentToggle(true);
        else
            animateContentToggle(false);
    }

    protected void setReadingMaterial(ReadingMaterialViewModel readingMaterials)
    {
        // Throws NullPointerException when the adapter has no reading material, before the flavor
        // is stored.
        Preconditions.checkNotNull(readingMaterials);
        readingFlavorType = readingMaterials.getFlavorType();
        readingMaterialHelper.setReadingMaterial(readingMaterialLayout, getActivity(), readingMaterials, readingFlavorType);
    }
}
