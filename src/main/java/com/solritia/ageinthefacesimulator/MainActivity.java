/*
 * Hosts the app's screens in one activity: the start, game, scanning and end fragments swap inside
 * R.id.layout, while dialogs are added on top in R.id.dialogLayout. Screens report button presses
 * through OnSelectedButtonListener. Moves into and back out of the game and scanning screens go
 * through showADS or showGoogleADS. These store the destination in mNextFragment, then either open
 * it at once or show an interstitial whose close callback opens it. countADS spaces the ads out,
 * mCountShowRaiting decides when the rating dialog appears, and mLock1 holds an unlock earned by
 * watching a Unity ad; the last two are kept in SharedPreferences.
 */
package com.solritia.ageinthefacesimulator;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.Toast;

import com.solritia.appacheads.AdsDialog;
import com.solritia.appacheads.AdsIcon;
import com.solritia.appacheads.SolriTiaAdsListener;
import com.solritia.privacypolicylibrary.OnPrivacy;
import com.solritia.privacypolicylibrary.PrivacyPoliceFragment;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.unity3d.ads.UnityAds;

import java.io.File;

public class MainActivity extends AppCompatActivity
        implements OnSelectedButtonListener, OnPrivacy {

    /**
     * Static and not written to preferences, so the sound toggle lasts only as long as the
     * process; onResume, onPause and button 101 all read it.
     */
    public static boolean isSound = true;
    /**
     * Static so fragments can play clicks through MainActivity.SP. These are set in
     * initializeSoundEffects from onCreate and SP is released in onDestroy, so they are usable only
     * while an activity lives.
     */
    static SoundPool SP;
    /**
     * Sound id returned by SP.load for the click that each button handler below plays first.
     */
    static int ClickSoundID;
    /**
     * Sound id for the scan effect, played by ScanningFragment through MainActivity.SP.
     */
    static int AddSoundID;
    static Bitmap iconImage;
    public static final String APP_PREFERENCES = "mysettings";

    public static boolean accept = false;
    private static final String APP_FB = "com.facebook.katana";
    private static final String APP_VK = "com.vkontakte.android";
    private static final String APP_Insta = "com.instagram.android";
    FragmentManager fragmentManager = getSupportFragmentManager();
    /**
     * Set true once both camera and storage are granted; nothing here sets it back to false. Start
     * button 1 checks it before leaving the start screen.
     */
    boolean isPermission = false;
    /**
     * Request code passed to requestPermissions and matched again in onRequestPermissionsResult.
     */
    final int MY_PERMISSIONS_REQUEST_CAMERA = 10;
    private MediaPlayer mediaPlayer;
    /**
     * Counts navigations made through showADS and showGoogleADS. Once it is above 4, the next
     * finished scan shows the rating dialog and resets it to 0. Answering that dialog sets it to
     * -1, and the increments only run while it is zero or more, so -1 stays put and the automatic
     * prompt stops.
     */
    private int mCountShowRaiting;
    /**
     * True until a Unity ad is shown from the end screen's dialog while mMode is 1; stored under
     * "mLock1" and handed to each new EndFragment.
     */
    private boolean mLock1;
    public SharedPreferences mSettings;
    private InterstitialAd mInterstitialAd;
    AdsDialog solritiaADS;
    static AdsIcon solritiaIcon;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        UnityAds.initialize(this, getString(R.string.Unity_ID), null);

        mSettings = getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);
        // First run has no stored values, so the count starts at 0 and the lock starts set.
        mCountShowRaiting = mSettings.getInt("mCountShowRaiting", 0);
        mLock1 = mSettings.getBoolean("mLock1", true);


        MobileAds.initialize(getApplicationContext(), getString(R.string.AdMob_banner_bottom));

        AdView mAdView = findViewById(R.id.adView);
        // Requests from the emulator and from the devices whose ids are in these string resources
        // get AdMob test ads rather than live ones.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                .addTestDevice(getString(R.string.ID_DEVICE))
                .addTestDevice(getString(R.string.ID_DEVICE1))
                .addTestDevice(getString(R.string.ID_DEVICE2))
                .addTestDevice(getString(R.string.ID_DEVICE3))
                .addTestDevice(getString(R.string.ID_DEVICE4))
                .addTestDevice(getString(R.string.ID_DEVICE5))
                .addTestDevice(getString(R.string.ID_DEVICE6))
                .build();
        mAdView.loadAd(adRequest);

        mInterstitialAd = new InterstitialAd(getApplicationContext());
        mInterstitialAd.setAdUnitId(getString(R.string.AdMob_banner_full));

        // Navigation waits for the ad. When the interstitial closes, a fresh one is requested for
        // the next show and the destination saved in mNextFragment is opened.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                requestNewInterstitial();
                fragmentTransaction();
            }
        });

        requestNewInterstitial();

        solritiaADS = new AdsDialog();
        // Same pattern for the Solritia dialog. Its load and failure callbacks do nothing, because
        // showADS checks isLoaded at the moment it wants to show.
        solritiaADS.setListener(new SolriTiaAdsListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onFailed() {
            }

            @Override
            public void onAdClosed() {
                requestNewSolritiaADS();
                fragmentTransaction();
            }
        });

        requestNewSolritiaADS();

        solritiaIcon = new AdsIcon();
        solritiaIcon.LoadAd("YOUR_SOLRITIA_ADS_ID", getApplicationContext());

        initializeSoundEffects(this);

        // Looping background track; onResume starts it only while isSound is true.
        mediaPlayer = MediaPlayer.create(this, R.raw.back);
        mediaPlayer.setLooping(true);
        // The first StartFragment is added without a back stack entry, so pressing back on it
        // reaches super.onBackPressed. A recreated activity gets its fragments back instead.
        if (savedInstanceState == null) {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            StartFragment startFragment = new StartFragment();
            fragmentTransaction.add(R.id.layout, startFragment, "start_fragment");
            fragmentTransaction.commit();
        }
        // Asks for camera and storage at launch, so the prompt appears before the first press of
        // start button 1 rather than on it.
        CheckPermissionsAndStart();

    }

    private void requestNewSolritiaADS() {
        solritiaADS.LoadAd("YOUR_SOLRITIA_ADS_ID", getApplicationContext());
    }

    int ads = 1;
    /**
     * countADS gates every ad: an ad is tried only while it is above 1, and it is reset to 0 after
     * a try. ads picks which network showADS tries first.
     */
    int countADS = 1;
    /**
     * Destination read by fragmentTransaction, either right away or later from an ad's close
     * callback.
     */
    private String mNextFragment;

    /**
     * Trace from a fresh start, with countADS at 1 and no other buttons pressed: the first call
     * raises it to 2 and navigates; the second tries an ad and sets it to 0; the third and fourth
     * raise it to 1 and then 2 and navigate; the fifth tries an ad again. Buttons that bump
     * countADS bring the next ad sooner.
     */
    public void showADS(String nextFragment) {
        mNextFragment = nextFragment;
        if (mCountShowRaiting >= 0) {
            mCountShowRaiting++;
            SharedPreferences.Editor e = mSettings.edit();
            e.putInt("mCountShowRaiting", mCountShowRaiting);
            e.apply();
        }

        if (countADS > 1) {
            // On even ads, the AdMob interstitial is tried first with Solritia as fallback; odd ads
            // reverse the order. ads only advances when the first-choice network shows.
            if (ads % 2 == 0) {
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                    ads++;
                } else if (solritiaADS.isLoaded()) {
                    solritiaADS.show(getSupportFragmentManager(), "tag");
                } else {
                    countADS++;
                    fragmentTransaction();
                }
            } else if (solritiaADS.isLoaded()) {
                solritiaADS.show(getSupportFragmentManager(), "tag");
                ads++;
            } else if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            } else {
                countADS++;
                fragmentTransaction();
            }
            // Runs after every branch above, including the one where no ad was loaded, so the gate
            // restarts from 0 either way.
            countADS = 0;
        } else {
            countADS++;
            fragmentTransaction();
        }
    }

    /**
     * Same gate as showADS, but only the AdMob interstitial is tried. countADS is reset only when
     * the ad actually shows; otherwise it keeps growing and the next call tries again.
     */
    public void showGoogleADS(String nextFragment) {
        mNextFragment = nextFragment;
        if (mCountShowRaiting >= 0) {
            mCountShowRaiting++;
            SharedPreferences.Editor e = mSettings.edit();
            e.putInt("mCountShowRaiting", mCountShowRaiting);
            e.apply();
        }
        if (mInterstitialAd.isLoaded() && countADS > 1) {
            mInterstitialAd.show();
            countADS = 0;
        } else {
            countADS++;
            fragmentTransaction();
        }
    }

    /**
     * Opens the screen named by mNextFragment. For "beginFragment" the transaction stays empty and
     * only the pop does the work; any other value commits an empty transaction.
     */
    private void fragmentTransaction() {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Log.i("3201", mNextFragment);
        switch (mNextFragment) {
            // Back to the first StartFragment: the back stack is popped to its root, so the camera
            // screen goes and the next back on the start screen reaches super.onBackPressed.
            case "beginFragment":
                fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                break;

            // Opens a new GameFragment in the current mMode and records a back stack entry, so
            // popping it returns to the screen it replaced.
            case "startFragment":

                GameFragment gameFragment = new GameFragment();
                gameFragment.setMode(mMode);
                fragmentTransaction.replace(R.id.layout, gameFragment, "game_Fragment");
                fragmentTransaction.addToBackStack(null);
                break;

            // Opens the scanning screen on top of the game, again with a back stack entry.
            case "selectedFragment":

                ScanningFragment scanningFragment = new ScanningFragment();
                fragmentTransaction.replace(R.id.layout, scanningFragment, "scanning_Fragment");
                fragmentTransaction.addToBackStack(null);
                break;
        }
        // This can run from an ad's close callback, which may arrive after the activity's state
        // has been saved; a plain commit throws in that state.
        fragmentTransaction.commitAllowingStateLoss();
    }

    public void CheckPermissionsAndStart() {

        // PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1, so the sum equals 0 only when both
        // are granted. For example, with camera granted and storage denied, the sum is 0 + -1 = -1
        // and the request branch runs.
        if (ContextCompat.checkSelfPermission(this, "android.permission.CAMERA") +
                ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE")
                == PackageManager.PERMISSION_GRANTED) {

            isPermission = true;
        } else {
            // Only shows the system prompt; the answer arrives later in
            // onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.CAMERA",
                            "android.permission.WRITE_EXTERNAL_STORAGE"},
                    MY_PERMISSIONS_REQUEST_CAMERA);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_CAMERA:
                // Both requested permissions must be granted, in the order they were requested; a
                // refusal leaves isPermission as it was.
                if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED &&
                        grantResults[1] == PackageManager.PERMISSION_GRANTED)) {
                    isPermission = true;
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mediaPlayer != null && isSound) {
            mediaPlayer.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // When sound is off, the music was already paused by button 101, so only the playing case
        // needs pausing here.
        if (mediaPlayer != null && isSound) {
            mediaPlayer.pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both players are released. SP is static, so fragments must not play through it after
        // this point.
        mediaPlayer.release();
        SP.release();
    }

    /**
     * Loads the next interstitial with the same test device list; it is called at start and after
     * each close, so a later show can find it loaded.
     */
    private void requestNewInterstitial() {
        AdRequest adRequestI = new AdRequest.Builder()
                .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                .addTestDevice(getString(R.string.ID_DEVICE))
                .addTestDevice(getString(R.string.ID_DEVICE1))
                .addTestDevice(getString(R.string.ID_DEVICE2))
                .addTestDevice(getString(R.string.ID_DEVICE3))
                .addTestDevice(getString(R.string.ID_DEVICE4))
                .addTestDevice(getString(R.string.ID_DEVICE5))
                .addTestDevice(getString(R.string.ID_DEVICE6))
                .build();

        mInterstitialAd.loadAd(adRequestI);
    }

    private void initializeSoundEffects(Context context) {
        // SoundPool.Builder is used only above Lollipop; older systems use the legacy constructor.
        // Both paths allow at most two sounds at once.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {

            SoundPool.Builder SPBuilder = new SoundPool.Builder();
            AudioAttributes attributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_GAME)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build();
            SPBuilder.setAudioAttributes(attributes);
            SPBuilder.setMaxStreams(2);

            // initialize SoundPool
            SP = SPBuilder.build();

        } else {
            SP = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);
        }

        // load returns the ids that later SP.play calls use; priority 1 is passed for both sounds.
        ClickSoundID = SP.load(this, R.raw.hit, 1);
        AddSoundID = SP.load(this, R.raw.holo, 1);
    }

    /**
     * Start screen buttons: 1 starts the game once permissions are held, 2 opens the store page, 3
     * opens the rating dialog, 4 opens the privacy policy, 5 shows the Solritia icon ad, and 101
     * toggles sound.
     */
    @Override
    public void onStartFragmentSelected(int buttonIndex) {
        SP.play(ClickSoundID, 1, 1, 0, 0, 1);
        switch (buttonIndex) {
            case 1:
                // Without the permissions, the press only asks again; the user must press once
                // more after granting to move on.
                if (isPermission) {
                    showGoogleADS("startFragment");
                } else
                    CheckPermissionsAndStart();
                break;
            case 2:
                // Buttons 2, 3 and 101 each raise countADS, which brings the next ad sooner.
                countADS++;
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://play.google.com/store/apps/dev?id=0000000000000000000"));
                startActivity(intent);
                break;
            case 3:
                countADS++;
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                DialogRaitingFragment dialogRaitingFragment = new DialogRaitingFragment();
                // The rating dialog is added over the current screen without a back stack entry;
                // onDialogRatingSelected removes it by its tag.
                fragmentTransaction.add(R.id.dialogLayout, dialogRaitingFragment,
                        "dialog_RaitingFragment");
                fragmentTransaction.commit();
                break;

            case 4:
                FragmentTransaction fragmentTransaction2 = fragmentManager.beginTransaction();
                PrivacyPoliceFragment privacyWindow = new PrivacyPoliceFragment();
                // Registers this activity, so accepting the policy calls OnAccept.
                privacyWindow.initializeOnAcceptListener(this);
                fragmentTransaction2.add(R.id.dialogLayout, privacyWindow, "privacy_fragment");
                fragmentTransaction2.commit();
                break;

            case 5:
                if (solritiaIcon.isLoaded()) {
                    solritiaIcon.show(getSupportFragmentManager(), "tag");
                }
                break;

            case 101:
                countADS++;
                // Flips the static flag and starts or pauses the music to match, so onResume and
                // onPause follow the new state.
                if (isSound) {
                    isSound = false;
                    if (mediaPlayer != null) mediaPlayer.pause();
                } else {
                    isSound = true;
                    if (mediaPlayer != null) mediaPlayer.start();
                }
                break;
        }

    }

    @Override
    public void onScanningFragment(int buttonIndex) {
        SP.play(ClickSoundID, 1, 1, 0, 0, 1);
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        switch (buttonIndex) {
            case 0:
                onBackPressed();
                break;
            case 1:
                // Example: after five navigations through the ad methods the count is 5, so the
                // rating dialog is added in the same transaction that opens the end screen. With
                // -1 this test never passes.
                if (mCountShowRaiting > 4) {
                    mCountShowRaiting = 0;
                    SharedPreferences.Editor e = mSettings.edit();
                    e.putInt("mCountShowRaiting", mCountShowRaiting);
                    e.apply();
                    DialogRaitingFragment dialogRaitingFragment = new DialogRaitingFragment();
                    fragmentTransaction.add(R.id.dialogLayout, dialogRaitingFragment, "dialog_RaitingFragment");
                }

                // The end screen replaces scanning with a back stack entry, so back from it
                // returns to the scanning screen.
                EndFragment endFragment = new EndFragment();
                endFragment.setLock(mLock1);
                fragmentTransaction.replace(R.id.layout, endFragment, "end_Fragment");
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
                break;
        }
    }

    /**
     * Game mode, 1 at start; button 3 switches it between 0 and 1. It is passed to each new
     * GameFragment, and only mode 1 lets the Unity ad clear mLock1.
     */
    private int mMode = 1;

    @Override
    public void onGameFragment(int buttonIndex) {
        SP.play(ClickSoundID, 1, 1, 0, 0, 1);
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        switch (buttonIndex) {
            case 0:
                onBackPressed();
                break;

            case 3:
                countADS++;
                // Swaps in a fresh GameFragment in the other mode; no back stack entry is added
                // for the switch.
                if (mMode == 0) mMode = 1;
                else mMode = 0;

                GameFragment gameFragment = new GameFragment();
                gameFragment.setMode(mMode);
                fragmentTransaction.replace(R.id.layout, gameFragment, "game_Fragment");
                fragmentTransaction.commit();
                break;

            case 4:
                // Moves on to scanning through the AdMob path.
                showGoogleADS("selectedFragment");
                break;
        }
    }

    @Override
    public void onDialogSelected(int buttonIndex) {
        SP.play(ClickSoundID, 1, 1, 0, 0, 1);
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        switch (buttonIndex) {
            case 1:
                // Removes the dialog that end button 5 added under this tag.
                fragmentTransaction.remove(fragmentManager.findFragmentByTag("dialog_Fragment"));
                fragmentTransaction.commit();
                break;
            case 2:
                // The non-short-circuit & calls isReady even when isInitialized is false. If the
                // ad is not ready, only a toast shows and the dialog stays open.
                if (UnityAds.isInitialized() & UnityAds.isReady()) {
                    UnityAds.show(this);
                    // The unlock is stored only in mode 1; in mode 0 the ad still shows, and the
                    // end screen just receives the unchanged mLock1.
                    if (mMode == 1) {
                        mLock1 = false;
                        SharedPreferences.Editor e = mSettings.edit();
                        e.putBoolean("mLock1", mLock1);
                        e.apply();
                    }

                    // Pushes the current lock state into the end screen that is showing, so it
                    // updates without being recreated.
                    EndFragment endFragment = (EndFragment) fragmentManager.findFragmentByTag("end_Fragment");
                    endFragment.setLock(mLock1);
                    fragmentTransaction.remove(fragmentManager.findFragmentByTag("dialog_Fragment"));
                    fragmentTransaction.commit();
                } else
                    Toast.makeText(this, getString(R.string.wait), Toast.LENGTH_SHORT).show();

                break;

        }
    }

    @Override
    public void onDialogRatingSelected(int buttonIndex) {
        SP.play(ClickSoundID, 1, 1, 0, 0, 1);
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        switch (buttonIndex) {
            case 1:
                // Both answers set -1, which stops showADS and showGoogleADS from counting and
                // keeps the scanning check above 4 from passing.
                mCountShowRaiting = -1;
                SharedPreferences.Editor e = mSettings.edit();
                e.putInt("mCountShowRaiting", mCountShowRaiting);
                e.apply();
                break;
            case 2:
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
                startActivity(intent);
                mCountShowRaiting = -1;
                SharedPreferences.Editor e2 = mSettings.edit();
                e2.putInt("mCountShowRaiting", mCountShowRaiting);
                e2.apply();

                break;
        }
        // The rating dialog is removed whatever the index, including ones with no case.
        fragmentTransaction.remove(fragmentManager.findFragmentByTag("dialog_RaitingFragment"));
        fragmentTransaction.commit();
    }

    @Override
    public void onEndClickButton(int buttonIndex) {
        FragmentTransaction fragmentTransaction;
        // Every end screen button raises countADS, back and share included.
        countADS++;
        switch (buttonIndex) {
            case 0:
                SP.play(ClickSoundID, 1, 1, 0, 0, 1);
                onBackPressed();
                break;
            case 1:
                shareResult(APP_Insta);
                break;
            case 2:
                shareResult(APP_VK);
                break;
            case 3:
                shareResult(APP_FB);
                break;
            case 4:
                shareResult();
                break;
            case 5:
                fragmentTransaction = fragmentManager.beginTransaction();
                DialogFragment dialogFragment = new DialogFragment();
                // This dialog's buttons come back through onDialogSelected, and onBackPressed also
                // closes it.
                fragmentTransaction.add(R.id.dialogLayout, dialogFragment, "dialog_Fragment");
                fragmentTransaction.commit();
                break;
        }
    }

    /**
     * Shares the saved photo with any app that accepts an image/jpeg send, using a file URI for
     * EndFragment.BASE_PATH together with the share text.
     */
    private void shareResult() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/jpeg");
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(EndFragment.BASE_PATH)));
        intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share));
        startActivity(intent);

    }

    /**
     * Same share, limited to one package through setPackage; if that app is missing, isAppInstall
     * shows a toast and nothing is sent.
     */
    private void shareResult(String pack) {
        if (isAppInstall(pack)) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/jpeg");
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(EndFragment.BASE_PATH)));
            intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share));
            intent.setPackage(pack);
            startActivity(intent);
        }
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed. That case
     * and a null result both show the same toast and return false.
     */
    private boolean isAppInstall(String pack) {
        boolean isInstalled;

        PackageManager packageManager = getPackageManager();
        try {
            PackageInfo pi = packageManager.getPackageInfo(pack, 0);
            if (pi != null) {
                isInstalled = true;
            } else {
                isInstalled = false;
                Toast.makeText(getApplicationContext(), getString(R.string.pack),
                        Toast.LENGTH_SHORT).show();
            }
        } catch (PackageManager.NameNotFoundException e) {
            isInstalled = false;
            Toast.makeText(getApplicationContext(), getString(R.string.pack),
                    Toast.LENGTH_SHORT).show();
        }
        return isInstalled;
    }


    @Override
    public void onBackPressed() {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        DialogFragment dialogFragment = (DialogFragment) fragmentManager.findFragmentByTag("dialog_Fragment");
        // After closing the dialog the method goes on instead of returning, so the same press also
        // runs the screen checks below.
        if (dialogFragment != null && dialogFragment.isVisible()) {
            fragmentTransaction.remove(dialogFragment);
            fragmentTransaction.commit();
        }
        ScanningFragment scanningFragment =
                (ScanningFragment) fragmentManager.findFragmentByTag("scanning_Fragment");
        // Back from scanning returns to a new GameFragment, and back from the game returns to the
        // first StartFragment. Both go through the ad path.
        if (scanningFragment != null && scanningFragment.isVisible()) {
            showADS("startFragment");
        } else {
            GameFragment gameFragment =
                    (GameFragment) fragmentManager.findFragmentByTag("game_Fragment");
            if (gameFragment != null && gameFragment.isVisible()) {
                showADS("beginFragment");
            } else
                super.onBackPressed();
        }
    }

    @Override
    public void OnAccept() {
        // Records acceptance under the "accept" key in the same preferences file.
        SharedPreferences.Editor e = mSettings.edit();
        e.putBoolean("accept", true);
        e.apply();

    }

}
