package ph.gardenor.classroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.shockwave.pdfium.pdfviewer.PDFView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ph.gardenor.classroom.host.Dart;
import ph.gardenor.classroom.textbook.TextbookPreviewActivity;
import ph.gardenor.classroom.view.TalkProgressBar;
import standin.HttpStandIn;

/** openTextBookPreview downloads the textbook PDF and shows it. */
@RunWith(RobolectricTestRunner.class)
public class TextbookPreviewTest {

    private static View open(String... urls) throws Exception {
        // Book type 0 with the URLs as pdf_list; only the pdf_layout view is returned for the
        // checks.
        return Robolectric.buildActivity(TextbookPreviewActivity.class,
                Classroom.callFromDart("openTextBookPreview", Classroom.classJson(0, urls))).setup().get()
                .findViewById(R.id.pdf_layout);
    }

    @Test
    public void theTextbookDownloadsWithProgressAndShowsItsPages() throws Exception {
        View preview = open(Classroom.servePdf("book1/book.pdf", 4));
        Classroom.await("pdf shown", () -> Classroom.find(preview, PDFView.class) != null);
        assertEquals(4, Classroom.find(preview, PDFView.class).getPageCount());
        assertTrue(Classroom.showsText(Classroom.find(preview, TalkProgressBar.class), "100%"));
    }

    @Test
    public void aFailedDownloadOffersRetryThatLoadsIt() throws Exception {
        // Nothing is served at this path yet, so the first download fails.
        View preview = open(HttpStandIn.shared().url() + "/book2/book.pdf");
        Classroom.await("retry", () -> Classroom.showsText(preview, "loading failed, click to try again"));
        // The file is served only after the failure, so the retry below can succeed.
        Classroom.servePdf("book2/book.pdf", 2);
        TalkProgressBar bar = Classroom.find(preview, TalkProgressBar.class);
        // The retry target is taken as the bar's last child.
        bar.getChildAt(bar.getChildCount() - 1).performClick();
        Classroom.await("pdf shown", () -> Classroom.find(preview, PDFView.class) != null);
        assertEquals(2, Classroom.find(preview, PDFView.class).getPageCount());
    }

    @Test
    public void noUrlsShowNeitherPagesNorProgress() throws Exception {
        View preview = open();
        // With no download to wait for, a fixed 200 ms of looper time passes before checking that
        // neither view appeared.
        Dart.idle(200);
        assertNull(Classroom.find(preview, PDFView.class));
        assertNull(Classroom.find(preview, TalkProgressBar.class));
    }
}
