/*
 * Decides whether a consent agreement must be shown, shows it in a dialog and records the user's
 * answer. Compliance data comes from ComplianceCenter.update, falling back to cached info in
 * checkCompliance. shouldShowInternal turns that data, plus acceptance history, into a show
 * reason. Three chained showAgreementInternal overloads then pick the file and localization, build
 * ShowOptions and open MRGSGDPRDialog. setup must run first, because shouldShowAgreement,
 * showAgreement and onAgreementAccepted call checkInitialization and read the shared projectId.
 * Outcomes go both to the optional onShowListener and to the per-call callback.
 */
package games.my.mrgs.gdpr.internal

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.util.Log
import androidx.annotation.RestrictTo
import androidx.annotation.VisibleForTesting
import com.applovin.exoplayer2.a.p_2
import games.my.mrgs.MRGSApplication
import games.my.mrgs.MRGSError
import games.my.mrgs.MRGService
import games.my.mrgs.ccpa.MRGSCCPA
import games.my.mrgs.ccpa.internal.MRGSCCPAImpl
import games.my.mrgs.coppa.MRGSCOPPA
import games.my.mrgs.coppa.internal.CoppaIml
import games.my.mrgs.gdpr.MRGSGDPR
import games.my.mrgs.gdpr.MRGSGDPRAcceptedAgreement
import games.my.mrgs.gdpr.MRGSGDPRAgreement
import games.my.mrgs.gdpr.MRGSGDPRLocalization
import games.my.mrgs.gdpr.MRGSGDPRShowParams
import games.my.mrgs.gdpr.MRGSGDPRShowReason
import games.my.mrgs.gdpr.MRGSGDRPShowResult
import games.my.mrgs.gdpr.internal.statistics.GDPREventManager
import games.my.mrgs.gdpr.internal.ui.MRGSGDPRDialog
import games.my.mrgs.gdpr.internal.ui.web.MRGSWebViewActivity
import games.my.mrgs.internal.MRGServiceImpl
import games.my.mrgs.utils.MRGSStreamUtils
import games.my.mrgs.utils.MRGSThreadUtil
import games.my.mrgs.utils.optional.BiConsumer
import games.my.mrgs.utils.optional.Consumer
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean
import org.json.JSONArray

