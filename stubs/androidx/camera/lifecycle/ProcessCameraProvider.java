/*
 * Stand-in for androidx.camera:camera-lifecycle's ProcessCameraProvider: the device camera cannot open here (no
 * camera HAL, and CameraX needs camera-camera2 on a device). Only the members the tech check calls. The provider is
 * ready at once; binding keeps the use cases until unbindAll, and no frames are produced.
 */
package androidx.camera.lifecycle;

import android.content.Context;

import androidx.camera.core.Camera;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.UseCase;
import androidx.lifecycle.LifecycleOwner;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class ProcessCameraProvider {
    private static final ProcessCameraProvider INSTANCE = new ProcessCameraProvider();

    private final List<UseCase> boundUseCases = new ArrayList<>();

    private ProcessCameraProvider() {
    }

    public static ListenableFuture<ProcessCameraProvider> getInstance(Context context) {
        return Futures.immediateFuture(INSTANCE);
    }

    /** Binds the use cases to the owner's lifecycle; this stand-in has no Camera object to return. */
    public synchronized Camera bindToLifecycle(LifecycleOwner owner, CameraSelector cameraSelector, UseCase... useCases) {
        boundUseCases.addAll(Arrays.asList(useCases));
        return null;
    }

    public synchronized void unbindAll() {
        boundUseCases.clear();
    }
}
