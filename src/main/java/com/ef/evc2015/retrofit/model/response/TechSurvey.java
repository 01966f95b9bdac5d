/*
 * Models a survey response as a tree in which a Survey holds Groups, each Group holds Questions
 * and each Question holds Options, with an error code stored beside the survey; toString turns
 * only the survey back into JSON through Gson.
 */
package com.ef.evc2015.retrofit.model.response;

import com.google.gson.Gson;

public class TechSurvey{

    public Survey survey;
    public int errorCode;

    public static class Survey {

        public String title;
        public String text;
        public String description;
        public Groups[] groups;
        public int surveyId;
        public int surveyTypeId;
        public int blurb_id;
        public int descBlurb_id;
    }

    public static class Groups {

        public String text;
        public int id;
        public Questions[] questions;
        public int blurb_id;
        public int descBlurb_id;
        public String description;
        public String type;
    }

    public static class Questions {
        public int id;
        public String text;
        public Options[] options;
        public int blurb_id;
        public int descBlurb_id;
        public String description;
        public String type;
    }

    public static class Options {
        /**
         * Set to false whenever an Option is constructed; if other code changes it, toString
         * includes the new value.
         */
        public boolean checked = false;
        public String text;
        public int id;
        public String description;
        public int blurb_id;
        public int descBlurb_id;
    }

    @Override
    public String toString(){
        // Builds a new Gson on every call and serializes only survey, leaving errorCode out; when
        // survey is null the result is the string null.
        return  new Gson().toJson(survey);
    }
}