/**
 * This class is implementation of MRGSGDPR on Android
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
class GDPR : MRGSGDPR {

    /**
     * Shared, mutable parameters changed by the deprecated setters. showAgreement uses them
     * directly when its params are null, and the deprecated activity flow copies them.
     */
    private val defaultShowParams: MRGSGDPRShowParams
    /**
     * Sends open and accept events; onAppStart asks it to resend unsent ones. The primary
     * constructor hands the same instance to complianceCenter.
     */
    private val eventManager: GDPREventManager
    /**
     * Holds the persisted consent state (accepted version, publisher, advertising flag, cached
     * compliance info) that every decision here reads.
     */
    private val complianceCenter: ComplianceCenter

    /**
     * Builds its own collaborators, so events sent by this class and by complianceCenter go
     * through one GDPREventManager.
     */
    constructor() : super() {
        defaultShowParams = MRGSGDPRShowParams()
        eventManager = GDPREventManager()
        complianceCenter = ComplianceCenter(VersionHandler(), eventManager)
    }

    /**
     * Lets tests inject the show parameters, event manager and compliance center in place of real
     * ones.
     */
    @VisibleForTesting
    constructor(defaultShowParams: MRGSGDPRShowParams, eventManager: GDPREventManager, complianceCenter: ComplianceCenter) {
        this.defaultShowParams = defaultShowParams
        this.eventManager = eventManager
        this.complianceCenter = complianceCenter
    }

    /**
     * Becomes true only through setPublisherUpdateFile. It makes showAgreementAtActivityInternal
     * keep that file instead of replacing it with the per-call path.
     */
    private var wasPublisherUpdateFileCalled = false
    /**
     * One listener slot shared by setOnShowListener and setDelegate; whichever is called last
     * wins. It gets every success and error alongside any callback.
     */
    private var onShowListener: MRGSGDPR.OnShowListener? = null
    /**
     * When true, a user who never accepted gets INITIAL only if compliance info is missing or
     * marks them under GDPR or PIPA.
     */
    private var isEUOnly = true
    /**
     * Read only by showAgreementAtActivityInternal; the newer show path takes its localization
     * from the show parameters instead.
     */
    private var localizationLanguage = "en"
    /**
     * Written by setup and by several deprecated methods, each overwriting the last value. The
     * accept and show paths read it with !!, so it must be set before them.
     */
    private var projectId: String? = null
    /**
     * Set to true only at the end of a successful setup; checkInitialization reads it.
     */
    private val isInitialized = AtomicBoolean(false)

    /**
     * Registered by setup: the first activity started runs onAppStart, and each one onStart.
     */
    private val activityStarts = object : Application.ActivityLifecycleCallbacks {
        // Makes onAppStart run only for the first started activity seen by this instance, while
        // onStart runs on every activity start.
        private var appStarted = false
        override fun onActivityStarted(activity: Activity) {
            if (!appStarted) {
                appStarted = true
                onAppStart(activity)
            }
            onStart(activity)
        }
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
        override fun onActivityResumed(activity: Activity) {}
        override fun onActivityPaused(activity: Activity) {}
        override fun onActivityStopped(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        override fun onActivityDestroyed(activity: Activity) {}
    }

    /**
     * @param params by default equals to `defaultShowParams`
     */
    private fun runShowAgreement(params: MRGSGDPRShowParams?, activity: Activity, callback: BiConsumer<MRGSGDRPShowResult, MRGSError>?) {
        // Null params select the shared defaults themselves, not a copy, so later deprecated
        // setter calls affect pending shows.
        val actualParams = params ?: defaultShowParams
        // The COPPA flow must finish without error before the agreement is shown. On error the
        // agreement is skipped and the error goes to both listener and callback.
        if (actualParams.isAutomaticCOPPAFlowEnabled) {
            MRGSCOPPA.getInstance().showCoppaFlowIfNeed(activity) { result, error ->
                if (error == null) {
                    Log.d(TAG, "Received COPPA result - $result")
                    showAgreementInternal(activity, actualParams, callback)
                } else {
                    Log.d(TAG, "Received COPPA error - $error")
                    onShowListener?.onAgreementError(error)
                    callback?.accept(null, error)
                }
            }
        } else {
            showAgreementInternal(activity, actualParams, callback)
        }
    }

    /**
     * Prefers fresh info from the update. On failure it logs the exception and falls back to the
     * latest cached info, so the callback gets null only when both are missing.
     */
    fun checkCompliance(context: Context, projectId: String, callback: Consumer<ComplianceInfo?>) {
        complianceCenter.update(context, projectId) { complianceInfo, e ->
            if (e != null) Log.d(TAG, "Couldn't get compliance info cause: ${e.message}", e)
            val resultInfo = complianceInfo ?: run {
                Log.w(TAG, "Couldn't get compliance info from the internet. Looking for cache.")
                val cachedInfo = complianceCenter.getLatestComplianceInfo(context)
                if (cachedInfo == null) Log.w(TAG, "Couldn't get compliance info from the cache.")
                cachedInfo
            }
            Log.d(TAG, "#checkCompliance result: $resultInfo")
            callback.accept(resultInfo)
        }
    }

    /**
     * Maps state to a reason. A user who accepted before gets PUBLISHER_UPDATE first, then
     * VERSION_UPDATE, otherwise NONE. A user who never accepted gets INITIAL unless isEUOnly is
     * set and the info says neither GDPR nor PIPA applies.
     */
    private fun shouldShowInternal(context: Context, projectId: String, isEUOnly: Boolean,
                                   callback: BiConsumer<MRGSGDPRShowReason, MRGSGDPRAgreement?>) {
        checkCompliance(context, projectId) { info: ComplianceInfo? ->
            if (complianceCenter.hasAgreementAcceptedAtLeastOnce(context)) {
                Log.d(TAG, "#shouldShowInternal user has accepted agreement.")
                // Without any compliance info a returning user is never asked again, so no update
                // prompt appears when both network and cache fail.
                if (info == null) {
                    callback.accept(MRGSGDPRShowReason.NONE, null)
                    Log.d(TAG, "#shouldShowInternal return: NONE")
                } else {
                    // Update reasons wrap the fetched info in an Agreement, while the initial path
                    // below takes the agreement from complianceCenter.
                    val agreement = Agreement(info)
                    if (complianceCenter.hasNewPublisher(context)) {
                        Log.d(TAG, "#shouldShowInternal return: PUBLISHER_UPDATE, agreement: " + agreement)
                        callback.accept(MRGSGDPRShowReason.PUBLISHER_UPDATE, agreement)
                    } else if (complianceCenter.hasNewAgreementVersion(context)) {
                        callback.accept(MRGSGDPRShowReason.VERSION_UPDATE, agreement)
                        Log.d(TAG, "#shouldShowInternal return: VERSION_UPDATE, agreement: " + agreement)
                    } else {
                        callback.accept(MRGSGDPRShowReason.NONE, null)
                        Log.d(TAG, "#shouldShowInternal return: NONE")
                    }
                }
            } else {
                Log.d(TAG, "#shouldShowInternal user has never accepted agreements.")
                // Read before the region check so that even the NONE result carries the current
                // agreement.
                val agreement = complianceCenter.getAgreement(context)
                if (isEUOnly) {
                    // Missing info falls to the else branch. Example: info null with isEUOnly true
                    // yields INITIAL, so an unknown region is treated as regulated.
                    if (info != null && !info.isUnderGDPR() && !info.isUnderPIPA()) {
                        Log.d(TAG, "#shouldShowInternal return: NONE, agreement: " + agreement)
                        callback.accept(MRGSGDPRShowReason.NONE, agreement)
                    } else {
                        Log.d(TAG, "#shouldShowInternal under GDPR return: INITIAL, agreement: " + agreement)
                        callback.accept(MRGSGDPRShowReason.INITIAL, agreement)
                    }
                } else {
                    Log.d(TAG, "#shouldShowInternal with ignore EU return: INITIAL, agreement: " + agreement)
                    callback.accept(MRGSGDPRShowReason.INITIAL, agreement)
                }
            }
        }
    }

    /**
     * Selects the localization for the language set by [setLocalizationLanguage],
     * falling back to "en" if that language is not supported.
     *
     * @param activity current activity
     * @param projectId project id
     * @param filePath path to file with HTML
     */
    private fun showAgreementAtActivityInternal(activity: Activity?, projectId: String, filePath: String) {
        // Stored before the null check, so even a call rejected for a null activity replaces the
        // project id.
        this.projectId = projectId
        if (activity == null) {
            Log.e(TAG, "showDefaultAgreementAtActivity failed, cause: Activity cannot be null")
            onShowListener?.onAgreementError(MRGSError(-1, "Activity cannot be null"))
            return
        }
        val ccpa = MRGSCCPA.getInstance(activity) as MRGSCCPAImpl
        // Starts the country lookup for this project before the agreement flow begins.
        ccpa.fetchCountyIfNeeded(activity, projectId)
        val localizations = getLocalizations(activity)
        // Keyed by language code; if two entries share a code, the later one in the asset list
        // wins.
        val localizationMap = HashMap<String, MRGSGDPRLocalization>()
        for (localization in localizations) {
            localizationMap[localization.language] = localization
        }

        // user-defined lang
        var localization = localizationMap[localizationLanguage]
        // If neither the chosen language nor "en" exists, localization stays null and
        // showAgreementInternal later picks one through finSuitableLocalization.
        if (localization == null) {
            // fallback to English
            localization = localizationMap["en"]
        }
        // Copied so that this call's file paths never leak into the shared defaults. The given
        // path serves both the initial and the update agreement.
        val showParams = defaultShowParams.copy().apply {
            setInitialAgreementFile(filePath)
            setUpdateAgreementFile(filePath)
            setPublisherUpdateFile(if (wasPublisherUpdateFileCalled) defaultShowParams.publisherUpdateFile else filePath)
            setLocalization(localization)
        }
        // No callback is passed, so this flow reports only through onShowListener.
        showAgreementInternal(activity, showParams)
    }

    /**
     * Throws IllegalStateException; callers run it before touching projectId with !!.
     */
    private fun checkInitialization() {
        if (!isInitialized.get()) throw IllegalStateException("Setup must be called before call this method")
    }

    /**
     * Resets CCPA and COPPA state only when the singletons are the internal implementations, then
     * clears the compliance center. isInitialized and projectId stay as they are.
     */
    override fun resetModule(context: Context) {
        val ccpa = MRGSCCPA.getInstance()
        if (ccpa is MRGSCCPAImpl) {
            ccpa.reset(context)
        }
        val coppa = MRGSCOPPA.getInstance()
        if (coppa is CoppaIml) {
            coppa.reset()
        }
        complianceCenter.reset(context)
    }

    @Deprecated("Deprecated in Java")
    override fun checkIfUserGetsUnderGDPR(activity: Activity?, newProjectId: String?,
                                          status: MRGSGDPR.MRGSGDPRAsyncStatus?) {
        // The app context is set before validation, so even a rejected call updates it.
        MRGServiceImpl.setAppContext(activity)
        // Invalid input is only logged; the status callback is never invoked.
        if (activity == null || newProjectId.isNullOrEmpty()) {
            val message =
                "failed, cause: activity - $activity, project - $newProjectId"
            Log.d(TAG, "#checkIfUserGetsUnderGDPR $message")
            return
        }

        val ccpa = MRGSCCPA.getInstance(activity) as MRGSCCPAImpl
        ccpa.fetchCountyIfNeeded(activity, newProjectId)
        // With a null status only the country lookup runs and no compliance check is made.
        if (status != null) {
            @Suppress("UNCHECKED_CAST")
            checkCompliance(activity, newProjectId, p_2(status) as Consumer<ComplianceInfo?>)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun enableAutomaticCOPPAFlow(appId: String, appSecret: String) {
        // Changes the shared defaults, so every later show using default params runs the COPPA
        // flow first.
        defaultShowParams.setAutomaticCOPPAFlowEnabled(true)
        MRGSCOPPA.getInstance().setUp(appId, appSecret)
    }

    override fun getAcceptedAgreement(context: Context): MRGSGDPRAcceptedAgreement? {
        return complianceCenter.getAcceptedAgreement(context)
    }

    @Deprecated("Deprecated in Java")
    override fun getAgreedVersion(context: Context): Int {
        return complianceCenter.getAgreedVersion(context)
    }

    fun getAgreement(context: Context): MRGSGDPRAgreement {
        return complianceCenter.getAgreement(context)
    }

    @Deprecated("Deprecated in Java")
    override fun getAgreementTime(context: Context): Int {
        return complianceCenter.getAgreementTime(context).toInt()
    }

    override fun getCurrentCCPAUserPreference(activity: Activity): Int {
        return MRGSCCPA.getInstance(activity).ccpaUserPreference
    }

    /**
     * Reads the mrgsgdpr_langs.json asset and never throws. A missing, empty or non-array file
     * gives an empty list, and a bad entry is skipped. Example: three entries with the second
     * malformed gives two localizations.
     */
    override fun getLocalizations(context: Context): List<MRGSGDPRLocalization> {
        val localizations: MutableList<MRGSGDPRLocalization> = ArrayList<MRGSGDPRLocalization>()
        try {
            val stream = context.assets.open("mrgsgdpr_langs.json")
            val localizationsJson = MRGSStreamUtils.streamToString(stream)
            // Routed to the outer catch, so an empty file also yields an empty list.
            if (localizationsJson.isNullOrEmpty()) {
                throw IllegalStateException("Localization json is empty.")
            }
            val langsArray = JSONArray(localizationsJson)
            for (i in 0 until langsArray.length()) {
                try {
                    localizations.add(MRGSGDPRLocalization(langsArray.getJSONObject(i)))
                } catch (e: Exception) {
                    Log.e(TAG, "Couldn't parse localization, cause: " + e.message, e)
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "Couldn't open localizations: mrgsgdpr_langs.json", e)
        }
        return localizations
    }

    @Deprecated("Deprecated in Java")
    override fun getSupportedLocalizations(context: Context): List<String> {
        val localizations = getLocalizations(context)
        val supportedLanguages: MutableList<String> = ArrayList<String>()
        for (localization in localizations) {
            if (localization.language.isNotEmpty()) {
                supportedLanguages.add(localization.language)
            }
        }
        return supportedLanguages
    }

    fun hasAgreementAcceptedAtLeastOnce(context: Context): Boolean {
        return complianceCenter.hasAgreementAcceptedAtLeastOnce(context)
    }

    fun hasNewAgreementVersion(context: Context): Boolean {
        return complianceCenter.hasNewAgreementVersion(context)
    }

    fun hasNewPublisher(context: Context): Boolean {
        return complianceCenter.hasNewPublisher(context)
    }

    /**
     * Needs setup because acceptance is saved under the stored projectId.
     */
    override fun onAgreementAccepted(context: Context, withAdvertising: Boolean) {
        checkInitialization()
        complianceCenter.acceptCurrentAgreement(context, projectId!!, withAdvertising)
    }

    /**
     * Resends pending events, then starts the country lookup. It uses the stored projectId or, if
     * empty, the application's appId, and skips the lookup when both are empty.
     */
    fun onAppStart(activity: Activity) {
        eventManager.resendUnsentEvents()
        val projectIdOrDefault = if (!projectId.isNullOrEmpty()) projectId else MRGSApplication.getInstance().appId
        if (!projectIdOrDefault.isNullOrEmpty()) {
            (MRGSCCPA.getInstance(activity) as MRGSCCPAImpl).fetchCountyIfNeeded(activity, projectIdOrDefault)
        }
    }

    /**
     * Refreshes compliance info on every activity start, with the same project id fallback as
     * onAppStart.
     */
    fun onStart(activity: Activity) {
        val projectIdOrDefault = if (!projectId.isNullOrEmpty()) projectId else MRGSApplication.getInstance().appId
        if (!projectIdOrDefault.isNullOrEmpty()) {
            complianceCenter.update(activity, projectIdOrDefault, 3)
        }
    }

    override fun onlyEU(onlyEU: Boolean) {
        isEUOnly = onlyEU
    }

    override fun openLinkInWebView(context: Context, title: String?, url: String) {
        MRGSWebViewActivity.start(context, title, url)
    }

    @Deprecated("Deprecated in Java")
    override fun setBackgroundColor(red: Int, green: Int, blue: Int) {
        defaultShowParams.setBackgroundColor(red, green, blue)
    }

    @Deprecated("Deprecated in Java")
    override fun setDelegate(delegate: MRGSGDPR.MRGSGDPRDelegate?) {
        // Replaces any listener set by setOnShowListener with an adapter; null clears the slot.
        onShowListener = if (delegate != null) OnShowListenerAdapter(delegate) else null
    }

    @Deprecated("Deprecated in Java")
    override fun setLocalizationLanguage(lang: String?) {
        // Null or empty input resets the language to "en".
        localizationLanguage = if (lang.isNullOrEmpty()) "en" else lang
    }

    override fun setOnShowListener(listener: MRGSGDPR.OnShowListener?) {
        onShowListener = listener
    }

    @Deprecated("Deprecated in Java")
    override fun setPublisherUpdateFile(publisherUpdateFile: String?) {
        // Marks the file as set explicitly, so showAgreementAtActivityInternal keeps it rather
        // than substituting its path.
        wasPublisherUpdateFileCalled = true
        defaultShowParams.setPublisherUpdateFile(publisherUpdateFile)
    }

    @Deprecated("Deprecated in Java")
    override fun setUseWebViewForExternalLinks(useWebView: Boolean) {
        defaultShowParams.setUseWebViewForExternalLinks(useWebView)
    }

    override fun setUserChangedCCPAPreferences(activity: Activity, ccpaOption: Int) {
        MRGSCCPA.getInstance(activity).ccpaUserPreference = ccpaOption
    }

    @Deprecated("Deprecated in Java")
    override fun setUserHasAcceptedAgreement(context: Context, withAdvertising: Boolean, isAccepted: Boolean,
                                             newProjectId: String) {
        // Overwrites projectId even when isAccepted is false, and does not require setup.
        projectId = newProjectId
        if (isAccepted) complianceCenter.acceptCurrentAgreement(context, newProjectId, withAdvertising)
    }

    /**
     * Sets up the module.
     *
     * @param context Current activity or application context
     * @param projectId Your project id
     * @param projectSecret Your project secret
     * @throws IllegalArgumentException if projectId or projectSecret are empty
     */
    override fun setup(context: Context, projectId: String, projectSecret: String) {
        // Arguments are validated before the initialization check, so empty values throw even
        // after a successful setup.
        require(!projectId.isEmpty()) { "ProjectId cannot be null or empty" }
        require(!projectSecret.isEmpty()) { "ProjectSecret cannot be null or empty" }
        // Repeat calls are ignored, so the first projectId and callback registration remain.
        if (isInitialized.get()) return
        this.projectId = projectId
        MRGServiceImpl.setAppContext(context)
        MRGSCOPPA.getInstance().setUp(projectId, projectSecret)
        // Starts fetching compliance info early, so later checks can fall back to a cached result.
        complianceCenter.update(context, projectId)
        (context.applicationContext as? Application)?.registerActivityLifecycleCallbacks(activityStarts)
        // Set last, after every step above has run.
        isInitialized.set(true)
    }

    override fun shouldShowAgreement(activity: Activity,
                                     callback: BiConsumer<MRGSGDPRShowReason, MRGSGDPRAgreement?>) {
        checkInitialization()
        // start gdpr check
        val ccpa = MRGSCCPA.getInstance(activity) as MRGSCCPAImpl
        ccpa.fetchCountyIfNeeded(activity, projectId!!)
        // The reason uses the current isEUOnly value, which onlyEU can change between calls.
        shouldShowInternal(activity, projectId!!, isEUOnly, callback)
    }

    override fun shouldShowCCPAButton(activity: Activity): Boolean {
        val ccpa = MRGSCCPA.getInstance(activity)
        // True when the stored preference equals 1 or the user is found to be under CCPA.
        return ccpa.ccpaUserPreference == 1 || ccpa.isUnderCCPA
    }

    /**
     * Use it to get whether the agreement should be shown.
     * If need, then the new agreement version will be received from the Internet.
     *
     * @param activity current activity
     * @param projectId your project id
     * @param ignoreEU flag, whether the agreement is shown only in the EU. If flag is false,
     * then always return reason.
     * @param status status of the agreement should show
     */
    @Deprecated("Deprecated in Java")
    override fun shouldShowGDPR(activity: Activity, projectId: String, ignoreEU: Boolean,
                                status: MRGSGDPR.MRGSGDPRAsyncStatus?) {
        MRGServiceImpl.setAppContext(activity)
        (MRGSCCPA.getInstance(activity) as MRGSCCPAImpl).fetchCountyIfNeeded(activity, projectId)
        // The ignoreEU value is passed as isEUOnly, so false gives INITIAL for any user who never
        // accepted. The status gets true for every reason except NONE.
        status?.let {
            shouldShowInternal(activity, projectId, ignoreEU) { reason, info ->
                Log.d(TAG, "#shouldShowGDPR: reason - $reason, agreement - $info")
                status.onAsyncStatus(reason != MRGSGDPRShowReason.NONE)
            }
        }
    }

    override fun showAgreement(activity: Activity, params: MRGSGDPRShowParams?,
                               callback: BiConsumer<MRGSGDRPShowResult, MRGSError>?) {
        checkInitialization()
        // The initialization check throws on the caller's thread; the actual flow then runs on the
        // UI thread.
        MRGSThreadUtil.runOnUiThread { runShowAgreement(params, activity, callback) }
    }

    /**
     * These overloads all funnel into the three-argument form, with nulls meaning default params
     * or no callback.
     */
    override fun showAgreement(activity: Activity, params: MRGSGDPRShowParams?) {
        showAgreement(activity, params, null)
    }

    override fun showAgreement(activity: Activity, callback: BiConsumer<MRGSGDRPShowResult, MRGSError>?) {
        showAgreement(activity, null, callback)
    }

    override fun showAgreement(activity: Activity) {
        showAgreement(activity, null, null)
    }

    @Deprecated("Deprecated in Java")
    override fun showAgreementAtActivity(activity: Activity, projectId: String, filePath: String) {
        MRGServiceImpl.setAppContext(activity)
        MRGSThreadUtil.runOnUiThread {
            // Uses the shared defaults' COPPA flag. A COPPA error here reaches only
            // onShowListener, since this flow has no callback.
            if (defaultShowParams.isAutomaticCOPPAFlowEnabled) {
                MRGSCOPPA.getInstance().showCoppaFlowIfNeed(activity) { result, error ->
                    if (error == null) {
                        Log.d(TAG, "Received COPPA result - $result")
                        showAgreementAtActivityInternal(activity, projectId, filePath)
                    } else {
                        Log.d(TAG, "Received COPPA error - $error")
                        onShowListener?.onAgreementError(error)
                    }
                }
            } else {
                showAgreementAtActivityInternal(activity, projectId, filePath)
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun showDefaultAgreementAtActivity(activity: Activity?, projectId: String) {
        if (activity == null) {
            Log.e(TAG, "showDefaultAgreementAtActivity failed, cause: Activity cannot be null")
            onShowListener?.onAgreementError(MRGSError(-1, "Activity cannot be null"))
            return
        }
        // The app context is set only after the null check, unlike the other deprecated entry
        // points.
        MRGServiceImpl.setAppContext(activity)
        showAgreementAtActivity(activity, projectId, "")
    }

    @Deprecated("Deprecated in Java")
    override fun withAdvertising(withAdvertising: Boolean) {
        defaultShowParams.withAdvertising(withAdvertising)
    }

    @Deprecated("Deprecated in Java")
    override fun setBackgroundColor(red: Float, green: Float, blue: Float) {
        // Alpha is fixed at 1f, so this overload always produces an opaque color.
        defaultShowParams.setBackgroundColor(red, green, blue, 1f)
    }

    @Deprecated("Deprecated in Java")
    override fun setBackgroundColor(red: Float, green: Float, blue: Float, alpha: Float) {
        defaultShowParams.setBackgroundColor(red, green, blue, alpha)
    }

    private fun showAgreementInternal(activity: Activity, showParams: MRGSGDPRShowParams,
                                      callback: BiConsumer<MRGSGDRPShowResult, MRGSError>? = null) {
        // Throws NullPointerException if no project id was ever stored.
        val projectId = this.projectId!!
        shouldShowInternal(activity, projectId, isEUOnly) { reason: MRGSGDPRShowReason, agreement: MRGSGDPRAgreement? ->
            if (reason === MRGSGDPRShowReason.NONE) {
                val result: ShowResult
                if (hasAgreementAcceptedAtLeastOnce(activity)) {
                    Log.d(TAG, "#showAgreement: No need to show agreement, cause: All up-to-date.")
                    result = ShowResult(MRGSGDRPShowResult.Reason.NO_AGREEMENT_UPDATES)
                } else {
                    Log.d(TAG, "#showAgreement: No need to show agreement, cause: User is not under GDPR.")
                    result = ShowResult(MRGSGDRPShowResult.Reason.NOT_COMPLIANT)
                }
                onShowListener?.onAgreementAccepted(result)
                callback?.accept(result, null)
                return@shouldShowInternal
            }
            // Reads the cached info rather than the value shouldShowInternal received, which is
            // not passed through its callback.
            val complianceInfo = complianceCenter.getLatestComplianceInfo(activity)
            Log.d(TAG, "#showAgreement with reason: $reason and compliance: $complianceInfo")
            showAgreementInternal(activity, showParams, reason, agreement, complianceInfo, callback)
        }
    }

    private fun showAgreementInternal(activity: Activity, showParams: MRGSGDPRShowParams,
                                      reason: MRGSGDPRShowReason, agreement: MRGSGDPRAgreement? = null,
                                      complianceInfo: ComplianceInfo? = null,
                                      callback: BiConsumer<MRGSGDRPShowResult, MRGSError>? = null) {
        // The file depends on the reason, the agreement and whether advertising consent was
        // already given; a null or empty result ends the flow with an error.
        val file = findSuitableXmlFile(showParams, reason, agreement,
            complianceCenter.isAdvertisingAccepted(activity))
        if (file.isNullOrEmpty()) {
            val errorMsg = "File name can't be null or empty: $file"
            Log.e(TAG, "#showAgreement failed, cause: $errorMsg")
            val error = MRGSError(-1, errorMsg)
            onShowListener?.onAgreementError(error)
            callback?.accept(null, error)
            return
        }
        // An explicit localization in the params wins; otherwise one is chosen from the asset
        // list.
        var localization = showParams.getLocalization()
        if (localization == null) {
            localization = finSuitableLocalization(getLocalizations(activity))
        }
        val mrgsService = MRGService.getInstance() as MRGServiceImpl
        val mrgsHost = mrgsService.host
        // A host is passed to the dialog only when the service uses a non-default host.
        val host = if (mrgsHost.isUsingDefaultHost) null else mrgsHost.host
        showAgreementInternal(
            activity,
            ShowOptions(
                this.projectId!!,
                file,
                complianceInfo?.getPublisher() ?: "",
                showParams.backgroundColor,
                showParams.isExternalLinksInWebViewAllowed,
                host,
                localization?.let { Localization(it.toJson()) } // copy of the selected localization
            ),
            complianceInfo,
            callback
        )
    }

    private fun showAgreementInternal(activity: Activity, options: ShowOptions, complianceInfo: ComplianceInfo? = null,
                                      callback: BiConsumer<MRGSGDRPShowResult, MRGSError>? = null) {
        // Showing a window on a finishing or destroyed activity would fail, so the flow ends here
        // with an error.
        if (activity.isFinishing || activity.isDestroyed()) {
            val errorMsg = "Couldn't attach an agreement window to dying Activity: $activity"
            Log.d(TAG, errorMsg)
            val error = MRGSError(-1, errorMsg)
            onShowListener?.onAgreementError(error)
            callback?.accept(null, error)
            return
        }
        try {
            // Any exception from asset checks, event sending or opening the dialog is caught below
            // and reported as an error.
            checkAssets(activity, options.fileName)
            val projectId = options.projectId
            // The version is read before the dialog opens, so acceptance records the version that
            // was shown.
            val version = complianceCenter.getAgreementVersion(activity)
            val publisherId = complianceInfo?.getPublisher()
            eventManager.sendOpenAgreementEvent(projectId, version)
            Log.d(TAG, "#show dialog with options: $options")
            MRGSGDPRDialog.show(activity, options, object : GDPRDialogResultReceiver {
                override fun onAgreementAccepted(isAccepted: Boolean, withAdvertising: Boolean) {
                    Log.d(TAG, "MRGSGDPDialog#onAgreementAccepte: isAccepted: " + isAccepted + ", withAdvertising: " + withAdvertising)
                    if (isAccepted) {
                        // Advertising consent only ever turns on. Example: stored true plus dialog
                        // false still saves true.
                        val isAdvertisingAccepted =
                            withAdvertising || complianceCenter.isAdvertisingAccepted(activity)
                        complianceCenter.setAgreedVersion(activity, version, publisherId, isAdvertisingAccepted)
                        val country =
                            complianceInfo?.getCountry() ?: Locale.getDefault().country
                        eventManager.sendAcceptAgreementEvent(projectId, version, country, isAdvertisingAccepted)
                        val result = ShowResult(
                            MRGSGDRPShowResult.Reason.AGREEMENT_ACCEPTED,
                            getAcceptedAgreement(activity)
                        )
                        onShowListener?.onAgreementAccepted(result)
                        callback?.accept(result, null)
                    } else {
                        // Declining is reported as a "Canceled" error, not as a result.
                        val error = MRGSError(-1, "Canceled")
                        onShowListener?.onAgreementError(error)
                        callback?.accept(null, error)
                    }
                }
            })
        } catch (e: Exception) {
            Log.e(TAG, "#showAgreement failed, cause: " + e.message, e)
            val error = MRGSError(
                -1,
                "Couldn't showAgreement cause: " + e.message
            )
            onShowListener?.onAgreementError(error)
            callback?.accept(null, error)
        }
    }

    companion object {
        private const val TAG = "MRGSGDPR"

        /**
         * Reports true when info is missing or says GDPR applies; unlike shouldShowInternal, PIPA
         * is not checked here.
         */
        @JvmStatic
        fun d(status: MRGSGDPR.MRGSGDPRAsyncStatus, info: ComplianceInfo?) {
            Log.d(TAG, "#checkIfUserGetsUnderGDPR result: $info")
            status.onAsyncStatus(info == null || info.isUnderGDPR())
        }
    }
}
