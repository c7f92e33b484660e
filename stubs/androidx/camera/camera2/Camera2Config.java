// Stand-in for CameraX's camera implementation (androidx.camera:camera-camera2's Camera2Config, not served): the default CameraXConfig.Provider, with one back camera (a device, so a plain stand-in) that takes the use cases bound to it and opens, but shows and delivers no frames.
package androidx.camera.camera2;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.util.Range;
import android.util.Rational;
import android.util.Size;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.core.CameraInfo;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.CameraState;
import androidx.camera.core.CameraXConfig;
import androidx.camera.core.DynamicRange;
import androidx.camera.core.ExposureState;
import androidx.camera.core.TorchState;
import androidx.camera.core.UseCase;
import androidx.camera.core.ZoomState;
import androidx.camera.core.concurrent.CameraCoordinator;
import androidx.camera.core.impl.AttachedSurfaceInfo;
import androidx.camera.core.impl.CameraCaptureCallback;
import androidx.camera.core.impl.CameraControlInternal;
import androidx.camera.core.impl.CameraDeviceSurfaceManager;
import androidx.camera.core.impl.CameraFactory;
import androidx.camera.core.impl.CameraInfoInternal;
import androidx.camera.core.impl.CameraInternal;
import androidx.camera.core.impl.CameraRepository;
import androidx.camera.core.impl.CaptureConfig;
import androidx.camera.core.impl.EncoderProfilesProvider;
import androidx.camera.core.impl.LiveDataObservable;
import androidx.camera.core.impl.MutableOptionsBundle;
import androidx.camera.core.impl.Observable;
import androidx.camera.core.impl.OptionsBundle;
import androidx.camera.core.impl.Quirks;
import androidx.camera.core.impl.SessionConfig;
import androidx.camera.core.impl.StreamSpec;
import androidx.camera.core.impl.StreamUseCase;
import androidx.camera.core.impl.SurfaceConfig;
import androidx.camera.core.impl.SurfaceStreamSpecQueryResult;
import androidx.camera.core.impl.Timebase;
import androidx.camera.core.impl.UseCaseConfig;
import androidx.camera.core.impl.UseCaseConfigFactory;
import androidx.camera.core.impl.utils.futures.Futures;
import androidx.camera.core.internal.ImmutableZoomState;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;

public final class Camera2Config {
    private static final String CAMERA_ID = "0";
    private static final Size SIZE = new Size(640, 480);

    private Camera2Config() {
    }

    /** The config CameraX takes when the app names no other. */
    @NonNull
    public static CameraXConfig defaultConfig() {
        return new CameraXConfig.Builder()
                .setCameraFactoryProvider((context, threadConfig, limiter, timeout, config, calculator) -> new Factory())
                .setDeviceSurfaceManagerProvider((context, cameraManager, ids) -> new SurfaceManager())
                .setUseCaseConfigFactoryProvider(context -> new ConfigFactory())
                .build();
    }

    /** Named by the manifest meta-data "androidx.camera.core.impl.MetadataHolderService.DEFAULT_CONFIG_PROVIDER". */
    public static final class DefaultProvider implements CameraXConfig.Provider {
        @NonNull
        @Override
        public CameraXConfig getCameraXConfig() {
            return defaultConfig();
        }
    }

    /** The device's one camera (the back one). */
    private static final class Factory implements CameraFactory {
        private final Camera camera = new Camera();

        @NonNull
        @Override
        public CameraInternal getCamera(@NonNull String cameraId) {
            return camera;
        }

        @NonNull
        @Override
        public Set<String> getAvailableCameraIds() {
            // One camera id whatever the device has, unlike Camera2's factory, which lists the ids
            // the system camera service reports.
            return Collections.singleton(CAMERA_ID);
        }

        @NonNull
        @Override
        public CameraCoordinator getCameraCoordinator() {
            return new Coordinator();
        }

        /**
         * Returns null in this stub; Camera2's factory returns its CameraManagerCompat here, so
         * code that reads it to reach the system camera service gets null.
         */
        @Nullable
        @Override
        public Object getCameraManager() {
            return null;
        }

