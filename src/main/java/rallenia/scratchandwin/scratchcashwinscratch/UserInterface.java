/*
 * Runs the main scratch-card screen. It shows the stored balance, draws a prize ahead of time, and
 * records that prize in the database when the user scratches a card. The number of cards each day
 * is capped at TotalDaysLimit plus the cards earned by sharing, which are kept in
 * _totalShareCardsCount and saved in activity preferences. Pressing Get waits 1.5 seconds, then
 * refreshes the figures through CalculateScreen and adds a fresh card through GenerateNextPrise,
 * which also loads an interstitial ad. A share comes back through onActivityResult with request
 * code 1, and a successful result grants one more card.
 */
package rallenia.scratchandwin.scratchcashwinscratch;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkActivity;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import in.myinnos.androidscratchcard.ScratchCard;

public class UserInterface extends AppCompatActivity {


    Button btnGet, btnReedom, btnShare;
    LinearLayout MainInterface;
    LinearLayout lenTxt;
    TextView txtearnRs, txtBalance, txtDayremaining;
    AlertDialog.Builder builder;
    RequestQueue ExampleRequestQueue;

    DatabaseHelper db;
    LinearLayout linProgressbar;
    private ScratchCard mScratchCard;
    String ShareUrl = "";
    /**
     * Base number of cards per day before share cards are added; it is public and static, so any
     * class can read or change it.
     */
    public static int TotalDaysLimit = 10;

    /**
     * Prize drawn by CalculateScreen before the card is scratched; the scratch listener records
     * whatever value this holds at that moment.
     */
    int WonRs = 0;

    /**
     * Extra cards earned by sharing. onCreate loads it from preferences, a successful share raises
     * it, and scratching past the daily base lowers it.
     */
    public int _totalShareCardsCount = 0;
    private int _shared = 0;
    private boolean _veryfyLoad = true;

    private int _todaysCount() {
        return db.getTodaysRowCount();
    }

    /**
     * Cards left today are the base limit plus share cards minus the rows already recorded today.
     * For example, with 2 share cards and 11 rows, 10 + 2 - 11 = 1.
     */
    private int _totalRemaining() {
        return (TotalDaysLimit + _totalShareCardsCount) - _todaysCount();
    }

    /**
     * Saves the share count under the same key that onCreate reads, so earned cards survive a
     * restart; apply writes in the background.
     */
    private void _saveShareCards() {
        getPreferences(MODE_PRIVATE).edit().putInt("_totalShareCardsCount", _totalShareCardsCount).apply();
    }

    /**
     * Refreshes the three text views and draws the next prize. It looks up the views itself, so it
     * can run before GenerateNextPrise has set anything up.
     */
    private void CalculateScreen() {
        txtearnRs = findViewById(R.id.txtearnRs);
        txtBalance = findViewById(R.id.txtBalance);
        txtDayremaining = findViewById(R.id.txtDayremaining);


        int TotalRs = db.getTotalBalance();
        txtBalance.setText("₹ " + TotalRs);


        // The draw is given the current total balance; a result of 0 shows the no-win message
        // instead of an amount.
        WonRs = DatabaseHelper.NumberGenerator(false, TotalRs);

        if (WonRs == 0) {
            txtearnRs.setText("Better Luck Next time");
        } else {
            txtearnRs.setText("You Won " + WonRs + " ₹");
        }

        // The count shown comes from _totalRemaining, so it already includes the share cards.
        txtDayremaining.setText("आपके खाते मे आजके लिये टोटल कुपन्स है... " + _totalRemaining());
    }

    /**
     * Opens a plain-text share limited to one messaging package; the outcome returns to
     * onActivityResult under request code 1.
     */
    private void _share() {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.setPackage("com.whatsapp");//so that only whatsapp can be opened
        sendIntent.putExtra(Intent.EXTRA_TEXT, "\uD83D\uDCB0\uD83D\uDCB0Scratch Card To Win Cash \uD83D\uDCB0\uD83D\uDCB0   सक्रैच कूपन को स्क्रच करे | और पैसे कमाए | \n\n✅  मार्केट में एकदम नया इसलिए एप्रोक्स 90% स्क्रैच कार्ड में better luck नही आ रहा\n\n" +
                "✅ नो MLM, नो रेफरल\n \n✅ नो टास्क, नो आदर एप्प डाउनलोड\n\n✅  रोजाना एप्रोक्स 500 रु. कमाई,\n\n" +
                "✅  पमेंट प्रूफ :  प्ले स्टोर पर दिए स्क्रीन शॉट देखें\n\n" +
                " Download link\n\n" +
                "https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName()
        );

        // If that package is missing, the start call throws, only a toast appears and no card is
        // granted.
        try {
            startActivityForResult(sendIntent, 1);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(this, "Whatsapp have not been installed.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Adds a new scratch card to lenTxt, wires the share button and starts loading an interstitial
     * ad. The card's listener acts only once more than 30% of the cover is scratched off.
     */
    private void GenerateNextPrise() {

        lenTxt = findViewById(R.id.lenTxt);
        btnShare = findViewById(R.id.btnShare);
        final ScratchCard mScratchCard = new ScratchCard(this);
        lenTxt.addView(mScratchCard);

        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                _share();
            }
        });
        mScratchCard.setVisibility(View.VISIBLE);
        mScratchCard.setScratchDrawable(ContextCompat

                .getDrawable(this, R.drawable.scratch_bg));


        mScratchCard.setOnScratchListener(new ScratchCard.OnScratchListener() {
            @Override
            public void onScratch(ScratchCard scratchCard, float visiblePercent) {

                if (visiblePercent > 0.3) {


                    // With no cards left, the scratch records nothing and the screen shows the
                    // limit message instead.
                    if (_totalRemaining() == 0) {
                        Toast.makeText(UserInterface.this, "आपके आजकी स्क्रॅच कार्ड की लिमिट समाप्त हो गई है.\nफिर भी आप एक शेअर पे एक स्क्रॅच कार्ड  पा सकते है.", Toast.LENGTH_LONG).show();
                        txtearnRs.setText("Limit Over");
                        btnGet.setText("Ok");
                    } else {
                        // Past the daily limit, each scratch uses up one card earned by sharing
                        if (TotalDaysLimit <= _todaysCount()) {
                            db.insertTransation(WonRs, 1);
                            _totalShareCardsCount--;
                            _saveShareCards();
                        } else {
                            // Still within the base limit, the row is stored with flag 0 and no
                            // share card is used.
                            db.insertTransation(WonRs, 0);
                        }

                    }

                    // Hides the card once a scratch past the threshold has been handled.
                    mScratchCard.setVisibility(View.GONE);
                }


            }
        });

        // Destroys any earlier interstitial before replacing it, because this method runs again on
        // every Get press.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        interstitialAd = new InterstitialAd(this, "YOUR_INTERSTITIAL_PLACEMENT_ID");
        // Set listeners for the Interstitial Ad
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback
                Log.e(TAG, "Interstitial ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                Log.e(TAG, "Interstitial ad dismissed.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                Log.e(TAG, "Interstitial ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                Log.d(TAG, "Interstitial ad is loaded and ready to be displayed!");
                // Show the ad
                interstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
                Log.d(TAG, "Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
                Log.d(TAG, "Interstitial ad impression logged!");
            }
        });

        // Loading is asynchronous; the ad appears from onAdLoaded as soon as it is ready.
        interstitialAd.loadAd();

    }


