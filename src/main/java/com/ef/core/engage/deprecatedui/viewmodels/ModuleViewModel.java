/*
 * Turns one domain Module into display data. The constructor translates the title and
 * introduction, maps the integer type to two drawable icons and converts the score to a star
 * count; when asked, it also reads an activity template for each activity id and wraps it in an
 * ActivityViewModel. Later, updateProgress recomputes percentagePassed and starNum from a
 * ScoreRecord or a Module, updateBlurbTranslation refreshes the two translated strings, and
 * setters record download state and progress. Activity counts come from the id list, while weights
 * come from the wrapped activity models, which exist only when the constructor flag was true.
 */
package com.ef.core.engage.deprecatedui.viewmodels;

import com.ef.core.basecomponent.language.ApplicationBlurbs;
import com.ef.core.engage.R;
import com.ef.core.engage.application.EFDroidApp;
import com.ef.core.engage.content.activities.GenericActivityTemplate;
import com.ef.core.engage.deprecatedui.viewmodels.baseclass.BaseViewModel;
import com.ef.core.engage.execution.constants.EngageConstants;
import com.ef.core.engage.execution.utilities.EngageUtilities;
import com.ef.core.engage.execution.utilities.interfaces.AbstractEngageUtilities;
import com.ef.engage.domainlayer.execution.constants.DownloadStates;
import com.ef.engage.domainlayer.graduation.ScoreRecord;
import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class ModuleViewModel extends BaseViewModel{

    /**
     * Integer codes compared against module.getType(). Codes 19 to 24 have no constant, and any
     * code without a case in the icon switches gets the final-task icons.
     */
    public class ModuleTypeConstant {
        public static final int MODULE_MOVIE = 0;
        public static final int MODULE_FINAL_TASK = 1;
        public static final int MODULE_VOCABULARY = 2;
        public static final int MODULE_VOCABULARY_INTONNATION = 3;
        public static final int MODULE_LANGUAGE_FOCUS = 4;
        public static final int MODULE_FUNCTIONS = 5;
        public static final int MODULE_GRAMMAR = 6;
        public static final int MODULE_PRONUNCIATION = 7;
        public static final int MODULE_READING = 8;
        public static final int MODULE_LISTENING = 9;
        public static final int MODULE_SPEAKING = 10;
        public static final int MODULE_WRITING = 11;
        public static final int MODULE_EXPRESSIONS = 12;
        public static final int MODULE_QUIZ = 13;
        public static final int MODULE_VOCABULARY_PLUS = 14;
        public static final int MODULE_EXPRESSIONS_PLUS = 15;
        public static final int MODULE_GRAMMAR_PLUS = 16;
        public static final int MODULE_SPEAKING_CHALLENGE = 17;
        public static final int MODULE_WRITING_CHALLENGE = 18;
        public static final int MODULE_SKILLS = 25;
    }

    /**
     * Zero until one of the updateProgress overloads runs, because the constructor never sets it.
     */
    private int percentagePassed;
    /**
     * Changed only through setDownloadProgress, and nothing here bounds its range.
     */
    private int downloadProgress;
    private String moduleName;
    private String introduction;
    /**
     * Module type code, fixed at construction; it drives both icon choices and
     * filterWritingActivityByFeedback.
     */
    private int type;
    /**
     * Set from module.getScore() at construction; setScore replaces it without touching starNum.
     */
    private int score;
    /**
     * The constructor derives it from score, while updateProgress derives it from
     * percentagePassed, so whichever ran last decides the value; setStarNum overrides both.
     */
    private int starNum;
    /**
     * Stored as returned by module.getActivityIds(). getActivityNum counts it, and
     * filterWritingActivityByFeedback copies it into a new list before handing it out.
     */
    final private List<Integer> activityIds;
    private int lessonOverviewIcon;
    private int moduleOverviewIcon;
    private int moduleId;
    /**
     * Stays empty unless the constructor flag is true; when filled, it holds one model per
     * activity id, in id order.
     */
    private List<ActivityViewModel> activityViewModels = new ArrayList<>();
    /**
     * Starts as NOT_DOWNLOADED and changes only through setContentDownloaded.
     */
    private DownloadStates contentDownloaded = DownloadStates.NOT_DOWNLOADED;
    /**
     * Field initialisers run after super() and before the constructor body, so this utility is
     * already set when the activity templates are read.
     */
    AbstractEngageUtilities engageUtilities = EngageUtilities.getInstance();

    /**
     * The steps run in a fixed order: null check, injection, optional activity reads, then field
     * copies, icon selection and star calculation. The icons are chosen after type is stored, and
     * stars after score.
     */
    public ModuleViewModel(com.ef.engage.domainlayer.model.Module module, boolean forActivitiesDownloading) {
        super();
        // A null module throws NullPointerException here, before injection or any read.
        Preconditions.checkNotNull(module);

        // Injection happens before the activity templates are read and before any translation
        // call.
        EFDroidApp.get().getAppComponent().inject(this);

        // When false, activityViewModels stays empty. getActivityWeights then returns a
        // zero-length array and getActivityWeightAt throws for every index, while getActivityNum
        // still reports the id count.
        if(forActivitiesDownloading) {
            GenericActivityTemplate activityTemplate;
            for (Integer activity : module.getActivityIds()) {
                // The cast throws ClassCastException if the content reader returns a template of
                // another type for an id.
                activityTemplate = (GenericActivityTemplate) engageUtilities.getContentReaderImpl().readActivityTemplate(activity);
                this.activityViewModels.add(new ActivityViewModel((activityTemplate)));
            }
        }

        this.moduleId = module.getModuleId();
        this.activityIds = module.getActivityIds();
        this.moduleName = getBlurbTranslation(module.getTitle());
        this.introduction = getBlurbTranslation(module.getIntroduction());
        this.type = module.getType();

        // Each selector writes its own field from the stored type; for example, type 9 gives
        // lesson_ov_listening and icon_module_listening.
        selectLessonOverviewIcon(type);
        selectModuleOverviewIcon(type);

        this.score = module.getScore();
        // Stars come from the module's score here, and getTips later compares the star count with
        // 3.
        this.starNum = EngageConstants.scoreToStars(score);
    }
    /**
     * Determine the Lesson Overview Icon that will be used by the layout, based on the module type.
     */
    private void selectLessonOverviewIcon(int type) {
        // This default covers every code without a case: 3, 5, 7, 17, 18 and unlisted codes such
        // as 20 all get the final-task icon.
        int lessonOverviewIcon = R.drawable.lesson_ov_finaltask;

        switch (type) {
            case ModuleTypeConstant.MODULE_MOVIE:
                lessonOverviewIcon = R.drawable.lesson_ov_movies;
                break;

            case ModuleTypeConstant.MODULE_FINAL_TASK:
                lessonOverviewIcon = R.drawable.lesson_ov_finaltask;
                break;

            case ModuleTypeConstant.MODULE_VOCABULARY:
                lessonOverviewIcon = R.drawable.lesson_ov_vocabulary;
                break;

            // Plus variants share the base icon: 14 maps like 2, 16 like 6, and 15 like 12.
            case ModuleTypeConstant.MODULE_VOCABULARY_PLUS:
                lessonOverviewIcon = R.drawable.lesson_ov_vocabulary;
                break;

            // Language focus (4) reuses the final-task icon explicitly.
            case ModuleTypeConstant.MODULE_LANGUAGE_FOCUS:
                lessonOverviewIcon = R.drawable.lesson_ov_finaltask;
                break;

            case ModuleTypeConstant.MODULE_GRAMMAR:
                lessonOverviewIcon = R.drawable.lesson_ov_grammar;
                break;

            case ModuleTypeConstant.MODULE_GRAMMAR_PLUS:
                lessonOverviewIcon = R.drawable.lesson_ov_grammar;
                break;

            case ModuleTypeConstant.MODULE_READING:
                lessonOverviewIcon = R.drawable.lesson_ov_reading;
                break;

            case ModuleTypeConstant.MODULE_LISTENING:
                lessonOverviewIcon = R.drawable.lesson_ov_listening;
                break;

            case ModuleTypeConstant.MODULE_SPEAKING:
                lessonOverviewIcon = R.drawable.lesson_ov_speaking;
                break;

            case ModuleTypeConstant.MODULE_WRITING:
                lessonOverviewIcon = R.drawable.lesson_ov_writing;
                break;

            case ModuleTypeConstant.MODULE_QUIZ:
                lessonOverviewIcon = R.drawable.lesson_ov_quiz;
                break;

            case ModuleTypeConstant.MODULE_EXPRESSIONS_PLUS:
                lessonOverviewIcon = R.drawable.lesson_ov_expressions;
                break;

            case ModuleTypeConstant.MODULE_EXPRESSIONS:
                lessonOverviewIcon = R.drawable.lesson_ov_expressions;
                break;

            case ModuleTypeConstant.MODULE_SKILLS:
                lessonOverviewIcon = R.drawable.lesson_ov_skills;
                break;
        }

        // The local is written to the field only after the switch, so the field receives either a
        // matched icon or the default.
        this.lessonOverviewIcon = lessonOverviewIcon;
    }

    /**
     * Determine the Module Overview Icon that will be used by the layout, based on the module type.
     */
    private void selectModuleOverviewIcon(int type) {
        // Follows the same mapping rules as the lesson icon but with the module icon set, so
        // unmatched codes get icon_module_finaltask.
        int moduleOverviewIcon = R.drawable.icon_module_finaltask;
        switch (type) {
            case ModuleTypeConstant.MODULE_MOVIE:
                moduleOverviewIcon = R.drawable.icon_module_movies;
                break;

            case ModuleTypeConstant.MODULE_FINAL_TASK:
                moduleOverviewIcon = R.drawable.icon_module_finaltask;
                break;

            case ModuleTypeConstant.MODULE_VOCABULARY:
                moduleOverviewIcon = R.drawable.icon_module_vocabulary;
                break;

            case ModuleTypeConstant.MODULE_VOCABULARY_PLUS:
                moduleOverviewIcon = R.drawable.icon_module_vocabulary;
                break;

            case ModuleTypeConstant.MODULE_LANGUAGE_FOCUS:
                moduleOverviewIcon = R.drawable.icon_module_finaltask;
                break;

            case ModuleTypeConstant.MODULE_GRAMMAR:
                moduleOverviewIcon = R.drawable.icon_module_grammar;
                break;

            case ModuleTypeConstant.MODULE_GRAMMAR_PLUS:
                moduleOverviewIcon = R.drawable.icon_module_grammar;
                break;

            case ModuleTypeConstant.MODULE_READING:
                moduleOverviewIcon = R.drawable.icon_module_reading;
                break;

            case ModuleTypeConstant.MODULE_LISTENING:
                moduleOverviewIcon = R.drawable.icon_module_listening;
                break;

            case ModuleTypeConstant.MODULE_SPEAKING:
                moduleOverviewIcon = R.drawable.icon_module_speaking;
                break;

            case ModuleTypeConstant.MODULE_WRITING:
                moduleOverviewIcon = R.drawable.icon_module_writing;
                break;

            case ModuleTypeConstant.MODULE_QUIZ:
                moduleOverviewIcon = R.drawable.icon_module_quiz;
                break;

            case ModuleTypeConstant.MODULE_EXPRESSIONS_PLUS:
                moduleOverviewIcon = R.drawable.icon_module_expressions;
                break;

            case ModuleTypeConstant.MODULE_EXPRESSIONS:
                moduleOverviewIcon = R.drawable.icon_module_expressions;
                break;

            case ModuleTypeConstant.MODULE_SKILLS:
                moduleOverviewIcon = R.drawable.icon_module_skills;
                break;
        }

        this.moduleOverviewIcon = moduleOverviewIcon;
    }

    /**
     * Returns a copy of the activity ids for writing and final task modules, an empty list for other module types.
     */
    public List<Integer> filterWritingActivityByFeedback() {
        // For other types the result is the shared immutable empty list, so adding to it throws
        // UnsupportedOperationException.
        List<Integer> activityIDs = Collections.emptyList();

        // Only types 11 (writing) and 1 (final task) pass; for example, type 6 returns the empty
        // list.
        if (type == ModuleTypeConstant.MODULE_WRITING || type == ModuleTypeConstant.MODULE_FINAL_TASK) {
            // A fresh LinkedList copy, so callers can change it without affecting activityIds.
            activityIDs = new LinkedList<>(activityIds);
        }

        return activityIDs;
    }

    /**
     * Utility method used to determine the number of activities on this module.
     */
    public int getActivityNum() {
        // Counts ids rather than wrapped models, so the count holds even when activityViewModels
        // was not filled.
        return activityIds.size();
    }

    public List<ActivityViewModel> getActivityViewModels() {
        return activityViewModels;
    }

    public int getActivityWeightAt(int index) {
        // The index must be from 0 to activityViewModels.size() - 1; otherwise the list throws
        // IndexOutOfBoundsException.
        return activityViewModels.get(index).getWeight();
    }

    public int[] getActivityWeights() {
        // The array length follows activityViewModels, so index i holds the weight of the i-th
        // wrapped activity; three models give three entries.
        int[] weights = new int[activityViewModels.size()];
        for ( int i = 0; i< weights.length;i++)
            weights[i] = getActivityWeightAt(i);
        return weights;
    }

    public DownloadStates getContentDownloaded() {
        return contentDownloaded;
    }

    public int getDownloadProgress() {
        return downloadProgress;
    }

    public int getId() {
        return this.moduleId;
    }

    public String getIntroduction() {
        return introduction;
    }

    public int getLessonOverviewIcon() {
        return lessonOverviewIcon;
    }

    public String getModuleName() {
        return moduleName;
    }

    public int getModuleOverviewIcon() {
        return moduleOverviewIcon;
    }

    public int getPercentagePassed() {
        return percentagePassed;
    }

    public int getScore() {
        return score;
    }

    public int getStarNum() {
        return starNum;
    }

    public String getTips() {
        // Exactly three stars selects the keep-best tip. Any other count, including zero, selects
        // the reach-three-stars tip.
        if (getStarNum() == 3) {
            return getStaticBlurbTranslation(ApplicationBlurbs.BLURB_TRY_MATCH_BEST_STARS);
        } else {
            return getStaticBlurbTranslation(ApplicationBlurbs.BLURB_TRY_THREE_STARS);
        }
    }

    public int getType() {
        return type;
    }

    public void setContentDownloaded(DownloadStates contentDownloaded) {
        this.contentDownloaded = contentDownloaded;
    }

    public void setDownloadProgress(int downloadProgress) {
        this.downloadProgress = downloadProgress;
    }

    /**
     * starNum is not recalculated here; call setStarNum or updateProgress to keep the two in step.
     */
    public void setScore(int score) {
        this.score = score;
    }

    public void setStarNum(int starNum) {
        this.starNum = starNum;
    }

    /**
     * Refreshes the translated module name and introduction from the given module.
     */
    public void updateBlurbTranslation(com.ef.engage.domainlayer.model.Module module) {
        // Uses the same translation path as the constructor; type, icons, score and stars stay
        // unchanged.
        this.moduleName = getBlurbTranslation(module.getTitle());
        this.introduction = getBlurbTranslation(module.getIntroduction());
    }

    public void updateProgress(ScoreRecord result) {
        // Sets the star count from the record's percentage, replacing whatever the constructor
        // derived from score.
        this.percentagePassed = result.getPercentageScore();
        this.starNum = EngageConstants.scoreToStars(percentagePassed);
    }

    public void updateProgress(com.ef.engage.domainlayer.model.Module module) {
        // Writes module.getScore() into percentagePassed, not score, so getScore keeps its earlier
        // value while the stars follow the new one.
        this.percentagePassed = module.getScore();
        this.starNum = EngageConstants.scoreToStars(percentagePassed);
    }
}
