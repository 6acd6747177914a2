/*
 * Drives the class PDF material inside TalkClassActivity against ClassroomServer and HttpStandIn:
 * download with URL fallover, cache reuse, retry after failure, page turns in both directions and
 * whiteboard edits. Each test enters the class with its own PDF path so cached downloads do not
 * cross between tests, then waits for the pager to show the expected page. Outgoing page turns and
 * whiteboard records are checked by decoding the frames the server received from this teacher, and
 * incoming ones are produced with a StudentClient joined as Ben. The @After hook leaves the class
 * and tears the activity down so the shared server sees the teacher go.
 */
package ph.gardenor.classroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import java.lang.reflect.Proxy;

import androidx.viewpager.widget.ViewPager;

import com.gardenor.baseclass.view.PaletteMode;
import com.gardenor.baseclass.view.PaletteView;
import com.gardenor.basiclib.pdfcore.PdfManager;
import com.gardenor.basiclib.pdfcore.annotation.AnnotationDrawable;
import com.gardenor.basiclib.pdfcore.annotation.ElementCache;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.classroom.PdfPagerAdapter;
import app.dispatch.EventListener;
import app.download.DownloadManager;
import ph.gardenor.classroom.pdf.PdfFragment;
import standin.ClassroomServer;
import standin.HttpStandIn;
import standin.StudentClient;
import standin.Wire;

import ph.gardenor.classroom.view.PageNumView;
import ph.gardenor.classroom.view.TalkProgressBar;

/** The class's PDF material from enterClassRoom: download, pages, page turns and the whiteboard. */
@RunWith(RobolectricTestRunner.class)
public class ClassMaterialTest {
    private static final long CID = Classroom.APPOINT;
    /**
     * The teacher id with bit 56 set; frames this client sends reach the server with this value as
     * their source, which is how its own frames are picked out.
     */
    private static final long ME = Classroom.TEACHER | 1L << 56;
    /**
     * Command values of the whiteboard-record and page-turn frames that pagesSent and records
     * decode.
     */
    private static final int RECORD = 0x130017, PAGE = 0x130019;
    private final ClassroomServer server = ClassroomServer.shared();
    private final HttpStandIn http = HttpStandIn.shared();
    private ActivityController<TalkClassActivity> controller;
    private TalkClassActivity activity;

