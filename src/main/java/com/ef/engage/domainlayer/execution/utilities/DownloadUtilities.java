/*
 * Wraps one DownloadManager and a few stores behind the download-utilities interface. It adds an
 * online check, error-code mapping, low-storage handling and per-id media sizes. Construction runs
 * init, which first builds the shared environment once: settings, sync-state store, files
 * directory, executor and the connectivity and storage services. It then builds the manager, and
 * only after that are the base-class dependencies injected. Most other methods forward to the
 * manager, and many first check that it exists. Media sizes live in the data provider under one
 * group name, keyed by id.
 */
package com.ef.engage.domainlayer.execution.utilities;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import com.ef.android.base.ConnectedType;
import com.ef.android.base.DeviceStorageMonitor;
import com.ef.android.base.NetworkConnectivityMonitor;
import com.ef.android.base.service.AndroidConnectivityService;
import com.ef.android.base.service.AndroidStorageService;
import com.ef.efekta.services.SyncStateStore;
import com.ef.efekta.services.download.DownloadEnabledStrategy;
import com.ef.efekta.services.download.DownloadManager;
import com.ef.efekta.services.download.DownloadSetting;
import com.ef.efekta.services.download.cache.BaseCache;
import com.ef.efekta.services.download.cache.DiskFileCache;
import com.ef.efekta.services.download.listener.TaggedDownloadListener;
import com.ef.engage.domainlayer.execution.errors.ErrorConstants;
import com.ef.engage.domainlayer.execution.events.LowStorageEvent;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractDownloadUtilities;
import com.ef.engage.domainlayer.model.lifecycle.JsonKVStore;
import com.ef.engage.domainlayer.providers.BaseProvider;
import com.ef.engage.domainlayer.providers.DomainProvider;
import com.google.common.base.Preconditions;

