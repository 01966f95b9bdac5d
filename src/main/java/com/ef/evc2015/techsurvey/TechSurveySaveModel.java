package com.ef.evc2015.techsurvey;

/**
 * Body of the technical survey save: which survey and class it answers, and one detail per answer.
 */
public class TechSurveySaveModel {
    public SurveyResult surveyResult = new SurveyResult();
    public Detail[] detail;
    public String response;

    public static class SurveyResult {
        public String classId;
        public int surveyId;
        public String surveyTitle;
    }

    /**
     * key is the option id; value "1" (checked), "0" (cover answer) or the comment text; type 3 an
     * option, 1 a text.
     */
    public static class Detail {
        public int key;
        public String value;
        public int order;
        public int type;
    }
}