    private InterstitialAd interstitialAd;
    AdView adView;
    private final String TAG = AudienceNetworkActivity.class.getSimpleName();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 1 matches the one used in _share.
        if (requestCode == 1) {
            // A successful share adds one card, saves it and redraws the counts; any other result
            // only asks the user to share.
            if (resultCode == RESULT_OK) {
                _totalShareCardsCount++;
                _saveShareCards();
                Toast.makeText(getApplicationContext(), "अभिनंदन!\nआपके खाते मे एक कुपन बढाया गया है", Toast.LENGTH_SHORT).show();
                CalculateScreen();
            } else {
                Toast.makeText(this, "प्लिज शेअर किजिए", Toast.LENGTH_LONG).show();
            }
        }

    }

    /**
     * Builds the screen in the order the helpers rely on. The layout comes first so that
     * findViewById works, then the database, then the saved share count, because CalculateScreen
     * reads both.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.user_interface);

        // A 50-dp banner is placed in banner_container and starts loading at once.
        adView = new AdView(this, "YOUR_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        LinearLayout adContainer = findViewById(R.id.banner_container);

        // Add the ad view to your activity layout
        adContainer.addView(adView);

        // Request an ad
        adView.loadAd();


        ShareUrl = "";
        db = new DatabaseHelper(this);

        MainInterface = findViewById(R.id.MainInterface);
        btnGet = findViewById(R.id.btnGet);

        btnReedom = findViewById(R.id.btnReedom);

        // Hides the button and shows a loading text. After 1500 ms it restores the button,
        // recalculates the figures and adds a fresh card.
        btnGet.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {

                txtearnRs.setText("Loading...");


                btnGet.setVisibility(View.GONE);


                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        btnGet.setVisibility(View.VISIBLE);
                        CalculateScreen();
                        GenerateNextPrise();
                    }
                }, 1500);
            }
        });
        btnReedom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the redeem screen; nothing is passed to it.
                startActivity(new Intent(UserInterface.this, redeem.class));
            }
        });


        db = new DatabaseHelper(this);
        Toast.makeText(UserInterface.this, "Welcome Back ", Toast.LENGTH_LONG).show();

        ExampleRequestQueue = Volley.newRequestQueue(this);
        // Read before CalculateScreen so the remaining count includes saved share cards; it
        // defaults to 0 on first run.
        _totalShareCardsCount = getPreferences(MODE_PRIVATE).getInt("_totalShareCardsCount", 0);
        CalculateScreen();

        GenerateNextPrise();

        CheckforReview();

    }

    private void LoadInterAd() {

    }


    /**
     * Shows a review prompt only while the stored balance is 0. The dialog cannot be dismissed
     * with Back or an outside tap, and its single button opens the app's store page.
     */
    private void CheckforReview() {

        int TotalBalance = db.getTotalBalance();
        if (TotalBalance == 0) {
            builder = new AlertDialog.Builder(this);
            builder.setMessage("Application Ko 5 Star Rating kre and Rs 20 BONUS Add kre wallet me ! Apka Rating Review Hone ke baad kch minutes me Apke wallet me Add kr deya jayega...\n\nएप्लिकेशन को 5 स्टार रेट दें ! और  Rs 20 बोनस में पाये अभी ! आपका रेटिंग रिव्यू होने के बाद कुछ मिनट में आपके वॉलेट में जमा किया जायेगा \n")
                    .setCancelable(false)
                    .setPositiveButton("RATE NOW ( 5 स्टार रेट करें )", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                            final String appPackageName = getPackageName(); // package name of the app
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                        }
                    });
            //Creating dialog box
            AlertDialog alert = builder.create();
            //Setting the title manually
            alert.setTitle("ATTENTION !!!  (कृपया ध्यान दे !)");
            alert.show();

        }
    }

    /**
     * Releases both ad views before the activity is torn down.
     */
    @Override
    protected void onDestroy() {

        if (adView != null) {
            adView.destroy();
        }
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }

}
