package com.ef.efekta.baas.retrofit.model.request;

import java.util.List;

/**
 * The learner's answers to one writing activity, and the parts of a corrected writing that the
 * teacher's feedback sends back.
 */
public class WritingActivityAnswer {
    private int activityId;
    private List<String> answers;

    public static WritingActivityAnswer from(int activityId, List<String> answers) {
        WritingActivityAnswer answer = new WritingActivityAnswer();
        answer.activityId = activityId;
        answer.answers = answers;
        return answer;
    }

    public int getActivityId() {
        return activityId;
    }

    public List<String> getAnswers() {
        return answers;
    }

    /**
     * One prompt of the writing with the learner's paragraphs.
     */
    public static class Prompt {
        private List<ParagraphComponent> paragraphes;

        public List<ParagraphComponent> getParagraphes() {
            return paragraphes;
        }
    }

    /**
     * A paragraph whose text marks corrections with braces; each correction has a teacher input.
     */
    public static class ParagraphComponent {
        private String text;
        private List<TeacherInput> teacherInputs;

        public String getText() {
            return text;
        }

        public List<TeacherInput> getTeacherInputs() {
            return teacherInputs;
        }
    }

    /**
     * One correction: its kind and the corrected text.
     */
    public static class TeacherInput {
        private String type;
        private String correction;

        public String getType() {
            return type;
        }

        public String getCorrection() {
            return correction;
        }
    }
}
