/*
 * Runs a speech-scoring session: it records microphone audio, feeds it through an on-device model
 * and a silence detector, and scores it in one of three ways: a one-shot upload of the recorded
 * file, a live streaming upload, or offline against stored phoneme definitions. Each
 * RawAudioRecorder buffer goes to ProcessorBuffer, whose arg-max values drive MicSilenceDetector;
 * when streaming online, the raw bytes are also written to StreamingAudioUpload. stopRecording, or
 * silence when stopOnSilence is set, then routes the recording to the chosen scorer. Results and
 * errors reach every registered EventsCallback. initialize must run first, since most operations
 * go through runIfInitialized, and analytics events are queued in a Room database until the upload
 * mode allows sending.
 */
package com.ef.library.audioprocessor

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Handler
import androidx.room.Room
import com.auth0.android.jwt.JWT
import com.ef.library.audioprocessor.audio.BaseAudioRecorder
import com.ef.library.audioprocessor.audio.RawAudioRecorder
import com.ef.library.audioprocessor.core.Log
import com.ef.library.audioprocessor.core.LogLevel
import com.ef.library.audioprocessor.data.AuthenticationCredentials
import com.ef.library.audioprocessor.data.ServerEndpoint
import com.ef.library.audioprocessor.data.api.AnalyticsEvent
import com.ef.library.audioprocessor.data.api.AnalyticsEventData
import com.ef.library.audioprocessor.data.api.AnalyticsEventDataWord
import com.ef.library.audioprocessor.data.api.ScoreRequest
import com.ef.library.audioprocessor.data.api.ScoreResponse
import com.ef.library.audioprocessor.data.api.ScoreWord
import com.ef.library.audioprocessor.data.db.AnalyticsItem
import com.ef.library.audioprocessor.data.db.SentenceDbItem
import com.ef.library.audioprocessor.data.g2p.GraphemeToPhonemeItem
import com.ef.library.audioprocessor.data.g2p.GraphemeToPhonemeRoot
import com.ef.library.audioprocessor.db.AppDatabase
import com.ef.library.audioprocessor.db.ModelDatabase
import com.ef.library.audioprocessor.network.AnalyticsEventCallable
import com.ef.library.audioprocessor.network.INetworkUtils
import com.ef.library.audioprocessor.network.INetworkUtils.ConnectionType
import com.ef.library.audioprocessor.network.NetworkUtils
import com.ef.library.audioprocessor.network.OfflineScorer
import com.ef.library.audioprocessor.network.exception.OnlineScoringException
import com.ef.library.audioprocessor.network.stream.OneShotAudioUpload
import com.ef.library.audioprocessor.network.stream.StreamingAudioUpload
import com.ef.library.audioprocessor.processor.ProcessorBuffer
import com.ef.offlinespeech.common.Alignment
import com.ef.offlinespeech.common.CalculateScore
import com.ef.offlinespeech.common.ConvertToPhoneme
import com.squareup.moshi.Moshi
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers
import okhttp3.OkHttpClient
import java.io.File
import java.nio.ByteBuffer
import java.util.UUID

/**
 * networkUtils is read only by canSendAnalyticsItems, to learn the current connection type.
 */
