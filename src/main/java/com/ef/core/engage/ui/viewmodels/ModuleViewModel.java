/*
 * Builds a display model for one course module from a domain Module. It translates the title and
 * introduction through blurb lookups, picks two icon drawables from the module type, and turns the
 * module score into a star count. When the constructor flag is set, it also reads each child
 * activity template through the content reader and wraps it in an ActivityViewModel; those
 * wrappers are the only source for the activity weight methods. After construction, callers feed
 * progress back through updateProgress, setScore, setStarNum and the download setters, so the star
 * count reflects whichever of those ran last.
 */
package com.ef.core.engage.ui.viewmodels;

import com.ef.core.basecomponent.language.ApplicationBlurbs;
import com.ef.core.engage.R;
import com.ef.core.engage.application.EFDroidApp;
import com.ef.core.engage.content.activities.GenericActivityTemplate;
import com.ef.core.engage.execution.constants.EngageConstants;
import com.ef.core.engage.execution.utilities.EngageUtilities;
import com.ef.core.engage.execution.utilities.interfaces.AbstractEngageUtilities;
import com.ef.core.engage.ui.viewmodels.baseclass.BaseViewModel;
import com.ef.engage.domainlayer.execution.constants.DownloadStates;
import com.ef.engage.domainlayer.graduation.ScoreRecord;
import com.ef.engage.domainlayer.model.Module;
import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class ModuleViewModel extends BaseViewModel {

    /**
     * Integer codes compared against Module.getType(). The values are not contiguous, jumping from
     * 18 to 25, so code has to match on the named constants rather than on ranges.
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

        // Module types for the speaking and writing challenges
        public static  final int MODULE_SPEAKING_CHALLENGE = 17;
        public static  final int MODULE_WRITING_CHALLENGE = 18;
        
        public static  final int MODULE_SKILLS = 25;

    }

    /**
     * Utilities singleton taken at field initialisation; the constructor reads activity templates
     * through its content reader.
     */
    AbstractEngageUtilities engageUtilities = EngageUtilities.getInstance();
    private int id;
    private String moduleName;
    private String moduleIntroduction;
    private int lessonOverviewIcon;
    private int moduleOverviewIcon;
    /**
     * Module type code, one of the ModuleTypeConstant values; it drives both icon choices and the
     * writing filter.
     */
    private int type;
    /**
     * Set from the module at construction or through setScore; the star count is not recomputed
     * when it changes.
     */
    private int score;
    /**
     * Stays 0 until one of the updateProgress overloads runs.
     */
    private int percentagePassed;
    private int starNum;
    /**
     * Written only through setDownloadProgress; nothing in this class reads it for logic or bounds
     * it.
     */
    private int downloadProgress;
    /**
     * Filled only when the constructor flag is true; otherwise it stays empty, so
     * getActivityWeights returns a zero-length array even though getActivityNum may be positive.
     */
    private List<ActivityViewModel> activityViewModels = new ArrayList<>();
    /**
     * Starts as NOT_DOWNLOADED and changes only through setContentDownloaded.
     */
    private DownloadStates contentDownloaded = DownloadStates.NOT_DOWNLOADED;
    // Ids of all child activities of the module
    private final List<Integer> activityIds;


    /**
     * Throws NullPointerException for a null module before any other work. The flag only controls
     * whether child activity view models are built; ids, translations, icons, score and stars are
     * filled either way.
     */
    public ModuleViewModel(Module module, boolean onlyNeedActivityIds) {
        super();
        Preconditions.checkNotNull(module);

        // Injection is done before any content is read or translated below.
        EFDroidApp.get().getAppComponent().inject(this);
        if (onlyNeedActivityIds) {
            // This local list shadows the activityIds field, which is only assigned after the
            // loop.
            List<Integer> activityIds = module.getActivityIds();
            for (int activityId : activityIds) {
                // The cast assumes the content reader returns a GenericActivityTemplate for every
                // id; any other type throws ClassCastException and aborts construction.
                GenericActivityTemplate activityTemplate = (GenericActivityTemplate) engageUtilities
                        .getContentReaderImpl().readActivityTemplate(activityId);
                activityViewModels.add(new ActivityViewModel(activityTemplate));
            }
        }

        id = module.getModuleId();
        activityIds = module.getActivityIds();

        moduleName = getBlurbTranslation(module.getTitle());
        moduleIntroduction = getBlurbTranslation(module.getIntroduction());
        type = module.getType();
        // Both icon lookups switch on type, so type must be assigned before these calls.
        initLessonOverviewIcon(type);
        initModuleOverviewIcon(type);
        score = module.getScore();
        // Stars here come from the raw module score; updateProgress later recomputes them from the
        // percentage instead.
        starNum = EngageConstants.scoreToStars(score);
    }

    /**
     * Maps the type to a lesson overview drawable. Types with no case, such as
     * MODULE_PRONUNCIATION (7) or MODULE_SPEAKING_CHALLENGE (17), fall into default and get the
     * final task icon, as do unknown codes.
     */
    private void initLessonOverviewIcon(int type) {
        switch (type) {
            case ModuleTypeConstant.MODULE_MOVIE:
                lessonOverviewIcon = R.drawable.lesson_ov_movies;
                break;
            // default shares this branch, so the fallback is the final task icon even though
            // default is not the last label in the switch.
            case ModuleTypeConstant.MODULE_FINAL_TASK:
            default:
                lessonOverviewIcon = R.drawable.lesson_ov_finaltask;
                break;
            case ModuleTypeConstant.MODULE_VOCABULARY:
            case ModuleTypeConstant.MODULE_VOCABULARY_PLUS:
                lessonOverviewIcon = R.drawable.lesson_ov_vocabulary;
                break;
            case ModuleTypeConstant.MODULE_EXPRESSIONS:
            case ModuleTypeConstant.MODULE_EXPRESSIONS_PLUS:
                lessonOverviewIcon = R.drawable.lesson_ov_expressions;
                break;
            case ModuleTypeConstant.MODULE_GRAMMAR:
            case ModuleTypeConstant.MODULE_GRAMMAR_PLUS:
                lessonOverviewIcon = R.drawable.lesson_ov_grammar;
                break;
            case ModuleTypeConstant.MODULE_READING:
                lessonOverviewIcon = R.drawable.lesson_ov_reading;
                break;
            case ModuleTypeConstant.MODULE_WRITING:
                lessonOverviewIcon = R.drawable.lesson_ov_writing;
                break;
            case ModuleTypeConstant.MODULE_QUIZ:
                lessonOverviewIcon = R.drawable.lesson_ov_quiz;
                break;
            case ModuleTypeConstant.MODULE_LISTENING:
                lessonOverviewIcon = R.drawable.lesson_ov_listening;
                break;
            case ModuleTypeConstant.MODULE_SPEAKING:
                lessonOverviewIcon = R.drawable.lesson_ov_speaking;
                break;
            case ModuleTypeConstant.MODULE_SKILLS:
                lessonOverviewIcon = R.drawable.lesson_ov_skills;
                break;
        }
    }

    /**
     * Same mapping as initLessonOverviewIcon but to the module overview drawables, with the same
     * fallback; for example, type 18 gives icon_module_finaltask.
     */
    private void initModuleOverviewIcon(int type) {
        switch (type) {
            case ModuleTypeConstant.MODULE_MOVIE:
                moduleOverviewIcon = R.drawable.icon_module_movies;
                break;
            case ModuleTypeConstant.MODULE_FINAL_TASK:
            default:
                moduleOverviewIcon = R.drawable.icon_module_finaltask;
                break;
            case ModuleTypeConstant.MODULE_VOCABULARY:
            case ModuleTypeConstant.MODULE_VOCABULARY_PLUS:
                moduleOverviewIcon = R.drawable.icon_module_vocabulary;
                break;
            case ModuleTypeConstant.MODULE_EXPRESSIONS:
            case ModuleTypeConstant.MODULE_EXPRESSIONS_PLUS:
                moduleOverviewIcon = R.drawable.icon_module_expressions;
                break;
            case ModuleTypeConstant.MODULE_GRAMMAR:
            case ModuleTypeConstant.MODULE_GRAMMAR_PLUS:
                moduleOverviewIcon = R.drawable.icon_module_grammar;
                break;
            case ModuleTypeConstant.MODULE_READING:
                moduleOverviewIcon = R.drawable.icon_module_reading;
                break;
            case ModuleTypeConstant.MODULE_WRITING:
                moduleOverviewIcon = R.drawable.icon_module_writing;
                break;
            case ModuleTypeConstant.MODULE_QUIZ:
                moduleOverviewIcon = R.drawable.icon_module_quiz;
                break;
            case ModuleTypeConstant.MODULE_LISTENING:
                moduleOverviewIcon = R.drawable.icon_module_listening;
                break;
            case ModuleTypeConstant.MODULE_SPEAKING:
                moduleOverviewIcon = R.drawable.icon_module_speaking;
                break;
            case ModuleTypeConstant.MODULE_SKILLS:
                moduleOverviewIcon = R.drawable.icon_module_skills;
                break;
        }
    }

    /**
     * Returns the activity ids of writing and final task modules; empty for other module types.
     */
    public List<Integer> filterWritingActivityByFeedback() {
        // For matching types a fresh copy is returned, so callers can change it without touching
        // the stored ids.
        LinkedList<Integer> activityIds = new LinkedList<>();
        if (type == ModuleTypeConstant.MODULE_WRITING ||
                type == ModuleTypeConstant.MODULE_FINAL_TASK) {
            activityIds.addAll(this.activityIds);
            return activityIds;
        }
        // Other types get the shared immutable empty list; adding to it throws
        // UnsupportedOperationException.
        return Collections.emptyList();
    }

    /**
     * Counts ids from the module rather than built view models, so it is filled even when the
     * constructor flag was false.
     */
    public int getActivityNum() {
        return activityIds.size();
    }

    public List<ActivityViewModel> getActivityViewModels() {
        return activityViewModels;
    }

    /**
     * The index is into activityViewModels; an index outside its size throws
     * IndexOutOfBoundsException.
     */
    public int getActivityWeightAt(int index) {
        ActivityViewModel activityViewModel = activityViewModels.get(index);
        return activityViewModel.getWeight();
    }

    /**
     * Weights follow activityViewModels order, which is the module's activity id order they were
     * read in; for example, three built activities yield a three-element array.
     */
    public int[] getActivityWeights() {
        int weights[] = new int[activityViewModels.size()];
        for (int i = 0; i < weights.length; i++) {
            weights[i] = getActivityWeightAt(i);
        }
        return weights;
    }

    public DownloadStates getContentDownloaded() {
        return contentDownloaded;
    }

    public int getDownloadProgress() {
        return downloadProgress;
    }

    public int getId() {
        return id;
    }

    public String getIntroduction() {
        return moduleIntroduction;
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
        String tips = "";
        // Exactly three stars selects BLURB_TRY_MATCH_BEST_STARS. Every other count selects
        // BLURB_TRY_THREE_STARS, including any value above three set through setStarNum.
        if (getStarNum() == 3) {
            tips = getStaticBlurbTranslation(ApplicationBlurbs.BLURB_TRY_MATCH_BEST_STARS);
        } else {
            tips = getStaticBlurbTranslation(ApplicationBlurbs.BLURB_TRY_THREE_STARS);
        }

        return tips;
    }

    public int getType() {
        return type;
    }

    public void setContentDownloaded(DownloadStates contentDownloaded) {
        this.contentDownloaded = contentDownloaded;
    }

    public void setDownloadProgress(int progress) {
        downloadProgress = progress;
    }

    /**
     * Does not update starNum; call setStarNum separately if the stars must follow.
     */
    public void setScore(int score) {
        this.score = score;
    }

    public void setStarNum(int starNum) {
        this.starNum = starNum;
    }

    /**
     * Re-translates title and introduction from the given module; id, type, icons and scores are
     * left untouched.
     */
    public void updateBlurbTranslation(Module assessableModule) {
        moduleName = getBlurbTranslation(assessableModule.getTitle());
        moduleIntroduction = getBlurbTranslation(assessableModule.getIntroduction());
    }

    /**
     * Both overloads write percentagePassed and derive starNum from it, replacing the
     * constructor's score-based stars; score itself is not changed.
     */
    public void updateProgress(ScoreRecord progress) {
        percentagePassed = progress.getPercentageScore();
        starNum = EngageConstants.scoreToStars(percentagePassed);
    }

    /**
     * Uses the module's score as the percentage, so a module score of 80 sets percentagePassed to
     * 80 and stars to scoreToStars(80).
     */
    public void updateProgress(Module module) {
        percentagePassed = module.getScore();
        starNum = EngageConstants.scoreToStars(percentagePassed);
    }

}
