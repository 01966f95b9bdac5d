package com.ef.core.engage.content.activities;

import com.ef.engage.domainlayer.content.BaseActivityTemplate;

/**
 * The content of any activity type: its titles and instructions, its prompts and an audio clip for the whole
 * activity.
 */
public class GenericActivityTemplate extends BaseActivityTemplate {
    private String title;
    private String altTitle;
    private String instructions;
    private boolean shuffled;
    private Prompt[] prompts = new Prompt[0];
    private Audio audio;

    public String getTitle() {
        return title;
    }

    public String getAltTitle() {
        return altTitle;
    }

    public String getInstructions() {
        return instructions;
    }

    public boolean isShuffled() {
        return shuffled;
    }

    public Prompt[] getPrompts() {
        return prompts;
    }

    public Audio getAudio() {
        return audio;
    }
}