        @Nullable
        @Override
        public Observable<List<androidx.camera.core.CameraIdentifier>> getCameraPresenceSource() {
            return null;
        }

        @Override
        public void onCameraIdsUpdated(@NonNull List<String> cameraIds) {
        }
    }

    /** No concurrent cameras: one camera at a time. */
    private static final class Coordinator implements CameraCoordinator {
        private int mode = CAMERA_OPERATING_MODE_UNSPECIFIED;
        private List<CameraInfo> active = new ArrayList<>();

        @Override
        public void init(@NonNull CameraRepository repository) {
        }

        @NonNull
        @Override
        public List<List<CameraSelector>> getConcurrentCameraSelectors() {
            return new ArrayList<>();
        }

        @NonNull
        @Override
        public List<CameraInfo> getActiveConcurrentCameraInfos() {
            return active;
        }

        @Override
        public void setActiveConcurrentCameraInfos(@NonNull List<CameraInfo> cameraInfos) {
            active = new ArrayList<>(cameraInfos);
        }

        @Nullable
        @Override
        public String getPairedConcurrentCameraId(@NonNull String cameraId) {
            return null;
        }

        @Override
        public int getCameraOperatingMode() {
            return mode;
        }

        @Override
        public void setCameraOperatingMode(int cameraOperatingMode) {
            mode = cameraOperatingMode;
        }

        @Override
        public void addListener(@NonNull ConcurrentCameraModeListener listener) {
        }

        @Override
        public void removeListener(@NonNull ConcurrentCameraModeListener listener) {
        }

        @Override
        public void shutdown() {
        }

        @Override
        public void onCamerasUpdated(@NonNull List<String> cameraIds) {
        }
    }

    /** Every stream the camera is asked for is given in its first (best) size. */
    private static final class SurfaceManager implements CameraDeviceSurfaceManager {
        @NonNull
        @Override
        public SurfaceConfig transformSurfaceConfig(int cameraMode, @NonNull String cameraId, int imageFormat,
                @NonNull Size size, @NonNull StreamUseCase streamUseCase) {
            // Every stream is classed at PREVIEW size whatever size is asked for, where Camera2
            // compares the size with the device's own output sizes.
            return SurfaceConfig.create(SurfaceConfig.getConfigType(imageFormat), SurfaceConfig.ConfigSize.PREVIEW,
                    streamUseCase);
        }

        @NonNull
        @Override
        public SurfaceStreamSpecQueryResult getSuggestedStreamSpecs(int cameraMode, @NonNull String cameraId,
                @NonNull List<AttachedSurfaceInfo> existingSurfaces,
                @NonNull Map<UseCaseConfig<?>, List<Size>> newUseCaseConfigsSupportedSizeMap,
                boolean isPreviewStabilizationOn, boolean hasVideoCapture, boolean isFeatureComboInvocation,
                boolean findMaxSupportedFrameRate) {
            Map<UseCaseConfig<?>, StreamSpec> specs = new HashMap<>();
            for (Map.Entry<UseCaseConfig<?>, List<Size>> e : newUseCaseConfigsSupportedSizeMap.entrySet()) {
                // An empty size list falls back to 640x480; Camera2 instead picks sizes from the
                // stream combinations the device supports.
                Size size = e.getValue().isEmpty() ? SIZE : e.getValue().get(0);
                specs.put(e.getKey(), StreamSpec.builder(size).build());
            }
            Map<AttachedSurfaceInfo, StreamSpec> attached = new HashMap<>();
            for (AttachedSurfaceInfo info : existingSurfaces) {
                attached.put(info, info.toStreamSpec(OptionsBundle.emptyBundle()));
            }
            return new SurfaceStreamSpecQueryResult(specs, attached, 30);
        }

        @Override
        public void onCamerasUpdated(@NonNull List<String> cameraIds) {
        }
    }

