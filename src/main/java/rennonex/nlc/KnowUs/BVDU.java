/*
 * Shows the HTML text held in the bvdu_info string resource inside a WebView, under a toolbar
 * styled with the primary colour, a white title and a home icon that closes the screen. All setup
 * happens once in onCreate.
 */
package rennonex.nlc.KnowUs;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;

import rennonex.nlc.R;

public class BVDU extends AppCompatActivity {

    private WebView textBVDU;
    private Toolbar toolBarBVDU;
    private Typeface typeface;
    String bvduInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be inflated before any findViewById call, or the lookups return null.
        setContentView(R.layout.activity_bvdu);

        textBVDU = (WebView) findViewById(R.id.textBVDU);
        typeface = Typeface.createFromAsset(getAssets(), "fonts/ver.ttf");
        bvduInfo = getResources().getString(R.string.bvdu_info);
        // The text is rendered as HTML with UTF-8 encoding, so markup in the resource is laid out,
        // not shown as tags.
        textBVDU.loadData(String.format(" %s ", bvduInfo),"text/html","utf-8");
        toolBarBVDU = (Toolbar) findViewById(R.id.toolBarBVDU);
        setSupportActionBar(toolBarBVDU);
        toolBarBVDU.setTitle(R.string.bvdu);
        toolBarBVDU.setBackgroundColor(ContextCompat.getColor(this,R.color.colorPrimary));
        toolBarBVDU.setTitleTextColor(ContextCompat.getColor(this, R.color.white));
        toolBarBVDU.setNavigationIcon(R.drawable.ic_home);
        toolBarBVDU.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });
    }
}
