/*
 * Shows a PDF learning material, either a library material tied to a topic or an online OC or LC
 * document whose URL comes from the intent. onCreate builds the views, reads the intent to set the
 * URL, file name and save folder, registers a local receiver for "pdf_download_status" broadcasts
 * and then calls prepareMaterial. prepareMaterial opens an existing file in the save folder
 * directly; otherwise it streams the URL into the PDFView on a worker thread. The download icon
 * starts MaterialDownloadService, which reports progress and a final status through the receiver.
 * A 60-second timer closes the activity if no final status arrives.
 */
package com.ef.efec.myec.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ef.efec.myec.R;
import com.ef.efec.myec.application.EFECApplication;
import com.ef.efec.myec.global.Constants;
import com.ef.efec.myec.global.LibraryTopic;
import com.ef.efec.myec.global.Material;
import com.ef.efec.myec.global.UserSessionDataBlurbResource;
import com.ef.efec.myec.service.MaterialDownloadService;
import com.ef.efec.myec.ui.base.MyBaseActivity;
import com.ef.efec.myec.utils.ConnectUtil;
import com.ef.efec.myec.utils.FileUtil;
import com.ef.efec.myec.utils.LogCat;
import com.ef.efec.myec.utils.SerializeUtil;
import com.ef.efec.myec.widget.CircleProgressView;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.PDFView.Configurator;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class MaterialViewerActivity extends MyBaseActivity implements
		OnPageChangeListener, OnLoadCompleteListener, OnPageErrorListener {
		
	/**
	 * If this timer runs out without being cancelled, it hides the progress dialog, shows a retry
	 * toast, cancels the service task for the current URL and closes the activity; each one-second
	 * tick only logs.
	 */
	private class DownloadTimeoutTimer extends CountDownTimer {
		public DownloadTimeoutTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}
		
		@Override
		public void onFinish() {
			hideMyProgressDialog();
			showShortToast(UserSessionDataBlurbResource.getStringByKey("book-pdf-try-again"));
			MaterialDownloadService.cancelDownloadTask(mStrMaterialRemoteUrl);
			finish();
			LogCat.e(TAG + "_CountDownTimer_onFinish", "Count-down timer TIME OUT !!");
		}
		
		@Override
		public void onTick(long millisUntilFinished) {
			LogCat.e(TAG + "_CountDownTimer_onTick", "time left:" + millisUntilFinished);
		}
	}

	private static final String TAG = MaterialViewerActivity.class
			.getSimpleName();

	private PDFView pdfView;
	/**
	 * Page PDFView opens on; the code here never changes it from 0.
	 */
	private Integer defaultPageNumber = 0;
	/**
	 * Stored under "playing_position" when the instance state is saved and read back on restore;
	 * otherwise it is only logged, and onPageChanged does not update it.
	 */
	private int currentPageNumber = 7;

	protected Material material;
	protected String mStrMaterialRemoteUrl;
	/**
	 * Replaced in initData by setMaterialFileName, which sets it to null when the URL yields no
	 * usable name.
	 */
	protected String mStrMaterialFileName = "prep.pdf";
	/**
	 * Library dir plus the topic id for library materials, Constants.DOWNLOAD_PDF_DIR for online
	 * documents.
	 */
	protected String saveDirPath;
	protected LibraryTopic libraryTopic;
	/**
	 * true when the pdf shown is the remote online OC document
	 */
	private boolean isForOnlineOc = false;
	/**
	 * true when the pdf shown is a remote online LC document
	 */
	private boolean isForOnlineLc = false;

	/**
	 * Built by the field initializer on the thread that creates the activity, so runnables posted
	 * from the fetch thread run on the main thread.
	 */
	private Handler handler = new Handler();

	/**
	 * Created in registerDownloadReceiver; it unregisters itself on a final status, and onDestroy
	 * unregisters it again.
	 */
	BroadcastReceiver downloadReceiver;

	private RelativeLayout progressLayout;
	private ImageView downloadIcon;
	protected ImageView downloadedIcon;
	protected CircleProgressView progressBar;
	
	private DownloadTimeoutTimer countDownTimer;
	/**
	 * The download timeout is 60,000 ms with a log tick every 1,000 ms.
	 */
	private final int timeoutMillis = 60 * 1000; 
	private final int tickMillis = 1000; 

	/**
	 * Applies the shared viewer settings: vertical scrolling, annotations, scroll handle, 10
	 * spacing and callbacks to this activity. A null configurator loads nothing, and a load error
	 * shows a retry toast and closes the activity.
	 */
	private void loadPdf(Configurator configurator) {
		if (configurator == null)
			return;
		
		configurator
				.defaultPage(defaultPageNumber)
				.swipeHorizontal(false)
				.enableAnnotationRendering(true)
				.scrollHandle(new DefaultScrollHandle(this))
				.onPageChange(this)
				.onLoad(this)
				.onError(new OnErrorListener() {
					@Override
					public void onError(Throwable t) {
						LogCat.e(TAG + "onError", t.getMessage());
						hideMyProgressDialog();
						Toast.makeText(MaterialViewerActivity.this,
								UserSessionDataBlurbResource.getStringByKey("book-pdf-try-again"),
								Toast.LENGTH_SHORT).show();
						finish();
					}
				}).onPageError(this).spacing(10).load();
	}

	/**
	 * Pauses 300 ms on the calling thread, registers the receiver for the status action and then
	 * starts the service download.
	 */
	private void startMaterialDownload() {
		try {
			Thread.sleep(300);
		} catch (Exception e) {
			e.printStackTrace();
		}
		LocalBroadcastManager.getInstance(this).registerReceiver(downloadReceiver,
				new IntentFilter("pdf_download_status"));
		downloadMaterial(mStrMaterialRemoteUrl);
	}

	/**
	 * With no network it only shows a toast; otherwise it starts the download and swaps the
	 * download icon for the progress ring.
	 */
	private void onDownloadClick(View view) {
		if (!ConnectUtil.isNetworkAvailable(this)) {
			showShortToast(UserSessionDataBlurbResource.getStringByKey("main-no-internet"));
			return;
		}

		startMaterialDownload();

		showDownloadStatusUI(progressLayout);
	}

	/**
	 * Tapping the progress ring cancels the service task and the timeout, shows the download icon
	 * again and resets the ring to 0.
	 */
	private void onCancelClick(View view) {
		MaterialDownloadService.cancelDownloadTask(mStrMaterialRemoteUrl);
		cancelCountDownTimer();
		showDownloadStatusUI(downloadIcon);
		progressBar.setProgress(0);
	}

	private void loadPdfFromStream(InputStream stream) {
		Configurator configurator = pdfView.fromStream(stream);
		loadPdf(configurator);
	}

	private void showLoadError() {
		hideMyProgressDialog();
		Toast.makeText(MaterialViewerActivity.this,
				UserSessionDataBlurbResource.getStringByKey("book-pdf-try-again"),
				Toast.LENGTH_SHORT).show();
		finish();
	}

	/**
	 * Runs on the worker thread from startRemoteLoad, because Android forbids network access on
	 * the main thread. The opened stream is posted to the main thread for rendering; an
	 * IOException shows the retry toast and closes the activity on the UI thread.
	 */
	private void fetchRemoteStream() {
		try {
			URL url = new URL(mStrMaterialRemoteUrl);
			final InputStream stream = url.openStream();
			handler.post(() -> loadPdfFromStream(stream));
		} catch (IOException e) {
			runOnUiThread(() -> showLoadError());
			LogCat.e(TAG + "_openStream", e.getMessage());
		}
	}

	/**
	 * The dialog shown here is hidden by loadComplete, onPageError or one of the error paths.
	 */
	private void startRemoteLoad() {
		showMyProgressDialog();
		new Thread(() -> fetchRemoteStream())
			.start();
	}

	private void registerDownloadReceiver() {
		downloadReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {

				LogCat.e(TAG + "_onReceive", "intent = " + intent);
				
				// -2 means progress, and final statuses are handled in
				// handleMaterialDownloadResult; a missing extra defaults to -1, which is handled
				// as a failure.
				int materialStatusId = intent
						.getIntExtra(
								"intent_extra_param_material_status_id",
								-1);
				String materialFilePath = intent
						.getStringExtra("intent_extra_param_material_file_path");
				// Broadcasts about other URLs are ignored, so parallel downloads of other
				// materials do not move this progress bar.
				if(intent.getStringExtra(
						"intent_extra_param_download_url").equals(mStrMaterialRemoteUrl)){
					// -2: download still in progress
					if(materialStatusId == -2){
						int progress = intent.getIntExtra("intent_extra_param_material_progress", 0);
						progressBar.setProgress(progress);
					}else{
						// Any status other than -2 is final, so the receiver unregisters itself
						// before handling it; the file path arrives percent-encoded and is decoded
						// first.
						LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
						handleMaterialDownloadResult(materialStatusId,
								Uri.decode(materialFilePath));
					}
				}
			}
		};
		LocalBroadcastManager.getInstance(this).registerReceiver(downloadReceiver, new IntentFilter(
				"pdf_download_status"));
	}
	
	/**
	 * Reuses a single timer: cancelling it before start gives every new download the full 60
	 * seconds.
	 */
	private void startCountDownTimer(){
		if(countDownTimer == null){
			countDownTimer = new DownloadTimeoutTimer(timeoutMillis, tickMillis);
		}else{
			countDownTimer.cancel();
		}
		countDownTimer.start();
		
		LogCat.e(TAG + "_startCountDownTimer", "---> Count down timer started");
	}
	
	protected void cancelCountDownTimer(){
		if(countDownTimer != null){
			countDownTimer.cancel();
		}
		
		LogCat.e(TAG + "_startCountDownTimer", "Count down timer cancelled ---<");
	}
	
	/**
	 * When the service is already downloading this URL, it shows the progress ring at the
	 * service's current progress instead of the download icon.
	 */
	protected void checkDownloadStatus(){
		if(MaterialDownloadService.isDownloading(mStrMaterialRemoteUrl)){
			showDownloadStatusUI(progressLayout);
			progressBar
			.setProgress(MaterialDownloadService.getProgressByUrl(mStrMaterialRemoteUrl));
		}
	}

	/**
	 * An exception from opening or loading the file shows the unsupported-URL toast and closes the
	 * activity.
	 */
	protected void displayFile(File file) {
		LogCat.e(TAG + "_displayFile", "-- displayFile -- defPageNumber = "+defaultPageNumber);
		try {
			Configurator configurator = pdfView.fromFile(file);
			loadPdf(configurator);
		} catch (Exception e) {
			e.printStackTrace();
			showShortToast(UserSessionDataBlurbResource.getStringByKey("book-pdf-url-unsupported"));
			LogCat.e(TAG + "_displayFile", "Something wrong happened when displaying pdf document !!!");
			finish();
		}
	}

	/**
	 * Sends the URL, the file name and the folder to MaterialDownloadService and starts the
	 * timeout. Results reach this activity only while downloadReceiver is registered.
	 */
	public void downloadMaterial(String url) {
		Intent intent = new Intent(EFECApplication.applicationContext,
				MaterialDownloadService.class);
		intent.putExtra("intent_extra_param_download_url", url);
		intent.putExtra("intent_extra_param_file_name",
				mStrMaterialFileName);
		intent.putExtra("intent_extra_param_download_path",
				saveDirPath);
		startService(intent);
		
		startCountDownTimer();
	}

	/**
	 * Stops the timeout first, because every status here is final. On success a zero-length file
	 * shows a toast and closes the activity. For library materials the topic fields and the
	 * material must be saved first; if saving fails, the file is deleted and the download icon
	 * returns without showing the file. Online documents skip the save. A path that is not a
	 * regular file does nothing. Failure closes the activity, cancel restores the download icon,
	 * and other codes are ignored.
	 */
	protected void handleMaterialDownloadResult(int downloadStatusId,
			String filePath) {
		
		cancelCountDownTimer();
		
		switch (downloadStatusId) {
		case 0: // success
			LogCat.e(TAG + "_handlePDFDownloadResult", "-- Download Success --");
			LogCat.e(TAG + "_handlePDFDownloadResult", "filePath = " + filePath);
			File file = new File(filePath);
			if (file.isFile()) {
				LogCat.e(TAG + "_handlePDFDownloadResult", "File length = " + file.length());
				
				if(file.length() == 0){
					LogCat.e(TAG + "_handlePDFDownloadResult", "File length is ZERO !!!");
					Toast.makeText(MaterialViewerActivity.this,
							UserSessionDataBlurbResource.getStringByKey("book-pdf-try-again"),
							Toast.LENGTH_SHORT).show();
					finish();
					return;
				}
				
				if (!isForOnlineOc && !isForOnlineLc) {
					boolean isSaveDataOK = SerializeUtil.saveOrUpdateLibrary(
							this, libraryTopic.classCategoryId, libraryTopic.classStartTime,
							 libraryTopic.topicId, libraryTopic.title, libraryTopic.subTitle,
							material);
					if (!isSaveDataOK) {
						file.delete();
						showDownloadStatusUI(downloadIcon);
						Toast.makeText(MaterialViewerActivity.this,
								UserSessionDataBlurbResource.getStringByKey("book-pdf-try-again"),
								Toast.LENGTH_SHORT).show();
						return;
					}
				}

				displayFile(file);
				
				showDownloadStatusUI(downloadedIcon);
			}
			break;
		case -1: // failed
			LogCat.e(TAG + "_handlePDFDownloadResult", "-- Download Failed --");
			Toast.makeText(MaterialViewerActivity.this,
					UserSessionDataBlurbResource.getStringByKey("book-pdf-try-again"), Toast.LENGTH_SHORT)
					.show();
			finish();
			break;
		case 1008: // canceled
			LogCat.e(TAG + "_handlePDFDownloadResult", "-- Download Canceled --");
			showDownloadStatusUI(downloadIcon);
			break;
		}
	}

	/**
	 * The OC and LC flags choose the source. Library mode reads the topic and material from the
	 * intent and dereferences both, so both extras must be present. Online mode reads the URL
	 * directly and overrides the title set by initWidget.
	 */
	protected void initData() {
		isForOnlineOc = getIntent().getBooleanExtra(
				"intent_extra_param_is_for_online_oc", false);
		isForOnlineLc = getIntent().getBooleanExtra(
				"intent_extra_param_is_for_online_lc", false);

		if (!isForOnlineOc && !isForOnlineLc) {
			libraryTopic = (LibraryTopic) getIntent().getSerializableExtra(
					"intent_extra_param_library_topic");
			
			material = (Material) getIntent()
					.getSerializableExtra(
							"intent_extra_param_library_material");
			
			mStrMaterialRemoteUrl = material.getUrl();
			setMaterialFileName(mStrMaterialRemoteUrl);

			saveDirPath = FileUtil.getLibraryDir() + File.separator
					+ libraryTopic.topicId;
		} else {
			// OC uses "setting-online-oc-pdf"; LC, the only other way into this branch, uses
			// "main-user-guide".
			String title = UserSessionDataBlurbResource.getStringByKey(isForOnlineOc ? "setting-online-oc-pdf"
					: "main-user-guide");
			initTop(title);

			mStrMaterialRemoteUrl = getIntent().getStringExtra("intent_extra_param_remote_material_url");
			setMaterialFileName(mStrMaterialRemoteUrl);
			
			saveDirPath = Constants.DOWNLOAD_PDF_DIR;
		}

	}

	/**
	 * A ViewStub can be inflated only once, so this must run only once per activity; it wires the
	 * icon to start and the ring to cancel.
	 */
	protected void initDownloadWidget() {
		ViewStub viewStub = (ViewStub) findViewById(R.id.download_viewstub);
		RelativeLayout layout = (RelativeLayout) viewStub.inflate();
		progressLayout = (RelativeLayout) layout
				.findViewById(R.id.progressLayout);
		downloadIcon = (ImageView) layout.findViewById(R.id.downloadIcon);
		downloadedIcon = (ImageView) layout.findViewById(R.id.downloadedIcon);
		progressBar = (CircleProgressView) layout
				.findViewById(R.id.progressBar);
		downloadIcon.setOnClickListener((view) -> onDownloadClick(view));
		progressLayout.setOnClickListener((view) -> onCancelClick(view));
	}

	/**
	 * Uses the title extra if present, else "book-preparation"; initData can still replace it,
	 * since it runs afterwards.
	 */
	protected void initWidget() {
		String materialTitle = getIntent().getStringExtra("intent_extra_param_material_view_title");
		if(materialTitle != null){
			initTop(materialTitle);
		}else{
			String title = UserSessionDataBlurbResource.getStringByKey("book-preparation");
			initTop(title);
		}
		
		pdfView = (PDFView) findViewById(R.id.pdfView);
		pdfView.setBackgroundColor(ContextCompat.getColor(EFECApplication.applicationContext, R.color.setting_bg));

		initDownloadWidget();
	}

	@Override
	protected void onResume() {
		super.onResume();

		LogCat.e(TAG, "-- onResume -- defPageNumber = "+defaultPageNumber);
	}

	@Override
	public void loadComplete(int nbPages) {
		hideMyProgressDialog();

		LogCat.e(TAG + "_loadComplete", "Loading page " + nbPages + " complete");
		LogCat.e(TAG + "_loadComplete", "curPageNumber = " + currentPageNumber);
	}

	/**
	 * Views must exist before prepareMaterial changes icon visibility, and initData must set the
	 * URL, name and folder before the receiver and prepareMaterial use them.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initWidget();
		initData();
		registerDownloadReceiver();
		prepareMaterial();
	}

	/**
	 * Unregistering is wrapped so that an exception cannot skip cancelling the timer and recycling
	 * the PDFView.
	 */
	@Override
	protected void onDestroy() {
		LogCat.e(TAG + "_onDestroy", "- onDestroy -");
		
		if (downloadReceiver != null) {
			try {
				LocalBroadcastManager.getInstance(this).unregisterReceiver(downloadReceiver);
			} catch (Exception e) {
				e.printStackTrace();
				LogCat.e(TAG + "_onDestroy", e.getMessage());
			}
		}
		
		cancelCountDownTimer();

		if (pdfView != null)
			pdfView.recycle();

		super.onDestroy();
	}

	/**
	 * pageNumber is zero-based and logged one-based, so the first of 12 pages logs "Page -> 1 /
	 * 12".
	 */
	@Override
	public void onPageChanged(int pageNumber, int pageCount) {
		LogCat.e(TAG + "_onPageChanged", String.format("%s %s / %s", "Page -> ",
				pageNumber + 1, pageCount));
	}

	@Override
	public void onPageError(int page, Throwable error) {
		hideMyProgressDialog();
		LogCat.e(TAG + "_onPageError", "Cannot load page " + page);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		LogCat.e(TAG + "_onRestoreInstanceState", "-- onRestoreInstanceState --");
		currentPageNumber = savedInstanceState.getInt("playing_position");
		LogCat.e(TAG + "_onRestoreInstanceState", "defPageNumber = "
				+ currentPageNumber);

		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		
		LogCat.e(TAG + "_onSaveInstanceState", "-- onSaveInstanceState --");

		outState.putInt("playing_position", currentPageNumber);

		super.onSaveInstanceState(outState);
	}

	protected void prepareMaterial() {
		boolean validPDF = false;
		if (!TextUtils.isEmpty(mStrMaterialFileName)) {

			File file = new File(saveDirPath, mStrMaterialFileName);
			if (file.exists()) {
				displayFile(file);
				
				showDownloadStatusUI(downloadedIcon);
				return;
			}

		} else {
			showShortToast(UserSessionDataBlurbResource.getStringByKey("book-pdf-url-unsupported"));
			LogCat.e(TAG + "_onCreate", "Invalid pdf url - no file name found in the url");
			finish();
			return;
		}

		LogCat.e(TAG + "_onCreate", "mStrMaterialRemoteUrl.LENGTH = " + mStrMaterialRemoteUrl.length());
		
		// simple check request url
		if (mStrMaterialRemoteUrl.length() >= 15
				&& mStrMaterialRemoteUrl.toLowerCase().endsWith("pdf")
				&& (mStrMaterialRemoteUrl.toLowerCase().startsWith("https") ||
							mStrMaterialRemoteUrl.toLowerCase().startsWith("http"))) {
			validPDF = true;
		}

		if (validPDF) {

			if (!ConnectUtil.isNetworkAvailable(this)) {
				showShortToast(UserSessionDataBlurbResource.getStringByKey("main-no-internet"));
				finish();
			} else {
				startRemoteLoad();
				checkDownloadStatus();
			}
		} else {
			showShortToast(UserSessionDataBlurbResource.getStringByKey("book-pdf-url-unsupported"));
			LogCat.e(TAG + "_onCreate", "Invalid pdf url!!!");
			finish();
		}
	}

	@Override
	protected void setContentView() {
		setContentView(R.layout.activity_pdfviewer);
	}

	/**
	 * Takes the text after the last '/', percent-decodes it and keeps only File.getName, so
	 * "…/docs/Unit%201.pdf" gives "Unit 1.pdf". Decoded slashes can leave "." or "..", as "b%2F.."
	 * gives "..", and these become null like an empty URL.
	 */
	protected void setMaterialFileName(String mStrMaterialRemoteUrl) {
		if (!TextUtils.isEmpty(mStrMaterialRemoteUrl)) {
			mStrMaterialFileName = mStrMaterialRemoteUrl
					.substring(mStrMaterialRemoteUrl.lastIndexOf("/") + 1);

			mStrMaterialFileName = new File(Uri.decode(mStrMaterialFileName)) // decode
																		// percent-encoded
																		// file
																		// name
					.getName();
			if (".".equals(mStrMaterialFileName) || "..".equals(mStrMaterialFileName)) {
				mStrMaterialFileName = null;
			}
		} else {
			mStrMaterialFileName = null;
		}

	}
	
	/**
	 * Hides all three download views, then shows the target, which is always one of them, so
	 * exactly one is visible.
	 */
	protected void showDownloadStatusUI(View targetView){
		downloadIcon.setVisibility(View.INVISIBLE);
		downloadedIcon.setVisibility(View.INVISIBLE);
		progressLayout.setVisibility(View.INVISIBLE);
		targetView.setVisibility(View.VISIBLE);
	}
}
