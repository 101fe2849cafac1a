/*
 * Displays a PDF given by the "urlPdf" extra inside a WebView through an online document viewer,
 * and lets the user download the same file from a toolbar menu action. onCreate reads the address
 * and loads the viewer page. onOptionsItemSelected reuses that stored address when the save item
 * is picked, so the field must be set in onCreate before any menu action runs.
 */
package rennonex.nlc.MainMenu;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import rennonex.nlc.R;

public class DisplayPDFContent extends AppCompatActivity {

    private Toolbar toolBarSavePdf;
    private String urlPdf;
    private WebView webViewPdf;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_display_pdfcontent);

        toolBarSavePdf=(Toolbar)findViewById(R.id.toolBarSavePdf);
        setSupportActionBar(toolBarSavePdf);
        toolBarSavePdf.setTitle(R.string.save_pdf);
        toolBarSavePdf.setBackgroundColor(ContextCompat.getColor(DisplayPDFContent.this, R.color.colorPrimary));
        toolBarSavePdf.setTitleTextColor(ContextCompat.getColor(DisplayPDFContent.this, R.color.white));
        toolBarSavePdf.setNavigationIcon(R.drawable.ic_home);
        toolBarSavePdf.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DisplayPDFContent.this.finish();
            }
        });
        // The same menu resource is also inflated in onCreateOptionsMenu, which supplies the save
        // item that onOptionsItemSelected checks for.
        toolBarSavePdf.inflateMenu(R.menu.menu_save_pdf);

        urlPdf=getIntent().getStringExtra("urlPdf");
        webViewPdf=(WebView)findViewById(R.id.webViewPdf);
        WebSettings webSettings=webViewPdf.getSettings();
        // The embedded viewer page needs JavaScript to render the document.
        webSettings.setJavaScriptEnabled(true);
        webViewPdf.getSettings().getAllowFileAccessFromFileURLs();
        // The file address is URL-encoded because it travels as a query parameter of the viewer
        // address; characters such as "&" or "?" in it would otherwise split that query.
        webViewPdf.loadUrl("https://docs.google.com/gview?embedded=true&url=" + Uri.encode(urlPdf));

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_save_pdf, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Any other item falls straight through to the superclass call.
        if (id == R.id.save_pdf) {

            File direct = new File(Environment.getExternalStorageDirectory() + "/NLC");

            if (!direct.exists()) {
                direct.mkdirs();
            }

            DownloadManager mgr = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);

            Uri downloadUri = Uri.parse(urlPdf);
            DownloadManager.Request request = new DownloadManager.Request(
                    downloadUri);

            // The saved file is named by the current time, to the second, in day-month-year
            // hour:minute:second form, so saves made in different seconds get distinct names.
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
            String currentDate=dateFormat.format(new Date());
            // Downloads may use Wi-Fi or mobile data but not while roaming, and the file lands
            // under an "NLC" subfolder of the public Downloads folder.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE)
                    .setAllowedOverRoaming(false).setTitle("Exam")
                    .setDescription("See exam related documents.")
                    .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "NLC/" + currentDate + ".pdf");

            // enqueue hands the transfer to the system download service and returns at once; no
            // progress or result is tracked here.
            mgr.enqueue(request);



        }
        return super.onOptionsItemSelected(item);
    }
}
