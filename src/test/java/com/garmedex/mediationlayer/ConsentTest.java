/*
 * Initialises "gdpr-app" and waits for the consent dialog, checking that only onInit is recorded
 * while it is open. It then taps Yes and checks that ads load and that the choice lands in shared
 * preferences, the consent library and AdColony's app options. Finally it sets consent to false.
 */
package com.garmedex.mediationlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.adcolony.sdk.AdColony;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * On a first init where the backend says gdpr_apply, the Yes/No dialog; the choice is
 * stored and reaches the providers.
 */
@RunWith(RobolectricTestRunner.class)
public class ConsentTest {

    @Test
    public void theUsersYesIsStoredAndReachesAdMobAndAdColony() throws Exception {
        // Called for its effect; the returned stub is not needed here.
        TestHost.backend();
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Registers its own recorder instead of using TestHost.initDemoApp, so that init can be
        // given "gdpr-app".
        final TestHost.Recorder recorder = new TestHost.Recorder();
        GarmeDexMediation.INSTANCE.addListener(recorder);

        GarmeDexMediation.INSTANCE.init(activity, "gdpr-app");

        TestHost.await("the consent dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        final AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // Nothing loads before the user answers.
        TestHost.await("init", () -> recorder.events().contains("onInit(true)"));
        // Exactly one recorded event so far: the onInit(true) awaited above.
        assertEquals(1, recorder.events().size());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        TestHost.await("the ads", () -> recorder.events().contains("onMediationTypeLoad(BANNER)")
                && recorder.events().contains("onMediationTypeLoad(REWARDED_VIDEO)"));
        assertTrue(GarmeDexMediation.INSTANCE.getUserConsent());
        // Yes is stored as 1 and No as 0; the default of 3 makes a missing entry fail both checks.
        assertEquals(1, activity.getSharedPreferences("info_consent", Context.MODE_PRIVATE).getInt("info_consent", 3));
        assertEquals(ConsentStatus.PERSONALIZED, ConsentInformation.getInstance(activity).getConsentStatus());
        assertEquals("1", AdColony.getAppOptions().getGDPRConsentString());
        assertTrue(AdColony.getAppOptions().getGDPRRequired());

        GarmeDexMediation.INSTANCE.setUserConsent(false);
        // setUserConsent acts at once, since the stored value is read back without waiting.
        assertEquals(false, GarmeDexMediation.INSTANCE.getUserConsent());
        assertEquals(0, activity.getSharedPreferences("info_consent", Context.MODE_PRIVATE).getInt("info_consent", 3));
    }
}