import java.io.File;
import java.util.LinkedHashSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DownloadUtilities extends BaseProvider implements AbstractDownloadUtilities{
	
	/**
	 * 100 × 1024 × 1024 = 104,857,600 bytes.
	 */
	private static final long LOW_STORAGE_THRESHOLD = 100L * 1024L * 1024L;
	/**
	 * 15 × 1000 = 15000, passed to the download setting as its timeout.
	 */
	private static final int TIME_OUT = 15 * 1000;
	
	private AndroidStorageService storageService;
	private DeviceStorageMonitor.StorageMonitorListener storageMonitorListener;
	
	private AndroidConnectivityService connectivityService;
	private NetworkConnectivityMonitor.ConnectivityEventListener connectivityEventListener;

	private SyncStateStore store;
	private DownloadSetting downloadSetting;
	private File storageDirectoryFile;
	private ExecutorService executor;
	/**
	 * Becomes true once initEnvironmentIfNeeded finishes; later calls then reuse the same store,
	 * setting, directory and executor.
	 */
	private boolean init;
	/**
	 * Assigned in init; the methods guarded by Preconditions throw IllegalArgumentException while
	 * it is still null.
	 */
	private DownloadManager downloadMgr = null;
	private final Context context;

	/**
	 * Check approx. available internal memory.
	 *
	 * @return The size of available internal memory
	 */
	public static long getAvailableInternalMemorySize() {
		// Free space on the data partition is available blocks times block size; for example 2,000
		// blocks of 4,096 bytes give 8,192,000 bytes. The long getters keep large volumes from
		// overflowing an int.
		StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
		long blockSize = stat.getBlockSizeLong();
		long availableBlocks = stat.getAvailableBlocksLong();
		return availableBlocks * blockSize;
	}

	public DownloadUtilities(Context context) {
		// Must be stored before init runs, because init reaches initEnvironmentIfNeeded through
		// this.context.
		this.context = context;
		init(context);
		// Injection comes after init, so dataProvider and domainListener are still unset while the
		// manager is built; the low-storage callback only reads domainListener later, when it
		// fires.
		DomainProvider.getDomainGraph().inject(this);

	}
	/**
	 * Initializes the download environment once.
	 */
	private void initEnvironmentIfNeeded(Context context) {
		// Returning early keeps later calls from creating a second executor and store.
		if (init) return;
		// One worker thread, shared by every DiskFileCache that createNewDownloadManagerInstance
		// builds.
		executor = Executors.newSingleThreadExecutor();
		// init download setting
		downloadSetting = (new DownloadSetting.Builder())
				.setDownloadEnabledStrategy(new DownloadEnabledStrategy() {
					@Override
					public boolean isNetworkAvailableForDownloading() {
						// The strategy always reports the network as usable; addBatchedTask makes
						// its own online check before queuing.
						return true;
					}
				})
				.setThreadNum(3)
				.setPriority(10)
				.setTimeout(TIME_OUT)
				.create();
		// A null context fails here, before any service or directory is fetched.
		Preconditions.checkArgument(context != null);
		storageDirectoryFile = context.getFilesDir();
		store = new SyncStateStore(new JsonKVStore(storageDirectoryFile));
		connectivityService = AndroidConnectivityService.getInstance(context);
		storageService = AndroidStorageService.getInstance(context);
		// Set last, so an exception above leaves the flag false and the next call tries again.
		init = true;
	}
	@Override
	public boolean addBatchedTask(String id, LinkedHashSet<String> urlLink) {
		Preconditions.checkArgument(null != downloadMgr);
		// When offline nothing is queued and false is returned; otherwise the batch goes to the
		// manager and true is returned.
		if (!connectivityService.isAppOnline()) return false;
		downloadMgr.addBatchedTask(id, urlLink);
		return true;
	}

	@Override
	public void addMonitorForDownloadContent(String id, LinkedHashSet<String> urlLink) {
		Preconditions.checkArgument(null != downloadMgr);
		downloadMgr.addMonitorForDownloadContent(id, urlLink);

	}

	@Override
	public void cancelAllTasks() {
		downloadMgr.cancelAllTasks();

	}

	@Override
	public void cancelDownloadTask(String id) {
		downloadMgr.cancelTask(id);
	}

	@Override
	public void clearAllDownloadMediaSize() {
		// Deletes the whole "mediaSizeFileName" group, so every id's stored size goes at once.
		dataProvider.deleteSP("mediaSizeFileName");
	}


	@Override
	public void clearMonitorForDownloadContent() {
		downloadMgr.clearAllDownloadContent();
	}

	@Override
	public DownloadManager createNewDownloadManagerInstance() {
		initEnvironmentIfNeeded(this.context);
		// Each call yields a new manager and disk cache, but all of them share the same store,
		// setting, directory and executor.
		return new DownloadManager(store, downloadSetting, new DiskFileCache(storageDirectoryFile, executor));
	}

	@Override
	public void deregisterDownloadListener(TaggedDownloadListener listener) {
		Preconditions.checkArgument(null != downloadMgr);
		downloadMgr.removeListener(listener);
	}
	
	 @Override
	    public int downloadError2DomainError(int errorCode) {
	        // Only DownloadManager.ERROR_IO is translated. It becomes CODE_NO_NETWORK when the
	        // connectivity service reports offline, and CODE_NETWORK_ERROR when online or when the
	        // service is null. Any other code is returned unchanged.
	        switch(errorCode) {
	            case DownloadManager.ERROR_IO:
	                if (connectivityService != null && !connectivityService.isAppOnline()) {
	                    errorCode = ErrorConstants.CODE_NO_NETWORK;
	                } else {
	                    errorCode = ErrorConstants.CODE_NETWORK_ERROR;
	                }
	                break;
	            default:
	                break;
	        }

	        return errorCode;
	    }
	 
	 @Override
	    public BaseCache getDownloadCache() {
	        return downloadMgr.getDownloadCache();
	    }

	@Override
	public int getDownloadMediaSize(String id) {
		return dataProvider.getIntegerSP("mediaSizeFileName", id);
	}

	@Override
	public boolean hasOngoingTask(String id) {
		return downloadMgr.hasOngoingTaskWithTag(id);
	}

	@Override
	public boolean haveAllFilesDownloaded(LinkedHashSet<String> urlLink) {
		Preconditions.checkArgument(null != downloadMgr);
		// An empty set counts as fully downloaded without asking the manager.
		return urlLink.isEmpty() ? true : downloadMgr.haveAllFilesDownloaded(urlLink);
	}

	@Override
	public void init(Context context) {
		// Building the manager also builds the environment, which is why storageService is already
		// set when it is read at the end of this method.
		downloadMgr = createNewDownloadManagerInstance();
		connectivityEventListener = new NetworkConnectivityMonitor.ConnectivityEventListener() {
			@Override
			public void onConnectivityChanged(boolean isOnLine, ConnectedType type) {
				System.out.println(">>><<< Network available: " + isOnLine);
			}
		};

		AndroidConnectivityService.getInstance(context).addListener(connectivityEventListener);
			storageMonitorListener = new DeviceStorageMonitor.StorageMonitorListener() {
			@Override
			public void onLowStorage() {
				System.out.println(">>><<< Storage low");
				// A low-storage signal alone does nothing more; tasks are cancelled and
				// LowStorageEvent posted only when the storage service reports its limit reached.
				boolean isStorageLimitted = AndroidStorageService.getInstance(context).isStorageLimitedReached();
				if (isStorageLimitted) {
					downloadMgr.cancelAllTasks();
					domainListener.postBusEvent(new LowStorageEvent());
				}
			}

			@Override
			public void onStorageOK() {
				System.out.println(">>><<< Storage OK");
			}
		};
		AndroidStorageService.getInstance(context).addStorageMonitorListener(storageMonitorListener);
		System.out.println(">>><<< Storage OK for downloading : " + !storageService.isStorageLimitedReached());
	}

	@Override
	public void prioritizeBatchedTask(String id, LinkedHashSet<String> urlLink) {
		Preconditions.checkArgument(null != downloadMgr);
		downloadMgr.prioritizeTask(id, urlLink);
	}

	@Override
	public void registerDownloadListener(TaggedDownloadListener listener) {
		Preconditions.checkArgument(null != downloadMgr);
		downloadMgr.addListener(listener);
	}
	@Override
	public void removeDownloadMediaSize(String id) {
		dataProvider.removeSP("mediaSizeFileName", id);
	}
	@Override
	public void removeMonitorForDownloadContent(String id) {
		Preconditions.checkArgument(null != downloadMgr);
		downloadMgr.removeMonitorForDownloadContent(id);
	}

	@Override
	public void saveDownloadMediaSize(String id, int size) {
		// Sizes of zero or less are ignored, leaving any earlier value for that id in place.
		if (size > 0) {
			dataProvider.saveIntegerSP("mediaSizeFileName", id, size);
		}
	}

}
