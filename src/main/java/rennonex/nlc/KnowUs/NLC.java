/*
 * Shows the nlc_info string resource as HTML in a WebView and configures a toolbar as the action
 * bar, titled nlc, on the primary colour with white text and a home icon that finishes the
 * activity. onCreate performs all of it.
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

public class NLC extends AppCompatActivity {

    WebView textNLC;
    String nlcInfo;
    Typeface typeface;
    private Toolbar toolBarNLC;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nlc);

        typeface = Typeface.createFromAsset(getAssets(), "fonts/ver.ttf");
        nlcInfo = getResources().getString(R.string.nlc_info);
        textNLC = (WebView) findViewById(R.id.textNLC);
        // The WebView is looked up just above this call, so it is non-null here; the string is
        // rendered as HTML in UTF-8.
        textNLC.loadData(String.format(" %s ", nlcInfo),"text/html","utf-8");
        toolBarNLC = (Toolbar) findViewById(R.id.toolBarNLC);
        setSupportActionBar(toolBarNLC);
        toolBarNLC.setTitle(R.string.nlc);
        toolBarNLC.setBackgroundColor(ContextCompat.getColor(this,R.color.colorPrimary));
        toolBarNLC.setTitleTextColor(ContextCompat.getColor(this, R.color.white));
        toolBarNLC.setNavigationIcon(R.drawable.ic_home);
        toolBarNLC.setNavigationOnClickListener(new View.OnClickListener() {
           @Override
            public void onClick(View v)
            {
                finish();
            }
     });
    }
}
