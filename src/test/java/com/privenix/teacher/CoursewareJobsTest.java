/*
 * Robolectric tests of a lesson's courseware, reached from the lesson detail either through the
 * watch-courseware button or through the edit entry of the toolbar popup. The grid screen
 * (ScheduleCoursewareActivity) lists images through ScheduleCoursewareAdapter. In edit mode that
 * adapter puts a null add tile at position 0, so urls skips nulls and tile positions shift by one.
 * The pager screen (ScheduleWatchCourseActivity) shows one image with an n/m counter and saves it
 * to the gallery. The backend's per-lesson courseware list is the shared state the screens add to,
 * delete from and load.
 */
package com.privenix.teacher;

import android.app.Activity;
import android.content.Intent;
import android.content.ContentUris;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;

import com.privenix.backend.BackendServer;
import com.privenix.teacher.adapter.schedule.ScheduleCoursewareAdapter;
import com.privenix.teacher.base.TeacherUrl;
import com.privenix.teacher.ui.main.schedule.ScheduleCoursewareActivity;
import com.privenix.teacher.ui.main.schedule.ScheduleLessonDetailActivity;
import com.privenix.teacher.ui.main.schedule.ScheduleWatchCourseActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A lesson's courseware, seen, added, deleted, paged through and saved, from the lesson detail. */
public class CoursewareJobsTest extends AppTest {

    /** A 1x1 PNG. */
    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==";

    @Test
    public void watchCoursewareShowsTheImagesAndOpensOneAtItsPlace() {
        // The names are added before the detail loads, so the grid shows them. Each becomes the
        // backend base plus "/files/" plus the name.
        BackendServer.data().lessons.get("L_COMING").courseware.addAll(Arrays.asList("cw1.png", "cw2.png", "cw3.png"));
        ScheduleLessonDetailActivity detail = detail("L_COMING", R.id.notOnClassLinearLayout);
        ScheduleCoursewareActivity courseware = open(detail, detail.findViewById(R.id.watchCoursewareTextView));
        assertEquals(Arrays.asList(BackendServer.BASE + "/files/cw1.png", BackendServer.BASE + "/files/cw2.png",
                BackendServer.BASE + "/files/cw3.png"), urls(courseware));

        // Tile 1 is the second image. The location extra it sends is 2, one more than its grid
        // position.
        click(tile(courseware, 1).findViewById(R.id.imageView));
        Intent watch = shadowOf(courseware).getNextStartedActivity();
        assertEquals(ScheduleWatchCourseActivity.class.getName(), watch.getComponent().getClassName());
        assertEquals("L_COMING", watch.getStringExtra("lessonId"));
        assertEquals(2, watch.getIntExtra("location", 0));
    }

    @Test
    public void editModeAddsAPickedImageAndDeletesCheckedOnes() throws Exception {
        ScheduleCoursewareActivity courseware = fromPopup("L_EARLIER");
        // Edit mode puts the add tile at position 0 ahead of the images.
        click(courseware.findViewById(R.id.baseRightTextView));
        click(tile(courseware, 0).findViewById(R.id.addImageView));
        Intent pick = shadowOf(courseware).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // The decoded PNG is written to the cache, and its file URI comes back as the picked
        // result.
        File png = new File(courseware.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            out.write(Base64.getDecoder().decode(PNG));
        }
        shadowOf(courseware).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        List<String> held = BackendServer.data().lessons.get("L_EARLIER").courseware;
        // The pick is uploaded and the grid reloads to four images. The new URL ends with the name
        // the server stored for the upload.
        waitUntil(() -> urls(courseware).size() == 4);
        assertEquals(4, held.size());
        assertTrue(urls(courseware).get(3).endsWith("/files/" + held.get(3)));
        assertNull(adapter(courseware).getItem(0));

        // With the add tile at 0, tile 1 is the first image and tile 4 is the one just added. Both
        // are checked.
        click(tile(courseware, 1).findViewById(R.id.imageView));
        click(tile(courseware, 4).findViewById(R.id.imageView));
        // The right text then deletes the checked images, leaves edit mode and reads edit again.
        click(courseware.findViewById(R.id.baseRightTextView));
        waitUntil(() -> urls(courseware).size() == 2);
        assertEquals(Arrays.asList("cw2.png", "cw3.png"), held);
        assertTrue(!adapter(courseware).isCheckBoxShow());
        assertEquals(courseware.getString(R.string.edit), text(courseware, R.id.baseRightTextView));
    }

