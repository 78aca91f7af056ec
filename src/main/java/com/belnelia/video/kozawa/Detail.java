/*
 * Opens one video page taken from the launching intent, fetches it off the main thread with Jsoup
 * and hands the first video source URL to the fullscreen player. onCreate shows a popup ad, calls
 * Init to read the URL and bind the layout, then starts Asyn. Init must run first because Asyn
 * reads URL and onPostExecute writes to videoLayout. Asyn's background step only fills urls and
 * returns a code; onPostExecute, on the UI thread, either plays the video or shows a toast and
 * closes the screen.
 */
package com.belnelia.video.kozawa;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import com.github.rtoshiro.view.video.FullscreenVideoLayout;
import com.belnelia.video.kozawa.Until.AdmodUntil;

import java.io.IOException;

import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

public class Detail extends AppCompatActivity {
    private VideoView video;
    private MediaController mediaController;
    Context mContext;
    /**
     * Page address from the intent extra MainActivity.KEYSENDURL; empty until Init runs.
     */
    String URL = "";
    FullscreenVideoLayout videoLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.detail_activity);
        AdmodUntil.Instance().showPopup();
        Init();
        new Asyn().execute();
    }

    public void Init() {
        mContext = this;

        URL = getIntent().getStringExtra(MainActivity.KEYSENDURL);
        videoLayout = findViewById(R.id.videoview);
        videoLayout.setActivity(this);
    }

    /**
     * Result codes: 0 means play, 1 means HTTP 404 or a network failure, and 2 means any other
     * non-200 status.
     */
    public class Asyn extends AsyncTask<Void, Void, Integer> {
        /**
         * Written in doInBackground and read in onPostExecute, which AsyncTask runs in that order.
         * Stays empty if the page has no matching source element.
         */
        String urls = "";
        @Override
        protected Integer doInBackground(Void... voids) {
            try {
                // ignoreHttpErrors makes error statuses come back as responses instead of
                // exceptions, so the branches below can tell 404 from other codes; the timeout is
                // 10000 ms.
                Connection.Response response = Jsoup.connect(URL)
                        .userAgent("Opera/9.80 (Macintosh; Intel Mac OS X 10.6.8; U; fr) Presto/2.9.168 Version/11.52")
                        .timeout(10000)
                        .ignoreHttpErrors(true).execute();
                int statusCode = response.statusCode();
                if (statusCode == 200) {
                    Document replyDoc = response.parse();
                    Elements ele = replyDoc.select("div[id=\"video\"] video source");
                    if (ele.size() > 0) {
                        // Elements.attr returns the attribute from the first matched element that
                        // has it, so when there are several sources only the first is played.
                        urls = ele.attr("src");
                    }
                } else if (statusCode == 404) {
                    return 1;
                } else {
                    return 2;
                }
            } catch (IOException e) {
                e.printStackTrace();
                // Network errors share code 1 with 404, as in MainActivity.
                return 1;
            }
            // Reached only for status 200, including when no source element was found.
            return 0;
        }

        @Override
        protected void onPostExecute(Integer code) {
            super.onPostExecute(code);
            switch (code) {
                case 0:
                    Uri videoUri = Uri.parse(urls);
                    try {
                        // setVideoURI declares IOException; a failure is only logged, and the
                        // screen stays open.
                        videoLayout.setVideoURI(videoUri);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case 1:

                    Toast.makeText(mContext, "Not Found!", Toast.LENGTH_SHORT).show();
                    // The 1250 ms delay lets the short toast appear before finish closes the
                    // activity.
                    final Handler handler1 = new Handler();
                    handler1.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    }, 1250);
                    break;
                case 2:
                    Toast.makeText(mContext, "Loading Error!", Toast.LENGTH_SHORT).show();
                    // Same delayed close as code 1; only the message differs.
                    final Handler handles = new Handler();
                    handles.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    }, 1250);
                    break;
            }
        }
    }

}
