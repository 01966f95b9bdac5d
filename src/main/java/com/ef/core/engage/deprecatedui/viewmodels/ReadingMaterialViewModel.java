/*
 * Mirrors a ReadingMaterial for display. An instance starts with default values and is filled by
 * cloneFrom, which copies the scalar fields and wraps each ReadingComponent in a
 * ReadingComponentViewModel. PromptViewModel creates one with the no-argument constructor and
 * calls cloneFrom immediately.
 */
package com.ef.core.engage.deprecatedui.viewmodels;

import com.ef.core.engage.content.activities.ReadingComponent;
import com.ef.core.engage.content.activities.ReadingMaterial;

import java.util.ArrayList;
import java.util.List;

/**
 * Until cloneFrom runs with a non-null argument, getReadingComponentViewModelList returns null and
 * every other getter returns null, zero or false.
 */
public class ReadingMaterialViewModel {

    private int flavorType;
    private String title;
    private int colorTheme;
    private String details;
    private String subject;
    private String date;
    private boolean centered;
    private String imagePath;
    private String emailFrom;
    private String emailTo;
    private List<ReadingComponentViewModel> readingComponentViewModels;
    private String subtitle;

    /**
     * A null argument returns without any change, keeping whatever an earlier call set.
     */
    public void cloneFrom(ReadingMaterial readingMaterial) {
        if (readingMaterial == null) {
            return;
        }

        this.flavorType = readingMaterial.getFlavorType();
        this.title = readingMaterial.getTitle();
        this.colorTheme = readingMaterial.getColorTheme();
        this.details = readingMaterial.getDetails();
        this.subject = readingMaterial.getSubject();
        this.date = readingMaterial.getDate();
        this.centered = readingMaterial.isCentered();
        this.imagePath = readingMaterial.getImagePath();
        // A new list is created on each call, so calling cloneFrom twice replaces the components
        // instead of appending to them.
        this.readingComponentViewModels = new ArrayList<>();
        this.emailFrom = readingMaterial.getEmailFrom();
        this.emailTo = readingMaterial.getEmailTo();
        this.subtitle = readingMaterial.getSubtitle();

        List<ReadingComponent> readingComponents = readingMaterial.getReadingComponents();

        // A null component list leaves the new list empty; otherwise, for example, three
        // components give three models in the same order.
        if (readingComponents != null) {
            for (ReadingComponent readingComponent : readingComponents) {
                ReadingComponentViewModel readingComponentViewModel = new ReadingComponentViewModel(readingComponent);
                readingComponentViewModels.add(readingComponentViewModel);
            }
        }
    }

    public int getColorTheme() {
        return colorTheme;
    }

    public String getDate() {
        return date;
    }

    public String getDetails() {
        return details;
    }

    public String getEmailFrom() {
        return emailFrom;
    }

    public String getEmailTo() {
        return emailTo;
    }

    public int getFlavorType() {
        return flavorType;
    }

    public String getImagePath() {
        return imagePath;
    }

    public List<ReadingComponentViewModel> getReadingComponentViewModelList() {
        return readingComponentViewModels;
    }

    public String getSubject() {
        return subject;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTitle() {
        return title;
    }

    public boolean isCentered() {
        return centered;
    }

}
