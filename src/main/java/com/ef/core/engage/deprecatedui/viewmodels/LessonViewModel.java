/*
 * Turns a domain Lesson into display data for one lesson row: its position in its unit, translated
 * title and description, image data, module view models and a completion status derived from the
 * lesson's numeric state. Two presenters read that status: getIndicationModel builds a small badge
 * and getOverlayStatueModel a larger overlay, each mapping it to a translated text and a drawable.
 * Positions and mastery are looked up in the active level of the inherited domainProvider, so the
 * lesson must belong to that level or construction throws. After construction,
 * updateBlurbTranslation and updateProgress refresh texts and status in place and forward each
 * refresh to the matching module view models.
 */
package com.ef.core.engage.deprecatedui.viewmodels;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.ef.core.basecomponent.language.ApplicationBlurbs;
import com.ef.core.engage.R;
import com.ef.core.engage.application.EFDroidApp;
import com.ef.core.engage.deprecatedui.screens.components.BaseMeComponent;
import com.ef.core.engage.deprecatedui.viewmodels.baseclass.BaseViewModel;
import com.ef.engage.domainlayer.execution.constants.DownloadStates;
import com.ef.engage.domainlayer.model.Classroom;
import com.ef.engage.domainlayer.model.Lesson;
import com.ef.engage.domainlayer.model.Level;
import com.ef.engage.domainlayer.model.Module;
import com.ef.engage.domainlayer.model.Unit;
import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LessonViewModel extends BaseViewModel
{
    /**
     * Completion states a lesson can show. computeLessonStatus derives one from the lesson's
     * numeric state, NOT_PASSED is the default, and getIndicationModel renders NOT_PASSED without
     * a badge.
     */
    public enum LessonStatus
    {
        STARTED_ON_WEB,
        NOT_PASSED,
        PASSED,
        PASSED_ON_WEB,
        MASTERED;
    }

    /**
     * Overlay variant of the status model that adds a detail message and a flag for a transparent
     * overlay background. It is a non-static inner class, so it can only be created through a
     * LessonViewModel instance, as getOverlayStatueModel does.
     */
    public class OverlayStatueModel extends StatusIndicationModel
    {
        String detailMsg;
        boolean transparentBkg;
        
        public OverlayStatueModel(String resultText, Drawable drawable, String detailMsg, boolean transparentBkg, boolean hasStatus)
        {
            super(resultText, drawable, hasStatus);
            this.detailMsg = detailMsg;
            this.transparentBkg = transparentBkg;
        }

        public String getDetailMsg()
        {
            return this.detailMsg;
        }

        public boolean hasTransparentBkg()
        {
            return this.transparentBkg;
        }
        
    }

    /**
     * Badge data for a lesson: a translated text, a drawable that may be null, and hasStatus,
     * which is false when there is nothing to show.
     */
    public static class StatusIndicationModel
    {
        Drawable drawable = null;
        boolean hasStatus = true;
        String resultText = "";
        
        public StatusIndicationModel(String resultText, Drawable drawable, boolean hasStatus)
        {
            this.resultText = resultText;
            this.drawable = drawable;
            this.hasStatus = hasStatus;
        }
        
        public Drawable getDrawable()
        {
            return this.drawable;
        }
        
        public String getResultText()
        {
            return this.resultText;
        }

        /**
         * Returns hasStatus, which both presenters set to false for NOT_PASSED.
         */
        public boolean hasStatue()
        {
            return hasStatus;
        }
    }

    
    /**
     * Copied from the lesson. When true, the constructor stops before filling name, description,
     * image, version and modules.
     */
    protected boolean isEcCenterClass;
    protected boolean isPrivateClass;
    protected String imageUrl;
    /**
     * One-based position of the lesson within its unit, stored as text.
     */
    protected String lessonIndex;
    protected String lessonName;
    
    private String imageAlignment;
    private String version;
    private String lessonDescription;
    private String lessonIndexName;
    /**
     * Changed only through setOutOfDate and read via isOutOfDate, which a debug build can
     * override.
     */
    private boolean outOfDate;
    /**
     * Stays NOT_PASSED for the no-argument and Classroom constructors until setLessonStatus or
     * updateProgress changes it.
     */
    private LessonStatus lessonStatus = LessonStatus.NOT_PASSED;
    private List<ModuleViewModel> moduleViewModels = new ArrayList<>();
    /**
     * The no-argument constructor sets -1, which marks an additional-info entry (see
     * isAdditionalInfo). The Classroom constructor leaves it at 0.
     */
    private int lessonId;
    private boolean unlocked;

    /**
     * Creates an entry not tied to a lesson. Id -1 makes isAdditionalInfo true, and all texts stay
     * null until setters fill them.
     */
    public LessonViewModel()
    {
        lessonId = -1;
    }

    public LessonViewModel(final Lesson lesson)
    {
        // A null lesson is rejected with IllegalArgumentException before any of its fields are
        // read.
        Preconditions.checkArgument(lesson != null);

        lessonId = lesson.getLessonId();
        isEcCenterClass = lesson.isEcCenterClass();
        // indexInUnit is zero-based, so a lesson whose id sits at position 2 of its unit's id list
        // gets index "3". It throws IllegalArgumentException when no unit of the active level
        // holds the id.
        lessonIndex = String.valueOf(indexInUnit(lesson.getLessonId()) + 1);
        // Status is computed before the center-class return below, so those lessons still get a
        // badge.
        lessonStatus = computeLessonStatus(lessonId, lesson.getState());

        // center class lessons skip the remaining lesson details
        if (isEcCenterClass)
        {
            return;
        }

        version = lesson.getVersion();
        // Repeats the index lookup and builds the translated lesson blurb, a space, then the same
        // one-based number stored in lessonIndex.
        lessonIndexName = getStaticBlurbTranslation(ApplicationBlurbs.BLURB_LESSON) + " " + (indexInUnit(lesson.getLessonId()) + 1);
        lessonName = getBlurbTranslation(lesson.getTitle());
        lessonDescription = getBlurbTranslation(lesson.getDetails());
        imageUrl = lesson.getImagePath();
        imageAlignment = lesson.getImageAlignment();
        
        // Each module gets its own view model, built with false as the second argument. A null or
        // empty module list leaves moduleViewModels empty.
        if (lesson.getModules() != null && !lesson.getModules().isEmpty())
        {
            for (final Module module : lesson.getModules())
            {
                ModuleViewModel moduleViewModel = new ModuleViewModel(module, false);
                moduleViewModels.add(moduleViewModel);
            }
        }
    }

    /**
     * Builds a private-class entry. The classroom argument is not read, so only isPrivateClass is
     * set and the id stays 0; LevelViewModel finds such entries through this flag when dropping
     * private-class lessons.
     */
    public LessonViewModel(final Classroom classroom)
    {
        isPrivateClass = true;
    }
    
    /**
     * Maps the numeric lesson state. 1 or 3 gives STARTED_ON_WEB, 4 gives PASSED_ON_WEB, and 5 or
     * 6 gives MASTERED or PASSED depending on isMastered. Any other value, including 0 and 2,
     * gives NOT_PASSED.
     */
    private LessonStatus computeLessonStatus(final int lessonId, final int state)
    {
        LessonStatus lessonStatus;
        
        switch (state)
        {
        case 1:
        case 3:
            lessonStatus = LessonStatus.STARTED_ON_WEB;
            break;

        case 4:
            lessonStatus = LessonStatus.PASSED_ON_WEB;
            break;

        case 5:
        case 6:
            if (isMastered(lessonId))
            {
                lessonStatus = LessonStatus.MASTERED;
            }
            else
            {
                lessonStatus = LessonStatus.PASSED;
            }

            break;
            
        default:
            lessonStatus = LessonStatus.NOT_PASSED;
        }
        
        return lessonStatus;
    }

    /**
     * Decides mastery from the copy of the lesson found in the active level, not from the Lesson
     * passed to the constructor. A lesson with no modules is never mastered, and a lesson is
     * mastered only when every module scored at least 90, so module scores 95 and 89 give false.
     * Throws IllegalArgumentException when the id is in no unit of the active level.
     */
    private boolean isMastered(final int lessonId)
    {
        final Level currentLevel = domainProvider.getActiveLevel();

        for (final Unit unit : currentLevel.getUnits())
        {
            if (unit.getLessonIds().contains(lessonId))
            {
                Lesson lesson = unit.getLessonById(lessonId);

                if (lesson.getModuleNum() == 0)
                {
                    return false;
                }

                for (final Module module : lesson.getModules())
                {
                    if (module.getScore() < 90)
                    {
                        return false;
                    }
                }

                return true;
            }
        }

        throw new IllegalArgumentException(String.format("Lesson id %d not found in Module", lessonId));
    }

    /**
     * Returns the zero-based position of the id within the first unit of the active level that
     * lists it, and throws IllegalArgumentException when no unit does.
     */
    private int indexInUnit(final int lessonId)
    {
        Level level = domainProvider.getActiveLevel();
        for (Unit unit : level.getUnits())
        {
            if (unit.getLessonIds().contains(lessonId))
            {
                return unit.getLessonIds().indexOf(lessonId);
            }
        }

        throw new IllegalArgumentException(String.format("Lesson id %d not found in Module", lessonId));
    }

    public int getId()
    {
        return lessonId;
    }

    public String getImageAlignment()
    {
        return imageAlignment;
    }

    public String getImageUrl()
    {
        return imageUrl;
    }

    /**
     * Builds the small badge for the current status using the application's base context. Each
     * passed, mastered or web state gets its translated text and drawable, while NOT_PASSED yields
     * empty text, a null drawable and hasStatus false.
     */
    public StatusIndicationModel getIndicationModel()
    {
        String resultText = "";
        Drawable drawable = null;
        boolean isStatus = true;
        Context context = EFDroidApp.get().getBaseContext();

        switch (lessonStatus)
        {
        case STARTED_ON_WEB:
            resultText = getStaticBlurbTranslation(ApplicationBlurbs.BLURB_STARTED_ON_WEB);
            drawable = ContextCompat.getDrawable(context, R.drawable.ic_started_on_web_cov);
            break;
            
        case PASSED_ON_WEB:
            resultText = getStaticBlurbTranslation(ApplicationBlurbs.BLURB_PASSED_ON_WEB);
            drawable = ContextCompat.getDrawable(context, R.drawable.ic_passed_on_web_cov);
            break;
            
        case PASSED:
            resultText = getStaticBlurbTranslation(ApplicationBlurbs.BLURB_LESSON_PASSED);
            drawable = ContextCompat.getDrawable(context, R.drawable.ic_checker_good_cov);
            break;
            
        case MASTERED:
            resultText = getStaticBlurbTranslation(ApplicationBlurbs.BLURB_PERFECT);
            drawable = ContextCompat.getDrawable(context, R.drawable.ic_star_thumbnail);
            break;

        default:
            isStatus = false;
        }

        return new StatusIndicationModel(resultText, drawable, isStatus);
    }

    public String getLessonDescription()
    {
        return lessonDescription;
    }

    public String getLessonIndex()
    {
        return lessonIndex;
    }

    public String getLessonIndexName()
    {
        return lessonIndexName;
    }

    public String getLessonName()
    {
        return lessonName;
    }

    public LessonStatus getLessonStatus()
    {
        return lessonStatus;
    }

    /**
     * Linear search by module id; returns null when no module view model matches.
     */
    public ModuleViewModel getModuleViewModel(int moduleId)
    {
        for (ModuleViewModel moduleViewModel : moduleViewModels)
        {
            if (moduleViewModel.getId() == moduleId)
            {
                return moduleViewModel;
            }
        }
        return null;
    }
    
    /**
     * Returns the held list itself, so changes made by callers alter this view model's modules.
     */
    public List<ModuleViewModel> getModuleViewModels()
    {
        return moduleViewModels;
    }

    /**
     * Builds the large overlay for the current status. STARTED_ON_WEB uses the same blurb for
     * title and detail, with a transparent background. Each of the other passed states gets its
     * own detail blurb and a large drawable on an opaque background.
     */
    public OverlayStatueModel getOverlayStatueModel()
    {
        String resultText = "";
        String detailMsg = "";
        boolean transparentBkg = false;
        boolean isStatus = true;
        Drawable drawable = null;
        Context context = EFDroidApp.get().getBaseContext();

        switch (lessonStatus)
        {
        case STARTED_ON_WEB:
            resultText = getStaticBlurbTranslation(ApplicationBlurbs.BLURB_STARTED_ON_WEB);
            detailMsg = getStaticBlurbTranslation(ApplicationBlurbs.BLURB_STARTED_ON_WEB);
            drawable = ContextCompat.getDrawable(context, R.drawable.ic_started_on_web_cov_big);
            transparentBkg = true;
            break;

        case PASSED_ON_WEB:
            resultText = getStaticBlurbTranslation(ApplicationBlurbs.BLURB_PASSED_ON_WEB);
            detailMsg = getStaticBlurbTranslation(ApplicationBlurbs.BLURB_PASSED_ON_WEB_DESCRIPTION);
            drawable = ContextCompat.getDrawable(context, R.drawable.ic_passed_on_web_cov_big);
            break;

        case PASSED:
            resultText = getStaticBlurbTranslation(ApplicationBlurbs.BLURB_LESSON_PASSED);
            detailMsg = getStaticBlurbTranslation(ApplicationBlurbs.BLURB_LESSON_OVERVIEW_GOOD_JOB);
            drawable = ContextCompat.getDrawable(context, R.drawable.ic_checker_good_cov_big);
            break;

        case MASTERED:
            resultText = getStaticBlurbTranslation(ApplicationBlurbs.BLURB_PERFECT);
            detailMsg = getStaticBlurbTranslation(ApplicationBlurbs.BLURB_LESSON_OVERVIEW_MASTER);
            drawable = ContextCompat.getDrawable(context, R.drawable.ic_star_perfect_cov_big);
            break;

        // Falls back to the lesson's own name and description. For center-class lessons these were
        // never set, so both texts are null here.
        case NOT_PASSED:
            resultText = getLessonName();
            detailMsg = getLessonDescription();
            transparentBkg = true;
            isStatus = false;
        }
        
        return new OverlayStatueModel(resultText, drawable, detailMsg, transparentBkg, isStatus);
    }
    
    /**
     * True only for entries made by the no-argument constructor, or given id -1 through setId.
     */
    public boolean isAdditionalInfo()
    {
        return lessonId == -1;
    }

    /**
     * Release builds return the stored flag. Debug builds return false whenever
     * BaseMeComponent.debugUnitCheckDisable is set.
     */
    public boolean isOutOfDate()
    {
        if (!EFDroidApp.isDebug())
        {
            return outOfDate;
        }

        if (BaseMeComponent.debugUnitCheckDisable)
        {
            return false;
        }
        else
        {
            return outOfDate;
        }
    }

    public boolean isPrivateClass()
    {
        return isPrivateClass;
    }

    /**
     * Release builds return the stored flag. Debug builds report every lesson as unlocked while
     * BaseMeComponent.debugUnlock is set.
     */
    public boolean isUnlocked()
    {
        if (!EFDroidApp.isDebug())
        {
            return unlocked;
        }

        if (BaseMeComponent.debugUnlock)
        {
            return true;
        }
        else
        {
            return unlocked;
        }
    }

    /**
     * Asks the courseware service about the stored version string. That string is null for
     * center-class lessons and for entries built without a Lesson.
     */
    public boolean isVersionSupported()
    {
        return domainProvider.getCoursewareService().isVersionSupported(version);
    }

    public void setId(int lessonId)
    {
        this.lessonId = lessonId;
    }

    public void setImageAlignment(String imageAlignment)
    {
        this.imageAlignment = imageAlignment;
    }

    public void setImageUrl(String imageUrl)
    {
        this.imageUrl = imageUrl;
    }

    public void setLessonStatus(LessonStatus lessonStatus)
    {
        this.lessonStatus = lessonStatus;
    }

    public void setModuleViewModels(List<ModuleViewModel> moduleViewModels)
    {
        this.moduleViewModels = moduleViewModels;
    }

    public void setOutOfDate(boolean outOfDate)
    {
        this.outOfDate = outOfDate;
    }

    /**
     * Applies download states keyed by module id. Modules without an entry in the map keep their
     * current state.
     */
    public void setPredownloadCondition(Map<Integer, DownloadStates> downloadStatusMap)
    {
        if (moduleViewModels.isEmpty())
        {
            return;
        }

        for (ModuleViewModel moduleViewModel : moduleViewModels)
        {
            DownloadStates downloadStates = downloadStatusMap.get(moduleViewModel.getId());

            if (downloadStates != null)
            {
                moduleViewModel.setContentDownloaded(downloadStates);
            }
        }
    }

    public void setUnlocked(boolean unlocked)
    {
        this.unlocked = unlocked;
    }

    /**
     * Refreshes the translated texts and recomputes the one-based index from the active level. It
     * then passes each module view model the module with the same id from the given lesson. Image,
     * version and status are left unchanged.
     */
    public void updateBlurbTranslation(final Lesson lesson)
    {
        Preconditions.checkArgument(lesson != null);
        
        lessonIndex = String.valueOf(indexInUnit(lesson.getLessonId()) + 1);
        lessonIndexName = getStaticBlurbTranslation(ApplicationBlurbs.BLURB_LESSON) + " " + lessonIndex;
        lessonName = getBlurbTranslation(lesson.getTitle());
        lessonDescription = getBlurbTranslation(lesson.getDetails());
        
        if (moduleViewModels.isEmpty())
        {
            return;
        }
        
        for (ModuleViewModel moduleViewModel : moduleViewModels)
        {
            final Module nextModule = lesson.getModuleById(moduleViewModel.getId());
            moduleViewModel.updateBlurbTranslation(nextModule);
        }
    }
    
    /**
     * Recomputes the status from the given lesson's state but with the stored lessonId, so mastery
     * is re-checked against the active level. It then forwards to each module view model the
     * module with the same id, for its own progress update.
     */
    public void updateProgress(final Lesson lesson)
    {
        Preconditions.checkArgument(lesson != null);

        lessonStatus = computeLessonStatus(lessonId, lesson.getState());
        
        if (moduleViewModels.isEmpty())
        {
            return;
        }
        
        for (ModuleViewModel moduleViewModel : moduleViewModels)
        {
            final Module nextModule = lesson.getModuleById(moduleViewModel.getId());
            moduleViewModel.updateProgress(nextModule);
        }
    }
}
