/*
 * Turns a domain Lesson into what lesson screens show: translated name and description, its
 * 1-based position within its unit, a status from the lesson state, and one ModuleViewModel per
 * module. getIndicationModel and getOverlayStatueModel map the status to text, icon and detail
 * message. updateProgress can refresh the status, or setLessonStatus can set it directly. Position
 * and mastery are looked up in the units of the domain provider's active level, so a lesson
 * missing there makes construction throw. EC center lessons stop after id, index and status. The
 * no-argument constructor marks an additional-info item with id -1.
 */
package com.ef.core.engage.ui.viewmodels;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.ef.core.basecomponent.language.ApplicationBlurbs;
import com.ef.core.engage.R;
import com.ef.core.engage.application.EFDroidApp;
import com.ef.core.engage.ui.screens.components.BaseMeFragment;
import com.ef.core.engage.ui.viewmodels.baseclass.BaseViewModel;
import com.ef.engage.domainlayer.execution.constants.DownloadStates;
import com.ef.engage.domainlayer.model.Classroom;
import com.ef.engage.domainlayer.model.Lesson;
import com.ef.engage.domainlayer.model.Unit;
import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LessonViewModel extends BaseViewModel {
    private List<ModuleViewModel> moduleViewModels = new ArrayList<>();
    /**
     * The initial NOT_PASSED is kept by the Classroom and no-argument constructors, which never
     * set a status.
     */
    private LessonStatus lessonStatus = LessonStatus.NOT_PASSED;
    private boolean unlocked;
    private boolean outOfDate;
    private int id;
    protected String lessonName;
    protected String lessonIndex;
    private String lessonDescription;
    protected String imageUrl;
    private String imageAlignment;
    protected boolean isPrivateClass;
    protected boolean isEcCenterClass;
    private String version;
    private String lessonIndexName;

    public LessonViewModel(Lesson lesson) {
        Preconditions.checkArgument(lesson != null);

        id = lesson.getLessonId();
        isEcCenterClass = lesson.isEcCenterClass();

        // The 1-based position within the lesson's unit, so the third id in that unit's lesson
        // list gives "3".
        lessonIndex = String.valueOf(locateLessonById(lesson.getLessonId()) + 1);

        lessonStatus = getLessonStatus(id, lesson.getState());

        // EC center lessons skip name, description, image, version and modules, leaving those null
        // and the module list empty.
        if (isEcCenterClass) {
            return;
        }

        this.version = lesson.getVersion();
        // Computed the same way as lessonIndex, so both hold the same string.
        this.lessonIndexName = String.valueOf(locateLessonById(lesson.getLessonId()) + 1);
        this.lessonName = getBlurbTranslation(lesson.getTitle());
        this.lessonDescription = getBlurbTranslation(lesson.getDetails());
        this.imageUrl = lesson.getImagePath();
        this.imageAlignment = lesson.getImageAlignment();

        // A lesson with null or empty modules simply gets no module view models.
        if (lesson.getModules() != null && !lesson.getModules().isEmpty()) {
            for (com.ef.engage.domainlayer.model.Module modulePlain : lesson.getModules()) {
                ModuleViewModel moduleViewModel = new ModuleViewModel(modulePlain, false);
                moduleViewModels.add(moduleViewModel);
            }
        }
    }

    /**
     * For states 5 and 6, a lookup in the active level decides between MASTERED and PASSED. Any
     * state not listed, such as 0 or 2, falls to NOT_PASSED.
     */
    private LessonStatus getLessonStatus(int id, int activityState) {
        switch (activityState) {
            case 5:
            case 6:
                return isMastered(id)
                        ? LessonStatus.MASTERED
                        : LessonStatus.PASSED;
            case 4:
                return LessonStatus.PASSED_ON_WEB;
            case 1:
            case 3:
                return LessonStatus.STARTED_ON_WEB;
            default:
                return LessonStatus.NOT_PASSED;
        }
    }

    /**
     * Only sets isPrivateClass. The Classroom argument is not read, so id stays 0, text fields
     * stay null and the status stays NOT_PASSED.
     */
    public LessonViewModel(Classroom ecClass) {
        isPrivateClass = true;
    }

    public LessonViewModel() {
        // isAdditionalInfo tests for this -1.
        id = -1;
    }

    /**
     * A lesson counts as mastered only if it has at least one module and every module scores 90 or
     * more, so scores 95, 90, 89 fail on the third. Only the first unit listing the id is checked,
     * and an id found in no unit throws IllegalArgumentException.
     */
    private boolean isMastered(int lessonId) {
        List<Unit> units = domainProvider.getActiveLevel().getUnits();

        for (Unit unit : units) {
            if (unit.getLessonIds().contains(lessonId)) {
                Lesson lesson = unit.getLessonById(lessonId);
                if (lesson.getModuleNum() == 0) {
                    return false;
                }
                for (com.ef.engage.domainlayer.model.Module module : lesson.getModules()) {
                    if (module.getScore() < 90) {
                        return false;
                    }
                }
                return true;
            }
        }

        throw new IllegalArgumentException(String.format("Lesson id %d not found in Module", lessonId));
    }

    /**
     * Returns the 0-based index within the first unit that lists the id, not a position across the
     * whole level. An unknown id throws IllegalArgumentException.
     */
    private int locateLessonById(int id) {
        List<Unit> units = domainProvider.getActiveLevel().getUnits();

        for (Unit unit : units) {
            if (unit.getLessonIds().contains(id)) {
                return unit.getLessonIds().indexOf(id);
            }
        }

        throw new IllegalArgumentException(String.format("Lesson id %d not found in Module", id));
    }

    public int getId() {
        return id;
    }

    public String getImageAlignment() {
        return imageAlignment;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * NOT_PASSED and any other unlisted status give empty text, a null drawable and hasStatue
     * false.
     */
    public StatusIndicationModel getIndicationModel() {

        boolean hasStatue = true;
        Drawable drawable = null;
        String resultText = "";

        Context context = EFDroidApp.get().getBaseContext();
        switch (lessonStatus) {
            case MASTERED:
                resultText = getStaticBlurbTranslation(ApplicationBlurbs.BLURB_PERFECT);
                drawable = ContextCompat.getDrawable(context, R.drawable.ic_star_thumbnail);
                break;

            case PASSED:
                resultText = getStaticBlurbTranslation(ApplicationBlurbs.BLURB_LESSON_PASSED);
                drawable = ContextCompat.getDrawable(context, R.drawable.ic_checker_good_cov);
                break;
            case PASSED_ON_WEB:
                resultText = getStaticBlurbTranslation(ApplicationBlurbs.BLURB_PASSED_ON_WEB);
                drawable = ContextCompat.getDrawable(context, R.drawable.ic_passed_on_web_cov);
                break;
            case STARTED_ON_WEB:
                resultText = getStaticBlurbTranslation(ApplicationBlurbs.BLURB_STARTED_ON_WEB);
                drawable = ContextCompat.getDrawable(context, R.drawable.ic_started_on_web_cov);
                break;
            case NOT_PASSED:
            default:
                hasStatue = false;
                break;
        }

        return new StatusIndicationModel(resultText, drawable, hasStatue);
    }

    public String getLessonDescription() {
        return lessonDescription;
    }

    public String getLessonIndex() {
        return lessonIndex;
    }

    public String getLessonIndexName() {
        return lessonIndexName;
    }

    public String getLessonName() {
        return lessonName;
    }

    public ModuleViewModel getModuleViewModel(int id) {
        for (ModuleViewModel viewModel : moduleViewModels) {
            if (viewModel.getId() == id) {
                return viewModel;
            }
        }
        return null;
    }

    public List<ModuleViewModel> getModuleViewModels() {
        return moduleViewModels;
    }

    /**
     * Unlike getIndicationModel, NOT_PASSED still fills text, using the lesson name and
     * description. Both NOT_PASSED and STARTED_ON_WEB set hasTransparentBkg.
     */
    public OverlayStatueModel getOverlayStatueModel() {
        Drawable drawable = null;
        boolean hasTransparentBkg = false;
        boolean hasStatue = true;
        String resultText = "";
        String detailMsg = "";

        Context context = EFDroidApp.get().getBaseContext();
        switch (lessonStatus) {
            case MASTERED:
                resultText = getStaticBlurbTranslation(ApplicationBlurbs.BLURB_PERFECT);
                drawable = ContextCompat.getDrawable(context, R.drawable.ic_star_perfect_cov_big);
                detailMsg = getStaticBlurbTranslation(ApplicationBlurbs.BLURB_LESSON_OVERVIEW_MASTER);
                break;

            case PASSED:
                resultText = getStaticBlurbTranslation(ApplicationBlurbs.BLURB_LESSON_PASSED);
                drawable = ContextCompat.getDrawable(context, R.drawable.ic_checker_good_cov_big);
                detailMsg = getStaticBlurbTranslation(ApplicationBlurbs.BLURB_LESSON_OVERVIEW_GOOD_JOB);
                break;

            case PASSED_ON_WEB:
                resultText = getStaticBlurbTranslation(ApplicationBlurbs.BLURB_PASSED_ON_WEB);
                drawable = ContextCompat.getDrawable(context, R.drawable.ic_passed_on_web_cov_big);
                detailMsg = getStaticBlurbTranslation(ApplicationBlurbs.BLURB_PASSED_ON_WEB_DESCRIPTION);
                break;

            case STARTED_ON_WEB:
                resultText = getStaticBlurbTranslation(ApplicationBlurbs.BLURB_STARTED_ON_WEB);
                drawable = ContextCompat.getDrawable(context, R.drawable.ic_started_on_web_cov_big);
                detailMsg = getStaticBlurbTranslation(ApplicationBlurbs.BLURB_STARTED_ON_WEB);
                hasTransparentBkg = true;
                break;

            case NOT_PASSED:
                resultText = getLessonName();
                detailMsg = getLessonDescription();
                hasStatue = false;
                hasTransparentBkg = true;
                break;
            default:
                break;
        }


        return new OverlayStatueModel(resultText, drawable, detailMsg, hasTransparentBkg, hasStatue);
    }

    public boolean isAdditionalInfo() {
        return id == -1;
    }

    public boolean isOutOfDate() {
        // In debug builds, BaseMeFragment.debugUnitCheckDisable forces false. Otherwise the stored
        // flag from setOutOfDate is returned, and it defaults to false.
        if (EFDroidApp.isDebug()) {
            if (BaseMeFragment.debugUnitCheckDisable) return false;
        }
        return outOfDate;
    }

    public boolean isPrivateClass() {
        return isPrivateClass;
    }

    public boolean isUnlocked() {
        // In debug builds, BaseMeFragment.debugUnlock forces true. Otherwise the flag from
        // setUnlocked is returned, and it defaults to false.
        if (EFDroidApp.isDebug()) {
            if (BaseMeFragment.debugUnlock) return true;
        }
        return unlocked;
    }

    public boolean isVersionSupported() {
        // The version passed to the courseware service is null for EC center lessons and for the
        // Classroom and no-argument constructors.
        return domainProvider.getCoursewareService().isVersionSupported(version);
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImageAlignment(String imageAlignment) {
        this.imageAlignment = imageAlignment;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setLessonStatus(LessonStatus lessonStatus) {
        this.lessonStatus = lessonStatus;
    }

    public void setModuleViewModels(List<ModuleViewModel> moduleViewModels) {
        this.moduleViewModels = moduleViewModels;
    }

    public void setOutOfDate(boolean outOfDate) {
        this.outOfDate = outOfDate;
    }

    /**
     * Only modules whose id has a non-null entry in the map are updated; the others keep their
     * previous download state.
     */
    public void setPredownloadCondition(Map<Integer, DownloadStates> map) {
        if (!moduleViewModels.isEmpty()) {
            for (ModuleViewModel viewModel : moduleViewModels) {
                DownloadStates state;
                state = map.get(viewModel.getId());
                if (state != null) {
                    viewModel.setContentDownloaded(state);
                }
            }
        }
    }

    public void setUnlocked(boolean unlocked) {
        this.unlocked = unlocked;
    }

    /**
     * Recomputes lessonIndex and copies it to lessonIndexName, then retranslates name and
     * description. Each existing module view model then gets the domain module with its id; none
     * are added or removed.
     */
    public void updateBlurbTranslation(Lesson lesson) {
        Preconditions.checkArgument(lesson != null);

        lessonIndex = String.valueOf(locateLessonById(lesson.getLessonId()) + 1);
        lessonIndexName = lessonIndex;
        lessonName = getBlurbTranslation(lesson.getTitle());
        lessonDescription = getBlurbTranslation(lesson.getDetails());
        if (!moduleViewModels.isEmpty()) {
            for (ModuleViewModel moduleViewModel : moduleViewModels) {
                moduleViewModel.updateBlurbTranslation(lesson.getModuleById(moduleViewModel.getId()));
            }
        }
    }

    /**
     * The status is recomputed with the id stored at construction, not the passed lesson's id, and
     * only existing module view models are updated.
     */
    public void updateProgress(Lesson lesson) {
        Preconditions.checkArgument(lesson != null);
        lessonStatus = getLessonStatus(id, lesson.getState());
        if (!moduleViewModels.isEmpty()) {
            for (ModuleViewModel moduleViewModel : moduleViewModels) {
                moduleViewModel.updateProgress(lesson.getModuleById(moduleViewModel.getId()));
            }
        }
    }

    public LessonStatus getLessonStatus() {
        return lessonStatus;
    }

    /**
     * Value holder built by getIndicationModel. Its field initialisers are always replaced by the
     * constructor arguments.
     */
    public static class StatusIndicationModel {

        String resultText = "";
        Drawable drawable = null;
        boolean hasStatue = true;

        public StatusIndicationModel(String resultText, Drawable drawable, boolean hasStatue) {
            this.resultText = resultText;
            this.drawable = drawable;
            this.hasStatue = hasStatue;
        }

        public Drawable getDrawable() {
            return drawable;
        }

        public String getResultText() {
            return resultText;
        }

        public boolean hasStatue() {
            return hasStatue;
        }
    }

    /**
     * Declared as an inner class, not static, so it can only be created through an enclosing
     * LessonViewModel instance, as getOverlayStatueModel does.
     */
    public class OverlayStatueModel extends StatusIndicationModel {
        boolean hasTransparentBkg;
        String detailMsg;

        public OverlayStatueModel(String resultText, Drawable drawable, String detailMsg, boolean hasTransparentBkg, boolean hasStatue) {
            super(resultText, drawable, hasStatue);

            this.detailMsg = detailMsg;
            this.hasTransparentBkg = hasTransparentBkg;
        }

        public String getDetailMsg() {
            return detailMsg;
        }

        public boolean hasTransparentBkg() {
            return hasTransparentBkg;
        }
    }

    /**
     * Statuses are chosen by switching on the lesson state code, not by ordinal, so the constant
     * order carries no ranking.
     */
    public enum LessonStatus {
        STARTED_ON_WEB, NOT_PASSED, PASSED, PASSED_ON_WEB, MASTERED
    }
}
