/*
 * Wraps an activity template for the UI, building one PromptViewModel per prompt and an
 * AudioViewModel when the template has audio. The constructor also walks the prompts once to total
 * the user inputs: writing gap-fill activities count toward weight and may flag writing feedback,
 * while all other types count toward steps, and steps then becomes the weight. Other getters pass
 * through to the template.
 */
package com.ef.core.engage.ui.viewmodels;

import com.ef.core.engage.deprecatedui.viewmodels.AudioViewModel;

import com.ef.core.engage.content.activities.GenericActivityTemplate;
import com.ef.core.engage.content.activities.ParagraphComponent;
import com.ef.core.engage.content.activities.Prompt;
import com.ef.core.engage.content.activities.WritingMaterial;
import com.ef.core.engage.ui.screens.activity.ActivityTemplateType;
import com.ef.core.engage.ui.viewmodels.baseclass.BaseViewModel;
import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class ActivityViewModel extends BaseViewModel {
    GenericActivityTemplate template;
    private AudioViewModel audioViewModel;
    private List<PromptViewModel> promptViewModels;
    private int steps;
    private int weight;
    /**
     * Only ever receives this template's own activity id, so it holds at most one entry and serves
     * as a flag for hasWritingFeedback.
     */
    private HashSet<Integer> writingFeedbackActivityIds = new HashSet<Integer>();

    public ActivityViewModel(GenericActivityTemplate t) {
        Preconditions.checkNotNull(t);
        this.template = t;
        promptViewModels = new ArrayList<PromptViewModel>(t.getPrompts().length);
        if (t.getAudio() != null) {
            this.audioViewModel = new AudioViewModel(t.getAudio());
        }

        // getType reads the template, so this line must stay after the template field is assigned.
        boolean isWritingFillGap = ActivityTemplateType.fromInt(getType()).equals(ActivityTemplateType.EFLTEMPLATE_TYPE_WRITING_GAP_FILL);
        for (Prompt prompt : t.getPrompts()) {
            promptViewModels.add(new PromptViewModel(prompt));
            if (isWritingFillGap) {
                WritingMaterial writingMaterial = prompt.getWritingMaterial();
                if (writingMaterial != null) {
                    // A challenging paragraph or a constraint makes the whole prompt count as one
                    // unit of weight and marks writing feedback, without looking at its paragraph
                    // components.
                    if (writingMaterial.hasChallengingParagraph()) {
                        weight++;
                        writingFeedbackActivityIds.add(t.getActivityId());
                    } else if (writingMaterial.hasConstraint()) {
                        weight++;
                        writingFeedbackActivityIds.add(t.getActivityId());
                    } else {
                        // Otherwise weight grows by every user input across the paragraph
                        // components; null components or null input lists add nothing.
                        List<ParagraphComponent> paragraphComponents = writingMaterial.getParagraphComponents();
                        if (paragraphComponents != null) {
                            for (ParagraphComponent paragraphComponent : paragraphComponents) {
                                if (paragraphComponent.getUserInputs() != null) {
                                    weight += paragraphComponent.getUserInputs().size();
                                }
                            }
                        }
                    }
                }
            } else {
                // For non gap-fill types, each prompt's user inputs add to steps; a prompt with
                // null inputs adds zero.
                if (prompt.getUserInputs() != null) {
                    steps += prompt.getUserInputs().size();
                }
            }
        }

        // Example: prompts with 2 and 3 user inputs in a non gap-fill activity give steps 5 and
        // weight 5. A writing gap-fill with one constrained prompt plus one prompt whose
        // components hold 2 and 3 inputs gives weight 6 and steps 0.
        weight = isWritingFillGap ? weight : steps;
    }

    public String getAltTitle() {
        return this.template.getAltTitle();
    }

    public AudioViewModel getAudioViewModel() {
        return audioViewModel;
    }

    public int getId() {
        return this.template.getActivityId();
    }

    public String getInstruction() {
        return this.template.getInstructions();
    }

    public List<PromptViewModel> getPromptViewModels() {
        return promptViewModels;
    }

    public int getSteps() {
        return steps;
    }

    public String getTitle() {
        return this.template.getTitle();
    }

    public int getType() {
        return template.getType();
    }

    public int getWeight() {
        return weight;
    }

    public boolean hasWritingFeedback() {
        return !writingFeedbackActivityIds.isEmpty();
    }

    public boolean isShuffled() {
        return this.template.isShuffled();
    }
}
