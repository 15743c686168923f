/*
 * Shows a grid of TV channel logos and, when one is tapped, opens that channel's web page in
 * another app, with AdMob banner and interstitial ads around it. onCreate builds a list of Items
 * from drawable resources and gives it to CustomGridViewAdapter to fill the GridView. It then
 * installs a click listener that turns the tapped position into a URL and passes it to
 * openWebsite. The same listener counts taps in a static counter and calls showAd on every seventh
 * tap. The banner follows the activity's pause, resume and destroy calls, and an options menu
 * opens a disclaimer dialog or the app's store page.
 */
package com.cv.sawan.tvukraine;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity {

    /**
     * Looked up in onCreate after setContentView, so it is null before then.
     */
    GridView gridView;
    /**
     * Filled once in onCreate. The index of each Item here is the position the click listener
     * receives, so it must match the case numbers in the switch.
     */
    ArrayList<Item> gridArray = new ArrayList<Item>();
    CustomGridViewAdapter customGridAdapter;
    /**
     * Holds the last URL chosen by a grid click. openWebsite receives it as a parameter and does
     * not read this field.
     */
    String url = null;


    /**
     * Created and first loaded in adMobAdUnitSetUp. Its listener loads a fresh ad after each one
     * is closed, so one instance is reused for the activity's whole life.
     */
    private InterstitialAd interstitialAd;
    /**
     * Null until adMobAdUnitSetUp runs. The lifecycle methods below check for null before using
     * it.
     */
    private AdView mAdView;
    /**
     * Static, so the count is shared by all instances of this activity and is kept across activity
     * re-creation while the process lives.
     */
    public static int INTERSTITIAL_TRACKER = 0; // Counts grid clicks to decide when to show an interstitial ad

    /**
     * requestWindowFeature has to run before setContentView, because window features cannot be
     * requested once content is added. adMobAdUnitSetUp must follow setContentView, because it
     * finds the ad view in that layout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //Hide the title bar
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        //Setting up AdMob Ad unit
        adMobAdUnitSetUp();


        // Each logo is decoded once into a Bitmap here and kept in the list for the activity's
        // lifetime.
        Bitmap channel24 = BitmapFactory.decodeResource(this.getResources(), R.drawable.channel_24);
        Bitmap hope = BitmapFactory.decodeResource(this.getResources(), R.drawable.hope);
        Bitmap atr = BitmapFactory.decodeResource(this.getResources(), R.drawable.atr);
        Bitmap espresso = BitmapFactory.decodeResource(this.getResources(), R.drawable.expreso);
        Bitmap newsOne = BitmapFactory.decodeResource(this.getResources(), R.drawable.newsone);
        Bitmap channel5 = BitmapFactory.decodeResource(this.getResources(), R.drawable.channel5);
        Bitmap ukraine112 = BitmapFactory.decodeResource(this.getResources(), R.drawable.ukraine112);
        Bitmap inter = BitmapFactory.decodeResource(this.getResources(), R.drawable.inter);
        Bitmap ictv = BitmapFactory.decodeResource(this.getResources(), R.drawable.ictv);
        Bitmap hromadske = BitmapFactory.decodeResource(this.getResources(), R.drawable.hromadske);
        Bitmap obozTv = BitmapFactory.decodeResource(this.getResources(), R.drawable.oboz_tv);
        Bitmap prmTv = BitmapFactory.decodeResource(this.getResources(), R.drawable.prm_tv);
        Bitmap nasaTv = BitmapFactory.decodeResource(this.getResources(), R.drawable.nasa);
        Bitmap onePlusOneInt = BitmapFactory.decodeResource(this.getResources(), R.drawable.oneplusone);
        Bitmap ntn = BitmapFactory.decodeResource(this.getResources(), R.drawable.ntn);
        Bitmap channel4 = BitmapFactory.decodeResource(this.getResources(), R.drawable.channel_4);
        Bitmap onePlusOne = BitmapFactory.decodeResource(this.getResources(), R.drawable.oneplus);
        Bitmap twoPlusTwo = BitmapFactory.decodeResource(this.getResources(), R.drawable.twoplus);
        Bitmap tet = BitmapFactory.decodeResource(this.getResources(), R.drawable.tet);
        Bitmap plusPlus = BitmapFactory.decodeResource(this.getResources(), R.drawable.see);
        Bitmap bigudi = BitmapFactory.decodeResource(this.getResources(), R.drawable.bigudi);
        Bitmap ua = BitmapFactory.decodeResource(this.getResources(), R.drawable.ua);
        Bitmap zik = BitmapFactory.decodeResource(this.getResources(), R.drawable.zik);
        Bitmap uniantv = BitmapFactory.decodeResource(this.getResources(), R.drawable.uniantv);
        Bitmap k1 = BitmapFactory.decodeResource(this.getResources(), R.drawable.k1);
        Bitmap musicBox = BitmapFactory.decodeResource(this.getResources(), R.drawable.music_box);
        Bitmap dtv = BitmapFactory.decodeResource(this.getResources(), R.drawable.dtv);
        Bitmap ukraine = BitmapFactory.decodeResource(this.getResources(), R.drawable.ukraine);
        Bitmap channel8 = BitmapFactory.decodeResource(this.getResources(), R.drawable.channel_8);


        // Channel 24
        gridArray.add(new Item(channel24, "Channel 24 "));
        // Adding order sets the grid position. For example, "Hope" is added second, so it sits at
        // position 1 and opens case 1's URL. Inserting an item in the middle would shift every
        // later channel onto the wrong URL unless the switch cases are renumbered too.
        gridArray.add(new Item(hope, "Hope "));
        gridArray.add(new Item(atr, "ATR"));
        gridArray.add(new Item(espresso, "Espresso tv "));
        gridArray.add(new Item(newsOne, "News One"));
        gridArray.add(new Item(channel5, "Channel 5"));
        gridArray.add(new Item(ukraine112, "112 Ukraine"));
        gridArray.add(new Item(inter, "Inter"));
        gridArray.add(new Item(ictv, "ICTV"));
        gridArray.add(new Item(hromadske, "Hromadske"));
        gridArray.add(new Item(obozTv, "Oboz TV"));
        //PRM TV
        gridArray.add(new Item(prmTv, "PRM TV"));
        //NASA live public stream
        gridArray.add(new Item(nasaTv, "Nasa TV"));
        gridArray.add(new Item(onePlusOneInt, "1+1 Int"));
        //NTN
        gridArray.add(new Item(ntn, "NTN"));
        //Channel 4
        gridArray.add(new Item(channel4, "Channel 4"));
        // 1+1
        gridArray.add(new Item(onePlusOne, "1+1"));
        // 2+2
        gridArray.add(new Item(twoPlusTwo, "2+2"));
        // Tet
        gridArray.add(new Item(tet, "Tet"));
        // Plus Plus
        gridArray.add(new Item(plusPlus, "Plus Plus"));
        // Bigudi
        gridArray.add(new Item(bigudi, "Bigudi"));
        // Ua:First
        gridArray.add(new Item(ua, "UA:"));
        // Zik
        gridArray.add(new Item(zik, "Zik"));
        // Uniantv
        gridArray.add(new Item(uniantv, "Unian TV"));
        // K1
        gridArray.add(new Item(k1, "K1"));
        // Music box
        gridArray.add(new Item(musicBox, "Music Box"));
        // DTV
        gridArray.add(new Item(dtv, "Dtv"));
        // Ukraine
        gridArray.add(new Item(ukraine, "Ukraine"));
        // Channel 8
        gridArray.add(new Item(channel8, "Channel 8"));


        // Must come after setContentView, which inflates the layout that contains this view.
        gridView = findViewById(R.id.gvGridView1);

        // Each cell is inflated from row_grid and bound to the Item at the same index in
        // gridArray.
        customGridAdapter = new CustomGridViewAdapter(this, R.layout.row_grid, gridArray);

        gridView.setAdapter(customGridAdapter);

        //When clicked, the url is chosen by position, saved in variable "url" and opened
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v,
                                    int position, long id) {

                // Counted before the modulo test, so taps 7, 14, 21 and so on reach showAd, while
                // taps 1 to 6 do not.
                INTERSTITIAL_TRACKER++;

                // Every seventh time user pushes one of the grid items, show interstitial ad
                if(INTERSTITIAL_TRACKER % 7 == 0) {
                    // Reset the tracker before it can reach Integer.MAX_VALUE and overflow
                    if(INTERSTITIAL_TRACKER < Integer.MAX_VALUE-100) {
                        //Show the advertisement
                        showAd();
                    }
                    else {
                        //set tracker back to zero
                        INTERSTITIAL_TRACKER = 0;
                        //Show the advertisement
                        showAd();
                    }
                }


                // position is the zero-based index into gridArray. Case 0 is "Channel 24" and case
                // 28 is "Channel 8", the last of the 29 items added above.
                switch (position) {
                    //switch-case changes url depending on the clicked image
                    case 0:
                        url = "https://ukrstream.tv/en/stream/kanal_24#.W1FqDtL-jIU";
                        openWebsite(url);
                        break;
                    case 1:
                        url = "https://tv.hope.ua/uk/live";
                        openWebsite(url);
                        break;
                    case 2:
                        url = "http://atr.ua/ru/live";
                        openWebsite(url);
                        break;
                    case 3:
                        url = "https://espreso.tv/stream/";
                        openWebsite(url);
                        break;
                    case 4:
                        url = "https://newsone.ua/live.html";
                        openWebsite(url);
                        break;
                    case 5:
                        url = "https://www.5.ua/live";
                        openWebsite(url);
                        break;
                    case 6:
                        url = "https://ukrstream.tv/en/stream/112_ukraine_live#.W1AlHtIzbIU";
                        openWebsite(url);
                        break;
                    case 7:
                        url = "https://inter.ua/uk/live";
                        openWebsite(url);
                        break;
                    case 8:
                        url = "https://ictv.ua/ua/online/";
                        openWebsite(url);
                        break;
                    case 9:
                        url = "https://wwitv.com/tv_channels/b6697-Hromadske-TV.htm";
                        openWebsite(url);
                        break;
                    case 10:
                        url = "https://wwitv.com/tv_channels/b6993-Oboz-TV-Ukraine.htm";
                        openWebsite(url);
                        break;
                    case 11:
                        url = "https://ukrstream.tv/en/stream/pryamyi_tv_channel#.W3IKBdL-jIU";
                        openWebsite(url);
                        break;
                    //open NASA TV live stream
                    case 12:
                        url = "https://ukrstream.tv/en/stream/nasa_public_tv#.W3IK2tL-jIV";
                        openWebsite(url);
                        break;
                    case 13:
                        url = "https://1plus1.video/tvguide/1plus1in/online";
                        openWebsite(url);
                        break;
                    case 14:
                        url = "https://ntn.ua/uk/live";
                        openWebsite(url);
                        break;
                    case 15:
                        url = "http://4news.com.ua/";
                        openWebsite(url);
                        break;
                    case 16:
                        url = "https://1plus1.ua/online";
                        openWebsite(url);
                        break;
                    case 17:
                        url = "https://2plus2.ua/online";
                        openWebsite(url);
                        break;
                    case 18:
                        url = "https://tet.tv/online";
                        openWebsite(url);
                        break;
                    case 19:
                        url = "https://1plus1.video/tvguide/plusplus/online";
                        openWebsite(url);
                        break;
                    case 20:
                        url = "https://1plus1.video/tvguide/bigudi/online";
                        openWebsite(url);
                        break;
                    case 21:
                        url = "https://1plus1.video/tvguide/uafirst/online";
                        openWebsite(url);
                        break;
                    case 22:
                        url = "https://1plus1.video/tvguide/zik/online";
                        openWebsite(url);
                        break;
                    case 23:
                        url = "https://1plus1.video/tvguide/uniantv/online";
                        openWebsite(url);
                        break;
                    case 24:
                        url = "https://www.k1.ua/uk/live";
                        openWebsite(url);
                        break;
                    case 25:
                        url = "http://www.musicboxua.tv/musicbox-online/";
                        openWebsite(url);
                        break;
                    case 26:
                        url = "https://www.dtv.dn.ua/dtv-online/";
                        openWebsite(url);
                        break;
                    case 27:
                        url = "https://kanalukraina.tv/ua/online ";
                        openWebsite(url);
                        break;
                    case 28:
                        url = "https://1plus1.video/tvguide/8tv/online";
                        openWebsite(url);
                        break;
                    default:
                        url = "https://espreso.tv/stream/";
                        openWebsite(url);
                }
            }
        });

    }

    /**
     * Sets up two ad types. The banner comes from the layout and loads right away. The
     * interstitial is created in code and preloaded, so one may be ready by the time showAd first
     * checks it.
     */
    private void adMobAdUnitSetUp() {
        // Gets the ad view defined in layout/activity_main.xml
        mAdView = findViewById(R.id.adView);
        // Creates an ad request.
        AdRequest adRequest = new AdRequest.Builder().build();
        // Start loading the ad in the background.
        mAdView.loadAd(adRequest);

        // Create an instance of InterstitialAd class, and set up ad unit id
        interstitialAd = new InterstitialAd(this);
        // The ad unit id has to be set before loadAd below is called on this instance.
        interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

        // Creates an ad request.
        AdRequest interstitialAdRequest = new AdRequest.Builder().build();
        // Start loading the ad in the background.
        interstitialAd.loadAd(interstitialAdRequest);

        // Set up an interstitial ad listener to request a new ad after the ad is closed
        interstitialAd.setAdListener(new AdListener() {
            // Without this reload, an interstitial could be shown only once. After the first
            // close, isLoaded in showAd would stay false and every later seventh tap would only
            // log.
            @Override
            public void onAdClosed() {
                // Load the next interstitial after the previous finishes
                interstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
    }

    //Method submits link as string and web browser opens that page and displays it
    private void openWebsite(String url) {
        // Uri.parse does not check that the text is a valid address. An ACTION_VIEW intent with an
        // http or https scheme is usually handled by a browser.
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }

    //Method displays the loaded interstitial ad on the screen
    public void showAd() {
        // If no ad has finished loading, nothing is shown and the tap just opens its page. The
        // counter keeps going, so the next attempt is at the next multiple of seven.
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            Log.d("MainActivity", "The interstitial wasn't loaded yet.");
        }
    }

    //Implement option menu with 2 buttons "Disclaimer" and "Rate"
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true makes the inflated menu items visible.
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.options_menu, menu);
        return true;
    }

    //Implements button clicks with id name
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Stays true for the two items handled here, which tells the framework the selection was
        // consumed. Any other id is passed to the superclass, whose result is returned instead.
        boolean returnValue = true;
        switch (item.getItemId()) {
            case R.id.disclaimer_item:
                showDisclaimer();
                break;
            case R.id.rate_item:
                rateApp();
                break;
            default:
                returnValue = super.onOptionsItemSelected(item);
                break;
        }
        return returnValue;
    }


    //Method constructs Disclaimer with AlertDialog Builder and display it on the screen
    private void showDisclaimer() {
        // Create the Disclaimer dialog by using AlertDialog.Builder and set basic features
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyAlertDialogStyle);
        // The text comes from string resources, so translations can replace it without code
        // changes.
        builder.setTitle(getResources().getString(R.string.dialog_disclaimer_title));
        builder.setMessage(getResources().getString(R.string.dialog_disclaimer_text));
        // A null listener still adds the button. Pressing it just dismisses the dialog.
        builder.setPositiveButton("OK", null);
        // findViewById on the message view comes after show, because the dialog's views are only
        // created when it is first shown. Called earlier, it would return null and the cast line
        // would throw.
        AlertDialog dialog = builder.create();
        // Show the Disclaimer dialog
        dialog.show();
        ((TextView) dialog.findViewById(android.R.id.message)).setTextSize(14f);
    }

    //Method opens the app's page in the Play Store app, or in the browser if the store app is missing
    private void rateApp() {
        // The market: scheme is handled by the store app when it is installed. If it is missing,
        // startActivity throws ActivityNotFoundException and the catch opens the same details page
        // over HTTP, usually in a browser.
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
        }
    }

    @Override
    public void onPause() {
        // Pause the AdView.
        if (mAdView != null) {
            // The banner is paused before super.onPause and resumed after super.onResume, so its
            // handling mirrors the activity's own state changes.
            mAdView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resume the AdView.
        if (mAdView != null) {
            mAdView.resume();
        }
    }

    /**
     * Called before the activity is destroyed.
     */
    @Override
    public void onDestroy() {
        // Destroy the AdView.
        if (mAdView != null) {
            // Destroys the banner before the activity is torn down, so it stops its work while the
            // activity still exists.
            mAdView.destroy();
        }
        super.onDestroy();
    }
}