    @Test
    public void pagerPagesThroughAndSavesTheShownImage() {
        ScheduleCoursewareActivity courseware = fromPopup("L_EARLIER");
        click(tile(courseware, 1).findViewById(R.id.imageView));
        ScheduleWatchCourseActivity watch = next(courseware, ScheduleWatchCourseActivity.class);
        ViewPager pager = (ViewPager) watch.findViewById(R.id.viewPager);
        waitUntil(() -> pager.getAdapter() != null);
        // Opened from tile 1 outside edit mode, the pager starts at item 1, and the counter is
        // one-based.
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2/3", text(watch, R.id.textView));
        pager.setCurrentItem(2, false);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("3/3", text(watch, R.id.textView));

        // the picture file the gallery gets: the shown image (cw3.png, #2c4d75) as a JPEG
        ByteArrayOutputStream picture = new ByteArrayOutputStream();
        shadowOf(watch.getContentResolver()).setNextDatabaseIdForInserts(0);
        // The output stream catches the bytes the save writes to the new gallery image's URI.
        shadowOf(watch.getContentResolver()).registerOutputStream(
                ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1), picture);
        click(watch.findViewById(R.id.save));
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        // The toast text is the app's saved-to-gallery message.
        assertEquals("已保存到相册", ShadowToast.getTextOfLatestToast());
        // The captured JPEG is decoded and one pixel is compared with the shown image's colour. A
        // tolerance is used because JPEG is lossy.
        int pixel = BitmapFactory.decodeByteArray(picture.toByteArray(), 0, picture.size()).getPixel(5, 5);
        assertEquals(0x2c4d75, pixel & 0xffffff, 0x030303);
    }

    @Test
    public void counterOnTheFirstImageAndAfterARestart() {
        ScheduleCoursewareActivity courseware = fromPopup("L_EARLIER");
        click(tile(courseware, 0).findViewById(R.id.imageView));
        ActivityController<ScheduleWatchCourseActivity> controller = started(courseware, ScheduleWatchCourseActivity.class);
        ScheduleWatchCourseActivity watch = controller.get();
        waitUntil(() -> "1/3".equals(text(watch, R.id.textView)));
        // back from elsewhere, the courseware not reached: save does nothing
        ViewPager pager = (ViewPager) watch.findViewById(R.id.viewPager);
        String url = TeacherUrl.viewCourseWare;
        // During the restart, the courseware URL points where the load cannot succeed. The finally
        // block restores the static URL so later tests are unaffected.
        TeacherUrl.viewCourseWare = "http://127.0.0.1:1/piggy/viewCourseWare";
        try {
            controller.pause().stop().restart().resume();
            settle();
        } finally {
            TeacherUrl.viewCourseWare = url;
        }
        click(watch.findViewById(R.id.save));
        // back again: the images load again, once
        controller.pause().stop().restart().resume();
        PagerAdapter first = pager.getAdapter();
        waitUntil(() -> pager.getAdapter() != first);
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(1, false);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("2/3", text(watch, R.id.textView));
    }

    @Test
    public void addTileComesAndGoesWithDeleteMode() {
        ScheduleCoursewareActivity courseware = fromPopup("L_EARLIER");
        ScheduleCoursewareAdapter adapter = adapter(courseware);
        click(courseware.findViewById(R.id.baseRightTextView));
        // Entering edit mode grows the grid from 3 items to 4 by prepending the null add tile.
        assertEquals(4, adapter.getCount());
        assertNull(adapter.getItem(0));
        assertEquals(View.VISIBLE, tile(courseware, 0).findViewById(R.id.addImageView).getVisibility());
        // The add tile shows no checkbox, while each image tile shows one.
        assertEquals(View.GONE, tile(courseware, 0).findViewById(R.id.checkBox).getVisibility());
        CheckBox box = (CheckBox) tile(courseware, 2).findViewById(R.id.checkBox);
        assertEquals(View.VISIBLE, box.getVisibility());
        // in delete mode a tap checks the image instead of opening it
        click(tile(courseware, 2).findViewById(R.id.imageView));
        assertTrue(box.isChecked() && adapter.getItem(2).isSelected());
        assertNull(shadowOf(courseware).peekNextStartedActivity());

        // The left toolbar leaves edit mode, which drops the add tile, clears the selection and
        // hides the checkboxes.
        click(courseware.findViewById(R.id.baseLeftToolbar));
        assertEquals(3, adapter.getCount());
        assertTrue(!adapter.getItem(1).isSelected());
        assertEquals(View.GONE, tile(courseware, 1).findViewById(R.id.checkBox).getVisibility());
        // in again (one add tile), then back leaves delete mode instead of the screen
        click(courseware.findViewById(R.id.baseRightTextView));
        assertEquals(4, adapter.getCount());
        // In edit mode, back only leaves edit mode, and the screen stays open.
        courseware.onBackPressed();
        assertEquals(3, adapter.getCount());
        assertTrue(!courseware.isFinishing());
    }

    @Test
    public void emptyCoursewareShowsTheEmptyTextAndStillOffersTheAddTile() {
        // L_LOGGED is a held lesson with no courseware. Its right text reads edit_courseware and
        // opens the screen directly.
        ScheduleLessonDetailActivity detail = detail("L_LOGGED", R.id.alreadyOnClassLinearLayout);
        assertEquals(detail.getString(R.string.edit_courseware), text(detail, R.id.baseRightTextView));
        ScheduleCoursewareActivity courseware = open(detail, detail.findViewById(R.id.baseRightTextView));
        View empty = courseware.findViewById(R.id.noDataTextView);
        assertEquals(View.VISIBLE, empty.getVisibility());
        // Edit mode hides the empty text so the add tile can be reached. Leaving edit mode shows
        // the text again.
        click(courseware.findViewById(R.id.baseRightTextView));
        assertEquals(View.GONE, empty.getVisibility());
        assertEquals(View.VISIBLE, tile(courseware, 0).findViewById(R.id.addImageView).getVisibility());
        click(courseware.findViewById(R.id.baseLeftToolbar));
        assertEquals(View.VISIBLE, empty.getVisibility());
    }

    /** Signed in, the lesson detail as the schedule opens it, loaded with the given layout shown. */
    private static ScheduleLessonDetailActivity detail(String lessonId, int layout) {
        signInFromStart();
        ScheduleLessonDetailActivity detail = lessonDetail(lessonId);
        assertEquals(View.VISIBLE, detail.findViewById(layout).getVisibility());
        return detail;
    }

    /** A held lesson's detail, its toolbar popup, the popup's edit. */
    private static ScheduleCoursewareActivity fromPopup(String lessonId) {
        ScheduleLessonDetailActivity detail = detail(lessonId, R.id.alreadyOnClassLinearLayout);
        // The detail's right text opens a popup window, and its edit row opens the courseware
        // screen.
        click(detail.findViewById(R.id.baseRightTextView));
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        return open(detail, popup.findViewById(R.id.editLinearLayout));
    }

    /** Clicks the entry, the courseware screen opens and loads. */
    private static ScheduleCoursewareActivity open(Activity from, View entry) {
        click(entry);
        ScheduleCoursewareActivity courseware = next(from, ScheduleCoursewareActivity.class);
        String lessonId = courseware.getIntent().getStringExtra("lessonId");
        // The screen loads asynchronously, so the test waits until the grid holds as many URLs as
        // the server lists. With an empty list this holds at once.
        waitUntil(() -> urls(courseware).size() == BackendServer.data().lessons.get(lessonId).courseware.size());
        return courseware;
    }

    private static ScheduleCoursewareAdapter adapter(ScheduleCoursewareActivity courseware) {
        return (ScheduleCoursewareAdapter) ((GridView) courseware.findViewById(R.id.coursewareGridView)).getAdapter();
    }

    /** The image URLs the grid holds (the add tile left out). */
    private static List<String> urls(ScheduleCoursewareActivity courseware) {
        List<String> urls = new java.util.ArrayList<>();
        ScheduleCoursewareAdapter adapter = adapter(courseware);
        for (int i = 0; i < adapter.getCount(); i++) {
            // A null item is the add tile and is skipped.
            if (adapter.getItem(i) != null) urls.add(adapter.getItem(i).getUrl());
        }
        return urls;
    }

    private static View tile(ScheduleCoursewareActivity courseware, int position) {
        GridView grid = (GridView) courseware.findViewById(R.id.coursewareGridView);
        // Idling lets the grid lay out its children after any change. getChildAt counts from the
        // first visible child, so the position is shifted by it.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return grid.getChildAt(position - grid.getFirstVisiblePosition());
    }
}