    /** The defaults each use case starts from: a session and capture config that carry no options of their own. */
    private static final class ConfigFactory implements UseCaseConfigFactory {
        @NonNull
        @Override
        public androidx.camera.core.impl.Config getConfig(@NonNull CaptureType captureType, int captureMode) {
            MutableOptionsBundle bundle = MutableOptionsBundle.create();
            bundle.insertOption(UseCaseConfig.OPTION_DEFAULT_SESSION_CONFIG, new SessionConfig.Builder().build());
            bundle.insertOption(UseCaseConfig.OPTION_SESSION_CONFIG_UNPACKER, (resolution, config, builder) -> {
            });
            bundle.insertOption(UseCaseConfig.OPTION_DEFAULT_CAPTURE_CONFIG, new CaptureConfig.Builder().build());
            bundle.insertOption(UseCaseConfig.OPTION_CAPTURE_CONFIG_UNPACKER, (config, builder) -> {
            });
            return OptionsBundle.from(bundle);
        }
    }

    /** The back camera: opens while use cases are attached, closes when the last one leaves. */
    private static final class Camera implements CameraInternal {
        private final LiveDataObservable<State> state = new LiveDataObservable<>();
        private final Set<UseCase> attached = new LinkedHashSet<>();
        private final Info info = new Info();

        Camera() {
            state.postValue(State.CLOSED);
        }

        @Override
        public void open() {
            // Opening only posts OPEN to both state holders; Camera2 opens the camera device here.
            setState(State.OPEN, CameraState.Type.OPEN);
        }

        @Override
        public void close() {
            setState(State.CLOSED, CameraState.Type.CLOSED);
        }

        private void setState(State internal, CameraState.Type type) {
            state.postValue(internal);
            info.cameraState.postValue(CameraState.create(type));
        }

        @NonNull
        @Override
        public ListenableFuture<Void> release() {
            close();
            return Futures.immediateFuture(null);
        }

        @NonNull
        @Override
        public Observable<State> getCameraState() {
            return state;
        }

        @Override
        public void attachUseCases(@NonNull Collection<UseCase> useCases) {
            for (UseCase useCase : useCases) {
                if (attached.add(useCase)) {
                    useCase.onSessionStart();
                }
            }
            if (!attached.isEmpty()) {
                open();
            }
        }

        @Override
        public void detachUseCases(@NonNull Collection<UseCase> useCases) {
            for (UseCase useCase : useCases) {
                if (attached.remove(useCase)) {
                    useCase.onSessionStop();
                }
            }
            if (attached.isEmpty()) {
                close();
            }
        }

        @NonNull
        @Override
        public CameraControlInternal getCameraControlInternal() {
            // Camera controls have no effect here: the empty instance completes zoom, focus and
            // torch requests without acting on them, where Camera2 applies them to the device.
            return CameraControlInternal.DEFAULT_EMPTY_INSTANCE;
        }

        @NonNull
        @Override
        public CameraInfoInternal getCameraInfoInternal() {
            return info;
        }

        @Override
        public void onUseCaseActive(@NonNull UseCase useCase) {
        }

        @Override
        public void onUseCaseInactive(@NonNull UseCase useCase) {
        }

        @Override
        public void onUseCaseUpdated(@NonNull UseCase useCase) {
        }

        @Override
        public void onUseCaseReset(@NonNull UseCase useCase) {
        }
    }

    private static final class Info implements CameraInfoInternal {
        final MutableLiveData<CameraState> cameraState =
                new MutableLiveData<>(CameraState.create(CameraState.Type.CLOSED));

        @NonNull
        @Override
        public String getCameraId() {
            return CAMERA_ID;
        }

        @Override
        public int getLensFacing() {
            return CameraSelector.LENS_FACING_BACK;
        }

        @NonNull
        @Override
        public CameraSelector getCameraSelector() {
            return CameraSelector.DEFAULT_BACK_CAMERA;
        }

        @Override
        public int getSensorRotationDegrees() {
            // Sensor rotation is always 0 in this stub; Camera2 reads the sensor orientation from
            // the camera characteristics.
            return 0;
        }

        @Override
        public int getSensorRotationDegrees(int relativeRotation) {
            return 0;
        }

        @Override
        public boolean hasFlashUnit() {
            return false;
        }