class SpeechScoring(private val context: Context,
                    var scoringServer: ServerEndpoint,
                    private val logLevel: LogLevel? = null,
                    private val prepopulateDbFromAssets: String? = null,
                    private val prepopulateDbFromFile: File? = null,
                    internal val networkUtils: INetworkUtils) {

    /**
     * Same as the primary constructor, but supplies NetworkUtils(context) as the INetworkUtils.
     */
    constructor(context: Context,
                scoringServer: ServerEndpoint,
                logLevel: LogLevel? = null,
                prepopulateDbFromAssets: String? = null,
                prepopulateDbFromFile: File? = null) : this(context, scoringServer, logLevel, prepopulateDbFromAssets, prepopulateDbFromFile, NetworkUtils(context))

    /**
     * Passed as the first argument of EventsCallback.onError. The accompanying code is 0
     * everywhere in this class except streaming upload errors, which forward the exception's own
     * code.
     */
    enum class EngineError {
        NotInitialized,
        NoRecordingPermission,
        FailedToLoadTensorFlow,
        FailedToScoreOnline,
        InvalidCredentials,
        FailedToDownloadOfflineDefinitions,
        EmptyInput,
        FailedToScoreOffline,
        FailedToRemoveOfflineDefinitions
    }

    /**
     * Decides when analytics may be sent, as checked in canSendAnalyticsItems. NotOffline needs
     * offline mode off and some connection. NotOfflineAndWifiConnection needs offline mode off and
     * Wi-Fi. WifiConnection needs Wi-Fi. Connected needs any connection.
     */
    enum class AnalyticsUploadMode {
        NotOffline,
        NotOfflineAndWifiConnection,
        WifiConnection,
        Connected
    }

    companion object {
        const val ANALYTICS_MAX_RETRIES = 5
    }

    /**
     * True only after initialize has finished every step; a failed TensorFlow load leaves it
     * false.
     */
    val isInitialized: Boolean
        get() = initialized

    /**
     * Loaded from shared preferences in init and sent with every analytics upload.
     */
    private lateinit var deviceSpeakerId: String
    private lateinit var audioRecorder: BaseAudioRecorder
    private lateinit var processorBuffer: ProcessorBuffer
    private lateinit var silenceDetector: MicSilenceDetector

    /**
     * Non-null only between the start of an online streaming recording and the next
     * startRecording, which stops it and clears it.
     */
    private var streamingAudioUpload: StreamingAudioUpload? = null

    private var initialized = false

    private var silenceDetectorTrimInitialSilence = false

    /**
     * Byte margin subtracted from the initial-silence skip in onAudioStart. Only the setter below
     * changes it, so until silenceDetectorValidAudioOffset is assigned it stays 0.
     */
    private var silenceDetectorAudioOffset: Int = 0
    var silenceDetectorValidAudioOffset: Int = 500
        set(value) {
            field = value
            // For example, assigning 500 sets the margin to 500 * 32 = 16000.
            silenceDetectorAudioOffset = silenceDetectorValidAudioOffset * 32
        }

    /**
     * Before initialization the getter reports false and the setter only raises NotInitialized.
     */
    var silenceDetectorEnabled: Boolean
        get() = if (initialized) silenceDetector.isActive else false
        set(enable) = runIfInitialized {
            silenceDetector.isActive = enable
        }

    /**
     * Reads -1 until the engine is initialized.
     */
    var silenceDetectorTimeout: Int
        get() = if (initialized) silenceDetector.silenceTimeout else -1
        set(value) = runIfInitialized {
            silenceDetector.silenceTimeout = value
        }

    private var streamingShouldUploadData = false

    var stopOnSilence = false

    private var streaming = false

    /**
     * The request for the current recording, normalized in startRecording and read later by
     * offline scoring, the one-shot upload and offline analytics.
     */
    private var scoreRequest: ScoreRequest? = null

    var authenticationCredentials: AuthenticationCredentials? = null
        set(value) {
            if (value != null) {
                // A token without a non-empty speaker_id claim is rejected, and the previous
                // credentials stay in place. Assigning null always clears them.
                if (validateToken(value.token)) {
                    field = value
                }
            } else {
                field = value
            }
        }

    private lateinit var mainDatabase: AppDatabase
    private lateinit var modelDatabase: ModelDatabase

    /**
     * Subscription of the stored-analytics flush in progress. canSendAnalyticsItems refuses while
     * it is set and not disposed, so flushes never overlap.
     */
    private var analyticsDisposable: Disposable? = null

    var generateAudioRecordingFileEnabled = false
    var soundPressureMeasureEnabled = false
    var soundPressureMeasureInterval: Long = 500

    var analyticsEnabled = true
    var analyticsUploadMode = AnalyticsUploadMode.WifiConnection
    var offlineModeEnabled = false
        set(value) {
            field = value
            // Only switching offline mode off, on an initialized engine, flushes queued analytics;
            // switching it on sends nothing.
            if (sendAnalyticsItemWhenOfflineModeChanges && initialized) {
                if (!value) {
                    sendStoredAnalyticsItems()
                }
            }
        }
    var sendAnalyticsItemWhenOfflineModeChanges = true

    /**
     * Each helper is built on first access through the getters below, so a session that never
     * reaches a code path never constructs its object.
     */
    private val okHttpClientLazy = lazy { OkHttpClient() }
    private val convertToPhonemeLazy = lazy { ConvertToPhoneme() }
    private val alignmentLazy = lazy { Alignment() }
    private val calculateScoreLazy = lazy { CalculateScore() }

    private val okHttpClient: OkHttpClient
        get() {
            return okHttpClientLazy.value
        }
    private val convertToPhoneme: ConvertToPhoneme
        get() {
            return convertToPhonemeLazy.value
        }
    private val alignment: Alignment
        get() {
            return alignmentLazy.value
        }
    private val calculateScore: CalculateScore
        get() {
            return calculateScoreLazy.value
        }

    /**
     * Holds every subscription this class keeps. release disposes it, and after that RxJava
     * disposes anything added at once.
     */
    internal val disposables = CompositeDisposable()

    /**
     * Every hook defaults to a no-op, so a listener overrides only the events it needs.
     */
    abstract class EventsCallback {
        open fun onAudioStarted() {}
        open fun onSilenceDetected() {}
        open fun onSilenceStart() {}
        open fun onSilenceInvalidate() {}
        open fun onSpeechResult(result: ScoreResponse) {}
        open fun onError(error: EngineError, code: Int?, message: String?) {}
        open fun onEngineLoaded() {}
        open fun onUploadingStarted() {}
        open fun onUploadingComplete(withError: Boolean) {}
        open fun onSoundPressureLevelUpdate(level: Double) {}
        open fun onRecordingStarted() {}
        open fun onRecordingStopped(audioFilePath: File?, sentForScoring: Boolean) {}
        open fun onNewOfflineDefinitionsDownloaded(result: GraphemeToPhonemeRoot) {}
        open fun onOfflineDefinitionsRemoved(phrase: String) {}
    }

    /**
     * Every event is delivered to all listeners in insertion order; adding the same listener twice
     * delivers each event to it twice.
     */
    var eventsCallback: ArrayList<EventsCallback> = arrayListOf()

    init {
        if (logLevel != null) {
            Log.setLevel(logLevel)
        }

        // Runs after the log level is applied so that the speaker id log line obeys it.
        loadDeviceSpeakerId()
    }

    /**
     * Gate for operations that need the recorder, processor and databases. When the engine is not
     * initialized it logs and sends NotInitialized to each listener instead of running the body.
     */
    private fun runIfInitialized(body: () -> Unit) {
        if (initialized) {
            body.invoke()
        } else {
            Log.e(message = "SDK has not been initialized. Please call initialize/initializeAsync")
            eventsCallback.forEach {
                it.onError(EngineError.NotInitialized, 0, "SDK has not been initialized. Please call initialize/initializeAsync")
            }
        }
    }

    private fun loadDeviceSpeakerId() {
        val sharedPreferences = context.getSharedPreferences("KEY_SC_SDK_PREFERENCES", Context.MODE_PRIVATE)

        var identifier: String? = sharedPreferences.getString("device_unique_speaker_id", null)

        // A new random UUID is generated only on first use and persisted, so the same id is reused
        // on later runs until the preferences are cleared.
        if (identifier == null) {
            identifier = java.util.UUID.randomUUID().toString()

            sharedPreferences.edit()
                .putString("device_unique_speaker_id", identifier)
                .apply()
        }

        deviceSpeakerId = identifier
        Log.v("Device speaker id is: $deviceSpeakerId")
    }

    private fun initAudioRecorder() {
        audioRecorder = RawAudioRecorder(context, object : BaseAudioRecorder.RecorderCallback {
            override fun onStoppedRecording(sentForScoring: Boolean) {
                // Recorder callbacks can arrive off the main thread, so listener events are posted
                // to the main looper.
                Handler(context.mainLooper).post {
                    eventsCallback.forEach { it.onRecordingStopped(getAudioRecordingFilePath(), sentForScoring) }
                }
            }

            override fun onAudioPressureUpdate(level: Double) {
                Handler(context.mainLooper).post {
                    eventsCallback.forEach {
                        it.onSoundPressureLevelUpdate(level)
                    }
                }
            }

            // Normalized samples always go to the model pipeline. Raw bytes are streamed only
            // while an online streaming upload exists and the recorder supplied a buffer.
            override fun onNewBuffer(buffer: ByteBuffer?, normalized: Array<Float>) {
                processorBuffer.addValue(normalized)

                if (streaming && buffer != null) {
                    streamingAudioUpload?.writeToStreamAsync(buffer)
                }
            }
        })
    }

    private fun initDatabases() {
        // The model database is prepopulated from an asset when a non-empty asset name is given,
        // otherwise from a file if one is given. Without either it starts empty and allows
        // destructive migration.
        if (prepopulateDbFromAssets != null && prepopulateDbFromAssets.isNotEmpty()) {
            modelDatabase = Room.databaseBuilder(context, ModelDatabase::class.java, "speech_scoring_model.db")
                .createFromAsset(prepopulateDbFromAssets)
                .build()
        } else if (prepopulateDbFromFile != null) {
            modelDatabase = Room.databaseBuilder(context, ModelDatabase::class.java, "speech_scoring_model.db")
                .createFromFile(prepopulateDbFromFile)
                .build()
        } else {
            modelDatabase = Room.databaseBuilder(context, ModelDatabase::class.java, "speech_scoring_model.db")
                .fallbackToDestructiveMigration()
                .build()
        }

        // Destructive migration means a schema change drops the queued analytics items.
        mainDatabase = Room.databaseBuilder(context, AppDatabase::class.java, "speech_scoring.db")
            .fallbackToDestructiveMigration()
            .build()

        Log.i("Initialized database")
    }

    /**
     * Swaps in in-memory databases. It creates no recorder or processor and leaves the engine
     * uninitialized.
     */
    internal fun initializeForTesting() {
        mainDatabase = Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java)
            .build()

        modelDatabase = Room.inMemoryDatabaseBuilder(context, ModelDatabase::class.java)
            .build()
    }

    /**
     * Returns false, after reporting FailedToLoadTensorFlow, so initialize can stop before the
     * silence detector and databases are set up.
     */
    private fun initProcessorBuffer(): Boolean {
        try {
            // The onNewArgMax lambda reads silenceDetector only when a value arrives, so the
            // detector only has to exist before the first buffer; initialize creates it
            // immediately after this.
            processorBuffer = ProcessorBuffer(context, disposables, R.raw.output_graph_mfcconly, R.raw.output_190917_phonics_efset_new03_nomfcc_onlyargmax,
                onNewArgMax = {
                    silenceDetector.processValue(it)
                }
            )

            return true
        } catch (e: Exception) {
            Log.e(e, "Failed to initialize Tensorflow Lite")

            eventsCallback.forEach { it.onError(EngineError.FailedToLoadTensorFlow, 0, "Failed to initialize Tensorflow Lite") }

            return false
        }
    }

    private fun initSilenceDetector() {
        silenceDetector = MicSilenceDetector(4 * 10, 500, object : MicSilenceDetector.OnSilenceTimeoutCallback {
            override fun onAudioStart() {
                streamingShouldUploadData = true

                Log.d("Audio started -> ${processorBuffer.bufferIndex()}")

                // The skip is measured in bytes from the processor's buffer index. For example, an
                // index of 20 gives 20 * 512 * 2 = 20480.
                var offset: Long = 0
                val diff = processorBuffer.bufferIndex().toLong()

                if (silenceDetectorEnabled && silenceDetectorTrimInitialSilence) {
                    offset = diff * 512 * 2
                    Log.i("Audio offset is $silenceDetectorAudioOffset $offset, diff: ${offset - silenceDetectorAudioOffset}")

                    // With a margin of 16000, 20480 becomes 4480. When the margin is not smaller
                    // than the offset, the untrimmed offset is kept.
                    if (offset - silenceDetectorAudioOffset > 0) {
                        offset -= silenceDetectorAudioOffset
                    }
                }

                // Set on every audio start, so it is 0 whenever trimming is disabled.
                audioRecorder.audioFileInitialSkip = offset

                eventsCallback.forEach { it.onAudioStarted() }
            }

            override fun silenceDetected() {
                Log.d("Silence detected -> ${processorBuffer.bufferIndex()}")

                if (stopOnSilence) {
                    // The file's tail is cut from the current buffer index with the same byte
                    // scale as the initial skip, and stopping with true triggers scoring.
                    audioRecorder.audioFileFinalSkip = processorBuffer.bufferIndex().toLong() * 512 * 2

                    stopRecording(true)
                }

                eventsCallback.forEach { it.onSilenceDetected() }
            }

            override fun silenceStart() {
                Log.d("Silence started -> ${processorBuffer.bufferIndex()}")

                eventsCallback.forEach { it.onSilenceStart() }
            }

            override fun onSilenceInvalidate() {
                eventsCallback.forEach { it.onSilenceInvalidate() }
            }
        })
    }

    /**
     * Clears the model state and the detector state before each new recording.
     */
    private fun resetProcessing() = runIfInitialized {
        processorBuffer.reset()
        silenceDetector.reset()
    }

    /**
     * Depends on the streaming flag, which startRecording sets before any endpoint is built.
     */
    private fun getScoreBaseUrl(): String {
        return if (streaming) {
            scoringServer.scoreStreaming
        } else {
            scoringServer.score
        }
    }

    private fun getScoreEndpoint(): String {
        return "${getScoreBaseUrl()}/score"
    }

    /**
     * Each item is stored as its JSON, keyed by its originalText, so a later definition for the
     * same text goes through the same insert.
     */
    private fun storeOfflineDefinitions(root: GraphemeToPhonemeRoot) {
        val adapter = Moshi.Builder()
            .build()
            .adapter(GraphemeToPhonemeItem::class.java)

        // The transaction makes a batch land either entirely or not at all.
        modelDatabase.runInTransaction {
            root.g2ps.forEach { item ->
                modelDatabase.sentencePhonemesDao().insert(SentenceDbItem(item.originalText, adapter.toJson(item)))
            }
        }
    }

    // Serializes each event to JSON, stamped with the current time
    internal fun toAnalyticsItems(items: Array<out AnalyticsEvent>): Array<AnalyticsItem> {
        val jsonAdapter = Moshi.Builder()
            .build()
            .adapter(AnalyticsEvent::class.java)

        return items.map { AnalyticsItem(jsonAdapter.toJson(it), System.currentTimeMillis()) }.toTypedArray()
    }

    /**
     * Posts the items, then keeps the local queue in step with the outcome. On success, items that
     * already have a database id are deleted. On failure, each item is inserted again for a later
     * try. The returned Single emits the callable's pair unchanged.
     */
    internal fun sendAnalyticsItems(items: Array<AnalyticsItem>): Single<Pair<Boolean, Array<AnalyticsItem>>> {
        // scoringServer.analytics destructures into the upload URL and its auth token.
        val (url, authToken) = scoringServer.analytics

        return AnalyticsEventCallable.getCallable(
            mainDatabase.analyticsItemDao(),
            okHttpClient,
            authenticationCredentials,
            url,
            authToken,
            items,
            deviceSpeakerId)
            .map {
                if (it.first) {
                    // Sent successfully, remove from local db
                    items.forEach { item ->
                        item.id?.let { uid ->
                            mainDatabase.analyticsItemDao().deleteOneSync(uid.toLong())
                        }
                    }
                } else {
                    Log.w(message = "Failed to send analytics: ${items.joinToString(",", transform = { item -> item.id.toString() })}. Will store to send later")

                    // Failed, save to db
                    items.forEach { item ->
                        storeAnalyticsItem(item)
                    }
                }

                it
            }
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.newThread())
    }

    /**
     * Fire-and-forget insert; a failure is only logged.
     */
    internal fun storeAnalyticsItem(item: AnalyticsItem) {
        disposables.add(mainDatabase.analyticsItemDao()
            .insert(item)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.newThread())
            .subscribeWith(object : DisposableSingleObserver<Long>() {
                override fun onSuccess(t: Long) {
                }

                override fun onError(e: Throwable) {
                    Log.e(e)
                }
            }))
    }

    /**
     * Flushes queued analytics when the upload mode allows it. Queued items come from getAll(10).
     * An empty result finishes at once without a network call. Otherwise items go through
     * sendAnalyticsItems, and on success the items in the result pair are deleted here as well.
     */
    private fun sendStoredAnalyticsItems() {
        if (!canSendAnalyticsItems()) {
            Log.d("Will not try to send stored analytics events because the conditions for sending were not met")

            return
        } else {
            Log.d("Will try to send stored analytics events")
        }

        val disposable = mainDatabase.analyticsItemDao()
            .getAll(10)
            .flatMap {
                if (it.isNotEmpty()) {
                    sendAnalyticsItems(it)
                } else {
                    Single.just(Pair(true, emptyArray<AnalyticsItem>()))
                }
            }
            .map {
                Log.d("Sent ${it.second.size} analytics items")

                it.second.forEach { item ->
                    item.id?.let { uid ->
                        val seq = uid.toLong()
                        val result = mainDatabase.analyticsItemDao().deleteOneSync(seq)

                        Log.d("Deleted analytics item $seq with result $result")
                    }
                }

                true
            }
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.newThread())
            .subscribeWith(object : DisposableSingleObserver<Boolean>() {
                override fun onError(e: Throwable) {
                    Log.w(e, "Failed to send analytics items")

                    analyticsDisposable = null
                }

                override fun onSuccess(t: Boolean) {
                    Log.d("Sent and deleted analytics items: $t")

                    analyticsDisposable = null
                }

            })

        // Assigned after subscribing; the observer clears it when the flush ends, which lets the
        // next flush pass canSendAnalyticsItems.
        analyticsDisposable = disposable
        disposables.add(disposable)
    }

    /**
     * Runtime permissions exist only from API 23, so older devices count as granted.
     */
    private fun hasRecordPermission(): Boolean {
        return if (Build.VERSION.SDK_INT >= 23) context.checkSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED else true
    }

    private fun uploadAudioOneShot() {
        Log.d("Starting OneShot audio upload")

        runIfInitialized {
            // Snapshots both nullable fields so that a single null check covers the whole upload.
            val credentials = authenticationCredentials
            val req = scoreRequest

            if (credentials != null && req != null) {
                Handler(context.mainLooper).post {
                    eventsCallback.forEach { it.onUploadingStarted() }
                }

                disposables.add(
                    OneShotAudioUpload.getCallable(okHttpClient, audioRecorder.filename, req, credentials, getScoreEndpoint())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            Log.d("GOT RESULT ${it.utteranceScore}")

                            eventsCallback.forEach { callback ->
                                callback.onSpeechResult(it)
                                callback.onUploadingComplete(false)
                            }
                        }, { error ->
                            Log.e(error, error.message)

                            // Prefers the server's message when the failure came from the scoring
                            // service.
                            val message = if (error is OnlineScoringException) {
                                error.networkMessage
                            } else {
                                error.message
                            }

                            eventsCallback.forEach { callback ->
                                callback.onError(EngineError.FailedToScoreOnline, 0, message)
                                callback.onUploadingComplete(true)
                            }
                        }))
            } else {
                // Also reached when scoreRequest is null, with the same message.
                eventsCallback.forEach { it.onError(EngineError.InvalidCredentials, 0, "No token was specified") }
            }
        }
    }

    /**
     * A missing file is reported as FailedToDownloadOfflineDefinitions without reading anything.
     */
    fun addOfflineDefinitions(content: File) {
        if (content.exists()) {
            addOfflineDefinitions(content.readText())
        } else {
            eventsCallback.forEach { it.onError(EngineError.FailedToDownloadOfflineDefinitions, 0, "Failed to process offline definitions file, file doesn't exist") }
        }
    }

    /**
     * Parses and stores definitions off the main thread and reports to listeners on the main
     * thread.
     */
    fun addOfflineDefinitions(content: String) {
        val disposable = Single.fromCallable<GraphemeToPhonemeRoot> {
            val root = Moshi.Builder().build()
                .adapter(GraphemeToPhonemeRoot::class.java)
                .fromJson(content)

            root?.let {
                storeOfflineDefinitions(it)
            }

            // When the JSON parses to null, returning null from fromCallable makes RxJava signal
            // an error, so listeners get FailedToDownloadOfflineDefinitions instead of a result.
            root
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ root ->
                eventsCallback.forEach { it.onNewOfflineDefinitionsDownloaded(root) }
            }, { error ->
                Log.e(error, "Failed to import offline definitions")

                eventsCallback.forEach { it.onError(EngineError.FailedToDownloadOfflineDefinitions, 0, "Failed to process offline definitions file") }
            })

        disposables.add(disposable)
    }

    private fun scoreOffline() {
        // A null or empty input is reported as EmptyInput, and no scoring work starts.
        if (scoreRequest?.input != null && scoreRequest!!.input!!.isNotEmpty()) {
            disposables.add(createOfflineScoreSingle(scoreRequest!!.input!!)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableSingleObserver<ScoreResponse>() {
                    override fun onSuccess(t: ScoreResponse) {
                        Log.d("Got result from offline scoring")

                        eventsCallback.forEach {
                            it.onSpeechResult(t)
                        }
                    }

                    override fun onError(e: Throwable) {
                        Log.e(e)

                        eventsCallback.forEach { it.onError(EngineError.FailedToScoreOffline, 0, "Failed to score offline") }
                    }
                }))
        } else {
            eventsCallback.forEach { it.onError(EngineError.EmptyInput, 0, "ScoreRequest.input cannot be empty") }
        }
    }

    /**
     * Only checks that the JWT parses and carries a non-empty speaker_id claim. Any parse
     * exception counts as invalid, and invalid tokens are also reported to listeners as
     * InvalidCredentials.
     */
    private fun validateToken(token: String): Boolean {
        val isValid: Boolean = try {
            JWT(token).getClaim("speaker_id").asString()?.isNotEmpty() == true
        } catch (e: Exception) {
            Log.e(e)

            false
        }

        if (!isValid) {
            Log.e(message = "Token is invalid or missing \"speaker_id\" field")

            eventsCallback.forEach {
                it.onError(EngineError.InvalidCredentials, 0, "Token is invalid or missing \"speaker_id\" field")
            }
        }

        return isValid
    }

    /**
     * Scores the last recording on the device. It loads the stored definition for the sentence,
     * aligns the model's phoneme output with the expected phonemes, and builds word and sentence
     * scores. When analytics are enabled it also queues an event. Any exception, including no
     * stored definition, surfaces as FailedToScoreOffline in scoreOffline.
     */
    private fun createOfflineScoreSingle(sentence: String): Single<ScoreResponse> {
        return Single.fromCallable {
            // Arg-max values gathered by ProcessorBuffer during the recording; the definition
            // lookup below uses the same sentence string.
            val argMaxList = processorBuffer.lastArgMaxes
            val itemInDb = modelDatabase.sentencePhonemesDao().getOneSync(sentence)!!
            val item = Moshi.Builder().build()
                .adapter(GraphemeToPhonemeItem::class.java)
                .fromJson(itemInDb.content)!!

            // Flattens the second element of each word mapping into one token list. For example,
            // entries ["cat", "x y"] and ["dog", "z"] give target [x, y, z].
            val target = item
                .wordMapping
                .map { it[1].split(" ") }
                .fold(mutableListOf<String>()) { acc, words ->
                    acc.addAll(words)
                    acc
                }

            val expectedWords = convertToPhoneme.intsToPhonemes(argMaxList)

            // Keeps tokens grouped per word: the same entries give ("cat", [x, y]) and ("dog",
            // [z]).
            val predicted = item.wordMapping.map { Pair(it[0], it[1].split(" ").toMutableList()) }

            // Skip whitespaces here
            target.listIterator().apply {
                while (hasNext()) {
                    if (next() == " ") {
                        remove()
                    }
                }
            }

            val needle = alignment.needle(target, expectedWords)
            val wordScore = calculateScore.wordScore(needle, predicted)
            val sentenceScore = calculateScore.sentenceScore(wordScore)

            // Send analytics
            if (scoreRequest != null && analyticsEnabled) {
                // The second argument tells fourCategoryScore whether the phrase is a single word.
                val letterOrFullWordScore = calculateScore.fourCategoryScore(sentenceScore, wordScore.size == 1)
                val utteranceId = UUID.randomUUID().toString()

                sendAnalyticsEvents(
                    AnalyticsEvent(
                        AnalyticsEventData(
                            item.formattedText,
                            scoreRequest!!.input,
                            letterOrFullWordScore,
                            utteranceId,
                            sentenceScore.toFloat(),
                            wordScore.map { score ->
                                AnalyticsEventDataWord(score.first, score.second.toFloat(), calculateScore.fourCategoryScore(score.second, wordScore.size == 1))
                            }
                        )
                    ))
            }

            val scoreResponse = ScoreResponse(
                sentenceScore.toFloat(),
                null,
                item.formattedText,
                wordScore.map { score ->
                    ScoreWord(score.first, score.second.toFloat(), null, null, null, calculateScore.fourCategoryScore(
                        score.second,
                        wordScore.size == 1
                    ))
                },
                null,
                null,
                null,
                null,
                calculateScore.fourCategoryScore(sentenceScore, wordScore.size == 1),
                null,
                null,
                null,
                scoreRequest?.input,
                scoreRequest?.profileName,
                null,
                System.currentTimeMillis().toFloat(),
                null,
                null,
                false,
                null
            )

            // Maps the scored words back to the original phrase using the definition's changeList.
            OfflineScorer.mapResultToOriginalPhrase(scoreResponse, item.changeList.toList())
        }
    }

    /**
     * When the callable is null, the engine is uninitialized or has no credentials; that error was
     * already reported, so nothing is subscribed.
     */
    fun downloadOfflineDefinitions(phrases: Array<String>) {
        val obs = getDownloadOfflineDefinitionsCallable(phrases)
        val disposable = obs?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribeWith(object : DisposableSingleObserver<GraphemeToPhonemeRoot>() {
                override fun onError(e: Throwable) {
                    Log.e(e, "Failed to get g2p definitions")

                    val message = if (e is OnlineScoringException) {
                        e.networkMessage
                    } else {
                        e.message
                    }

                    eventsCallback.forEach { it.onError(EngineError.FailedToDownloadOfflineDefinitions, 0, message) }
                }

                override fun onSuccess(t: GraphemeToPhonemeRoot) {
                    Log.d("got response ${t.taskId}")

                    eventsCallback.forEach {
                        it.onNewOfflineDefinitionsDownloaded(t)
                    }
                }
            })

        disposable?.let { disposables.add(it) }
    }

    /**
     * Returns a cold Single; nothing is fetched until it is subscribed. Each successful response
     * is written to the model database before it is emitted.
     */
    fun getDownloadOfflineDefinitionsCallable(phrases: Array<String>): Single<GraphemeToPhonemeRoot>? {
        var single: Single<GraphemeToPhonemeRoot>? = null

        runIfInitialized {
            val credentials = authenticationCredentials

            if (credentials != null) {
                single = OfflineScorer.getCallable(
                    okHttpClient,
                    phrases,
                    credentials,
                    scoringServer.offlineDefinitions)
                    .map {
                        // Store result in db
                        storeOfflineDefinitions(it)

                        it
                    }
            } else {
                eventsCallback.forEach { it.onError(EngineError.InvalidCredentials, 0, "A token has not been set") }
            }
        }

        return single
    }

    /**
     * Reads the recorder directly without runIfInitialized, so it needs initialize to have created
     * audioRecorder.
     */
    fun isRecording(): Boolean {
        return audioRecorder.isRecording()
    }

    /**
     * Starts a recording for scoreRequest. The request fails early without permission, or without
     * credentials unless offline mode is on.
     */
    fun startRecording(scoreRequest: ScoreRequest, streaming: Boolean = false) = runIfInitialized {
        // A start while recording is ignored, so the running recording and its files are kept.
        if (isRecording()) return@runIfInitialized

        if (!hasRecordPermission()) {
            eventsCallback.forEach {
                it.onError(EngineError.NoRecordingPermission, 0, "No recording permission!")

                Log.e(message = "No recording permission")
            }

            return@runIfInitialized
        }

        if (authenticationCredentials == null && !offlineModeEnabled) {
            eventsCallback.forEach { it.onError(EngineError.InvalidCredentials, 0, "No token was specified.") }

            return@runIfInitialized
        }

        // Set before getScoreEndpoint is called below, because it selects the streaming or
        // one-shot base URL.
        this@SpeechScoring.streaming = streaming

        this@SpeechScoring.scoreRequest = scoreRequest
        this@SpeechScoring.scoreRequest?.normalize()
        this@SpeechScoring.resetProcessing()

        // Removes the previous recording's file and stops any earlier streaming upload, so buffers
        // from this recording never go to an old stream.
        deleteAudioRecordingFile()

        streamingAudioUpload?.stop()
        streamingAudioUpload = null

        if (streaming && !offlineModeEnabled) {
            // The !! holds here because a null token with offline mode off already returned above.
            streamingAudioUpload = StreamingAudioUpload(okHttpClient, scoreRequest, authenticationCredentials!!, getScoreEndpoint(), object : StreamingAudioUpload.OnRemoteScoringResult {
                override fun onError(exception: OnlineScoringException) {
                    Handler(context.mainLooper).post {
                        eventsCallback.forEach {
                            it.onError(EngineError.FailedToScoreOnline, exception.code, exception.networkMessage)
                        }
                    }
                }

                override fun onResult(response: ScoreResponse, timeInMillis: Long) {
                    Log.i("Got result -> $response")

                    Handler(context.mainLooper).post {
                        eventsCallback.forEach {
                            it.onSpeechResult(response)
                        }
                    }
                }
            })

            Log.d("Starting streaming upload")

            streamingAudioUpload?.start()
            streamingAudioUpload?.writeWaveHeader()
        }

        // One-shot uploads need the recorded file, so it is written unless streaming;
        // generateAudioRecordingFileEnabled forces it in streaming too.
        audioRecorder.writeDataToFile = !streaming || generateAudioRecordingFileEnabled
        this@SpeechScoring.streamingShouldUploadData = false
        audioRecorder.startRecording(soundPressureMeasureEnabled, soundPressureMeasureInterval)

        eventsCallback.forEach { it.onRecordingStarted() }
    }

    /**
     * Does nothing when not recording. With scoreRecording true, offline mode scores locally,
     * streaming closes the upload and waits for the server's result, and otherwise the recorded
     * file is uploaded.
     */
    fun stopRecording(scoreRecording: Boolean) = runIfInitialized {
        if (isRecording()) {
            audioRecorder.stopRecording(scoreRecording)

            if (scoreRecording) {
                if (offlineModeEnabled) {
                    scoreOffline()
                } else {
                    if (streaming) {
                        streamingAudioUpload?.stop()
                    } else {
                        uploadAudioOneShot()
                    }
                }
            }
        }
    }

    /**
     * Setup order matters: the recorder is created first, then the model, whose callback uses the
     * silence detector, then the databases. A TensorFlow failure returns early and leaves the
     * engine uninitialized.
     */
    fun initialize() {
        if (initialized) {
            Log.w(message = "Not initializing because engine was already initialized")

            return
        }

        initAudioRecorder()

        if (!initProcessorBuffer()) {
            return
        } else {
            initSilenceDetector()
        }

        initDatabases()

        // Listeners are told before initialized becomes true; from initializeAsync this call runs
        // on the background thread, not the main thread.
        eventsCallback.forEach { it.onEngineLoaded() }

        // Send pending analytics events
        sendStoredAnalyticsItems()

        Log.i("Initialized engine")

        // Set last, so runIfInitialized refuses work until every step above has succeeded.
        initialized = true
    }

    /**
     * Runs initialize on a new thread; exceptions are only logged, and completion is signalled
     * through onEngineLoaded.
     */
    fun initializeAsync() {
        disposables.add(Single.fromCallable {
            initialize()

            true
        }
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : DisposableSingleObserver<Boolean>() {
                override fun onSuccess(t: Boolean) {
                }

                override fun onError(e: Throwable) {
                    Log.e(e)
                }
            })
        )
    }

    /**
     * Disposing the composite cancels pending uploads, scoring and database work; afterwards new
     * subscriptions added to it are disposed immediately.
     */
    fun release() {
        runIfInitialized {
            audioRecorder.release()
            processorBuffer.release()
        }

        disposables.dispose()
    }

    fun addEventsCallbackListener(listener: EventsCallback) {
        eventsCallback.add(listener)

        Log.d("Added events listener")
    }

    fun removeEventsCallbackListener(listener: EventsCallback) {
        eventsCallback.remove(listener)

        Log.d("Removed events listener")
    }

    fun removeAllEventsCallbackListeners() {
        eventsCallback.clear()
    }

    /**
     * Not gated by runIfInitialized; it needs the model database from initialize.
     */
    fun getAllOfflineDefinitions(): Single<Array<SentenceDbItem>> {
        return modelDatabase.sentencePhonemesDao().getAll()
    }

    fun removeOfflineDefinitions(phrase: String) {
        runIfInitialized {
            modelDatabase.sentencePhonemesDao().deleteOne(phrase)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableSingleObserver<Int>() {
                    override fun onSuccess(t: Int) {
                        Log.d("Deleted offline definitions for \"$phrase\" with code $t")

                        // The count is the number of rows deleted, so 0 means there was no
                        // definition stored for that phrase.
                        if (t > 0) {
                            eventsCallback.forEach {
                                it.onOfflineDefinitionsRemoved(phrase)
                            }
                        } else {
                            eventsCallback.forEach { it.onError(EngineError.FailedToRemoveOfflineDefinitions, 0, "Failed to removed offline definitions for \"$phrase\"") }
                        }
                    }

                    override fun onError(e: Throwable) {
                        Log.e(e, "Failed to delete offline definitions for \"$phrase\"")

                        eventsCallback.forEach { it.onError(EngineError.FailedToRemoveOfflineDefinitions, 0, "Failed to removed offline definitions for \"$phrase\"") }
                    }
                })
        }
    }

    fun getOfflineDefinitionForSentence(sentence: String): Single<SentenceDbItem> {
        return modelDatabase.sentencePhonemesDao().getOne(sentence)
    }

    /**
     * Returns null when the recording file is missing or empty.
     */
    fun getAudioRecordingFilePath(): File? {
        if (audioRecorder.filename.exists() && audioRecorder.filename.length() > 0) {
            return audioRecorder.filename
        }

        return null
    }

    fun deleteAudioRecordingFile(): Boolean {
        return this.audioRecorder.removeTemporaryAudioFile()
    }

    /**
     * Refuses when analytics are disabled or a flush is in progress; otherwise the upload mode
     * decides using the current connection. For example, WifiConnection mode on a cellular
     * connection refuses, while Connected mode allows it.
     */
    internal fun canSendAnalyticsItems(): Boolean {
        var canContinue = true

        when {
            !analyticsEnabled -> {
                canContinue = false

                Log.d("Will not try to send analytics events because Analytics are disabled")
            }
            analyticsDisposable != null && !analyticsDisposable!!.isDisposed -> {
                canContinue = false

                Log.d("Will not try to send stored analytics events because a current request is ongoing")
            }
            else -> {
                Log.d("analytics send mode is: ${analyticsUploadMode.name}")

                val mode = networkUtils.getConnectionType()

                when (analyticsUploadMode) {
                    AnalyticsUploadMode.WifiConnection -> {
                        Log.d("connectivity: ${mode.name}")

                        if (mode != ConnectionType.WifiConnection) {
                            canContinue = false
                        }
                    }
                    AnalyticsUploadMode.Connected -> {
                        Log.d(".connected -> connectivity: ${mode.name}")

                        // Not connected
                        if (mode == ConnectionType.NoConnection) {
                            canContinue = false
                        }
                    }
                    AnalyticsUploadMode.NotOfflineAndWifiConnection -> {
                        Log.d(".notOfflineAndWifiConnection -> $offlineModeEnabled, connectivity: ${mode.name}")

                        if (offlineModeEnabled || mode != ConnectionType.WifiConnection) {
                            canContinue = false
                        }
                    }
                    AnalyticsUploadMode.NotOffline -> {
                        Log.d(".notOffline -> offline: $offlineModeEnabled, connectivity: ${mode.name}")

                        if (offlineModeEnabled || mode == ConnectionType.NoConnection) {
                            canContinue = false
                        }
                    }
                }
            }
        }

        return canContinue
    }

    /**
     * Serializes the events and sends them at once when the upload mode allows it; otherwise they
     * are queued in the database for a later flush.
     */
    private fun sendAnalyticsEvents(vararg objects: AnalyticsEvent) = runIfInitialized {
        val items = toAnalyticsItems(objects)

        if (canSendAnalyticsItems()) {
            disposables.add(sendAnalyticsItems(items).subscribe({ }, { Log.e(it) }))
        } else {
            items.forEach { storeAnalyticsItem(it) }
        }
    }

}
