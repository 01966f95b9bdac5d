/*
 * Wraps one user input of an activity: its paragraph id, a multiple-select view model built from
 * it, and its speech-recognition Asr data. getAsrDictionaryData chooses its source by whether
 * options exist. With options it joins every option's dictionary, and otherwise it uses the
 * input's own Asr.
 */
package com.ef.core.engage.deprecatedui.viewmodels;

import com.ef.core.engage.content.activities.Asr;
import com.ef.core.engage.content.activities.UserInput;
import com.ef.core.engage.deprecatedui.viewmodels.baseclass.BaseViewModel;
import com.google.common.base.Joiner;
import com.google.common.base.Preconditions;

import java.util.List;

public class UserInputViewModel extends BaseViewModel {

    private int paragraphId  ;
    private MultipleSelectViewModel multipleSelectViewModel ;
    private Asr asr ;


    public UserInputViewModel(UserInput userInput){
        // A null input leaves paragraphId at 0 and both references null, so hasMultipleSelect
        // returns false.
        if(userInput==null){
            return;
        }
        this.paragraphId = userInput.getParagraphId();
        this.multipleSelectViewModel = new MultipleSelectViewModel(userInput.getMultipleSelect());
        this.asr = userInput.getAsr();
    }

    public String getAsrDictionaryData(){
        if (this.hasMultipleSelect()){
            StringBuilder builder = new StringBuilder();
            for (OptionViewModel optionViewModel : multipleSelectViewModel.getOptions()) {
                // Dictionaries are appended in option order with no separator between them.
                builder.append(optionViewModel.getAsr().getDictionary());
            }
            return builder.toString();
        }else{
            if (asr !=null){
                return asr.getDictionary();
            }else{
                return null;
            }
        }
    }

    public String getAsrWords() {
        if (asr != null) {
            // Joins the dictionary words with single spaces, so ["a", "b"] gives "a b". With no
            // Asr the result is an empty string rather than null.
            return Joiner.on(" ").join(asr.getDictWords());
        }
        return "";
    }

    public String getMultipleSelectQuestion(){
        // Throws IllegalStateException when the view model was built from a null input.
        Preconditions.checkState(this.multipleSelectViewModel !=null);
        return this.multipleSelectViewModel.getText();
    }

    public MultipleSelectViewModel getMultipleSelectViewModel() {
        return multipleSelectViewModel;
    }

    public List<OptionViewModel> getOptions(){
        return this.multipleSelectViewModel.getOptions();
    }

    public int getParagraphId() {
        return paragraphId;
    }

    public boolean hasMultipleSelect(){
        return this.multipleSelectViewModel != null && this.multipleSelectViewModel.getOptions()!=null;
    }

}