        @NonNull
        @Override
        public LiveData<Integer> getTorchState() {
            // A new LiveData on each call in this stub, always OFF; Camera2 returns one LiveData
            // that follows the torch.
            return new MutableLiveData<>(TorchState.OFF);
        }

        @NonNull
        @Override
        public LiveData<ZoomState> getZoomState() {
            return new MutableLiveData<>(ImmutableZoomState.create(1f, 1f, 1f, 0f));
        }

        @NonNull
        @Override
        public ExposureState getExposureState() {
            return new ExposureState() {
                @Override
                public int getExposureCompensationIndex() {
                    return 0;
                }

                @NonNull
                @Override
                public Range<Integer> getExposureCompensationRange() {
                    return new Range<>(0, 0);
                }

                @NonNull
                @Override
                public Rational getExposureCompensationStep() {
                    return Rational.ZERO;
                }

                @Override
                public boolean isExposureCompensationSupported() {
                    return false;
                }
            };
        }

        @NonNull
        @Override
        public LiveData<CameraState> getCameraState() {
            return cameraState;
        }

        @NonNull
        @Override
        public String getImplementationType() {
            // Reported as the fake implementation type, not as one of Camera2's own types.
            return IMPLEMENTATION_TYPE_FAKE;
        }

        @NonNull
        @Override
        public Object getCameraCharacteristics() {
            // Returns this Info object in this stub; Camera2 returns the camera's
            // CameraCharacteristics, so a caller casting the result to that type fails here.
            return this;
        }

        @Nullable
        @Override
        public Object getPhysicalCameraCharacteristics(@NonNull String physicalCameraId) {
            return null;
        }

        @Override
        public void addSessionCaptureCallback(@NonNull Executor executor, @NonNull CameraCaptureCallback callback) {
        }

        @Override
        public void removeSessionCaptureCallback(@NonNull CameraCaptureCallback callback) {
        }

        @NonNull
        @Override
        public Quirks getCameraQuirks() {
            // No quirks in this stub; Camera2 loads the quirks known for the device.
            return new Quirks(new ArrayList<>());
        }

        @NonNull
        @Override
        public EncoderProfilesProvider getEncoderProfilesProvider() {
            return EncoderProfilesProvider.EMPTY;
        }

        @NonNull
        @Override
        public Timebase getTimebase() {
            return Timebase.UPTIME;
        }

        @NonNull
        @Override
        public Set<Integer> getSupportedOutputFormats() {
            return new LinkedHashSet<>(Arrays.asList(ImageFormat.PRIVATE, ImageFormat.YUV_420_888, ImageFormat.JPEG));
        }

        @NonNull
        @Override
        public List<Size> getSupportedResolutions(int format) {
            return Collections.singletonList(SIZE);
        }

        @NonNull
        @Override
        public List<Size> getSupportedHighResolutions(int format) {
            return Collections.emptyList();
        }

        @NonNull
        @Override
        public Set<DynamicRange> getSupportedDynamicRanges() {
            return Collections.singleton(DynamicRange.SDR);
        }

        @Override
        public boolean isHighSpeedSupported() {
            return false;
        }

        @NonNull
        @Override
        public Set<Range<Integer>> getSupportedHighSpeedFrameRateRanges() {
            return Collections.emptySet();
        }

        @NonNull
        @Override
        public Set<Range<Integer>> getSupportedHighSpeedFrameRateRangesFor(@NonNull Size size) {
            return Collections.emptySet();
        }

        @NonNull
        @Override
        public List<Size> getSupportedHighSpeedResolutions() {
            return Collections.emptyList();
        }

        @NonNull
        @Override
        public List<Size> getSupportedHighSpeedResolutionsFor(@NonNull Range<Integer> fpsRange) {
            return Collections.emptyList();
        }

        @NonNull
        @Override
        public Rect getSensorRect() {
            return new Rect(0, 0, SIZE.getWidth(), SIZE.getHeight());
        }

        @Override
        public boolean isPreviewStabilizationSupported() {
            return false;
        }

        @Override
        public boolean isVideoStabilizationSupported() {
            return false;
        }
    }
}
