/*
 * Copies the text, correctness flag and Asr value of one Option. A null Option leaves text and Asr
 * null and correct false.
 */
package com.ef.core.engage.deprecatedui.viewmodels;

import com.ef.core.engage.content.activities.Asr;
import com.ef.core.engage.content.activities.Option;
import com.ef.core.engage.deprecatedui.viewmodels.baseclass.BaseViewModel;

public class OptionViewModel extends BaseViewModel{

    private String text;
    private boolean correct;
    private Asr asr;

    /**
     * Values are copied once here, and no method in this class changes them afterwards.
     */
    public OptionViewModel(Option option) {
        if (option == null) {
            return;
        }

        this.correct = option.isCorrect();
        this.text = option.getText();
        this.asr = option.getAsr();
    }

    public Asr getAsr() {
        return asr;
    }

    public String getText() {
        return text;
    }

    public boolean isCorrect() {
        return correct;
    }

}
