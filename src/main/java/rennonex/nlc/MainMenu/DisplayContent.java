/*
 * Shows one item passed in by Intent extras: its title in a TextView, its description as justified
 * HTML in a WebView, and an image fetched from its URL. DownloadImageTask reads the image off the
 * main thread and falls back to the app icon when an exception occurs. The save_image menu item
 * hands the same URL to the system DownloadManager, which stores it under Downloads/NLC with a
 * timestamped .jpg name.
 */
package rennonex.nlc.MainMenu;

import android.app.DownloadManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;

import rennonex.nlc.R;

public class DisplayContent extends AppCompatActivity {

    private Toolbar toolBarSaveImage;
    private String urlPath,title,desc;
    private ImageView imageViewExam;
    private WebView textShowDesc;
    private TextView textShowTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_exam_image);
        toolBarSaveImage = (Toolbar) findViewById(R.id.toolBarSaveImage);
        setSupportActionBar(toolBarSaveImage);
        toolBarSaveImage.setTitle(R.string.save_image);
        toolBarSaveImage.setBackgroundColor(ContextCompat.getColor(this,R.color.colorPrimary));
        toolBarSaveImage.setTitleTextColor(ContextCompat.getColor(this, R.color.white));
        toolBarSaveImage.setNavigationIcon(R.drawable.ic_home);
        toolBarSaveImage.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });
        toolBarSaveImage.inflateMenu(R.menu.menu_save_image);

        imageViewExam = (ImageView)findViewById(R.id.imageViewExam);
        textShowDesc = (WebView) findViewById(R.id.textShowDesc);
        textShowTitle = (TextView) findViewById(R.id.textShowTitle);

        // The caller must supply url, title and desc; a missing desc is null and the replace call
        // below throws.
        urlPath = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        desc = getIntent().getStringExtra("desc");

        textShowDesc.getSettings().setDefaultTextEncodingName("utf-8");
        // HTML ignores plain line breaks, so each newline becomes <br/>; a description of two
        // lines joined by a newline still shows as two lines.
        desc = desc.replace("\n","<br/>");
        desc = "<html><head></head><body style=\"text-align:justify;\">"+desc+"</body></html>";
        // Declaring UTF-8 both in the MIME type and as the encoding makes the WebView read the
        // description as UTF-8, so non-ASCII characters are decoded as such.
        textShowDesc.loadData(desc,"text/html; charset=utf-8", "UTF-8");
        textShowTitle.setText(title);

        //Loading Exam Image
        new DownloadImageTask(imageViewExam).execute(urlPath);
    }
    /**
     * Downloads and decodes one image on a background thread and sets it on the given ImageView
     * when done.
     */
    private class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {
        ImageView bmImage;

        public DownloadImageTask(ImageView bmImage) {
            this.bmImage = bmImage;
        }

        @Override
        protected Bitmap doInBackground(String... urls) {
            String urldisplay = urls[0];
            Bitmap bitmap = null;
            try {
                InputStream in = new URL(urldisplay).openStream();
                // decodeStream returns null rather than throwing when the bytes are not an image,
                // so the fallback below is skipped and the ImageView is cleared.
                bitmap = BitmapFactory.decodeStream(in);
                in.close();
            } catch (Exception e) {
                Log.e("Error", e.getMessage());

                // Fall back to the app icon when the image can't be loaded
                Drawable myDrawable = ContextCompat.getDrawable(DisplayContent.this, R.mipmap.nlc);
                // The cast requires the nlc mipmap to resolve to a BitmapDrawable.
                bitmap = ((BitmapDrawable) myDrawable).getBitmap();

                e.printStackTrace();
            }
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            // Runs on the main thread, where the ImageView may be updated.
            bmImage.setImageBitmap(result);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_save_image, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.save_image)
        {
            File direct = new File(Environment.getExternalStorageDirectory() + "/NLC");
            if(!direct.exists())
            {
                // Makes sure the NLC folder exists in external storage. The download itself goes to
                // NLC in the public Downloads folder, since only standard folders are accepted.
                direct.mkdirs();
            }
            DownloadManager mgr = (DownloadManager)getSystemService(Context.DOWNLOAD_SERVICE);
            // Re-downloads the same URL the image was loaded from.
            Uri downloadUri = Uri.parse(urlPath);
            DownloadManager.Request request = new DownloadManager.Request(
                    downloadUri);
            SimpleDateFormat dateFormat = new SimpleDateFormat(
                    "dd-MM-yyyy HH:mm:ss");
            // The pattern gives day-month-year and 24-hour time to the second, so two saves within
            // the same second share a file name.
            String currentDate = dateFormat.format(new Date());
            // Allows Wi-Fi and mobile data but not roaming; the file is always named .jpg whatever
            // the URL serves.
            request.setAllowedNetworkTypes(
                    DownloadManager.Request.NETWORK_WIFI
                            | DownloadManager.Request.NETWORK_MOBILE)
                    .setAllowedOverRoaming(false).setTitle("Exam")
                    .setDescription("See exam related documents.")
                    .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "NLC/" + currentDate + ".jpg");


            // enqueue returns at once; the system service performs the download and labels it with
            // the title and description set above.
            mgr.enqueue(request);
        }
        // Every item, save_image included, still goes on to the default handling.
        return super.onOptionsItemSelected(item);
    }
}
