/*
 * Maps a template layout number from course content to the fragment that shows it, plus two flags
 * for the module header. fromInt turns the number into a constant by ordinal. createFragment
 * builds the fragment and hands it the presenter and the view model. needsProgressBar and
 * needsStartButton tell the module screen whether to show the star meter and the start button.
 */
package com.ef.core.engage.ui.screens.activity;

import com.ef.core.engage.ui.presenters.ModulePresenter;
import com.ef.core.engage.ui.screens.fragment.ActivityTemplateFragment;
import com.ef.core.engage.ui.screens.fragment.DummyActivityTemplateFragment;
import com.ef.core.engage.ui.screens.fragment.FlashCardFragment;
import com.ef.core.engage.ui.screens.fragment.FlashCardSpeakingFragment;
import com.ef.core.engage.ui.screens.fragment.HorizontalSequencingFragment;
import com.ef.core.engage.ui.screens.fragment.LanguageComparisonFragment;
import com.ef.core.engage.ui.screens.fragment.LanguageFocusFragment;
import com.ef.core.engage.ui.screens.fragment.MultiChoiceAudioFragment;
import com.ef.core.engage.ui.screens.fragment.MultiChoiceImageFragment;
import com.ef.core.engage.ui.screens.fragment.MultiChoiceLongAudioVideoFragment;
import com.ef.core.engage.ui.screens.fragment.MultiChoiceReadingFragment;
import com.ef.core.engage.ui.screens.fragment.MultiChoiceTextFragment;
import com.ef.core.engage.ui.screens.fragment.RolePlayAudioVideoFragment;
import com.ef.core.engage.ui.screens.fragment.VerticalSequencingFragment;
import com.ef.core.engage.ui.screens.fragment.WritingFragment;
import com.ef.core.engage.ui.viewmodels.ActivityViewModel;

/**
 * The declaration order is the mapping, because fromInt returns values()[n]. Inserting or
 * reordering constants changes which template number opens which fragment; for example, 10 gives
 * EFLTEMPLATE_TYPE_READING and 15 gives INVALID_TYPE itself.
 */
public enum ActivityTemplateType
{
    EFLTEMPLATE_TYPE_MULTIPLE_SELECT_IMAGE_SOURCE(MultiChoiceImageFragment.class, true, false),
    EFLTEMPLATE_TYPE_MULTIPLE_SELECT_AUDIO_SOURCE(MultiChoiceAudioFragment.class, true, false),
    EFLTEMPLATE_TYPE_FLASHCARD_SPEAKING(FlashCardSpeakingFragment.class, true, false),
    EFLTEMPLATE_TYPE_MULTIPLE_SELECT_TEXT_SOURCE(MultiChoiceTextFragment.class, true, false),
    EFLTEMPLATE_TYPE_LANGUAGE_COMPARISON(LanguageComparisonFragment.class, true, false),
    EFLTEMPLATE_TYPE_LANGUAGE_FOCUS(LanguageFocusFragment.class, true, false),
    EFLTEMPLATE_TYPE_VIDEO_VOCABULARY(DummyActivityTemplateFragment.class, false, false),
    EFLTEMPLATE_TYPE_FLASHCARD_PRESENTATION(FlashCardFragment.class, false, false),
    EFLTEMPLATE_TYPE_MULTIPLE_SELECT_LONG_AUDIO_VIDEO(MultiChoiceLongAudioVideoFragment.class, true, false),
    EFLTEMPLATE_TYPE_AUDIO_VIDEO_ROLE_PLAY(RolePlayAudioVideoFragment.class, true, false),
    EFLTEMPLATE_TYPE_READING(MultiChoiceReadingFragment.class, true, false),
    EFLTEMPLATE_TYPE_BRANCHING_ROLE_PLAY(DummyActivityTemplateFragment.class, true, true),
    EFLTEMPLATE_TYPE_HORIZONTAL_SEQUENCING(HorizontalSequencingFragment.class, true, false),
    EFLTEMPLATE_TYPE_VERTICAL_SEQUENCING(VerticalSequencingFragment.class, true, false),
    EFLTEMPLATE_TYPE_WRITING_GAP_FILL(WritingFragment.class, true, false),
    INVALID_TYPE(DummyActivityTemplateFragment.class, true, true);

    /**
     * The class must have a public no-argument constructor, since createFragment builds it by
     * reflection.
     */
    private final Class<? extends ActivityTemplateFragment> fragmentClass;
    private final boolean interactive;
    private final boolean placeholder;

    ActivityTemplateType(final Class<? extends ActivityTemplateFragment> fragmentClass, final boolean isInteractive, final boolean isPlaceholder) {
        this.fragmentClass = fragmentClass;
        this.interactive = isInteractive;
        this.placeholder = isPlaceholder;
    }

    public static ActivityTemplateType fromInt(final int templateLayout) {

        // Template 14 maps to the writing gap-fill type
        if (templateLayout == 14)
            return EFLTEMPLATE_TYPE_WRITING_GAP_FILL;

        // Negative numbers, and any number at or past the constant count (16), fall back to
        // INVALID_TYPE instead of throwing.
        if (templateLayout < 0 || templateLayout >= values().length)
            return INVALID_TYPE;

        return values()[templateLayout];
    }

    ActivityTemplateFragment createFragment(ModulePresenter presenter, ActivityViewModel viewModel) {
        ActivityTemplateFragment fragment = null;
        try {
            // Any reflection failure, such as an abstract class or an inaccessible constructor, is
            // rethrown unchecked, so a bad mapping fails as soon as the activity opens.
            fragment = fragmentClass.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }

        if (fragment != null) {
            // Presenter and view model are set before the fragment is returned, so they are in
            // place before the caller can add it.
            fragment.setPresenter(presenter);
            fragment.setViewModel(viewModel);
        }
        return fragment;
    }

    /**
     * Interactive activities are scored, so the module header shows its star meter for them.
     */
    boolean needsProgressBar() {
        return interactive;
    }

    /**
     * Placeholder activities (no template fragment of their own in this screen set) are passed
     * with the start button.
     */
    boolean needsStartButton() {
        return placeholder;
    }
}
