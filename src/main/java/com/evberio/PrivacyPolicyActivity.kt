package com.evberio

import com.renvovia.jingdianpaopaolong.mi.R

/**
 * The privacy policy, opened by the consent dialog's second link; laid out as the terms.
 */
class PrivacyPolicyActivity : TermsActivity() {
    override val textResId = R.string.privacy_text
}
