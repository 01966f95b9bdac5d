package com.ef.core.engage.content.activities;

import com.ef.engage.domainlayer.content.BaseActivityTemplate;

/**
 * The content of any activity type: its prompts and an audio clip for the whole activity.
 */
public class GenericActivityTemplate extends BaseActivityTemplate {
    private Prompt[] prompts = new Prompt[0];
    private Audio audio;

    public Prompt[] getPrompts() {
        return prompts;
    }

    public Audio getAudio() {
        return audio;
    }
}