    @Before
    public void grant() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        // Registers Ben in the class before entering, so a StudentClient can later join as him.
        server.addStudent(CID, Classroom.STUDENT, "Ben");
    }

    @After
    public void leave() {
        // Leaves the class first so the server drops the teacher, then destroys the activity if
        // the test has not done so already.
        if (activity != null && !activity.isFinishing()) activity.handleLogOutClass();
        if (activity != null && !activity.isDestroyed()) controller.pause().stop().destroy();
    }

    /**
     * Each call builds a fresh activity and replaces controller and activity, so a test must call
     * leave before entering again.
     */
    private void enter(String... urls) throws Exception {
        Classroom.Host host = new Classroom.Host();
        controller = Robolectric.buildActivity(TalkClassActivity.class,
                host.open("enterClassRoom", Classroom.classJson(0, urls))).setup();
        activity = controller.get();
    }

    private ViewPager pager() {
        return activity.findViewById(R.id.pdfPager);
    }

    /**
     * Pager children are tagged with their page index; the PaletteView with id page inside the
     * matching child is the drawing surface for that page. Returns null when that page is not
     * currently laid out.
     */
    private PaletteView palette(int page) {
        ViewPager pager = pager();
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            if ((Integer) child.getTag() == page) return child.findViewById(R.id.page);
        }
        return null;
    }

    private boolean pageShown(int page) {
        // A page counts as shown once its palette background has become an AnnotationDrawable,
        // that is, the rendered page with its annotations.
        return palette(page) != null && palette(page).getBackground() instanceof AnnotationDrawable;
    }

    /**
     * Waits until the adapter exists, the pager sits on the given 0-based index and that page is
     * rendered.
     */
    private void awaitPages(int current) {
        Classroom.await("pages", () -> pager().getAdapter() != null && pager().getCurrentItem() == current
                && pageShown(current));
    }

    private boolean pageNumberShows(String text) {
        return Classroom.showsText(activity.findViewById(R.id.page_num_view), text);
    }

    private TalkProgressBar loadingBar() {
        ViewGroup material = activity.findViewById(R.id.material_area);
        return Classroom.find(material, TalkProgressBar.class);
    }

    /** Pages the teacher's page-turn frames carry, in order. */
    private java.util.List<Integer> pagesSent() {
        java.util.List<Integer> pages = new java.util.ArrayList<>();
        for (Wire.Frame f : server.received) {
            // Skips frames of other commands and frames from other clients, such as those from a
            // joined student.
            if (f.cmd != PAGE || f.source != ME) continue;
            Wire.Reader page = f.reader();
            // Skips the two 64-bit and one 8-bit field that precede the page number, which is read
            // as a 16-bit value and is 0-based.
            page.i64();
            page.i64();
            page.i8();
            pages.add((int) page.i16());
        }
        return pages;
    }

    /** Version and first item index (-1 without items) of each of the teacher's whiteboard records, in order. */
    private java.util.List<int[]> records() {
        java.util.List<int[]> records = new java.util.ArrayList<>();
        for (Wire.Frame f : server.received) {
            if (f.cmd != RECORD || f.source != ME) continue;
            Wire.Reader record = f.reader();
            // Skips a 64-bit and two 32-bit fields ahead of the version byte and the 32-bit item
            // count.
            record.i64();
            record.i32();
            record.i32();
            int version = record.i8();
            int items = record.i32();
            // With items present, the first 32-bit value after the count is skipped and the next
            // one is taken; with no items -1 is stored instead.
            if (items > 0) record.i32();
            records.add(new int[]{version, items > 0 ? record.i32() : -1});
        }
        return records;
    }

    /** Versions of the teacher's whiteboard records, in order. */
    private java.util.List<Integer> recordsSent() {
        java.util.List<Integer> versions = new java.util.ArrayList<>();
        for (int[] record : records()) versions.add(record[0]);
        return versions;
    }

    /**
     * Takes x, y pairs: the first pair is sent as ACTION_DOWN, the last as ACTION_UP and any
     * between as ACTION_MOVE. For example (10,10, 40,30, 80,60) gives a down, one move and an up;
     * two equal pairs give a tap.
     */
    private static void drag(View view, float... xy) {
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < xy.length; i += 2) {
            // With a single pair, i == 0 picks ACTION_DOWN, so no up is ever sent.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xy.length - 2 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i, action, xy[i], xy[i + 1], 0));
        }
    }

    private void tool(int id) {
        activity.findViewById(id).performClick();
    }

    /** Records the names of the download callbacks DownloadManager hands its listeners. */
    private static EventListener recorder(java.util.List<String> events) {
        // A dynamic proxy stands in for any EventListener callbacks without implementing them,
        // recording each call's method name.
        return (EventListener) Proxy.newProxyInstance(EventListener.class.getClassLoader(), new Class<?>[]{EventListener.class},
                (proxy, method, args) -> {
                    // equals compares by identity so removeListener can find this recorder; every
                    // other method, hashCode included, is recorded and returns null.
                    if (method.getName().equals("equals")) return proxy == args[0];
                    events.add(method.getName());
                    return null;
                });
    }

    @Test
    public void materialDownloadsWithProgressFallingOverToTheNextUrlAndShowsItsPages() throws Exception {
        // Listener callbacks append while the test thread reads the list, so a copy-on-write list
        // is used.
        java.util.List<String> events = new java.util.concurrent.CopyOnWriteArrayList<>();
        EventListener recorder = recorder(events);
        DownloadManager.getInstance().addListener(recorder);
        String url = Classroom.servePdf("m1/lesson.pdf", 3);
        // The first URL points at a file that was never served, so the download must fail over to
        // the second.
        enter(http.url() + "/m1/missing.pdf", url);
        awaitPages(0);
        assertEquals(3, pager().getAdapter().getCount());
        assertTrue(pageNumberShows("1/3"));
        // The progress bar showing 100% shows the download ran through its progress updates to the
        // end.
        assertTrue(Classroom.showsText(loadingBar(), "100%"));
        // a running download reports its state changes and is not cancelled by them
        DownloadManager.getInstance().removeListener(recorder);
        assertTrue(events.contains("onComplete"));
        assertFalse(events.contains("onCancelled"));
    }

    @Test
    public void aCachedFileOpensWithoutDownloading() throws Exception {
        String url = Classroom.servePdf("m2/lesson.pdf", 2);
        enter(url);
        awaitPages(0);
        // Ends the first session so the second enter starts from a fresh activity.
        leave();
        // Deleting the served file means the second enter can only show pages from the local copy
        // kept by the first download.
        assertTrue(http.file("m2/lesson.pdf").delete());
        enter(url);
        awaitPages(0);
        assertEquals(2, pager().getAdapter().getCount());
    }

    @Test
    public void allUrlsFailingShowsRetryAndRetryOpensAtTheClassPage() throws Exception {
        // Nothing is served at this path, so every URL fails and the retry text appears.
        String url = http.url() + "/m3/lesson.pdf";
        enter(url);
        Classroom.await("retry", () -> loadingBar() != null
                && Classroom.showsText(loadingBar(), "loading failed, click to try again"));
        try (StudentClient student = new StudentClient(server.port(), Classroom.STUDENT)) {
            student.join(CID, "Ben");
            Classroom.await("joined", () -> server.inClass(CID, ME));
            // A page turn arriving while the material is missing is stored in
            // NetworkState.currentPage until the document can open.
            student.turnPage(2);
            Classroom.await("page kept", () -> e.j.b.e.network.NetworkState.currentPage == 2);
        }
        // Serving the file only now lets the retry succeed where the first attempt failed.
        Classroom.servePdf("m3/lesson.pdf", 3);
        TalkProgressBar bar = loadingBar();
        // The retry control is the loading bar's last child.
        bar.getChildAt(bar.getChildCount() - 1).performClick();
        // Retry opens at the stored page index 2, which the page counter shows as 3 of 3, and the
        // teacher sends that page back out.
        awaitPages(2);
        assertTrue(pageNumberShows("3/3"));
        Classroom.await("page sent", () -> pagesSent().contains(2));
    }

    @Test
    public void pageArrowsTurnAndSendThePageAndTheServerTurnsIt() throws Exception {
        enter(Classroom.servePdf("m4/lesson.pdf", 3));
        awaitPages(0);
        Classroom.await("joined", () -> server.inClass(CID, ME));
        PageNumView arrows = activity.findViewById(R.id.page_num_view);
        // The page counter's child 2 turns forward and child 0 turns back; each turn changes the
        // pager and sends the new index.
        arrows.getChildAt(2).performClick();
        awaitPages(1);
        assertTrue(pageNumberShows("2/3"));
        Classroom.await("page sent", () -> pagesSent().contains(1));
        arrows.getChildAt(0).performClick();
        awaitPages(0);
        assertTrue(pageNumberShows("1/3"));

        try (StudentClient student = new StudentClient(server.port(), Classroom.STUDENT)) {
            student.join(CID, "Ben");
            // A page turn from the student moves the teacher's pager too: index 2 shows as 3/3.
            student.turnPage(2);
            awaitPages(2);
            assertTrue(pageNumberShows("3/3"));
        }
    }

    @Test
    public void whiteboardStrokesUndoClearAndRecordsFromTheOtherSide() throws Exception {
        enter(Classroom.servePdf("m5/lesson.pdf", 2));
        awaitPages(0);
        Classroom.await("joined", () -> server.inClass(CID, ME));
        ElementCache cache = ElementCache.getInstance();

        tool(R.id.iv_draw_path);
        // With the pen tool, a down, move and up on page 0 adds one stroke to ElementCache and
        // sends record version 1.
        drag(palette(0), 10, 10, 40, 30, 80, 60);
        Classroom.await("stroke cached", () -> cache.getElements(0) != null && cache.getElements(0).size() == 1);
        // The page's drawable shows the same element list that ElementCache holds for that page.
        assertEquals(cache.getElements(0), ((AnnotationDrawable) palette(0).getBackground()).getAnnotations());
        Classroom.await("stroke sent", () -> recordsSent().contains(1));

        // Undo empties page 0 and sends record version 2.
        tool(R.id.iv_undo);
        Classroom.await("undone", () -> cache.getElements(0) == null || cache.getElements(0).isEmpty());
        Classroom.await("undo sent", () -> recordsSent().contains(2));

        try (StudentClient student = new StudentClient(server.port(), Classroom.STUDENT)) {
            student.join(CID, "Ben");
            // A line drawn by the student is added to the teacher's cache for page 0 without the
            // teacher touching the palette.
            student.drawLine(7, 1, 600, 800, 5, 5, 100, 100);
            Classroom.await("record drawn", () -> cache.getElements(0) != null && cache.getElements(0).size() == 1);
        }
        tool(R.id.iv_clear_screen);
        Classroom.await("cleared", () -> cache.getElements(0) == null || cache.getElements(0).isEmpty());
        // After the student's record, the clear goes out as version 4.
        Classroom.await("clear sent", () -> recordsSent().contains(4));
    }

    @Test
    public void textGoesInThroughThePopupAndOutAsARecord() throws Exception {
        enter(Classroom.servePdf("m6/lesson.pdf", 1));
        awaitPages(0);
        Classroom.await("joined", () -> server.inClass(CID, ME));
        tool(R.id.iv_draw_text);
        // Two equal points make a tap, which with the text tool opens the text entry popup.
        drag(palette(0), 30, 40, 30, 40);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ((EditText) popup.getContentView().findViewById(R.id.text_pupwindow_et)).setText("Well done");
        // Dismissing the popup commits the typed text, caches it and sends it as a record.
        popup.dismiss();
        Classroom.await("text sent", () -> recordsSent().contains(1));
        Classroom.await("text cached", () -> ElementCache.getInstance().getElements(0) != null);
        // the text item carries the id it was given
        java.util.List<int[]> records = records();
        // The last record carries a positive first item value, the id the text item was given.
        assertTrue(records.get(records.size() - 1)[1] > 0);
    }

    @Test
    public void theLastRecordGoesOutAsItsIdsInHighlightAndTextModes() throws Exception {
        enter(Classroom.servePdf("m7/lesson.pdf", 1));
        awaitPages(0);
        Classroom.await("joined", () -> server.inClass(CID, ME));
        ElementCache cache = ElementCache.getInstance();
        // Version 2 records may already exist, so the test counts them first and expects exactly
        // two more, one per mode.
        long before = recordsSent().stream().filter(v -> v == 2).count();
        for (int mode : new int[]{PaletteMode.MODE_HIGHLIGHT, PaletteMode.MODE_TEXT}) {
            tool(R.id.iv_draw_path);
            drag(palette(0), 10, 10, 40, 30, 80, 60);
            Classroom.await("stroke cached", () -> cache.getElements(0) != null && cache.getElements(0).size() == 1);
            // Switching the palette to highlight or text mode before loadLastRecord removes the
            // last stroke from the cache and sends a version 2 record.
            palette(0).setMode(mode);
            palette(0).loadLastRecord();
            Classroom.await("removed", () -> cache.getElements(0).isEmpty());
        }
        Classroom.await("ids sent", () -> recordsSent().stream().filter(v -> v == 2).count() == before + 2);
    }

    @Test
    public void newUrlsReplaceTheShownDocument() throws Exception {
        String first = Classroom.servePdf("m8/lesson.pdf", 2);
        enter(first);
        awaitPages(0);
        PdfFragment material = (PdfFragment) activity.getSupportFragmentManager().findFragmentById(R.id.material_area);
        // loadUrls with a different PDF swaps the whole document: the pager drops to the new
        // file's 3 pages.
        material.loadUrls(new java.util.ArrayList<>(java.util.List.of(Classroom.servePdf("m9/lesson.pdf", 3))));
        Classroom.await("new document", () -> pager().getAdapter().getCount() == 3 && pageShown(0));
        assertEquals(3, material.getPageCount());

        // the document manager opened over another file counts that file's pages
        PdfManager document = PdfManager.getInstance();
        // Opening the first file's cached copy while the second is shown makes PdfManager report
        // that file's 2 pages.
        document.openDocument(activity, DownloadManager.getFile(first).getPath());
        assertEquals(2, document.getPageCount());

        // a page narrower on the screen than its height allows fits the screen's height
        PdfPagerAdapter adapter = new PdfPagerAdapter(activity, pager(), 600, 800, 1, ElementCache.getInstance(), 500, 600);
        // Laying out page 0 is what decides between fitting width and fitting height.
        adapter.instantiateItem(new FrameLayout(activity), 0);
        assertFalse(adapter.isFitWidth());
        // With these constructor values the page fits the height and ends up 450 wide.
        assertEquals(450, adapter.getPageWidth());
    }
}
