/*
 * Checks the classroom screen that enterClassRoom opens: the intent target, title, teacher and
 * student tiles, the PDF material fragment and the whiteboard toolbar. It also covers entry
 * without PDF URLs and with an empty intent, plus a few views used outside their usual path: a
 * star bar that is detached and reattached, a material fragment with no arguments and a column
 * layout with no children. Every test builds its own activity from an intent, so no state is kept
 * between tests.
 */
package ph.gardenor.classroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.gardenor.basiclib.widget.ColumnLayout;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import ph.gardenor.classroom.pdf.PdfFragment;
import ph.gardenor.classroom.view.StarView;

/** Dart opens the classroom through the ARouter class service. */
@RunWith(RobolectricTestRunner.class)
public class ClassScreensTest {

    @Test
    public void enterClassRoomOpensTheClassroomWithTitleAndTiles() throws Exception {
        // The returned intent is used both to check the target class and to start the activity, so
        // its extras are exactly what Dart passed.
        Intent intent = Classroom.callFromDart("enterClassRoom", Classroom.classJson(0, "http://127.0.0.1:1/a.pdf"));
        assertEquals(TalkClassActivity.class.getName(), intent.getComponent().getClassName());
        TalkClassActivity activity = Robolectric.buildActivity(TalkClassActivity.class, intent).setup().get();
        // Searches from the root view because the class title is not necessarily inside the title
        // bar itself.
        View root = activity.findViewById(R.id.talk_class_title_bar).getRootView();
        assertTrue(Classroom.showsText(root, "Phonics 1"));
        assertTrue(Classroom.showsText(activity.findViewById(R.id.tea_video_view), "Ms. Reyes"));
        assertTrue(Classroom.showsText(activity.findViewById(R.id.stu_video_view), "Ben"));
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.material_area) instanceof PdfFragment);
        // The whiteboard toolbar is visible as soon as a class with material is entered.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bg_wb_tool_bar).getVisibility());
    }

    @Test
    public void classWithoutPdfsOrWithoutExtrasTakesTheCodesOwnPath() throws Exception {
        Intent intent = Classroom.callFromDart("enterClassRoom", Classroom.classJson(0));
        TalkClassActivity activity = Robolectric.buildActivity(TalkClassActivity.class, intent).setup().get();
        // download_url "" is the only URL: nothing is downloaded
        PdfFragment pdf = (PdfFragment) activity.getSupportFragmentManager().findFragmentById(R.id.material_area);
        assertNotNull(pdf);
        // With an empty download_url the fragment is still added but reports zero pages.
        assertEquals(0, pdf.getPageCount());

        // An intent without extras gives an activity with no material fragment and no class title.
        TalkClassActivity bare = Robolectric.buildActivity(TalkClassActivity.class, new Intent()).setup().get();
        assertNull(bare.getSupportFragmentManager().findFragmentById(R.id.material_area));
        assertFalse(Classroom.showsText(bare.findViewById(R.id.talk_class_title_bar), "Phonics 1"));
    }

    @Test
    public void screenPartsKeepWorkingOffTheirUsualPath() throws Exception {
        Intent intent = Classroom.callFromDart("enterClassRoom", Classroom.classJson(0, "http://127.0.0.1:1/a.pdf"));
        TalkClassActivity activity = Robolectric.buildActivity(TalkClassActivity.class, intent).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);

        // the star bar taps through after it was detached and attached again
        List<Integer> taps = new ArrayList<>();
        StarView stars = new StarView(activity);
        stars.setCallback(taps::add);
        // Adding, removing and adding the view again makes the star bar go through detach and
        // reattach before it is tapped.
        content.addView(stars);
        content.removeView(stars);
        content.addView(stars);
        ((View) stars.findViewById(R.id.iv_star).getParent()).performClick();
        // One tap calls the callback exactly once, with the value the star bar reports.
        assertEquals(List.of(24), taps);
        // a send past the limit says so in a toast
        assertFalse(stars.sendStar(1));
        assertEquals("You send stars too frequently", ShadowToast.getTextOfLatestToast());

        // a material fragment without arguments takes an empty URL list and leaves
        PdfFragment bare = new PdfFragment();
        activity.getSupportFragmentManager().beginTransaction().add(R.id.material_area, bare).commitNow();
        // An empty URL list on a fragment without arguments must not throw, and the fragment can
        // then be removed.
        bare.loadUrls(new ArrayList<>());
        activity.getSupportFragmentManager().beginTransaction().remove(bare).commitNow();
        assertTrue(bare.isDetached() || !bare.isAdded());

        // a column layout without children has no height
        ColumnLayout columns = new ColumnLayout(activity);
        columns.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // The width is fixed at 300 and the height left unspecified, so the measured height comes
        // only from children, which here are none.
        assertEquals(0, columns.getMeasuredHeight());
    }
}
