/*
 * Exercises every screen that fetches from or posts to the college server against server.Server
 * running locally. The JVM's http and https proxy properties send all of the app's URLs, whatever
 * their host, to it. Plain HTTP goes straight to one server. HTTPS goes through a tunnel socket to
 * a TLS server whose certificate comes from KEYSTORE, and the default SSL socket factory is
 * swapped so that certificate is trusted. Each form received is written as a file under a fresh
 * temporary directory, which the form tests read back.
 */
package rennonex.nlc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

import rennonex.nlc.Alumini.AluminiRegister;
import rennonex.nlc.MainMenu.Admission;
import rennonex.nlc.MainMenu.DisplayGrid;
import rennonex.nlc.MainMenu.DisplayImage;
import rennonex.nlc.MainMenu.DisplayPDFContent;
import rennonex.nlc.MainMenu.Exams;
import rennonex.nlc.MainMenu.Internship;
import rennonex.nlc.MainMenu.Results;
import rennonex.nlc.MootCourt.MootCommittee;
import rennonex.nlc.MootCourt.MootRegister;
import server.Server;

/** The screens that talk to the college's server, run against the stand-in in stubs/server. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF) // TLS by the JDK's own provider, as on a machine without Conscrypt
public class ServerJobsTest {

    /**
     * Prefix of the sample files' URLs as the grid replies give them; the expected urlPaths extras
     * are built from it.
     */
    static final String FILES = "http://app-server.example/files/";
    /**
     * Read by both the TLS server and the client-side SSL context, so both ends agree on one
     * certificate.
     */
    static final Path KEYSTORE = Paths.get("target/stand-in.p12");
    private HttpServer server;
    private HttpsServer tls;
    private ServerSocket tunnel;
    private SSLSocketFactory defaultFactory;
    private Path forms;

    /** Starts the stand-in on a free port with its sample data, and points the app's server URLs at it. */
    static HttpServer startStandIn(Path forms) throws Exception {
        // Port 0 lets the OS pick a free port, which the proxy property then reports. The settings
        // are JVM-wide, so stopStandIn must clear them or later tests would still be routed here.
        HttpServer standIn = Server.start(0, Paths.get("stubs/server/data"), forms);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(standIn.getAddress().getPort()));
        return standIn;
    }

    static void stopStandIn(HttpServer standIn) {
        standIn.stop(0);
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    /** Also serves the forms' https:// URLs, through the JVM's https proxy, trusting the stand-in's certificate. */
    @Before
    public void startStandIn() throws Exception {
        forms = Files.createTempDirectory("forms");
        server = startStandIn(forms);
        // The tunnel listens on its own free port and forwards to the TLS server; the https proxy
        // points at the tunnel, not at the TLS server itself.
        tls = Server.startSecure(Paths.get("stubs/server/data"), forms, KEYSTORE);
        tunnel = Server.tunnel(0, tls.getAddress().getPort());
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(tunnel.getLocalPort()));
        // Saved before it is replaced so the @After method can put the JVM's factory back for
        // other test classes.
        defaultFactory = HttpsURLConnection.getDefaultSSLSocketFactory();
        HttpsURLConnection.setDefaultSSLSocketFactory(Server.context(KEYSTORE).getSocketFactory());
    }

    @After
    public void stopStandIn() throws Exception {
        // Undoes @Before: stops the servers, closes the tunnel, clears the proxy properties and
        // restores the saved SSL factory.
        stopStandIn(server);
        tls.stop(0);
        tunnel.close();
        System.clearProperty("https.proxyHost");
        System.clearProperty("https.proxyPort");
        HttpsURLConnection.setDefaultSSLSocketFactory(defaultFactory);
    }

    /**
     * Polls a condition for up to 10 seconds of real time. Each round advances the paused main
     * looper by 100 ms to deliver Volley callbacks and timers, then sleeps 20 ms so network
     * threads can progress. Tests also use it as a plain wait: with end set one second ahead, the
     * condition holds only once that second has passed.
     */
    static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Makes the plain or TLS side give every request this status and body, and counts them. */
    private static AtomicInteger answerAll(HttpServer side, int status, String body) {
        AtomicInteger requests = new AtomicInteger();
        // The root context must be removed first, since creating a second context at / fails.
        // After this, every path on that side gets the same status and body.
        side.removeContext("/");
        side.createContext("/", exchange -> {
            requests.incrementAndGet();
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // The length is the UTF-8 byte count, not the string length, so bodies with multi-byte
            // characters are framed correctly.
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        return requests;
    }

    private static GridView loadedGrid(Activity screen, int gridId) {
        GridView grid = screen.findViewById(gridId);
        // The screens set their adapter only after the reply is parsed, so a non-null adapter
        // marks the load as done.
        await(() -> grid.getAdapter() != null);
        return grid;
    }

    private static String name(GridView grid, int position) {
        // Builds the cell view for that position from the adapter and reads its textFileType
        // label.
        TextView name = grid.getAdapter().getView(position, null, grid).findViewById(R.id.textFileType);
        return name.getText().toString();
    }

    /** Taps the entry and returns the DisplayGrid intent it started, or null. */
    private static Intent tap(Activity screen, GridView grid, int position) {
        // A null result from getNextStartedActivity means the screen chose not to open the tapped
        // entry.
        grid.performItemClick(null, position, position);
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void gridsListTheServersEntriesAndOpenThemByTheirScreensRule() {
        Activity exams = Robolectric.buildActivity(Exams.class).setup().get();
        GridView grid = loadedGrid(exams, R.id.examGridView);
        assertEquals(2, grid.getCount());
        assertEquals("Syllabus", name(grid, 0));
        assertEquals("Exams opens a .pdf entry too", FILES + "exam/Syllabus/syllabus.pdf", tap(exams, grid, 0).getStringExtra("urlPaths"));
        // An entry with several images yields one urlPaths extra with its file URLs joined by
        // commas in server order, and urlName holds the entry's name.
        Intent opened = tap(exams, grid, 1);
        assertEquals(DisplayGrid.class.getName(), opened.getComponent().getClassName());
        assertEquals(FILES + "exam/Timetable/page1.jpg," + FILES + "exam/Timetable/page2.jpg", opened.getStringExtra("urlPaths"));
        assertEquals("Timetable", opened.getStringExtra("urlName"));

        Activity admission = Robolectric.buildActivity(Admission.class).setup().get();
        grid = loadedGrid(admission, R.id.examGridView);
        assertEquals("Campus", name(grid, 0));
        // Admission's first entry is not a PDF, so the tap starts nothing; its second entry opens
        // with a URL on another host.
        assertNull("Admission opens only .pdf entries", tap(admission, grid, 0));
        assertEquals("http://campus-portal.example/files/admission/Prospectus/prospectus.pdf", tap(admission, grid, 1).getStringExtra("urlPaths"));

        Activity results = Robolectric.buildActivity(Results.class).setup().get();
        grid = loadedGrid(results, R.id.resultGridView);
        assertEquals("Semester Results", tap(results, grid, 0).getStringExtra("urlName"));

        Activity committee = Robolectric.buildActivity(MootCommittee.class).setup().get();
        grid = loadedGrid(committee, R.id.mootCommitteeGridView);
        assertEquals("http://campus-portal.example/files/mootcommitte/Committee/committee.jpg", tap(committee, grid, 0).getStringExtra("urlPaths"));
    }

    @Test
    public void gridStaysEmptyOnAServerErrorOrAMalformedReply() {
        // Three failing replies: a 500 status, a body that is not JSON, and JSON whose entry lacks
        // the fields the screen reads.
        for (String[] reply : new String[][] {{"500", "{\"data\":[]}"}, {"200", "<html>not json</html>"}, {"200", "{\"data\":[{\"name\":\"x\"}]}"}}) {
            AtomicInteger requests = answerAll(server, Integer.parseInt(reply[0]), reply[1]);
            Activity results = Robolectric.buildActivity(Results.class).setup().get();
            // Waiting for the request proves the screen asked. The extra second gives a late reply
            // time to set an adapter before the null check.
            await(() -> requests.get() > 0);
            long end = System.currentTimeMillis() + 1000;
            await(() -> System.currentTimeMillis() > end);
            assertNull(reply[1], ((GridView) results.findViewById(R.id.resultGridView)).getAdapter());
        }
    }

    @Test
    public void displayGridOpensItsImagesAndPdfs() {
        String image = FILES + "exam/Timetable/page1.jpg";
        String pdf = FILES + "admission/Prospectus/prospectus.pdf";
        // urlPaths uses the same comma-joined form the grids produce, here mixing an image and a
        // PDF.
        Intent start = new Intent().putExtra("urlPaths", image + "," + pdf).putExtra("urlName", "Mixed");
        Activity grid = Robolectric.buildActivity(DisplayGrid.class, start).setup().get();
        assertEquals("Mixed", StartTest.title(grid));
        GridView cells = grid.findViewById(R.id.gridDisplay);
        assertEquals(2, cells.getCount());
        // Waits until both cells are laid out and the first shows the real 64-pixel image instead
        // of a placeholder.
        await(() -> cells.getChildCount() == 2 && shows64Wide(cells.getChildAt(0).findViewById(R.id.imageGrid)));

        Intent shown = tap(grid, cells, 0);
        assertEquals(DisplayImage.class.getName(), shown.getComponent().getClassName());
        Activity display = Robolectric.buildActivity(DisplayImage.class, shown).setup().get();
        ImageView picture = display.findViewById(R.id.imageDisplay);
        await(() -> shows64Wide(picture));

        Intent pdfShown = tap(grid, cells, 1);
        assertEquals(pdf, pdfShown.getStringExtra("urlPdf"));
        Activity viewer = Robolectric.buildActivity(DisplayPDFContent.class, pdfShown).setup().get();
        // The viewer does not render the PDF itself; it loads an online document viewer page with
        // the file's URL encoded as a query parameter.
        assertEquals("https://docs.google.com/gview?embedded=true&url=" + Uri.encode(pdf),
                shadowOf((android.webkit.WebView) viewer.findViewById(R.id.webViewPdf)).getLastLoadedUrl());
        // Saving enqueues one DownloadManager request for the PDF's own URL, not for the viewer
        // URL.
        shadowOf(viewer).clickMenuItem(R.id.save_pdf);
        DownloadManager downloads = (DownloadManager) viewer.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(downloads).getRequestCount());
        assertEquals(Uri.parse(pdf), shadowOf(shadowOf(downloads).getRequest(0)).getUri());
    }

    /** The sample images are 64 pixels wide; the placeholders shown before they load are not. */
    private static boolean shows64Wide(ImageView view) {
        return view.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth() == 64;
    }

    private static void type(Activity form, int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    private JSONObject storedForm(String name) throws Exception {
        // The server writes each form it receives under a folder named for the endpoint, so
        // exactly one file means exactly one submission.
        File[] stored = forms.resolve(name).toFile().listFiles();
        assertEquals(1, stored.length);
        return new JSONObject(new String(Files.readAllBytes(stored[0].toPath()), StandardCharsets.UTF_8));
    }

    private static void pickDate(Activity form, int fieldId, int year, int month, int day) {
        // Any touch on the date field opens a DatePickerDialog. The picked date is applied by the
        // positive button, and the looper is then idled so the field's text updates.
        form.findViewById(fieldId).dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, 0, 0, 0, 0));
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months are zero-based here. Month 5 with day 1 shows as 1-06, and month 6 with day 15 as
        // 15-07: the day is unpadded and the month padded.
        dialog.updateDate(year, month, day);
        dialog.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void internshipFormIsSentAsJsonAndClosesOnOne() throws Exception {
        answerAll(server, 200, "0"); // The form goes over TLS: a plain request gets a failure.
        Context app = org.robolectric.RuntimeEnvironment.getApplication();
        // A device account named like an address becomes the traceemail field of the sent form.
        shadowOf(AccountManager.get(app)).addAccount(new Account("student@example.org", "com.google"));
        Activity form = Robolectric.buildActivity(Internship.class).setup().get();
        type(form, R.id.editInternName, "Asha");
        type(form, R.id.editInternClass, "LLB");
        type(form, R.id.editPlaceOfInternship, "City court");
        type(form, R.id.editEmailOfIntern, "asha@example.org");
        pickDate(form, R.id.editInternshipFromDate, 2026, 5, 1);
        pickDate(form, R.id.editInternshipToDate, 2026, 6, 15);
        assertEquals("Internship from: 1-06-2026", ((TextView) form.findViewById(R.id.editInternshipFromDate)).getText().toString());
        form.findViewById(R.id.buttonSubmitIntern).performClick();
        // The form finishes only once its submission has been stored and accepted over TLS, so
        // storedForm below finds exactly one file.
        await(form::isFinishing);
        JSONObject sent = storedForm("internship");
        assertEquals("Asha", sent.getString("name"));
        assertEquals("City court", sent.getString("place"));
        assertEquals("1-06-2026", sent.getString("fromdate"));
        assertEquals("15-07-2026", sent.getString("todate"));
        assertEquals("student@example.org", sent.getString("traceemail"));

        Activity byMenu = Robolectric.buildActivity(Internship.class).setup().get();
        // The internship_done menu item must also end with the form finishing.
        shadowOf(byMenu).clickMenuItem(R.id.internship_done);
        await(byMenu::isFinishing);
    }

    @Test
    public void registerFormsAreSentAsJsonAndCloseOnOne() throws Exception {
        answerAll(server, 200, "0"); // The forms go over TLS: a plain request gets a failure.
        Activity moot = Robolectric.buildActivity(MootRegister.class).setup().get();
        type(moot, R.id.editMootName, "Ravi");
        type(moot, R.id.editMootCourse, "BA LLB");
        // The e-mail field is left empty; the form is still sent and still accepted.
        moot.findViewById(R.id.buttonSubmitMoot).performClick();
        await(moot::isFinishing);
        assertEquals("BA LLB", storedForm("mootregister").getString("course"));

        Activity alumni = Robolectric.buildActivity(AluminiRegister.class).setup().get();
        type(alumni, R.id.editAluName, "Meera");
        type(alumni, R.id.editAluBatch, "2010");
        alumni.findViewById(R.id.buttonSubmitAlu).performClick();
        await(alumni::isFinishing);
        assertEquals("2010", storedForm("aluminiregister").getString("batch"));
    }

    @Test
    public void formsShowFailureOnAnotherReplyAndSendNothingOffline() {
        // With the TLS side answering 0, every form must show its failure toast and stay open.
        answerAll(tls, 200, "0");
        Object[][] forms = {{Internship.class, R.id.buttonSubmitIntern, "Moot court registration failed"},
                {MootRegister.class, R.id.buttonSubmitMoot, "Moot court registration failed"},
                {AluminiRegister.class, R.id.buttonSubmitAlu, "Alumni registration failed"}};
        for (Object[] each : forms) {
            ShadowToast.reset();
            Activity form = Robolectric.buildActivity(((Class<?>) each[0]).asSubclass(Activity.class)).setup().get();
            form.findViewById((Integer) each[1]).performClick();
            await(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals(each[2], ShadowToast.getTextOfLatestToast());
            assertTrue(!form.isFinishing());
        }

        AtomicInteger requests = answerAll(tls, 200, "1");
        ConnectivityManager connectivity = (ConnectivityManager) org.robolectric.RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, ConnectionDetector reports offline, so the toast appears during
        // the click itself and no request is built.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        for (Object[] each : forms) {
            ShadowToast.reset();
            Activity form = Robolectric.buildActivity(((Class<?>) each[0]).asSubclass(Activity.class)).setup().get();
            form.findViewById((Integer) each[1]).performClick();
            assertEquals("No Internet Connection !", ShadowToast.getTextOfLatestToast());
        }
        // Half a second of looper and real time confirms that no queued request reached the TLS
        // side.
        long end = System.currentTimeMillis() + 500;
        await(() -> System.currentTimeMillis() > end);
        assertEquals(0, requests.get());
    }
}
