/*
 * Copies image path, type, text, paragraph id and centering flag from one ReadingComponent. A null
 * component leaves the strings null, the ints zero and centered false.
 */
package com.ef.core.engage.deprecatedui.viewmodels;

import com.ef.core.engage.content.activities.ReadingComponent;
import com.ef.core.engage.deprecatedui.viewmodels.baseclass.BaseViewModel;

public class ReadingComponentViewModel extends BaseViewModel {

    private boolean centered;
    private String imagePath;
    private int paragraphId;
    private String text;
    private int type;

    /**
     * ReadingMaterialViewModel.cloneFrom passes each list element here, so a null element becomes
     * a default-valued model instead of an error.
     */
    public ReadingComponentViewModel(ReadingComponent readingComponent) {
        if (readingComponent == null) {
            return;
        }

        this.imagePath = readingComponent.getImagePath();
        this.type = readingComponent.getType();
        this.text = readingComponent.getText();
        this.paragraphId = readingComponent.getParagraphId();
        this.centered = readingComponent.isCentered();
    }

    public String getImagePath() {
        return imagePath;
    }

    public int getParagraphId() {
        return paragraphId;
    }

    public String getText() {
        return text;
    }

    public int getType() {
        return type;
    }

    public boolean isCentered() {
        return centered;
    }
}
