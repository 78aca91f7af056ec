package com.belnelia.video.kozawa;

import android.content.Context;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;
import com.startapp.android.publish.StartAppAd;
import com.belnelia.video.kozawa.Adapter.AdapterGrid;
import com.belnelia.video.kozawa.Until.AdmodUntil;
import com.belnelia.video.kozawa.Until.PrefManager;
import com.belnelia.video.kozawa.Until.SharedPrefUtils;
import com.belnelia.video.kozawa.Until.Utils;
import com.belnelia.video.kozawa.Until.de;
import com.belnelia.video.kozawa.model.itemMain;

import java.io.IOException;
import java.util.ArrayList;

import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

public class MainActivity extends AppCompatActivity {
    Context mContext;
    GridView gridView;
    /**
     * Current page, kept between 1 and 50 by the buttons and appended to Url.
     */
    int Page = 1;
    Asyn asyn;
    public static de d;
    String Url = "";
    TextView txt_page;
    ProgressBar pro;
    Button btn_reload;

    /**
     * Intent extra key under which Detail reads its page URL.
     */
    public static final String KEYSENDURL = "stringurl";
    /**
     * Static, and replaced with a new list at the start of each fetch, so an adapter built earlier
     * keeps its older list.
     */
    public static ArrayList<itemMain> listItem;
    private int columnWidth;
    private PrefManager pref;
    private Utils utils;

    TextView btn_next;
    TextView btn_back;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mContext = this;
        Url = "http://"+ SharedPrefUtils.getString(mContext, SetPass.tag,"") + "/page/";

        Init();
        asyn = new Asyn();
        asyn.execute();
    }

    public void Init() {

        StartAppAd.showAd(this);
        AdView mAdView = findViewById(R.id.adView);
        AdmodUntil.Instance(this).showbanner(mAdView);

        listItem = new ArrayList<>();
        gridView = findViewById(R.id.gridview);

        pref = new PrefManager(this);
        utils = new Utils(this);
        // Needs pref, utils and gridView, so it runs after they are assigned.
        InitilizeGridLayout();
        txt_page = findViewById(R.id.txt_page);
        pro = findViewById(R.id.progressBar);
        btn_reload = findViewById(R.id.btn_reload);
        btn_reload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike back and next, this does not cancel a task, because the button is made
                // visible only from onPostExecute after a failed load.
                asyn = new Asyn();
                asyn.execute();
                btn_reload.setVisibility(View.GONE);
                pro.setVisibility(View.VISIBLE);
            }
        });
        btn_back = findViewById(R.id.btn_back);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Page>1){
                    Page--;
                }
                txt_page.setText("Page " + Page);
                // Cancelling makes AsyncTask call onCancelled instead of onPostExecute, so an
                // older page cannot overwrite the grid after this one.
                asyn.cancel(true);
                asyn = new Asyn();
                asyn.execute();
                btn_reload.setVisibility(View.GONE);
                pro.setVisibility(View.VISIBLE);
            }
        });
        btn_next = findViewById(R.id.btn_next);
        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Page stops at 50; pressing next there reloads page 50.
                if (Page < 50) Page++;
                txt_page.setText("Page " + Page);
                asyn.cancel(true);
                asyn = new Asyn();
                asyn.execute();
                btn_reload.setVisibility(View.GONE);
                pro.setVisibility(View.VISIBLE);
            }
        });

    }

    public class Asyn extends AsyncTask<Void, Void, Integer> {

        @Override
        protected Integer doInBackground(Void... voids) {
            try {
                // Runs on a worker thread and replaces the shared list before the request, so even
                // a failed load leaves listItem empty.
                listItem = new ArrayList<>();
                Connection.Response response = Jsoup
                        .connect(Url + Page)
                        .userAgent("Opera/9.80 (Macintosh; Intel Mac OS X 10.6.8; U; fr) Presto/2.9.168 Version/11.52")
                        .timeout(10000)
                        .ignoreHttpErrors(true).execute();
                int statusCode = response.statusCode();
                if (statusCode == 200) {
                    Document replyDoc = response.parse();
                    // Each matched thumb div gives one item: its link's href is the detail page
                    // URL and its image's src is the thumbnail.
                    Elements thumbs = replyDoc.select("div[id=\"content\"] div[class=\"nag cf\"] div[class=\"thumb\"]");
                    for (int i = 0; i < thumbs.size(); i++) {
                        itemMain item = new itemMain();

                        item.setUrlPageDetail(thumbs.get(i).select("a").attr("href"));
                        item.setUrlImage(thumbs.get(i).select("img").attr("src"));

                        listItem.add(item);
                    }
                } else if (statusCode == 404) {
                    // Codes as in Detail: 1 for 404 or a network failure, 2 for any other non-200
                    // status.
                    return 1;
                } else {
                    return 2;
                }
            } catch (IOException e) {
                e.printStackTrace();
                return 1;
            }
            return 0;
        }

        @Override
        protected void onPostExecute(Integer code) {
            super.onPostExecute(code);
            switch (code) {
                case 0:
                    // Builds a new adapter each time, so the grid shows only the current page.
                    gridView.setAdapter(new AdapterGrid(mContext, listItem, columnWidth));
                    Log.i("aa", "size: " + listItem.size());
                    break;
                case 1:
                    Toast.makeText(mContext, "Not Found!", Toast.LENGTH_SHORT).show();

                    btn_reload.setVisibility(View.VISIBLE);
                    break;
                case 2:

                    Toast.makeText(mContext, "Loading Error!", Toast.LENGTH_SHORT).show();

                    btn_reload.setVisibility(View.VISIBLE);
                    break;
            }
            // Hides the progress bar for every result code.
            pro.setVisibility(View.GONE);
        }
    }

    /**
     * Sizes the grid columns and spacing to the screen width
     **/
    private void InitilizeGridLayout() {
        Resources r = getResources();
        // Converts 4 dp to pixels for this screen's density. The same value is used for the
        // padding and both spacings, so the width calculation below matches the layout.
        float padding = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 4.0f,
                r.getDisplayMetrics());

        // Takes the screen width minus one padding gap per column plus one, and splits it evenly.
        // With 3 columns, a 1080 px width and 10 px padding: (1080 - 4*10) / 3 = 346 px after
        // truncation.
        columnWidth = (int) ((utils.getScreenWidth() - ((pref
                .getNoOfGridColumns() + 1) * padding)) / pref
                .getNoOfGridColumns());

        gridView.setNumColumns(pref.getNoOfGridColumns());
        gridView.setColumnWidth(columnWidth);
        // NO_STRETCH keeps columns at the computed width instead of letting the grid widen them.
        gridView.setStretchMode(GridView.NO_STRETCH);
        gridView.setPadding((int) padding, (int) padding, (int) padding,
                (int) padding);
        gridView.setHorizontalSpacing((int) padding);
        gridView.setVerticalSpacing((int) padding);
    }

}
