/*
 * Holds one lesson's display data and its ordered module ids, filled from a LessonData by
 * cloneFrom, with Module objects attached separately through initModule. The id list and the
 * module map are kept apart: moduleIds gives the order and count, while moduleMap holds whatever
 * modules have been attached. getModules joins the two by id. A caller fills the ids first,
 * through cloneFrom or setModuleIds, and then calls initModule for each module before reading
 * modules.
 */
package com.ef.engage.domainlayer.model;

import com.ef.core.datalayer.repository.data.LessonData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Lesson {

    private String version;
    private int state;//current state of the lesson, one of the state constants below
    private String title;
    private String details;
    private String imagePath;
    private String imageAlignment;
    /**
     * Starts empty, so getModules and getModuleNum work before cloneFrom; cloneFrom and
     * setModuleIds replace it with the list they are given.
     */
    private List<Integer> moduleIds = new ArrayList<>();
    private Map<Integer, Module> moduleMap = new HashMap<>();
    private int lessonId;
    private boolean isEcCenterClass;

    /**
     * Values for state: NOT_STARTED, then started and passed, each split by web, phone or both.
     * setState stores any int without checking it against these.
     */
    public static final int NOT_STARTED = 0;
    public static final int STARTED_ON_WEB = 1;
    public static final int STARTED_ON_PHONE = 2;
    public static final int STARTED_ON_BOTH = 3;
    public static final int PASSED_ON_WEB = 4;
    public static final int PASSED_ON_PHONE = 5;
    public static final int PASSED_ON_BOTH = 6;

    /**
     * Only the id is set; the other fields stay null, 0 or false until cloneFrom or the setters
     * fill them, and state starts at 0, which equals NOT_STARTED.
     */
    public Lesson(int lessonId) {
        this.lessonId = lessonId;
    }

    /**
     * Copies every field from the data object except state and moduleMap, and a null argument
     * leaves the lesson unchanged. Modules attached earlier stay in moduleMap even if the new id
     * list no longer names them.
     */
    public void cloneFrom(LessonData lessonData) {
        if (lessonData == null) {
            return;
        }

        lessonId = lessonData.getLessonId();
        title = lessonData.getTitle();
        details = lessonData.getDetails();
        imagePath = lessonData.getImagePath();
        // moduleIds now refers to the very list getModules returned, not a copy, and getModuleIds
        // hands out that same reference.
        moduleIds = lessonData.getModules();
        version = lessonData.getVersion();
        imageAlignment = lessonData.getImageAlignment();
        isEcCenterClass = lessonData.isEcCenterClass();
    }

    public String getDetails() {
        return details;
    }

    public String getImageAlignment() {
        return imageAlignment;
    }

    public String getImagePath() {
        return imagePath;
    }

    public int getLessonId() {
        return lessonId;
    }

    /**
     * get a {@link Module} from the lesson
     * @param moduleId the id of the module to be queried
     * @return the module with the specified id
     */
    public Module getModuleById(int moduleId) {
        // Reads only the map, so an id that is in moduleIds but was never passed to initModule
        // gives null, as does an unknown id.
        if (moduleMap != null) {
            return moduleMap.get(moduleId);
        } else {
            return null;
        }
    }

    public List<Integer> getModuleIds() {
        return moduleIds;
    }

    /**
     * Counts ids, not attached modules: with ids [3, 5, 8] and only module 5 initialized, this
     * returns 3 while getModules returns one module.
     */
    public int getModuleNum() {
        return moduleIds.size();
    }

    /**
     * get all modules from this lesson
     * @return list of all the modules
     */
    public List<Module> getModules() {
        //modules are looked up by id; ids without an initialized module are skipped
        List<Module> modules = new ArrayList<>();
        for (Integer moduleId : moduleIds) {
            Module module = moduleMap.get(moduleId);
            if (module != null) {
                modules.add(module);
            }
        }
        return modules;
    }

    public int getState() {
        return state;
    }

    public String getTitle() {
        return title;
    }

    public String getVersion() {
        return version;
    }

    /**
     * Keys by the module's own id, so a second module with the same id replaces the first. The id
     * need not appear in moduleIds, but getModules returns only modules whose id does.
     */
    public void initModule(Module module) {
        moduleMap.put(module.getModuleId(), module);
    }

    public boolean isEcCenterClass() {
        return isEcCenterClass;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public void setEcCenterClass(boolean isEcCenterClass) {
        this.isEcCenterClass = isEcCenterClass;
    }

    public void setImageAlignment(String imageAlignment) {
        this.imageAlignment = imageAlignment;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setLessonId(int lessonId) {
        this.lessonId = lessonId;
    }

    public void setModuleIds(List<Integer> moduleIds) {
        this.moduleIds = moduleIds;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
