/*
 * Turns a LanguageFocusComponent into display data: type, title, subtitle, footer, one
 * TextComponentViewModel per text component, and audio and video view models when the source has
 * them. Every field also has a setter, so callers can replace any part after construction.
 */
package com.ef.core.engage.deprecatedui.viewmodels;

import com.ef.core.engage.content.activities.LanguageFocusComponent;
import com.ef.core.engage.content.activities.TextComponent;
import com.ef.core.engage.deprecatedui.viewmodels.baseclass.BaseViewModel;

import java.util.ArrayList;
import java.util.List;

public class LanguageFocusComponentViewModel extends BaseViewModel
{
    private int type;
    private String title;
    private String subtitle;
    private List<TextComponentViewModel> textComponents;
    private AudioViewModel audioViewModel;
    private VideoViewModel videoViewModel;
    private String footer;

    /**
     * A null component returns early and leaves every field at its default: null for objects,
     * including the text component list, and 0 for type.
     */
    public LanguageFocusComponentViewModel(LanguageFocusComponent languageFocusComponent)
    {
        if (languageFocusComponent == null)
        {
            return;
        }

        this.type = languageFocusComponent.getType();
        this.title = languageFocusComponent.getTitle();
        this.subtitle = languageFocusComponent.getSubtitle();

        // Builds a new list in source order with one view model per text component, so the result
        // does not share the source list.
        this.textComponents = new ArrayList<>();
        for (TextComponent textComponent : languageFocusComponent.getTextComponents())
        {
            TextComponentViewModel textComponentViewModel = new TextComponentViewModel(textComponent);
            textComponents.add(textComponentViewModel);
        }

        // Audio and video view models are created only when the source has them; otherwise their
        // getters return null.
        if (languageFocusComponent.getAudio() != null)
        {
            this.audioViewModel = new AudioViewModel(languageFocusComponent.getAudio());
        }

        if (languageFocusComponent.getVideo() != null)
        {
            this.videoViewModel = new VideoViewModel(languageFocusComponent.getVideo());
        }

        this.footer = languageFocusComponent.getFooter();
    }

    public AudioViewModel getAudioViewModel()
    {
        return audioViewModel;
    }

    public String getFooter()
    {
        return footer;
    }

    public String getSubtitle()
    {
        return subtitle;
    }

    public List<TextComponentViewModel> getTextComponents()
    {
        return textComponents;
    }

    public String getTitle()
    {
        return title;
    }

    public int getType()
    {
        return type;
    }

    public VideoViewModel getVideoViewModel()
    {
        return videoViewModel;
    }

    public void setAudioViewModel(AudioViewModel audioViewModel)
    {
        this.audioViewModel = audioViewModel;
    }

    public void setFooter(String footer)
    {
        this.footer = footer;
    }

    public void setSubtitle(String subtitle)
    {
        this.subtitle = subtitle;
    }

    /**
     * Stores the given list itself rather than a copy.
     */
    public void setTextComponents(List<TextComponentViewModel> textComponents)
    {
        this.textComponents = textComponents;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public void setType(int type)
    {
        this.type = type;
    }

    public void setVideoViewModel(VideoViewModel videoViewModel)
    {
        this.videoViewModel = videoViewModel;
    }
}
