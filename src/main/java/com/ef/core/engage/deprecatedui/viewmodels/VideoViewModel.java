/*
 * Converts a Video into its image and video paths, an array of cue timestamps and one script view
 * model per script. getVideoFile resolves the stored video path through the base class's download
 * lookup.
 */
package com.ef.core.engage.deprecatedui.viewmodels;

import com.ef.core.engage.content.activities.Script;
import com.ef.core.engage.content.activities.Video;
import com.ef.core.engage.deprecatedui.viewmodels.baseclass.BaseViewModel;
import com.google.common.base.Preconditions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VideoViewModel extends BaseViewModel{

    private double[] timestamps;

    private String videoPath;
    private String imagePath;

    private List<ScriptViewModel> scriptsViewModels = new ArrayList<>();

    public VideoViewModel(Video value) {

       // A null video throws NullPointerException before any field is set.
       Preconditions.checkNotNull(value);

       this.imagePath = value.getImagePath();
       this.videoPath = value.getVideoPath();
       // timestamps stays null when the video has no cue marks; otherwise index i holds the
       // timestamp of cue mark i.
       if(value.getCueMarks()!=null){
           timestamps = new double[value.getCueMarks().length];
           for (int i = 0; i < timestamps.length; i++) {
               timestamps[i] = value.getCueMarks()[i].getTimestamp();
           }
       }
       // Starts from an empty list, so a video without scripts yields an empty list rather than
       // null.
       scriptsViewModels = new ArrayList<>();
       if(value.getScripts()!=null){
           for (Script eachScript : value.getScripts()) {
               ScriptViewModel scriptViewModel = new ScriptViewModel(eachScript);
               scriptsViewModels.add(scriptViewModel);
           }
       }
    }

    public String getImagePath() {
        return imagePath;
    }

    public List<ScriptViewModel> getScriptsViewModels() {
        return scriptsViewModels;
    }

    public double[] getTimestamps() {
        return timestamps;
    }

    public File getVideoFile(){
       // Passes the raw video path to the base class, which maps it to a local downloaded file.
       return getDownLoadedFile(this.videoPath);
    }

    public String getVideoPath() {
        return videoPath;
    }

}
