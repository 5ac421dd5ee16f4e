package games.my.mrgs.gdpr.internal

import android.content.Context
import games.my.mrgs.gdpr.MRGSGDPRAgreement
import games.my.mrgs.gdpr.MRGSGDPRLocalization
import games.my.mrgs.gdpr.MRGSGDPRShowParams
import games.my.mrgs.gdpr.MRGSGDPRShowReason
import java.util.Locale

/** The bundled agreement, and its form that also asks for advertising. */
const val DEFAULT_AGREEMENT_FILE = "mrgsgdpr_agreement.html"
const val DEFAULT_ADVERTISING_AGREEMENT_FILE = "mrgsgdpr_agreement_advertising.html"

/**
 * The agreement file for the reason it is shown. Without a file of the params', the bundled one,
 * in its advertising form while advertising is asked for and not yet accepted.
 */
fun findSuitableXmlFile(params: MRGSGDPRShowParams, reason: MRGSGDPRShowReason, agreement: MRGSGDPRAgreement?,
                        isAdvertisingAccepted: Boolean): String? {
    if (agreement == null) return null
    val file = when (reason) {
        MRGSGDPRShowReason.INITIAL -> params.initialAgreementFile
        MRGSGDPRShowReason.VERSION_UPDATE -> params.updateAgreementFile
        MRGSGDPRShowReason.PUBLISHER_UPDATE -> params.publisherUpdateFile
        MRGSGDPRShowReason.NONE -> return null
    }
    if (!file.isNullOrEmpty()) return file
    return if (params.isWithAdvertising && !isAdvertisingAccepted) DEFAULT_ADVERTISING_AGREEMENT_FILE else DEFAULT_AGREEMENT_FILE
}

/** The localization of the device's language, else English, else none. */
fun finSuitableLocalization(localizations: List<MRGSGDPRLocalization>): MRGSGDPRLocalization? {
    return localizations.firstOrNull { it.language == Locale.getDefault().language }
        ?: localizations.firstOrNull { it.language == "en" }
}

/** Throws when the agreement file is not among the assets. */
fun checkAssets(context: Context, fileName: String) {
    context.assets.open(fileName).close()
}
